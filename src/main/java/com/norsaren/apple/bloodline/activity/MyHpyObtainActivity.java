/*
 * Shows the list of gifts the user has received, paged from a server endpoint and backed by a disk
 * cache of the first page. onResume first draws any cached JSON through inViewData and then, when
 * online, asks GetHappyInfo for fresh data. The response handler caches page 1 and hands the
 * parsed bean back to inViewData. The refresh and load-more callbacks share the isLoadingMore flag
 * and the MorePage counter with inViewData, which uses the flag to choose between replacing the
 * list and appending to it. StatusView switches between loading, content, empty, error and
 * no-network states, and its retry buttons re-run the page request after a one-second delay.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.HappyMygiftAdapter;
import com.norsaren.apple.bloodline.bean.BeanMyGift;
import com.norsaren.apple.bloodline.net.ACache;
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
 * 我的收到礼物
 */
public class MyHpyObtainActivity extends BaseActivity {
    /**
     * Records currently on screen: set from the first page, grown by load-more, and indexed by
     * position in the click handler.
     */
    private List<BeanMyGift.DataBean.RecordBean> addList;
    @BindView(R.id.rcy_happy_info)
    RecyclerView rcy_happy_info;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private StatusView statusView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * True while the latest request came from load-more; inViewData reads it to append rather than
     * rebuild the list.
     */
    private boolean isLoadingMore = false;
    /**
     * Next page for load-more: reset to 1 by refresh and onResume, and raised before each
     * load-more request.
     */
    private int MorePage = 1; //加载更多页卡数
    /**
     * Never changed in this class, so the first load and both retry buttons always ask for page 1.
     */
    private int Page = 1;  //刷新页卡数
    private HappyMygiftAdapter avatarAdapter;

