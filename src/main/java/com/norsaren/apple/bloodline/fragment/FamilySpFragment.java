/*
 * Shows the current user's family group members of type 1, using the same cache-then-network flow
 * as the type 2 list. It stores them under a separate cache key ending in "member1", so the two
 * lists do not overwrite each other. inView() loads the cached copy and requests an update, and
 * the retry text reruns it. The latest list is kept in beanList with its adapter, so a FytgEvent
 * can flip one member's adopt flag in place. The String event "FamilyCydleAdapter" triggers a
 * fresh request.
 */
package com.norsaren.apple.bloodline.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.FamilyCybyAdapter;
import com.norsaren.apple.bloodline.bean.BeanFamilySp;
import com.norsaren.apple.bloodline.comment.FytgEvent;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.NetUtil;
import com.norsaren.apple.bloodline.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilySpFragment extends com.norsaren.apple.bloodline.fragment.HuaDong.BaseFragment {
    /**
     * Holds the list the adapter shows; it is null until inView(bean) has run once.
     */
    private List<BeanFamilySp.DataBean> beanList;
    @BindView(R.id.rcv_cy_list)
    RecyclerView rcv_cy_list;
    @BindView(R.id.relative_null)
    RelativeLayout relative_null;
    @BindView(R.id.sv_empty_retry)
    TextView sv_empty_retry;

    /**
     * Kept so the event handler can notify the current adapter; it is replaced on each redraw.
     */
    private FamilyCybyAdapter bookAdapter;
    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, mView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);//注册事件
        inView();
        // Retry repeats both the cache read and the network request.
        sv_empty_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inView();
            }
        });
    }

    private void inView(){
        // When a cached copy exists, it is drawn before the request, so the old data shows until
        // the reply arrives.
        String PerfectData = ACache.get(getActivity()).getAsString("https://api.service-host.example/familyGroup/member1"+AppValue.UserNumber);
        if (PerfectData!=null){
            BeanFamilySp modelCy = Json.toObject(PerfectData, BeanFamilySp.class);
            inView(modelCy);
            if (NetUtil.isNetworkConnected(getActivity()))
                GetCylist(AppValue.UserNumber , 1);
        }else {
            if (NetUtil.isNetworkConnected(getActivity()))
                GetCylist(AppValue.UserNumber , 1);
            else
                ToastUtils.showToast(getActivity(), "请检查网络,网络连接异常~");
        }
    }

    //获取成员
    private void GetCylist(String familyAccount , int state) {
        String URL = "https://api.service-host.example/familyGroup/member";
        // type is 1 here; for example, number 1001 gives number=1001&type=1.
        String params = "number="+ familyAccount + "&type=" + state;
        Handler handler = new Handler(msg -> {
            String json = msg.getData().getString("get");
            Log.e("json:", json);
            BeanFamilySp modelCy = Json.toObject(json, BeanFamilySp.class);
            if (modelCy == null) {
                return false;
            }
            boolean success = modelCy.isState();
            if (!success) {
                ToastUtils.showToast(App.getContext(), modelCy.getMsg());
                return false;
            }
            String codes = modelCy.getCode();
            int flag = -1;
            // Only a code equal to "000" sets flag 0. Other codes with state true show the server
            // message.
            switch (codes.hashCode()) {
                case 47664:
                    if (codes.equals("000")) {
                        flag = 0;
                    }
                    break;
            }
            switch (flag) {
                case 0://请求成功
                    // The raw JSON is cached so the next inView() can parse it with BeanFamilySp.
                    ACache.get(App.getContext()).put("https://api.service-host.example/familyGroup/member1"+familyAccount, json, 60 * 60 * 24 * 30 * 12);
                    inView(modelCy);
                    break;
                case 1:
                default:
                    ToastUtils.showToast(App.getContext(), modelCy.getMsg());
                    break;
            }

            return false;
        });
        Client.sendGet(URL, params, "1.0.0", handler);
    }

    private void inView(BeanFamilySp bean){
        // beanList is the same list passed to the adapter below, and the event handler edits it by
        // position.
        beanList = bean.getData();
        rcv_cy_list.setFocusable(true);
        rcv_cy_list.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rcv_cy_list.setLayoutManager(layoutManager);
        bookAdapter = new FamilyCybyAdapter(beanList, getActivity());
        rcv_cy_list.setAdapter(bookAdapter);
        if (bean.getData().size() == 0){
            relative_null.setVisibility(View.VISIBLE);
        }else {
            relative_null.setVisibility(View.GONE);
        }
        // Row button clicks are accepted but do nothing here.
        bookAdapter.buttonSetOnclick(new FamilyCybyAdapter.ButtonInterface() {
            @Override
            public void onclick(View view, int position) {
            }
        });
    }

    @Override
    public void onDestroy() {//当Fragment销毁时因该解除绑定
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FytgEvent event) {
        // mPos indexes beanList, so it must fall within the list drawn last. The whole adapter is
        // then refreshed.
        int mPos = event.getmPos();
        boolean mContPL = event.ismContPL();
        beanList.get(mPos).setAdopt(mContPL);
        bookAdapter.notifyDataSetChanged();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(String date) {
        if (date.equals("FamilyCydleAdapter")){
            GetCylist(AppValue.UserNumber , 1);
        }
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cy_approval;
    }
}
