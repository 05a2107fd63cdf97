/*
 * Fetches the list for type 0 from the merit book endpoint and shows it in a RecyclerView through
 * WorkBookAdapter. A StatusView wraps the refresh layout to show loading, content and retry
 * states. The first load, pull-to-refresh and both retry buttons all call GetGdBook(0), whose
 * Handler callback parses the reply and chooses between the list and the ll_all placeholder.
 * initData uses statusView, so it depends on initView having created it first.
 */
package com.norsaren.apple.bloodline.fragment.Workbook;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.WorkBookAdapter;
import com.norsaren.apple.bloodline.bean.BeanGdBook;
import com.norsaren.apple.bloodline.fragment.BaseFragment;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.shared.Loding.StatusView;
import com.norsaren.apple.bloodline.shared.Loding.StatusViewBuilder;
import com.norsaren.apple.bloodline.utils.LogUtil;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

public class WorkFragment extends BaseFragment {
    @BindView(R.id.rcv_gdbook_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    //刷新与加载
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Created in initView and used by initData and the response callback, so it stays null until
     * initView has run.
     */
    private StatusView statusView;
    @Override
    protected int getLayoutId() {
        return R.layout.work_fragment;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Keyed to the refresh layout's id, which links the loading, empty and error states to
        // that part of the layout.
        statusView = StatusView.init(rootView,R.id.refreshLayout);

    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initData(Bundle savedInstanceState) {
        // Type 0 is the only type this fragment requests; refresh and both retry paths pass the
        // same value.
        GetGdBook(0);
        refreshLayout.setEnableAutoLoadMore(true);//开启自动加载功能（非必须）setEnableAutoLoadMore
        // Only pull-to-refresh stays active, which is why the onLoadMore override below is left
        // empty.
        refreshLayout.setEnableLoadMore(false);
        //不能加载更多/禁止加载功能setEnableLoadMore
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
            }
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refetches the whole list, then closes the header after a fixed 500 ms whether or
                // not the reply has arrived.
                GetGdBook(0);
                refreshLayout.finishRefresh(500);
                //重置没有数据状态
                refreshLayout.resetNoMoreData();
            }
        });
        // The loading state stays up until the response callback calls showContentView.
        statusView.showLoadingView();
        statusView.config(new StatusViewBuilder.Builder()

                .setOnEmptyRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shows loading first, then refetches after a 1000 ms delay so the spinner
                        // is visible before the request goes out.
                        statusView.showLoadingView();
                        //设置定时器
                        new Handler().postDelayed(

                                new Runnable() {

                                    public void run() {
                                        //execute the task
                                        GetGdBook(0);
                                    }

                                }, 1000);
                    }

                })

                .setOnErrorRetryClickListener(new View.OnClickListener() {

                    @Override

                    public void onClick(View v) {

                        // Same sequence as the empty retry: loading view, a 1000 ms wait, then a
                        // type 0 fetch.
                        statusView.showLoadingView();
                        //设置定时器
                        new Handler().postDelayed(

                                new Runnable() {

                                    public void run() {
                                        //execute the task
                                        GetGdBook(0);
                                    }

                                }, 1000);
                    }

                })

                .build());

    }
    /**
     *
     *
     * 获取功德书
     * **/
    private void GetGdBook(final int type){
        // Sends a GET whose query string is built from the type, for example "type=0" here. The
        // Handler callback receives the reply as a Message whose data bundle holds the body under
        // the key "get".
        Client.sendGet("https://api.bookservice.example/user/meritBook","type="+type,"1.0.0",new Handler(msg -> {
            String json=msg.getData().getString("get");
            LogUtil.e("json:",json);
            // A null result is handled by the outer else branch, which shows the ll_all
            // placeholder without a toast.
            BeanGdBook bb= (BeanGdBook) Json.toObject(json,BeanGdBook.class);
            // Runs before any check, so the loading state is cleared for every reply, including
            // failed or unparseable ones.
            statusView.showContentView();
            if(bb!=null){
                if(bb.isState()){
                    // The code "000" is the only success case; any other code keeps the
                    // placeholder and toasts the server's msg.
                    switch (bb.getCode()){
                        case "000":
                            statusView.showContentView();
                            // ll_all acts as the empty placeholder: it is visible when the list
                            // has zero items and hidden otherwise.
                            if(bb.getData().size()==0){
                                ll_all.setVisibility(View.VISIBLE);
                            }else {
                                ll_all.setVisibility(View.GONE);
                            }
                            mRecyclerView.setNestedScrollingEnabled(false);
                            mRecyclerView.setFocusable(true);
                            // A new layout manager and adapter are built on each reply, so a
                            // refresh replaces the list instead of appending to it.
                            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            // The type is passed on so the adapter knows which list it is showing.
                            WorkBookAdapter mCommonAdapter=new WorkBookAdapter(bb.getData(),getActivity(),type);
                            mRecyclerView.setAdapter(mCommonAdapter);
                            break;
                        default:
                            ll_all.setVisibility(View.VISIBLE);
                            ToastUtils.showToast(getActivity(),bb.getMsg());
                            break;
                    }
                }else {
                    // state false means the request failed, so the placeholder is shown along with
                    // the server message.
                    ll_all.setVisibility(View.VISIBLE);
                    ToastUtils.showToast(getActivity(),bb.getMsg());
                }
            }else {
                ll_all.setVisibility(View.VISIBLE);
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }));
    }

}
