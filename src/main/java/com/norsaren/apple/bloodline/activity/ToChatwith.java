/*
 * Shows the signed-in user's recent conversations from the NIM SDK and lets the user open, delete,
 * block or report them. loadRecentList queries the SDK, createContactBeans wraps each
 * RecentContact in a RecentContactBean with locally cached user and team info, and
 * initRecyclerView sorts the list with comp and binds it to a new MyToChatAdapter. Missing user
 * info is fetched in one remote batch and merged in later by updateView. A tap opens
 * P2PChatActivity, and a long press shows a FloatMenu at the last touch point recorded by
 * dispatchTouchEvent. mContactList is handed to the adapter, so every add, clear or update here
 * changes what the adapter shows.
 */
package com.norsaren.apple.bloodline.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.MyToChatAdapter;
import com.norsaren.apple.bloodline.bean.RecentContactBean;
import com.norsaren.apple.bloodline.comment.FirstEvent;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.Fwx_menu.FloatMenu;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ToChatwith extends BaseActivity {
    private static final String TAG = "ToChatwith";
    /**
     * Backing list of rows, passed by reference to MyToChatAdapter; it is refilled in place with
     * clear/addAll rather than replaced so the adapter keeps seeing the same list.
     */
    private List<RecentContactBean> mContactList;
    @BindView(R.id.rcv_message_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_menu)
    ImageView iv_menu;
    @BindView(R.id.lin_menu)
    LinearLayout lin_menu;
    @BindView(R.id.iv_menu_btn)
    ImageView iv_menu_btn;
    @BindView(R.id.lin_menu_btn)
    LinearLayout lin_menu_btn;
    @BindView(R.id.iv_menu_zq)
    ImageView iv_menu_zq;
    @BindView(R.id.lin_menu_zq)
    LinearLayout lin_menu_zq;
    @BindView(R.id.lin_null_xs)
    LinearLayout lin_null_xs;
    @BindView(R.id.tv_network_status)
    TextView tv_network_status;
    /**
     * Index of the row last long-pressed; the FloatMenu item callbacks read it because their own
     * position parameter is the menu item index, not the row index.
     */
    private int mPosition;

    private MyToChatAdapter mViewAdapter;
    private Observer<List<RecentContact>> mObserver;
    /**
     * Screen coordinates of the most recent finger-down, updated by dispatchTouchEvent and used to
     * place the long-press menu.
     */
    private Point point = new Point();
    // 在线状态变化：更新网络提示，被踢或被禁时回到登录页
    private Observer<StatusCode> observer = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            // The banner is hidden 200 ms after login rather than at once; the Runnable runs on
            // the Handler created here on the calling thread.
            if (code == StatusCode.LOGINED) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_network_status.setVisibility(View.GONE);
                    }
                }, 200);
            }
            if (code == StatusCode.NET_BROKEN) {
                tv_network_status.setVisibility(View.VISIBLE);
                tv_network_status.setText("当前网络不可用");
            }
            if (code == StatusCode.CONNECTING) {
                tv_network_status.setVisibility(View.VISIBLE);
                tv_network_status.setText("连接中..");
            }
            // Kick-out and forbidden both send the user back to the login screen and close this
            // activity, after showing the reason in the banner and a toast.
            if (code == StatusCode.KICKOUT) {
                tv_network_status.setVisibility(View.VISIBLE);
                tv_network_status.setText("已在其他设备登陆");
                ToastUtils.showToast(App.getContext(), "已在其他设备登陆");
                Intent intent = new Intent(ToChatwith.this, LoginRegisteAcitivitys.class);
                startActivity(intent);
                finish();
            }
            if (code == StatusCode.FORBIDDEN) {
                tv_network_status.setVisibility(View.VISIBLE);
                tv_network_status.setText("被服务器禁止登录");
                ToastUtils.showToast(App.getContext(), "被服务器禁止登录");
                Intent intent = new Intent(ToChatwith.this, LoginRegisteAcitivitys.class);
                startActivity(intent);
                finish();
            }
        }
    };
    // 通过静态语句块完成比较器初始化
    private static Comparator<RecentContactBean> comp;

    static {
        comp = new Comparator<RecentContactBean>() {
            // 具体比较两个RecentContact的比较方法
            @Override
            public int compare(RecentContactBean o1, RecentContactBean o2) {
                // Only the lowest bit of each tag is compared, so r is -1, 0 or 1; e.g. o1 tag 1
                // and o2 tag 0 give r = 1 and return -1, putting o1 first.
                long r =
                        (o1.getRecentContact().getTag() & 1L) - (o2.getRecentContact()
                                .getTag() & 1L);
                // With equal tag bits the later time sorts first: o1 time 2000 and o2 time 1000
                // give r = 1000 and return -1. Only the sign of the long difference is used, so no
                // narrowing to int can flip the order.
                if (r == 0) {
                    r = o1.getRecentContact().getTime() - o2.getRecentContact().getTime();
                    if (r == 0) {
                        return 0;
                    } else {
                        return (r > 0) ? -1 : 1;
                    }
                } else {
                    return (r > 0) ? -1 : 1;
                }
            }
        };
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tochatwith_item);
        ButterKnife.bind(this);
        tv_title.setText("私信");
        finish();
        Intent intent = getIntent();
        // The notification extra carries a list of messages; when present, the chat for the first
        // message is opened.
        if (intent != null && intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            parseNotifyIntent(intent);
        }
    }

    /**
     * Builds the chat intent from the first notified message, carrying both the user info and the
     * team info looked up by session id; either lookup may be null depending on the session type.
     */
    private void parseNotifyIntent(Intent intent) {
        ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        if (messages == null || messages.isEmpty()) {
            return;
        }
        // Only the first message decides which chat opens; an empty or missing list returns
        // without starting anything.
        IMMessage message = messages.get(0);
        NimUserInfo userInfo = getUserInfoByAccount(message.getSessionId());
        Team teamInfo = getTeamUserAccount(message.getSessionId());
        Intent intent1 = new Intent(this, P2PChatActivity.class);
        intent1.putExtra("NimUserInfo", userInfo);
        intent1.putExtra("TeamInfo", teamInfo);
        // A session type other than P2P or Team leaves SessionType unset but still starts
        // P2PChatActivity.
        if (messages.get(0).getSessionType() == SessionTypeEnum.P2P) {
            intent1.putExtra("SessionType", "P2P");
        } else if (messages.get(0).getSessionType() == SessionTypeEnum.Team) {
            // A null team list returns before startActivity, so no chat opens in that case.
            List<Team> teamList = NIMClient.getService(TeamService.class).queryTeamListBlock();
            if (teamList == null) {
                return;
            }
            // Collects ids of teams whose extension is exactly "1".
            List<String> listId = new ArrayList<>();
            for (int s = 0; s < teamList.size(); s++) {
                if ("1".equals(teamList.get(s).getExtension()))
                    listId.add(teamList.get(s).getId());
            }
            // Once isFamliyAll_team is true a later non-matching id can no longer clear
            // isFamliyAll. Example: ids [t1, t2] with this team t2 gives t1 → isFamliyAll false,
            // then t2 → both true; ids [t2, t1] gives t2 → both true, then t1 leaves them true. An
            // empty id list leaves both flags as they were.
            for (String s : listId) {
                if (s.equals(teamInfo.getId())) {
                    AppValue.isFamliyAll_team = true;
                    AppValue.isFamliyAll = true;
                } else {
                    if (!AppValue.isFamliyAll_team) {
                        AppValue.isFamliyAll = false;
                    }
                }
            }
            intent1.putExtra("SessionType", "Team");
        }
        startActivity(intent1);
        // Posts the plain string event after the chat activity has been started, for any EventBus
        // subscriber registered for String.
        EventBus.getDefault().post("lin_jiatingquan");
    }

    /**
     * Synchronous lookup from the SDK's local user cache; it returns null when the account is not
     * cached, which createContactBeans and refreshRecentList handle by fetching remotely.
     */
    private NimUserInfo getUserInfoByAccount(String account) {
        return NIMClient.getService(UserService.class).getUserInfo(account);
    }

    /**
     * Synchronous local team lookup by id, returning null when the id is not a cached team.
     */
    private Team getTeamUserAccount(String account) {
        return NIMClient.getService(TeamService.class).queryTeamBlock(account);
    }

    @OnClick(R.id.lly_back)
    public void lly_back() {
        finish();
    }

    @OnClick(R.id.lin_back)
    public void lin_back() {
        finish();
    }

    @OnClick(R.id.lin_menu)
    public void lin_menu() {
        // Each menu action is guarded per view id, so a quick second tap on the same control does
        // not start a second activity.
        if (!ButtonUtils.isFastDoubleClick(R.id.lin_menu))
            startActivity(new Intent(this, AddBookActivity.class));
    }

    @OnClick(R.id.lin_menu_btn)
    public void lin_menu_btn() {
        if (!ButtonUtils.isFastDoubleClick(R.id.lin_menu_btn))
            startActivity(new Intent(this, SearchAcitivy.class));
    }

    @OnClick(R.id.tv_go)
    public void tv_go() {
        if (!ButtonUtils.isFastDoubleClick(R.id.tv_go))
            startActivity(new Intent(this, SearchAcitivy.class));
    }

    @OnClick(R.id.lin_menu_zq)
    public void lin_menu_zq() {
        if (!ButtonUtils.isFastDoubleClick(R.id.lin_menu_zq))
            startActivity(new Intent(this, ClanLbActivity.class));
    }

    @OnClick(R.id.tv_ll_Zq)
    public void tv_ll_Zq() {
        if (!ButtonUtils.isFastDoubleClick(R.id.tv_ll_Zq))
            startActivity(new Intent(this, ClanLbActivity.class));
    }

    /**
     * Rebuilds the list UI: a new layout manager and adapter are created on every call, and the
     * list is sorted first so the adapter receives it in comp order.
     */
    private void initRecyclerView() {
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        sortRecentContacts(mContactList);
        mViewAdapter = new MyToChatAdapter(mContactList, this, true, 0, "", null);
        mRecyclerView.setAdapter(mViewAdapter);
        mViewAdapter.buttonSetOnclick(new MyToChatAdapter.ButtonInterface() {
            @Override
            public void onclick(View view, int i) {
                // i indexes mContactList directly, so it relies on the adapter and the list
                // sharing the same order.
                RecentContactBean recentContactBean = mContactList.get(i);
                AppValue.Isok = -1;
                Intent intent = new Intent(ToChatwith.this, P2PChatActivity.class);
                intent.putExtra("NimUserInfo", recentContactBean.getUserInfo());
                intent.putExtra("TeamInfo", recentContactBean.getTeamInfo());
                // The chat screen is told the session kind by the string "P2P" or "Team"; other
                // session types get no SessionType extra.
                if (recentContactBean.getRecentContact().getSessionType() == SessionTypeEnum.P2P) {
                    intent.putExtra("SessionType", "P2P");
                } else if (recentContactBean.getRecentContact().getSessionType() == SessionTypeEnum.Team) {
                    intent.putExtra("SessionType", "Team");
                }

                startActivity(intent);
            }
        });
        mViewAdapter.setOnRecyclerViewItemClickListener(new MyToChatAdapter.OnItemClickListener() {
            @Override
            public void onLongClick(int position) {
                // Saved in the field so the asynchronous menu callbacks below still know which row
                // was pressed.
                mPosition = position;
                // Blacklist state is read once when the menu opens; the captured value both
                // chooses the first item's label and decides later whether that item unblocks or
                // blocks.
                boolean black = NIMClient.getService(FriendService.class).isInBlackList(mContactList.get(position).getRecentContact().getContactId());
                FloatMenu fwx_menu = new FloatMenu(ToChatwith.this);
                // Team rows get a single delete item.
                if (mContactList.get(mPosition).getRecentContact().getSessionType() == SessionTypeEnum.Team) {
                    fwx_menu.items("删除群聊");
                    fwx_menu.show(point);

                    fwx_menu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            switch (position) {
                                case 0:
                                    String msgid = mContactList.get(mPosition).getRecentContact().getContactId();
                                    InViewDelete(msgid);
                                    break;
                            }
                        }
                    });
                }
                // For a P2P row without loaded user info the conversation is deleted straight
                // away, with no menu shown.
                if (mContactList.get(mPosition).getRecentContact().getSessionType() == SessionTypeEnum.P2P) {
                    if (mContactList.get(mPosition).getUserInfo() == null) {
                        String msgid = mContactList.get(mPosition).getRecentContact().getContactId();
                        InViewDelete(msgid);
                        return;
                    }
                    // A conversation with the user's own account offers only delete; any other
                    // account also gets block/unblock and report.
                    if (AppValue.UserAccID.equals(mContactList.get(mPosition).getUserInfo().getAccount())) {
                        fwx_menu.items("删除聊天");
                        fwx_menu.show(point);
                        fwx_menu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
                            @Override
                            public void onClick(View view, int position) {
                                switch (position) {
                                    case 0:
                                        String msgid = mContactList.get(mPosition).getRecentContact().getContactId();
                                        InViewDelete(msgid);
                                        break;
                                }
                            }
                        });
                    } else {
                        if (black) {
                            fwx_menu.items("取消屏蔽", "删除聊天", "举报对方");
                        } else {
                            fwx_menu.items("屏蔽私信", "删除聊天", "举报对方");
                        }
                        fwx_menu.show(point);
                        fwx_menu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
                            @Override
                            public void onClick(View view, int position) {
                                // Menu indices map to: 0 toggle blacklist, 1 delete conversation,
                                // 2 open the report screen for that account.
                                switch (position) {
                                    case 0:
                                        if (black) {
                                            // On success only the adapter is refreshed; black
                                            // stays as captured, and a new long press reads the
                                            // state again.
                                            NIMClient.getService(FriendService.class).removeFromBlackList(mContactList.get(mPosition).getUserInfo().getAccount()).setCallback(new RequestCallback<Void>() {
                                                @Override
                                                public void onSuccess(Void param) {
                                                    mViewAdapter.notifyDataSetChanged();
                                                }

                                                @Override
                                                public void onFailed(int code) {
                                                    // Code 408 gets the network-failure message; any
                                                    // other code is shown raw.
                                                    if (code == 408) {
                                                        ToastUtils.showToast(ToChatwith.this, "网络连接失败，请检查你的网络设置");
                                                    } else
                                                        ToastUtils.showToast(ToChatwith.this, "on failed：" + code);
                                                }

                                                @Override
                                                public void onException(Throwable exception) {
                                                    ToastUtils.showToast(ToChatwith.this, "on exception：" + exception.getMessage());
                                                }
                                            });
                                        } else {
                                            NIMClient.getService(FriendService.class).addToBlackList(mContactList.get(mPosition).getUserInfo().getAccount()).setCallback(new RequestCallback<Void>() {
                                                @Override
                                                public void onSuccess(Void param) {
                                                    mViewAdapter.notifyDataSetChanged();
                                                }

                                                @Override
                                                public void onFailed(int code) {
                                                    if (code == 408) {
                                                        ToastUtils.showToast(ToChatwith.this, "网络连接失败，请检查你的网络设置");
                                                    } else
                                                        ToastUtils.showToast(ToChatwith.this, "on failed：" + code);
                                                }

                                                @Override
                                                public void onException(Throwable exception) {
                                                    ToastUtils.showToast(ToChatwith.this, "on exception：" + exception.getMessage());
                                                }
                                            });
                                        }
                                        break;
                                    case 1:
                                        String msgid = mContactList.get(mPosition).getRecentContact().getContactId();
                                        InViewDelete(msgid);
                                        break;
                                    case 2:
                                        Intent intent = new Intent(ToChatwith.this, ReportAcitivy.class);
                                        intent.putExtra("UserAccId", mContactList.get(mPosition).getUserInfo().getAccount());
                                        startActivity(intent);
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
     * Deletes every row whose contact id equals account: the SDK recent-contact entry and its chat
     * history are removed, and the row is taken out through the adapter. The empty-state view is
     * then switched by the list size.
     */
    private void InViewDelete(String account) {
        if (mContactList == null) {
            return;
        }
        // The loop keeps going after a match and reads mContactList.size() on each pass, so it
        // works with whatever the list holds after the adapter's removeList.
        for (int i = 0; i < mContactList.size(); i++) {
            if (mContactList.get(i).getRecentContact().getContactId().equals(account)) {
                NIMClient.getService(MsgService.class).deleteRecentContact(mContactList.get(i).getRecentContact());
                NIMClient.getService(MsgService.class).clearChattingHistory(account, mContactList.get(i).getRecentContact().getSessionType());
                if (mViewAdapter != null) {
                    mViewAdapter.removeList(i);
                    mViewAdapter.notifyDataSetChanged();
                }
            }
        }
        // Shows the empty placeholder when no rows remain and hides it otherwise.
        if (mContactList.size() > 0) {
            lin_null_xs.setVisibility(View.GONE);
        } else {
            lin_null_xs.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Records the raw position of every finger-down before normal dispatch, so a long press that
     * follows has its coordinates ready in point.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            point.x = (int) ev.getRawX();
            point.y = (int) ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Builds the recent-contact observer: on an empty list it fills the rows from the change
     * itself, otherwise it merges each change and reloads.
     */
    private void initListener() {
        mObserver = new Observer<List<RecentContact>>() {
            @Override
            public void onEvent(List<RecentContact> messages) {
                Log.e(TAG, "Observer RecentContact size = " + messages.size());
                // First delivery: the changed contacts become the whole list, and the empty view
                // follows the size of that change.
                if (mContactList.isEmpty()) {
                    List<RecentContactBean> beans = createContactBeans(messages);
                    mContactList.addAll(beans);
                    if (mViewAdapter != null) {
                        mViewAdapter.notifyDataSetChanged();
                    }
                    if (messages.size() > 0) {
                        lin_null_xs.setVisibility(View.GONE);
                    } else {
                        lin_null_xs.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Each changed contact is merged by refreshRecentList, then loadRecentList
                    // queries the full list again, so the final content comes from that query.
                    for (RecentContact message : messages) {
                        refreshRecentList(message);
                        loadRecentList();
                    }
                }
            }
        };
    }

    /**
     * Updates the row whose contact id matches, or inserts a new row at the top. The match test
     * runs before the last-index test, so the last row is still checked. Example: rows [A, B] and
     * message C give i=0 no match, i=1 no match and last, so C is inserted at index 0. With an
     * empty list the loop body never runs and nothing is added.
     */
    private void refreshRecentList(RecentContact message) {
        for (int i = 0; i < mContactList.size(); i++) {
            RecentContactBean bean = mContactList.get(i);
            if (bean.getRecentContact().getContactId().equals(message.getContactId())) {
                bean.setRecentContact(message);
                if (mViewAdapter != null) {
                    mViewAdapter.notifyItemChanged(i);
                }
                break;
            } else if (i == mContactList.size() - 1) {
                bean = new RecentContactBean();
                bean.setRecentContact(message);
                // A new row gets cached user info if present; otherwise it is inserted without it
                // and updateView fills it when the remote fetch returns.
                NimUserInfo userInfo = getUserInfoByAccount(message.getContactId());
                if (userInfo != null) {
                    bean.setUserInfo(userInfo);
                } else {
                    List<String> accounts = new ArrayList<>();
                    accounts.add(message.getContactId());
                    getUserInfoRemote(accounts);
                }
                mContactList.add(0, bean);
                if (mViewAdapter != null) {
                    mViewAdapter.notifyItemInserted(0);
                }
                break;
            }
        }
    }

    /**
     * Sorts in place with comp; an empty list returns before the sort.
     */
    private void sortRecentContacts(List<RecentContactBean> list) {
        if (list.size() == 0) {
            return;
        }
        Collections.sort(list, comp);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "onPause");
        // Tells the SDK that no conversation is being viewed once this screen leaves the
        // foreground.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    /**
     * Runs on the main thread because InViewDelete changes views; the event content is used as the
     * contact id to delete.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FirstEvent event) {
        InViewDelete(event.getmContent());
    }


    /**
     * Queries all recent contacts asynchronously; an exception or any code other than 200 is only
     * logged, and the current rows stay as they were.
     */
    private void loadRecentList() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable e) {
                if (e != null) {
                    Log.e(TAG, "loadRecentList exception = " + e.getMessage());
                    return;
                }
                if (code != 200) {
                    Log.e(TAG, "loadRecentList error code = " + code);
                    return;
                }
                if (recents.size() > 0) {
                    lin_null_xs.setVisibility(View.GONE);
                } else {
                    lin_null_xs.setVisibility(View.VISIBLE);
                }
                Log.e(TAG, "loadRecentList size = " + recents.size());
                List<RecentContactBean> beans = createContactBeans(recents);
                // Contents are replaced in place so the list object shared with the adapter stays
                // the same.
                mContactList.clear();
                mContactList.addAll(beans);
                // initRecyclerView re-sorts the new content and attaches a fresh adapter on each
                // successful load.
                initRecyclerView();
                if (mViewAdapter != null) {
                    mViewAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Wraps each recent contact in a bean, attaching cached user and team info where the local
     * lookups find them. Contact ids without cached user info are collected and fetched in one
     * remote request. The beans are returned at once, so rows may lack user info until updateView
     * runs.
     */
    private List<RecentContactBean> createContactBeans(List<RecentContact> recents) {
        List<String> accounts = new ArrayList<>();
        List<RecentContactBean> beans = new ArrayList<>();

        for (RecentContact recent : recents) {
            RecentContactBean bean = new RecentContactBean();
            bean.setRecentContact(recent);
            // Both lookups use the same contact id, so a bean can end up with user info, team
            // info, or neither.
            NimUserInfo userInfo = getUserInfoByAccount(recent.getContactId());
            Team teamInfo = getTeamUserAccount(recent.getContactId());
            if (userInfo != null) {
                bean.setUserInfo(userInfo);
            } else {
                accounts.add(recent.getContactId());
            }
            if (teamInfo != null) {
                bean.setTeamInfo(teamInfo);
            }
            beans.add(bean);

        }

        // No remote request is made when every contact already had cached user info.
        if (!accounts.isEmpty()) {
            getUserInfoRemote(accounts);
        }

        return beans;
    }

    /**
     * Fetches user info from the server and merges the result into the current rows through
     * updateView.
     */
    private void getUserInfoRemote(List<String> accounts) {
        NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> users) {
                updateView(users);
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable e) {

            }
        });
    }

    /**
     * Every fetched user is compared with every row by contact id, so more than one row with the
     * same id all receive the info.
     */
    private void updateView(List<NimUserInfo> users) {
        boolean b = false;
        for (NimUserInfo user : users) {
            for (RecentContactBean bean : mContactList) {
                if (user.getAccount().equals(bean.getRecentContact().getContactId())) {
                    bean.setUserInfo(user);
                    b = true;
                }
            }

        }

        // The adapter is redrawn only when at least one row received user info.
        if (b && mViewAdapter != null) {
            mViewAdapter.notifyDataSetChanged();
        }
    }
}
