/*
 * Shows and sends text messages for one NIM session, identified by sessionId and sessionType taken
 * from the intent. The messages list is the only source for the adapter: history fills it, send
 * appends locally, the receive observer appends new messages of this session, and the status
 * observer replaces entries matched by uuid. Observers and the EventBus subscription are
 * registered at the end of onCreate and removed in onDestroy, while onResume and onPause tell the
 * SDK whether this session is on screen.
 */
package com.norsaren.apple.bloodline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Chat with one user or one team. Started with either "UserAccId" (+ "UserName", "UserImag") for a
 * user, or "SessionType" ("P2P"/"Team") with "NimUserInfo" / "TeamInfo".
 */
public class P2PChatActivity extends BaseActivity {
    private String sessionId;
    /**
     * Stays P2P unless a team is chosen, so a bare UserAccId or NimUserInfo always opens a
     * one-to-one chat.
     */
    private SessionTypeEnum sessionType = SessionTypeEnum.P2P;
    /**
     * The adapter reads this list directly, so every change to it must be followed by a notify
     * call.
     */
    private final List<IMMessage> messages = new ArrayList<>();
    private RecyclerView rv_mr_all;
    private EditText et_chat_message;
    private MsgAdapter adapter;
    /**
     * Accounts mentioned with @ in the current draft; they are force-pushed with the next team
     * message and reset after sending.
     */
    private ArrayList<String> aitAccounts = new ArrayList<>();
    private static final int REQUEST_AIT = 7;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p2p_chat);
        Intent in = getIntent();
        String title = null;
        Team team = (Team) in.getSerializableExtra("TeamInfo");
        NimUserInfo user = (NimUserInfo) in.getSerializableExtra("NimUserInfo");
        // UserAccId takes priority over the other extras. A team is used when SessionType is
        // anything but P2P, including when it is missing; otherwise NimUserInfo decides.
        if (in.getStringExtra("UserAccId") != null) {
            sessionId = in.getStringExtra("UserAccId");
            title = in.getStringExtra("UserName");
        } else if (team != null && !"P2P".equals(in.getStringExtra("SessionType"))) {
            sessionType = SessionTypeEnum.Team;
            sessionId = team.getId();
            title = team.getName();
        } else if (user != null) {
            sessionId = user.getAccount();
            title = user.getName();
        }
        // Without an id the screen closes before registering anything; adapter then stays null,
        // and onDestroy relies on that to skip unregistering.
        if (TextUtils.isEmpty(sessionId)) {
            finish();
            return;
        }
        // For a user, the title falls back to the locally cached name and then to the account id
        // itself.
        if (title == null && sessionType == SessionTypeEnum.P2P) {
            NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(sessionId);
            title = info == null ? sessionId : info.getName();
        }
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.lly_back).setOnClickListener(v -> finish());
        View menu = findViewById(R.id.lin_menu_btn);
        // Only teams get the menu; double taps are filtered so that one tap opens one
        // TeamDataActivity.
        if (sessionType == SessionTypeEnum.Team) {
            menu.setOnClickListener(v -> {
                if (!ButtonUtils.isFastDoubleClick(R.id.lin_menu_btn)) {
                    Intent intent = new Intent(this, TeamDataActivity.class);
                    intent.putExtra("ToAccID", sessionId);
                    startActivity(intent);
                }
            });
        } else {
            menu.setVisibility(View.GONE);
        }
        et_chat_message = findViewById(R.id.et_chat_message);
        // A draft picked from the recent list arrives through AppValue.LastTime and is used once.
        if (!TextUtils.isEmpty(AppValue.LastTime)) {
            et_chat_message.setText(AppValue.LastTime);
            et_chat_message.setSelection(et_chat_message.length());
            AppValue.LastTime = "";
        }
        // In a team, typing "@" opens the member picker; its pick completes the mention.
        if (sessionType == SessionTypeEnum.Team) {
            et_chat_message.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Fires only when exactly one character, an @, was inserted, so pasting text
                    // that contains @ opens nothing; the picker gets the whole text and the
                    // current mentions.
                    if (count == 1 && s.charAt(start) == '@') {
                        Intent intent = new Intent(P2PChatActivity.this, TeamRemindActivity.class);
                        intent.putExtra("Team_ID", sessionId);
                        intent.putExtra("Team_test", s.toString());
                        intent.putExtra("pushList", aitAccounts);
                        startActivityForResult(intent, REQUEST_AIT);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        findViewById(R.id.tv_btn_send).setOnClickListener(v -> send());
        rv_mr_all = findViewById(R.id.rv_mr_all);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        // Stacking from the end keeps a short conversation at the bottom, next to the input.
        lm.setStackFromEnd(true);
        rv_mr_all.setLayoutManager(lm);
        adapter = new MsgAdapter();
        rv_mr_all.setAdapter(adapter);
        loadHistory();
        EventBus.getDefault().register(this);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 101 means a member was picked: the mention list is replaced, and the draft
        // is overwritten with the picker's text, with the cursor at the end.
        if (requestCode == REQUEST_AIT && resultCode == 101 && data != null) {
            aitAccounts = data.getStringArrayListExtra("pushList");
            et_chat_message.setText(data.getStringExtra("TextName"));
            et_chat_message.setSelection(et_chat_message.length());
        }
    }

    /** Latest 100 messages of the session, oldest first. */
    private void loadHistory() {
        // An empty message that is never sent serves only as the anchor for querying this
        // session's older messages.
        IMMessage anchor = MessageBuilder.createTextMessage(sessionId, sessionType, "");
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, 100, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        // Replaces the whole list, so a message added before this answer arrives
                        // stays only if the query returns it.
                        messages.clear();
                        if (result != null) {
                            messages.addAll(result);
                        }
                        refresh();
                    }
                });
    }

    private void send() {
        String text = et_chat_message.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        IMMessage msg = MessageBuilder.createTextMessage(sessionId, sessionType, text);
        // Mentions matter only in teams; a null list, which a picker result without the extra can
        // leave, is skipped.
        if (sessionType == SessionTypeEnum.Team && aitAccounts != null && !aitAccounts.isEmpty()) {
            MemberPushOption option = new MemberPushOption();
            option.setForcePush(true);
            option.setForcePushList(aitAccounts);
            msg.setMemberPushOption(option);
        }
        // The message shows at once; its later status change arrives through statusObserver and
        // replaces this entry by uuid.
        messages.add(msg);
        refresh();
        et_chat_message.setText("");
        // Mentions apply to one message only; the next message starts with none.
        aitAccounts = new ArrayList<>();
        NIMClient.getService(MsgService.class).sendMessage(msg, false).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                // Code 200 is success; any other code is shown in a toast, and the row keeps
                // whatever status the SDK reports.
                if (code != 200) {
                    Toast.makeText(P2PChatActivity.this, "发送失败 code:" + code, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private boolean inSession(IMMessage m) {
        // Both id and type must match, so a user account and a team id with the same string never
        // mix.
        return sessionId.equals(m.getSessionId()) && sessionType == m.getSessionType();
    }

    private final Observer<List<IMMessage>> receiveObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> list) {
            boolean added = false;
            for (IMMessage m : list) {
                // Skips messages of other sessions and ones already listed, for example a message
                // the history query also returned; one batch refreshes at most once.
                if (inSession(m) && indexOf(m) < 0) {
                    messages.add(m);
                    added = true;
                }
            }
            if (added) {
                refresh();
            }
        }
    };

    private final Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage m) {
            int i = indexOf(m);
            // Status updates for messages not in the list, including other sessions, are ignored;
            // a match redraws only its own row.
            if (i >= 0) {
                messages.set(i, m);
                adapter.notifyItemChanged(i);
            }
        }
    };

    /**
     * Linear search by uuid, so each lookup costs the length of the list; -1 means absent.
     */
    private int indexOf(IMMessage m) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getUuid().equals(m.getUuid())) {
                return i;
            }
        }
        return -1;
    }

    private void refresh() {
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            // Scrolls to the newest row after every full refresh, even when the user had scrolled
            // up.
            rv_mr_all.scrollToPosition(messages.size() - 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(String event) {
        // Clears only what is shown; the list is refilled only by loadHistory, which onCreate
        // runs.
        if (event.equals("P2PChatActivity_Clear")) {
            messages.clear();
            refresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sessionId != null) {
            // Marks this session in the SDK as the one on screen; onPause resets that to none.
            NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            EventBus.getDefault().unregister(this);
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, false);
            NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, false);
        }
    }

    /** One row per message: own messages on the right, tips centred, others on the left with the sender. */
    private class MsgAdapter extends RecyclerView.Adapter<MsgAdapter.VH> {
        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_p2p_msg, parent, false));
        }

        @Override
        public void onBindViewHolder(VH h, int position) {
            IMMessage m = messages.get(position);
            boolean tip = m.getMsgType() == MsgTypeEnum.tip || m.getMsgType() == MsgTypeEnum.notification;
            // Own messages are recognised by comparing the sender with AppValue.UserAccID; tips
            // and notifications never count as own.
            boolean mine = !tip && AppValue.UserAccID.equals(m.getFromAccount());
            ((LinearLayout) h.itemView).setGravity(tip ? Gravity.CENTER_HORIZONTAL : mine ? Gravity.END : Gravity.START);
            // The sender name is shown only for other people's messages in a team, and falls back
            // to the account id when there is no nick.
            h.user_name.setVisibility(tip || mine || sessionType == SessionTypeEnum.P2P ? View.GONE : View.VISIBLE);
            h.user_name.setText(m.getFromNick() == null ? m.getFromAccount() : m.getFromNick());
            // Failed messages get a (!) prefix; a later status update through statusObserver
            // redraws the row.
            h.tv_content.setText(m.getStatus() == MsgStatusEnum.fail ? "(!) " + m.getContent() : m.getContent());
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        class VH extends RecyclerView.ViewHolder {
            final TextView user_name;
            final TextView tv_content;

            VH(View v) {
                super(v);
                user_name = v.findViewById(R.id.user_name);
                tv_content = v.findViewById(R.id.tv_content);
            }
        }
    }
}
