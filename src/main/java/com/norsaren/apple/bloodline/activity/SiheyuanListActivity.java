/*
 * Shows a list fetched from a remote service in a RecyclerView inside a pull-to-refresh layout. A
 * StatusView switches the screen between loading, content, empty, error and no-network states. The
 * same fetch, GetSihyList, runs from four places: onCreate, a pull-to-refresh, either retry
 * button, and onResume when the shared flag AppValue.finish equals 1. Each fetch sends a GET
 * request with a Handler callback that parses the JSON reply and chooses which state or list to
 * show.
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
import com.norsaren.apple.bloodline.adapter.SiheyuanListAdapter;
import com.norsaren.apple.bloodline.bean.BeanSihyList;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.shared.Loding.StatusView;
import com.norsaren.apple.bloodline.shared.Loding.StatusViewBuilder;
import com.norsaren.apple.bloodline.utils.NetUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

/**
 * 四合院列表
 */

public class SiheyuanListActivity extends BaseActivity {
    /**
     * These fields stay null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rcy_siheyuan_list)
    RecyclerView rcy_siheyuan_list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Wraps the view with id refreshLayout so that the loading, empty and error states can replace
     * the list.
     */
    private StatusView statusView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must contain tv_title, rcy_siheyuan_list, refreshLayout and lly_back, or the
        // bind call on the next line fails.
        setContentView(R.layout.item_siheyuan_list);
        ButterKnife.bind(SiheyuanListActivity.this);
        statusView = StatusView.init(this, R.id.refreshLayout);
        tv_title.setText("四合院");
        GetSihyList();

        // Load-more is turned off, so the whole list comes from one request and onLoadMore only
        // closes its indicator.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);//是否在加载的时候禁止列表的操作
        // 加载监听
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                GetSihyList();
                // The refresh header closes as soon as the request is sent, without waiting for
                // the reply.
                refreshlayout.finishRefresh();
            }
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

            }
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(true);
            }
        });
        //获取数据
        statusView.showLoadingView();
        // Both retry buttons show the loading view and then wait 1000 ms before they fetch again.
        statusView.config(new StatusViewBuilder.Builder()
                .setOnEmptyRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        statusView.showLoadingView();
                        // The Handler is created on the UI thread, so the delayed fetch also
                        // starts on the main thread.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //从网络获取数据（统计及list）
                                GetSihyList();
                            }
                        }, 1000);
                    }
                })
                .setOnErrorRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        statusView.showLoadingView();
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //从网络获取数据（统计及list）
                                GetSihyList();
                            }
                        }, 1000);
                    }
                })
                .build());
    }
    @Override
    protected void onResume() {
        super.onResume();
        // AppValue.finish is static state shared with other screens. A value of 1 causes one
        // reload, and resetting it to -1 stops later resumes from reloading until something sets
        // it to 1 again.
        if (AppValue.finish==1){
            GetSihyList();
            AppValue.finish=-1;
        }
    }
    @OnClick({R.id.lly_back})
    public void finishActivity(){
        finish();
    }
    //获取四合院列表
    private void GetSihyList(){
        // The reply body is read under the key "get". Returning false lets the Handler's own
        // handleMessage run as well.
        Handler h = new Handler(msg -> {
            String json = msg.getData().getString("get");
            Log.e("json:", json);
            BeanSihyList bean = (BeanSihyList) Json.toObject(json, BeanSihyList.class);
            // A null bean means the reply could not be turned into a BeanSihyList; the network
            // check then decides between the error view and the no-network view.
            if (bean == null){
                if (NetUtil.isNetworkConnected(SiheyuanListActivity.this)){
                    statusView.showErrorView();
                }else {
                    statusView.setNullNetwork();
                }
                return false;
            }
            // A reply whose state is false shows the empty view, and so does any code other than
            // "000".
            if (!bean.isState()){
                statusView.showEmptyView();
                return false;
            }
            switch (bean.getCode()){
                case "000":
                    statusView.showContentView();
                    rcy_siheyuan_list.setNestedScrollingEnabled(false);
                    rcy_siheyuan_list.setFocusable(false);
                    // Each successful load builds a new layout manager and a new adapter, so the
                    // previous list is replaced, not appended to.
                    rcy_siheyuan_list.setLayoutManager(new LinearLayoutManager(SiheyuanListActivity.this));
                    SiheyuanListAdapter siheyuanList =new SiheyuanListAdapter(bean.getData(),SiheyuanListActivity.this);
                    rcy_siheyuan_list.setAdapter(siheyuanList);
                    break;
                default:
                    statusView.showEmptyView();
                    break;
            }
            return false;
        });
        // This builds the query string "page=20".
        String param = "page=" + 20;
        Client.sendGet("https://api.service.example/quadrangle/list", param,"1.1.0", h);
    }
}
