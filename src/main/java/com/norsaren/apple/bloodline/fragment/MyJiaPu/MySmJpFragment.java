/*
 * Shows a list of genealogy records in a RecyclerView, loaded from one of three requests chosen by
 * ViewType: 0 queries the user's own catalogue, 1 queries the account in accid, and any other
 * value queries by messageId. Each response is parsed into BeanSmGenealogy and moves statusView
 * between loading, error, no-network, empty and content states, while a "000" code hands the data
 * to inViewRecy. The first load runs on the first onResume, and later loads run whenever the
 * fragment becomes visible or the empty view's retry button is pressed. Long-pressing a row asks
 * for confirmation, then calls the delete request and removes that row from the adapter on
 * success.
 */
package com.norsaren.apple.bloodline.fragment.MyJiaPu;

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
import com.norsaren.apple.bloodline.activity.FamilyTreeActivity;
import com.norsaren.apple.bloodline.adapter.MySmGenealogyAdapter;
import com.norsaren.apple.bloodline.adapter.MyTeamInfoAdapter;
import com.norsaren.apple.bloodline.bean.BeanSmGenealogy;
import com.norsaren.apple.bloodline.dialog.SingleButDialog;
import com.norsaren.apple.bloodline.fragment.BaseFragment;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.shared.Loding.StatusView;
import com.norsaren.apple.bloodline.shared.Loding.StatusViewBuilder;
import com.norsaren.apple.bloodline.utils.NetUtil;

public class MySmJpFragment extends BaseFragment {
    private String  messageId;
    private String  accid;
    /**
     * Picks which request every reload sends: 0, 1, or anything else; it is read from ARG_PARAM1
     * in initView.
     */
    private int ViewType = 0;

    @BindView(R.id.rcy_smgenealogy_list)
    RecyclerView      mRecyclerView;
    private StatusView statusView;

    private MySmGenealogyAdapter mViewAdapter;
    /**
     * 是否可以加载数据
     */
    private boolean isPrepared = false;


