// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): in-process, in-memory replacement of the API the app calls.
package com.netease.nimlib.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The whole IM state of this process: the logged-in account, user infos, teams, and for every account its friends,
 * blacklist, messages, recent contacts and system messages. There is no server: nothing arrives except what the
 * app itself sends or saves; a sent message lands at once in the boxes of the other side (unread there), which sees
 * it when it logs in on this device. Callbacks and observers run on the main thread.
 */
public final class NimStore implements AuthService, AuthServiceObserver, FriendService, MsgService, MsgServiceObserve,
        SystemMessageService, SystemMessageObserver, TeamService, UserService, NosService {
    /** The app process's IM state; a new process (Application.onCreate calling init) starts a new one. */
    private static NimStore instance = new NimStore();
    private static final String EXTRA_NOTIFY_CONTENT = "com.netease.nim.EXTRA.NOTIFY_CONTENT";
    private static final int NOTIFY_ID = 0x4e494d;
    private static final int OK = 200, NOT_LOGGED_IN = 1000, BAD_LOGIN = 302, NOT_FOUND = 404,
            NO_PERMISSION = 802, NO_TEAM = 803, NOT_MEMBER = 804, APPLY_SENT = 808, ALREADY_MEMBER = 809, INVITE_SENT = 810;

    private final Handler main = new Handler(Looper.getMainLooper());
    private String account;
    private long lastId;
    private String chatting = "";
    private Context context;
    private boolean notifyOn = true;
    private StatusBarNotificationConfig notifyConfig;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, TeamImpl> teams = new LinkedHashMap<>();
    private final Map<String, LinkedHashMap<String, Member>> members = new HashMap<>();
    private final Map<String, Box> boxes = new HashMap<>();
    private final List<Observer<StatusCode>> statusObs = new ArrayList<>();
    private final List<Observer<List<RecentContact>>> recentObs = new ArrayList<>();
    private final List<Observer<List<IMMessage>>> receiveObs = new ArrayList<>();
    private final List<Observer<IMMessage>> msgStatusObs = new ArrayList<>();
    private final List<Observer<Integer>> sysUnreadObs = new ArrayList<>();

    private static final class Box {
        final Set<String> friends = new LinkedHashSet<>();
        final Set<String> black = new LinkedHashSet<>();
        final Map<String, Recent> recents = new LinkedHashMap<>();
        final Map<String, List<Msg>> msgs = new HashMap<>();
        final List<SystemMessage> sys = new ArrayList<>();
        /** Messages that reached this account while another one was logged in, not yet announced. */
        final List<Msg> away = new ArrayList<>();
    }

    static NimStore get() {
        return instance;
    }

    /** A new process: no data, but the notification settings the app gave before init stay. */
    static void restart() {
        NimStore old = instance;
        // Everything lives in this object only. The real SDK keeps messages, recent contacts and
        // the friend list in a local database across restarts, but here a new process starts with
        // empty state.
        instance = new NimStore();
        instance.setNotification(old.notifyOn, old.notifyConfig);
    }

    // ---------------------------------------------------------------- plumbing

    private static final class Future<T> implements InvocationFuture<T> {
        private final Handler main;
        private final int code;
        private final T value;

        Future(Handler main, int code, T value) {
            this.main = main;
            this.code = code;
            this.value = value;
        }

        @Override
        public void setCallback(final RequestCallback<T> callback) {
            if (callback == null) {
                return;
            }
            main.post(() -> {
                if (code == OK) {
                    callback.onSuccess(value);
                } else {
                    callback.onFailed(code);
                }
            });
        }
    }

    private <T> InvocationFuture<T> done(T value) {
        return new Future<>(main, OK, value);
    }

    private <T> InvocationFuture<T> fail(int code) {
        return new Future<>(main, code, null);
    }

    private static <T> List<T> listOf(T item) {
        List<T> list = new ArrayList<>();
        list.add(item);
        return list;
    }

    private <T> void tell(List<Observer<T>> observers, final T data) {
        List<Observer<T>> copy;
        synchronized (observers) {
            copy = new ArrayList<>(observers);
        }
        for (final Observer<T> o : copy) {
            main.post(() -> o.onEvent(data));
        }
    }

    private static <T> void observe(List<Observer<T>> list, Observer<T> o, boolean register) {
        synchronized (list) {
            if (!register) {
                list.remove(o);
            } else if (o != null && !list.contains(o)) {
                list.add(o);
            }
        }
    }

    private synchronized long nextId() {
        lastId = Math.max(System.currentTimeMillis(), lastId + 1);
        return lastId;
    }

    private Box box(String acc) {
        String key = acc == null ? "" : acc;
        Box b = boxes.get(key);
        if (b == null) {
            b = new Box();
            boxes.put(key, b);
        }
        return b;
    }

    private Box box() {
        return box(account);
    }

    private User user(String acc) {
        User u = users.get(acc);
        if (u == null) {
            u = new User(acc);
            users.put(acc, u);
        }
        return u;
    }

    private static String key(String id, SessionTypeEnum type) {
        return type + "/" + id;
    }

    // ---------------------------------------------------------------- auth

    synchronized void init(Context context, LoginInfo info) {
        this.context = context.getApplicationContext();
        autoLogin(info);
    }

    synchronized void autoLogin(LoginInfo info) {
        // A saved account and token are accepted whenever both are non-empty. The real SDK checks
        // the token with its server and can refuse it.
        if (info != null && valid(info)) {
            doLogin(info);
        }
    }

    private static boolean valid(LoginInfo info) {
        return info.getAccount() != null && !info.getAccount().isEmpty()
                && info.getToken() != null && !info.getToken().isEmpty();
    }

    private void doLogin(LoginInfo info) {
        account = info.getAccount();
        user(account);
        // These two states are the only ones ever reported. No kick-out, network loss or logout
        // status is raised, as the real SDK can raise.
        tell(statusObs, StatusCode.LOGINING);
        tell(statusObs, StatusCode.LOGINED);
        announce();
    }

    /** on or config null: unchanged. */
    synchronized void setNotification(Boolean on, StatusBarNotificationConfig config) {
        if (on != null) {
            notifyOn = on;
        }
        if (config != null) {
            notifyConfig = config;
        }
        announce();
    }

    /**
     * What a push would have shown: one status bar notification for the messages that reached the logged-in
     * account while it was away; a tap opens the config's notificationEntrance with them (latest first).
     */
    private void announce() {
        Box b = box();
        if (account == null || b.away.isEmpty()) {
            return;
        } else if (!notifyOn) {
            b.away.clear();
            return;
        } else if (context == null || notifyConfig == null || notifyConfig.notificationEntrance == null) {
            return;
        }
        ArrayList<IMMessage> list = new ArrayList<IMMessage>(b.away);
        Collections.reverse(list);
        b.away.clear();
        Intent intent = new Intent(context, notifyConfig.notificationEntrance).putExtra(EXTRA_NOTIFY_CONTENT, list)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder nb;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel("nim", "消息", NotificationManager.IMPORTANCE_DEFAULT));
            nb = new Notification.Builder(context, "nim");
        } else {
            nb = new Notification.Builder(context);
        }
        IMMessage last = list.get(0);
        nb.setSmallIcon(android.R.drawable.stat_notify_chat).setAutoCancel(true).setContentIntent(pi)
                .setContentTitle(last.getFromNick() == null ? last.getFromAccount() : last.getFromNick())
                .setContentText(list.size() > 1 ? list.size() + "条新消息" : last.getContent());
        nm.notify(NOTIFY_ID, nb.build());
    }

    @Override
    public synchronized InvocationFuture<LoginInfo> login(LoginInfo info) {
        // Only a null or empty account or token fails here. The real SDK sends the credentials to
        // its server, so a wrong token fails there too, while this stub accepts any non-empty
        // pair.
        if (info == null || !valid(info)) {
            return fail(BAD_LOGIN);
        }
        doLogin(info);
        return done(info);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        observe(statusObs, observer, register);
    }

    // ---------------------------------------------------------------- users

    @Override
    public synchronized NimUserInfo getUserInfo(String acc) {
        return acc == null ? null : users.get(acc);
    }

    @Override
    public synchronized InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        // Accounts this process has never seen are left out of the answer, since there is no
        // server to fetch their infos from.
        List<NimUserInfo> list = new ArrayList<>();
        for (String a : accounts) {
            if (users.containsKey(a)) {
                list.add(users.get(a));
            }
        }
        return done(list);
    }

    @Override
    public synchronized InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        if (account == null) {
            return fail(NOT_LOGGED_IN);
        }
        User u = user(account);
        for (Map.Entry<UserInfoFieldEnum, Object> e : fields.entrySet()) {
            Object v = e.getValue();
            String s = v == null ? null : v.toString();
            switch (e.getKey()) {
                case Name: u.name = s; break;
                case AVATAR: u.avatar = s; break;
                case SIGNATURE: u.signature = s; break;
                case EMAIL: u.email = s; break;
                case BIRTHDAY: u.birthday = s; break;
                case MOBILE: u.mobile = s; break;
                case EXTEND: u.extension = s; break;
                case GENDER:
                    u.gender = v instanceof GenderEnum ? (GenderEnum) v
                            : v instanceof Integer && (Integer) v >= 0 && (Integer) v < 3 ? GenderEnum.values()[(Integer) v]
                            : GenderEnum.UNKNOWN;
                    break;
            }
        }
        return done(null);
    }

    // ---------------------------------------------------------------- friends

    @Override
    public synchronized InvocationFuture<Void> addFriend(AddFriendData data) {
        if (account == null) {
            return fail(NOT_LOGGED_IN);
        }
        String other = data.getAccount();
        AddFriendNotify.Event event;
        if (data.getVerifyType() == VerifyType.DIRECT_ADD) {
            box().friends.add(other);
            box(other).friends.add(account);
            user(other);
            event = AddFriendNotify.Event.RECV_ADD_FRIEND_DIRECT;
        } else {
            event = AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST;
        }
        sysMessage(other, SystemMessageType.AddFriend, account, data.getMsg(),
                new AddFriendNotify(account, event, data.getMsg()));
        return done(null);
    }

    @Override
    public synchronized InvocationFuture<Void> deleteFriend(String other) {
        box().friends.remove(other);
        box(other).friends.remove(account);
        return done(null);
    }

    @Override
    public synchronized InvocationFuture<Void> addToBlackList(String other) {
        box().black.add(other);
        return done(null);
    }

    @Override
    public synchronized InvocationFuture<Void> removeFromBlackList(String other) {
        box().black.remove(other);
        return done(null);
    }

    @Override
    public synchronized boolean isInBlackList(String other) {
        return box().black.contains(other);
    }

    @Override
    public synchronized boolean isMyFriend(String other) {
        return box().friends.contains(other);
    }

    @Override
    public synchronized List<String> getFriendAccounts() {
        return new ArrayList<>(box().friends);
    }

    // ---------------------------------------------------------------- messages

    /** Builds a message of the logged-in account for MessageBuilder. */
    public static IMMessage createMessage(String sessionId, SessionTypeEnum type, MsgTypeEnum msgType, String content) {
        return new Msg(sessionId, type, msgType, content);
    }

    private static final class Msg implements IMMessage {
        private final String uuid;
        private final String sessionId;
        private final SessionTypeEnum sessionType;
        private final MsgTypeEnum msgType;
        private String fromAccount;
        private String fromNick;
        private MsgStatusEnum status = MsgStatusEnum.sending;
        private String content;
        private long time = System.currentTimeMillis();
        private Map<String, Object> remoteExtension;
        private CustomMessageConfig config;
        private MemberPushOption memberPushOption;

        Msg(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, String content) {
            this.uuid = UUID.randomUUID().toString();
            this.sessionId = sessionId;
            this.sessionType = sessionType;
            this.msgType = msgType;
            this.content = content;
            NimStore s = get();
            synchronized (s) {
                fromAccount = s.account;
                fromNick = s.account == null ? null : s.user(s.account).name;
            }
        }

        /** The same message as it lands in the box of the other side of a P2P chat (its session is the sender). */
        Msg(Msg m, String sessionId) {
            uuid = m.uuid;
            this.sessionId = sessionId;
            sessionType = m.sessionType;
            msgType = m.msgType;
            fromAccount = m.fromAccount;
            fromNick = m.fromNick;
            status = m.status;
            content = m.content;
            time = m.time;
            remoteExtension = m.remoteExtension;
            config = m.config;
            memberPushOption = m.memberPushOption;
        }

        @Override public String getUuid() { return uuid; }
        @Override public String getSessionId() { return sessionId; }
        @Override public SessionTypeEnum getSessionType() { return sessionType; }
        @Override public String getFromAccount() { return fromAccount; }
        @Override public String getFromNick() { return fromNick; }
        @Override public MsgTypeEnum getMsgType() { return msgType; }
        @Override public MsgStatusEnum getStatus() { return status; }
        @Override public void setStatus(MsgStatusEnum status) { this.status = status; }
        @Override public String getContent() { return content; }
        @Override public void setContent(String content) { this.content = content; }
        @Override public long getTime() { return time; }
        @Override public Map<String, Object> getRemoteExtension() { return remoteExtension; }
        @Override public void setRemoteExtension(Map<String, Object> e) { remoteExtension = e; }
        @Override public CustomMessageConfig getConfig() { return config; }
        @Override public void setConfig(CustomMessageConfig config) { this.config = config; }
        @Override public MemberPushOption getMemberPushOption() { return memberPushOption; }
        @Override public void setMemberPushOption(MemberPushOption o) { memberPushOption = o; }
    }

    private static final class Recent implements RecentContact {
        final String contactId;
        final SessionTypeEnum sessionType;
        String fromAccount, fromNick, msgId, content = "";
        MsgTypeEnum msgType;
        MsgStatusEnum msgStatus;
        long time, tag;
        int unread;
        Map<String, Object> extension;

        Recent(String contactId, SessionTypeEnum sessionType) {
            this.contactId = contactId;
            this.sessionType = sessionType;
        }

        @Override public String getContactId() { return contactId; }
        @Override public SessionTypeEnum getSessionType() { return sessionType; }
        @Override public String getFromAccount() { return fromAccount; }
        @Override public String getFromNick() { return fromNick; }
        @Override public String getRecentMessageId() { return msgId; }
        @Override public MsgTypeEnum getMsgType() { return msgType; }
        @Override public MsgStatusEnum getMsgStatus() { return msgStatus; }
        @Override public String getContent() { return content; }
        @Override public long getTime() { return time; }
        @Override public int getUnreadCount() { return unread; }
        @Override public long getTag() { return tag; }
        @Override public void setTag(long tag) { this.tag = tag; }
        @Override public Map<String, Object> getExtension() { return extension; }
        @Override public void setExtension(Map<String, Object> extension) { this.extension = extension; }
    }

    private List<Msg> session(Box b, String id, SessionTypeEnum type) {
        String k = key(id, type);
        List<Msg> list = b.msgs.get(k);
        if (list == null) {
            list = new ArrayList<>();
            b.msgs.put(k, list);
        }
        return list;
    }

    /** Keeps the message in the box of owner and updates owner's recent contact; only the logged-in owner is told. */
    private void store(String owner, Msg m, boolean countUnread) {
        Box b = box(owner);
        boolean mine = owner != null && owner.equals(account);
        List<Msg> list = session(b, m.sessionId, m.sessionType);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).uuid.equals(m.uuid)) {
                list.remove(i);
            }
        }
        list.add(m);
        if (m.sessionType == SessionTypeEnum.P2P) {
            user(m.sessionId);
        }
        String k = key(m.sessionId, m.sessionType);
        Recent r = b.recents.get(k);
        if (r == null) {
            r = new Recent(m.sessionId, m.sessionType);
            b.recents.put(k, r);
        }
        r.fromAccount = m.fromAccount;
        r.fromNick = m.fromNick;
        r.msgId = m.uuid;
        r.msgType = m.msgType;
        r.msgStatus = m.status;
        r.content = m.content == null ? "" : m.content;
        r.time = m.time;
        if (countUnread && !(mine && k.equals(chatting))) {
            r.unread++;
        }
        if (mine) {
            tell(recentObs, NimStore.<RecentContact>listOf(r));
        } else if (countUnread) {
            b.away.add(m);
        }
    }

    /** Hands a sent message to the other side: the peer of a P2P chat (unless it blocked the sender) or every other team member. */
    private void deliver(Msg m) {
        if (m.sessionType == SessionTypeEnum.P2P) {
            if (!m.sessionId.equals(account) && !box(m.sessionId).black.contains(account)) {
                store(m.sessionId, new Msg(m, account), true);
            }
        } else if (m.sessionType == SessionTypeEnum.Team) {
            for (String a : members.get(m.sessionId).keySet()) {
                if (!a.equals(account)) {
                    store(a, m, true);
                }
            }
        }
    }

    @Override
    public synchronized InvocationFuture<Void> sendMessage(IMMessage msg, boolean resend) {
        // The resend flag is ignored. Sending the same message again only replaces its stored
        // copy, because store drops any earlier entry with the same uuid.
        Msg m = (Msg) msg;
        Member me = m.sessionType == SessionTypeEnum.Team ? memberOf(m.sessionId, account) : null;
        int code = account == null ? NOT_LOGGED_IN : m.sessionType != SessionTypeEnum.Team ? OK
                : me == null ? NOT_MEMBER : me.mute ? NO_PERMISSION : OK;
        m.fromAccount = account;
        m.status = code == OK ? MsgStatusEnum.success : MsgStatusEnum.fail;
        store(account, m, false);
        if (code == OK) {
            deliver(m);
        }
        tell(msgStatusObs, (IMMessage) m);
        return code == OK ? done(null) : fail(code);
    }

    @Override
    public synchronized InvocationFuture<Void> saveMessageToLocal(IMMessage msg, boolean notify) {
        Msg m = (Msg) msg;
        store(account, m, m.config == null || m.config.enableUnreadCount);
        if (notify) {
            tell(receiveObs, NimStore.<IMMessage>listOf(m));
        }
        return done(null);
    }

    @Override
    public synchronized InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        List<IMMessage> result = new ArrayList<>();
        List<Msg> list = session(box(), anchor.getSessionId(), anchor.getSessionType());
        boolean old = direction == QueryDirectionEnum.QUERY_OLD;
        for (int i = old ? list.size() - 1 : 0; i >= 0 && i < list.size() && result.size() < limit; i += old ? -1 : 1) {
            Msg m = list.get(i);
            if (!m.uuid.equals(anchor.getUuid()) && (old ? m.time <= anchor.getTime() : m.time >= anchor.getTime())) {
                result.add(m);
            }
        }
        if (old == asc) {
            Collections.reverse(result);
        }
        return done(result);
    }

    @Override
    public synchronized List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> result = new ArrayList<>();
        for (List<Msg> list : box().msgs.values()) {
            for (Msg m : list) {
                if (uuids.contains(m.uuid)) {
                    result.add(m);
                }
            }
        }
        return result;
    }

    @Override
    public synchronized void clearChattingHistory(String id, SessionTypeEnum type) {
        box().msgs.remove(key(id, type));
    }

    @Override
    public synchronized void setChattingAccount(String id, SessionTypeEnum type) {
        chatting = id == null || MSG_CHATTING_ACCOUNT_ALL.equals(id) || MSG_CHATTING_ACCOUNT_NONE.equals(id) ? "" : key(id, type);
        Recent r = box().recents.get(chatting);
        if (r != null && r.unread > 0) {
            r.unread = 0;
            tell(recentObs, NimStore.<RecentContact>listOf(r));
        }
    }

    @Override
    public synchronized InvocationFuture<List<RecentContact>> queryRecentContacts() {
        List<RecentContact> list = new ArrayList<RecentContact>(box().recents.values());
        Collections.sort(list, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return done(list);
    }

    @Override
    public synchronized RecentContact queryRecentContact(String id, SessionTypeEnum type) {
        return box().recents.get(key(id, type));
    }

    @Override
    public synchronized RecentContact createEmptyRecentContact(String id, SessionTypeEnum type, long tag, long time, boolean saveToDB) {
        Recent r = new Recent(id, type);
        r.tag = tag;
        r.time = time;
        box().recents.put(key(id, type), r);
        tell(recentObs, NimStore.<RecentContact>listOf(r));
        return r;
    }

    @Override
    public synchronized void updateRecent(RecentContact recent) {
        box().recents.put(key(recent.getContactId(), recent.getSessionType()), (Recent) recent);
    }

    @Override
    public synchronized void updateRecentAndNotify(RecentContact recent) {
        updateRecent(recent);
        tell(recentObs, listOf(recent));
    }

    @Override
    public synchronized void deleteRecentContact(RecentContact recent) {
        deleteRecentContact2(recent.getContactId(), recent.getSessionType());
    }

    @Override
    public synchronized void deleteRecentContact2(String id, SessionTypeEnum type) {
        box().recents.remove(key(id, type));
    }

    @Override
    public synchronized int getTotalUnreadCount() {
        int n = 0;
        for (Recent r : box().recents.values()) {
            n += r.unread;
        }
        return n;
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        observe(receiveObs, observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        observe(msgStatusObs, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        observe(recentObs, observer, register);
    }

    // ---------------------------------------------------------------- system messages

    private void sysMessage(String to, SystemMessageType type, String targetId, String content, Object attach) {
        SystemMessage m = new SystemMessage();
        m.setMessageId(nextId());
        m.setType(type);
        m.setFromAccount(account);
        m.setTargetId(targetId);
        m.setContent(content);
        m.setAttachObject(attach);
        m.setTime(System.currentTimeMillis());
        box(to).sys.add(0, m);
        if (to.equals(account)) {
            tell(sysUnreadObs, sysUnread());
        }
    }

    private int sysUnread() {
        int n = 0;
        for (SystemMessage m : box().sys) {
            n += m.isUnread() ? 1 : 0;
        }
        return n;
    }

    @Override
    public synchronized List<SystemMessage> querySystemMessagesBlock(int offset, int limit) {
        List<SystemMessage> all = box().sys;
        int from = Math.min(Math.max(offset, 0), all.size());
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(limit, 0))));
    }

    @Override
    public synchronized void setSystemMessageStatus(long messageId, SystemMessageStatus status) {
        for (SystemMessage m : box().sys) {
            if (m.getMessageId() == messageId) {
                m.setStatus(status);
            }
        }
    }

    @Override
    public synchronized void resetSystemMessageUnreadCount() {
        for (SystemMessage m : box().sys) {
            m.setUnread(false);
        }
        tell(sysUnreadObs, 0);
    }

    @Override
    public void observeUnreadCountChange(Observer<Integer> observer, boolean register) {
        observe(sysUnreadObs, observer, register);
    }

    // ---------------------------------------------------------------- teams

    private static final class TeamImpl implements Team {
        final String id, creator;
        final TeamTypeEnum type;
        String name, icon, announcement = "", introduce, extension;
        VerifyTypeEnum verifyType = VerifyTypeEnum.Apply;
        TeamInviteModeEnum inviteMode = TeamInviteModeEnum.Manager;
        TeamBeInviteModeEnum beInviteMode = TeamBeInviteModeEnum.NeedAuth;

        TeamImpl(String id, String creator, TeamTypeEnum type) {
            this.id = id;
            this.creator = creator;
            this.type = type;
        }

        @Override public String getId() { return id; }
        @Override public String getName() { return name; }
        @Override public String getIcon() { return icon; }
        @Override public String getAnnouncement() { return announcement; }
        @Override public String getIntroduce() { return introduce; }
        @Override public String getExtension() { return extension; }
        @Override public String getCreator() { return creator; }
        @Override public TeamTypeEnum getType() { return type; }
        @Override public VerifyTypeEnum getVerifyType() { return verifyType; }
        @Override public TeamInviteModeEnum getTeamInviteMode() { return inviteMode; }
        @Override public TeamBeInviteModeEnum getTeamBeInviteMode() { return beInviteMode; }

        @Override
        public int getMemberCount() {
            synchronized (get()) {
                Map<String, Member> m = get().members.get(id);
                return m == null ? 0 : m.size();
            }
        }

        @Override
        public TeamMessageNotifyTypeEnum getMessageNotifyType() {
            synchronized (get()) {
                Member me = get().memberOf(id, get().account);
                return me == null ? TeamMessageNotifyTypeEnum.All : me.notifyType;
            }
        }

        @Override
        public boolean isMyTeam() {
            synchronized (get()) {
                return get().memberOf(id, get().account) != null;
            }
        }
    }

    private static final class Member implements TeamMember {
        final String tid, account;
        TeamMemberType type;
        String nick = "";
        boolean mute;
        TeamMessageNotifyTypeEnum notifyType = TeamMessageNotifyTypeEnum.All;

        Member(String tid, String account, TeamMemberType type) {
            this.tid = tid;
            this.account = account;
            this.type = type;
        }

        @Override public String getTid() { return tid; }
        @Override public String getAccount() { return account; }
        @Override public TeamMemberType getType() { return type; }
        @Override public String getTeamNick() { return nick; }
        @Override public boolean isMute() { return mute; }
    }

    private Member memberOf(String tid, String acc) {
        Map<String, Member> m = members.get(tid);
        return m == null || acc == null ? null : m.get(acc);
    }

    private void join(String tid, String acc, TeamMemberType type) {
        if (!members.get(tid).containsKey(acc)) {
            members.get(tid).put(acc, new Member(tid, acc, type));
            user(acc);
        }
    }

    private boolean canManage(String tid) {
        Member me = memberOf(tid, account);
        return me != null && me.type != TeamMemberType.Normal;
    }

    private static void setField(TeamImpl t, TeamFieldEnum field, Serializable v) {
        String s = v == null ? null : v.toString();
        switch (field) {
            case Name: t.name = s; break;
            case ICON: t.icon = s; break;
            case Announcement: t.announcement = s == null ? "" : s; break;
            case Introduce: t.introduce = s; break;
            case Extension: t.extension = s; break;
            case VerifyType: t.verifyType = (VerifyTypeEnum) v; break;
            case InviteMode: t.inviteMode = (TeamInviteModeEnum) v; break;
            case BeInviteMode: t.beInviteMode = (TeamBeInviteModeEnum) v; break;
        }
    }

    /** Adds the accounts to the team, or invites them when the team wants their consent; returns whether invited. */
    private boolean invite(TeamImpl t, List<String> accounts, String msg) {
        boolean needAuth = t.beInviteMode == TeamBeInviteModeEnum.NeedAuth;
        if (accounts == null) {
            return false;
        }
        for (String a : accounts) {
            if (a == null || a.isEmpty() || memberOf(t.id, a) != null) {
                continue;
            }
            if (needAuth) {
                sysMessage(a, SystemMessageType.TeamInvite, t.id, msg, null);
            } else {
                join(t.id, a, TeamMemberType.Normal);
            }
        }
        return needAuth;
    }

    @Override
    public synchronized InvocationFuture<CreateTeamResult> createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type, String postscript, List<String> accounts) {
        if (account == null) {
            return fail(NOT_LOGGED_IN);
        }
        // The team id is a clock-based number from nextId, made on this device, not one assigned
        // by a server as in the real SDK.
        TeamImpl t = new TeamImpl(String.valueOf(nextId()), account, type);
        if (fields != null) {
            for (Map.Entry<TeamFieldEnum, Serializable> e : fields.entrySet()) {
                setField(t, e.getKey(), e.getValue());
            }
        }
        teams.put(t.id, t);
        members.put(t.id, new LinkedHashMap<>());
        join(t.id, account, TeamMemberType.Owner);
        invite(t, accounts, postscript);
        // The list of accounts whose invitation failed is always empty in this stub.
        return done(new CreateTeamResult(t, new ArrayList<>()));
    }

    @Override
    public synchronized InvocationFuture<List<String>> addMembersEx(String tid, List<String> accounts, String msg, String customInfo) {
        TeamImpl t = teams.get(tid);
        Member me = memberOf(tid, account);
        if (t == null) {
            return fail(NO_TEAM);
        } else if (me == null) {
            return fail(NOT_MEMBER);
        } else if (t.inviteMode == TeamInviteModeEnum.Manager && me.type == TeamMemberType.Normal) {
            return fail(NO_PERMISSION);
        }
        return invite(t, accounts, msg) ? fail(INVITE_SENT) : done(new ArrayList<>());
    }

    @Override
    public synchronized InvocationFuture<Void> removeMembers(String tid, List<String> accounts) {
        if (!teams.containsKey(tid)) {
            return fail(NO_TEAM);
        } else if (!canManage(tid)) {
            return fail(NO_PERMISSION);
        }
        for (String a : accounts) {
            Member m = memberOf(tid, a);
            if (m != null && m.type != TeamMemberType.Owner) {
                members.get(tid).remove(a);
            }
        }
        return done(null);
    }

    @Override
    public synchronized InvocationFuture<Void> quitTeam(String tid) {
        Member me = memberOf(tid, account);
        if (me == null) {
            return fail(NOT_MEMBER);
        } else if (me.type == TeamMemberType.Owner) {
            return fail(NO_PERMISSION);
        }
        members.get(tid).remove(account);
        return done(null);
    }

    @Override
    public synchronized InvocationFuture<Void> dismissTeam(String tid) {
        Member me = memberOf(tid, account);
        if (me == null || me.type != TeamMemberType.Owner) {
            return fail(NO_PERMISSION);
        }
        teams.remove(tid);
        members.remove(tid);
        return done(null);
    }

    @Override
    public synchronized InvocationFuture<Void> updateTeam(String tid, TeamFieldEnum field, Serializable value) {
        TeamImpl t = teams.get(tid);
        if (t == null) {
            return fail(NO_TEAM);
        } else if (!canManage(tid)) {
            return fail(NO_PERMISSION);
        }
        setField(t, field, value);
        return done(null);
    }

    @Override
    public synchronized InvocationFuture<Void> updateMemberNick(String tid, String acc, String nick) {
        Member m = memberOf(tid, acc);
        if (m == null || memberOf(tid, account) == null) {
            return fail(NOT_MEMBER);
        } else if (!acc.equals(account) && !canManage(tid)) {
            return fail(NO_PERMISSION);
        }
        m.nick = nick;
        return done(null);
    }

    @Override
    public synchronized InvocationFuture<Void> muteTeam(String tid, TeamMessageNotifyTypeEnum notifyType) {
        Member me = memberOf(tid, account);
        if (me == null) {
            return fail(NOT_MEMBER);
        }
        me.notifyType = notifyType;
        return done(null);
    }

    /** The owner mutes anyone else, a manager only ordinary members. */
    @Override
    public synchronized InvocationFuture<Void> muteTeamMember(String tid, String acc, boolean mute) {
        Member me = memberOf(tid, account);
        Member m = memberOf(tid, acc);
        if (me == null || m == null) {
            return fail(NOT_MEMBER);
        } else if (m == me || me.type == TeamMemberType.Normal || m.type == TeamMemberType.Owner
                || (me.type == TeamMemberType.Manager && m.type == TeamMemberType.Manager)) {
            return fail(NO_PERMISSION);
        }
        m.mute = mute;
        return done(null);
    }

    @Override
    public synchronized InvocationFuture<List<TeamMember>> addManagers(String tid, List<String> accounts) {
        return setManagers(tid, accounts, TeamMemberType.Normal, TeamMemberType.Manager);
    }

    @Override
    public synchronized InvocationFuture<List<TeamMember>> removeManagers(String tid, List<String> accounts) {
        return setManagers(tid, accounts, TeamMemberType.Manager, TeamMemberType.Normal);
    }

    /** Only the owner appoints or dismisses managers; answers the members whose role changed. */
    private InvocationFuture<List<TeamMember>> setManagers(String tid, List<String> accounts, TeamMemberType from, TeamMemberType to) {
        Member me = memberOf(tid, account);
        if (me == null || me.type != TeamMemberType.Owner) {
            return fail(NO_PERMISSION);
        }
        List<TeamMember> changed = new ArrayList<>();
        for (String a : accounts) {
            Member m = memberOf(tid, a);
            if (m != null && m.type == from) {
                m.type = to;
                changed.add(m);
            }
        }
        return done(changed);
    }

    @Override
    public synchronized InvocationFuture<Team> searchTeam(String tid) {
        TeamImpl t = teams.get(tid);
        return t == null ? fail(NO_TEAM) : done(t);
    }

    @Override
    public synchronized InvocationFuture<Team> applyJoinTeam(String tid, String postscript) {
        TeamImpl t = teams.get(tid);
        if (t == null) {
            return fail(NO_TEAM);
        } else if (account == null) {
            return fail(NOT_LOGGED_IN);
        } else if (memberOf(tid, account) != null) {
            return fail(ALREADY_MEMBER);
        } else if (t.verifyType == VerifyTypeEnum.Private) {
            return fail(NO_PERMISSION);
        } else if (t.verifyType == VerifyTypeEnum.Apply) {
            sysMessage(t.creator, SystemMessageType.ApplyJoinTeam, tid, postscript, null);
            return fail(APPLY_SENT);
        }
        join(tid, account, TeamMemberType.Normal);
        return done(t);
    }

    @Override
    public synchronized InvocationFuture<List<TeamMember>> queryMemberList(String tid) {
        Map<String, Member> m = members.get(tid);
        return m == null ? fail(NO_TEAM) : done(new ArrayList<TeamMember>(m.values()));
    }

    @Override
    public synchronized Team queryTeamBlock(String tid) {
        return teams.get(tid);
    }

    @Override
    public synchronized List<Team> queryTeamListBlock() {
        List<Team> list = new ArrayList<>();
        for (TeamImpl t : teams.values()) {
            if (memberOf(t.id, account) != null) {
                list.add(t);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- user infos, files

    private static final class User implements NimUserInfo {
        final String account;
        String name, avatar, signature, email, birthday, mobile, extension;
        GenderEnum gender = GenderEnum.UNKNOWN;

        User(String account) {
            this.account = account;
        }

        @Override public String getAccount() { return account; }
        @Override public String getName() { return name; }
        @Override public String getAvatar() { return avatar; }
        @Override public String getSignature() { return signature; }
        @Override public GenderEnum getGenderEnum() { return gender; }
        @Override public String getEmail() { return email; }
        @Override public String getBirthday() { return birthday; }
        @Override public String getMobile() { return mobile; }
        @Override public String getExtension() { return extension; }
    }

    @Override
    public InvocationFuture<String> upload(File file, String mimeType) {
        return file != null && file.isFile() ? done(Uri.fromFile(file).toString()) : fail(NOT_FOUND);
    }
}
