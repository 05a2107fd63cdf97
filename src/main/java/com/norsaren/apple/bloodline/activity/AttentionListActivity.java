/*
 * Shows the list of accounts the user follows and lets the user unfollow them. On creation it
 * shows a loading state and posts a follow query; the reply handler parses it into BeanAttenList
 * and picks the error, no-network, empty or content state. On success it copies each record,
 * except the user's own account, into `list` and binds that list to Home_attenlist_Adapter.
 * Tapping a row's button opens a confirm dialog, and confirming sends the unfollow request and
 * removes the row. A successful unfollow is broadcast on EventBus as an HpAttenGiftsEvent.
 */
package com.norsaren.apple.bloodline.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.Home_attenlist_Adapter;
import com.norsaren.apple.bloodline.bean.BeanAttenList;
import com.norsaren.apple.bloodline.bean.BeanHappyLike;
import com.norsaren.apple.bloodline.comment.HpAttenGiftsEvent;
import com.norsaren.apple.bloodline.dialog.SingleButDialog;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.shared.Loding.StatusView;
import com.norsaren.apple.bloodline.shared.Loding.StatusViewBuilder;
import com.norsaren.apple.bloodline.utils.NetUtil;
import com.norsaren.apple.bloodline.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AttentionListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.rcy_attention)
    RecyclerView rcy_attention;
    Home_attenlist_Adapter avatarAdapter;
    /**
     * Backs the adapter and is indexed by adapter position, so the unfollow handler's `position`
     * must refer to this list.
     */
    List<BeanAttenList.DataBean.RecordBean> list = new ArrayList<>();
    private StatusView statusView;

    @OnClick(R.id.lly_back)
    public void lly_back(){
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atten_home_list);
        ButterKnife.bind(this);

        tv_title.setText("关注人列表");

        // The status view is bound to the refreshLayout id and starts in the loading state until
        // the first reply picks another state.
        statusView = StatusView.init(this, R.id.refreshLayout);
        statusView.showLoadingView();
        statusView.config(new StatusViewBuilder.Builder()
                .setOnEmptyRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        statusView.showLoadingView();
                        // On retry from the empty state it shows loading again and reissues the
                        // query after a 1000 ms delay on the main looper.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                attentionlist();
                            }
                        }, 1000);

                    }
                })
                .build());
        attentionlist();
    }

    private void attentionlist() {
        // The callback runs on the thread that creates this Handler, here the UI thread. Every
        // branch returns false, so the message is not marked as handled.
        Client.sendPost("https://api.app.example/follow/query","size=200" , "2.3.0", new Handler(msg -> {
            String json = msg.getData().getString("post");
            Log.e("json:", json);
            BeanAttenList bean = (BeanAttenList) Json.toObject(json, BeanAttenList.class);
            // A null parse result is shown as a server error when the device reports a connection,
            // otherwise as the no-network state.
            if (bean == null) {
                if (NetUtil.isNetworkConnected(AttentionListActivity.this)) {
                    statusView.showErrorView();
                } else {
                    statusView.setNullNetwork();
                }
                return false;
            }
            // A reply whose state flag is false is shown as an empty list, not as an error.
            if (!bean.isState()) {
                statusView.showEmptyView();
                return false;
            }
            // Only code "000" counts as success; any other code shows the error view.
            switch (bean.getCode()) {
                case "000":
                    statusView.showContentView();

                    for (int i=0;i<bean.getData().getRecord().size();i++){
                        // Skips the entry whose accid equals AppValue.UserAccID, so the user never
                        // appears in their own follow list. Kept entries are copied with only
                        // name, avatar and accid.
                        if(!bean.getData().getRecord().get(i).getWangyicloudAccid().equals(AppValue.UserAccID)){
                            BeanAttenList.DataBean.RecordBean temp=new BeanAttenList.DataBean.RecordBean();
                            temp.setName(bean.getData().getRecord().get(i).getName());
                            temp.setAvatar(bean.getData().getRecord().get(i).getAvatar());
                            temp.setWangyicloudAccid(bean.getData().getRecord().get(i).getWangyicloudAccid());
                            list.add(temp);
                        }
                    }

                    // The adapter is still created below when nothing was kept, so the empty view
                    // and an empty list both get set up.
                    if(list == null || list.size() == 0){
                        statusView.showEmptyView();
                    }

                    rcy_attention.setFocusable(true);
                    rcy_attention.setNestedScrollingEnabled(true);
                    rcy_attention.setLayoutManager(new LinearLayoutManager(this));
                    avatarAdapter = new Home_attenlist_Adapter(list, this);
                    rcy_attention.setAdapter(avatarAdapter);//添加适配器
                    avatarAdapter.buttonSetOnclick(new Home_attenlist_Adapter.ButtonInterface() {
                        @Override
                        public void onclick(View view, int position) {
                            // SingleButDialog.instance is a shared static, so it is replaced on
                            // each tap and the listeners below act on the dialog just built.
                            SingleButDialog.instance = null;
                            SingleButDialog.instance = new SingleButDialog(AttentionListActivity.this);
                            SingleButDialog.instance.loadDialog("温馨提示", "确认不再关注？", "取消", "确认");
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
                                    // The accid is read from `list` before any removal, because
                                    // after removal `position` would point at the next row.
                                    PostAttention(list.get(position).getWangyicloudAccid(), position);
                                    list.remove(bean.getData().getRecord().get(position));
                                    // The row leaves the adapter at once, whatever the unfollow
                                    // reply later turns out to be.
                                    avatarAdapter.removeList(position);
                                }
                            });
                        }
                    });
                    break;
                default:
                    statusView.showErrorView();
            }
            return false;
        }));
    }

    /**
     * Posts the unfollow request for one accid and reports the outcome by toast. On code "000" it
     * also tells other subscribers through EventBus.
     */
    final void PostAttention(String accid,int position) {
        Client.sendPost("https://api.app.example/follow/reduce", "accid=" + accid, "2.3.0", new Handler(msg -> {
            String json = msg.getData().getString("post");
            Log.e("json:", json);
            BeanHappyLike duanZiBean = (BeanHappyLike) Json.toObject(json, BeanHappyLike.class);
            // An unparseable reply ends silently, with no toast and no event.
            if (duanZiBean == null) {
                return false;
            }
            if (!duanZiBean.isState()) {
                Toast.makeText(AttentionListActivity.this, duanZiBean.getMsg(), Toast.LENGTH_SHORT).show();
                return false;
            }
            switch (duanZiBean.getCode()) {
                case "000":
                    // The event carries the accid and the value 2 so subscribers can update their
                    // own state for that account.
                    EventBus.getDefault().post(new HpAttenGiftsEvent(accid, 2));
                    Toast.makeText(AttentionListActivity.this, "取消关注成功", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    ToastUtils.showToast(App.getContext(), duanZiBean.getMsg());
                    break;
            }
            return false;
        }));
    }

}
