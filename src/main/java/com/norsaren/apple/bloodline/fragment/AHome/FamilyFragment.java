/*
 * Shows the user's family groups in a pull-to-refresh list, filled first from a cached response
 * and then from the familyGroup/own endpoint. GetFamily sends the request, caches a successful
 * reply with the URL as key, and hands the parsed bean to inView, which rebuilds the adapter and
 * toggles the empty-state view. A MainActivity touch listener records where each touch starts, so
 * the long-press menu opens there. EventBus string events and the AppValue.finish flag, checked in
 * onResume, trigger reloads. Listeners registered in initView and initData are removed in
 * onDestroy, so those calls must stay paired.
 */
package com.norsaren.apple.bloodline.fragment.AHome;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.MainActivity;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.FamiltAddActivity;
import com.norsaren.apple.bloodline.activity.FamiltSortActivity;
import com.norsaren.apple.bloodline.activity.FamilyListActivity;
import com.norsaren.apple.bloodline.activity.FamilySearchAcitivy;
import com.norsaren.apple.bloodline.activity.FamilyXqActivity;
import com.norsaren.apple.bloodline.adapter.FamilyAdapter;
import com.norsaren.apple.bloodline.bean.BeanDzOk;
import com.norsaren.apple.bloodline.bean.BeanFamilyLits;
import com.norsaren.apple.bloodline.fragment.BaseFragment;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.Fwx_menu.FloatMenu;
import com.norsaren.apple.bloodline.utils.NetUtil;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页
 * 家族列表
 */
public class FamilyFragment extends BaseFragment {

    @BindView(R.id.iv_menu_zq)
    ImageView iv_menu_zq;
    @BindView(R.id.iv_menu)
    ImageView iv_menu;
    @BindView(R.id.iv_menu_btn)
    ImageView iv_menu_btn;
    @BindView(R.id.lin_null_xs)
    LinearLayout lin_null_xs;
    @BindView(R.id.rv_mr_all)
    RecyclerView rv_mr_all;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private FamilyAdapter bookAdapter;
    /**
     * Kept in a field so onDestroy can unregister the same instance that initView registered with
     * MainActivity.
     */
    private MainActivity.MyTouchListener myTouchListener;
    /**
     * Raw screen coordinates of the latest ACTION_DOWN. The touch listener writes them and the
     * long-press FloatMenu reads them. The value is (0,0) until the first touch.
     */
    private Point point = new Point();

