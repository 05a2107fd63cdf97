/*
 * Lists family cemeteries in a RecyclerView, loading them from one of three requests picked by the
 * ViewType argument. Value 0 sends an empty number, 1 asks for accid's cemeteries with type=1, and
 * any other value looks up messageId as jurSid. The first onResume loads; once isPrepared is set,
 * later resumes and visibility hints reload through setUserVisibleHint. Every response is parsed
 * into BeanShyszList and routed either to the status view or to inView, which also collects the
 * entries whose isManager() is true. An EventBus string event then opens a picker of those entries
 * that starts NamelistAddActitivy.
 */
package com.norsaren.apple.bloodline.fragment.MyCemetery;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.NamelistAddActitivy;
import com.norsaren.apple.bloodline.adapter.MyJtTomblistAdapter;
import com.norsaren.apple.bloodline.bean.BeanShyszList;
import com.norsaren.apple.bloodline.fragment.BaseFragment;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.shared.Loding.StatusView;
import com.norsaren.apple.bloodline.shared.Loding.StatusViewBuilder;
import com.norsaren.apple.bloodline.utils.LogUtil;
import com.norsaren.apple.bloodline.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @# 我家族的
 */
public class MyJtTombFragment extends BaseFragment {

    /**
     * Filled by MyJtTombFragment_ViewBinding and set to null again by its unbind.
     */
    @BindView(R.id.rcy_message_list)
    RecyclerView mRecyclerView;

    /**
     * setUserVisibleHint can arrive before the view exists, when statusView and the argument
     * fields are still unset. This flag keeps it from loading until onResume has run once.
     */
    private boolean isPrepared = false;

    private StatusView statusView;

    /**
     * Holds the dialog last built by showList so its item click can dismiss it.
     */
    private AlertDialog alertDialog1;

    /**
     * listName and listId are parallel lists: index i in both refers to the same managed entry.
     * Only inView fills them, and it clears both first.
     */
    private List<String> listName=new ArrayList<>();

    private List<String> listId=new ArrayList<>();

