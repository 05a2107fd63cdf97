/*
 * Drives the chat screens end to end under Robolectric against live services. Each test signs up
 * fresh accounts through the server API, logs the IM SDK in as whichever account acts next, builds
 * the real activities and taps through them. It then checks the screen, the state held by the IM
 * SDK and the server's group records. All helpers share one device: as() switches the IM login and
 * the AppValue globals, so any step that sends, queries or opens a screen must first call as() for
 * the acting account. Screens are chained by building each activity from the intent the previous
 * one started, and asynchronous results are awaited with waitFor.
 */
package com.norsaren.apple.bloodline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.RecentContact;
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
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.norsaren.apple.bloodline.activity.FamilySearchAcitivy;
import com.norsaren.apple.bloodline.activity.NamelistAddActitivy;
import com.norsaren.apple.bloodline.activity.P2PChatActivity;
import com.norsaren.apple.bloodline.activity.SihyNamelistActitivy;
import com.norsaren.apple.bloodline.activity.TeamDataActivity;
import com.norsaren.apple.bloodline.activity.TeamMemberActivity;
import com.norsaren.apple.bloodline.activity.TeamQrcodeAcititvy;
import com.norsaren.apple.bloodline.activity.TeamRemindActivity;
import com.norsaren.apple.bloodline.activity.TeamSettingActivity;
import com.norsaren.apple.bloodline.activity.TeamFamilyActivity;
import com.norsaren.apple.bloodline.activity.TeamUserDataActivity;
import com.norsaren.apple.bloodline.activity.ToChatwith;
import com.norsaren.apple.bloodline.activity.TeaminviteActivity;
import com.norsaren.apple.bloodline.activity.UserP2PActivity;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.fragment.AHome.TeamFragment;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends ServerTest, whose login, call, tap, tapItem, waitFor and runNextAnswer these tests and
 * helpers use.
 */
public class ChatTest extends ServerTest {
    /**
     * Counts the users made in this JVM run. user() pre-increments it so each sign-up gets a
     * distinct phone number, and seeAllMembersOfALargeTeam builds its made-up account ids from it.
     */
    private static int phones;

    /** A signed-up account: api token, IM account and token, login answer. */
    private static class U {
        /**
         * json keeps the whole login answer so main() can store it as a saved login; name is the
         * nickname set at sign-up.
         */
        String token, accid, imToken, json, name;
    }

    /**
     * Signs up through login with the next phone number (the first call gives 13912000001) and
     * reads apiToken, plus the IM accid and token from data.user.wangyicloud. The nickname is set
     * both on the server and in the IM profile. The IM update runs after as(u), because
     * updateUserInfo changes the profile of whichever account is logged in at that moment.
     */
    private static U user(String name) throws Exception {
        U u = new U();
        u.name = name;
        u.json = login(String.valueOf(13912000000L + ++phones));
        JsonObject d = JsonParser.parseString(u.json).getAsJsonObject().getAsJsonObject("data");
        u.token = d.get("apiToken").getAsString();
        JsonObject im = d.getAsJsonObject("user").getAsJsonObject("wangyicloud");
        u.accid = im.get("accid").getAsString();
        u.imToken = im.get("token").getAsString();
        call("POST", "/user/updatePerson", "nickname=" + name, u.token);
        as(u);
        Map<UserInfoFieldEnum, Object> f = new HashMap<>();
        f.put(UserInfoFieldEnum.Name, name);
        NIMClient.getService(UserService.class).updateUserInfo(f);
        return u;
    }

    /** This device is now used by u (the IM login the login screens make). */
    private static void as(U u) {
        // The IM login is made first, then the globals the app reads for the current account and
        // api token are overwritten. From here on, every helper and screen acts as u until the
        // next as().
        NIMClient.getService(AuthService.class).login(new LoginInfo(u.accid, u.imToken));
        AppValue.UserAccID = u.accid;
        AppValue.api_token = u.token;
    }

