/*
 * Shows the recent conversations that belong to family teams, read from the NIM SDK's local cache,
 * and lets the user open, delete, pin or block them. onCreate binds the views, then loadRecentList
 * queries recent contacts. It drops unpinned entries with no sender, splits teams by their
 * extension, and puts the family-team sessions into mContactList before rebuilding the adapter on
 * that list. The SDK observers built in initListener are registered in onResume and unregistered
 * in onDestroy; a recent-contact change runs refreshRecentList and then a full reload. A long
 * press opens a FloatMenu at the touch point saved by dispatchTouchEvent, and each menu action
 * finds its row again by contact id before acting.
 */
package com.norsaren.apple.bloodline.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.MyToChatAdapter;
import com.norsaren.apple.bloodline.bean.RecentContactBean;
import com.norsaren.apple.bloodline.comment.MyTeamEvent;
import com.norsaren.apple.bloodline.dialog.popup.TeanUserWindow;
import com.norsaren.apple.bloodline.handler.NimFriendHandler;
import com.norsaren.apple.bloodline.handler.NimUserHandler;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.Fwx_menu.FloatMenu;
import com.norsaren.apple.bloodline.utils.Team.CommonUtil;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.norsaren.apple.bloodline.utils.Utils;
import com.norsaren.apple.bloodline.utils.UtilsSubscript;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TeamFamilyActivity extends BaseActivity {
    private static final String TAG = "TeamFamilyActivity";
    /**
     * ButterKnife fills these view fields in onCreate, before loadRecentList and before onResume
     * registers the observers, so every callback that touches them runs after binding.
     */
    @BindView(R.id.rcv_message_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.lin_menu_btn)
    LinearLayout lin_menu_btn;
    @BindView(R.id.tv_network_status)
    TextView tv_network_status;
    @BindView(R.id.sv_empty_retry)
    TextView sv_empty_retry;
    @BindView(R.id.lin_null_xs)
    LinearLayout lin_null_xs;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private MyToChatAdapter mViewAdapter;
    /**
     * Index of the long-pressed row; findSelected rewrites it from mSelectedId, because the list
     * may be reordered or shortened while the menu is open.
     */
    private int mPosition;
    /**
     * Contact id captured at long press; it is the stable key that menu actions use to locate
     * their row.
     */
    private String mSelectedId;
    private Observer<List<RecentContact>> mObserver;
    private Observer<List<IMMessage>> mMsgReceiveObserver;
    private Observer<IMMessage> mMsgStatusObserver;
    /**
     * Backing list handed to each new MyToChatAdapter; the code edits it in place (clear, addAll,
     * sort, insert) and then asks the adapter to refresh.
     */
    private List<RecentContactBean> mContactList;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, used as the anchor where the FloatMenu
     * appears.
     */
    private Point point = new Point();
    /**
     * Maps login status codes to the network banner; codes not tested here leave the banner as it
     * was.
     */
    private Observer<StatusCode> observer = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            if (code == StatusCode.LOGINED) {
                // 连接成功，隐藏
                Handler handler = new Handler();
                // Hiding is posted 200 ms later on a Handler of the current thread, while the
                // error states below update the banner at once.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_network_status.setVisibility(View.GONE);
                    }
                }, 200);
            }
            if (code == StatusCode.NET_BROKEN) {
                tv_network_status.setVisibility(View.VISIBLE);
                tv_network_status.setText("网络不给力，请检查网络设置");
            }
            if (code == StatusCode.CONNECTING) {
                tv_network_status.setVisibility(View.VISIBLE);
                tv_network_status.setText("连接中..");
            }
            if (code == StatusCode.KICKOUT) {
                tv_network_status.setVisibility(View.VISIBLE);
                tv_network_status.setText("已在其他设备登陆");
            }
            if (code == StatusCode.FORBIDDEN) {
                tv_network_status.setVisibility(View.VISIBLE);
                tv_network_status.setText("被服务器禁止登录");
            }
        }
    };

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fg_team_family_item);
        ButterKnife.bind(this);
        mContactList = new ArrayList<>();
        NimUserHandler.getInstance().init();
        loadRecentList();
        initListener();
    }

    @OnClick(R.id.left_img_btn)
    public void finishActivity() {
        finish();
    }

    /**
     * 弹出菜单
     */
    @OnClick(R.id.lin_menu_btn)
    public void lin_menu_btn() {

        // Ignores a second tap that ButtonUtils judges too close to the previous one on this
        // button, so two popups are not stacked.
        if (ButtonUtils.isFastDoubleClick(R.id.lin_menu_btn)) {
            return;
        }
        TeanUserWindow popupWindow = new TeanUserWindow(this, 0, true);
        popupWindow.setAnimationStyle(R.style.AnimationRightFades);
        PopupWindowCompat.showAsDropDown(popupWindow, lin_menu_btn, 0, 0, Gravity.START);

    }

    /**
     * 最近会话排序：置顶在前，其次按时间倒序
     */
    private static Comparator<RecentContactBean> comp = new Comparator<RecentContactBean>() {
        @Override
        public int compare(RecentContactBean o1, RecentContactBean o2) {
            /**
             * 先比较置顶tag
             */
            long sticky = (o1.getRecentContact().getTag() & 1L) - (o2.getRecentContact().getTag() & 1L);
            // Bit 1 of the tag marks a pinned session. Example: o1 tag 1 and o2 tag 0 give sticky
            // = 1, so -1 is returned and o1 sorts first.
            if (sticky != 0) {
                return sticky > 0 ? -1 : 1;
            }
            /**
             * 根据时间比较
             */
            long time = o1.getRecentContact().getTime() - o2.getRecentContact().getTime();
            // Newer sessions come first. Returning only the sign avoids casting the long
            // difference to int. Example: times 2000 and 1000 give 1000 > 0, so -1 is returned.
            return time == 0 ? 0 : (time > 0 ? -1 : 1);
        }
    };

    /**
     * 从本地缓存加载会话列表，只显示亲族群组
     */
    private void loadRecentList() {
        //获取消息列表
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recents, Throwable e) {
                        // A thrown error or a non-200 code only logs and returns, leaving the list
                        // and the placeholder unchanged.
                        if (e != null) {
                            Log.e(TAG, "loadRecentList exception = " + e.getMessage());
                            return;
                        }
                        if (code != 200) {
                            Log.e(TAG, "loadRecentList error code = " + code);
                            return;
                        }
                        // Builds beans with local user and team info; accounts missing locally are
                        // fetched remotely, and their names are filled into mContactList later by
                        // updateView.
                        List<RecentContactBean> contact = createContactBeans(recents);
                        String fromAccount;
                        for (int a = 0; a < contact.size(); a++) {
                            if (contact.get(a).getRecentContact().getFromAccount() == null) {
                                fromAccount = "";
                            } else {
                                fromAccount = contact.get(a).getRecentContact().getFromAccount();
                            }
                            // A null sender counts as empty. Sessions with no sender and tag 0
                            // (not pinned) are removed from the SDK, have their history cleared,
                            // and are dropped from this list.
                            if (fromAccount.equals("") && contact.get(a).getRecentContact().getTag() == 0) {
                                NIMClient.getService(MsgService.class).deleteRecentContact(contact.get(a).getRecentContact());
                                //清空指定会话的聊天记录
                                NIMClient.getService(MsgService.class).clearChattingHistory(contact.get(a).getRecentContact().getContactId(), contact.get(a).getRecentContact().getSessionType());
                                contact.remove(a);
                                // Steps the index back after removal so the element shifted into
                                // slot a is checked next instead of skipped.
                                a--;
                            }
                        }

                        // Blocking local query for the team list; a null result stops here before
                        // any view is touched.
                        List<Team> team = NIMClient.getService(TeamService.class).queryTeamListBlock();
                        if (team == null) {
                            return;
                        }
                        List<String> teamorID = new ArrayList<>();
                        List<String> teamorIDq = new ArrayList<>();

                        // A team without an extension counts as ordinary. Only an extension of
                        // exactly "1" puts the team in the family list; any other value puts it in
                        // the ordinary list.
                        for (int k = 0; k < team.size(); k++) {
                            // A team counts as family only when its extension is exactly "1", so a
                            // null or any other extension lands in the ordinary list.
                            if ("1".equals(team.get(k).getExtension())) {
                                //亲族群组
                                teamorIDq.add(team.get(k).getId());
                            } else {
                                //普通群组
                                teamorID.add(team.get(k).getId());
                            }
                        }

                        //区分出哪些是普通群组标签和哪些是亲族群组标签
                        List<RecentContactBean> contactList = new ArrayList<>();
                        List<RecentContactBean> contactListq = new ArrayList<>();
                        for (int i = 0; i < contact.size(); i++) {
                            // Team sessions are matched by team id against both lists, so a bean
                            // whose team info is null joins neither list; every non-team session
                            // goes to the ordinary list.
                            if (contact.get(i).getRecentContact().getSessionType() == SessionTypeEnum.Team) {
                                for (String ss : teamorID) {
                                    if (contact.get(i).getTeamInfo() != null && ss.equals(contact.get(i).getTeamInfo().getId())) {
                                        //普通群组标签
                                        contactList.add(contact.get(i));
                                    }
                                }
                                for (String qq : teamorIDq) {
                                    if (contact.get(i).getTeamInfo() != null && qq.equals(contact.get(i).getTeamInfo().getId())) {
                                        //亲族群组标签
                                        contactListq.add(contact.get(i));
                                    }
                                }
                            } else {
                                //非群聊会话
                                contactList.add(contact.get(i));
                            }
                        }

                        // The empty placeholder is shown exactly when no family-team session
                        // remains.
                        if (contactListq.size() > 0) {
                            lin_null_xs.setVisibility(View.GONE);
                        } else {
                            lin_null_xs.setVisibility(View.VISIBLE);
                        }
                        //亲族群组标签
                        mContactList.clear();
                        mContactList.addAll(contactListq);
                        // A new adapter is created on every load; initRecyclerView also sorts
                        // mContactList with comp, pinned sessions first and then newest first.
                        initRecyclerView();
                        mViewAdapter.notifyList();
                        if (mContactList == null) {
                            return;
                        }
                        // Runs over every remaining recent contact, family or not. Sessions whose
                        // default digest says the user left or the team was dissolved are deleted
                        // from the SDK and their history cleared; mContactList itself is not
                        // edited here.
                        for (int u = 0; u < contact.size(); u++) {
                            if (contact.get(u).getRecentContact() != null) {
                                String content = NimFriendHandler.getInstance().getDefaultDigest(contact.get(u).getRecentContact());

                                if (content != null && (content.contains("你 离开了群") || content.contains("解散了群"))) {

                                    NIMClient.getService(MsgService.class).deleteRecentContact(contact.get(u).getRecentContact());
                                    NIMClient.getService(MsgService.class).clearChattingHistory(contact.get(u).getRecentContact().getContactId(), contact.get(u).getRecentContact().getSessionType());
                                    if (mViewAdapter != null) {
                                        mViewAdapter.notifyList();
                                    }
                                }
                            }
                        }
                        // The SDK's total unread count is posted as a MyTeamEvent and, on Huawei
                        // or Vivo devices only, written to the launcher badge.
                        int s = NIMClient.getService(MsgService.class).getTotalUnreadCount();
                        //所有的消息列表,直接更新总消息数量即可
                        EventBus.getDefault().post(new MyTeamEvent(s));
                        if (Utils.isHuawei()) {
                            //消息数量
                            UtilsSubscript.setHuaweiBadge(s, App.getContext());
                        } else if (Utils.isVivo()) {
                            UtilsSubscript.setVivoBadge(s, App.getContext());
                        }
                    }
                });
    }

    /**
     * 初始化最近联系人及消息监听
     */
    private void initListener() {
        // For each changed contact, the row is updated or inserted and then the whole list is
        // reloaded, so a batch of n changes starts n reloads.
        mObserver = new Observer<List<RecentContact>>() {
            @Override
            public void onEvent(List<RecentContact> messages) {
                Log.e(TAG, "Observer RecentContact size = " + messages.size());
                Log.e(TAG, "Observer mContactList size = " + mContactList.size());
                for (RecentContact msg : messages) {
                    refreshRecentList(msg);
                    loadRecentList();
                }

                // refreshRecentList cannot insert into an empty list, so if mContactList is still
                // empty here all changed contacts are added without the family filter and the
                // placeholder follows the batch size.
                if (mContactList.isEmpty()) {
                    List<RecentContactBean> contact = createContactBeans(messages);
                    //所有的会话列表
                    mContactList.addAll(contact);
                    if (null != mViewAdapter) {
                        mViewAdapter.notifyList();
                    }
                    if (messages.size() > 0) {
                        lin_null_xs.setVisibility(View.GONE);
                    } else {
                        lin_null_xs.setVisibility(View.VISIBLE);
                    }
                    return;
                }
            }
        };
        // New messages and status changes only ask the adapter to redraw; the row data is not
        // replaced here.
        mMsgReceiveObserver = new Observer<List<IMMessage>>() {
            @Override
            public void onEvent(List<IMMessage> imMessages) {
                if (null != mViewAdapter) {
                    mViewAdapter.notifyList();
                }
            }
        };
        mMsgStatusObserver = new Observer<IMMessage>() {
            @Override
            public void onEvent(IMMessage imMessage) {
                Log.e(TAG, "onEvent: 22");
                if (null != mViewAdapter) {
                    mViewAdapter.notifyList();
                }
            }
        };

        // The empty-state button opens TeaminviteActivity with the extras AddOrDle = 2 and AddType
        // = "1", after clearing AppValue.isFamliy.
        sv_empty_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppValue.isFamliy = false;
                Intent invite = new Intent(TeamFamilyActivity.this, TeaminviteActivity.class);
                invite.putExtra("AddOrDle", 2);
                invite.putExtra("AddType", "1");
                startActivity(invite);
            }
        });
    }

    /**
     * Looks up both user info and team info with the same contact id. All contacts without local
     * user info are batched into one remote fetch, and the beans are returned at once without
     * waiting for that fetch.
     */
    private List<RecentContactBean> createContactBeans(List<RecentContact> messages) {
        List<String> accounts = new ArrayList<>();
        List<RecentContactBean> contactList = new ArrayList<>();
        for (RecentContact recentContact : messages) {
            RecentContactBean contact = new RecentContactBean();
            contact.setRecentContact(recentContact);
            NimUserInfo userInfo = getUserInfoByAccount(recentContact.getContactId());
            Team team = getTeamUserAccount(recentContact.getContactId());
            if (null != userInfo) {
                contact.setUserInfo(userInfo);
            } else {
                accounts.add(recentContact.getContactId());
            }
            if (team != null) {
                contact.setTeamInfo(team);
            }
            contactList.add(contact);
        }
        if (!accounts.isEmpty()) {
            getUserInfoRemote(accounts);
        }
        return contactList;
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {

        // Sorting happens before the adapter is built, so the first draw already shows pinned rows
        // on top.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        sortRecentContacts(mContactList);
        mViewAdapter = new MyToChatAdapter(mContactList, this, false, 0, "", null);
        mRecyclerView.setAdapter(mViewAdapter);


        mViewAdapter.buttonSetOnclick(new MyToChatAdapter.ButtonInterface() {
            @Override
            public void onclick(View view, int pos) {
                // pos indexes mContactList directly, so it relies on the adapter showing that list
                // in the same order.
                RecentContactBean contact = mContactList.get(pos);
                AppValue.Isok = -1;
                AppValue.isFamliyAll = true;
                // For a draft session, the recent contact's content is copied into
                // AppValue.LastTime before the chat opens.
                if (contact.getRecentContact().getMsgStatus() == MsgStatusEnum.draft) {
                    AppValue.LastTime = contact.getRecentContact().getContent();
                }
                Intent intent = new Intent(TeamFamilyActivity.this, P2PChatActivity.class);
                intent.putExtra("NimUserInfo", contact.getUserInfo());
                intent.putExtra("TeamInfo", contact.getTeamInfo());
                // SessionType is set only for P2P and Team sessions; any other type opens the chat
                // without that extra.
                if (contact.getRecentContact().getSessionType() == SessionTypeEnum.P2P) {
                    intent.putExtra("SessionType", "P2P");
                } else if (contact.getRecentContact().getSessionType() == SessionTypeEnum.Team) {
                    intent.putExtra("SessionType", "Team");
                }
                startActivity(intent);
            }
        });

        mViewAdapter.setOnRecyclerViewItemClickListener(new MyToChatAdapter.OnItemClickListener() {
            @Override
            public void onLongClick(final int pos) {
                String sticky;
                // The pin label is chosen by bit 1 of the tag, so the menu offers to unpin a
                // pinned row and to pin any other row.
                if (CommonUtil.isTagSet(mContactList.get(pos).getRecentContact(), 1L)) {
                    sticky = TeamFamilyActivity.this.getString(R.string.main_msg_list_clear_sticky_on_top);
                } else {
                    sticky = TeamFamilyActivity.this.getString(R.string.main_msg_list_sticky_on_top);
                }
                mPosition = pos;
                mSelectedId = mContactList.get(pos).getRecentContact().getContactId();

                // Blacklist state is read once at long press; both the menu labels and the case 0
                // action use this captured value.
                final boolean black = NIMClient.getService(FriendService.class).isInBlackList(mContactList.get(pos).getRecentContact().getContactId());
                final FloatMenu floatMenu = new FloatMenu(TeamFamilyActivity.this);
                // A team session gets a two-item menu whose positions 0 and 1 map to delete and
                // pin toggle.
                if (mContactList.get(mPosition).getRecentContact().getSessionType() == SessionTypeEnum.Team) {
                    floatMenu.items(new String[]{"删除群聊", sticky});
                    floatMenu.show(point);
                    floatMenu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            // Each action first re-resolves mPosition from mSelectedId and does
                            // nothing if that conversation is no longer in the list.
                            if (!findSelected()) {
                                return;
                            }
                            switch (position) {
                                case 0:
                                    //删除群聊
                                    InViewDelete(mContactList.get(mPosition).getRecentContact().getContactId(), SessionTypeEnum.Team);
                                    break;
                                case 1:
                                    //取消或者设置置顶
                                    inviewisTagSet();
                                    break;
                            }
                        }
                    });
                }
                if (mContactList.get(pos).getRecentContact().getSessionType() == SessionTypeEnum.P2P) {
                    // A P2P row without user info is deleted at once with no menu, since the
                    // branches below read its account.
                    if (mContactList.get(mPosition).getUserInfo() == null) {
                        //删除 聊天记录
                        InViewDelete(mContactList.get(mPosition).getRecentContact().getContactId(), SessionTypeEnum.P2P);
                        return;
                    }
                    // A chat with the user's own account (AppValue.UserAccID) offers only delete
                    // and pin; other chats get a four-item menu whose positions match the switch
                    // cases 0 to 3.
                    if (AppValue.UserAccID.equals(mContactList.get(pos).getUserInfo().getAccount())) {
                        floatMenu.items(new String[]{"删除聊天", sticky});
                        floatMenu.show(point);
                        floatMenu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
                            @Override
                            public void onClick(View view, int position) {
                                if (!findSelected()) {
                                    return;
                                }
                                switch (position) {
                                    case 0:
                                        //删除聊天记录
                                        InViewDelete(mContactList.get(mPosition).getRecentContact().getContactId(), SessionTypeEnum.P2P);
                                        break;
                                    case 1:
                                        //取消或者设置置顶
                                        inviewisTagSet();
                                        break;
                                }
                            }
                        });
                    } else {
                        if (black) {
                            floatMenu.items(new String[]{"取消屏蔽", "删除聊天", "举报对方", sticky});
                        } else {
                            floatMenu.items(new String[]{"屏蔽私信", "删除聊天", "举报对方", sticky});
                        }
                        floatMenu.show(point);
                        floatMenu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
                            @Override
                            public void onClick(View view, int position) {
                                if (!findSelected()) {
                                    return;
                                }
                                switch (position) {
                                    case 0:
                                        //取消屏蔽还是屏蔽
                                        if (black) {
                                            NIMClient.getService(FriendService.class).removeFromBlackList(mContactList.get(mPosition).getUserInfo().getAccount()).setCallback(new RequestCallback<Void>() {
                                                @Override
                                                public void onSuccess(Void param) {
                                                    mViewAdapter.notifyList();
                                                }

                                                @Override
                                                public void onFailed(int code) {
                                                    // Code 408 is shown as a network failure; any other
                                                    // code is shown raw in the toast.
                                                    if (code == 408) {
                                                        ToastUtils.showToast(TeamFamilyActivity.this, "网络连接失败，请检查你的网络设置");
                                                    } else {
                                                        ToastUtils.showToast(TeamFamilyActivity.this, "on failed：" + code);
                                                    }
                                                }

                                                @Override
                                                public void onException(Throwable exception) {
                                                    ToastUtils.showToast(TeamFamilyActivity.this, "on exception：" + exception.getMessage());
                                                }
                                            });
                                        } else {
                                            NIMClient.getService(FriendService.class).addToBlackList(mContactList.get(mPosition).getUserInfo().getAccount()).setCallback(new RequestCallback<Void>() {
                                                @Override
                                                public void onSuccess(Void param) {
                                                    mViewAdapter.notifyList();
                                                }

                                                @Override
                                                public void onFailed(int code) {
                                                    if (code == 408) {
                                                        ToastUtils.showToast(TeamFamilyActivity.this, "网络连接失败，请检查你的网络设置");
                                                    } else {
                                                        ToastUtils.showToast(TeamFamilyActivity.this, "on failed：" + code);
                                                    }
                                                }

                                                @Override
                                                public void onException(Throwable exception) {
                                                    ToastUtils.showToast(TeamFamilyActivity.this, "on exception：" + exception.getMessage());
                                                }
                                            });
                                        }
                                        break;
                                    case 1:
                                        //删除聊天记录
                                        InViewDelete(mContactList.get(mPosition).getRecentContact().getContactId(), SessionTypeEnum.P2P);
                                        break;
                                    case 2:
                                        //举报
                                        Intent intent = new Intent(TeamFamilyActivity.this, ReportAcitivy.class);
                                        intent.putExtra("UserAccId", mContactList.get(mPosition).getUserInfo().getAccount());
                                        startActivity(intent);
                                        break;
                                    case 3:
                                        //设置置顶
                                        inviewisTagSet();
                                        break;
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 删除聊天数据
     */
    private void InViewDelete(String mContactId, SessionTypeEnum SessionType) {
        // Every row whose contact id matches is deleted from the SDK, has its history cleared and
        // is removed from the adapter; the placeholder is then set from the size of mContactList.
        if (null == mContactList) {
            return;
        }
        for (int d = 0; d < mContactList.size(); d++) {
            if (mContactList.get(d).getRecentContact().getContactId().equals(mContactId)) {
                NIMClient.getService(MsgService.class).deleteRecentContact(mContactList.get(d).getRecentContact());
                //清空指定会话的聊天记录
                NIMClient.getService(MsgService.class).clearChattingHistory(mContactId, SessionType);

                Handler handler = new Handler();
                // The unread total is read 200 ms after the deletion, then published the same way
                // loadRecentList does it.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int s = NIMClient.getService(MsgService.class).getTotalUnreadCount();
                        //所有的消息列表,直接更新总消息数量即可
                        EventBus.getDefault().post(new MyTeamEvent(s));
                        if (Utils.isHuawei()) {
                            //消息数量
                            UtilsSubscript.setHuaweiBadge(s, App.getContext());
                        } else if (Utils.isVivo()) {
                            UtilsSubscript.setVivoBadge(s, App.getContext());
                        }
                    }
                }, 200);

                if (mViewAdapter != null) {
                    mViewAdapter.removeList(d);
                    mViewAdapter.notifyList();
                }
            }
        }

        if (mContactList.size() > 0) {
            lin_null_xs.setVisibility(View.GONE);
        } else {
            lin_null_xs.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Linear search by contact id. On a match it updates mPosition and returns true; it returns
     * false when the row is gone, including when mSelectedId is null.
     */
    private boolean findSelected() {
        for (int i = 0; i < mContactList.size(); i++) {
            if (mContactList.get(i).getRecentContact().getContactId().equals(mSelectedId)) {
                mPosition = i;
                return true;
            }
        }
        return false;
    }

    /**
     * 会话是否置顶
     */
    private void inviewisTagSet() {
        // Toggles pin bit 1. Example: tag 0 becomes pinned, and after the re-sort the row moves
        // above all unpinned rows. updateRecent writes the new tag back to the SDK so later loads
        // keep it.
        if (CommonUtil.isTagSet(mContactList.get(mPosition).getRecentContact(), 1L)) {
            //如果置顶，取消
            CommonUtil.removeTag(mContactList.get(mPosition).getRecentContact(), 1L);
        } else {
            //设置置顶
            CommonUtil.addTag(mContactList.get(mPosition).getRecentContact(), 1L);
        }

        NIMClient.getService(MsgService.class).updateRecent(mContactList.get(mPosition).getRecentContact());
        //最近会话列表排序
        sortRecentContacts(mContactList);
        mViewAdapter.notifyList();
    }

    /**
     * 根据账号获取对应的用户信息对象
     */
    private NimUserInfo getUserInfoByAccount(String accont) {
        // Local cache lookup that can return null; callers then fall back to getUserInfoRemote.
        return NIMClient.getService(UserService.class).getUserInfo(accont);
    }

    /**
     * 根据账号获取对应的群信息对象
     */
    private Team getTeamUserAccount(String accont) {
        // Blocking local team lookup; for a P2P contact id it is expected to find no team, and the
        // bean keeps no team info.
        return NIMClient.getService(TeamService.class).queryTeamBlock(accont);
    }

    /**
     * 调用云信SDK获取用户信息昵称
     */
    private void getUserInfoRemote(List<String> accounts) {
        // Failures and exceptions are ignored, so rows whose fetch fails keep null user info.
        NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> param) {
                updateView(param);
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    /**
     * 刷新列表昵称
     */
    private void updateView(List<NimUserInfo> param) {
        // Matches fetched users to rows by account equal to contact id; the adapter is refreshed
        // once, and only if at least one row changed.
        boolean isUpdate = false;//控制用户数据哟没有更新
        for (NimUserInfo userInfo : param) {
            for (RecentContactBean recent : mContactList) {
                if (userInfo.getAccount().equals(recent.getRecentContact().getContactId())) {
                    recent.setUserInfo(userInfo);
                    isUpdate = true;
                }
            }
        }
        if (isUpdate && null != mViewAdapter) {
            mViewAdapter.notifyList();
        }
    }

    /**
     * 更新已有会话或在列表头部插入新会话
     */
    private void refreshRecentList(final RecentContact recent) {
        //计算总的未读数量
        int s = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        // The unread total and badge are refreshed before the list is touched, for every changed
        // contact.
        EventBus.getDefault().post(new MyTeamEvent(s));
        if (Utils.isHuawei()) {//消息数量
            UtilsSubscript.setHuaweiBadge(s, App.getContext());
        } else if (Utils.isVivo()) {
            UtilsSubscript.setVivoBadge(s, App.getContext());
        }
        // An existing row is replaced in place and only that item is redrawn. A new contact is
        // inserted at the top once the last index is reached without a match. Example: rows
        // [A,B,C] and a change for D give [D,A,B,C]. With an empty list the loop never runs and
        // nothing is inserted.
        for (int i = 0; i < mContactList.size(); i++) {
            RecentContactBean contact = mContactList.get(i);
            if (contact.getRecentContact().getContactId().equals(recent.getContactId())) {
                contact.setRecentContact(recent);
                if (null != mViewAdapter) {
                    mViewAdapter.notifyItemChanged(i);
                }
                return;
            } else {
                if (i == mContactList.size() - 1) {
                    contact = new RecentContactBean();
                    contact.setRecentContact(recent);
                    NimUserInfo userInfo = getUserInfoByAccount(recent.getContactId());
                    if (null != userInfo) {
                        contact.setUserInfo(userInfo);
                    } else {
                        List<String> accounts = new ArrayList<>();
                        accounts.add(recent.getContactId());
                        getUserInfoRemote(accounts);
                    }
                    mContactList.add(0, contact);
                    if (null != mViewAdapter) {
                        mViewAdapter.notifyItemInserted(0);
                    }
                    return;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers every observer each time the activity resumes; onDestroy unregisters the same
        // four instances.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(observer, true);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(mObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(mMsgReceiveObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(mMsgStatusObserver, true);
        NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing false with the same observer instances detaches them from the SDK, so no
        // callback touches this activity's views after it is destroyed.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(observer, false);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(mObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(mMsgReceiveObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(mMsgStatusObserver, false);
    }

    private void sortRecentContacts(List<RecentContactBean> list) {
        // An empty list returns early; Collections.sort would leave it unchanged anyway.
        if (list.size() == 0) {
            return;
        }
        Collections.sort(list, comp);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the press position is recorded, so the long-press menu opens where the finger went
        // down. The event is still passed to super, so normal touch handling is unchanged.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            point.x = (int) event.getRawX();
            point.y = (int) event.getRawY();
        }
        return super.dispatchTouchEvent(event);
    }

}
