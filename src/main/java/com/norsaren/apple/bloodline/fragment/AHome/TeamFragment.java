/*
 * Shows the user's recent chat sessions, both one-to-one and team, from the NIM SDK, and keeps
 * that list current. initData creates the shared mContactList, starts loadRecentList and builds
 * the observers in initListener. onResume registers those observers and onDestroy removes them.
 * loadRecentList queries all recent contacts and deletes some of them. It scans unread messages
 * for @-mentions and folds teams whose extension is "1" into one summary, with a summed unread
 * count and a digest. It then rebuilds the adapter over mContactList. A long press opens a
 * floating menu at the last touch point, which MainActivity reports, and the header menu can start
 * a QR scan whose result opens a user or team page.
 */
package com.norsaren.apple.bloodline.fragment.AHome;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.MainActivity;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.FamilySearchAcitivy;
import com.norsaren.apple.bloodline.activity.P2PChatActivity;
import com.norsaren.apple.bloodline.activity.ReportAcitivy;
import com.norsaren.apple.bloodline.activity.SearchAllActitivy;
import com.norsaren.apple.bloodline.activity.SiheyuanListActivity;
import com.norsaren.apple.bloodline.activity.SihyNamelistActitivy;
import com.norsaren.apple.bloodline.activity.TeaminviteActivity;
import com.norsaren.apple.bloodline.activity.UserP2PActivity;
import com.norsaren.apple.bloodline.adapter.MyToChatAdapter;
import com.norsaren.apple.bloodline.bean.RecentContactBean;
import com.norsaren.apple.bloodline.comment.FirstEvent;
import com.norsaren.apple.bloodline.comment.MyTeamEvent;
import com.norsaren.apple.bloodline.dialog.RuntimeRationale;
import com.norsaren.apple.bloodline.dialog.popup.TeanUserWindow;
import com.norsaren.apple.bloodline.fragment.BaseFragment;
import com.norsaren.apple.bloodline.handler.NimFriendHandler;
import com.norsaren.apple.bloodline.handler.NimUserHandler;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.shared.XianSimag.SystemConfig;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.Fwx_menu.FloatMenu;
import com.norsaren.apple.bloodline.utils.NetUtil;
import com.norsaren.apple.bloodline.utils.Team.CommonUtil;
import com.norsaren.apple.bloodline.utils.Team.TeamMemberAitHelper;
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
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every SDK callback and menu action in this class reads or changes the same mContactList, which
 * the adapter also holds, so it must be changed in place and never reassigned after initData.
 */
public class TeamFragment extends BaseFragment {

    private static final String TAG = "TeamFragment";

    @BindView(R.id.lin_menu_btn)
    LinearLayout lin_menu_btn;

    @BindView(R.id.tv_network_status)
    TextView tv_network_status;

    @BindView(R.id.rcv_message_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.lin_null_xs)
    LinearLayout lin_null_xs; //无内容显示

    @BindView(R.id.ll_null_but)
    LinearLayout ll_null_but; //无内容按钮

    @BindView(R.id.rr_ding)
    RelativeLayout rr_ding;

    @BindView(R.id.sv_empty_retry)
    TextView sv_empty_retry; //无内容按钮

    @BindView(R.id.tv_shy_sao)
    TextView tv_shy_sao;


    @BindView(R.id.ll_search)
    LinearLayout ll_search;

    /**
     * Created once in initData, then cleared and refilled by loadRecentList. refreshRecentList
     * inserts into it and updateView patches it, and the adapter is built on this same instance.
     */
    private List<RecentContactBean> mContactList;

    public static LayoutInflater inflater;

    /**
     * All three observers are created in initListener, registered in onResume and unregistered in
     * onDestroy, and unregistering needs these exact instances.
     */
    private Observer<List<RecentContact>> mObserver;
    private Observer<List<IMMessage>> mMsgReceiveObserver;
    private Observer<IMMessage> mMsgStatusObserver;
    /**
     * Raw screen coordinates of the latest ACTION_DOWN. The long-press menu is shown here, so it
     * appears where the finger went down.
     */
    private Point point = new Point();