    /**
     * Logs in as the sender before sending, so a test can interleave messages from several
     * accounts. to is an accid for P2P sessions and a team id for Team sessions.
     */
    private static void send(U from, String to, SessionTypeEnum type, String text) {
        as(from);
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(to, type, text), false);
    }

    /**
     * Shorthand for the IM team service, which acts for the account as() last logged in.
     */
    private static TeamService teams() {
        return NIMClient.getService(TeamService.class);
    }

    /** A team made by owner on another device, with its server record, as TeaminviteActivity makes them. */
    private static Team team(U owner, String name, String ext, VerifyTypeEnum verify, String... members) throws Exception {
        as(owner);
        Map<TeamFieldEnum, Serializable> f = new HashMap<>();
        f.put(TeamFieldEnum.Name, name);
        f.put(TeamFieldEnum.Extension, ext);
        f.put(TeamFieldEnum.BeInviteMode, TeamBeInviteModeEnum.NoAuth);
        f.put(TeamFieldEnum.VerifyType, verify);
        List<String> accs = Arrays.asList(members);
        final CreateTeamResult[] r = new CreateTeamResult[1];
        teams().createTeam(f, TeamTypeEnum.Advanced, "", accs).setCallback(new RequestCallbackWrapper<CreateTeamResult>() {
            @Override
            public void onResult(int code, CreateTeamResult result, Throwable exception) {
                r[0] = result;
            }
        });
        waitFor(() -> r[0] != null);
        String id = r[0].getTeam().getId();
        // Both server calls use the id the IM service assigned. Members are joined with commas, so
        // a team with no members sends an empty accid list.
        call("POST", "/chatGroup/save", "number=" + id + "&name=" + name + "&operate=1&type=" + ext, owner.token);
        call("POST", "/chatGroup/member", "number=" + id + "&accid=" + String.join(",", accs) + "&type=1", owner.token);
        return r[0].getTeam();
    }

    /** The app started as u (stored login), on the 消息 tab. */
    private static MainActivity main(U u) {
        // Puts u's login answer in the app cache before the splash runs. MainActivity is then
        // built from whatever intent the splash started, so a splash that started nothing fails
        // here; finally the tab_team tab is tapped.
        as(u);
        ACache.get(App.getContext()).put("https://api.vspfire.com/login/token", u.json, 31104000);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        tap(main.findViewById(R.id.tab_team));
        return main;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return (T) Robolectric.buildActivity(type, i).setup().get();
    }

    /**
     * Searches the view tree depth first for a TextView whose whole text equals text. Only the
     * TextView's own visibility is checked, not its parents', and partial matches do not count.
     */
    private static boolean has(View v, String text) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (has(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The list row showing all the texts, or null: the rows as the screen lays them out (a row it gives no size shows nothing), the list scrolled to each in turn. */
    private static View row(RecyclerView rv, String... texts) {
        // Runs pending main-thread work first so the adapter and layout reflect the latest data.
        ShadowLooper.idleMainLooper();
        int n = rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
        outer:
        for (int i = 0; i < n; i++) {
            // Rows off screen have no view holder; scrolling to the position and idling lays them
            // out so they can be inspected.
            if (rv.findViewHolderForAdapterPosition(i) == null) {
                rv.scrollToPosition(i);
                ShadowLooper.idleMainLooper();
            }
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            // A row laid out with zero width or height is skipped, so a row the adapter hides by
            // shrinking it never matches.
            if (h == null || h.itemView.getWidth() == 0 || h.itemView.getHeight() == 0) {
                continue;
            }
            // Every text must appear somewhere in the same row; the first missing one moves on to
            // the next position.
            for (String t : texts) {
                if (!has(h.itemView, t)) {
                    continue outer;
                }
            }
            return h.itemView;
        }
        return null;
    }

    private static View waitRow(Activity a, int list, String... texts) throws Exception {
        return waitRow(a.getWindow().getDecorView(), list, texts);
    }

    private static View waitRow(View root, int list, String... texts) throws Exception {
        View[] v = new View[1];
        // Polls row until it finds a match and keeps the hit in the array, because the lambda can
        // only return a boolean. The list is looked up by id under root on every poll.
        waitFor(() -> (v[0] = row((RecyclerView) root.findViewById(list), texts)) != null);
        return v[0];
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until a toast with the text was shown (later ones may follow it). */
    private static void waitToast(String text) throws Exception {
        // If the wait gives up with an AssertionError, the equality check against the latest toast
        // replaces it, so the failure reports the toast that actually appeared.
        try {
            waitFor(() -> ShadowToast.showedToast(text));
        } catch (AssertionError e) {
            assertEquals(text, toast());
        }
    }

    /** The 消息 tab's own view. */
    private static View tab(MainActivity m) throws Exception {
        // The tab's fragment may be added and inflated after the tap, so this waits until a
        // TeamFragment with a view exists, then returns the first one's view.
        waitFor(() -> m.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TeamFragment && f.getView() != null));
        return m.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TeamFragment).findFirst().get().getView();
    }

    /** The next activity started for a result by a, of type c. */
    private static ShadowActivity.IntentForResult forResult(Activity a, Class<?> c) throws Exception {
        // Drains the activity's queue of for-result starts until one of class c appears. Starts of
        // other classes are consumed and lost, and waitFor retries while none has come.
        ShadowActivity.IntentForResult[] r = new ShadowActivity.IntentForResult[1];
        waitFor(() -> {
            while ((r[0] = shadowOf(a).getNextStartedActivityForResult()) != null) {
                if (r[0].intent.getComponent().getClassName().equals(c.getName())) {
                    return true;
                }
            }
            return false;
        });
        return r[0];
    }

    /**
     * Returns the team member with this accid, or null when absent. The answer comes in a
     * callback, so the main looper is idled once before reading; if the callback has not run by
     * then, the result is also null. That is why callers wrap it in waitFor when the change is
     * asynchronous.
     */
    private static TeamMember member(String tid, String accid) {
        TeamMember[] m = new TeamMember[1];
        teams().queryMemberList(tid).setCallback(new RequestCallbackWrapper<List<TeamMember>>() {
            @Override
            public void onResult(int code, List<TeamMember> result, Throwable exception) {
                for (TeamMember t : result) {
                    if (t.getAccount().equals(accid)) {
                        m[0] = t;
                    }
                }
            }
        });
        ShadowLooper.idleMainLooper();
        return m[0];
    }

    private static JsonObject group(String id, U u) throws Exception {
        // Reads the server's record for group number id as u. Tests check data.members, data.name,
        // data.notice, data.revised and the top-level state.
        return JsonParser.parseString(call("POST", "/chatGroup/query", "number=" + id, u.token)).getAsJsonObject();
    }

    /**
     * Controller of the last TeamDataActivity built by settings(), kept so tests can drive its
     * lifecycle, for example pause through resume to make it reload.
     */
    private static ActivityController<TeamDataActivity> shown;

    /**
     * Opens the team's data screen as u, with the team id in ToAccID. It then waits until the
     * team-nickname field is filled, which the tests treat as the sign that the team info has
     * loaded.
     */
    private static TeamDataActivity settings(U u, Team t) throws Exception {
        as(u);
        shown = Robolectric.buildActivity(TeamDataActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeamDataActivity.class).putExtra("ToAccID", t.getId())).setup();
        TeamDataActivity a = shown.get();
        waitFor(() -> !text(a, R.id.tv_team_TeamNick).isEmpty());
        return a;
    }

    /** Types into a TeamSettingActivity opened from a and saves. */
    private static TeamSettingActivity edit(Activity a, int row, String value) throws Exception {
        // The tapped row must start TeamSettingActivity. After typing, the save tap is followed by
        // a wait for that screen to finish, and only then must the latest toast be 保存成功.
        tap(a.findViewById(row));
        TeamSettingActivity s = next(a, TeamSettingActivity.class);
        ((EditText) s.findViewById(R.id.edit_team_name)).setText(value);
        tap(s.findViewById(R.id.tv_please));
        waitFor(s::isFinishing);
        assertEquals("保存成功", toast());
        return s;
    }

    private static void pick(int item) {
        // Chooses entry item in the list of the latest dialog. The indexes used by tests map to
        // choices only through their asserts; for example, 2 in the remind dialog gives Mute.
        Dialog d = ShadowDialog.getLatestDialog();
        ListView lv = d.findViewById(R.id.lv_items);
        tapItem(lv, item);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void recentChatsShowUnreadCountsAndFoldFamilyGroups() throws Exception {
        // Ann gets two messages from Bob, one from Cat and one in each of two teams, so the
        // expected unread counts are 2, 1, 1 and 1.
        U ann = user("Ann"), bob = user("Bob"), cat = user("Cat");
        Team home = team(bob, "Home", "1", VerifyTypeEnum.Apply, ann.accid);
        send(bob, home.getId(), SessionTypeEnum.Team, "dinner at 7");
        Team club = team(bob, "Club", null, VerifyTypeEnum.Apply, ann.accid); // a team made with no extension
        send(bob, club.getId(), SessionTypeEnum.Team, "bring cake");
        send(bob, ann.accid, SessionTypeEnum.P2P, "hi ann");
        send(bob, ann.accid, SessionTypeEnum.P2P, "are you there");
        send(cat, ann.accid, SessionTypeEnum.P2P, "yo");
        MainActivity m = main(ann);
        // A P2P row shows the sender's name, the latest message and the unread count; this first
        // wait also lets the list finish loading.
        waitRow(tab(m), R.id.rcv_message_list, "Bob", "are you there", "2");
        assertNotNull(waitRow(tab(m), R.id.rcv_message_list, "Cat", "yo", "1"));
        // Home has extension 1, so it appears only inside the 家族群 row and not as its own row. The
        // folded preview prefixes the sender's name with a full-width colon.
        assertNotNull(waitRow(tab(m), R.id.rcv_message_list, "家族群", "Bob：dinner at 7", "1"));
        assertNull(row((RecyclerView) tab(m).findViewById(R.id.rcv_message_list), "Home"));
        // Club has no extension and stays a row of its own.
        assertNotNull(waitRow(tab(m), R.id.rcv_message_list, "Club", "Bob：bring cake", "1"));
        ViewGroup tabBox = (ViewGroup) m.findViewById(R.id.tab_team).getParent();
        // The test expects the sibling at index 1 of the tab's parent to be visible once these
        // unread chats exist.
        assertEquals(View.VISIBLE, tabBox.getChildAt(1).getVisibility());
        // Opening the folded row lists only the extension-1 teams: Home with its preview and
        // count, but not Club.
        tap(waitRow(tab(m), R.id.rcv_message_list, "家族群"));
        TeamFamilyActivity family = next(m, TeamFamilyActivity.class);
        waitRow(family, R.id.rcv_message_list, "Home", "Bob：dinner at 7", "1");
        assertNull(row((RecyclerView) family.findViewById(R.id.rcv_message_list), "Club"));
    }

    @Test
    public void chatWithAUserFromTheRecentList() throws Exception {
        U ann = user("Ann"), bob = user("Bob");
        send(bob, ann.accid, SessionTypeEnum.P2P, "hi ann");
        MainActivity m = main(ann);
        // The row carries unread count 1 before opening, and opening the chat must bring Bob's
        // unread count to 0 for Ann.
        tap(waitRow(tab(m), R.id.rcv_message_list, "Bob", "1"));
        P2PChatActivity chat = next(m, P2PChatActivity.class);
        assertEquals("Bob", text(chat, R.id.tv_title));
        waitRow(chat, R.id.rv_mr_all, "hi ann");
        assertEquals(0, NIMClient.getService(MsgService.class).queryRecentContact(bob.accid, SessionTypeEnum.P2P).getUnreadCount());
        ((EditText) chat.findViewById(R.id.et_chat_message)).setText("hello bob");
        tap(chat.findViewById(R.id.tv_btn_send));
        waitRow(chat, R.id.rv_mr_all, "hello bob");
        // Switching to Bob checks the other side: Ann's reply is his latest content, with one
        // unread.
        as(bob);
        RecentContact r = NIMClient.getService(MsgService.class).queryRecentContact(ann.accid, SessionTypeEnum.P2P);
        assertEquals("hello bob", r.getContent());
        assertEquals(1, r.getUnreadCount());
    }

    @Test
    public void aMessageNotificationOpensItsChat() throws Exception {
        U ann = user("Ann"), bob = user("Bob");
        send(bob, ann.accid, SessionTypeEnum.P2P, "call me");
        // Ann is logged in but no activity has been built, so the message must surface as exactly
        // one notification.
        as(ann);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
        // The notification's pending intent is unwrapped to the intent it would fire. ToChatwith
        // is built from it, must finish itself at once, and must start P2PChatActivity for Bob.
        Intent tapped = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        ToChatwith entrance = Robolectric.buildActivity(ToChatwith.class, tapped).setup().get();
        assertTrue(entrance.isFinishing());
        P2PChatActivity chat = next(entrance, P2PChatActivity.class);
        assertEquals("Bob", text(chat, R.id.tv_title));
        waitRow(chat, R.id.rv_mr_all, "call me");
    }

    @Test
    public void chatInATeamWithAMentionAndOnToItsSettings() throws Exception {
        U ann = user("Ann"), bob = user("Bob"), cat = user("Cat");
        // Ann owns Club with Bob and Cat; extension 2 keeps it as its own row in the list.
        Team club = team(ann, "Club", "2", VerifyTypeEnum.Apply, bob.accid, cat.accid);
        send(cat, club.getId(), SessionTypeEnum.Team, "welcome");
        MainActivity m = main(ann);
        tap(waitRow(tab(m), R.id.rcv_message_list, "Club", "Cat：welcome"));
        P2PChatActivity chat = next(m, P2PChatActivity.class);
        assertEquals("Club", text(chat, R.id.tv_title));
        waitRow(chat, R.id.rv_mr_all, "Cat", "welcome");
        EditText et = chat.findViewById(R.id.et_chat_message);
        et.setText("see you ");
        // Appending @ after the text makes the chat start TeamRemindActivity for a result. The
        // picker is built from that intent, and its result is handed back with receiveResult
        // because the two activities are built separately.
        et.append("@");
        ShadowActivity.IntentForResult pick = forResult(chat, TeamRemindActivity.class);
        assertEquals(TeamRemindActivity.class.getName(), pick.intent.getComponent().getClassName());
        TeamRemindActivity remind = Robolectric.buildActivity(TeamRemindActivity.class, pick.intent).setup().get();
        tap(waitRow(remind, R.id.rcv_message_list, "Bob").findViewById(R.id.relat_item));
        shadowOf(chat).receiveResult(pick.intent, shadowOf(remind).getResultCode(), shadowOf(remind).getResultIntent());
        // The picked name is inserted after the @ with a trailing space; the sent row and Bob's
        // recent content show the text without that space.
        assertEquals("see you @Bob ", et.getText().toString());
        tap(chat.findViewById(R.id.tv_btn_send));
        waitRow(chat, R.id.rv_mr_all, "see you @Bob");
        // The menu button must start the team screen with the team id as ToAccID; only the extra
        // is checked, and no screen is built.
        tap(chat.findViewById(R.id.lin_menu_btn));
        assertEquals(club.getId(), shadowOf(chat).getNextStartedActivity().getStringExtra("ToAccID"));
        // Bob has two unread team messages, Cat's welcome and Ann's mention, and the mention is
        // the latest content.
        as(bob);
        RecentContact r = NIMClient.getService(MsgService.class).queryRecentContact(club.getId(), SessionTypeEnum.Team);
        assertEquals(2, r.getUnreadCount());
        assertEquals("see you @Bob", r.getContent());
    }

    @Test
    public void aWomanAddedToTheFamilyChatsNameListIsListedAsAWoman() throws Exception {
        U ann = user("Ann");
        // A team with extension 1 and one message, so it shows up under 家族群. The path runs through
        // the family list, the chat, the team screen and the name list.
        Team home = team(ann, "Home", "1", VerifyTypeEnum.Apply);
        send(ann, home.getId(), SessionTypeEnum.Team, "hello");
        MainActivity m = main(ann);
        tap(waitRow(tab(m), R.id.rcv_message_list, "家族群"));
        TeamFamilyActivity family = next(m, TeamFamilyActivity.class);
        tap(waitRow(family, R.id.rcv_message_list, "Home"));
        P2PChatActivity chat = next(family, P2PChatActivity.class);
        tap(chat.findViewById(R.id.lin_menu_btn));
        TeamDataActivity info = next(chat, TeamDataActivity.class);
        waitFor(() -> !text(info, R.id.tv_team_TeamNick).isEmpty());
        tap(info.findViewById(R.id.rr_team_gravesweep));
        // The name-list screen is kept as a controller so it can be paused and resumed later; its
        // adapter being set marks the first load.
        ActivityController<SihyNamelistActitivy> list = Robolectric.buildActivity(SihyNamelistActitivy.class, shadowOf(info).getNextStartedActivity()).setup();
        waitFor(() -> ((RecyclerView) list.get().findViewById(R.id.rv_mr_all)).getAdapter() != null);
        tap(list.get().findViewById(R.id.tv_add_info));
        NamelistAddActitivy add = next(list.get(), NamelistAddActitivy.class);
        ((EditText) add.findViewById(R.id.tdi_name)).setText("Eve");
        ((TextView) add.findViewById(R.id.tv_check_cs_time)).setText("1931-03-04");
        // A name, a date written straight into the date field and the woman button make the entry;
        // saving must finish the add screen.
        tap(add.findViewById(R.id.btnWoman));
        tap(add.findViewById(R.id.tv_Save));
        waitFor(add::isFinishing);
        // Pausing and resuming the list makes it load again, after which Eve's row must show 女.
        list.pause().resume();
        assertNotNull(waitRow(list.get(), R.id.rv_mr_all, "Eve", "女"));
    }

    @Test
    public void createATeamAndInviteBuddies() throws Exception {
        U ann = user("Ann"), bob = user("Bob"), cat = user("Cat");
        // Bob and Cat are made Ann's buddies on the server, so the invite screen can list them.
        call("POST", "/user/addBuddy", "wangyicloudAccid=" + bob.accid, ann.token);
        call("POST", "/user/addBuddy", "wangyicloudAccid=" + cat.accid, ann.token);
        MainActivity m = main(ann);
        tap(tab(m).findViewById(R.id.tv_add_team));
        TeaminviteActivity inv = next(m, TeaminviteActivity.class);
        tap(waitRow(inv, R.id.rcv_message_list, "Bob").findViewById(R.id.relat_item));
        tap(waitRow(inv, R.id.rcv_message_list, "Cat").findViewById(R.id.relat_item));
        // The confirm button counts the picked buddies; two taps give 确定(2).
        assertEquals("确定(2)", text(inv, R.id.tv_please));
        tap(inv.findViewById(R.id.tv_please));
        waitToast("创建成功");
        // The new team is found by its generated name: the members' names joined with 、, starting
        // with Ann. It has three members, and the server's member list catches up to three.
        Team t = teams().queryTeamListBlock().stream().filter(x -> "Ann、Bob、Cat".equals(x.getName())).findFirst().get();
        assertEquals(3, t.getMemberCount());
        waitFor(() -> group(t.getId(), ann).getAsJsonObject("data").getAsJsonArray("members").size() == 3);
        assertEquals("Ann、Bob、Cat", group(t.getId(), ann).getAsJsonObject("data").get("name").getAsString());

        // Later a member invites one more buddy from the team's settings; the untouched name follows.
        U dan = user("Dan");
        call("POST", "/user/addBuddy", "wangyicloudAccid=" + dan.accid, ann.token);
        TeamDataActivity a = settings(ann, t);
        // Dan is invited from the 邀请 tile of the member grid. Waiting for Cat first makes sure the
        // invite list has loaded before Dan's row is looked up, and one pick shows 确定(1).
        tap(waitRow(a, R.id.rv_mr_all, "邀请").findViewById(R.id.linear_item));
        TeaminviteActivity more = next(a, TeaminviteActivity.class);
        waitRow(more, R.id.rcv_message_list, "Cat");
        tap(waitRow(more, R.id.rcv_message_list, "Dan").findViewById(R.id.relat_item));
        assertEquals("确定(1)", text(more, R.id.tv_please));
        tap(more.findViewById(R.id.tv_please));
        waitToast("添加群成员成功");
        assertEquals(4, t.getMemberCount());
        // The name was never edited, so it is expected to become the four names with Dan appended;
        // the wait reads the team object t itself.
        waitFor(() -> "Ann、Bob、Cat、Dan".equals(t.getName()));
        waitFor(() -> group(t.getId(), ann).getAsJsonObject("data").getAsJsonArray("members").size() == 4);
    }

    @Test
    public void changeTheTeamNameNoticeAndOwnNickname() throws Exception {
        U ann = user("Ann"), bob = user("Bob");
        Team t = team(ann, "Club", "2", VerifyTypeEnum.Apply, bob.accid);
        TeamDataActivity a = settings(ann, t);
        // Before any edit, Ann's team nickname shows her nickname, Ann.
        assertEquals("Ann", text(a, R.id.tv_team_TeamNick));
        // Each edit goes through the settings screen's row for the name, the notice and the own
        // nickname.
        edit(a, R.id.ll_team_name, "Clubhouse");
        edit(a, R.id.rr_team_bulletin, "Meet at 8");
        TeamSettingActivity nick = edit(a, R.id.ll_team_carte, "Boss");
        // Cycling the data screen's lifecycle makes it show the saved values; the nickname field
        // may update later, hence the wait.
        shown.pause().stop().restart().start().resume();
        assertEquals("Clubhouse", text(a, R.id.tv_team_name));
        assertEquals("Meet at 8", text(a, R.id.tv_team_bulletin));
        waitFor(() -> text(a, R.id.tv_team_TeamNick).equals("Boss"));
        assertEquals("Clubhouse", t.getName());
        assertEquals("Meet at 8", t.getAnnouncement());
        assertEquals("Boss", member(t.getId(), ann.accid).getTeamNick());
        // The nickname editor finishes with result code 101. The server record must end up with
        // the notice, the new name and revised set to true.
        assertEquals(101, shadowOf(nick).getResultCode());
        waitFor(() -> group(t.getId(), ann).getAsJsonObject("data").get("notice").getAsString().equals("Meet at 8"));
        JsonObject g = group(t.getId(), ann).getAsJsonObject("data");
        assertEquals("Clubhouse", g.get("name").getAsString());
        assertTrue(g.get("revised").getAsBoolean());

        // An ordinary member may not rename the team.
        TeamDataActivity b = settings(bob, t);
        // Bob's name row is disabled. Even a TeamSettingActivity opened directly with TinfoTag 1
        // for the team must refuse his save with 需要群主授权 and leave the name unchanged.
        assertFalse(b.findViewById(R.id.ll_team_name).isEnabled());
        TeamSettingActivity s = Robolectric.buildActivity(TeamSettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), TeamSettingActivity.class)
                .putExtra("Team_ID", t.getId()).putExtra("TinfoTag", 1)).setup().get();
        ((EditText) s.findViewById(R.id.edit_team_name)).setText("Mine");
        tap(s.findViewById(R.id.tv_please));
        waitToast("需要群主授权");
        assertEquals("Clubhouse", t.getName());
    }

    @Test
    public void setTheTeamsNotifyAndInviteModes() throws Exception {
        U ann = user("Ann"), bob = user("Bob");
        Team t = team(ann, "Club", "2", VerifyTypeEnum.Apply, bob.accid);
        TeamDataActivity a = settings(ann, t);
        // Remind choice 2 mutes the team for Ann, invitation choice 1 lets everyone invite, and
        // authentication choice 0 sets Free verification. Each change is checked both in the text
        // and in the team object.
        tap(a.findViewById(R.id.ll_team_remind));
        pick(2);
        assertEquals("不提醒任何消息", text(a, R.id.tv_team_remind));
        assertEquals(TeamMessageNotifyTypeEnum.Mute, t.getMessageNotifyType());
        tap(a.findViewById(R.id.ll_team_Invitation));
        pick(1);
        assertEquals("所有人邀请", text(a, R.id.tv_team_Invitation));
        assertEquals(TeamInviteModeEnum.All, t.getTeamInviteMode());
        tap(a.findViewById(R.id.ll_team_Authentication));
        pick(0);
        assertEquals(VerifyTypeEnum.Free, t.getVerifyType());

        // An ordinary member may choose his own notify mode but not the team's verification.
        TeamDataActivity b = settings(bob, t);
        // Bob's remind choice 1 shows 只提醒管理员消息, and the authentication row is not shown to a
        // normal member.
        tap(b.findViewById(R.id.ll_team_remind));
        pick(1);
        assertEquals("只提醒管理员消息", text(b, R.id.tv_team_remind));
        assertFalse(b.findViewById(R.id.ll_team_Authentication).isShown());

        // A manager sees the row; demoted by the owner while his screen is open, his choice is refused.
        as(ann);
        // Bob is made manager before his screen opens, so the authentication row is available to
        // him, and is then demoted by Ann. The wait makes sure the SDK sees him as normal before
        // he acts.
        teams().addManagers(t.getId(), Collections.singletonList(bob.accid));
        TeamDataActivity m = settings(bob, t);
        as(ann);
        teams().removeManagers(t.getId(), Collections.singletonList(bob.accid));
        waitFor(() -> member(t.getId(), bob.accid).getType() == TeamMemberType.Normal);
        // As Bob, choice 2 in the still-open row must fail with the code in the toast and leave
        // verification at Free.
        as(bob);
        tap(m.findViewById(R.id.ll_team_Authentication));
        pick(2);
        assertEquals("设置失败：802", toast());
        assertEquals(VerifyTypeEnum.Free, t.getVerifyType());
    }

    /**
     * Taps the grid tile showing name on the team screen and returns the member page it starts.
     */
    private static TeamMemberActivity memberPage(TeamDataActivity a, String name) throws Exception {
        tap(waitRow(a, R.id.rv_mr_all, name).findViewById(R.id.linear_item));
        return next(a, TeamMemberActivity.class);
    }

    @Test
    public void seeAllMembersOfALargeTeam() throws Exception {
        U ann = user("Ann");
        // 21 extra accounts are made by IM login alone, each named M0 to M20, with an id built
        // from phones and the index. With Ann, the team has 22 members.
        String[] many = new String[21];
        for (int i = 0; i < many.length; i++) {
            many[i] = "m" + phones + "x" + i;
            NIMClient.getService(AuthService.class).login(new LoginInfo(many[i], "t"));
            Map<UserInfoFieldEnum, Object> f = new HashMap<>();
            f.put(UserInfoFieldEnum.Name, "M" + i);
            NIMClient.getService(UserService.class).updateUserInfo(f);
        }
        Team t = team(ann, "Big", "2", VerifyTypeEnum.Apply, many);
        TeamDataActivity a = settings(ann, t);
        // The team screen's grid does not include M20, so the full list behind tv_all_user is
        // needed. Its header shows the count (22), and its rows open member pages.
        assertNull(row((RecyclerView) a.findViewById(R.id.rv_mr_all), "M20"));
        tap(a.findViewById(R.id.tv_all_user));
        TeamUserDataActivity all = next(a, TeamUserDataActivity.class);
        assertEquals("(22)", text(all, R.id.tv_name_number));
        tap(waitRow(all, R.id.rv_mr_all, "M20").findViewById(R.id.linear_item));
        TeamMemberActivity p = next(all, TeamMemberActivity.class);
        assertEquals("M20", text(p, R.id.tv_name));
    }

    @Test
    public void makeAManagerAndMuteHim() throws Exception {
        U ann = user("Ann"), bob = user("Bob");
        Team t = team(ann, "Club", "2", VerifyTypeEnum.Apply, bob.accid);
        TeamMemberActivity p = memberPage(settings(ann, t), "Bob");
        assertEquals("普通成员", text(p, R.id.tv_team_Identity));
        // Item 0 of the identity dialog makes Bob a manager. The page then shows 管理员, and once the
        // mute switch is enabled, tapping it mutes him.
        tap(p.findViewById(R.id.ll_team_Identity));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> member(t.getId(), bob.accid).getType() == TeamMemberType.Manager);
        assertEquals("管理员", text(p, R.id.tv_team_Identity));
        Switch mute = p.findViewById(R.id.switch_Banned);
        waitFor(() -> mute.isEnabled());
        tap(mute);
        waitToast("已禁言");
        assertTrue(member(t.getId(), bob.accid).isMute());

        // The muted member's message is refused.
        as(bob);
        // Bob's team chat is opened from an intent carrying the team object and session type Team.
        // His send is refused with a failure toast, and the row is marked with (!).
        P2PChatActivity chat = Robolectric.buildActivity(P2PChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), P2PChatActivity.class)
                .putExtra("TeamInfo", (Serializable) t).putExtra("SessionType", "Team")).setup().get();
        ((EditText) chat.findViewById(R.id.et_chat_message)).setText("let me talk");
        tap(chat.findViewById(R.id.tv_btn_send));
        waitToast("发送失败 code:802");
        waitRow(chat, R.id.rv_mr_all, "(!) let me talk");
    }

    @Test
    public void renameAMemberAndRemoveAnother() throws Exception {
        U ann = user("Ann"), bob = user("Bob"), cat = user("Cat");
        Team t = team(ann, "Club", "2", VerifyTypeEnum.Apply, bob.accid, cat.accid);
        TeamDataActivity a = settings(ann, t);
        TeamMemberActivity p = memberPage(a, "Bob");
        // Bob's member page opens the nickname editor for a result, prefilled with Bob. Its result
        // is handed back with receiveResult, since the screens are built separately.
        tap(p.findViewById(R.id.ll_team_carte));
        ShadowActivity.IntentForResult edit = forResult(p, TeamSettingActivity.class);
        TeamSettingActivity s = Robolectric.buildActivity(TeamSettingActivity.class, edit.intent).setup().get();
        assertEquals("Bob", ((EditText) s.findViewById(R.id.edit_team_name)).getText().toString());
        ((EditText) s.findViewById(R.id.edit_team_name)).setText("Bobby");
        tap(s.findViewById(R.id.tv_please));
        waitFor(() -> s.isFinishing());
        shadowOf(p).receiveResult(edit.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        // The new nickname shows on the member page, in the SDK and in the team screen's grid.
        assertEquals("Bobby", text(p, R.id.tv_team_TeamNick));
        assertEquals("Bobby", member(t.getId(), bob.accid).getTeamNick());
        waitRow(a, R.id.rv_mr_all, "Bobby");

        // Cat is removed from her member page after confirming the dialog, and the server's member
        // list drops to two.
        TeamMemberActivity c = memberPage(a, "Cat");
        tap(c.findViewById(R.id.but_move));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        waitToast("移除成员成功");
        assertNull(member(t.getId(), cat.accid));
        waitFor(() -> group(t.getId(), ann).getAsJsonObject("data").getAsJsonArray("members").size() == 2);

        // The grid's 删除 tile lists the members to remove.
        call("POST", "/user/addBuddy", "wangyicloudAccid=" + cat.accid, ann.token);
        // Cat is Ann's buddy again but no longer a member. After the screen reloads, the 删除 tile
        // must list only members, so Bob is there and Cat is not; removing Bob leaves Ann as the
        // one member.
        shown.pause().stop().restart().start().resume();
        tap(waitRow(a, R.id.rv_mr_all, "删除").findViewById(R.id.linear_item));
        TeaminviteActivity del = next(a, TeaminviteActivity.class);
        tap(waitRow(del, R.id.rcv_message_list, "Bob").findViewById(R.id.relat_item));
        assertNull(row((RecyclerView) del.findViewById(R.id.rcv_message_list), "Cat"));
        tap(del.findViewById(R.id.tv_please));
        waitToast("移除成员成功");
        assertNull(member(t.getId(), bob.accid));
        assertEquals(1, t.getMemberCount());
    }

    /**
     * Taps a row of the team screen and confirms with the positive button of the dialog it opens.
     */
    private static void confirm(TeamDataActivity a, int row) {
        tap(a.findViewById(row));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.positiveView));
    }

    @Test
    public void quitClearAndDismissATeam() throws Exception {
        U ann = user("Ann"), bob = user("Bob");
        Team t = team(ann, "Club", "2", VerifyTypeEnum.Apply, bob.accid);
        // Bob posts a message before quitting, so Ann's team chat has a recent message to clear.
        send(bob, t.getId(), SessionTypeEnum.Team, "bye all");
        TeamDataActivity b = settings(bob, t);
        // For a normal member the leave row reads 退出群聊. Confirming it quits the team, finishes the
        // screen and drops the team from Bob's teams, and the server's member list shrinks to Ann
        // alone.
        assertEquals("退出群聊", text(b, R.id.tv_team_out));
        confirm(b, R.id.ll_delete_out);
        waitToast("您已退群");
        assertTrue(b.isFinishing());
        assertFalse(t.isMyTeam());
        waitFor(() -> group(t.getId(), ann).getAsJsonObject("data").getAsJsonArray("members").size() == 1);

        TeamDataActivity a = settings(ann, t);
        // Clearing the chat removes its messages, so the recent contact's last message id no
        // longer finds a stored message.
        confirm(a, R.id.ll_delete_p2p);
        assertTrue(NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(
                Collections.singletonList(NIMClient.getService(MsgService.class).queryRecentContact(t.getId(), SessionTypeEnum.Team).getRecentMessageId())).isEmpty());
        // For the owner the same row reads 解散群聊. Confirming dismisses the team: the SDK no longer
        // knows it, and the server record's state turns false.
        assertEquals("解散群聊", text(a, R.id.tv_team_out));
        confirm(a, R.id.ll_delete_out);
        waitToast("群聊已解散");
        assertNull(teams().queryTeamBlock(t.getId()));
        waitFor(() -> !group(t.getId(), ann).get("state").getAsBoolean());
    }

    /** Scans a QR code from the 消息 tab's menu: the scanner answers with content. */
    private static void scan(MainActivity m, String content) throws Exception {
        // Camera permission is granted first. The menu popup's scan entry must start
        // CaptureActivity for a result, which is then answered with RESULT_OK and the content
        // under codedContent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(tab(m).findViewById(R.id.lin_menu_btn));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_team_zxing));
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult scan = forResult(m, CaptureActivity.class);
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(m).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("codedContent", content));
    }

    @Test
    public void findATeamByIdOrQrAndApplyToJoin() throws Exception {
        U ann = user("Ann"), bob = user("Bob");
        // Closed needs approval to join and Open does not; Bob owns both and is their only member.
        Team closed = team(bob, "Closed", "2", VerifyTypeEnum.Apply);
        Team open = team(bob, "Open", "2", VerifyTypeEnum.Free);
        as(ann);
        FamilySearchAcitivy s = Robolectric.buildActivity(FamilySearchAcitivy.class).setup().get();
        // An empty search gives a toast, an unknown number gives a not-found text, and Closed's id
        // shows its name and member count.
        tap(s.findViewById(R.id.tv_search));
        assertEquals("搜索内容不能为空", toast());
        ((EditText) s.findViewById(R.id.edi_name_phone)).setText("12345");
        tap(s.findViewById(R.id.tv_search));
        waitFor(() -> text(s, R.id.tv_logding).equals("未找到群，请检查群号是否输入正确"));
        ((EditText) s.findViewById(R.id.edi_name_phone)).setText(closed.getId());
        tap(s.findViewById(R.id.tv_search));
        waitFor(() -> text(s, R.id.tv_TeamName).equals("Closed"));
        assertEquals("(共1人)", text(s, R.id.tv_team_number));
        // Applying to Closed shows a toast and gives Bob an ApplyJoinTeam system message as his
        // latest.
        tap(s.findViewById(R.id.ll_add_team));
        waitToast("已发送入群申请");
        as(bob);
        assertEquals(SystemMessageType.ApplyJoinTeam, NIMClient.getService(SystemMessageService.class).querySystemMessagesBlock(0, 1).get(0).getType());

        MainActivity m = main(ann);
        // The scanned content has text before team*id*name. The main screen must still open the
        // search screen on Open, where the button offers to join, and joining makes Ann a member.
        scan(m, "https://x.example/app/team*" + open.getId() + "*Open");
        FamilySearchAcitivy q = next(m, FamilySearchAcitivy.class);
        waitFor(() -> text(q, R.id.tv_add_team).equals("确认加入群聊"));
        tap(q.findViewById(R.id.ll_add_team));
        waitToast("你已加入Open");
        assertTrue(open.isMyTeam());
    }

    @Test
    public void showTheTeamsQrCode() throws Exception {
        U ann = user("Ann"), bob = user("Bob");
        Team t = team(ann, "Club", "2", VerifyTypeEnum.Apply, bob.accid);
        TeamDataActivity a = settings(ann, t);
        tap(a.findViewById(R.id.ll_team_code));
        TeamQrcodeAcititvy q = next(a, TeamQrcodeAcititvy.class);
        assertEquals("Club", text(q, R.id.tv_recent_name));
        // The QR bitmap's pixels are decoded with ZXing as a pure barcode. The content must be
        // team*, the team id, *, then the team name.
        Bitmap b = ((BitmapDrawable) ((ImageView) q.findViewById(R.id.iv_code)).getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        String content = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px))), Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
        assertEquals("team*" + t.getId() + "*Club", content);
    }

    @Test
    public void openAUsersPageAddHimAndChat() throws Exception {
        U ann = user("Ann"), bob = user("Bob");
        MainActivity m = main(ann);
        // Scanning personal* followed by an accid opens that user's page. Adding the buddy changes
        // the button to 已添加, and the server's buddy list then holds Bob.
        scan(m, "personal*" + bob.accid);
        UserP2PActivity p = next(m, UserP2PActivity.class);
        waitFor(() -> text(p, R.id.tv_name).equals("Bob"));
        assertEquals("加好友", text(p, R.id.tv_send));
        tap(p.findViewById(R.id.tv_send));
        waitFor(() -> text(p, R.id.tv_send).equals("已添加"));
        waitFor(() -> call("GET", "/user/buddyList?size=150", null, ann.token).contains(bob.accid));
        // The chat opened from the page shows a greeting row for new friends, and the sent message
        // reaches Bob.
        tap(p.findViewById(R.id.tv_Fsx));
        P2PChatActivity chat = next(p, P2PChatActivity.class);
        assertEquals("Bob", text(chat, R.id.tv_title));
        waitRow(chat, R.id.rv_mr_all, "你们已经是好友,现在可以开始聊天了");
        ((EditText) chat.findViewById(R.id.et_chat_message)).setText("hi bob");
        tap(chat.findViewById(R.id.tv_btn_send));
        as(bob);
        assertEquals("hi bob", NIMClient.getService(MsgService.class).queryRecentContact(ann.accid, SessionTypeEnum.P2P).getContent());

        // A page of an unknown account says so.
        UserP2PActivity none = Robolectric.buildActivity(UserP2PActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserP2PActivity.class)
                .putExtra("FromAccount", "nobody")).setup().get();
        // The page for an unknown account toasts 用户不存在 and leaves the name empty.
        waitToast("用户不存在");
        assertEquals("", text(none, R.id.tv_name));
        // A page for an existing account is created and destroyed at once, and runNextAnswer is
        // called afterwards; the test only requires that this completes without an exception.
        Robolectric.buildActivity(UserP2PActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserP2PActivity.class)
                .putExtra("FromAccount", bob.accid)).create().destroy();
        runNextAnswer();
    }
}
