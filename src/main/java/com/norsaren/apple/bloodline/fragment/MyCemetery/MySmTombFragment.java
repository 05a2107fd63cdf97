/*
 * Lists private cemeteries in a RecyclerView, loading them from one of three requests picked by
 * the ViewType argument. Value 0 queries with no parameters, 1 asks for accid's cemeteries with
 * type=2, and 2 looks up messageId as jurSid with type=2. For any other value no request is sent
 * and the loading view stays. Like MyJtTombFragment, the first onResume loads and later resumes
 * and visible hints reload. Responses are parsed into BeanSmMd, and inView installs a
 * MySmTombContAdapter whose button callback opens SouvenirActivity for the tapped entry.
 */
package com.norsaren.apple.bloodline.fragment.MyCemetery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.SouvenirActivity;
import com.norsaren.apple.bloodline.adapter.MySmGenealogyAdapter;
import com.norsaren.apple.bloodline.adapter.MySmTombContAdapter;
import com.norsaren.apple.bloodline.bean.BeanSmMd;
import com.norsaren.apple.bloodline.fragment.BaseFragment;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.shared.Loding.StatusView;
import com.norsaren.apple.bloodline.shared.Loding.StatusViewBuilder;
import com.norsaren.apple.bloodline.utils.LogUtil;
import com.norsaren.apple.bloodline.utils.NetUtil;

/**
 * @ 我的个人
 */
public class MySmTombFragment extends BaseFragment {

    @BindView(R.id.rcy_smgenealogy_list)
    RecyclerView mRecyclerView;

    /**
     * Set from ARG_PARAM1 in initView; only 0, 1 and 2 trigger a load.
     */
    private int ViewType=0;
    private String accid;
    private String messageId;

    /**
     * Stays false until the first onResume, so visibility hints that arrive before the view and
     * arguments are set up do not load.
     */
    private boolean isPrepared = false;
    private MySmGenealogyAdapter mViewAdapter;

    private StatusView statusView;

