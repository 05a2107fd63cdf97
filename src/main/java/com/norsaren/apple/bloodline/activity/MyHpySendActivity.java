/*
 * Shows one of several paged record lists, chosen by the Happytype intent extra. Types 2 to 5 load
 * the signed-in user's lists from one endpoint, and type 6 loads the list of the Account extra
 * from a second endpoint. onResume reads the extras, sets the title, draws any cached first page
 * and then fetches fresh data. GetHappyInfo and GetUserInfo both cache page 1 under a key built
 * from type and account, then pass the parsed bean to inViewData, which appends on load-more and
 * rebuilds the list otherwise. Every request site branches on Happytype == 6 to pick which fetch
 * method to call.
 */
package com.norsaren.apple.bloodline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.HappyInfoAdapter;
import com.norsaren.apple.bloodline.bean.BeanHappyInfo;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.shared.Loding.StatusView;
import com.norsaren.apple.bloodline.shared.Loding.StatusViewBuilder;
import com.norsaren.apple.bloodline.utils.LogUtil;
import com.norsaren.apple.bloodline.utils.NetUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.List;

/**
 * 我的正能量信息页卡
 */
public class MyHpySendActivity extends BaseActivity {
    /**
     * Read from the intent in onResume. A value of 6 routes every request to GetUserInfo, and any
     * value outside 2 to 6 closes the screen in InViewTitle.
     */
    private int Happytype;
    /**
     * Cache taken from the application context, read by InView.
     */
    private ACache mCache;
    /**
     * JSON that InView last read from the cache; null when nothing is stored under the current
     * key.
     */
    private String value;
    @BindView(R.id.rcy_happy_info)
    RecyclerView rcy_happy_info;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private StatusView statusView;
    /**
     * Account whose list type 6 shows; it serves as a request parameter and as part of the cache
     * key.
     */
    private String Account;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private boolean isLoadingMore = false;
    /**
     * Next page for load-more: reset to 1 by refresh and onResume, and raised before each
     * load-more request.
     */
    private int MorePage = 1; //加载更多页卡数
    /**
     * Never changed in this class, so first loads and retries always ask for the first page.
     */
    private int Page = 1;  //刷新页卡数
    /**
     * Records on screen: replaced on a first load or refresh, appended to on load-more, and
     * indexed by the click handler.
     */
    private List<BeanHappyInfo.DataBean.RecordBean> addList;
    private HappyInfoAdapter avatarAdapter;
    private int ItemType;

