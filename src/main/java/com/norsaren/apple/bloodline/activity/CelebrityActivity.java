/*
 * Shows a four-column grid of notable people for one surname, which is chosen by the integer
 * "SurnameSid" extra. inView() first renders any cached JSON for that surname. If the device is
 * online, it then requests fresh data through Client.sendGet. A reply with state true and code
 * "000" is written back under the same cache key and rendered again. Tapping a tile opens
 * URLDetailActivity with that person's link and name, and pull-to-refresh repeats the same
 * cache-then-network sequence.
 */
package com.norsaren.apple.bloodline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.CelebrityAdapter;
import com.norsaren.apple.bloodline.bean.BeanBenMr;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.NetUtil;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

public class CelebrityActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv_mr_all)
    RecyclerView rv_mr_all;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;//刷新框架
    /**
     * Surname id from the launching intent. It is 0 when the extra is absent, and it is part of
     * both the cache key and the request query.
     */
    int SurnameSid;

    @OnClick(R.id.lly_back)
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_celebrity);
        ButterKnife.bind(this);
        tv_title.setText("本家名人");

        // Must be read before inView(), because the cache key and the request are both built from
        // it.
        SurnameSid = getIntent().getIntExtra("SurnameSid", 0);
        inView();
        // Load-more is switched off on the next line, so pull-to-refresh is the only gesture
        // acting on the list.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                inView();
                // Closes the refresh animation after 500 ms, whether or not the request started by
                // inView() has answered.
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
    }

    private void inView() {
        // The cache key is the request URL plus its query string. It must stay identical to the
        // key written in GetBenJmr, or cached data is never found.
        String s = ACache.get(this).getAsString("https://api.clan-app.example/celebrity/clan?surnameSid=" + SurnameSid);
        // With a cached copy, the list shows at once and the network reply only replaces it.
        // Without one, nothing is rendered until the reply arrives, and offline only a toast
        // appears.
        if (s != null) {
            BeanBenMr bean = Json.toObject(s, BeanBenMr.class);
            inView(bean);
            if (NetUtil.isNetworkConnected(this)) {
                GetBenJmr(SurnameSid);
            }
        } else {
            if (NetUtil.isNetworkConnected(this)) {
                GetBenJmr(SurnameSid);
            } else {
                ToastUtils.showToast(this, "请检查网络,网络连接异常~");
            }
        }
    }

    //渲染视图
    private void inView(BeanBenMr bean) {
        rv_mr_all.setFocusable(true);
        rv_mr_all.setNestedScrollingEnabled(false);
        // Four columns laid out vertically. Every render installs a new layout manager and
        // adapter, replacing those from the previous render.
        rv_mr_all.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        CelebrityAdapter adapter = new CelebrityAdapter(bean.getData(), this);
        rv_mr_all.setAdapter(adapter);
        adapter.buttonSetOnclick(new CelebrityAdapter.ButtonInterface() {
            @Override
            public void onclick(View view, int position) {
                Intent intent = new Intent(CelebrityActivity.this, URLDetailActivity.class);
                // bean is the list this adapter was built from, so position indexes the same data
                // the tapped tile shows.
                intent.putExtra("WebUrl", bean.getData().get(position).getBaiduLink());
                intent.putExtra("title", bean.getData().get(position).getName());
                startActivity(intent);
            }
        });
    }

    //本家名人
    private void GetBenJmr(int SurnameSid) {
        // The Handler is created on the calling thread, which is the UI thread here, so the
        // callback can touch views. The response body arrives in the message bundle under "get".
        Client.sendGet("https://api.clan-app.example/celebrity/clan", "surnameSid=" + SurnameSid, "1.0.0", new Handler(msg -> {
            String json = msg.getData().getString("get");
            Log.e("json:", json);
            BeanBenMr bean = Json.toObject(json, BeanBenMr.class);
            if (bean == null) {

            } else {
                if (bean.isState()) {
                    // Only code "000" counts as success. Any other code, or state false, shows the
                    // server's msg as a toast and leaves the current list as it is.
                    switch (bean.getCode()) {
                        case "000":
                            // If caching or rendering throws, a toast is shown using the
                            // application context instead of letting the exception leave the
                            // callback.
                            try {
                                // The lifetime 60*60*24*360 = 31,104,000, which is 360 days
                                // counted in seconds.
                                ACache.get(CelebrityActivity.this).put("https://api.clan-app.example/celebrity/clan?surnameSid=" + SurnameSid, json, 60 * 60 * 24 * 360);
                                inView(bean);
                            } catch (Exception e) {
                                ToastUtils.showToast(App.getContext(), "数据异常-1");
                            }
                            break;
                        default:
                            ToastUtils.showToast(CelebrityActivity.this, bean.getMsg());
                            break;
                    }
                } else {
                    ToastUtils.showToast(CelebrityActivity.this, bean.getMsg());
                }
            }
            // Returning false lets the Handler's own handleMessage run as well, and the base
            // Handler does nothing there.
            return false;
        }));
    }
}
