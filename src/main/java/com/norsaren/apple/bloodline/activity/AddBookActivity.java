/*
 * Shows one of four contact lists, chosen by the "type" intent extra. Each list is fetched with a
 * GET request whose reply arrives in a Handler callback and is parsed into BeanZongQin. Each
 * callback maps the reply to a StatusView state (error, no network, empty or content), and on code
 * "000" it stores the rows in data and rebuilds the adapter through inView. Only for type 0, a
 * long press opens a floating menu at the touch-down point recorded by dispatchTouchEvent.
 * Choosing delete posts to the server first; only after a "000" reply is the friend removed
 * through the NIM FriendService, its chat cleared and its row dropped by accid.
 */
package com.norsaren.apple.bloodline.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.MyLxrAdapter;
import com.norsaren.apple.bloodline.bean.BeanAddorDelete;
import com.norsaren.apple.bloodline.bean.BeanZongQin;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.shared.Loding.StatusView;
import com.norsaren.apple.bloodline.shared.Loding.StatusViewBuilder;
import com.norsaren.apple.bloodline.utils.Fwx_menu.FloatMenu;
import com.norsaren.apple.bloodline.utils.NetUtil;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.List;

public class AddBookActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rcv_message_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private StatusView statusView;
    private MyLxrAdapter mViewAdapter;

    /**
     * Read once from the intent in onCreate, defaulting to 0. It picks the title, the request, the
     * adapter mode and whether long-press delete is wired; a value outside 0–3 sets no title and
     * sends no request.
     */
    private int type;//0 - 我的好友 ，1 - 我的宗亲，2 - 推荐好友,3 - 推荐宗亲
    /**
     * Set on long press and read by the menu callback. The later delete callbacks find their row
     * by accid instead.
     */
    private int mPosition;//操作的位置

    @OnClick(R.id.lly_back)
    public void lly_back() {
        finish();
    }

    /**
     * Rows from the latest successful fetch, replaced on every "000" reply; null until the first
     * one. The long-press menu reads the pressed row's accid from it, and indexOfAccid searches
     * it.
     */
    private List<BeanZongQin.DataBean> data;

    /**
     * Raw screen coordinates of the latest ACTION_DOWN, reused so the long-press menu appears
     * where the finger went down.
     */
    private Point point = new Point();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addressbook_item);
        ButterKnife.bind(this);

        // Loading, empty, error and content states are swapped in place of the refresh layout.
        statusView = StatusView.init(this, R.id.refreshLayout);

        // Must be set before InView, which branches on it.
        type = getIntent().getIntExtra("type", 0);
        InView();

        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                InView();
                // The header stops after 500 ms whether or not the request has returned; the reply
                // updates the list on its own later.
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();//恢复上拉状态
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });


        // Loading stays visible until the first fetch callback switches state; the retry listener
        // configured below applies only to the empty view.
        statusView.showLoadingView();
        StatusViewBuilder statusViewBuilder = new StatusViewBuilder.Builder().setOnEmptyRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusView.showLoadingView();
                //延迟1000毫秒后重新加载
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InView();
                    }
                }, 1000);
            }
        }).build();
        statusView.config(statusViewBuilder);

    }

    /**
     * Maps type to a title and a request: 0 fetches friends, 1 fetches clan members, and 2 and 3
     * both use the recommend endpoint with type 1 and 2. It is called from onCreate, from
     * pull-to-refresh and from empty-view retry, so each call starts a new request and each
     * successful reply rebuilds the list.
     */
    private void InView() {
        if (type == 0) {
            tv_title.setText("我的好友");
            GetFriend();
        } else if (type == 1) {
            tv_title.setText("我的宗亲");
            GetClan();
        } else if (type == 2) {
            tv_title.setText("推荐好友");
            GetTuiJian(1);
        } else if (type == 3) {
            tv_title.setText("推荐宗亲");
            GetTuiJian(2);
        }
    }

    /**
     * 获取好友列表
     */
    private void GetFriend() {
        String url = "https://api.clanapp.example/user/buddyList";
        String param = "size=150";
        String version = "1.0.0";
        // The Handler is built on the main thread with a Callback, so this lambda runs on the UI
        // thread and reads the body from the "get" key of the message bundle. Returning false
        // passes the message on to the base Handler's handleMessage.
        Handler mHandler = new Handler(message -> {
            String result = message.getData().getString("get");
            Log.e("json:", result);
            BeanZongQin bean = (BeanZongQin) Json.toObject(result, BeanZongQin.class);
            // A null bean counts as a failed request; the connectivity check decides whether the
            // generic error view or the no-network view is shown.
            if (null == bean) {
                if (NetUtil.isNetworkConnected(this)) {
                    statusView.showErrorView();
                } else {
                    statusView.setNullNetwork();
                }
                return false;
            } else if (!bean.isState()) {
                statusView.showEmptyView();
                return false;
            }
            String code = bean.getCode();
            // Only "000" is success; any other code shows the error view and leaves data as it
            // was.
            switch (code) {
                case "000":
                    statusView.showContentView();
                    data = bean.getData();
                    inView(bean);
                    break;
                default:
                    statusView.showErrorView();
                    break;
            }
            return false;
        });
        Client.sendGet(url, param, version, mHandler);
    }

    /**
     * 获取宗亲列表
     */
    private void GetClan() {
        // Reply handling is identical to GetFriend; only the endpoint and version "1.1.0" differ.
        String url = "https://api.clanapp.example/user/clansmen";
        String param = "size=150";
        String version = "1.1.0";
        Handler mHandler = new Handler(message -> {
            String result = message.getData().getString("get");
            Log.e("json:", result);
            BeanZongQin bean = (BeanZongQin) Json.toObject(result, BeanZongQin.class);
            if (null == bean) {
                if (NetUtil.isNetworkConnected(this)) {
                    statusView.showErrorView();
                } else {
                    statusView.setNullNetwork();
                }
                return false;
            } else if (!bean.isState()) {
                statusView.showEmptyView();
                return false;
            }
            String code = bean.getCode();
            switch (code) {
                case "000":
                    statusView.showContentView();
                    data = bean.getData();
                    inView(bean);
                    break;
                default:
                    statusView.showErrorView();
                    break;
            }
            return false;
        });
        Client.sendGet(url, param, version, mHandler);
    }

    /**
     * 获取推荐列表
     *
     * @param types 1 - 推荐好友，2 - 推荐宗亲
     */
    private void GetTuiJian(int types) {

        String url = "https://api.clanapp.example/user/recommend";
        // For example, types 2 gives "size=10&type=2", a page of 10 rows against the 150 requested
        // by the other two lists.
        String param = "size=10&type=" + types;
        String version = "1.1.0";

        Handler mHandler = new Handler(message -> {
            String result = message.getData().getString("get");
            Log.e("json:", result);
            BeanZongQin bean = (BeanZongQin) Json.toObject(result, BeanZongQin.class);
            if (null == bean) {
                if (NetUtil.isNetworkConnected(this)) {
                    statusView.showErrorView();
                } else {
                    statusView.setNullNetwork();
                }
                return false;
            } else if (!bean.isState()) {
                statusView.showEmptyView();
                return false;
            }
            String code = bean.getCode();
            switch (code) {
                case "000":
                    statusView.showContentView();
                    data = bean.getData();
                    inView(bean);
                    break;
                default:
                    statusView.showErrorView();
                    break;
            }
            return false;
        });
        Client.sendGet(url, param, version, mHandler);

    }

    /**
     * Called after every successful fetch, it creates a new layout manager and adapter instead of
     * updating the old ones, so listeners are reattached each time. Null or empty data shows the
     * empty view, but the adapter is still built with that list.
     */
    private void inView(BeanZongQin beanLxr) {
        if (null == beanLxr.getData() || beanLxr.getData().size() == 0) {
            statusView.showEmptyView();
        }

        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setFocusable(false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mViewAdapter = new MyLxrAdapter(beanLxr.getData(), type, AddBookActivity.this);
        mRecyclerView.setAdapter(mViewAdapter);

        // The button opens a P2P chat, passing the row's accid as "FromAccount"; it reads from the
        // bean captured when this adapter was built.
        mViewAdapter.buttonSetOnclick((view, position) -> {
            Intent intent = new Intent(AddBookActivity.this, UserP2PActivity.class);
            intent.putExtra("FromAccount", beanLxr.getData().get(position).getWangyicloudAccid());
            startActivity(intent);
        });

        // Only the friend list gets a long-press listener; the other types set none.
        if (0 == type) {
            mViewAdapter.setOnRecyclerViewItemClickListener(new MyLxrAdapter.OnItemClickListener() {

                @Override
                public void onLongClick(int position) {
                    // Saved so the menu callback acts on the pressed row.
                    mPosition = position;
                    FloatMenu mFloatMenu = new FloatMenu(AddBookActivity.this);
                    mFloatMenu.items(new String[]{"删除好友"});
                    // point still holds the coordinates of the ACTION_DOWN that began this long
                    // press.
                    mFloatMenu.show(point);
                    mFloatMenu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
                        @Override
                        public void onClick(View item, int position1) {
                            // The menu has a single entry, so index 0 is delete. Without a
                            // connection the choice does nothing and shows no message.
                            if (position1 == 0) {
                                if (NetUtil.isNetConnected(AddBookActivity.this)) {//判断网络
                                    // mPosition indexes data, the list from the latest fetch; the
                                    // accid read here is what the later callbacks use to find the
                                    // row again.
                                    GetDeletehy(data.get(mPosition).getWangyicloudAccid());
                                }
                            }
                        }
                    });
                }
            });

        }
    }

    /**
     * 删除我的好友
     */

    private void InViewDelete(final String accid) {
        // Runs only after the server has confirmed the delete. On SDK success it clears the recent
        // contact and chat history for accid and removes the row; on failure or exception it only
        // shows a toast.
        NIMClient.getService(FriendService.class).deleteFriend(accid)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        //删除与该好友的最近会话和聊天记录
                        NIMClient.getService(MsgService.class).deleteRecentContact2(accid, SessionTypeEnum.P2P);
                        NIMClient.getService(MsgService.class).clearChattingHistory(accid, SessionTypeEnum.P2P);

                        // GetDeletehy has just stored the server's new buddy count here, so "0"
                        // means the last friend is gone and the empty view is shown.
                        if (AppValue.SumNewsletter.equals("0")) {
                            statusView.showEmptyView();
                        }
                        int index = indexOfAccid(accid);
                        // -1 means accid is no longer in data, and the list is left untouched.
                        if (index >= 0) {
                            mViewAdapter.removeList(index);
                            mViewAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // 408 gets the network-failure text; any other code is shown raw, e.g. "on
                        // failed:500".
                        if (code == 408) {
                            ToastUtils.showToast(AddBookActivity.this, "网络连接失败，请检查你的网络设置");
                        } else {
                            ToastUtils.showToast(AddBookActivity.this, "on failed:" + code);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtils.showToast(AddBookActivity.this, "删除好友失败");
                    }
                });
    }

    /**
     * Linear scan of data that returns the first row whose accid equals the argument. It returns
     * -1 when data or accid is null or when no row matches.
     */
    private int indexOfAccid(String accid) {
        if (data == null || accid == null) {
            return -1;
        }
        for (int i = 0; i < data.size(); i++) {
            if (accid.equals(data.get(i).getWangyicloudAccid())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 删除好友的网易云ACCID
     */
    private void GetDeletehy(String id) {
        // The accid is sent as the POST body "wangyicloudAccid=<id>", and the reply is read from
        // the "post" key. A null bean, state false or a non-"000" code ends silently, so the
        // friend stays in the SDK and in the list.
        String url = "https://api.clanapp.example/user/deleteBuddy";
        String param = "wangyicloudAccid=" + id;
        String version = "1.0.0";
        Log.e("111", param + "");
        Handler mHandler = new Handler(message -> {

            String result = message.getData().getString("post");
            Log.e("json:", result);

            BeanAddorDelete bean = (BeanAddorDelete) Json.toObject(result, BeanAddorDelete.class);

            if (null == bean) {
                return false;
            } else if (!bean.isState()) {
                return false;
            }
            String code = bean.getCode();
            switch (code) {
                case "000":
                    ACache mCache = ACache.get(AddBookActivity.this);
                    // The new buddy count is cached and read back into AppValue.SumNewsletter
                    // before InViewDelete runs, because its success callback tests that value;
                    // swapping the steps would test the old count.
                    mCache.put("SumNewsletter", bean.getData().getBuddyQuantity(), 31104000);
                    AppValue.SumNewsletter = mCache.getAsString("SumNewsletter");
                    InViewDelete(id);
                    break;
                default:
                    break;
            }
            return false;
        });
        Client.sendPost(url, param, version, mHandler);
    }

    /**
     * Records raw coordinates on each ACTION_DOWN before normal dispatch, so they are current when
     * a long-press callback fires. Other actions pass through unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            point.x = (int) event.getRawX();
            point.y = (int) event.getRawY();
        }
        return super.dispatchTouchEvent(event);
    }
}
