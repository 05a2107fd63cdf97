/*
 * Shows the latest 20 like messages in a list that supports pull to refresh, with a shared status
 * view for loading, empty, error and no-network states. Each load runs GetNewHappy, which sends a
 * GET and handles the reply in a Handler callback on the main thread. A null parse leads to the
 * error or no-network view, a false state or a code other than "000" leads to the empty view, and
 * "000" builds a new adapter. Tapping an item opens HappyDetailsActivity with that item's id,
 * position, template type and tab.
 */
package com.norsaren.apple.bloodline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.norsaren.apple.bloodline.adapter.HappyNewInfoAdapter;
import com.norsaren.apple.bloodline.bean.BeanNewHappy;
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
 * 最新的点赞消息
 */

public class HappyNewInfoAcititvy extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rcv_happy_new_list)
    RecyclerView rcv_happy_new_list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Covers refreshLayout and switches it between the loading, content, empty, error and
     * no-network views.
     */
    private StatusView statusView;//统一提示

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.happy_new_info);
        // Must follow setContentView, because binding searches the window for the annotated ids.
        ButterKnife.bind(this);
        tv_title.setText("新信息");
        statusView = StatusView.init(this, R.id.refreshLayout);
        // The reply comes back through a Handler on this thread, so it can only run after onCreate
        // returns, which means the showLoadingView below always comes first.
        GetNewHappy();
        //点赞刷新
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                GetNewHappy();
                // The refresh header closes right away, without waiting for the new request to
                // answer.
                refreshLayout.finishRefresh();
                refreshLayout.resetNoMoreData();
            }

            // Left empty because every load fetches one fixed page of 20 items.
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

            }
        });
        statusView.showLoadingView();
        statusView.config(new StatusViewBuilder.Builder()
                .setOnEmptyRetryClickListener(new View.OnClickListener() {//空数据的提示点击事件
                    @Override
                    public void onClick(View v) {
                        statusView.showLoadingView();
                        // Retrying waits 1000 ms with the loading view shown, then reloads; the
                        // error retry below does the same.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                GetNewHappy();
                            }
                        }, 1000);
                    }
                })
                .setOnErrorRetryClickListener(new View.OnClickListener() {//网络错误的提示点击事件
                    @Override
                    public void onClick(View v) {
                        statusView.showLoadingView();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                GetNewHappy();
                            }
                        }, 1000);
                    }
                }).build());
    }

    @OnClick(R.id.lly_back)
    public void finishActivity() {
        finish();
    }

    private void GetNewHappy() {
        final HappyNewInfoAcititvy acititvy = this;
        // Sends size=20 along with the version string, and the Handler receives the reply on the
        // thread that created it, which is the main thread here.
        Client.sendGet("https://api.app-backend.example/joyousComment/latest", "size=" + 20, "1.1.0", new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // The response body is read from the message bundle under the key "get".
                String json = message.getData().getString("get");
                Log.e("json:", json);
                final BeanNewHappy happy = (BeanNewHappy) Json.toObject(json, BeanNewHappy.class);
                // A null parse counts as a failed reply, and connectivity decides whether the
                // error view or the no-network view is shown.
                if (happy == null) {
                    if (NetUtil.isNetworkConnected(acititvy)) {
                        statusView.showErrorView();
                    } else {
                        statusView.setNullNetwork();
                    }
                    return false;
                }
                // A reply that parses but has state false is shown as empty, whatever its code.
                if (!happy.isState()) {
                    statusView.showEmptyView();
                    return false;
                }
                switch (happy.getCode()) {
                    case "000":
                        statusView.showContentView();
                        rcv_happy_new_list.setFocusable(true);
                        rcv_happy_new_list.setNestedScrollingEnabled(false);
                        rcv_happy_new_list.setLayoutManager(new LinearLayoutManager(acititvy));
                        // Each load makes a new adapter and layout manager, which replaces the
                        // previous list.
                        HappyNewInfoAdapter adapter = new HappyNewInfoAdapter(happy.getData());
                        rcv_happy_new_list.setAdapter(adapter);
                        adapter.buttonSetOnclick(new HappyNewInfoAdapter.ButtonInterface() {
                            @Override
                            public void onclick(View view, int position, int getTabType) {
                                Intent intent = new Intent(acititvy, HappyDetailsActivity.class);
                                // The position indexes the data list captured by this load, so a
                                // tap reads the item from the list it was given.
                                intent.putExtra("HappySid", happy.getData().get(position).getJoyousSid());
                                intent.putExtra("position", position);
                                intent.putExtra("expanded", false);
                                // A template of "THEME" sends ItemType 0, and any other value
                                // sends 1.
                                if (happy.getData().get(position).getJoyousContentTemplate().equals("THEME")) {
                                    intent.putExtra("ItemType", 0);
                                } else {
                                    intent.putExtra("ItemType", 1);
                                }
                                // Shifted down by one, so a tab type of 2 from the adapter arrives
                                // as TabType 1.
                                intent.putExtra("TabType", getTabType - 1);
                                startActivity(intent);
                            }
                        });
                        break;
                    default:
                        statusView.showEmptyView();
                        break;
                }
                // Returning false lets the Handler also run its own handleMessage, and a plain
                // Handler's version does nothing.
                return false;
            }
        }));
    }
}
