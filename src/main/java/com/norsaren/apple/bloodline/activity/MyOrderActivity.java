/*
 * Shows the user's orders as a paged list with pull-to-refresh. At startup, inViewHuan draws any
 * cached first page and then calls GetOrder for page 1 if the device is online. GetOrder's reply
 * sets the refresh layout and StatusView states, caches page 1 and hands the bean to inView, which
 * either rebuilds the list or appends to it. Paging keeps its place in MorePage: startup and
 * refresh reset it to 1, load-more asks for MorePage + 1, and it only moves after a page comes
 * back with code "000".
 */
package com.norsaren.apple.bloodline.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.MyOrderAdapter;
import com.norsaren.apple.bloodline.bean.BeanMyOrder;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.shared.Loding.StatusView;
import com.norsaren.apple.bloodline.shared.Loding.StatusViewBuilder;
import com.norsaren.apple.bloodline.utils.NetUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.List;

public class MyOrderActivity extends BaseActivity {

    @BindView(R.id.rcv_message_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private StatusView statusView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addressbook_item);
        // Must run before anything touches tv_title, mRecyclerView or refreshLayout, because
        // ButterKnife fills those fields here.
        ButterKnife.bind(this);
        tv_title.setText("我的订单");
        statusView = StatusView.init(this, R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Refresh restarts at page 1 and replaces the list. finishRefresh(500) closes the
                // header after 500 ms without waiting for the reply, and resetNoMoreData lifts an
                // earlier end-of-data state.
                MorePage = 1;
                GetOrder(MorePage, false);
                layout.finishRefresh(500);
                layout.resetNoMoreData();
            }

            // Asks for the page after MorePage. Example: with MorePage 2 this requests page 3, and
            // MorePage becomes 3 only if that reply has code "000", so a failed load asks for page
            // 3 again.
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载更多
                GetOrder(MorePage + 1, true);
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

            }
        });
        statusView.showLoadingView();
        //设置重试点击事件
        statusView.config(
                new StatusViewBuilder.Builder()
                        .setOnEmptyRetryClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retry shows loading again and reruns the whole startup path
                                // after 1000 ms, so the cached page is redrawn and page 1 fetched
                                // again.
                                statusView.showLoadingView();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        inViewHuan();
                                    }
                                }, 1000);
                            }
                        })
                        .build()
        );
        inViewHuan();
    }

    @OnClick(R.id.lly_back)
    public void lly_back() {
        finish();
    }

    private int MorePage = 1;

    /**
     * Both branches make the same network check. Without a connection the no-network view is shown
     * even when cached rows were just drawn.
     */
    private void inViewHuan() {
        MorePage = 1;
        String jsonAddress = ACache.get(MyOrderActivity.this).getAsString("https://api.shop.example/order/list");
        if (jsonAddress != null) {
            BeanMyOrder beanMyOrder = Json.toObject(jsonAddress, BeanMyOrder.class);
            inView(beanMyOrder, false);
            if (NetUtil.isNetworkConnected(MyOrderActivity.this)) {
                GetOrder(MorePage, false);
            } else {
                statusView.setNullNetwork();
            }
        } else {
            if (NetUtil.isNetworkConnected(MyOrderActivity.this)) {
                GetOrder(MorePage, false);
            } else {
                statusView.setNullNetwork();
            }
        }
    }

    /**
     * The reply is handled by the Handler created here on the calling thread's looper; the callers
     * run on the UI thread, so the view changes below run there too. isAdd is true for load-more
     * (append) and false for startup or refresh (replace).
     */
    private void GetOrder(int page, boolean isAdd) {
        Client.sendGet("https://api.shop.example/order/list", "page=" + page, "1.0.0", new Handler(m -> {
            Bundle b = m.getData();
            // The response body arrives in the message bundle under the key "get".
            String str = b.getString("get");
            Log.e("json:", str);
            BeanMyOrder beanMyOrder = Json.toObject(str, BeanMyOrder.class);
            // A body that cannot be parsed fails both refresh and load-more; connectivity then
            // picks between the error and no-network views.
            if (beanMyOrder == null) {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                if (NetUtil.isNetworkConnected(MyOrderActivity.this)) {
                    statusView.showErrorView();
                } else {
                    statusView.setNullNetwork();
                }
            } else {
                // A false state flag is shown as an empty list, not as an error.
                if (!beanMyOrder.isState()) {
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadMore(false);
                    statusView.showEmptyView();
                } else {
                    switch (beanMyOrder.getCode()) {
                        case "000":
                            statusView.showContentView();
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            // Load-more is turned back on before inView runs, so inView's
                            // first-page size check can turn it off again.
                            refreshLayout.setEnableLoadMore(true);
                            refreshLayout.resetNoMoreData();
                            // The first page's raw body is cached under the request URL. 31104000 is 360
                            // × 86400.
                            if (!isAdd) {
                                ACache.get(MyOrderActivity.this).put("https://api.shop.example/order/list", str, 31104000);
                            }
                            // Set only on success, so a failed load-more leaves the counter on the
                            // last page that loaded.
                            MorePage = page;
                            inView(beanMyOrder, isAdd);
                            break;
                        default:
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadMore(false);
                            statusView.showErrorView();
                            break;
                    }
                }
            }
            return false;
        }));
    }

    /**
     * Starts as the first page's order list; later pages are added to it.
     */
    private List<BeanMyOrder.DataBean.OrdersBean> addList;

    private MyOrderAdapter mViewAdapter;

    private void inView(BeanMyOrder beanMyOrder, boolean isAdd) {
        if (isAdd) {
            // A missing or empty page ends paging. New rows are appended only while addList holds
            // at least one row.
            if (beanMyOrder.getData() == null || beanMyOrder.getData().getOrders().size() == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                if (addList != null) {
                    if (addList.size() > 0) {
                        addList.addAll(beanMyOrder.getData().getOrders());
                        mViewAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            if (beanMyOrder.getData() != null) {
                // A first page of three or fewer orders is taken as the whole list and load-more
                // is turned off; with 4 orders it stays on.
                if (beanMyOrder.getData().getOrders().size() <= 3) {
                    refreshLayout.setEnableLoadMore(false);
                }
                // An empty first page still becomes addList. Appends need a non-empty addList, so
                // paging stays blocked until another first page loads.
                if (beanMyOrder.getData() == null || beanMyOrder.getData().getOrders().size() == 0) {
                    statusView.showEmptyView();
                }
                addList = beanMyOrder.getData().getOrders();
                mRecyclerView.setNestedScrollingEnabled(false);
                mRecyclerView.setFocusable(false);
                // Every first-page load builds a new layout manager and adapter in place of the
                // old ones.
                mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                //初始化 adapter 并设置监听
                mViewAdapter = new MyOrderAdapter(beanMyOrder.getData().getOrders(), this);
                mRecyclerView.setAdapter(mViewAdapter);
                //设置Button点击事件
                mViewAdapter.buttonSetOnclick(new MyOrderAdapter.ButtonInterface() {
                    @Override
                    public void onclick(View view, int position) {

                    }
                });
            } else {
                // A first page with no data object turns off load-more and leaves the earlier rows
                // on screen.
                refreshLayout.setEnableLoadMore(false);
            }
        }
    }
}