    /**
     * The int goes under ARG_PARAM1 and the two strings under ARG_PARAM2 and ARG_PARAM3, which
     * initView reads back as accid and messageId; for example, newInstance(1, "a", "") leads to
     * Postgenealogy("a").
     */
    public static MySmJpFragment newInstance(int paramInt,String paramString1,String paramString2) {
        MySmJpFragment  localAllOrderFragment = new MySmJpFragment();
        Bundle localBundle = new Bundle();
        localBundle.putSerializable("ARG_PARAM1", paramInt);
        localBundle.putSerializable("ARG_PARAM2", paramString1);
        localBundle.putSerializable("ARG_PARAM3", paramString2);
        localAllOrderFragment.setArguments(localBundle);
        return localAllOrderFragment;
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        // Without arguments the fragment falls back to ViewType 0 with empty ids, so it queries
        // the user's own catalogue.
        ViewType = getArguments() != null ? getArguments().getInt("ARG_PARAM1") : 0;
        accid = getArguments() != null ? getArguments().getString("ARG_PARAM2") : "";
        messageId = getArguments() != null ? getArguments().getString("ARG_PARAM3") : "";

        statusView = StatusView.init(root, R.id.refreshLayout);
        // The loading view stays up until one of the request callbacks switches it to another
        // state.
        statusView.showLoadingView();
        statusView.config(new StatusViewBuilder.Builder()
                .setEmptyip("没有家庭家谱")
                .setEmptyRetryText("点我刷新")
                .setOnEmptyRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        statusView.showLoadingView();
                        // Waits 1000 ms on the main thread before running the same three-way
                        // dispatch as onResume, so the loading view shows for at least that
                        // second.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (ViewType==0){
                                    PostCxgenealogy();
                                }else if (ViewType==1){
                                    Postgenealogy(accid);

                                }else {
                                    getgenealogy(messageId);
                                }

                            }
                        }, 1000);
                    }
                }).build());

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Both shared static ids in AppValue are reset to empty strings on every resume, before
        // any request goes out.
        AppValue.SiMNumberId="";
        AppValue.JiaTNumberId="";
        if (!isPrepared) {
            isPrepared = true;
            if (ViewType==0){
                PostCxgenealogy();
            }else if (ViewType==1){
                Postgenealogy(accid);

            }else {
                getgenealogy(messageId);
            }
        } else {
            // On later resumes the current hint is passed back in, so a reload happens only if the
            // fragment is visible.
            setUserVisibleHint(getUserVisibleHint());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hint changes that arrive before the first onResume are ignored, so no request can touch
        // statusView before initView has set it up.
        if (isPrepared && isVisibleToUser) {
            if (ViewType==0){
                PostCxgenealogy();
            }else if (ViewType==1){
                Postgenealogy(accid);
            }else {
                getgenealogy(messageId);
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_simp_rcy;
    }
    //查询家谱
    private void PostCxgenealogy() {
        // Sends a GET with an empty query string and reads the response text from the message data
        // under "get"; returning false lets the Handler's default handleMessage run, which does
        // nothing.
        Client.sendGet("https://api.familyapp.example/personalGenealogy/catalogue/query", "", "2.4.0", new Handler(msg -> {
            String judge = msg.getData().getString("get");
            Log.e("json:", judge);
            BeanSmGenealogy bean = Json.toObject(judge, BeanSmGenealogy.class);
            // A null bean means the text could not be parsed; connectivity then decides between
            // the error view when online and the no-network view when offline.
            if (bean == null) {
                if (NetUtil.isNetworkConnected(App.getContext())) {
                    statusView.showErrorView();
                } else {
                    statusView.setNullNetwork();
                }

                return false;
            }
            if (!bean.isState()) {
                statusView.showEmptyView();
                // The activity check avoids a toast when the fragment is no longer attached by the
                // time the response arrives.
                if (getActivity() != null) Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                return false;
            }
            //当为"000"的时候代表状态成功,请求到数据
            switch (bean.getCode()) {
                case "000":
                    inViewRecy(bean);
                    break;
                // Any code other than "000" is treated like a failed state: empty view plus the
                // server's message.
                default:
                    statusView.showEmptyView();
                    if (getActivity() != null) Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }));
    }

    /**
     * Each call builds a new layout manager and adapter from this bean, so every reload replaces
     * the whole list rather than merging into it.
     */
    private void inViewRecy(final BeanSmGenealogy bean) {
        // An empty data list still gets an adapter, but the empty view is shown in place of the
        // content.
        if (bean.getData().size() == 0) {
            statusView.showEmptyView();
        } else {
            statusView.showContentView();
        }
        // Nested scrolling and focus are turned off on the list.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));//这里用线性显示
        mViewAdapter = new MySmGenealogyAdapter(bean.getData(), getActivity(), ViewType);
        mRecyclerView.setAdapter(mViewAdapter);
        // The button handler indexes the same bean.getData() list that was given to the adapter,
        // so the position maps straight to a record; it opens FamilyTreeActivity with that
        // record's number and name and numberType 1.
        mViewAdapter.buttonSetOnclick(new MySmGenealogyAdapter.ButtonInterface() { //设置buttonInterface
            @Override
            public void onclick(View view, int position) {
                //查看详情
                Intent intent = new Intent(getActivity(), FamilyTreeActivity.class);
                intent.putExtra("number", bean.getData().get(position).getNumber());
                intent.putExtra("quadrangName", bean.getData().get(position).getName());
                intent.putExtra("numberType", 1);
                startActivity(intent);

            }
        });
        mViewAdapter.setOnViewItemClickListener(new MyTeamInfoAdapter.OnItemClickListener() {
            @Override
            public void onLongClick(int position) {
                // The dialog is held in the static SingleButDialog.instance, so it is replaced on
                // each long press to bind the buttons to the record pressed this time.
                SingleButDialog.instance = null;
                SingleButDialog.instance = new SingleButDialog(mContext);
                SingleButDialog.instance.loadDialog("请确认", "确认删除私人家谱 " + bean.getData().get(position).getName() + " 吗？", "取消", "确定");
                SingleButDialog.instance.negativeOnclick(new SingleButDialog.NegativeInterface() {
                    @Override
                    public void onclick(View view) {
                        SingleButDialog.instance.removeDialog();
                    }
                });
                SingleButDialog.instance.positiveOnclick(new SingleButDialog.PositiveInterface() {
                    @Override
                    public void onclick(View view) {
                        SingleButDialog.instance.removeDialog();
                        //删除
                        PostDeleteGenealogy(bean.getData().get(position).getNumber(), position);

                    }
                });
            }

        });

    }


    //查询他人的家谱
    private void Postgenealogy(String theirAccid) {

        // Sends a POST with accid and type=2 as the body; unlike the GET calls, the response text
        // is read under the "post" key, and the rest of the handling matches PostCxgenealogy.
        Client.sendPost("https://api.familyapp.example/user/genealogy", "accid=" + theirAccid + "&type=2", "2.4.0", new Handler(msg -> {
            String judge = msg.getData().getString("post");
            Log.e("json:", judge);
            BeanSmGenealogy bean = Json.toObject(judge, BeanSmGenealogy.class);
            if (bean == null) {
                if (NetUtil.isNetworkConnected(App.getContext())) {
                    statusView.showErrorView();
                } else {
                    statusView.setNullNetwork();
                }

                return false;
            }
            if (!bean.isState()) {
                statusView.showEmptyView();
                if (getActivity() != null) Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                return false;
            }
            //当为"000"的时候代表状态成功,请求到数据
            switch (bean.getCode()) {
                case "000":
                    inViewRecy(bean);
                    break;
                default:
                    statusView.showEmptyView();
                    if (getActivity() != null) Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }));
    }

    //删除家谱
    private void PostDeleteGenealogy(final String spid, final int mPositon) {
        // A null bean or a failed state leaves the list as it is, and only a failed state shows a
        // toast; nothing changes the status view here.
        Client.sendGet("https://api.familyapp.example/personalGenealogy/catalogue/delete", "number=" + spid, "2.4.0", new Handler(msg -> {
            String judge = msg.getData().getString("get");
            Log.e("json:", judge);
            BeanSmGenealogy bean = Json.toObject(judge, BeanSmGenealogy.class);
            if (bean == null) {
                return false;
            }
            if (!bean.isState()) {
                if (getActivity() != null) Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                return false;
            }
            //当为"000"的时候代表状态成功,请求到处理
            switch (bean.getCode()) {
                case "000":
                    // Removes the row at the position captured when the long press happened.
                    mViewAdapter.removeList(mPositon);
                    break;
                default:
                    if (getActivity() != null) Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }));
    }

    //通过messageId获取家谱
    private void getgenealogy(String messageId) {

        // Sends a GET with jurSid set to messageId and type=2, and handles the response the same
        // way as PostCxgenealogy.
        Client.sendGet("https://api.familyapp.example/jurisdiction/inquire", "jurSid="+messageId+"&type=2", "2.4.0", new Handler(msg -> {
            String judge = msg.getData().getString("get");
            Log.e("json:", judge);
            BeanSmGenealogy bean = Json.toObject(judge, BeanSmGenealogy.class);
            if (bean == null) {
                if (NetUtil.isNetworkConnected(App.getContext())) {
                    statusView.showErrorView();
                } else {
                    statusView.setNullNetwork();
                }

                return false;
            }
            if (!bean.isState()) {
                statusView.showEmptyView();
                if (getActivity() != null) Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                return false;
            }
            //当为"000"的时候代表状态成功,请求到数据
            switch (bean.getCode()) {
                case "000":
                    inViewRecy(bean);
                    break;
                default:
                    statusView.showEmptyView();
                    if (getActivity() != null) Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }));

    }

}
