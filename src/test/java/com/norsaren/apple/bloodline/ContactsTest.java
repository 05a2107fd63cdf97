/*
 * Robolectric tests of the address book, friend search, friend add and delete, invitations, member
 * profile, search of everything and reporting screens. user registers an account through the API
 * and returns its accid, token and reply. me also caches that reply, sets AppValue.UserAccID and
 * api_token, and signs in to NIMClient, so both the screens and FriendService act as that account;
 * it must run before any screen is built. befriend makes friendships from the API side. next
 * checks which activity the previous one started and builds it from that Intent, and rows checks
 * the texts in a list.
 */
package com.norsaren.apple.bloodline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.norsaren.apple.bloodline.activity.AddBookActivity;
import com.norsaren.apple.bloodline.activity.BookListActivity;
import com.norsaren.apple.bloodline.activity.MyBookInviteActivity;
import com.norsaren.apple.bloodline.activity.MyBookMoreActivity;
import com.norsaren.apple.bloodline.activity.P2PChatActivity;
import com.norsaren.apple.bloodline.activity.PhoneBookActivity;
import com.norsaren.apple.bloodline.activity.ReportAcitivy;
import com.norsaren.apple.bloodline.activity.SearchAcitivy;
import com.norsaren.apple.bloodline.activity.SearchAllActitivy;
import com.norsaren.apple.bloodline.activity.SearchOneActitivy;
import com.norsaren.apple.bloodline.activity.UserMaterialActivity;
import com.norsaren.apple.bloodline.activity.UserP2PActivity;
import com.norsaren.apple.bloodline.bean.BeanFamilyCy;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Json;
import com.yanzhenjie.permission.runtime.Permission;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

public class ContactsTest extends ServerTest {

    /** Signs a phone up with a nickname, surname and district (北京市 东城区 unless given); returns {accid, token, login JSON}. */
    private static String[] user(String phone, String nick, String surname, String district) throws Exception {
        // The token comes from data.apiToken of the login reply.
        String t = JsonParser.parseString(login(phone)).getAsJsonObject().getAsJsonObject("data").get("apiToken").getAsString();
        // The first two digits of the district make the province, so "1101" gives provinceSid=11.
        String json = call("POST", "/user/register", "nickname=" + nick + "&surnameSid=" + surname + "&sex=1&provinceSid="
                + district.substring(0, 2) + "&countrySid=" + district, t);
        JsonObject d = JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("data");
        // The IM account id is read from data.user.wangyicloud.accid of the register reply. The
        // raw reply is kept so me can cache it and read the IM token from it.
        return new String[]{d.getAsJsonObject("user").getAsJsonObject("wangyicloud").get("accid").getAsString(), t, json};
    }

    /** The user of this device: signed in on the app and in the IM stand-in. */
    private static String[] me(String phone, String nick, String surname) throws Exception {
        // The device user always lives in district 1101, which the tests expect to show as 北京市 ·
        // 东城区.
        String[] u = user(phone, nick, surname, "1101");
        ACache.get(App.getContext()).put("https://api.vspfire.com/login/token", u[2], 31104000);
        AppValue.UserAccID = u[0];
        AppValue.api_token = u[1];
        // Signs in to NIMClient with the IM account and token from registration, so FriendService
        // answers for this user.
        NIMClient.getService(AuthService.class).login(new LoginInfo(u[0], JsonParser.parseString(u[2]).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonObject("user").getAsJsonObject("wangyicloud").get("token").getAsString()));
        return u;
    }

    private static void befriend(String[] a, String[] b) throws Exception {
        // Friendship is asked for by a with a's token, naming b by b's IM account id.
        call("POST", "/user/addBuddy", "wangyicloudAccid=" + b[0], a[1]);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        // The Intent is consumed, so each call reads the next activity started from `from`.
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** Opens an entry of the 我的 menu of the main screen. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T fromMain(int item, Class<T> type) {
        // A fresh main screen is built each time. item is a position in the 更多 dialog list: 3
        // opens the address book and 4 the invite page.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tv_main_more));
        tapItem(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), item);
        return next(main, type);
    }