    /**
     * Row index saved on long press and read later by the menu callbacks and inviewisTagSet. It
     * indexes mContactList as the list stands when the menu item is clicked.
     */
    private int mPosition;
    private MyToChatAdapter mViewAdapter;
    /**
     * Kept in a field so onDestroy can unregister the same instance from MainActivity.
     */
    private MainActivity.MyTouchListener myTouchListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fg_team_item;
    }

    @Override
    protected void initView(View fgview, Bundle savedInstanceState) {
        // Only ACTION_DOWN updates point. Moves and ups are ignored, so a long press keeps the
        // position where it started.
        myTouchListener = new MainActivity.MyTouchListener() {
            @Override
            public void onTouchEvent(MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    point.x = (int) event.getRawX();
                    point.y = (int) event.getRawY();
                }
            }
        };

        ((MainActivity) getActivity()).registerMyTouchListener(myTouchListener);//注册Activity分发的事件

    }

    @OnClick(R.id.ll_search)
    public void ll_search() {//搜索
        // ButtonUtils debounces by view id, so a quick second tap on the search bar is dropped.
        if (!ButtonUtils.isFastDoubleClick(R.id.ll_search)) {
            // Scene transitions exist only from API 21, so older devices start the same search
            // screen, with the same SearchType 2, without the shared-element animation.
            if (Build.VERSION.SDK_INT >= 21) {
                ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), new Pair<View, String>(ll_search, ""));
                Intent i = new Intent(getActivity(), SearchAllActitivy.class);
                i.putExtra("SearchType", 2);
                ActivityCompat.startActivity(getActivity(), i, compat.toBundle());
            } else {
                Intent i = new Intent(getActivity(), SearchAllActitivy.class);
                i.putExtra("SearchType", 2);
                startActivity(i);
            }
        }
    }

    @OnClick(R.id.lin_menu_btn)
    public void lin_menu_btn() {//弹出菜单
        // The popup drops down under the menu button. Its second callback starts the
        // camera-permission and QR-scan flow in InviewXing.
        final TeanUserWindow window = new TeanUserWindow(getActivity(), 0, false);
        window.setAnimationStyle(R.style.AnimationRightFades);
        PopupWindowCompat.showAsDropDown(window, lin_menu_btn, 0, 0, Gravity.START);
        window.ButInterfaceTwo(new TeanUserWindow.ButInterfaceTwo() {
            @Override
            public void onclick(View view) {
                    InviewXing();
            }
        });
    }

    @OnClick(R.id.tv_add_team)
    public void tv_add_team() {//无内容前往创建
        // Sends the same AddOrDle and AddType extras as the empty-state retry button in
        // initListener, except that this path leaves AppValue.isFamliy unchanged.
        if (!ButtonUtils.isFastDoubleClick(R.id.tv_add_team)) {
            Intent it = new Intent(getActivity(), TeaminviteActivity.class);
            it.putExtra("AddOrDle", 2);
            it.putExtra("AddType", "2");
            startActivity(it);
        }
    }

    @OnClick(R.id.tv_shy_but)
    public void tv_shy_but() {//家族列表
        if (!ButtonUtils.isFastDoubleClick(R.id.tv_shy_but)) {
            Intent it = new Intent(getActivity(), SiheyuanListActivity.class);
            startActivity(it);
        }
    }

    @OnClick(R.id.tv_shy_sao)
    public void tv_shy_sao() {//扫墓
        if (!ButtonUtils.isFastDoubleClick(R.id.tv_shy_sao)) {
            // An empty number extra is passed on purpose, so the target screen always receives the
            // key.
            Intent it = new Intent(getActivity(), SihyNamelistActitivy.class);
            it.putExtra("number", "");
            startActivity(it);
        }
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        rr_ding.setPadding(0, SystemConfig.getTop(), 0, 0);//透明状栏

        // Registration is needed for onEventMainThread to receive FirstEvent, and onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        // Must exist before loadRecentList and the observers run, because their callbacks clear,
        // fill and iterate this list.
        mContactList = new ArrayList<>();
        NimUserHandler.getInstance().init();// 加载NIM Service

        loadRecentList();//加载最近会话列表

        initListener();
    }


    @Override
    public void onResume() {
        super.onResume();

        // The label is reset on every resume.
        tv_shy_sao.setText("扫墓");

        // The second argument true registers the observer and false in onDestroy removes it, so
        // the two calls must pass the same observer objects.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(observer, true); //监听登录状态

        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(mObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(mMsgReceiveObserver, true); //消息接收监听
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(mMsgStatusObserver, true); //消息状态监听
        // The chatting account is set to "all" while the fragment is resumed. onPause sets it back
        // to none.
        NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);
    }

    /**
     * Turns SDK login states into the banner text. LOGINED hides the banner after a 200 ms delay,
     * and any code not listed here leaves the banner as it was.
     */
    private Observer<StatusCode> observer = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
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


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registrations in onResume and initData. Leaving one registered would keep
        // calling into a destroyed fragment.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(observer, false);

        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(mObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(mMsgReceiveObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(mMsgStatusObserver, false);
        EventBus.getDefault().unregister(this);
        //在Activity中取消注册事件
        ((MainActivity) getActivity()).unRegisterMyTouchListener(myTouchListener);
    }


    /**
     * Runs on every successful loadRecentList, so a new layout manager and a new adapter replace
     * the old ones each time. total, lastMsg and strings describe the folded team group.
     */
    private void initRecyclerView(int total, String lastMsg, final List<String> strings) {
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Sorts in place before the adapter is built, so the first frame already shows sticky rows
        // first and then newest first.
        sortRecentContacts(mContactList);


        mViewAdapter = new MyToChatAdapter(mContactList, getActivity(), true, total, lastMsg, strings);
        mRecyclerView.setAdapter(mViewAdapter);


        mViewAdapter.buttonSetOnclick(new MyToChatAdapter.ButtonInterface() {
            @Override
            public void onclick(View view, int i) {
                RecentContactBean recentContactBean = mContactList.get(i);
                // Resets global chat state before opening the chat screen, so the previous chat's
                // flags do not carry over.
                AppValue.Isok = -1;
                AppValue.isFamliyAll = false;
                // For a draft, the draft text is handed over through AppValue.LastTime so the chat
                // screen can restore it.
                if (recentContactBean.getRecentContact().getMsgStatus() == MsgStatusEnum.draft) {
                    AppValue.LastTime = recentContactBean.getRecentContact().getContent();
                }
                Intent it = new Intent(getActivity(), P2PChatActivity.class);
                it.putExtra("NimUserInfo", recentContactBean.getUserInfo());
                it.putExtra("TeamInfo", recentContactBean.getTeamInfo());
                // Only P2P and Team sessions get a SessionType extra. Any other session type opens
                // the chat without one.
                if (recentContactBean.getRecentContact().getSessionType() == SessionTypeEnum.P2P) {
                    it.putExtra("SessionType", "P2P");
                } else if (recentContactBean.getRecentContact().getSessionType() == SessionTypeEnum.Team) {
                    it.putExtra("SessionType", "Team");
                }
                startActivity(it);

            }
        });


        mViewAdapter.setOnRecyclerViewItemClickListener(new MyToChatAdapter.OnItemClickListener() {
            @Override
            public void onLongClick(int position) {

                // Bit 1 of the contact tag marks a sticky row, and the label offers the opposite
                // of the current state.
                String sticky = CommonUtil.isTagSet(mContactList.get(position).getRecentContact(), 1L) ?
                        getString(R.string.main_msg_list_clear_sticky_on_top) : getString(R.string.main_msg_list_sticky_on_top);
                mPosition = position;
                //判断当前是否在黑名单
                final boolean black = NIMClient.getService(FriendService.class).isInBlackList(mContactList.get(position).getRecentContact().getContactId());


                // black was read once at long-press time. The menu labels and the case 0 branch
                // both use that snapshot.
                FloatMenu floatMenu = new FloatMenu(getActivity());
                // Team rows get two items: index 0 deletes the session and index 1 toggles sticky.
                if (mContactList.get(mPosition).getRecentContact().getSessionType() == SessionTypeEnum.Team) {
                    floatMenu.items("删除群聊", sticky);
                    floatMenu.show(point);
                    floatMenu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            switch (position) {
                                case 0:
                                    InViewDelete(mContactList.get(mPosition).getRecentContact().getContactId(), SessionTypeEnum.Team);
                                    break;

                                case 1://来回切换
                                    inviewisTagSet();
                                    break;
                            }
                        }
                    });

                }
                if (mContactList.get(mPosition).getRecentContact().getSessionType() == SessionTypeEnum.P2P) {
                    // A P2P row with no loaded user info shows no menu and is deleted at once.
                    if (mContactList.get(mPosition).getUserInfo() == null) {
                        InViewDelete(mContactList.get(mPosition).getRecentContact().getContactId(), SessionTypeEnum.P2P);
                    } else {
                        // A chat with oneself has no block or report options, so sticky is at
                        // index 1 here.
                        if (AppValue.UserAccID.equals(mContactList.get(mPosition).getUserInfo().getAccount())) {//与自己的聊天
                            floatMenu.items("删除聊天", sticky);
                            floatMenu.show(point);
                            floatMenu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
                                @Override
                                public void onClick(View view, int position) {
                                    switch (position) {
                                        case 0:
                                            InViewDelete(mContactList.get(mPosition).getRecentContact().getContactId(), SessionTypeEnum.P2P);
                                            break;

                                        case 1://来回切换
                                            inviewisTagSet();
                                            break;
                                    }
                                }
                            });
                        } else {
                            // For other users the indexes are: 0 toggles blacklist, 1 deletes, 2
                            // reports and 3 toggles sticky. Only the first label changes with
                            // black.
                            if (black) {
                                floatMenu.items("取消屏蔽", "删除聊天", "举报对方", sticky);
                            } else {
                                floatMenu.items("屏蔽私信", "删除聊天", "举报对方", sticky);
                            }
                            floatMenu.show(point);
                            floatMenu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
                                @Override
                                public void onClick(View view, int position) {
                                    switch (position) {
                                        case 0://屏蔽
                                            if (black) {
                                                // On success only the adapter is refreshed. The next
                                                // long press queries the blacklist again and shows
                                                // the new label.
                                                NIMClient.getService(FriendService.class).removeFromBlackList(mContactList.get(mPosition).getUserInfo().getAccount()).setCallback(new RequestCallback<Void>() {
                                                    @Override
                                                    public void onSuccess(Void aVoid) {
                                                        mViewAdapter.notifyList();
                                                    }

                                                    @Override
                                                    public void onFailed(int i) {
                                                        // Code 408 is shown as a network failure message,
                                                        // and any other code is shown raw.
                                                        if (i == 408) {
                                                            ToastUtils.showToast(getActivity(), "网络连接失败，请检查你的网络设置");
                                                        } else {
                                                            ToastUtils.showToast(getActivity(), "on failed：" + i);
                                                        }
                                                    }

                                                    @Override
                                                    public void onException(Throwable throwable) {
                                                    }
                                                });
                                            } else {
                                                // Same flow as the removal branch, but adds the
                                                // account to the blacklist.
                                                NIMClient.getService(FriendService.class).addToBlackList(mContactList.get(mPosition).getUserInfo().getAccount()).setCallback(new RequestCallback<Void>() {
                                                    @Override
                                                    public void onSuccess(Void aVoid) {
                                                        mViewAdapter.notifyList();
                                                    }

                                                    @Override
                                                    public void onFailed(int i) {
                                                        if (i == 408) {
                                                            ToastUtils.showToast(getActivity(), "网络连接失败，请检查你的网络设置");
                                                        } else {
                                                            ToastUtils.showToast(getActivity(), "on failed：" + i);
                                                        }
                                                    }

                                                    @Override
                                                    public void onException(Throwable throwable) {
                                                    }
                                                });
                                            }

                                            break;

                                        case 1://删除聊天
                                            InViewDelete(mContactList.get(mPosition).getRecentContact().getContactId(), SessionTypeEnum.P2P);
                                            break;
                                        case 2://举报
                                            Intent i = new Intent(getActivity(), ReportAcitivy.class);
                                            // The report screen receives the other user's account
                                            // from the cached user info, which is non-null on this
                                            // branch.
                                            i.putExtra("UserAccId", mContactList.get(mPosition).getUserInfo().getAccount());
                                            startActivity(i);
                                            break;

                                        case 3://置顶用
                                            inviewisTagSet();
                                            break;

                                    }
                                }
                            });
                        }

                    }
                }
            }
        });
    }

    /**
     * Flips sticky bit 1 on the row at mPosition and saves the tag with updateRecent. It then
     * re-sorts in place, so a tag going from 0 to 1 moves the row into the sticky block at the
     * top.
     */
    private void inviewisTagSet() {
        if (CommonUtil.isTagSet(mContactList.get(mPosition).getRecentContact(), 1L)) {
            CommonUtil.removeTag(mContactList.get(mPosition).getRecentContact(), 1L);
        } else {
            CommonUtil.addTag(mContactList.get(mPosition).getRecentContact(), 1L);
        }
        NIMClient.getService(MsgService.class).updateRecent(mContactList.get(mPosition).getRecentContact());
        sortRecentContacts(mContactList);
        mViewAdapter.notifyList();
    }


    /**
     * Matches rows only by contact id and does not stop at the first match. type is used only to
     * clear chat history. A null list does nothing.
     */
    private void InViewDelete(String id, SessionTypeEnum type) {
        if (mContactList == null) {
            return;
        }
        for (int i = 0; i < mContactList.size(); i++) {
            if (mContactList.get(i).getRecentContact().getContactId().equals(id)) {

                // Deletes the session and its local history in the SDK before the row leaves the
                // UI.
                NIMClient.getService(MsgService.class).deleteRecentContact(mContactList.get(i).getRecentContact());
                NIMClient.getService(MsgService.class).clearChattingHistory(id, type);

                // 延迟200ms后刷新未读数
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 200 ms after deletion so the SDK's unread total reflects it. It
                        // posts the count for other screens and sets the launcher badge only on
                        // Huawei or Vivo.
                        int Count = NIMClient.getService(MsgService.class).getTotalUnreadCount();
                        EventBus.getDefault().post(new MyTeamEvent(Count));
                        if (Utils.isHuawei()) {
                            UtilsSubscript.setHuaweiBadge(Count, App.getContext());
                        } else if (Utils.isVivo()) {
                            UtilsSubscript.setVivoBadge(Count, App.getContext());
                        }
                    }
                }, 200);
                // The row is removed from the adapter only if an adapter exists. Without one,
                // mContactList keeps the entry until the next load replaces it.
                if (mViewAdapter != null) {
                    mViewAdapter.removeList(i);
                    mViewAdapter.notifyList();
                }

            }
        }
    }


    /**
     * Builds the observers that onResume registers, and wires the empty-state button.
     */
    private void initListener() {
        //注册以下监听：
        // 最近联系人的变化
        mObserver = new Observer<List<RecentContact>>() {
            @Override
            public void onEvent(List<RecentContact> recentContacts) {
                Log.e(TAG, "Observer RecentContact size = " + recentContacts.size());
                Log.e(TAG, "Observer mContactList size = " + mContactList.size());
                // Each changed contact is first merged by refreshRecentList and then triggers a
                // full loadRecentList, so a batch of n changes starts n full reloads.
                for (RecentContact rc : recentContacts) {
                    refreshRecentList(rc);
                    loadRecentList();
                }
                // refreshRecentList's loop never runs on an empty list, so this block is the only
                // place new contacts enter an empty mContactList.
                if (mContactList.isEmpty()) {//如果内存列表为空，创建联系人Bean列表
                    List<RecentContactBean> contactBeans = createContactBeans(recentContacts);
                    mContactList.addAll(contactBeans);
                    if (mViewAdapter != null) {
                        mViewAdapter.notifyList();
                    }
                }
            }
        };

        //消息接收监听
        mMsgReceiveObserver = new Observer<List<IMMessage>>() {
            @Override
            public void onEvent(List<IMMessage> imMessages) {
                // A new message triggers a full reload, because folding, mention scanning and
                // unread totals all depend on the whole list.
                loadRecentList();
                if (mViewAdapter != null) {
                    mViewAdapter.notifyList();
                }
            }
        };

        //消息状态监听
        mMsgStatusObserver = new Observer<IMMessage>() {
            @Override
            public void onEvent(IMMessage message) {
                Log.e("TeamFragment", "onEvent: 2222");
                // A status change only redraws. Rows keep their contact objects until the next
                // reload.
                if (mViewAdapter != null) {
                    mViewAdapter.notifyList();
                }
            }
        };

        sv_empty_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the global family flag before opening the create screen, which the
                // ll_search-free tv_add_team path does not do.
                AppValue.isFamliy = false;
                Intent it = new Intent(getActivity(), TeaminviteActivity.class);
                it.putExtra("AddOrDle", 2);
                it.putExtra("AddType", "2");
                startActivity(it);
            }
        });

    }


    //刷新单条最近联系人
    private void refreshRecentList(RecentContact recentContact) {
        int Count = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        EventBus.getDefault().post(new MyTeamEvent(Count));
        if (Utils.isHuawei()) {
            UtilsSubscript.setHuaweiBadge(Count, App.getContext());
        } else if (Utils.isVivo()) {
            UtilsSubscript.setVivoBadge(Count, App.getContext());
        }
        for (int i = 0; i < mContactList.size(); i++) {
            RecentContactBean b = mContactList.get(i);
            // For a list of size 3 with no match, indexes 0 and 1 fail and index 2 is the last, so
            // the else branch inserts. A match at the last index takes this branch first.
            if (b.getRecentContact().getContactId().equals(recentContact.getContactId())) {
                //如果内存列表里存在，用新的去更新内存中的旧数据
                b.setRecentContact(recentContact);

                if (mViewAdapter != null) {
                    mViewAdapter.notifyItemChanged(i);
                }
                break;
            } else if (i == mContactList.size() - 1) {
                //列表里没有该会话,new一个出来插入新列表
                RecentContactBean b1 = new RecentContactBean();
                b1.setRecentContact(recentContact);
                // A new row uses cached user info if present. Otherwise getUserInfoRemote fills it
                // later through updateView.
                NimUserInfo userInfo = getUserInfoByAccount(recentContact.getContactId());
                if (userInfo != null) {
                    b1.setUserInfo(userInfo);
                } else {
                    List<String> s = new ArrayList<String>();
                    s.add(recentContact.getContactId());
                    getUserInfoRemote(s);
                }

                // Inserted at position 0 without sorting, so it stays above sticky rows until the
                // next sort.
                mContactList.add(0, b1);
                if (mViewAdapter != null) {
                    mViewAdapter.notifyItemInserted(0);
                }

                break;
            }
        }
    }


    /**
     * 排序：按时间排序 或 置顶聊天
     */
    // 排序时间、标签
    private void sortRecentContacts(List<RecentContactBean> list) {
        // An empty list returns early. Otherwise Collections.sort is stable, so rows that compare
        // equal keep their order.
        if (list.size() == 0) {
            return;
        }
        Collections.sort(list, comp);
    }


    // 比较器
    private static Comparator<RecentContactBean> comp = new Comparator<RecentContactBean>() {

        @Override
        public int compare(RecentContactBean o1, RecentContactBean o2) {
            // 先比较置顶tag
            long sticky = (o1.getRecentContact().getTag() & 1L)
                    - (o2.getRecentContact().getTag() & 1L);
            if (sticky != 0) {
                return sticky > 0 ? -1 : 1;
            } else {
                long time = o1.getRecentContact().getTime() - o2.getRecentContact().getTime();
                return time == 0 ? 0 : (time > 0 ? -1 : 1);
            }
        }
    };


    @Override
    public void onPause() {
        super.onPause();

        // Undoes the "all" setting from onResume while the fragment is not in the foreground.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }


    /**
     * Queries every recent session and prunes empty ones, starts @-mention scans, splits out
     * folded teams, replaces mContactList, rebuilds the adapter, deletes sessions for teams that
     * were left or disbanded, and updates the unread badge.
     */
    private void loadRecentList() {
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> result, Throwable exception) {
                        // On an exception or any code other than 200, it only logs, and the
                        // displayed list stays as it was.
                        if (exception != null) {
                            Log.e(TAG, "loadRecentList exception = " + exception.getMessage());
                            return;
                        }
                        if (code != 200) {
                            Log.e(TAG, "loadRecentList error code = " + code);
                            return;
                        }
                        // This call also starts a batched remote fetch for missing user info.
                        // updateView applies that info to whatever beans mContactList holds when
                        // the fetch returns.
                        final List<RecentContactBean> contactBeans = createContactBeans(result);

                        for (int i = 0; i < contactBeans.size(); i++) {

                            String aCount = "";
                            if (contactBeans.get(i).getRecentContact().getFromAccount() == null) {
                                aCount = "";
                            } else {
                                aCount = contactBeans.get(i).getRecentContact().getFromAccount();
                            }
                            // A session with a null or empty fromAccount and tag 0 is deleted from
                            // the SDK and dropped. i-- makes the next pass check the element that
                            // moved into slot i.
                            if (aCount.equals("") && contactBeans.get(i).getRecentContact().getTag() == 0) {
                                NIMClient.getService(MsgService.class).deleteRecentContact(contactBeans.get(i).getRecentContact());
                                NIMClient.getService(MsgService.class).clearChattingHistory(contactBeans.get(i).getRecentContact().getContactId(), contactBeans.get(i).getRecentContact().getSessionType());
                                contactBeans.remove(i);
                                i--;
                                continue;
                            }

                            List<String> s = new ArrayList<String>(1);
                            s.add(contactBeans.get(i).getRecentContact().getRecentMessageId());
                            // Finds the session's latest message by uuid, which is the anchor for
                            // the older-message query below.
                            List<IMMessage> messages = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(s);
                            // If the latest message for a session cannot be found, the @-mention
                            // scan is skipped for that session only.
                            if (messages == null || messages.size() < 1) {
                                continue;
                            }
                            final IMMessage anchor = messages.get(0);
                            // Removals happen only at later indexes, which never shift this one,
                            // so finalI still points at the same bean when the callback runs.
                            final int finalI = i;
                            // Asks for unreadCount-1 older messages. With the anchor added back,
                            // that covers every unread message. For example, unread 3 gives the
                            // anchor plus 2 older.
                            NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD,
                                    contactBeans.get(i).getRecentContact().getUnreadCount() - 1, false)
                                    .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                                        @Override
                                        public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                                            if (code != 200 || messages == null) {
                                                return;
                                            }
                                            // The anchor is not part of the older results, so it
                                            // is prepended to be scanned as well.
                                            messages.add(0, anchor); // 添加当前最新一条消息
                                            Set<IMMessage> aitMsgs = null;
                                            for (IMMessage msg : messages) {
                                                if (TeamMemberAitHelper.isAitMessage(msg)) {
                                                    if (aitMsgs == null) {
                                                        aitMsgs = new HashSet<IMMessage>();
                                                    }
                                                    aitMsgs.add(msg);
                                                }
                                            }
                                            // The aited state is set only when at least one
                                            // mention was found. It is never cleared here.
                                            if (aitMsgs != null) {
                                                TeamMemberAitHelper.setRecentContactAited(contactBeans.get(finalI).getRecentContact(), aitMsgs);
                                            }
                                        }
                                    });

                        }

                        // If the team query returns null, the method stops before replacing the
                        // list, so neither the display nor the badge is updated.
                        List<Team> teams = NIMClient.getService(TeamService.class).queryTeamListBlock();
                        if (teams == null) {
                            return;
                        }

                        List<String> teamId = new ArrayList<>();//扩展字段不为"1"的群

                        List<String> teamIds = new ArrayList<>();//扩展字段为"1"的群
                        // Teams whose extension is exactly "1" are folded into one summary row.
                        // All other teams keep their own rows.
                        for (int i = 0; i < teams.size(); i++) {
                            if ("1".equals(teams.get(i).getExtension())) {
                                teamIds.add(teams.get(i).getId());
                            } else {
                                teamId.add(teams.get(i).getId());
                            }
                        }

                        List<RecentContactBean> mList = new ArrayList<>();
                        List<RecentContactBean> mTag = new ArrayList<>();


                        // Non-team sessions always go to mList. A team session goes to mList or
                        // mTag by its id, and one without TeamInfo, or whose id is in neither
                        // list, is not shown.
                        for (int i = 0; i < contactBeans.size(); i++) {
                            if (contactBeans.get(i).getRecentContact().getSessionType() == SessionTypeEnum.Team) {
                                for (String tid : teamId) {
                                    if (contactBeans.get(i).getTeamInfo() != null) {
                                        if (tid.equals(contactBeans.get(i).getTeamInfo().getId())) {
                                            mList.add(contactBeans.get(i));
                                        }
                                    }
                                }
                                for (String tid : teamIds) {
                                    if (contactBeans.get(i).getTeamInfo() != null) {
                                        if (tid.equals(contactBeans.get(i).getTeamInfo().getId())) {
                                            mTag.add(contactBeans.get(i));
                                        }
                                    }
                                }
                            } else {
                                mList.add(contactBeans.get(i));
                            }
                        }
                        List<String> mTotal = new ArrayList<>();
                        // Sums the folded teams' unread counts. For example, unread counts 2 and 5
                        // give mTN 7.
                        for (int j = 0; j < mTag.size(); j++) {
                            mTotal.add(String.valueOf(mTag.get(j).getRecentContact().getUnreadCount()));
                        }

                        int mTN = 0;
                        for (int k = 0; k < mTotal.size(); k++) {
                            mTN += Integer.parseInt(mTotal.get(k));
                        }
                        String string = "";
                        // The digest comes from the first folded team in query order. Tips and
                        // notifications have no nickname prefix, and an empty group or a null
                        // digest gets the placeholder.
                        if (mTag.size() != 0) {
                            if (mTag.get(0).getRecentContact().getMsgType() == MsgTypeEnum.tip || mTag.get(0).getRecentContact().getMsgType() == MsgTypeEnum.notification) {
                                string = NimFriendHandler.getInstance().getDefaultDigest(mTag.get(0).getRecentContact());
                            } else {
                                string = mTag.get(0).getRecentContact().getFromNick() + "：" + NimFriendHandler.getInstance().getDefaultDigest(mTag.get(0).getRecentContact());
                            }
                        } else {
                            string = "[无新消息]";
                        }

                        if (string == null) {
                            string = "[无新消息]";
                        }

                        // Refilled in place because the old adapter, and the next one, share this
                        // list object.
                        mContactList.clear();
                        mContactList.addAll(mList);

                        // Rebuilds the adapter with the folded group's unread total, digest and
                        // team ids. This also sorts mContactList.
                        initRecyclerView(mTN, string, teamIds);
                        if (mViewAdapter != null) {
                            mViewAdapter.notifyList();
                        }


                        //退出或解散群后删除会话
                        for (int i = 0; i < contactBeans.size(); i++) {
                            if (contactBeans.get(i).getRecentContact() != null) {
                                String digeest = NimFriendHandler.getInstance().getDefaultDigest(contactBeans.get(i).getRecentContact());
                                if (digeest != null) {
                                    if (digeest.contains("你 离开了群") || digeest.contains("解散了群")) {
                                        NIMClient.getService(MsgService.class).deleteRecentContact(contactBeans.get(i).getRecentContact());
                                        NIMClient.getService(MsgService.class).clearChattingHistory(contactBeans.get(i).getRecentContact().getContactId(), contactBeans.get(i).getRecentContact().getSessionType());
                                        if (mViewAdapter != null) {
                                            mViewAdapter.notifyList();
                                        }
                                    }
                                }
                            }
                        }


                        // The final recount makes other screens and the launcher badge match the
                        // SDK's total.
                        int Count = NIMClient.getService(MsgService.class).getTotalUnreadCount();
                        EventBus.getDefault().post(new MyTeamEvent(Count));
                        if (Utils.isHuawei()) {
                            UtilsSubscript.setHuaweiBadge(Count, App.getContext());
                        } else if (Utils.isVivo()) {
                            UtilsSubscript.setVivoBadge(Count, App.getContext());
                        }
                    }
                });
    }


    //创建联系人Bean列表
    private List<RecentContactBean> createContactBeans(List<RecentContact> recentContactsList) {
        List<String> fetchList = new ArrayList<>();
        List<RecentContactBean> RecentContactBeanList = new ArrayList<>();
        for (RecentContact r : recentContactsList) {
            RecentContactBean b = new RecentContactBean();
            b.setRecentContact(r);

            NimUserInfo userInfo = getUserInfoByAccount(r.getContactId());
            Team team = getTeamUserAccount(r.getContactId());
            if (userInfo != null) {//如果本地缓存存在则用缓存的
                b.setUserInfo(userInfo);
            } else {//不存在则异步获取
                fetchList.add(r.getContactId());
            }

            if (team != null) {
                b.setTeamInfo(team);
            }
            RecentContactBeanList.add(b);
        }

        // 异步获取完成后更新RecyclerView
        if (!fetchList.isEmpty()) {
            getUserInfoRemote(fetchList);
        }

        return RecentContactBeanList;
    }


    private NimUserInfo getUserInfoByAccount(String account) {
        return NIMClient.getService(UserService.class).getUserInfo(account);
    }

    private Team getTeamUserAccount(String team) {
        // A blocking local query. Ids that are not teams give null, so those beans keep no
        // TeamInfo.
        return NIMClient.getService(TeamService.class).queryTeamBlock(team);
    }

    /**
     * On failure or exception nothing happens, and beans keep null user info until a later load
     * fetches it again.
     */
    private void getUserInfoRemote(List<String> account) {
        NIMClient.getService(UserService.class).fetchUserInfo(account)
                .setCallback(new RequestCallback<List<NimUserInfo>>() {
                    @Override
                    public void onSuccess(List<NimUserInfo> nimUserInfos) {
                        updateView(nimUserInfos);
                    }

                    @Override
                    public void onFailed(int i) {

                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
    }

    /**
     * Matches each fetched account against every row's contact id and sets the user info. It
     * notifies the adapter once, and only if at least one row matched.
     */
    private void updateView(List<NimUserInfo> nimUserInfos) {
        boolean updated = false;
        for (NimUserInfo i : nimUserInfos) {
            for (RecentContactBean r : mContactList) {
                if (i.getAccount().equals(r.getRecentContact().getContactId())) {
                    r.setUserInfo(i);
                    updated = true;
                }
            }
        }
        if (updated && mViewAdapter != null) {
            mViewAdapter.notifyList();
        }
    }


    /**
     * Used by onActivityResult to recognise the scanner's result.
     */
    private int REQUEST_CODE_SCAN = 111;


    /**
     * Requests the camera permission group, with a rationale dialog. Only the granted path is
     * handled, and it opens the QR scanner configured for QR codes only, inside the frame.
     */
    private void InviewXing() {
        AndPermission.with(getActivity())
                .runtime()
                .permission(Permission.Group.CAMERA)
                .rationale(new RuntimeRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        Intent intent = new Intent(getActivity(), CaptureActivity.class);
                        ZxingConfig config = new ZxingConfig();
                        config.setDecodeBarCode(false);//是否扫描条形码 true或false
                        config.setReactColor(R.color.colorAccent);//设置扫描框四个角的颜色
                        config.setFrameLineColor(R.color.colorAccent);//设置扫描框边框颜色
                        config.setScanLineColor(R.color.colorAccent);//设置扫描线的颜色
                        config.setFullScreenScan(false);//设为false则只会在扫描框中扫描
                        intent.putExtra("zxingConfig", config);
                        startActivityForResult(intent, REQUEST_CODE_SCAN);
                    }
                }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCAN) {
            if (resultCode == Activity.RESULT_OK) {
                // The network is checked before parsing, so a scan made while offline is discarded
                // with a toast.
                if (!NetUtil.isNetworkConnected(getActivity())) {
                    Toast.makeText(mContext, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (data != null) {
                    // Spaces are removed and the last "/" segment is split on "*". For example,
                    // "a/b/personal*abc" gives ["personal","abc"] and opens the user page for abc.
                    // "team*123" opens the team search for 123, and anything else is ignored.
                    String content = data.getStringExtra("codedContent");
                    content = content.replace(" ", "");
                    String[] s = content.split("/");
                    int length = content.split("/").length;
                    String string = s[length - 1];
                    List<String> split = Arrays.asList(string.split("\\*"));
                    String Secname = split.get(0);
                    if (Secname.equals("personal") && split.size() > 1) {
                        Intent it = new Intent(mContext, UserP2PActivity.class);
                        it.putExtra("FromAccount", split.get(1));
                        mContext.startActivity(it);
                    } else if (Secname.equals("team") && split.size() > 1) {
                        Log.e("TeamFragment", "onActivityResult: " + split.get(1));
                        Intent intent = new Intent(getActivity(), FamilySearchAcitivy.class);
                        intent.putExtra("TeamID", split.get(1));
                        startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Delivered on the main thread. Deletes the P2P session whose contact id is the event content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FirstEvent event) {
        InViewDelete(event.getmContent(), SessionTypeEnum.P2P);
    }

}
