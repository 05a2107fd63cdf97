/*
 * Shows the current user's family group members of type 2, first from a local cache and then from
 * the server. initData draws any cached copy, then requests a fresh list when the network is up. A
 * successful reply is cached under the endpoint plus the user number and redrawn by inView. Each
 * row opens UserMaterialActivity with that member's data, and a FytgEvent triggers a new request.
 * The EventBus registration made in initData is undone in onDestroy.
 */
package com.norsaren.apple.bloodline.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.UserMaterialActivity;
import com.norsaren.apple.bloodline.adapter.FamilyCydleAdapter;
import com.norsaren.apple.bloodline.bean.BeanFamilyCy;
import com.norsaren.apple.bloodline.comment.FytgEvent;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.NetUtil;
import com.norsaren.apple.bloodline.utils.ToastUtils;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends the HuaDong base fragment, not the BaseFragment in this package; mView is inherited from
 * that superclass.
 */
public class FamilyDeleteFragment extends com.norsaren.apple.bloodline.fragment.HuaDong.BaseFragment {
    
    @BindView(R.id.rcv_cy_list)
    RecyclerView rcv_cy_list;
    @BindView(R.id.relative_null)
    RelativeLayout relative_null;

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // Binds the @BindView fields against the inherited root view mView.
        ButterKnife.bind(this, mView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy. EventBus throws on a second registration of the
        // same subscriber, so this must run once per instance.
        EventBus.getDefault().register(this);//注册事件
        // The cache key is the member endpoint plus the user number, so each account has its own
        // cached list.
        String PerfectData = ACache.get(getActivity()).getAsString("https://api.service-host.example/familyGroup/member"+AppValue.UserNumber);
        if (PerfectData!=null){
            BeanFamilyCy modelCy = Json.toObject(PerfectData, BeanFamilyCy.class);
            // Cached data is drawn at once, and a network refresh then replaces it. Offline with
            // no cache, only a toast is shown and nothing is drawn.
            inView(modelCy);
            if (NetUtil.isNetworkConnected(getActivity()))
                GetCylist(AppValue.UserNumber , 2);
        }else {
            if (NetUtil.isNetworkConnected(getActivity()))
                GetCylist(AppValue.UserNumber , 2);
            else
                ToastUtils.showToast(getActivity(), "请检查网络,网络连接异常~");
        }
    }

    //获取成员
    private void GetCylist(String familyAccount , int state) {
        String URL = "https://api.service-host.example/familyGroup/member";
        // type is 2 for this list; for example, number 1001 gives number=1001&type=2.
        String params = "number="+ familyAccount + "&type=" + state;
        Handler handler = new Handler(msg -> {
            // A GET reply is read from the "get" key.
            String json = msg.getData().getString("get");
            Log.e("json:", json);
            BeanFamilyCy modelCy = Json.toObject(json, BeanFamilyCy.class);
            if (modelCy == null) {
                return false;
            }
            boolean success = modelCy.isState();
            if (!success) {
                ToastUtils.showToast(getActivity(), modelCy.getMsg());
                return false;
            }
            String codes = modelCy.getCode();
            int flag = -1;
            // The hashCode case is confirmed with equals, so only "000" sets flag 0. Case 1 is
            // never set and shares the default toast.
            switch (codes.hashCode()) {
                case 47664:
                    if (codes.equals("000")) {
                        flag = 0;
                    }
                    break;
            }
            switch (flag) {
                case 0://请求成功
                    // Only a "000" reply is cached. The raw JSON is stored so initData can later
                    // parse it with the same bean type.
                    ACache.get(App.getContext()).put("https://api.service-host.example/familyGroup/member"+familyAccount, json, 60 * 60 * 24 * 30 * 12);
                    inView(modelCy);
                    break;
                case 1:
                default:
                    ToastUtils.showToast(getActivity(), modelCy.getMsg());
                    break;
            }
            return false;
        });
        Client.sendGet(URL, params, "1.0.0", handler);
    }

    /**
     * Builds a new layout manager and adapter on every call, so a refresh replaces the whole list.
     */
    private void inView(BeanFamilyCy bean){
        rcv_cy_list.setFocusable(true);
        rcv_cy_list.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rcv_cy_list.setLayoutManager(layoutManager);
        FamilyCydleAdapter bookAdapter = new FamilyCydleAdapter(bean.getData(), getActivity());
        rcv_cy_list.setAdapter(bookAdapter);
        // The empty placeholder is shown only when the member list has no entries.
        if (bean.getData().size() == 0){
            relative_null.setVisibility(View.VISIBLE);
        }else {
            relative_null.setVisibility(View.GONE);
        }
        bookAdapter.buttonSetOnclick(new FamilyCydleAdapter.ButtonInterface() {
            @Override
            public void onclick(View view, int position) {
                //跳转到用户资料
                Intent intent = new Intent(getActivity(), UserMaterialActivity.class);
                Bundle bundle = new Bundle();
                // Each member bean must be Serializable for this cast to succeed. The opened
                // activity receives the bean and Where_up "1" inside the bundle stored under the
                // "data" extra.
                bundle.putSerializable("DataBean", (Serializable) bean.getData().get(position));
                bundle.putString("Where_up" , "1");
                intent.putExtra("data", bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {//当Fragment销毁时因该解除绑定
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the request and its Handler are created there. Any
     * FytgEvent refetches the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FytgEvent event) {
        GetCylist(AppValue.UserNumber , 2);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cy_approval;
    }
}
