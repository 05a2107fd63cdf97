/*
 * Shows the list of deceased entries for one quadrangleSid in a two-column grid with
 * pull-to-refresh. GetSzList fetches the list and, on code "000", builds a fresh NameListAdapter
 * and shows or hides the add button based on the manager flag. Each grid item opens
 * SouvenirActivity for that entry, and the add button opens NamelistAddActitivy. A DeleteJnEvent
 * from EventBus removes one row locally. The shared AppValue.finish flag makes onResume reload
 * once after another screen sets it to 1.
 */
package com.norsaren.apple.bloodline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.NameListAdapter;
import com.norsaren.apple.bloodline.bean.BeanSzList;
import com.norsaren.apple.bloodline.comment.DeleteJnEvent;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.LogUtil;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NamelistActitivy extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_add)
    LinearLayout ll_add;
    @BindView(R.id.iv_menu_btn)
    ImageView iv_menu_btn;
    @BindView(R.id.rv_mr_all)
    RecyclerView rv_mr_all;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Null until the first response with code "000" arrives; each later successful load replaces
     * it with a new adapter.
     */
    private NameListAdapter bookAdapter;
    /**
     * Read once in onCreate from the intent, or 0 when the extra is missing; every reload and the
     * add screen use this same value.
     */
    private int quadrangleSid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be inflated before ButterKnife.bind, because the binding looks up each
        // view as required and throws if one is absent.
        setContentView(R.layout.item_namelist);
        ButterKnife.bind(this);
        tv_title.setText("逝者名单");

        // Paired with unregister in onDestroy so the activity stops receiving delete events once
        // it is gone.
        EventBus.getDefault().register(this);

        iv_menu_btn.setImageResource(R.drawable.icon_increase);

        quadrangleSid = getIntent().getIntExtra("quadrangleSid", 0);//获取灵骨塔编号

        /**
         * 逝者名单获取
         */
        GetSzList(quadrangleSid);

        /**
         * 刷新
         */
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Starts a reload, then closes the refresh indicator after 500 ms; that close is
                // not tied to the request callback, so the indicator can close before new data
                // arrives.
                GetSzList(quadrangleSid);
                //结束刷新
                refreshlayout.finishRefresh(500);
                //重置没有更多数据的状态
                refreshlayout.resetNoMoreData();
            }
        });
    }

    @OnClick(R.id.lly_back)
    public void finishActivity() {
        finish();
    }

    /**
     * 增加逝者
     */
    @OnClick(R.id.ll_add)
    public void ll_add() {
        // A tap that ButtonUtils reports as a fast repeat on this view is dropped, so at most one
        // add screen opens.
        if (ButtonUtils.isFastDoubleClick(R.id.ll_add)) {
            return;
        }
        Intent i = new Intent(NamelistActitivy.this, NamelistAddActitivy.class);
        // Passes type 0 and the current quadrangleSid, as text, as number to the add screen.
        i.putExtra("type", 0);
        i.putExtra("number", String.valueOf(quadrangleSid));
        startActivity(i);
    }

    /**
     * 删除逝者
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeleteJnEvent event) {
        // Removes the row at the event's position from the adapter, then redraws the whole list
        // instead of just that one item.
        int data = event.getPosition();
        bookAdapter.removeList(data);
        bookAdapter.notifyDataSetChanged();
    }

    /**
     * 获取逝者名单
     */
    private void GetSzList(int quadrangleSid) {
        // Sends a GET with the form-style query "quadrangleSid=<n>" and version "1.0.0". The
        // Handler callback reads the reply string stored under "get" and returns false either way.
        String path = "https://api.memorial.example/cemetery/list";
        String parame = "quadrangleSid=" + quadrangleSid;
        String version = "1.0.0";
        Client.sendGet(path, parame, version, new Handler(msg -> {
            String result = msg.getData().getString("get");
            LogUtil.e("json:", result);
            BeanSzList list = (BeanSzList) Json.toObject(result, BeanSzList.class);
            // An unparsable reply ends the callback silently and leaves the current list on
            // screen.
            if (list == null) {
                return false;
            }
            // When the reply's state flag is false, only the server message is shown; the list is
            // left as it was.
            if (!list.isState()) {
                ToastUtils.showToast(this, list.getMsg());
                return false;
            }
            switch (list.getCode()) {
                case "000":
                    // The manager flag controls both the add button and the adapter, so a
                    // non-manager response hides the add entry.
                    if (list.getData().isManager()) {
                        ll_add.setVisibility(View.VISIBLE);
                    } else {
                        ll_add.setVisibility(View.GONE);
                    }
                    rv_mr_all.setFocusable(true);
                    // Each successful load installs a new layout manager and a new adapter. A
                    // reload therefore replaces any rows removed earlier by delete events with the
                    // server's current list.
                    rv_mr_all.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));//设置为一个2列的纵向网格布局
                    bookAdapter = new NameListAdapter(list.getData().isManager(), list.getData().getCemeteries(), this);
                    rv_mr_all.setAdapter(bookAdapter);
                    bookAdapter.buttonSetOnclick(new NameListAdapter.ButtonInterface() {
                        @Override
                        public void onclick(View view, int position) {
                            Intent i = new Intent(NamelistActitivy.this, SouvenirActivity.class);
                            // The three extras are read from the response captured by this
                            // callback, indexed by the clicked position.
                            i.putExtra("cemeterySid", list.getData().getCemeteries().get(position).getCemeterySid());
                            i.putExtra("imagherd", list.getData().getCemeteries().get(position).getAvatar());
                            i.putExtra("tv_name", list.getData().getCemeteries().get(position).getName());
                            startActivity(i);
                        }
                    });
                    break;
                default:
                    ToastUtils.showToast(this, list.getMsg());
                    break;
            }
            return false;
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // AppValue.finish works as a one-shot flag: when it is 1, the list is reloaded once and
        // the flag is set to -1, so later resumes do not reload again. If it is already 1 on the
        // first launch, the list loads twice, once from onCreate and once here.
        if (AppValue.finish == 1) {
            GetSzList(quadrangleSid);//刷新逝者名单
            AppValue.finish = -1;
        }
    }
}