    public static MySmTombFragment newInstance(int param1, String param2, String param3) {
        MySmTombFragment fragment = new MySmTombFragment();
        Bundle args = new Bundle();
        args.putSerializable("ARG_PARAM1", param1);
        args.putSerializable("ARG_PARAM2", param2);
        args.putSerializable("ARG_PARAM3", param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_smmd_rcy;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // Without arguments, ViewType falls back to 0 and both strings to "".
        ViewType = getArguments() != null ? getArguments().getInt("ARG_PARAM1") : 0;
        accid = getArguments() != null ? getArguments().getString("ARG_PARAM2") : "";
        messageId= getArguments() != null ? getArguments().getString("ARG_PARAM3") : "";
        statusView = StatusView.init(v, R.id.refreshLayout);
        statusView.showLoadingView();
        statusView.config(new StatusViewBuilder.Builder()
                .setEmptyip("没有私密墓地")
                .setEmptyRetryText("点我刷新")//设置“重试”的文本
                .setOnEmptyRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry shows loading again and reruns the ViewType loader after a 1000 ms
                        // delay on the main-thread Handler.
                        statusView.showLoadingView();
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                if (ViewType==0) {
                                    PostCxgenealogy();
                                }else if(ViewType==1){
                                    GetMdList(accid);
                                }else if(ViewType==2){
                                    getzdMdList(messageId);
                                }
                            }
                        }, 1000);
                    }
                }).build());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isPrepared) {
            isPrepared = true;
            if (ViewType==0) {
                PostCxgenealogy();
            }else if(ViewType==1){
                GetMdList(accid);
            }else if(ViewType==2){
                getzdMdList(messageId);
            }
        }else {
            // Later resumes pass the current visibility back in, so a reload happens only while
            // the fragment is visible.
            setUserVisibleHint(getUserVisibleHint());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isPrepared && isVisibleToUser) {
            if (ViewType==0) {
                PostCxgenealogy();
            }else if(ViewType==1){
                GetMdList(accid);
            }else if(ViewType==2){
                getzdMdList(messageId);
            }
        }
    }

    /**
     * 个人私密墓地查询
     */
    private void PostCxgenealogy() {
        String url = "https://api.genealogy-service.example/personalCemetery/query";
        // No query parameters are sent for the personal query.
        String Parameter="";
        Client.sendGet(url,Parameter,"2.4.0",new Handler(msg -> {
            String s=msg.getData().getString("get");
            Log.e("json:",s);
            BeanSmMd bean = (BeanSmMd) Json.toObject(s, BeanSmMd.class);
            if (bean == null) {
                if (NetUtil.isNetworkConnected(App.getContext())) {
                    statusView.showErrorView();
                } else {
                    statusView.setNullNetwork();
                }
                return false;
            }
            if (!bean.isState()){
                statusView.showEmptyView();
                // The response can arrive after the fragment has detached, when getActivity() is
                // null. The toast is then skipped, while the status view still updates.
                if (getActivity() != null) Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                return false;
            }
            switch (bean.getCode()) {
                case "000":
                    inView(bean);
                    break;
                default:
                    statusView.showEmptyView();
                    if (getActivity() != null) Toast.makeText(getActivity(),bean.getMsg(),Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }));
    }

    private void inView(BeanSmMd bean){
        // An empty data list shows the empty view; otherwise the content view is shown.
        if (bean.getData().size()==0){
            statusView.showEmptyView();
        }else{
            statusView.showContentView();
        }
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setFocusable(true);
        // A new layout manager and adapter replace the previous ones on every load.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);

        MySmTombContAdapter mViewAdapter = new MySmTombContAdapter(bean.getData(), mContext,ViewType);
        mRecyclerView.setAdapter(mViewAdapter);

        mViewAdapter.buttonSetOnclick(new MySmTombContAdapter.ButtonInterface() {
            @Override
            public void onclick(View view, int position) {
                // position indexes the same list the adapter received. Integer.parseInt needs a
                // plain decimal sid: for example, "42" is sent as int 42, while a non-numeric sid
                // throws NumberFormatException when tapped. SmCemetery is always sent as 1 from
                // here.
                Intent TombActivity = new Intent(mContext, SouvenirActivity.class);
                TombActivity.putExtra("cemeterySid", Integer.parseInt(bean.getData().get(position).getCemeterySid()));
                TombActivity.putExtra("imagherd",bean.getData().get(position).getAvatar());
                TombActivity.putExtra("tv_name",bean.getData().get(position).getName());//墓主
                TombActivity.putExtra("SmCemetery", 1);
                mContext.startActivity(TombActivity);
            }
        });
    }

    /**
     * 个人获取
     */
    private void GetMdList(String accid){
        String url = "https://api.genealogy-service.example/user/cemetery";
        // Same user endpoint as MyJtTombFragment but with type=2. This is a POST, so the body is
        // read under "post".
        String Parameter="accid="+accid+"&type=2";
        Client.sendPost(url,Parameter,"2.4.0",new Handler(msg -> {
            String s=msg.getData().getString("post");
            LogUtil.e("json:",s);
            BeanSmMd smMd = (BeanSmMd) Json.toObject(s, BeanSmMd.class);
            if (smMd == null){
                if (NetUtil.isNetworkConnected(App.getContext())) {
                    statusView.showErrorView();
                } else {
                    statusView.setNullNetwork();
                }
                return false;
            }
            if (!smMd.isState()){
                statusView.showEmptyView();
                if (getActivity() != null) Toast.makeText(getActivity(), smMd.getMsg(), Toast.LENGTH_SHORT).show();
                return false;
            }
            switch (smMd.getCode()) {
                case "000":
                    inView(smMd);
                    break;
                default:
                    statusView.showEmptyView();
                    if (getActivity() != null) Toast.makeText(getActivity(),smMd.getMsg(),Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }));
    }


    /**
     * @ 族长获取
     */
    private void getzdMdList(String jurSid) {
        String url="https://api.genealogy-service.example/jurisdiction/inquire";
        // Same lookup as MyJtTombFragment but with type=2. The callback handles null, false-state
        // and non-"000" responses like the other loaders.
        String p="jurSid="+jurSid+"&type=2";
        Client.sendGet(url, p,  "2.4.0",new Handler(msg -> {
            String s=msg.getData().getString("get");
            Log.e("json:", s);
            BeanSmMd smMd = (BeanSmMd) Json.toObject(s, BeanSmMd.class);
            if (smMd == null) {
                if (NetUtil.isNetworkConnected(App.getContext())) {
                    statusView.showErrorView();
                } else {
                    statusView.setNullNetwork();
                }
                return false;
            }
            if (!smMd.isState()){
                statusView.showEmptyView();
                if (getActivity() != null) Toast.makeText(getActivity(), smMd.getMsg(), Toast.LENGTH_SHORT).show();
                return false;
            }
            switch (smMd.getCode()) {
                case "000":
                    inView(smMd);
                    break;
                default:
                    statusView.showEmptyView();
                    if (getActivity() != null) Toast.makeText(getActivity(),smMd.getMsg(),Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }));
    }
}