    @Test
    public void addressBookOpensItsFourLists() throws Exception {
        String[] me = me("13500000001", "赵一", "8");
        String[] zhao2 = user("13500000002", "赵二", "8", "1101"), qian = user("13500000003", "钱三", "30", "1102");
        user("13500000004", "赵四", "8", "1201");
        user("13500000005", "孙五", "12", "1101");
        user("13500000006", "李六", "2", "1101");
        String[] zhou = user("13500000007", "周七", "10", "1101");
        // The device user has two friends, 赵二 (same surname) and 钱三; 钱三 is friends with 周七, who is
        // not the user's friend.
        befriend(me, zhao2);
        befriend(me, qian);
        befriend(qian, zhou);

        BookListActivity book = fromMain(3, BookListActivity.class);
        assertEquals("通讯录", ((TextView) book.findViewById(R.id.tv_title)).getText().toString());
        // The contacts provider is registered and READ_CONTACTS granted before the phone book is
        // opened, so that screen can read the two contacts.
        Robolectric.setupContentProvider(Phones.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.READ_CONTACTS);
        tap(book.findViewById(R.id.lin_user_clan));
        PhoneBookActivity phones = next(book, PhoneBookActivity.class);
        rows(phones, R.id.rv_phone_book, R.id.tv_name, "孙五,老同学");
        // The registered number (孙五) offers 查看 and the unknown one offers 邀请.
        rows(phones, R.id.rv_phone_book, R.id.tv_invite, "查看,邀请");
        tap(book.findViewById(R.id.lin_user_all));
        AddBookActivity friends = next(book, AddBookActivity.class);
        assertEquals("我的好友", ((TextView) friends.findViewById(R.id.tv_title)).getText().toString());
        rows(friends, R.id.rcv_message_list, R.id.tv_recent_name, "赵二,钱三");
        // Friends show province · district: 1101 as 东城区 and 1102 as 西城区.
        rows(friends, R.id.rcv_message_list, R.id.tv_city, "北京市 · 东城区,北京市 · 西城区");

        tap(book.findViewById(R.id.lin_user_more));
        MyBookMoreActivity more = next(book, MyBookMoreActivity.class);
        tap(more.findViewById(R.id.lin_user_clan));
        // The clan list keeps only friends of the same surname, so 钱三 (surname 30) drops out.
        rows(next(more, AddBookActivity.class), R.id.rcv_message_list, R.id.tv_recent_name, "赵二");
        tap(more.findViewById(R.id.ll_user_tuijian));
        AddBookActivity recommended = next(more, AddBookActivity.class);
        assertEquals("推荐好友", ((TextView) recommended.findViewById(R.id.tv_title)).getText().toString());
        // Recommended are the phone contact who has an account (孙五) and a friend of a friend (周七).
        // The note line names the contact's number for 孙五 and is empty for 周七.
        rows(recommended, R.id.rcv_message_list, R.id.tv_recent_name, "孙五,周七");
        rows(recommended, R.id.rcv_message_list, R.id.tv_recent_beizhu, "通讯录好友：13500000005,");
        tap(more.findViewById(R.id.ll_user_tjclan));
        // The clan recommendation is the same-surname account who is not yet a friend.
        rows(next(more, AddBookActivity.class), R.id.rcv_message_list, R.id.tv_recent_name, "赵四");

        // Row 1 of the friends list is 钱三, so the chat screen it starts names that account.
        tap(((RecyclerView) friends.findViewById(R.id.rcv_message_list)).getChildAt(1).findViewById(R.id.relat_item));
        assertEquals(qian[0], shadowOf(friends).getNextStartedActivity().getStringExtra("FromAccount"));
    }

