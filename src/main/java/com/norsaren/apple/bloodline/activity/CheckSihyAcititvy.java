/*
 * Lists the user's courtyard groups and forwards a tapped row to a screen chosen by the integer
 * "type" extra. Type 2 opens SiheyAlbumActivity with the row's number, and type 3 opens
 * RankingAcitivity with its quadrangle sid. inViewHuan() renders any cached list at once and
 * refreshes from the network when online. GetFamily's callback caches a successful reply and
 * renders it, or switches StatusView to an error, empty or no-network state. Pull-to-refresh and
 * the empty-view retry button both reload.
 */
package com.norsaren.apple.bloodline.activity;

import android.content.Intent;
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

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.CheckShyAdapter;
import com.norsaren.apple.bloodline.bean.BeanFamilyLits;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.shared.Loding.StatusView;
import com.norsaren.apple.bloodline.shared.Loding.StatusViewBuilder;
import com.norsaren.apple.bloodline.utils.NetUtil;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

public class CheckSihyAcititvy extends BaseActivity {
    /**
     * First holds the launching intent. Each row tap then overwrites it with the outgoing intent.
     */
    private Intent intent;
    /**
     * Any value other than 2 or 3, including the default 0, makes row taps do nothing.
     */
    private int type=0;//2 四合院 3 排名
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv_mr_all)
    RecyclerView rv_mr_all;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;//刷新框架
    private StatusView statusView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_sihy);
        ButterKnife.bind(this);
        tv_title.setText("选择四合院");
        // Wraps the view with id refreshLayout, so loading, content, empty and error states can be
        // swapped over it.
        statusView = StatusView.init(this, R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(false);
        // The list ignores touches while refreshing or loading, so a tap cannot land on rows that
        // are about to be replaced.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener(){
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh goes straight to the network and skips the cache. The animation closes
                // after 500 ms, whatever the reply.
                GetFamily();
                refreshLayout.finishRefresh(500);
            }
        });
        intent=getIntent();
        type=intent.getIntExtra("type", 0);
        // This is set before the cached render, which replaces it with the cached list; otherwise
        // GetFamily's callback switches to content, error or empty.
        statusView.showLoadingView();
        inViewHuan();
        statusView.config(new StatusViewBuilder.Builder().setOnEmptyRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //加载中
                statusView.showLoadingView();
                // The retry waits one second on the main looper before re-running the
                // cache-then-network load, and the loading view stays visible meanwhile.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inViewHuan();
                    }
                }, 1000);
            }
        }).build());
    }

    private void inViewHuan(){
        // Unlike the request, this key has no query string. It must match the key written in
        // GetFamily.
        String s= ACache.get(App.getContext()).getAsString("https://api.clan-app.example/familyGroup/own");
        if(s!=null){
            BeanFamilyLits bean= Json.toObject(s, BeanFamilyLits.class);
            // Content is shown before inView, which may still switch to the empty view if the
            // cached list is empty.
            statusView.showContentView();
            inView(bean);
            if(NetUtil.isNetworkConnected(this)) {
                GetFamily();
            }
        }else{
            if(NetUtil.isNetworkConnected(this)) {
                GetFamily();
            }else {
                // Offline with no cache, only a toast appears, and the status view keeps its
                // current state, such as the loading view set in onCreate.
                ToastUtils.showToast(this,"请检查网络,网络连接异常~");
            }
        }
    }
    @OnClick(R.id.lly_back)
    public void lly_back() {
        finish();
    }
    private void GetFamily() {
        // The Handler belongs to the UI thread, so the callback may change views. The body is read
        // from the bundle key "get".
        Client.sendGet("https://api.clan-app.example/familyGroup/own", "","1.0.0", new Handler(msg -> {
            String json = msg.getData().getString("get");
            Log.e("json:", json);
            BeanFamilyLits bean= Json.toObject(json, BeanFamilyLits.class);
            // A body that doesn't parse shows the error view when online and the no-network view
            // otherwise.
            if(bean==null){
                if(NetUtil.isNetworkConnected(this)) {
                    statusView.showErrorView();
                }else {
                    statusView.setNullNetwork();
                }
            }else{
                if(bean.isState()) {
                    // With state true, code "000" is success and any other code shows the error
                    // view. State false shows the empty view.
                    switch (bean.getCode()) {
                        case "000":
                            statusView.showContentView();
                            try {
                                // The lifetime 60*60*24*360 = 31,104,000 seconds, which is 360
                                // days.
                                ACache.get(App.getContext()).put("https://api.clan-app.example/familyGroup/own", json,60*60*24*360);
                                inView(bean);
                            }catch (Exception e){
                            }
                            break;
                        default:
                            statusView.showErrorView();
                            break;
                    }
                }else{
                    statusView.showEmptyView();
                }
            }
            return false;
        }));
    }
    private void inView(BeanFamilyLits bean) {
        // Callers show the content view before calling this, so this check must come after them
        // for the empty view to stay in place.
        if(bean.getData()==null||bean.getData().size()==0){
            statusView.showEmptyView();
        }
        rv_mr_all.setFocusable(true);
        rv_mr_all.setNestedScrollingEnabled(true);
        rv_mr_all.setLayoutManager(new LinearLayoutManager(this));
        CheckShyAdapter adapter = new CheckShyAdapter(bean.getData(),this);
        rv_mr_all.setAdapter(adapter);
        adapter.buttonSetOnclick(new CheckShyAdapter.ButtonInterface() {
            @Override
            public void onclick(View view, int position) {
                // type is read when the row is tapped, so the value taken from the launching
                // intent decides the target screen.
                switch (type){
                    case 2:
                        intent=new Intent(CheckSihyAcititvy.this,SiheyAlbumActivity.class);
                        intent.putExtra("number", bean.getData().get(position).getNumber());
                        startActivity(intent);
                        break;
                    case 3:
                        intent=new Intent(CheckSihyAcititvy.this,RankingAcitivity.class);
                        // The row's quadrangle sid is sent under the key "ancestralOutsideSid",
                        // together with type 3 and a title.
                        intent.putExtra("ancestralOutsideSid", bean.getData().get(position).getQuadrangleSid());
                        intent.putExtra("type", 3);
                        intent.putExtra("tv_title", "四合院");
                        startActivity(intent);
                        break;
                }
            }
        });
    }

}