    @OnClick(R.id.lly_back)
    public void lly_back() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_happy_send);
        ButterKnife.bind(this);
        tv_title.setText("收到的礼品");
        // The status views take the place of the refresh layout; the retry listeners built below
        // take effect once config runs.
        statusView = StatusView.init(this, R.id.refreshLayout);
        StatusViewBuilder builder = new StatusViewBuilder.Builder()
                .setOnEmptyRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //点击空布局重试
                        statusView.showLoadingView();
                        // The loading view goes up first and the request waits 1000 ms, so the
                        // loading state stays visible for a second before the reload.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                GetHappyInfo(Page, 1);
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
                                GetHappyInfo(Page, 1);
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
        // Each resume starts over from the first page; clearing the flag and the counter keeps the
        // coming response from being appended to the old list.
        isLoadingMore = false;
        MorePage = 1;
        InView(Page);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more fires only once the list fills the screen, and the two disable calls block
        // touches on the list while a refresh or load is running.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                //刷新时页卡为1
                isLoadingMore = false;
                MorePage = 1;
                // With isLoadingMore false, the page-1 reply makes inViewData build a new adapter.
                GetHappyInfo(MorePage, 1);
                // This closes only the header; the reply comes in later through the request's
                // handler.
                refreshlayout.finishRefresh(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                isLoadingMore = true;
                // The counter rises before the request, so the first load-more after a reset asks
                // for page 2.
                MorePage++;
                GetHappyInfo(MorePage, 1);
                refreshlayout.finishLoadMore(true);
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

            }
        });
    }

    /**
     * 功能描述：加载缓存
     */
    private void InView(int page) {
        // The key ends in 1, the same key GetHappyInfo writes when type is 1, so this reads the
        // cached first page.
        String value = ACache.get(App.getContext()).getAsString("https://api.sample.example/my/joyous1");
        if (value != null) {
            BeanMyGift happyInfo = (BeanMyGift) Json.toObject(value, BeanMyGift.class);
            inViewData(happyInfo);
            //有网络
            if (NetUtil.isNetworkConnected(App.getContext())) {
                // Cached records stay drawn while page 1 is fetched; when offline, the no-network
                // state is set and no request is made.
                GetHappyInfo(page, 1);
            } else {
                //无网络
                statusView.setNullNetwork();
            }
        } else {
            if (NetUtil.isNetworkConnected(this)) {
                GetHappyInfo(page, 1);
            } else {
                // With no cache and no network, only a toast appears and the status view is left
                // as it is.
                Toast.makeText(this, "请检查网络,网络连接异常~", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 功能描述：填充数据
     */
    private void inViewData(BeanMyGift happyInfo) {
        // On load-more, an empty page ends paging through finishLoadMoreWithNoMoreData. A
        // non-empty page is appended only when a list with records is already showing, and then
        // the whole adapter is redrawn.
        if (isLoadingMore) {
            if (happyInfo.getData().getRecord().size() == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                if (addList != null && addList.size() > 0) {
                    addList.addAll(happyInfo.getData().getRecord());
                    avatarAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // On a first load or a refresh, a reply with records replaces both the list and the
            // adapter; null data or zero records shows the empty view instead.
            if (happyInfo.getData() != null && happyInfo.getData().getRecord().size() > 0) {
                statusView.showContentView();
                addList = happyInfo.getData().getRecord();
                rcy_happy_info.setFocusable(true);
                rcy_happy_info.setNestedScrollingEnabled(false);
                rcy_happy_info.setLayoutManager(new LinearLayoutManager(this));
                avatarAdapter = new HappyMygiftAdapter(happyInfo.getData().getRecord(), this);
                rcy_happy_info.setAdapter(avatarAdapter);
                avatarAdapter.buttonSetOnclick(new HappyMygiftAdapter.ButtonInterface() {
                    @Override
                    public void onclick(View view, int position) {
                        // Opens the detail screen for the tapped record with expanded false. The
                        // THEME template maps to ItemType 0 and every other template to 1, while
                        // TabType is fixed at 3 for this screen.
                        Intent intent = new Intent(MyHpyObtainActivity.this, HappyDetailsActivity.class);
                        intent.putExtra("HappySid", addList.get(position).getJoyousSid());
                        intent.putExtra("position", position);
                        intent.putExtra("expanded", false);
                        if (addList.get(position).getJoyousContentTemplate().equals("THEME")) {
                            intent.putExtra("ItemType", 0);
                        } else {
                            intent.putExtra("ItemType", 1);
                        }
                        intent.putExtra("TabType", 3);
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
     * type：1、收到礼物
     */
    private void GetHappyInfo(int page, int type) {
        // The Handler belongs to the thread that calls this method, so the callback runs there
        // when the reply message arrives, with the JSON text under the bundle key get.
        Handler hg = new Handler(msg -> {
            String json = msg.getData().getString("get");
            LogUtil.e("json:", json);
            BeanMyGift happyInfo = (BeanMyGift) Json.toObject(json, BeanMyGift.class);
            // A parsed reply with state true and code 000 is cached and drawn. A parsed reply with
            // state false or any other code shows the empty view. An unparsable reply shows the
            // error view when online and the no-network view otherwise.
            if (happyInfo != null) {
                boolean flag = happyInfo.isState();
                if (flag) {
                    String code = happyInfo.getCode();
                    switch (code) {
                        case "000":
                            // 缓存 360 天
                            if (page == 1) {
                                ACache.get(MyHpyObtainActivity.this).put("https://api.sample.example/my/joyous" + type, json, 31104000);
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
                if (NetUtil.isNetworkConnected(MyHpyObtainActivity.this)) {
                    statusView.showErrorView();
                } else {
                    statusView.setNullNetwork();
                }
            }
            // Returning false passes the message on to the Handler's own handleMessage, which does
            // nothing for a plain Handler.
            return false;
        });
        // The type goes to the server as a query parameter and also into the cache key written
        // above.
        Client.sendGet("https://api.sample.example/my/joyous", "page=" + page + "&type=" + type, "1.1.0", hg);
    }
}
