/*
 * Robolectric tests of the clan screens, which drive the temple, surname and place pickers,
 * rankings, celebrities, cemetery and deceased-list activities by taps and check what they show or
 * start. Accounts are made through login and call. member stores the device user's login JSON in
 * ACache and sets AppValue.api_token, so it must run before any activity is built. Each step reads
 * the Intent the previous screen started (next) and builds that activity from it (open), so the
 * navigation target is checked before the screen is created. waitFor polls until data loaded in
 * the background appears, and text searches the view tree for it.
 */
package com.norsaren.apple.bloodline;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norsaren.apple.bloodline.activity.CelebrityActivity;
import com.norsaren.apple.bloodline.activity.ClanLbActivity;
import com.norsaren.apple.bloodline.activity.InnerChurchActivity;
import com.norsaren.apple.bloodline.activity.LastAreaActivity;
import com.norsaren.apple.bloodline.activity.LastNameActivity;
import com.norsaren.apple.bloodline.activity.MapJnSoActitivy;
import com.norsaren.apple.bloodline.activity.NamelistAddActitivy;
import com.norsaren.apple.bloodline.activity.RankingAcitivity;
import com.norsaren.apple.bloodline.activity.SihyNamelistActitivy;
import com.norsaren.apple.bloodline.activity.SouvenirActivity;
import com.norsaren.apple.bloodline.activity.TempleActivity;
import com.norsaren.apple.bloodline.activity.TempleNeiActivity;
import com.norsaren.apple.bloodline.activity.URLDetailActivity;
import com.norsaren.apple.bloodline.activity.UserP2PActivity;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.utils.a_z.ContactSortModel;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ClanTest extends ServerTest {

    /** A complete account of surname 1 (王) from 广东省 天河区 unless given; signs it in on this device when own. */
    private static String member(String phone, String surname, boolean own) throws Exception {
        // The token comes from data.apiToken of the login reply. The nickname is "N" plus the
        // phone from index 7, so "13810000001" gives "N0001" and "13810000103" gives "N0103", the
        // names the ranking and feedback assertions expect.
        String token = JsonParser.parseString(login(phone)).getAsJsonObject().getAsJsonObject("data").get("apiToken").getAsString();
        String json = call("POST", "/user/register", "nickname=N" + phone.substring(7) + "&sex=1&surnameSid=" + surname
                + "&provinceSid=44&countrySid=4401", token);
        // Only the device's own account is cached and made current; the others exist only on the
        // server as fellow clan members.
        if (own) {
            ACache.get(App.getContext()).put("https://api.vspfire.com/login/token", json, 31104000);
            AppValue.api_token = token;
        }
        // Returns the token rather than the register reply, so callers can go on calling the API
        // as this user.
        return token;
    }

    /**
     * The whole reply must be a JSON object; callers then pick data fields out of it.
     */
    private static JsonObject get(String path, String token) throws Exception {
        return JsonParser.parseString(call("GET", path, null, token)).getAsJsonObject();
    }

    /** Clicks the nearest view around v that takes clicks, as a tap on a list row does. */
    private static void row(View v) {
        // Precondition: some ancestor of v must have a click listener, since the loop climbs
        // parents until one does.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        tap(v);
    }

    /**
     * Depth-first, returning the first TextView whose whole text equals s and that isShown, so
     * views that are hidden themselves or under a hidden parent are skipped. Null means not found
     * yet, which the waitFor calls treat as still loading.
     */
    private static TextView text(View root, String s) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(s) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = text(((ViewGroup) root).getChildAt(i), s);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * A missing id gives a NullPointerException and a non-TextView gives a ClassCastException, so
     * a failing assertion points to a changed layout.
     */
    private static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        // setup() drives the activity through create, start and resume to visible before it is
        // returned.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static Intent next(Activity a, Class<?> c) {
        // getNextStartedActivity consumes the Intent, so a second call sees the following start.
        // If nothing was started, i is null and the test fails here.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    private static int items(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // -1 for "no adapter yet" keeps a wait for a count from passing before the list is first
        // filled, even when the expected count is 0.
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** Taps the edit mark on the person's row and opens the edit screen it starts, filled with the person. */
    private static NamelistAddActitivy edit(Activity list, String name) {
        // The name and the edit icon sit in the same row but not in the same view, so the search
        // climbs from the name to the first ancestor that holds iv_edit.
        View row = text(list.findViewById(R.id.rv_mr_all), name);
        while (row.findViewById(R.id.iv_edit) == null) {
            row = (View) row.getParent();
        }
        tap(row.findViewById(R.id.iv_edit));
        NamelistAddActitivy edit = open(NamelistAddActitivy.class, next(list, NamelistAddActitivy.class));
        // Proves the edit screen was opened prefilled with the chosen person, not blank.
        assertEquals(name, ((EditText) edit.findViewById(R.id.tdi_name)).getText().toString());
        return edit;
    }

    private static TempleActivity temple(int level) throws Exception {
        // level goes in the "CiTang" extra, which the county button sends as 1. The tests use 0
        // and -1 for the other temples, and a clean maximum of 100 is taken as the sign that
        // loading is done.
        TempleActivity t = open(TempleActivity.class, new Intent().putExtra("CiTang", level));
        waitFor(() -> shown(t, R.id.tv_qingjie_max).equals("100"));
        return t;
    }

    @Test
    public void clanTabChoosesSurnameAndPlace() throws Exception {
        member("13810000001", "1", true);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = screen.get();
        // The clan tab builds its views only after it is selected, hence the wait for the temple
        // name.
        tap(main.findViewById(R.id.tab_group));
        waitFor(() -> main.findViewById(R.id.tv_Temple_name) != null);
        assertEquals("王氏祠堂", shown(main, R.id.tv_Temple_name));

        tap(main.findViewById(R.id.lin_menu_btn));
        PopupWindow menu = shadowOf(main.getApplication()).getLatestPopupWindow();
        // The team entry of the menu popup opens the surname picker.
        tap(menu.getContentView().findViewById(R.id.ll_menu_Team));
        LastNameActivity names = open(LastNameActivity.class, next(main, LastNameActivity.class));
        waitFor(() -> text(names.getWindow().getDecorView(), "李") != null);
        tap(text(names.getWindow().getDecorView(), "李"));
        // Picking a surname finishes the picker, and main shows the new surname without being
        // resumed.
        waitFor(() -> names.isFinishing());
        assertEquals("李氏祠堂", shown(main, R.id.tv_Temple_name));

        tap(main.findViewById(R.id.tv_Temple_name));
        LastAreaActivity area = open(LastAreaActivity.class, next(main, LastAreaActivity.class));
        waitFor(() -> text(area.findViewById(R.id.rv_xs_all), "北京市") != null);
        row(text(area.findViewById(R.id.rv_xs_all), "北京市"));
        ListView districts = area.findViewById(R.id.lv_contact);
        waitFor(() -> districts.getAdapter() != null);
        // Every item named 海淀区 is tapped; the loop does not stop at the first match.
        for (int i = 0; i < districts.getAdapter().getCount(); i++) {
            if (((ContactSortModel) districts.getAdapter().getItem(i)).getName().equals("海淀区")) {
                tapItem(districts, i);
            }
        }
        waitFor(() -> area.isFinishing());
        // Cycles main through pause and resume, as a return from the picker does, before the
        // county temple is opened.
        screen.pause().resume();
        tap(main.findViewById(R.id.linear_x_ct));
        Intent county = next(main, TempleActivity.class);
        assertEquals(1, county.getIntExtra("CiTang", 0));
        // The chosen district's name travels in the UserCtLlProvince extra.
        assertEquals("海淀区", county.getStringExtra("UserCtLlProvince"));
        TempleActivity t = open(TempleActivity.class, county);
        waitFor(() -> shown(t, R.id.tv_qingjie_max).equals("100"));
        assertEquals("李氏祠堂", shown(t, R.id.tv_ct_name));
        assertEquals("一级祠堂", shown(t, R.id.tv_rank_min));
    }

    @Test
    public void withoutSurnameTheTabAsksForIt() throws Exception {
        member("13810000009", "", true);
        // AppValue.ancestralSurnameSid is static, so it is cleared here too and nothing set
        // earlier gives the user a surname.
        AppValue.ancestralSurnameSid = "";
        MainActivity main = open(MainActivity.class, new Intent());
        tap(main.findViewById(R.id.tab_group));
        waitFor(() -> main.findViewById(R.id.ll_zh_Shrine) != null);
        assertEquals("某氏祠堂", shown(main, R.id.tv_Temple_name));
        tap(main.findViewById(R.id.ll_zh_Shrine));
        // Dismissing the dialog with its negative button, without a choice, brings the toast that
        // asks for a surname.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.negativeView));
        assertEquals("请选择姓", ShadowToast.getTextOfLatestToast());

        tap(main.findViewById(R.id.linear_zh_ct));
        open(TempleActivity.class, next(main, TempleActivity.class));
        // The toast comes after loading, so it is awaited rather than read at once.
        waitFor(() -> "请先设置祖籍姓氏".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void scanOnTheClanTabOpensTheScannedPerson() throws Exception {
        member("13810000010", "1", true);
        MainActivity main = open(MainActivity.class, new Intent());
        tap(main.findViewById(R.id.tab_group));
        waitFor(() -> main.findViewById(R.id.lin_menu_btn) != null);
        // Camera permission is granted before the tap so the scanner starts without a prompt. The
        // start can come later, hence the wait.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(main.findViewById(R.id.lin_menu_btn));
        tap(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_team_zxing));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent scan = next(main, CaptureActivity.class);
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", "https://x.example/u/personal*bl7"));
        // The test expects the account passed to the profile screen to be the part of the scanned
        // text after the '*'.
        assertEquals("bl7", next(main, UserP2PActivity.class).getStringExtra("FromAccount"));
    }

    @Test
    public void templeCleaningAndItsInnerHall() throws Exception {
        member("13810000002", "3", true);
        TempleActivity t = temple(0);
        tap(t.findViewById(R.id.relative_clean));
        // One cleaning raises the value from 0 to 5.
        waitFor(() -> shown(t, R.id.tv_qingjie_min).equals("5"));
        assertEquals("还需打扫11次，蜘蛛网就没了~", ShadowToast.getTextOfLatestToast());
        tap(t.findViewById(R.id.iv_botton_info));
        Dialog feedback = ShadowDialog.getLatestDialog();
        waitFor(() -> text(feedback.getWindow().getDecorView(), "打扫了祠堂") != null);
        // The feedback dialog names who cleaned; "N0002" is this test's own nickname.
        assertTrue(text(feedback.getWindow().getDecorView(), "N0002") != null);
        // Dismissed so that later taps reach the temple rather than the dialog.
        feedback.dismiss();
        tap(t.findViewById(R.id.relative_Repair));
        // The repair panel lists four parts.
        waitFor(() -> items(t, R.id.rv_incense) == 4);
        assertEquals("当前修缮值：0   达到修缮值获得对应部件", shown(t, R.id.tv_dq_xsz));
        tap(t.findViewById(R.id.iv_dimiss));

        tap(t.findViewById(R.id.relative_worship));
        TempleNeiActivity nei = open(TempleNeiActivity.class, next(t, TempleNeiActivity.class));
        // The inner hall has a clean value of its own, starting at 0 even after the outer temple
        // was cleaned.
        waitFor(() -> shown(nei, R.id.tv_qingjie_max).equals("100"));
        assertEquals("0", shown(nei, R.id.tv_qingjie_min));
        tap(nei.findViewById(R.id.relative_clean));
        waitFor(() -> shown(nei, R.id.tv_qingjie_min).equals("5"));

        tap(nei.findViewById(R.id.tv_gongpin));
        InnerChurchActivity church = open(InnerChurchActivity.class, next(nei, InnerChurchActivity.class));
        ViewPager pager = church.findViewById(R.id.view_page);
        assertEquals(3, pager.getAdapter().getCount());
    }

    @Test
    public void offeringATierOpensThePayment() throws Exception {
        member("13810000003", "4", true);
        // A level of -1 is used here and in the ranking test, which reads its temple with
        // chineseAncestral=true.
        TempleActivity t = temple(-1);
        tap(t.findViewById(R.id.relative_worship));
        TempleNeiActivity nei = open(TempleNeiActivity.class, next(t, TempleNeiActivity.class));
        ViewPager pager = nei.findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("炮竹", pager.getAdapter().getPageTitle(2));
        // Tapping worship in the inner hall makes the offering pager visible and moves it to page
        // 1, where the wine tiers are.
        tap(nei.findViewById(R.id.relative_worship));
        assertEquals(View.VISIBLE, pager.getVisibility());
        waitFor(() -> pager.getCurrentItem() == 1 && text(pager, "七等酒") != null);
        row(text(pager, "七等酒"));
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay.isShowing());
        assertEquals("1.88", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());
        // Choosing a tier records its name in AppValue.Pay_Name as well as showing the payment
        // dialog with its price.
        assertEquals("七等酒", AppValue.Pay_Name);
    }

    @Test
    public void rankingsShowTheTopThree() throws Exception {
        String me = member("13810000004", "5", true);
        TempleActivity t = temple(-1);
        // The temple id is read through the API so the other accounts can clean the same temple
        // without the UI.
        int sid = get("/ancestralOutside/index?surnameSid=5&chineseAncestral=true", me).getAsJsonObject("data").get("ancestralOutsideSid").getAsInt();
        // Account i cleans i + 1 times: "N0101" twice, "N0102" three times and "N0103" four times.
        for (int i = 1; i <= 3; i++) {
            String other = member("1381000010" + i, "5", false);
            for (int k = 0; k < i + 1; k++) {
                get("/ancestralOutside/clean?ancestralOutsideSid=" + sid, other);
            }
        }
        tap(t.findViewById(R.id.relative_clean));
        // With the device user's single cleaning that makes 2 + 3 + 4 + 1 = 10 cleanings, each
        // worth 5, so the screen reaches 50.
        waitFor(() -> shown(t, R.id.tv_qingjie_min).equals("50"));
        tap(t.findViewById(R.id.relative_ranking));
        RankingAcitivity rank = open(RankingAcitivity.class, next(t, RankingAcitivity.class));
        assertEquals("中华祠堂", shown(rank, R.id.tv_title));
        // The first tab has no entries yet; the cleaning tab is selected by its label.
        waitFor(() -> shown(rank, R.id.tv_name_one).equals("暂无排名"));
        tap(text(rank.findViewById(R.id.SegmentTab), "打扫"));
        waitFor(() -> shown(rank, R.id.tv_name_one).equals("N0103"));
        assertEquals("4次", shown(rank, R.id.tv_dian_one));
        assertEquals("N0102", shown(rank, R.id.tv_name_tow));
        assertEquals("N0101", shown(rank, R.id.tv_name_three));
        // The user's own line shows 4th place with one cleaning, after the three others.
        waitFor(() -> text(rank.findViewById(R.id.fl_change), "第4名") != null);
        assertTrue(text(rank.findViewById(R.id.fl_change), "1次") != null);
    }

    @Test
    public void celebritiesAndClansmenOfTheSurname() throws Exception {
        // The two other surname-2 accounts are made first; the device user is made last so that it
        // is the one signed in.
        member("13810000201", "2", false);
        member("13810000202", "2", false);
        member("13810000005", "2", true);
        // Main is opened from the Intent the splash screen starts.
        MainActivity main = open(MainActivity.class, next(open(SplashActivity.class, new Intent()), MainActivity.class));
        tap(main.findViewById(R.id.tab_group));
        waitFor(() -> main.findViewById(R.id.lin_celebrity) != null);
        tap(main.findViewById(R.id.lin_celebrity));
        CelebrityActivity c = open(CelebrityActivity.class, next(main, CelebrityActivity.class));
        waitFor(() -> text(c.findViewById(R.id.rv_mr_all), "李清照") != null);
        assertEquals(3, items(c, R.id.rv_mr_all));
        row(text(c.findViewById(R.id.rv_mr_all), "李白"));
        // A celebrity row opens the web page screen with the page address in the WebUrl extra.
        assertEquals("https://baike.baidu.com/item/李白", next(c, URLDetailActivity.class).getStringExtra("WebUrl"));

        tap(main.findViewById(R.id.tv_main_more));
        // Item 10 of the 更多 list opens the clan member list.
        tapItem(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 10);
        ClanLbActivity clan = open(ClanLbActivity.class, next(main, ClanLbActivity.class));
        waitFor(() -> items(clan, R.id.rv_mr_all) == 2);
        assertTrue(text(clan.findViewById(R.id.rv_mr_all), "N0201") != null);
    }

    @Test
    public void cemeteryIsCleanedAndOfferedTo() throws Exception {
        String me = member("13810000006", "1", true);
        JsonObject g = JsonParser.parseString(call("POST", "/cemetery/create", "number=F6&name=王德&sex=1&birthday=1920-01-02", me)).getAsJsonObject();
        // The new grave's id is read from data[0].cemeteries[0].cemeterySid of the create reply.
        int sid = g.getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("cemeteries").get(0).getAsJsonObject().get("cemeterySid").getAsInt();
        // The memorial screen is opened directly with the grave id and the name it shows.
        SouvenirActivity s = open(SouvenirActivity.class, new Intent().putExtra("cemeterySid", sid).putExtra("tv_name", "王德"));
        waitFor(() -> shown(s, R.id.tv_qingjie_max).equals("100"));
        tap(s.findViewById(R.id.relative_clean));
        waitFor(() -> shown(s, R.id.tv_qingjie_min).equals("5"));
        ViewPager pager = s.findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter() != null);
        tap(s.findViewById(R.id.relative_worship));
        waitFor(() -> text(pager, "普通香") != null);
        row(text(pager, "普通香"));
        // The first incense tier at a grave costs 0.88, against 1.88 for the wine tier in the
        // temple.
        assertEquals("0.88", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void deceasedAreListedAddedAndEdited() throws Exception {
        String me = member("13810000007", "1", true);
        ActivityController<SihyNamelistActitivy> screen = Robolectric.buildActivity(SihyNamelistActitivy.class,
                new Intent().putExtra("number", "F7").putExtra("isManager", true)).setup();
        SihyNamelistActitivy list = screen.get();
        // With isManager true the add button becomes visible once the list has loaded.
        waitFor(() -> list.findViewById(R.id.tv_add_info).getVisibility() == View.VISIBLE);
        tap(list.findViewById(R.id.tv_add_info));
        NamelistAddActitivy add = open(NamelistAddActitivy.class, next(list, NamelistAddActitivy.class));
        tap(add.findViewById(R.id.tv_Save));
        // Saving checks the name before the birth date, so each toast is read straight after its
        // tap.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.tdi_name)).setText("王福");
        tap(add.findViewById(R.id.tv_Save));
        assertEquals("请选择出生日期", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.tv_check_cs_time)).setText("1931-03-04");

        tap(add.findViewById(R.id.tv_address));
        MapJnSoActitivy map = open(MapJnSoActitivy.class, next(add, MapJnSoActitivy.class));
        View mv = map.findViewById(R.id.map);
        long t0 = SystemClock.uptimeMillis();
        // A synthetic down and up 10 ms apart at (40, 40) taps the map to pick a place, which
        // tv_qr confirms.
        mv.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, 40, 40, 0));
        mv.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 10, MotionEvent.ACTION_UP, 40, 40, 0));
        tap(map.findViewById(R.id.tv_qr));
        tap(add.findViewById(R.id.tv_Save));
        waitFor(() -> add.isFinishing());
        // A second person is added through the API to show that the list, once resumed, also has
        // entries not made on this device.
        call("POST", "/cemetery/create", "number=F7&name=王寿&sex=2&birthday=1935-06-07", me);
        screen.pause().resume();
        RecyclerView groups = list.findViewById(R.id.rv_mr_all);
        waitFor(() -> text(groups, "王寿") != null);
        // The saved date "1931-03-04" is shown as 生:1931年03月04日.
        assertTrue(text(groups, "生:1931年03月04日") != null);
        JsonObject p = get("/cemetery/list?number=F7", me).getAsJsonArray("data").get(0).getAsJsonObject()
                .getAsJsonArray("cemeteries").get(0).getAsJsonObject();
        // The place picked on the map is saved as a longitude.
        assertTrue(!p.get("longitude").getAsString().isEmpty());

        NamelistAddActitivy edit = edit(list, "王福");
        ((EditText) edit.findViewById(R.id.tdi_name)).setText("王福生");
        ((EditText) edit.findViewById(R.id.tdi_call)).setText("长孙&次孙=1%");
        tap(edit.findViewById(R.id.tv_Save));
        waitFor(() -> edit.isFinishing());
        screen.pause().resume();
        waitFor(() -> text(groups, "王福生") != null);
        assertTrue(get("/cemetery/list?number=F7", me).toString().contains("\"call\":\"长孙&次孙=1%\""));
        // a woman saved again without a tap on her sex stays a woman
        NamelistAddActitivy her = edit(list, "王寿");
        tap(her.findViewById(R.id.tv_Save));
        waitFor(her::isFinishing);
        assertTrue(get("/cemetery/list?number=F7", me).toString().contains("\"name\":\"王寿\",\"call\":\"\",\"sex\":\"女\""));
        // An empty number opens the user's own list, which still shows the renamed person and the
        // add button.
        SihyNamelistActitivy mine = open(SihyNamelistActitivy.class, new Intent().putExtra("number", ""));
        waitFor(() -> text(mine.findViewById(R.id.rv_mr_all), "王福生") != null);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_add_info).getVisibility());
    }
}