    /**
     * Runs on the main thread. Only the "UpdataJTJP" message reacts, and only when at least one
     * managed entry has loaded, so an empty picker is never shown. Registration happens in
     * onStart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(String msg) {
        if (msg.equals("UpdataJTJP")) {
            if (listName.size() > 0) {
                showList();
            }
        }
    }

    public void showList(){
        // Both arrays come from the parallel lists, so the clicked index maps to the matching id.
        // For example, tapping the second name sends listId.get(1) as the "number" extra.
        String[] Name=listName.toArray(new String[listName.size()]);
        final String[] stringId = listId.toArray(new String[listId.size()]);
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        builder.setTitle("请选择家庭群");
        //    指定下拉列表的显示数据
        builder.setItems(Name, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                Intent CySzcy = new Intent(getActivity(), NamelistAddActitivy.class);
                CySzcy.putExtra("type", 0);
                CySzcy.putExtra("number",stringId[which]);
                startActivity(CySzcy);

                alertDialog1.dismiss();
            }
        });
        alertDialog1 = builder.create();
        alertDialog1.show();
    }

    /**
     * param1 becomes ViewType, param2 accid and param3 messageId; initView reads them back. The
     * int is stored boxed as an Integer, which getInt still returns.
     */
    public static MyJtTombFragment newInstance(int param1, String param2, String param3) {
        MyJtTombFragment fragment = new MyJtTombFragment();
        Bundle args = new Bundle();
        args.putSerializable("ARG_PARAM1", param1);
        args.putSerializable("ARG_PARAM2", param2);
        args.putSerializable("ARG_PARAM3", param3);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Selects the loader: 0, 1, or anything else for the jurisdiction lookup.
     */
    private int ViewType=0;
    private String accid;
    private String messageId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_jtjp_rcy;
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
        // Shows the loading view until the first response switches it to content, empty, error or
        // no-network.
        statusView = StatusView.init(v, R.id.refreshLayout);
        statusView.showLoadingView();
        statusView.config(new StatusViewBuilder.Builder()
                .setEmptyip("没有家庭墓地")
                .setEmptyRetryText("点我刷新")//设置“重试”的文本
                .setOnEmptyRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry shows loading again, then waits 1000 ms on a Handler of the
                        // current (main) thread before rerunning the same loader that ViewType
                        // picked.
                        statusView.showLoadingView();
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                if (ViewType==0) {
                                    GetSzList("");
                                }else if(ViewType==1){
                                    GetMdList(accid);
                                }else{
                                    getzdMdList(messageId);
                                }
                            }
                        }, 1000);
                    }
                }).build());
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every start, while unregistering happens only in onDestroy. The check
        // avoids a second register, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Both shared cemetery ids in AppValue are reset on every resume, before any load.
        AppValue.JiaTCemeterySid = "";
        AppValue.SiMCemeterySid = "";
        if (!isPrepared) {
            isPrepared = true;
            if (ViewType==0) {
                GetSzList("");
            }else if(ViewType==1){
                GetMdList(accid);
            }else{
                getzdMdList(messageId);
            }
        }else {
            // On later resumes the current visibility is fed back in, so a reload happens only if
            // the fragment is visible to the user.
            setUserVisibleHint(getUserVisibleHint());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each qualifying call sends a new request with no cancellation of earlier ones, so quick
        // visibility changes can have several responses arrive, each rebuilding the list.
        if (isPrepared && isVisibleToUser) {
            if (ViewType==0) {
                GetSzList("");
            }else if(ViewType==1){
                GetMdList(accid);
            }else{
                getzdMdList(messageId);
            }
        }
    }

    /**
     * 家庭墓地列表
     */
    private void GetSzList(String number) {
        String url = "https://api.genealogy-service.example/cemetery/list";
        // Called with "" from every path, so the query becomes "number=" with an empty value.
        String Parameter="number=" + number;
        // The Handler is created on the calling (main) thread, so the callback may touch views.
        // The body comes under the "get" key. Returning false lets Handler's own handleMessage run
        // as well.
        Client.sendGet(url,Parameter,"1.1.0",new Handler(msg -> {
            String s=msg.getData().getString("get");
            LogUtil.e("json:",s);
            BeanShyszList shyszList = (BeanShyszList) Json.toObject(s, BeanShyszList.class);
            // A null parse means no usable body. Connectivity decides between the error view and
            // the no-network view.
            if (shyszList == null){
                if (NetUtil.isNetworkConnected(App.getContext())) {
                    statusView.showErrorView();
                } else {
                    statusView.setNullNetwork();
                }
                return false;
            }
            // A false state shows the empty view and toasts the server message. A true state with
            // any code other than "000" gets the same treatment.
            if (!shyszList.isState()){
                statusView.showEmptyView();
                Toast.makeText(mContext, shyszList.getMsg(), Toast.LENGTH_SHORT).show();
                return false;
            }
            switch (shyszList.getCode()) {
                case "000":
                    inView(shyszList);
                    break;
                default:
                    statusView.showEmptyView();
                    Toast.makeText(mContext,shyszList.getMsg(),Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }));
    }

    private void inView(BeanShyszList bean){
        // Clearing both lists first keeps repeated loads from piling up duplicate picker entries.
        listName.clear();
        listId.clear();
        for (int i = 0; i < bean.getData().size(); i++) {
            if (bean.getData().get(i).isManager()){
                listName.add(bean.getData().get(i).getName());
                listId.add(bean.getData().get(i).getNumber());
            }

        }
        // Empty versus content depends on the full data size, not on the managed count. A list
        // with entries but no managers shows its rows, yet the picker event never opens.
        if (bean.getData().size() == 0) {
            statusView.showEmptyView();
        } else {
            statusView.showContentView();
        }
        mRecyclerView.setFocusable(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        // Overrides the default item layout params so rows take full width and wrap their height.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Each load builds a new layout manager and adapter. The adapter gets every entry, managed
        // or not, plus ViewType.
        MyJtTomblistAdapter adapter = new MyJtTomblistAdapter(bean.getData(), getActivity(),ViewType);
        mRecyclerView.setAdapter(adapter);
        adapter.buttonSetOnclick(new MyJtTomblistAdapter.ButtonInterface() {
            @Override
            public void onclick(View view, int position) {
            }
        });
    }

    /**
     * 个人获取
     */
    private void GetMdList(String accid){
        String url = "https://api.genealogy-service.example/user/cemetery";
        // Same user endpoint as MySmTombFragment but with type=1. This is a POST, so the body is
        // read under "post".
        String Parameter="accid="+accid+"&type=1";
        Client.sendPost(url,Parameter,"2.4.0",new Handler(msg -> {
            String s=msg.getData().getString("post");
            LogUtil.e("json:",s);
            BeanShyszList shyszList = (BeanShyszList) Json.toObject(s, BeanShyszList.class);
            if (shyszList == null){
                if (NetUtil.isNetworkConnected(App.getContext())) {
                    statusView.showErrorView();
                } else {
                    statusView.setNullNetwork();
                }
                return false;
            }
            if (!shyszList.isState()){
                statusView.showEmptyView();
                Toast.makeText(mContext, shyszList.getMsg(), Toast.LENGTH_SHORT).show();
                return false;
            }
            switch (shyszList.getCode()) {
                case "000":
                    inView(shyszList);
                    break;
                default:
                    statusView.showEmptyView();
                    Toast.makeText(mContext, shyszList.getMsg(), Toast.LENGTH_SHORT).show();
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
        // type=1 here, where MySmTombFragment sends type=2 to the same lookup.
        String p="jurSid="+jurSid+"&type=1";
        Client.sendGet(url, p,  "2.4.0",new Handler(msg -> {
            String s=msg.getData().getString("get");
            Log.e("json:", s);
            BeanShyszList shyszList = (BeanShyszList) Json.toObject(s, BeanShyszList.class);
            // As in the other two loaders, a null parse shows the error or no-network view, and
            // failures show the empty view plus a toast.
            if (shyszList == null) {
                if (NetUtil.isNetworkConnected(App.getContext())) {
                    statusView.showErrorView();
                } else {
                    statusView.setNullNetwork();
                }
                return false;
            }
            if (!shyszList.isState()){
                statusView.showEmptyView();
                Toast.makeText(App.getContext(), shyszList.getMsg(), Toast.LENGTH_SHORT).show();
                return false;
            }
            switch (shyszList.getCode()) {
                case "000":
                    inView(shyszList);
                    break;
                default:
                    statusView.showEmptyView();
                    Toast.makeText(App.getContext(),shyszList.getMsg(),Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }));
    }
}
