/*
 * Shows the system-message list built from a server query. onCreate binds views, registers for
 * EventBus string events and sets up a StatusView over the scroll area, with a loading state and
 * an empty state whose retry reloads after a one-second pause. On each onResume it clears the
 * SDK's unread count for system messages and calls PostApplication. That method's Handler callback
 * parses the reply into BeanSqList and, on code "000", lets InViewInfos pick the empty or content
 * view and install a new adapter. An EventBus post of "SystemActivity" triggers the same reload,
 * and onDestroy undoes the registration made in onCreate.
 */
package com.norsaren.apple.bloodline.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.SystemMessageAdapter;
import com.norsaren.apple.bloodline.adapter.SystemMessageAdapters;
import com.norsaren.apple.bloodline.bean.BeanSqList;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.shared.Loding.StatusView;
import com.norsaren.apple.bloodline.shared.Loding.StatusViewBuilder;
import com.norsaren.apple.bloodline.utils.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MySystemActitivy extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rcy_message_list)
    RecyclerView mRecyclerView;
    private StatusView statusView;


    /**
     * Ids recorded by duplicateFilter; nothing in this class removes them, so an id counts as seen
     * for the life of the activity.
     */
    private Set<Long> itemIds = new HashSet<>();

    private Set<String> addFriendVerifyRequestAccounts = new HashSet<>();
    private Observer<Integer> sysMsgUnreadCountChangedObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer unreadCount) {
            Toast.makeText(MySystemActitivy.this, "", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_system);
        ButterKnife.bind(this);
        tv_title.setText("系统消息");
        EventBus.getDefault().register(this);
        statusView = StatusView.init(MySystemActitivy.this, R.id.ScrollView);
        // Loading is shown first, so it stays visible while the first reply from onResume's
        // request is pending.
        statusView.showLoadingView();
        statusView.config(new StatusViewBuilder.Builder()
                .setEmptyip("暂时没有系统消息")
                .setEmptyRetryText("点我刷新")
                .setOnEmptyRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        statusView.showLoadingView();
                        // The retry waits one second (1000 ms) on the main thread before
                        // requesting again, and the loading view stays up in between.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                PostApplication();
                            }
                        }, 1000);
                    }
                })
                .build());
    }

    /**
     * 处理数据变化事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(String msg) {
        // Other strings on the bus are ignored; a post of "SystemActivity" refetches the list on
        // the main thread, as the subscription's ThreadMode.MAIN asks.
        if (msg.equals("SystemActivity")) {
            PostApplication();
        }
    }

    /**
     * 回调
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the unread count is reset and the list refetched
        // even when coming back from another activity.
        NIMClient.getService(SystemMessageService.class)
                .resetSystemMessageUnreadCount(); // 清除系统消息未读状态
        PostApplication();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void InViewInfos(BeanSqList beanSqList) {
        // Zero entries shows the empty view with its retry text; the RecyclerView is still set up
        // in both cases, so a later reply replaces it.
        if (beanSqList.getData().size() == 0) {
            statusView.showEmptyView();
        } else {
            statusView.showContentView();
        }

        // Nested scrolling is off so the list scrolls along with the enclosing scroll area instead
        // of on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));  //列表显示的形式
        // A new adapter is built for each reply, so the whole list is redrawn from the server
        // entries in the order the reply gives them.
        SystemMessageAdapters rsa = new SystemMessageAdapters(beanSqList.getData(), MySystemActitivy.this);
        mRecyclerView.setAdapter(rsa);
    }

    private void InViewInfo(BeanSqList beanSqList) {
        List<SystemMessage> items = NIMClient.getService(SystemMessageService.class).querySystemMessagesBlock(0, 20);
        for (SystemMessage item : items) {
            if (duplicateFilter(item)) {
                continue;
            }

            if (addFriendVerifyFilter(item)) {
                continue;
            }
        }
        for (int i = 0; i < beanSqList.getData().size(); i++) {
            SystemMessage message = new SystemMessage();
            message.setMessageId(beanSqList.getData().get(i).getJurSid());
            message.setFromAccount(beanSqList.getData().get(i).getWangyicloudAccid() == null ? "" : beanSqList.getData().get(i).getWangyicloudAccid());
            message.setTime(beanSqList.getData().get(i).getApplyTime());
            // A null state is treated as "0"; then "0" maps to init, "1" to passed and any other
            // value to declined.
            String state = beanSqList.getData().get(i).getState() == null ? "0" : beanSqList.getData().get(i).getState();
            if (state.equals("0")) {
                message.setStatus(SystemMessageStatus.init);
            } else if (state.equals("1")) {
                message.setStatus(SystemMessageStatus.passed);
            } else {
                message.setStatus(SystemMessageStatus.declined);
            }
            JSONObject jo = new JSONObject();
            jo.put("type", beanSqList.getData().get(i).getType());
            jo.put("reason", beanSqList.getData().get(i).getReason());
            message.setAttach(jo.toJSONString());
            items.add(message);
        }

        // 排序
        sortRecentContacts(items);

        if (items.size() == 0) {
            statusView.showEmptyView();
        } else {
            statusView.showContentView();
        }
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));  //列表显示的形式
        SystemMessageAdapter rsa = new SystemMessageAdapter(items, MySystemActitivy.this);
        mRecyclerView.setAdapter(rsa);
    }

    /**
     * **************************** 排序 ***********************************
     */
    private void sortRecentContacts(List<SystemMessage> list) {
        if (list.size() == 0) {
            return;
        }
        Collections.sort(list, new Comparator<SystemMessage>() {

            @Override
            public int compare(SystemMessage o1, SystemMessage o2) {
                // Newest first: with times 300 and 500 the 500 message comes first; Long.compare
                // avoids the overflow that subtracting two longs could give.
                return Long.compare(o2.getTime(), o1.getTime());
            }
        });
    }

    @OnClick(R.id.lly_back)
    public void finishActivity() {
        finish();
    }

    private boolean duplicateFilter(SystemMessage systemMessage) {
        // Returns true when the id was seen before; otherwise records it, so the first call for an
        // id answers false and every later one answers true.
        if (itemIds.contains(systemMessage.getMessageId())) {
            return true;
        }

        itemIds.add(systemMessage.getMessageId());

        return false;
    }

    @SuppressWarnings("unused")
    private void registerSystemMessageObservers(boolean register) {
        NIMClient.getService(SystemMessageObserver.class).observeUnreadCountChange(sysMsgUnreadCountChangedObserver, register);
    }

    private void PostApplication() {
        final Activity activity = this;
        String url = "https://api.service.example/jurisdiction/query";
        // A null parse shows the empty view. A false state shows the server msg and the empty view.
        // Any other code than "000" shows the server msg. Only "000" renders the list.
        Client.sendGet(url, "", "2.4.0", new Handler(new Handler.Callback() {
            String j;

            @Override
            public boolean handleMessage(Message msg) {
                // The reply body is read from the "get" key of the message's data and logged
                // before parsing.
                j = msg.getData().getString("get");
                LogUtil.e("json:", j);
                BeanSqList beanSqList = Json.toObject(j, BeanSqList.class);
                if (beanSqList == null) {
                    statusView.showEmptyView();
                    return false;
                }
                if (!beanSqList.isState()) {
                    Toast.makeText(activity, beanSqList.getMsg(), Toast.LENGTH_SHORT).show();
                    statusView.showEmptyView();
                    return false;
                }
                String code = beanSqList.getCode();
                switch (code) {
                    case "000":
                        InViewInfos(beanSqList);
                        break;
                    default:
                        Toast.makeText(activity, beanSqList.getMsg(), Toast.LENGTH_SHORT).show();
                        break;
                }
                return false;
            }
        }));

    }

    private boolean addFriendVerifyFilter(SystemMessage message) {
        return false;
    }

    /**
     * 是否合并好友请求
     */
    private static final boolean MERGE_ADD_FRIEND_VERIFY = false;
}