    @OnClick(R.id.lly_back)
    public void lly_back() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_happy_send);
        ButterKnife.bind(this);
        mCache = ACache.get(App.getContext());
        statusView = StatusView.init(this, R.id.refreshLayout);
        StatusViewBuilder builder = new StatusViewBuilder.Builder()
                .setOnEmptyRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //点击空布局重试
                        statusView.showLoadingView();
                        // After a one-second pause with the loading view showing, page 1 is
                        // requested again through the fetch method that matches Happytype.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (Happytype == 6) {
                                    GetUserInfo(Account, Page, Happytype);
                                } else {
                                    GetHappyInfo(Page, Happytype, AppValue.UserAccID);
                                }

                            }
                        }, 1000);
                    }
                })
                .setOnErrorRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击错误布局重试
                        statusView.showLoadingView();
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (Happytype == 6) {
                                    GetUserInfo(Account, Page, Happytype);
                                } else {
                                    GetHappyInfo(Page, Happytype, AppValue.UserAccID);
                                }
                            }
                        }, 1000);
                    }
                })
                .build();
        statusView.config(builder);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The extras are read again on each resume, before InViewTitle and InView, which both
        // depend on them. A missing Happytype defaults to 0, which InViewTitle turns into
        // finish().
        Happytype = getIntent().getIntExtra("Happytype", 0);
        Account = getIntent().getStringExtra("Account");
        isLoadingMore = false;
        // Paging is reset so the next reply rebuilds the list instead of being appended.
        MorePage = 1;
        InViewTitle();
        InView(Page);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more waits until the list fills the screen, and touches on the list are blocked
        // during refresh and loading.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                //刷新时页卡为1
                isLoadingMore = false;
                MorePage = 1;
                if (Happytype == 6) {
                    GetUserInfo(Account, MorePage, Happytype);
                } else {
                    GetHappyInfo(MorePage, Happytype, AppValue.UserAccID);
                }
                // The header closes after a 500 ms delay, whether or not the reply has arrived.
                refreshlayout.finishRefresh(500);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                isLoadingMore = true;
                // The first load-more after a reset asks for page 2.
                MorePage++;
                if (Happytype == 6) {
                    GetUserInfo(Account, MorePage, Happytype);
                } else {
                    GetHappyInfo(MorePage, Happytype, AppValue.UserAccID);
                }
                refreshlayout.finishLoadMore(true);
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

            }
        });
    }

    /**
     * 功能描述：设置Title
     */
    private void InViewTitle() {
        // Types 3, 2, 5, 4 and 6 each get their own title. Type 6 also sends its first user
        // request here, and any other value finishes the activity.
        if (Happytype == 3) {
            tv_title.setText("发表的信息");
        } else {
            if (Happytype == 2) {
                tv_title.setText("收藏的信息");
            } else if (Happytype == 5) {
                tv_title.setText("想去的活动");
            } else if (Happytype == 4) {
                tv_title.setText("点赞的信息");
            } else if (Happytype == 6) {
                tv_title.setText("来否");
                GetUserInfo(Account, Page, Happytype);
            } else {
                finish();
            }
        }
    }

    /**
     * 功能描述：加载缓存
     */
    private void InView(int page) {
        // The cache key is the base URL plus type plus account: the signed-in user's id for types
        // 2 to 5 and the Account extra for type 6. For example, type 3 with account id abc gives
        // .../my/joyous3abc, the same key GetHappyInfo writes for that type and id.
        if (Happytype != 6) {
            value = mCache.getAsString("https://api.sample.example/my/joyous" + Happytype + AppValue.UserAccID);
        } else {
            value = mCache.getAsString("https://api.sample.example/my/joyous" + Happytype + Account);
        }
        if (value != null) {
            BeanHappyInfo happyInfo = (BeanHappyInfo) Json.toObject(value, BeanHappyInfo.class);
            // The cached first page is drawn before any request, so the list shows at once.
            inViewData(happyInfo);
            //有网络
            if (NetUtil.isNetworkConnected(App.getContext())) {
                if (Happytype == 6) {
                    GetUserInfo(Account, Page, Happytype);
                } else {
                    GetHappyInfo(page, Happytype, AppValue.UserAccID);
                }
            } else {
                //无网络
                statusView.setNullNetwork();
            }
        } else {
            // With no cache, being offline also leads to the no-network state rather than a
            // request.
            if (NetUtil.isNetworkConnected(this)) {
                if (Happytype == 6) {
                    GetUserInfo(Account, Page, Happytype);
                } else {
                    GetHappyInfo(page, Happytype, AppValue.UserAccID);
                }
            } else {
                //无网络
                statusView.setNullNetwork();
            }
        }
    }

    /**
     * 功能描述：填充数据
     */
    private void inViewData(BeanHappyInfo happyInfo) {
        // On load-more, null data or an empty page ends paging through
        // finishLoadMoreWithNoMoreData. A non-empty page is appended only when the shown list
        // already has records.
        if (isLoadingMore) {
            if (happyInfo.getData() == null || happyInfo.getData().getRecord().size() == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                if (addList != null && addList.size() > 0) {
                    addList.addAll(happyInfo.getData().getRecord());
                    avatarAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // On a first load or a refresh, records replace the list and a new adapter is set;
            // null data or zero records shows the empty view.
            if (happyInfo.getData() != null && happyInfo.getData().getRecord().size() > 0) {
                statusView.showContentView();
                addList = happyInfo.getData().getRecord();
                rcy_happy_info.setFocusable(true);
                rcy_happy_info.setNestedScrollingEnabled(false);
                rcy_happy_info.setLayoutManager(new LinearLayoutManager(this));
                avatarAdapter = new HappyInfoAdapter(happyInfo.getData().getRecord(), this);
                rcy_happy_info.setAdapter(avatarAdapter);
                avatarAdapter.buttonSetOnclick(new HappyInfoAdapter.ButtonInterface() {
                    @Override
                    public void onclick(View view, int position) {
                        // The detail screen gets the record id, its position and expanded true;
                        // THEME records open as ItemType 0 and all others as 1.
                        Intent intent = new Intent(MyHpySendActivity.this, HappyDetailsActivity.class);
                        intent.putExtra("HappySid", addList.get(position).getJoyousSid());
                        intent.putExtra("position", position);
                        intent.putExtra("expanded", true);
                        if (addList.get(position).getJoyousContentTemplate().equals("THEME")) {
                            intent.putExtra("ItemType", 0);
                        } else {
                            intent.putExtra("ItemType", 1);
                        }
                        startActivity(intent);
                    }
                });
            } else {
                statusView.showEmptyView();
            }
        }

    }

    /**
     * 功能描述：获取我的正能量活动信息
     */
    private void GetHappyInfo(int page, int type, String stringAccid) {
        // The callback runs on the thread that created the Handler when the reply arrives, with
        // the JSON text under the bundle key get.
        Handler hg = new Handler(msg -> {
            String json = msg.getData().getString("get");
            LogUtil.e("json:", json);
            BeanHappyInfo happyInfo = (BeanHappyInfo) Json.toObject(json, BeanHappyInfo.class);
            // State true with code 000 caches the reply and draws it; state false or any other
            // code shows the empty view; an unparsable reply shows the error view when online and
            // the no-network view otherwise.
            if (happyInfo != null) {
                boolean flag = happyInfo.isState();
                if (flag) {
                    String code = happyInfo.getCode();
                    switch (code) {
                        case "000":
                            // 缓存 360 天
                            if (page == 1) {
                                // Only page 1 is stored, so the cache matches what InView draws
                                // first; 31104000 is 360 × 86400, the 360 days counted in seconds.
                                ACache.get(MyHpySendActivity.this).put("https://api.sample.example/my/joyous" + type + stringAccid, json, 31104000);
                            }
                            inViewData(happyInfo);
                            break;
                        default:
                            statusView.showEmptyView();
                            break;
                    }
                } else {
                    statusView.showEmptyView();
                }
            } else {
                if (NetUtil.isNetworkConnected(MyHpySendActivity.this)) {
                    statusView.showErrorView();
                } else {
                    statusView.setNullNetwork();
                }
            }
            return false;
        });
        // The server gets only page and type, because stringAccid serves only to build the cache
        // key.
        Client.sendGet("https://api.sample.example/my/joyous", "page=" + page + "&type=" + type, "1.1.0", hg);
    }

    /**
     * 功能描述：用户个人动态页面
     */
    private void GetUserInfo(String wangyicloudAccid, int page, int type) {
        // Handles outcomes the same way as GetHappyInfo, but for the list of the given account.
        Handler hg = new Handler(msg -> {
            String json = msg.getData().getString("get");
            LogUtil.e("json:", json);
            BeanHappyInfo happyInfo = (BeanHappyInfo) Json.toObject(json, BeanHappyInfo.class);
            if (happyInfo != null) {
                boolean flag = happyInfo.isState();
                if (flag) {
                    String code = happyInfo.getCode();
                    switch (code) {
                        case "000":
                            // 缓存 360 天
                            if (page == 1) {
                                // The key uses the account passed in, which matches the key InView
                                // reads for type 6 from the Account extra.
                                ACache.get(MyHpySendActivity.this).put("https://api.sample.example/my/joyous" + type + wangyicloudAccid, json, 31104000);
                            }
                            inViewData(happyInfo);
                            break;
                        default:
                            statusView.showEmptyView();

                            break;
                    }
                } else {
                    statusView.showEmptyView();
                }
            } else {
                if (NetUtil.isNetworkConnected(MyHpySendActivity.this)) {
                    statusView.showErrorView();
                } else {
                    statusView.setNullNetwork();
                }
            }
            return false;
        });
        // The request carries the account and the page; type is not sent and only feeds the cache
        // key.
        Client.sendGet("https://api.sample.example/user/getJoyous", "wangyicloudAccid=" + wangyicloudAccid + "&page=" + page, "1.1.0", hg);
    }

}