    /** The phone's address book: two contacts, one of them with an account. */
    public static class Phones extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME});
            c.addRow(new Object[]{"13500000005", "孙五"});
            // Spaces in the number and the lack of an account make this the contact offered an
            // invitation.
            c.addRow(new Object[]{"139 0000 9999", "老同学"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void friendFoundBySearchIsAddedThenDeleted() throws Exception {
        String[] me = me("13500000011", "王一", "1");
        String[] li = user("13500000012", "李小二", "2", "1101");
        user("13500000013", "李小三", "2", "1102");
        BookListActivity book = Robolectric.buildActivity(BookListActivity.class).setup().get();
        tap(book.findViewById(R.id.lin_menu_btn));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_add_user));
        SearchAcitivy search = next(book, SearchAcitivy.class);

        ((EditText) search.findViewById(R.id.edi_name_phone)).setText("135");
        tap(search.findViewById(R.id.tv_search));
        // A three-digit number is refused with a toast, while "李小" is accepted and matches both
        // 李小二 and 李小三.
        assertEquals("号码查询不能小于4位", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.edi_name_phone)).setText("李小");
        tap(search.findViewById(R.id.tv_search));
        rows(search, R.id.rcv_search_list, R.id.tv_send, "加好友,加好友");
        rows(search, R.id.rcv_search_list, R.id.tv_recent_name, "李小二,李小三");
        // Tapping 加好友 on the first row starts a chat with that account, and the friendship then
        // shows both on the server and in FriendService.
        tap(((RecyclerView) search.findViewById(R.id.rcv_search_list)).getChildAt(0).findViewById(R.id.tv_send));
        waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent chat = shadowOf(search).getNextStartedActivity();
        assertEquals(P2PChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(li[0], chat.getStringExtra("UserAccId"));
        waitFor(() -> call("GET", "/user/buddyList", null, me[1]).contains(li[0]));
        assertTrue(NIMClient.getService(FriendService.class).isMyFriend(li[0]));

        AddBookActivity friends = Robolectric.buildActivity(AddBookActivity.class).setup().get();
        rows(friends, R.id.rcv_message_list, R.id.tv_recent_name, "李小二");
        // A long press opens a popup whose first child is the delete entry.
        assertTrue(((RecyclerView) friends.findViewById(R.id.rcv_message_list)).getChildAt(0).performLongClick());
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("删除好友", ((TextView) ((android.view.ViewGroup) menu).getChildAt(0)).getText().toString());
        tap(((android.view.ViewGroup) menu).getChildAt(0));
        RecyclerView list = friends.findViewById(R.id.rcv_message_list);
        // Deletion empties the list; the server and FriendService are then checked, and the
        // newsletter count is back to "0".
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertFalse(NIMClient.getService(FriendService.class).isMyFriend(li[0]));
        assertFalse(call("GET", "/user/buddyList", null, me[1]).contains(li[0]));
        assertEquals("0", AppValue.SumNewsletter);
        // A second delete of the same account is refused by the server.
        assertTrue(call("POST", "/user/deleteBuddy", "wangyicloudAccid=" + li[0], me[1]).contains("对方不是你的好友"));
    }

    @Test
    public void invitationByWeChatPageNeedsWeChat() throws Exception {
        me("13500000021", "郑一", "21");
        BookListActivity book = Robolectric.buildActivity(BookListActivity.class).setup().get();
        tap(book.findViewById(R.id.lin_user_famly));
        // The test device has no WeChat, so the share stops with a toast. The reset keeps the next
        // check from reading this toast again.
        assertEquals("未安装微信无法分享", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        MyBookInviteActivity invite = fromMain(4, MyBookInviteActivity.class);
        tap(invite.findViewById(R.id.lin_user_famly));
        assertEquals("未安装微信无法分享", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileOfAFamilyMemberOpensTheChat() throws Exception {
        me("13500000031", "冯一", "28");
        String[] he = user("13500000032", "冯二", "28", "1103");
        Bundle b = new Bundle();
        b.putString("Where_up", "1");
        // The profile receives a Bundle under "data" holding the source flag and the member as a
        // BeanFamilyCy.DataBean parsed from JSON.
        b.putSerializable("DataBean", Json.toObject("{\"name\":\"冯二\",\"sex\":\"男\",\"province\":\"北京市\",\"country\":\"朝阳区\",\"wangyicloudAccid\":\""
                + he[0] + "\"}", BeanFamilyCy.DataBean.class));
        UserMaterialActivity page = Robolectric.buildActivity(UserMaterialActivity.class, new Intent().putExtra("data", b)).setup().get();
        assertEquals("冯二", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("朝阳区", ((TextView) page.findViewById(R.id.tv_country)).getText().toString());
        // For this source the distance row is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.lin_juLi).getVisibility());
        tap(page.findViewById(R.id.tv_Fsx));
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(P2PChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(he[0], chat.getStringExtra("UserAccId"));
        // Starting the chat also finishes the profile page.
        assertTrue(page.isFinishing());
    }

    /**
     * One character per id, "1" for visible and anything else "0", so "1100" means the first two
     * ids are visible.
     */
    private static String visible(Activity a, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            s.append(a.findViewById(id).getVisibility() == View.VISIBLE ? "1" : "0");
        }
        return s.toString();
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void searchOfEverythingAndOfOneCategory() throws Exception {
        String[] me = me("13500000041", "何一", "17");
        String[] he2 = user("13500000042", "何二", "17", "1101");
        for (int i = 3; i <= 6; i++) {
            // For i from 3 to 6 the nickname takes character i of the string, giving 何三, 何四, 何五
            // and 何六. The first two live in 1101 like the user; 何五 and 何六 live in 1202.
            user("1350000004" + i, "何" + "零一二三四五六".charAt(i), "17", i < 5 ? "1101" : "1202");
        }
        befriend(me, he2);
        BookListActivity book = Robolectric.buildActivity(BookListActivity.class).setup().get();
        tap(book.findViewById(R.id.lin_menu));
        SearchAllActitivy all = next(book, SearchAllActitivy.class);
        assertEquals(View.VISIBLE, all.findViewById(R.id.ll_search_k_village).getVisibility());
        ((EditText) all.findViewById(R.id.edit_Search)).setText("何");
        // Advances the main looper 300 ms so work that the text change posts with a delay can run.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        waitFor(() -> visible(all, R.id.ll_search_content, R.id.ll_search_lxr, R.id.ll_search_user, R.id.ll_search_village).equals("1111"));
        rows(all, R.id.rcy_search_lxr, R.id.tv_recent_name, "何二");
        // The people section shows three of the five matches and its more button; the contacts
        // section has only the one friend, so its more button stays hidden.
        rows(all, R.id.rcy_search_user, R.id.tv_recent_name, "何二,何三,何四");
        // The home-place section also stops at three matches: 何二, 何三 and 何四, the ones in the
        // user's district 1101.
        rows(all, R.id.rcy_search_village, R.id.tv_recent_name, "何二,何三,何四");
        assertEquals("0100", visible(all, R.id.ll_more_lxr, R.id.ll_more_user, R.id.ll_search_happy, R.id.ll_search_title));

        tap(all.findViewById(R.id.ll_more_user));
        SearchOneActitivy users = next(all, SearchOneActitivy.class);
        rows(users, R.id.rcy_search_view, R.id.tv_recent_name, "何二,何三,何四,何五,何六");
        // The fifth row of the full list opens the person's profile.
        tap(((RecyclerView) users.findViewById(R.id.rcy_search_view)).getChildAt(4).findViewById(R.id.relat_item));
        assertEquals(UserP2PActivity.class.getName(), shadowOf(users).getNextStartedActivity().getComponent().getClassName());

        ((EditText) all.findViewById(R.id.edit_Search)).setText("无此人");
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        waitFor(() -> "没有找到你搜索的内容".equals(ShadowToast.getTextOfLatestToast()));
        // With no match a toast appears, the title area stays visible and the content area is
        // hidden.
        assertEquals("10", visible(all, R.id.ll_search_title, R.id.ll_search_content));
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void eventsFoundBySearchOfEverythingAndOfTheirCategory() throws Exception {
        me("13500000061", "孔一", "17");
        String[] he = user("13500000062", "孔二", "17", "1101");
        for (String text : new String[]{"婚礼一", "寿宴", "婚礼二", "婚礼三", "婚礼四"}) {
            // Five posts by 孔二, in this order; four of them contain 婚礼.
            FeedTest.post(he[1], "1", text);
        }
        SearchAllActitivy all = Robolectric.buildActivity(SearchAllActitivy.class, new Intent().putExtra("SearchType", 0)).setup().get();
        ((EditText) all.findViewById(R.id.edit_Search)).setText("婚礼");
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        waitFor(() -> all.findViewById(R.id.ll_search_happy).getVisibility() == View.VISIBLE);
        // The overview shows the three newest matches, newest first; 寿宴 does not match.
        rows(all, R.id.rcy_search_happy, R.id.tv_happy_content, "婚礼四,婚礼三,婚礼二");
        rows(all, R.id.rcy_search_happy, R.id.tv_happy_name, "孔二,孔二,孔二");
        tap(all.findViewById(R.id.ll_more_happy));
        SearchOneActitivy one = next(all, SearchOneActitivy.class);
        // The full category list shows all four matches.
        rows(one, R.id.rcy_search_view, R.id.tv_happy_content, "婚礼四,婚礼三,婚礼二,婚礼一");
    }

    @Test
    public void userReportedWithTextAndScreenshot() throws Exception {
        me("13500000051", "唐一", "25");
        String[] bad = user("13500000052", "唐二", "25", "1101");
        Intent in = new Intent().putExtra("UserAccId", bad[0]).putExtra("UserName", "唐二").putExtra("UserAddress", "北京市 · 东城区");
        ReportAcitivy report = Robolectric.buildActivity(ReportAcitivy.class, in).setup().get();
        assertEquals("唐二", ((TextView) report.findViewById(R.id.tv_recent_name)).getText().toString());
        ((EditText) report.findViewById(R.id.edi_content)).setText("   ");
        // Content of blanks only is not sent: after the looper runs the screen is still open.
        tap(report.findViewById(R.id.tv_Jubao));
        ShadowLooper.idleMainLooper();
        assertFalse(report.isFinishing());

        File dir = new File("/sdcard/BloodSource/file/Huancun/Image");
        // The screenshot is added only where the image folder exists or can be made; otherwise the
        // report is sent with text alone.
        if (dir.isDirectory() || dir.mkdirs()) {
            pickScreenshot(report);
        }
        ((EditText) report.findViewById(R.id.edi_content)).setText("冒充亲属骗钱");
        tap(report.findViewById(R.id.tv_Jubao));
        waitFor(report::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    /** Picks an image and crops it; the screen keeps the cropped copy at the fixed path it uploads from. */
    private static void pickScreenshot(ReportAcitivy report) throws Exception {
        // Camera permission is granted so that tapping the screenshot area starts the image
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(report.findViewById(R.id.relative_jtzm));
        waitFor(() -> shadowOf(report).peekNextStartedActivityForResult() != null);
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(Uri.fromFile(new File(App.getContext().getCacheDir(), "shot.jpg")));
        // The picker result carries the chosen file in the extra_result_selection list; a crop
        // request must follow it.
        shadowOf(report).receiveResult(shadowOf(report).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_result_selection", picked));
        Intent crop = shadowOf(report).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // Once the crop returns OK, the cropped image must exist and be non-empty at the fixed
        // path the report uploads from.
        shadowOf(report).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertTrue(new File("/sdcard/BloodSource/file/Huancun/Image/jie_tu_image.png").length() > 0);
    }
}
