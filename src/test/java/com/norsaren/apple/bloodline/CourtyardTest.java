/*
 * Robolectric tests that drive the app's courtyard (四合院) screens against a live server, one fresh
 * phone number per test. Each test signs in with user(), seeds family groups and actions through
 * direct HTTP calls, and then moves from screen to screen. It does this by opening whatever
 * activity the previous screen started, and it checks views, dialogs and toasts. The static
 * RUNNING map keeps each opened activity's controller so that back() can resume a screen after the
 * one it started has finished. Tests also touch static app state such as AppValue fields and the
 * ACache login entry.
 */
package com.norsaren.apple.bloodline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norsaren.apple.bloodline.activity.BulletinAnnalAcititvy;
import com.norsaren.apple.bloodline.activity.BulletinFbAcititvy;
import com.norsaren.apple.bloodline.activity.BulletinXqAcititvy;
import com.norsaren.apple.bloodline.activity.CheckSihyAcititvy;
import com.norsaren.apple.bloodline.activity.MapJnSoActitivy;
import com.norsaren.apple.bloodline.activity.NamelistActitivy;
import com.norsaren.apple.bloodline.activity.NamelistAddActitivy;
import com.norsaren.apple.bloodline.activity.RankingAcitivity;
import com.norsaren.apple.bloodline.activity.ShyAlbumAddActivity;
import com.norsaren.apple.bloodline.activity.SiheyAlbXqActivity;
import com.norsaren.apple.bloodline.activity.SiheyAlbumActivity;
import com.norsaren.apple.bloodline.activity.SiheyuanActivity;
import com.norsaren.apple.bloodline.activity.SiheyuanListActivity;
import com.norsaren.apple.bloodline.activity.SihyNamelistActitivy;
import com.norsaren.apple.bloodline.activity.TeamInfoActivity;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.utils.LocationUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CourtyardTest extends ServerTest {

    /** Signs the phone in on the app under a nickname; returns its api token. */
    private static String user(String phone) throws Exception {
        // The nickname is the number's last four digits: "13811000003".substring(7) is "0003", the
        // name the ranking test expects to see in first place.
        String login = login(phone);
        String token = JsonParser.parseString(login).getAsJsonObject().getAsJsonObject("data").get("apiToken").getAsString();
        login = call("POST", "/user/updatePerson", "nickname=" + phone.substring(7), token);
        // The profile update's response is cached under the app's token key for 31104000 seconds
        // (360 days). Later screens are expected to act as whichever user was stored last, and the
        // notice test relies on this when it switches users.
        ACache.get(App.getContext()).put("https://api.vspfire.com/login/token", login, 31104000);
        return token;
    }

    /** Creates a family group (and so its courtyard); returns its record from familyGroup/own. */
    private static JsonObject group(String token, String name, String precept) throws Exception {
        call("POST", "/familyGroup/create", "name=" + name + "&precept=" + precept, token);
        JsonArray own = JsonParser.parseString(call("GET", "/familyGroup/own", null, token)).getAsJsonObject().getAsJsonArray("data");
        // The last entry of familyGroup/own is taken as the group just created, so this relies on
        // that list being in creation order.
        return own.get(own.size() - 1).getAsJsonObject();
    }

    private static MainActivity main() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen must start MainActivity next; open() asserts that, so a different
        // first screen fails here.
        return open(MainActivity.class, next(splash));
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static final Map<Activity, ActivityController<?>> RUNNING = new HashMap<>();

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        // Checking the intent's target first means a tap that leads to the wrong screen fails at
        // once, not at a later missing view.
        assertEquals(c.getName(), i.getComponent().getClassName());
        ActivityController<T> ac = Robolectric.buildActivity(c, i).setup();
        // Only activities opened here are recorded, so back() works only on them; the splash
        // activity built in main() is not in the map.
        RUNNING.put(ac.get(), ac);
        return ac.get();
    }

    /** Back on a screen after the one it started has finished. */
    private static void back(Activity a) {
        // Pausing and then resuming runs the screen's onPause and onResume, as on a real return.
        // The tests count on screens reloading their data there.
        RUNNING.get(a).pause().resume();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** ButterKnife turns clicks back on with a posted runnable, which a looper reset between tests drops. */
    @Before
    public void clicksOn() throws Exception {
        // The flag is static, hence the null receiver. Without this reset, the first tap of a test
        // could be swallowed as a debounced double click.
        Field f = DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.setBoolean(null, true);
    }

    private static RecyclerView list(Activity a, int id, int rows) throws Exception {
        RecyclerView rv = a.findViewById(id);
        // This waits for the exact row count and for at least two laid-out children (one when a
        // single row is expected), so that getChildAt(0) and getChildAt(1) are not null. For
        // example, rows = 5 waits for 5 items but only 2 children.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows && rv.getChildCount() >= Math.min(rows, 2));
        return rv;
    }

    private static SiheyuanActivity courtyard(JsonObject g) throws Exception {
        Intent i = new Intent(App.getContext(), SiheyuanActivity.class)
                .putExtra("Number", g.get("number").getAsString()).putExtra("Name", g.get("name").getAsString());
        SiheyuanActivity yard = open(SiheyuanActivity.class, i);
        // The cleanliness maximum reading "100" is used as the sign that the courtyard's data has
        // loaded; earlier the view may still hold its placeholder.
        waitFor(() -> "100".equals(text(yard, R.id.tv_qingjie_max)));
        return yard;
    }

    /** From the app's start: 消息 → 四合院, the user's courtyards. */
    private static SiheyuanListActivity courtyards() throws Exception {
        MainActivity main = main();
        tap(main.findViewById(R.id.tab_team));
        // The button lives in the tab's content, which appears only after the tab switch, so it is
        // looked up again after the wait.
        waitFor(() -> main.findViewById(R.id.tv_shy_but) != null);
        tap(main.findViewById(R.id.tv_shy_but));
        return open(SiheyuanListActivity.class, next(main));
    }

    /** The courtyard of the list's first row, then 更多 → 纪念: its list of the dead. */
    private static NamelistActitivy memorials(SiheyuanListActivity list) throws Exception {
        // This taps the first row only, so it assumes the user belongs to a single courtyard.
        tap(list(list, R.id.rcy_siheyuan_list, 1).getChildAt(0).findViewById(R.id.ll_shy_but));
        SiheyuanActivity yard = open(SiheyuanActivity.class, next(list));
        waitFor(() -> "100".equals(text(yard, R.id.tv_qingjie_max)));
        tap(yard.findViewById(R.id.relative_more));
        tap(yard.findViewById(R.id.relative_jinian));
        return open(NamelistActitivy.class, next(yard));
    }

    @Test
    public void listsMyCourtyardsAndOpensOne() throws Exception {
        String t = user("13811000001");
        group(t, "王家大院", "耕读传家");
        // An empty precept is expected to show as the 未设置家训 placeholder in the second row.
        group(t, "王氏宗亲", "");
        SiheyuanListActivity list = courtyards();
        RecyclerView rv = list(list, R.id.rcy_siheyuan_list, 2);
        assertEquals("王家大院", text(rv.getChildAt(0), R.id.tv_title_name));
        assertEquals("家训：耕读传家", text(rv.getChildAt(0), R.id.tv_family_training));
        assertEquals("家训：未设置家训", text(rv.getChildAt(1), R.id.tv_family_training));
        // A new group's only member is its creator, hence "1".
        assertEquals("1", text(rv.getChildAt(1), R.id.tv_shy_people));

        tap(rv.getChildAt(1).findViewById(R.id.ll_shy_but));
        SiheyuanActivity yard = open(SiheyuanActivity.class, next(list));
        waitFor(() -> "100".equals(text(yard, R.id.tv_qingjie_max)));
        assertEquals("王氏宗亲", text(yard, R.id.tv_shy_name));
        assertEquals("一级", text(yard, R.id.tv_rank_min));
        assertEquals("二级", text(yard, R.id.tv_rank_max));
        assertEquals("0", text(yard, R.id.tv_qingjie_min));
        // One child in the member strip matches the creator alone.
        assertEquals(1, ((ViewGroup) yard.findViewById(R.id.ll_group)).getChildCount());
    }

    @Test
    public void repairCleanAndOfferUpToPayment() throws Exception {
        String t = user("13811000002");
        JsonObject g = group(t, "李家院", "");
        SiheyuanActivity yard = courtyard(g);

        tap(yard.findViewById(R.id.relative_clean));
        // One cleaning raises the cleanliness value from 0 to 10.
        waitFor(() -> "10".equals(text(yard, R.id.tv_qingjie_min)));
        assertEquals("还需打扫5次，蜘蛛网就没了~", ShadowToast.getTextOfLatestToast());

        tap(yard.findViewById(R.id.relative_Repair));
        assertEquals(View.VISIBLE, yard.findViewById(R.id.lin_all_botton).getVisibility());
        // The repair panel reuses the rv_incense id and lists five levels.
        RecyclerView levels = list(yard, R.id.rv_incense, 5);
        assertEquals("当前修缮值：0   达到修缮值获得对应部件", text(yard, R.id.tv_dq_xsz));
        // Row 1 is the second level, which the dialog ties to 100 repair points.
        tap(levels.getChildAt(1).findViewById(R.id.linear_item));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("修缮值达到100点，可获得二级，宗亲们合力捐助，一起修缮本家祠堂！", text(offer.getWindow().getDecorView(), R.id.tv_msg));
        tap(offer.findViewById(R.id.dialog_commit));
        Dialog pay = ShadowDialog.getLatestDialog();
        // Committing the offer is expected to open the payment dialog; it is dismissed so that no
        // payment is made.
        assertTrue(pay.isShowing() && pay.findViewById(R.id.but_confirm) != null);
        pay.dismiss();

        tap(yard.findViewById(R.id.iv_dimiss));
        assertEquals(View.VISIBLE, yard.findViewById(R.id.lin_all).getVisibility());
        ViewPager pager = yard.findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter() != null);
        tap(yard.findViewById(R.id.relative_worship));
        assertEquals(View.VISIBLE, pager.getVisibility());
        // Three pages of offerings; page 1 is 供品.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("供品", pager.getAdapter().getPageTitle(1).toString());
        waitFor(() -> pager.findViewById(R.id.rv_incense) != null && pager.<RecyclerView>findViewById(R.id.rv_incense).getChildCount() > 0);
        RecyclerView items = pager.findViewById(R.id.rv_incense);
        tap(items.getChildAt(0).findViewById(R.id.linear_item));
        // Tapping the first offering stores its name in the static AppValue.Pay_Name before the
        // payment dialog opens.
        assertEquals("清香", AppValue.Pay_Name);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // Nine more cleanings through the API, plus the one tap above, make ten today. The next
        // tap is then expected to be refused with the come-back-tomorrow toast.
        for (int i = 1; i < 10; i++) {
            call("GET", "/quadrangle/clean?quadrangleSid=" + g.get("quadrangleSid").getAsInt(), null, t);
        }
        tap(yard.findViewById(R.id.relative_clean));
        waitFor(() -> "四合院已经很干净了，明天再来打扫吧".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void picksACourtyardForItsAlbumsOrRanking() throws Exception {
        String t = user("13811000003");
        JsonObject a = group(t, "张家院", "");
        group(t, "张氏祖屋", "");
        // This single cleaning of the first courtyard is what the ranking's 打扫 tab later shows as
        // "1次" for nickname "0003".
        call("GET", "/quadrangle/clean?quadrangleSid=" + a.get("quadrangleSid").getAsInt(), null, t);
        MainActivity main = main();
        tap(main.findViewById(R.id.tv_main_more));
        ListView menu = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The second-to-last menu entry leads to the courtyard picker for albums; the last one,
        // used below, leads to the picker for rankings.
        tapItem(menu, menu.getAdapter().getCount() - 2);
        CheckSihyAcititvy pick = open(CheckSihyAcititvy.class, next(main));
        RecyclerView rv = list(pick, R.id.rv_mr_all, 2);
        assertEquals("张氏祖屋", text(rv.getChildAt(1), R.id.tv_name));
        tap(rv.getChildAt(1).findViewById(R.id.linear_item));
        Intent album = next(pick);
        assertEquals(SiheyAlbumActivity.class.getName(), album.getComponent().getClassName());
        // The second group is expected to get the next sid after the first, and its number is
        // 100000 plus that sid. For example, if the first sid is 41, the number is "100042".
        assertEquals(String.valueOf(100000 + a.get("quadrangleSid").getAsInt() + 1), album.getStringExtra("number"));

        tap(main.findViewById(R.id.tv_main_more));
        menu = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        tapItem(menu, menu.getAdapter().getCount() - 1);
        pick = open(CheckSihyAcititvy.class, next(main));
        rv = list(pick, R.id.rv_mr_all, 2);
        tap(rv.getChildAt(0).findViewById(R.id.linear_item));
        RankingAcitivity rank = open(RankingAcitivity.class, next(pick));
        assertEquals("四合院", text(rank, R.id.tv_title));
        // The default tab has no data yet, so the placeholder 暂无排名 shows before the cleaning tab
        // is chosen.
        waitFor(() -> "暂无排名".equals(text(rank, R.id.tv_name_one)));
        tap(textView(rank.findViewById(R.id.SegmentTab), "打扫"));
        waitFor(() -> "0003".equals(text(rank, R.id.tv_name_one)));
        assertEquals("1次", text(rank, R.id.tv_dian_one));
    }

    @Test
    public void createsEditsAndDeletesAlbumsAndAddsPhotos() throws Exception {
        String t = user("13811000004");
        JsonObject g = group(t, "赵家院", "");
        SiheyuanActivity yard = courtyard(g);
        tap(yard.findViewById(R.id.relative_more));
        assertEquals(View.VISIBLE, yard.findViewById(R.id.relative_Album).getVisibility());
        tap(yard.findViewById(R.id.relative_Album));
        SiheyAlbumActivity albums = open(SiheyAlbumActivity.class, next(yard));
        // The only row at first is the add tile; each tap on row 0 opens the add screen.
        RecyclerView rv = list(albums, R.id.rcv_album_list, 1);

        int rows = 1;
        // The empty name checks the validation toast; the add screen then stays open and is simply
        // left behind, so the row count does not change.
        for (String name : new String[]{"", "祭祖", "团圆饭"}) {
            tap(rv.getChildAt(0).findViewById(R.id.linear_item));
            ShyAlbumAddActivity add = open(ShyAlbumAddActivity.class, next(albums));
            ((EditText) add.findViewById(R.id.edt_xc_name)).setText(name);
            ((EditText) add.findViewById(R.id.edt_xc_description)).setText(name + "的照片");
            tap(add.findViewById(R.id.tv_add));
            if (name.isEmpty()) {
                assertEquals("请输入相册名称", ShadowToast.getTextOfLatestToast());
                continue;
            }
            waitFor(add::isFinishing);
            back(albums);
            // The list reloads on return: its rows are the new ones once the new album is listed.
            rv = list(albums, R.id.rcv_album_list, ++rows);
        }
        // After two saved albums there are three rows: the add tile, 祭祖 and 团圆饭, in that order.
        rv = list(albums, R.id.rcv_album_list, 3);
        assertEquals("团圆饭", text(rv.getChildAt(2), R.id.tv_sc_name));

        // The tap goes to the row's outer view, which handles opening the album, rather than
        // linear_item, which the add tile uses.
        tap(((View) rv.getChildAt(1).findViewById(R.id.linear_item).getParent()));
        SiheyAlbXqActivity detail = open(SiheyAlbXqActivity.class, next(albums));
        assertEquals("祭祖的照片", text(detail, R.id.tv_sc_miaosu));
        tap(detail.findViewById(R.id.ll_add));
        // The photo picker is started for a result, and the test answers it directly instead of
        // running the picker.
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        ArrayList<String> photos = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File f = File.createTempFile("photo", ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                // Each file gets four bytes whose last byte is the loop index, so the two photos
                // differ.
                out.write(new byte[]{1, 2, 3, (byte) i});
            }
            photos.add(f.getPath());
        }
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", photos));
        waitFor(() -> "2个".equals(text(detail, R.id.tv_sc_sum)));
        // The two uploaded photos are expected to appear together in a single row.
        list(detail, R.id.rv_mr_all, 1);

        tap(detail.findViewById(R.id.lin_menu_zq));
        ListView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.lv_items);
        // Sheet entry 0 opens the album's edit screen.
        tapItem(sheet, 0);
        ShyAlbumAddActivity edit = open(ShyAlbumAddActivity.class, next(detail));
        assertEquals("祭祖", text(edit, R.id.edt_xc_name));
        ((EditText) edit.findViewById(R.id.edt_xc_name)).setText("清明祭祖");
        tap(edit.findViewById(R.id.tv_add));
        waitFor(edit::isFinishing);
        back(albums);
        waitFor(() -> "清明祭祖".equals(text(albums.<RecyclerView>findViewById(R.id.rcv_album_list).getChildAt(1), R.id.tv_sc_name)));
        // The count of photos is expected to survive the rename.
        assertEquals("2个", text(albums.<RecyclerView>findViewById(R.id.rcv_album_list).getChildAt(1), R.id.tv_sc_sum));

        // A fresh edit screen in type 1 mode is built from the same album sid the menu's edit
        // screen received; its delete button is then confirmed.
        Intent again = new Intent(App.getContext(), ShyAlbumAddActivity.class).putExtra("type", 1)
                .putExtra("photoAlbumSid", edit.getIntent().getIntExtra("photoAlbumSid", 0)).putExtra("Name", "清明祭祖");
        ShyAlbumAddActivity del = open(ShyAlbumAddActivity.class, again);
        tap(del.findViewById(R.id.tv_delete));
        tap(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(del::isFinishing);
        back(albums);
        // With the renamed album deleted, only the add tile and 团圆饭 remain.
        rv = list(albums, R.id.rcv_album_list, 2);
        assertEquals("团圆饭", text(rv.getChildAt(1), R.id.tv_sc_name));
    }

    @Test
    public void readsNoticesAndTheManagerPublishesEditsAndDeletes() throws Exception {
        String t = user("13811000005");
        JsonObject g = group(t, "刘家院", "");
        SiheyuanActivity yard = courtyard(g);
        tap(yard.findViewById(R.id.rl_bulletin));
        Dialog d = ShadowDialog.getLatestDialog();
        tap(d.getWindow().getDecorView().findViewById(R.id.tv_more));
        BulletinAnnalAcititvy notes = open(BulletinAnnalAcititvy.class, next(yard));
        // The publish button is expected to become visible only once the screen knows the user
        // manages the courtyard.
        waitFor(() -> notes.findViewById(R.id.lin_menu_btn).getVisibility() == View.VISIBLE);

        for (String s : new String[]{"", "清明节回乡祭祖", "中秋团圆"}) {
            tap(notes.findViewById(R.id.lin_menu_btn));
            BulletinFbAcititvy fb = open(BulletinFbAcititvy.class, next(notes));
            ((EditText) fb.findViewById(R.id.et_bulletin_content)).setText(s);
            tap(fb.findViewById(R.id.tv_Fabu));
            if (s.isEmpty()) {
                assertEquals("请输入公告内容", ShadowToast.getTextOfLatestToast());
                continue;
            }
            waitFor(fb::isFinishing);
            back(notes);
        }
        // Two notices were published; the newer one, 中秋团圆, is expected at the top.
        RecyclerView rv = list(notes, R.id.rcv_bulletin_list, 2);
        assertEquals("中秋团圆", text(rv.getChildAt(0), R.id.tv_content));

        tap(rv.getChildAt(1).findViewById(R.id.linear_item));
        assertEquals("清明节回乡祭祖", text(open(BulletinXqAcititvy.class, next(notes)), R.id.tv_content));

        // Edit and delete are reached through each row's swipe menu, which menuItem opens first.
        tapMenu(menuItem(rv.getChildAt(0), "编辑"));
        BulletinFbAcititvy fb = open(BulletinFbAcititvy.class, next(notes));
        assertEquals("中秋团圆", text(fb, R.id.et_bulletin_content));
        ((EditText) fb.findViewById(R.id.et_bulletin_content)).setText("中秋团圆，晚上七点");
        tap(fb.findViewById(R.id.tv_Fabu));
        waitFor(fb::isFinishing);
        back(notes);
        waitFor(() -> "中秋团圆，晚上七点".equals(text(notes.<RecyclerView>findViewById(R.id.rcv_bulletin_list).getChildAt(0), R.id.tv_content)));

        // Row 1 is the edited notice's neighbour, 清明节回乡祭祖; after deletion one row remains.
        tapMenu(menuItem(notes.<RecyclerView>findViewById(R.id.rcv_bulletin_list).getChildAt(1), "删除"));
        list(notes, R.id.rcv_bulletin_list, 1);

        // Switching the cached login to a second user, who did not create the courtyard, is used
        // to check that a non-manager sees the notice but not the publish button.
        user("13811000006");
        Intent other = new Intent(App.getContext(), BulletinAnnalAcititvy.class).putExtra("quadrangleSid", g.get("quadrangleSid").getAsInt());
        BulletinAnnalAcititvy seen = open(BulletinAnnalAcititvy.class, other);
        list(seen, R.id.rcv_bulletin_list, 1);
        assertEquals(View.GONE, seen.findViewById(R.id.lin_menu_btn).getVisibility());
    }

    /**
     * The swipe-menu entry with that text inside a row, once the row is swiped to the left as a
     * user opens its menu: the menu lies beside the row, off the screen, until then.
     */
    private static View menuItem(View row, String label) {
        RecyclerView list = (RecyclerView) row.getParent();
        // The drag runs along the row's vertical middle, from 10 px inside its right edge to 10 px
        // inside its left. For a row spanning 0 to 1080, that is x 1070 down to 10 in ten steps of
        // 106.
        float y = row.getTop() + row.getHeight() / 2f;
        float from = row.getRight() - 10;
        float to = row.getLeft() + 10;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        // The moves are 30 ms apart, with the release at 330 ms, so the gesture reads as a slow
        // drag that opens the menu rather than a fling or a tap.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, to, y, 0));
        // Running the main looper lets posted layout and scroll work settle, so the menu entries
        // can be found in the row.
        ShadowLooper.idleMainLooper();
        // The entry is the parent of the label's TextView, since that parent is the view that
        // takes the click.
        return (View) textView(row, label).getParent();
    }

    /**
     * Taps a swipe-menu entry. The tap closes the menu with a slide that runs as the row is drawn
     * (else it stays open, and the list spends the next swipe on closing it).
     */
    private static void tapMenu(View entry) {
        tap(entry);
        // Advancing drawing by 960 ms gives the closing slide time to finish before the next
        // swipe.
        frames(entry.getRootView(), 960);
    }

    @Test
    public void seesAndEditsACourtyardsInfo() throws Exception {
        String t = user("13811000007");
        group(t, "陈家院", "");
        // This opens the list directly instead of going through the main screen as courtyards()
        // does.
        SiheyuanListActivity list = open(SiheyuanListActivity.class, new Intent(App.getContext(), SiheyuanListActivity.class));
        RecyclerView rv = list(list, R.id.rcy_siheyuan_list, 1);
        tap(rv.getChildAt(0).findViewById(R.id.ll_updata));
        TeamInfoActivity info = open(TeamInfoActivity.class, next(list));
        assertEquals("陈家院", text(info, R.id.tv_user_name));
        // Like the list, the info screen shows 未设置家训 for a group created with an empty precept.
        assertEquals("未设置家训", text(info, R.id.tv_user_Signature));

        tap(info.findViewById(R.id.ll_user_Signature));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("忠厚传家");
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> "忠厚传家".equals(text(info, R.id.tv_user_Signature)));

        // The static AppValue.finish is set before the list is resumed; the wait below expects the
        // list to show the new precept after that return.
        AppValue.finish = 1;
        back(list);
        waitFor(() -> "家训：忠厚传家".equals(text(list.<RecyclerView>findViewById(R.id.rcy_siheyuan_list).getChildAt(0), R.id.tv_family_training)));

        tap(info.findViewById(R.id.ll_check_name));
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(rename).getView()).setText("陈氏大院");
        tap(rename.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> "陈氏大院".equals(text(info, R.id.tv_user_name)));
        // The rename is checked from a second path, through the courtyard picker reached from a
        // new main screen.
        MainActivity main = main();
        tap(main.findViewById(R.id.tv_main_more));
        ListView menu = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        tapItem(menu, menu.getAdapter().getCount() - 2);
        CheckSihyAcititvy pick = open(CheckSihyAcititvy.class, next(main));
        assertEquals("陈氏大院", text(list(pick, R.id.rv_mr_all, 1).getChildAt(0), R.id.tv_name));
    }

    @Test
    public void theMasterAddsToTheMemorialListAndFindsItThroughTheRowsMemorialGroup() throws Exception {
        group(user("13811000008"), "孙家院", "");
        SiheyuanListActivity list = courtyards();
        NamelistActitivy dead = memorials(list);
        // The add button is expected to appear once the screen knows the user is the courtyard's
        // master.
        waitFor(() -> dead.findViewById(R.id.ll_add).getVisibility() == View.VISIBLE);
        tap(dead.findViewById(R.id.ll_add));
        NamelistAddActitivy add = open(NamelistAddActitivy.class, next(dead));
        ((EditText) add.findViewById(R.id.tdi_name)).setText("孙祖");
        ((TextView) add.findViewById(R.id.tv_check_cs_time)).setText("1900-01-01");
        tap(add.findViewById(R.id.tv_Save));
        waitFor(add::isFinishing);
        back(dead);
        list(dead, R.id.rv_mr_all, 1);

        // The list screen behind the memorial screens is still showing, so its first row's
        // memorial icon can be tapped directly.
        tap(list.<RecyclerView>findViewById(R.id.rcy_siheyuan_list).getChildAt(0).findViewById(R.id.ll_souvenir));
        SihyNamelistActitivy family = open(SihyNamelistActitivy.class, next(list));
        waitFor(() -> textView(family.findViewById(R.id.rv_mr_all), "孙祖") != null);
        // The info-adding control is expected to show for the master on this screen too.
        assertEquals(View.VISIBLE, family.findViewById(R.id.tv_add_info).getVisibility());
    }

    @Test
    public void aBurialPlacePickedFromARowsMapIconIsSaved() throws Exception {
        String t = user("13811000009");
        JsonObject g = group(t, "周家院", "");
        // The burial record is created through the API, keyed by the group's number, so the
        // memorial list opens with one row.
        call("POST", "/cemetery/create", "number=" + g.get("number").getAsString() + "&name=周祖&birthday=1900-01-01", t);
        Address place = new Address(Locale.CHINA);
        place.setFeatureName("天坛公园");
        place.setAddressLine(0, "北京市东城区天坛路");
        place.setLatitude(39.8822);
        place.setLongitude(116.4066);
        // The shadow of the app's own geocoder instance is extracted, so the search below returns
        // this address without a network lookup.
        ShadowGeocoder geocoder = Shadow.extract(LocationUtils.geocoder(App.getContext()));
        geocoder.setFromLocation(Arrays.asList(place));
        NamelistActitivy dead = memorials(courtyards());
        RecyclerView rows = list(dead, R.id.rv_mr_all, 1);
        tap(rows.getChildAt(0).findViewById(R.id.iv_map));
        MapJnSoActitivy map = open(MapJnSoActitivy.class, next(dead));
        tap(map.findViewById(R.id.lin_search));
        ((EditText) map.findViewById(R.id.keyWord)).setText("天坛");
        tap(list(map, R.id.recy_search_list, 1).getChildAt(0).findViewById(R.id.linear_item));
        tap(map.findViewById(R.id.tv_qr));
        waitFor(map::isFinishing);
        // The current adapter is kept so that the wait below can tell a reloaded list, with a new
        // adapter, from the old rows still on screen.
        RecyclerView.Adapter<?> before = rows.getAdapter();
        back(dead);
        waitFor(() -> rows.getAdapter() != before && rows.getChildCount() == 1);
        tap(rows.getChildAt(0).findViewById(R.id.iv_edit));
        // The edit screen shows the address line of the place picked on the map, which confirms
        // that the pick was saved.
        assertEquals("北京市东城区天坛路", text(open(NamelistAddActitivy.class, next(dead)), R.id.tv_address));
    }
}