    @Override
    protected int getLayoutId() {
        return R.layout.family_item;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        myTouchListener = new MainActivity.MyTouchListener() {
            @Override
            public void onTouchEvent(MotionEvent event) {
                // 处理手势事件
                switch (event.getAction()) {
                    // Only the down event is recorded, so the point stays where the finger first
                    // landed even if the press moves. Raw values are screen coordinates rather
                    // than coordinates relative to a view.
                    case MotionEvent.ACTION_DOWN:
                        point.x = (int) event.getRawX();
                        point.y = (int) event.getRawY();
                        break;
                }
            }
        };
        ((MainActivity) getActivity()).registerMyTouchListener(myTouchListener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy; onDataSynEvent receives events only while
        // registered.
        EventBus.getDefault().register(this);
        // Only pull-down refresh is used. Loading more is turned off, and touches on the content
        // are blocked while a refresh or load runs.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                GetFamily();
                // The indicator closes after 500 ms whether or not the request has answered; the
                // list updates later, when GetFamily's handler runs.
                refreshLayout.finishRefresh(500);

            }

        });
        // The last successful response is cached with the request URL as key. On a cache hit the
        // list is drawn at once and then refreshed if the device is online. With no cache and no
        // network the user sees only a toast, and the list stays unfilled.
        String jsan = ACache.get(getActivity()).getAsString("https://api.family.example/familyGroup/own");
        if (jsan != null) {
            BeanFamilyLits pActNote = (BeanFamilyLits) Json.toObject(jsan, BeanFamilyLits.class);
            inView(pActNote);
            if (NetUtil.isNetworkConnected(getActivity())) {
                GetFamily();
            }
        } else {
            if (NetUtil.isNetworkConnected(getActivity())) {
                GetFamily();
            } else {
                ToastUtils.showToast(getActivity(), "请检查网络,网络连接异常~");
            }
        }

    }

    /**
     * Skips the click when ButtonUtils.isFastDoubleClick returns true for this view id, so rapid
     * taps open only one screen; the other click handlers below follow the same pattern with their
     * own ids.
     */
    @OnClick(R.id.lin_menu_zq)
    public void lin_menu_zq() {
        /**
         * 防止按钮重复点击
         */

        if (ButtonUtils.isFastDoubleClick(R.id.lin_menu_zq)) {
            return;
        }
        Intent intent = new Intent(getActivity(), FamiltSortActivity.class);
        startActivity(intent);

    }

    /**
     * lin_menu and tv_ll_Zq both open FamilySearchAcitivy, and each is checked against its own id
     * in the double-click guard.
     */
    @OnClick(R.id.lin_menu)
    public void lin_menu() {
        /**
         * 防止按钮重复点击
         */

        if (ButtonUtils.isFastDoubleClick(R.id.lin_menu)) {
            return;
        }
        Intent intent = new Intent(getActivity(), FamilySearchAcitivy.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_ll_Zq)
    public void tv_ll_Zq() {
        /**
         * 防止按钮重复点击
         */

        if (ButtonUtils.isFastDoubleClick(R.id.tv_ll_Zq)) {
            return;
        }
        Intent intent = new Intent(getActivity(), FamilySearchAcitivy.class);
        startActivity(intent);
    }

    /**
     * lin_menu_btn and tv_Add both open FamiltAddActivity, each with its own id in the
     * double-click guard.
     */
    @OnClick(R.id.lin_menu_btn)
    public void lin_menu_btn() {
        /**
         * 防止按钮重复点击
         */

        if (ButtonUtils.isFastDoubleClick(R.id.lin_menu_btn)) {
            return;
        }
        Intent intent = new Intent(getActivity(), FamiltAddActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_Add)
    public void tv_Add() {
        /**
         * 防止按钮重复点击
         */

        if (ButtonUtils.isFastDoubleClick(R.id.tv_Add)) {
            return;
        }
        Intent intent = new Intent(getActivity(), FamiltAddActivity.class);
        startActivity(intent);
    }

    /**
     * Runs on the main thread because GetFamily's reply updates views. Each string listed here
     * causes a reload; any other String posted on the default bus is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(String event) {
        if (event.equals("FamiltSortActivity")) {
            GetFamily();
        } else if (event.equals("FamilyXqActivity")) {
            GetFamily();
        } else if (event.equals("FamilyXqActivity")) {
            GetFamily();
        } else if (event.equals("FamilyfinishActivity")) {
            GetFamily();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // AppValue.finish is a shared static flag. A value of 1 requests one reload, and resetting
        // it to -1 makes later resumes skip the request until something sets it to 1 again.
        if (AppValue.finish == 1) {
            GetFamily();
            AppValue.finish = -1;
        }
    }

    /**
     * The Handler is created on the calling main thread, so its callback runs there and may touch
     * views. A null parse result ends the callback silently. A false state ends it after showing
     * the server message. Code "000" caches the raw JSON and rebuilds the list, and any other code
     * shows the message. Returning false lets the Handler's own handleMessage run as well.
     */
    private void GetFamily() {
        Client.sendGet("https://api.family.example/familyGroup/own", "", "1.0.0", new Handler(message -> {
            String json_get = message.getData().getString("get");
            Log.e("json:", json_get);
            BeanFamilyLits pActNote = (BeanFamilyLits) Json.toObject(json_get, BeanFamilyLits.class);
            if (pActNote == null) {
                return false;
            }
            if (!pActNote.isState()) {
                ToastUtils.showToast(App.getContext(), pActNote.getMsg());
                return false;
            } else {
                switch (pActNote.getCode()) {
                    case "000":
                        // Any exception from caching or rebuilding the list is swallowed, so the
                        // current list stays as it was.
                        try {
                            ACache.get(getActivity()).put("https://api.family.example/familyGroup/own", json_get, 31104000);
                            inView(pActNote);
                        } catch (Exception e) {

                        }
                        break;
                    default:
                        ToastUtils.showToast(App.getContext(), pActNote.getMsg());
                        break;
                }
            }
            return false;
        }));
    }

    /**
     * Sends the familyGroup/dismiss request for one group number. Where only picks the success
     * toast: 0 reports the group dismissed, and any other value reports that the user left. On
     * code "000", s is the adapter position to remove; for example, s = 2 drops the third row. The
     * position was captured when the menu opened, so it refers to the list as it stood then.
     */
    private void GetFamilyJsan(String number, final int Where, final int s) {
        Client.sendGet("https://api.family.example/familyGroup/dismiss", "number=" + number, "1.0.0", new Handler(message -> {
            String json_get = message.getData().getString("get");
            Log.e("json:", json_get);
            BeanDzOk pActNote = (BeanDzOk) Json.toObject(json_get, BeanDzOk.class);
            if (pActNote == null) {
                return false;
            }
            if (!pActNote.isState()) {
                ToastUtils.showToast(App.getContext(), pActNote.getMsg());
                return false;
            } else {
                switch (pActNote.getCode()) {
                    case "000":
                        if (Where == 0) {
                            ToastUtils.showToast(App.getContext(), "解散成功");
                        } else {
                            ToastUtils.showToast(App.getContext(), "退出成功");
                        }
                        bookAdapter.removeList(s);
                        break;
                    default:
                        ToastUtils.showToast(App.getContext(), pActNote.getMsg());
                        break;
                }
            }
            return false;
        }));
    }

    /**
     * Rebuilds the list from scratch on each call: a new LinearLayoutManager and a new
     * FamilyAdapter replace the old ones, so both click listeners are set again here. Both
     * listeners index bean.getData() by position, so they read the same list the adapter was built
     * from.
     */
    private void inView(final BeanFamilyLits bean) {
        rv_mr_all.setFocusable(true);
        rv_mr_all.setNestedScrollingEnabled(true);//滑动流畅
        rv_mr_all.setLayoutManager(new LinearLayoutManager(getActivity()));
        bookAdapter = new FamilyAdapter(bean.getData(), getActivity());
        rv_mr_all.setAdapter(bookAdapter);
        bookAdapter.buttonSetOnclick(new FamilyAdapter.ButtonInterface() {
            @Override
            public void onclick(View view, int position) {
                Intent intent = new Intent(getActivity(), FamilyListActivity.class);
                // Number, Name and position are the extra keys FamilyListActivity receives.
                intent.putExtra("Number", bean.getData().get(position).getNumber());
                intent.putExtra("Name", bean.getData().get(position).getName());
                intent.putExtra("position", position);
                startActivity(intent);

            }
        });
        bookAdapter.setOnRecyclerViewItemClickListener(new FamilyAdapter.OnItemClickListener() {
            @Override
            public void onLongClick(int position) {
                FloatMenu floatMenu = new FloatMenu(getActivity());
                if (bean.getData().get(position).isIsManager()) {
                    floatMenu.items("家庭圈信息");
                } else {
                    floatMenu.items("家庭圈信息");
                }

                // Opens at the last ACTION_DOWN point recorded by the touch listener, which is
                // where the long press began.
                floatMenu.show(point);
                floatMenu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
                    @Override
                    public void onClick(View view, int index) {

                        // index is the clicked item's order in the menu. Index 0 opens group info,
                        // with the group bean inside a Bundle under "data". Index 1 dismisses the
                        // group when the user is its manager and leaves it otherwise, passing
                        // Where as 0 or 1 to pick the toast.
                        switch (index) {
                            case 0:
                                Intent intent1 = new Intent(getActivity(), FamilyXqActivity.class);
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("Where_up", "0");
                                bundle1.putSerializable("DataBean", bean.getData().get(position));
                                intent1.putExtra("data", bundle1);
                                startActivity(intent1);
                                break;
                            case 1:
                                if (bean.getData().get(position).isIsManager()) {
                                    GetFamilyJsan(bean.getData().get(position).getNumber(), 0, position);
                                } else {
                                    GetFamilyJsan(bean.getData().get(position).getNumber(), 1, position);
                                }
                                break;

                        }
                    }
                });
            }
        });
        // The empty-state view is shown only when the list has no entries; otherwise it is hidden
        // so the RecyclerView is visible.
        if (bean.getData().size() > 0) {
            lin_null_xs.setVisibility(View.GONE);
        } else {
            lin_null_xs.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Undoes both registrations from initView and initData, so the touch listener and the bus
        // subscription don't outlive the fragment.
        super.onDestroy();
        ((MainActivity) getActivity()).unRegisterMyTouchListener(myTouchListener);

        EventBus.getDefault().unregister(this);
    }

}
