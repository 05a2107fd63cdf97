/*
 * Runs the app's family-event feed end to end under Robolectric against an API server that is
 * started anew for each test. Static helpers create accounts, post events and read the feed over
 * HTTP, as another device would. The tests start real activities, tap their views and wait until
 * lists reach an expected size. Each test follows the same order: it seeds server data through
 * call(), opens MainActivity with the session cached, then checks both the screen and the server's
 * own record of the result. Activities started through start() are kept in one shared list so
 * close() can end them, and the static AppValue flags that screens read are reset before and after
 * each test because static fields outlive a single test.
 */
package com.norsaren.apple.bloodline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonArray;
import com.norsaren.apple.bloodline.activity.AttentionListActivity;
import com.norsaren.apple.bloodline.activity.ComplaintActivity;
import com.norsaren.apple.bloodline.activity.HappyDetailsActivity;
import com.norsaren.apple.bloodline.activity.HappyNewInfoAcititvy;
import com.norsaren.apple.bloodline.activity.LastNameActivity;
import com.norsaren.apple.bloodline.activity.ImageActivity;
import com.norsaren.apple.bloodline.activity.ShowImageActivity;
import com.norsaren.apple.bloodline.activity.ShowVideoOneActivity;
import com.norsaren.apple.bloodline.shared.XianSimag.showPicture.ShowPictureActivity;
import com.norsaren.apple.bloodline.activity.MyHpyObtainActivity;
import com.norsaren.apple.bloodline.activity.MyHpySendActivity;
import com.norsaren.apple.bloodline.activity.MyOrderActivity;
import com.norsaren.apple.bloodline.activity.MyTrackActivity;
import com.norsaren.apple.bloodline.activity.HappyPtSendActivity;
import com.norsaren.apple.bloodline.activity.HappyPtSendlaxActivity;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.ServerUrl;

import apiserver.ApiServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import java.util.ArrayList;
import java.util.List;

public class FeedTest extends ServerTest {
    /**
     * Incremented once per account and added to the clock-derived digits of the phone number, so
     * accounts made in quick succession get different numbers. It is static, so the count carries
     * on across all tests in the run.
     */
    private static int phones = 0;
    /**
     * Holds every controller created by start(), in creation order. close() walks the list, and
     * the track test takes its last entry to pause and resume the newest screen.
     */
    private final List<ActivityController<?>> open = new ArrayList<>();

    @Before
    public void reset() {
        // The running instance is stopped before the shared field is replaced, so earlier tests
        // cannot leave their events, follows or orders behind.
        server.stop();
        server = ApiServer.start(0);
        // The property is set only after start() returns, because the new instance's url() is not
        // known before then.
        System.setProperty("bloodline.server", server.url());
        // These AppValue globals change how the feed filters and titles itself. A value left
        // behind by another test would change row counts, so they are set to fixed defaults here.
        AppValue.TitleIS = true;
        AppValue.RegionIS = true;
        AppValue.checkAll = false;
        AppValue.joyousCircleType = 1;
        AppValue.TouristMode = false;
        AppValue.NewNumber = "0";
    }

    @After
    public void close() {
        // Each controller is taken through pause, stop and destroy. A RuntimeException from one
        // controller is swallowed, so a single failing controller does not stop the rest from
        // closing.
        for (ActivityController<?> c : open) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        // Screens can change these flags partway through a test, so they are put back again after
        // the test as well as in reset().
        AppValue.joyousCircleType = 1;
        AppValue.checkAll = false;
        AppValue.TitleIS = true;
    }

    /** A signed-up account with a surname and region; returns its token. */
    static String[] account(String name, String surname) throws Exception {
        // Builds "139" followed by eight digits. For example, if nanoTime mod 100000000 is
        // 12345678 and phones becomes 1, the phone is 13912345679.
        String phone = "139" + String.format("%08d", (int) (System.nanoTime() % 100000000L) + (++phones));
        // Logs in with that phone to get the apiToken. Every later server call for this account
        // sends this token.
        String token = data(login(phone)).get("apiToken").getAsString();
        String reg = call("POST", "/user/register", "nickname=" + name + "&sex=1&surnameSid=" + surname + "&provinceSid=11&countrySid=1101", token);
        // Returns three values: [0] is the token, [1] is the raw register response, which main()
        // caches as the session, and [2] is the accid taken from the user's wangyicloud object.
        return new String[]{token, reg, data(reg).getAsJsonObject("user").getAsJsonObject("wangyicloud").get("accid").getAsString()};
    }

    static JsonObject data(String json) {
        // Returns only the "data" member of the response. If a response lacks it, the method
        // returns null and the caller's next access fails.
        return JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("data");
    }

    /** Posts an event as another device would; returns its sid. */
    static int post(String token, String scene, String text) throws Exception {
        // Defaults the area to 1101, the same sid that account() registers as countrySid, so the
        // event is local to any account made here.
        return post(token, scene, text, "1101");
    }

    static int post(String token, String scene, String text, String area) throws Exception {
        // Values go into the form body as they are, so callers of this helper pass text without
        // '&' or '='.
        call("POST", "/joyous/release", "sceneSid=" + scene + "&txtContent=" + text + "&areaSid=" + area, token);
        String feed = call("POST", "/joyous/query", "page=1&size=1&accid=", token);
        // Reads page 1 with size 1 and returns that record's sid. This relies on the feed listing
        // the newest event first, which feedShowsEventsAndPagesOn checks.
        return data(feed).getAsJsonArray("record").get(0).getAsJsonObject().get("sid").getAsInt();
    }

    <T extends Activity> T start(Class<T> c, Intent i) {
        // The controller is recorded before setup so that close() still ends it if setup throws. A
        // null Intent is allowed, as main() passes one.
        ActivityController<T> ctl = Robolectric.buildActivity(c, i);
        open.add(ctl);
        // setup() runs the activity through create, start and resume, so the returned screen is
        // already laid out.
        return ctl.setup().get();
    }

    MainActivity main(String[] me) {
        // Stores the register response in the app's cache under the login-token key for 31104000
        // seconds (360 × 86400), so MainActivity starts with this account's data.
        ACache.get(App.getContext()).put("https://api.vspfire.com/login/token", me[1], 31104000);
        return start(MainActivity.class, null);
    }

    /** Scrolls the list to its end and drags up, as a user asks for the next page. */
    static void pullUp(View v, RecyclerView rv) throws Exception {
        // Scrolls in 2000 px steps until the list cannot move further down. The waitFor that
        // always returns true lets pending work run between steps.
        while (rv.canScrollVertically(1)) {
            rv.scrollBy(0, 2000);
            waitFor(() -> true);
        }
        long t = SystemClock.uptimeMillis();
        // A down at y=400, a move to y=100 and an up at y=100, 10 ms apart, make a 300 px upward
        // drag on the refresh layout. This drag asks the layout for the next page.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 100, 0));
    }

    static int count(RecyclerView rv) {
        // Returns -1 while no adapter is set, so waits that compare against a row count stay false
        // instead of throwing.
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    static String text(View root, int id) {
        // Throws if the id is missing or is not a TextView, which makes a wrong layout fail
        // loudly.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void feedShowsEventsAndPagesOn() throws Exception {
        String[] poster = account("张三", "3");
        for (int i = 1; i <= 7; i++) {
            post(poster[0], "6", "喜事" + i);
        }
        MainActivity main = main(account("李四", "2"));
        RecyclerView rv = main.findViewById(R.id.rv_togo_all);
        waitFor(() -> count(rv) == 5);
        pullUp(main.findViewById(R.id.refreshLayout), rv);
        waitFor(() -> count(rv) == 7);
        assertEquals("喜事7", text(row(rv, 0), R.id.tv_content_2));
        assertEquals("喜事1", text(row(rv, 6), R.id.tv_content_2));
    }

    /** The post screen the feed's 我来发布 opens: the normal button, else the theme at that row. */
    HappyPtSendActivity openSend(MainActivity main, int theme) throws Exception {
        // Waits until the scene query result is in the app cache before tapping the add button,
        // since the theme choices depend on it.
        waitFor(() -> ACache.get(App.getContext()).getAsString("https://api.app-server.example/scene/query1") != null);
        tap(main.findViewById(R.id.tv_add_team));
        Dialog d = ShadowDialog.getLatestDialog();
        // A negative theme takes the ordinary-post button. Any other value is used as the row
        // index in the theme list of the dialog.
        if (theme < 0) {
            tap(d.findViewById(R.id.tv_happy_ordinary_send));
        } else {
            RecyclerView themes = d.findViewById(R.id.rcy_happy_theme);
            tap(row(themes, theme).findViewById(R.id.text_title));
        }
        // Starts the post screen from the intent that MainActivity fired. Reading that intent
        // consumes it, so each call sees a fresh one.
        return start(HappyPtSendActivity.class, shadowOf(main).getNextStartedActivity());
    }

    static String photo(String name) throws Exception {
        File f = new File(App.getContext().getCacheDir(), name);
        // The file holds the known text "photo <name>", so a later download can be compared byte
        // for byte with what was picked. An existing file with the same name is overwritten.
        Files.write(f.toPath(), ("photo " + name).getBytes());
        return f.getPath();
    }

    /** The rows of the feed as another device sees them. */
    static JsonArray feed(String token) throws Exception {
        // Page 1 with size 50 covers every event these tests post, and index 0 is the newest row.
        return data(call("POST", "/joyous/query", "page=1&size=50", token)).getAsJsonArray("record");
    }

    @Test
    public void postANormalEventWithPhotos() throws Exception {
        String[] me = account("王五", "1");
        MainActivity main = main(me);
        HappyPtSendActivity send = openSend(main, -1);
        tap(send.findViewById(R.id.tv_please));
        // Tapping send with empty text and no photos only shows a toast.
        assertEquals("内容和图片不能同时为空", ShadowToast.getTextOfLatestToast());
        EditText text = send.findViewById(R.id.edi_message);
        text.setText("今天去赌博了");
        tap(send.findViewById(R.id.tv_please));
        assertEquals("请修改敏感词", ShadowToast.getTextOfLatestToast());
        // The flagged word is wrapped in brackets inside the input, and nothing is sent.
        assertEquals("今天去【赌博】了", text.getText().toString());
        // The text contains '&', '=' and '%', so matching the stored row later shows the form body
        // was encoded, not cut off or decoded.
        text.setText("孙子满月了&满=1%");
        // The photo picker's camera folder is a folder, this time and the next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        for (int i = 0; i < 2; i++) {
            tap(row(send.findViewById(R.id.snpl_moment_add_photos), 0));
            waitFor(() -> shadowOf(send).peekNextStartedActivity() != null);
            // getNextStartedActivity consumes the intent, so the second pass checks the picker
            // intent from the repeat tap, not the first one again.
            assertTrue(((File) shadowOf(send).getNextStartedActivity().getSerializableExtra("EXTRA_CAMERA_FILE_DIR")).isDirectory());
        }
        ArrayList<String> photos = new ArrayList<>(Arrays.asList(photo("a.jpg"), photo("b.jpg")));
        // Hands two picked files straight to the screen as the result for request code 20, with
        // the extra name the picker would use.
        send.onActivityResult(20, Activity.RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", photos));
        tap(send.findViewById(R.id.tv_please));
        waitFor(send::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject row = feed(me[0]).get(0).getAsJsonObject();
        assertEquals("孙子满月了&满=1%", row.get("txtContent").getAsString());
        assertEquals("NORMAL", row.getAsJsonObject("scene").get("contentTemplate").getAsString());
        JsonArray imgs = row.getAsJsonArray("imgContent");
        assertEquals(2, imgs.size());
        // Index 1 is b.jpg, which shows the upload kept the pick order. The stored URL is
        // downloaded and compared with the file's text.
        assertEquals("photo b.jpg", get(imgs.get(1).getAsString()));
        RecyclerView rv = main.findViewById(R.id.rv_togo_all);
        // The feed on the main screen now shows the one posted event.
        waitFor(() -> count(rv) == 1);

        // A video, picked through the media store.
        Robolectric.setupContentProvider(Media.class, "media");
        Intent video = new Intent().putParcelableArrayListExtra("extra_result_selection",
                new ArrayList<>(Arrays.asList(Uri.parse("content://media/external/video?path=" + photo("v.mp4")))));
        // The video picked and then deleted: the text goes out alone.
        HappyPtSendActivity again = openSend(main, -1);
        // Request code 23 carries a media-picker selection. Here the selection is a single video.
        again.onActivityResult(23, Activity.RESULT_OK, video);
        // Deleting the picked video leaves only the text to send.
        tap(again.findViewById(R.id.ll_image_delete));
        ((EditText) again.findViewById(R.id.edi_message)).setText("视频不发了");
        tap(again.findViewById(R.id.tv_please));
        waitFor(again::isFinishing);
        assertEquals("视频不发了", feed(me[0]).get(0).getAsJsonObject().get("txtContent").getAsString());

        // The screens that closed are destroyed, as Android does, so they no longer hear an upload's end.
        for (ActivityController<?> c : open) {
            if (c.get().isFinishing()) {
                c.pause().stop().destroy();
            }
        }
        // The upload client as the app builds it, sent to this test's server, which is named by address.
        ClientConfiguration oss = new ClientConfiguration();
        oss.setIpWithHeader(server.url().substring("http://".length()));
        // Replaces the app's static upload client, so every later upload from the post screen goes
        // to this test's server.
        App.mOss = new OSSClient(App.getContext(), ServerUrl.of(App.OSS_ENDPOINT), new OSSPlainTextAKSKCredentialProvider("id", "secret"), oss);
        // A video with a flagged word: refused after the upload, which leaves no dialog in the way.
        HappyPtSendActivity withVideo = openSend(main, -1);
        withVideo.onActivityResult(23, Activity.RESULT_OK, video);
        text = withVideo.findViewById(R.id.edi_message);
        text.setText("今天去赌博了");
        tap(withVideo.findViewById(R.id.tv_please));
        // The refusal toast arrives only after the upload finishes, so the test waits for it
        // instead of asserting at once.
        waitFor(() -> "请修改敏感词".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog, which is the upload progress one, has to be dismissed so that the
        // user can edit the text.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        text.setText("满月视频");
        tap(withVideo.findViewById(R.id.tv_please));
        waitFor(withVideo::isFinishing);
        // The newest row's first media URL serves the uploaded bytes of v.mp4.
        assertEquals("photo v.mp4", get(feed(me[0]).get(0).getAsJsonObject().getAsJsonArray("imgContent").get(0).getAsString()));

        // The network drops while a video goes up: the failure is shown and the dialog closed.
        HappyPtSendActivity dropped = openSend(main, -1);
        dropped.onActivityResult(23, Activity.RESULT_OK, video);
        ((EditText) dropped.findViewById(R.id.edi_message)).setText("满月视频");
        // Stopping the server before the tap makes the upload fail partway through sending.
        server.stop();
        tap(dropped.findViewById(R.id.tv_please));
        waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    static String get(String url) throws Exception {
        // Try-with-resources closes the stream even if reading fails. The bytes are decoded as
        // UTF-8.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(readAll(in), "UTF-8");
        }
    }

    static byte[] readAll(java.io.InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[4096];
        // read() on a 4096-byte buffer returns -1 at end of stream, which ends the loop. A
        // 10000-byte body arrives in chunks such as 4096, 4096 and 1808.
        for (int n; (n = in.read(b)) > 0; ) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    /** Fills one field of the theme post through its editing screen. */
    void fill(HappyPtSendActivity send, int field, int choice, int input, String value) throws Exception {
        // Tapping the field makes the post screen start its editing screen, whose intent is then
        // taken and launched.
        tap(send.findViewById(field));
        Intent i = shadowOf(send).getNextStartedActivity();
        HappyPtSendlaxActivity lax = start(HappyPtSendlaxActivity.class, i);
        // A choice of 0 means the field needs no extra view tapped before typing.
        if (choice != 0) {
            tap(lax.findViewById(choice));
        }
        ((EditText) lax.findViewById(input)).setText(value);
        tap(lax.findViewById(R.id.tv_please));
        // The result is read only after the submit tap sets it, then is given back to the post
        // screen under the same intent, as if the editing screen had returned.
        shadowOf(send).receiveResult(i, shadowOf(lax).getResultCode(), shadowOf(lax).getResultIntent());
    }

    @Test
    public void postAThemeEventWithTitleTimeAndAddress() throws Exception {
        String[] me = account("赵六", "8");
        // Row 1 of the theme list opens the feast variant of the post screen, as its title shows.
        HappyPtSendActivity send = openSend(main(me), 1);
        assertEquals("发布寿宴", text(send.getWindow().getDecorView(), R.id.tv_title));
        fill(send, R.id.tv_thtme_name, 0, R.id.edi_title, "奶奶八十大寿");
        // The time and address fields each tap a choice view before the text is typed.
        fill(send, R.id.tv_theme_time, R.id.image_zdy_time, R.id.edit_time, "2027-01-01 12:00");
        fill(send, R.id.tv_theme_address, R.id.image_zdy_address, R.id.edit_address, "老家大院");
        assertEquals("奶奶八十大寿", text(send.getWindow().getDecorView(), R.id.tv_thtme_name));
        ((EditText) send.findViewById(R.id.edi_message)).setText("欢迎宗亲们来");
        tap(send.findViewById(R.id.tv_please));
        waitFor(send::isFinishing);
        JsonObject row = feed(me[0]).get(0).getAsJsonObject();
        assertEquals("寿宴", row.getAsJsonObject("scene").get("name").getAsString());
        // The server stores the event with the THEME template, and title, time and address are
        // kept as separate fields.
        assertEquals("THEME", row.getAsJsonObject("scene").get("contentTemplate").getAsString());
        assertEquals("奶奶八十大寿", row.get("title").getAsString());
        assertEquals("2027-01-01 12:00", row.get("activityTime").getAsString());
        assertEquals("老家大院", row.get("activityPositionAddress").getAsString());
    }

    /** Opens the first feed row's details as the user taps it. */
    HappyDetailsActivity openFirst(MainActivity main, int rows) throws Exception {
        RecyclerView rv = main.findViewById(R.id.rv_togo_all);
        // Waits for the expected number of rows before tapping, so row 0 exists and is bound.
        waitFor(() -> count(rv) == rows);
        tap(row(rv, 0).findViewById(R.id.linear_item));
        HappyDetailsActivity d = start(HappyDetailsActivity.class, shadowOf(main).getNextStartedActivity());
        // The details layout becomes visible only once the event has loaded, so the returned
        // screen is ready to use.
        waitFor(() -> d.findViewById(R.id.coor_lout).getVisibility() == View.VISIBLE);
        return d;
    }

    @Test
    public void sharingAnEventToWeChatNeedsWeChat() throws Exception {
        int sid = post(account("郑九", "11")[0], "1", "满月酒");
        HappyDetailsActivity d = openFirst(main(account("王十", "11")), 1);
        tap(d.findViewById(R.id.iv_wx_share));
        // Sharing stops with a toast when the sharing app is not installed, which is the case in
        // the test environment.
        assertEquals("未安装微信无法分享", ShadowToast.getTextOfLatestToast());
        // ShareID still holds the event's sid, even though sharing stopped.
        assertEquals(String.valueOf(sid), AppValue.ShareID);
    }

    @Test
    public void openAnEventThenCommentLikeAndWantToGo() throws Exception {
        String[] poster = account("周七", "10");
        int sid = post(poster[0], "1", "婚礼请柬");
        // The poster adds one comment first, so after this user's own comment the list and the
        // counter both reach 2.
        call("POST", "/joyousComment/release", "joyousSid=" + sid + "&commentSid=&content=欢迎光临", poster[0]);
        HappyDetailsActivity d = openFirst(main(account("吴八", "9")), 1);
        assertEquals("婚礼请柬", text(d.getWindow().getDecorView(), R.id.tv_content));
        tap(d.findViewById(R.id.ll_theme_comment));
        tap(d.findViewById(R.id.tv_btn_send));
        // An empty comment is refused with a toast and nothing is sent.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        // '+' and '&' in a comment reach the server as typed, not cut at '&' nor turned to a space.
        ((EditText) d.findViewById(R.id.et_chat_message)).setText("恭喜恭喜 1+1=2&好");
        tap(d.findViewById(R.id.tv_btn_send));
        RecyclerView comments = d.findViewById(R.id.rv_conment_all);
        // Waits for both the comment list and the global counter, since each updates separately.
        waitFor(() -> count(comments) == 2 && "2".equals(AppValue.HappyCommentQuantity));
        assertEquals("恭喜恭喜 1+1=2&好", text(row(comments, 0), R.id.user_context));
        tap(d.findViewById(R.id.ll_theme_praise));
        waitFor(() -> "1".equals(AppValue.HappyPraiseQuantity));
        assertEquals("已赞", text(d.getWindow().getDecorView(), R.id.tv_dz_name));
        RecyclerView likes = d.findViewById(R.id.rv_like_all);
        waitFor(() -> count(likes) == 1);
        tap(d.findViewById(R.id.ll_theme_togo));
        waitFor(() -> "1".equals(AppValue.HappyWantGoQuantity));
        assertEquals("取消", text(d.getWindow().getDecorView(), R.id.tv_pl_name));
        // The poster's view of the event on the server must agree with each counter the screen
        // shows.
        JsonObject ev = data(call("GET", "/joyous/detail?sid=" + sid, null, poster[0]));
        assertEquals("1", ev.get("praiseQuantity").getAsString());
        assertEquals("1", ev.get("wantQuantity").getAsString());
        assertEquals("2", ev.get("commentQuantity").getAsString());
    }

    /** Picks gifts in the gift panel of the details screen and confirms them. */
    Dialog giftPanel(HappyDetailsActivity d, int... rows) throws Exception {
        tap(d.findViewById(R.id.ll_theme_gift));
        // The gift panel is a PopupWindow held in a private field, so reflection reaches its
        // content view. Renaming the field throws NoSuchFieldException.
        Field f = HappyDetailsActivity.class.getDeclaredField("mGiftWindow");
        f.setAccessible(true);
        View panel = ((PopupWindow) f.get(d)).getContentView();
        RecyclerView gifts = panel.findViewById(R.id.rv_happy_gift);
        // Waits until the panel's four gifts are loaded before tapping rows by index.
        waitFor(() -> count(gifts) == 4);
        for (int r : rows) {
            tap(row(gifts, r));
        }
        tap(panel.findViewById(R.id.tv_please));
        // Confirming the panel opens a payment dialog, which is returned to the caller.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void freeGiftsAreGivenAndAPaidOneStaysUnpaid() throws Exception {
        String[] poster = account("郑九", "21");
        post(poster[0], "2", "爷爷寿宴");
        String[] me = account("王十", "1");
        HappyDetailsActivity d = openFirst(main(me), 1);
        // Rows 0 and 1 are taken through the free button, and both appear in the given-gift list.
        Dialog pay = giftPanel(d, 0, 1);
        tap(pay.findViewById(R.id.ll_wxin_pay_mf));
        RecyclerView given = d.findViewById(R.id.rv_gift_all);
        waitFor(() -> count(given) == 2);
        assertEquals("2", AppValue.HappyGiftQuantity);
        pay = giftPanel(d, 2);
        // Picking row 2 alone shows a price of 6.0, so this gift is not free.
        assertEquals("6.0元", ((TextView) pay.findViewById(R.id.tv_out_pay)).getText().toString());
        tap(pay.findViewById(R.id.ll_wxin_pay));
        // The test polls the server's order list until it has two orders, with the unpaid one
        // listed first.
        waitFor(() -> data(call("GET", "/order/list?page=1", null, me[0])).getAsJsonArray("orders").size() == 2);
        JsonObject order = data(call("GET", "/order/list?page=1", null, me[0])).getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals("待支付", order.get("payState").getAsString());
        // The event's gift count stays at 2, so the unpaid gift is not counted. The sid is 1
        // because this event is the only one posted to the fresh server in this test.
        assertEquals("2", data(call("GET", "/joyous/detail?sid=1", null, me[0])).get("giftQuantity").getAsString());
    }

    @Test
    public void newLikesAndCommentsOnMyEventShowAsNewMessages() throws Exception {
        String[] me = account("钱一", "12");
        int sid = post(me[0], "3", "满月酒");
        String[] a = account("孙二", "12"), b = account("李三", "2");
        // Another account likes the event, and a third comments on it. Together they make two new
        // messages for the owner.
        call("GET", "/joyous/praise?sid=" + sid, null, a[0]);
        call("POST", "/joyousComment/release", "joyousSid=" + sid + "&commentSid=&content=恭喜", b[0]);
        MainActivity main = main(me);
        waitFor(() -> main.findViewById(R.id.ll_happy_herd).getVisibility() == View.VISIBLE);
        assertEquals("2 个新信息", text(main.findViewById(R.id.ll_happy_herd), R.id.tv_happy_new_title));
        tap(main.findViewById(R.id.ll_happy_new_info));
        HappyNewInfoAcititvy news = start(HappyNewInfoAcititvy.class, shadowOf(main).getNextStartedActivity());
        RecyclerView list = news.findViewById(R.id.rcv_happy_new_list);
        waitFor(() -> count(list) == 2);
        // The two rows use different view types, 1 then 2, for the two kinds of message.
        assertEquals(1, list.getAdapter().getItemViewType(0));
        assertEquals(2, list.getAdapter().getItemViewType(1));
        // After the owner opens the message list, the server reports no new messages left.
        assertEquals("0", data(call("POST", "/joyous/query", "page=1&size=5", me[0])).get("latestMessageQuantity").getAsString());
    }

    @Test
    public void complainAboutAnEvent() throws Exception {
        post(account("周四", "10")[0], "1", "广告内容");
        MainActivity main = main(account("吴五", "9"));
        RecyclerView rv = main.findViewById(R.id.rv_togo_all);
        // The row as the screen lays it out (411 dp wide): 更多 sits at the row's right end.
        waitFor(() -> count(rv) == 1 && rv.findViewHolderForAdapterPosition(0) != null);
        tap(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_more));
        // Lets pending work run once, so the dialog exists before the latest one is read.
        waitFor(() -> true);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_happy_Complaint));
        ComplaintActivity c = start(ComplaintActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("广告内容", text(c.getWindow().getDecorView(), R.id.tv_content));
        RecyclerView types = c.findViewById(R.id.rcy_complaint);
        waitFor(() -> count(types) == 5);
        tap(c.findViewById(R.id.tv_submit));
        // Submitting without a complaint type is refused with a toast.
        assertEquals("请选择举报类型", ShadowToast.getTextOfLatestToast());
        tap(row(types, 2).findViewById(R.id.linear_item));
        tap(c.findViewById(R.id.tv_submit));
        // Submitting then asks for confirmation, and the positive button sends the complaint.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.positiveView));
        waitFor(c::isFinishing);
        assertEquals("投诉成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followTwoPostersSeeTheirFeedAndUnfollowOne() throws Exception {
        String[] a = account("冯六", "28"), b = account("陈七", "5");
        post(a[0], "4", "考上大学");
        post(b[0], "5", "搬新家");
        String[] me = account("褚八", "6");
        MainActivity main = main(me);
        RecyclerView rv = main.findViewById(R.id.rv_togo_all);
        waitFor(() -> count(rv) == 2 && rv.findViewHolderForAdapterPosition(1) != null);
        tap(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.attention_1));
        // Waits for the success toast after the first follow, so the two taps do not overlap.
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        tap(rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.attention_1));
        // The second toast has the same text as the first, so the test waits on the toast count
        // instead.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        tap(main.findViewById(R.id.ll_switch_surname));
        RecyclerView followed = main.findViewById(R.id.rcy_attention);
        // Switching the tab shows the two followed accounts in a strip. The test expects the feed
        // there to show 1 row.
        waitFor(() -> count(followed) == 2 && count(rv) == 1);
        tap(main.findViewById(R.id.tv_attention_all));
        AttentionListActivity list = start(AttentionListActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView people = list.findViewById(R.id.rcy_attention);
        waitFor(() -> count(people) == 2 && people.findViewHolderForAdapterPosition(1) != null);
        assertEquals("冯六", text(people.findViewHolderForAdapterPosition(0).itemView, R.id.tv_recent_name));
        tap(people.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_unsubscribe));
        // Unfollowing asks for confirmation. Afterwards one row remains on screen, and the
        // server's follow list holds only the other poster.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.positiveView));
        waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, count(people));
        assertEquals("陈七", data(call("POST", "/follow/query", "size=20", me[0])).getAsJsonArray("record").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void myTrackShowsReceivedGiftsMyPostsAndMyOrders() throws Exception {
        String[] me = account("蒋九", "39"), friend = account("沈十", "50");
        // Only the first post's sid is kept, and it receives the friend's gift order.
        int mine = post(me[0], "6", "我的第一条");
        for (int i = 2; i <= 12; i++) {
            post(me[0], "6", "我的第" + i + "条");
        }
        int theirs = post(friend[0], "1", "朋友婚礼");
        // The friend buys gifts 1 and 2 on this account's first post, which gives the 2 rows the
        // received-gift screen waits for.
        call("POST", "/order/create", "buildingSid=" + mine + "&tributeSid=1,2&paymentChannel=1", friend[0]);
        call("POST", "/order/create", "buildingSid=" + theirs + "&tributeSid=1&paymentChannel=1", me[0]);
        call("POST", "/order/create", "buildingSid=" + theirs + "&tributeSid=4&paymentChannel=2", me[0]);
        // This order uses a different building type. As the last order created, it is row 0 of the
        // order list.
        call("POST", "/order/create", "buildingType=1&buildingSid=1&tributeSid=1-2&paymentChannel=1&cemeteryType=1", me[0]);
        MainActivity main = main(me);
        tap(main.findViewById(R.id.tv_main_more));
        ListView menu = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 5 of the more menu opens the track screen.
        tapItem(menu, 5);
        MyTrackActivity track = start(MyTrackActivity.class, shadowOf(main).getNextStartedActivity());

        tap(track.findViewById(R.id.ll_happy_obtain));
        MyHpyObtainActivity gifts = start(MyHpyObtainActivity.class, shadowOf(track).getNextStartedActivity());
        RecyclerView g = gifts.findViewById(R.id.rcy_happy_info);
        waitFor(() -> count(g) == 2);

        tap(track.findViewById(R.id.ll_happy_send));
        MyHpySendActivity posts = start(MyHpySendActivity.class, shadowOf(track).getNextStartedActivity());
        assertEquals("发表的信息", text(posts.getWindow().getDecorView(), R.id.tv_title));
        RecyclerView p = posts.findViewById(R.id.rcy_happy_info);
        // Twelve posts load as 10 on the first page and 2 more after a pull-up.
        waitFor(() -> count(p) == 10);
        pullUp(posts.findViewById(R.id.refreshLayout), p);
        waitFor(() -> count(p) == 12);
        // Back on the screen after page 2 (as from an event's details): page 1 again, no row twice.
        open.get(open.size() - 1).pause().resume();
        assertEquals(10, count(p));
        RecyclerView.Adapter<?> cached = p.getAdapter();
        // Waits for the reload to install a new adapter, so the next pull-up pages the fresh list.
        waitFor(() -> p.getAdapter() != cached);
        pullUp(posts.findViewById(R.id.refreshLayout), p);
        waitFor(() -> count(p) == 12);
        // After paging again there are 12 rows with no repeats, and row 11 holds the oldest post.
        assertEquals("我的第一条", text(row(p, 11), R.id.tv_happy_content));

        tap(track.findViewById(R.id.ll_Order));
        MyOrderActivity orders = start(MyOrderActivity.class, shadowOf(track).getNextStartedActivity());
        RecyclerView o = orders.findViewById(R.id.rcv_message_list);
        waitFor(() -> count(o) == 3);
        assertEquals("祠堂供奉 1.88元", text(row(o, 0), R.id.tv_order_sum) + " " + text(row(o, 0), R.id.tv_order_money));
        assertEquals("待支付", text(row(o, 1), R.id.tv_order_status));
        // Rows 1 and 2 carry the two gift orders on the friend's event and show different payment
        // states.
        assertEquals("支付成功", text(row(o, 2), R.id.tv_order_status));
    }

    /** The media store as the picker's Uris are resolved: each Uri names its file in "path". */
    public static class Media extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Returns one row whose DATA column is the Uri's path parameter. The projection and
            // selection are ignored.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{uri.getQueryParameter("path")});
            return c;
        }

        public boolean onCreate() {
            return true;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues v) {
            return null;
        }

        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /** Posts a picture and a video as another device: the video goes to the bucket first. */
    static void postMedia(String token) throws Exception {
        // The video's bytes are first put straight into the bucket path on the server.
        HttpURLConnection put = (HttpURLConnection) new URL(server.url() + "/ancestry-images/joyous/v.mp4").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write("video".getBytes());
        assertEquals(200, put.getResponseCode());
        // The event then refers to the uploaded object by its key instead of carrying the file
        // itself.
        call("POST", "/joyous/release", "sceneSid=1&txtContent=婚礼视频&url=joyous/v.mp4", token);
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/joyous/release").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("api-token", token);
        // The second event goes out as hand-built multipart with boundary XyZ: a sceneSid part and
        // a file part holding a picture.
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
        c.setDoOutput(true);
        c.getOutputStream().write(("--XyZ\r\nContent-Disposition: form-data; name=\"sceneSid\"\r\n\r\n1\r\n--XyZ\r\n"
                + "Content-Disposition: form-data; name=\"file\"; filename=\"p.jpg\"\r\n\r\npicture\r\n--XyZ--\r\n").getBytes("UTF-8"));
        // Both uploads must succeed with 200. Otherwise later row indexes would point at the wrong
        // events.
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void viewPicturesAndVideosOfEvents() throws Exception {
        postMedia(account("韩一", "27")[0]);
        MainActivity main = main(account("杨二", "6"));
        RecyclerView rv = main.findViewById(R.id.rv_togo_all);
        // Row 0 is the newer picture event and row 1 is the video event.
        waitFor(() -> count(rv) == 2);
        GridView grid = row(rv, 0).findViewById(R.id.nine_grid_view);
        waitFor(() -> grid.getChildCount() > 0);
        tap(grid.getChildAt(0).findViewById(R.id.image));
        Intent pics = shadowOf(main).getNextStartedActivity();
        // The picture viewer's intent lists image URLs that contain the server's joyous path.
        assertTrue(pics.getStringExtra("imgdatas").contains("/joyous/"));
        start(ShowPictureActivity.class, pics);
        tap(row(rv, 1).findViewById(R.id.rr_video));
        Intent video = shadowOf(main).getNextStartedActivity();
        // The video intent carries the full server URL that was built from the stored key.
        assertEquals(server.url() + "/joyous/v.mp4", video.getStringExtra("videoPath"));
        start(ShowVideoOneActivity.class, video);

        Robolectric.setupContentProvider(Media.class, "media");
        HappyPtSendActivity send = openSend(main, -1);
        ArrayList<Uri> picked = new ArrayList<>();
        for (String f : new String[]{photo("c.jpg"), photo("d.gif")}) {
            picked.add(Uri.parse("content://media/external/images?path=" + f));
        }
        send.onActivityResult(23, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_selection", picked));
        RecyclerView chosen = send.findViewById(R.id.rcy_post_display);
        // Two picks fill three cells in the chosen-media grid.
        assertEquals(3, count(chosen));
        tap(row(chosen, 0).findViewById(R.id.image));
        Intent one = shadowOf(send).getNextStartedActivity();
        // Tapping the jpg cell opens the still-image viewer with that file's path.
        assertEquals(picked.get(0).getQueryParameter("path"), one.getStringExtra("imagePath"));
        start(ShowImageActivity.class, one);
        tap(row(chosen, 1).findViewById(R.id.image));
        // The gif cell opens a different screen, after which imag_dmt is -1.
        start(ImageActivity.class, shadowOf(send).getNextStartedActivity());
        assertEquals(-1, AppValue.imag_dmt);
    }

    /** The content of the popup shown last (popups are windows of their own). */
    static View lastPopup() {
        // Popups live in windows of their own, outside the activity, so the private
        // WindowManagerGlobal is reached by reflection.
        Object wm = ReflectionHelpers.callStaticMethod(WindowManagerGlobal.class, "getInstance");
        String[] names = ReflectionHelpers.callInstanceMethod(wm, "getViewRootNames");
        // Takes the last view root name, which the test treats as the most recently added window.
        return ReflectionHelpers.callInstanceMethod(wm, "getRootView", ReflectionHelpers.ClassParameter.from(String.class, names[names.length - 1]));
    }

    @Test
    public void filterTheFeedBySurname() throws Exception {
        post(account("张甲", "3")[0], "6", "张家喜事");
        post(account("李乙", "2")[0], "6", "李家喜事");
        post(account("张丙", "3")[0], "6", "张家又一喜");
        MainActivity main = main(account("刘丁", "4"));
        RecyclerView rv = main.findViewById(R.id.rv_togo_all);
        waitFor(() -> count(rv) == 3);
        tap(main.findViewById(R.id.ll_all_surname));
        tap(lastPopup().findViewById(R.id.ll_menu_qx));
        // The surname menu item opens LastNameActivity instead of filtering on the spot.
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(LastNameActivity.class.getName(), pick.getComponent().getClassName());
        // Returns surname sid 3 with result code 101, as the picker would. Two of the three events
        // come from sid-3 posters.
        shadowOf(main).receiveResult(pick, 101, new Intent().putExtra("getId", "3").putExtra("getName", "张"));
        waitFor(() -> count(rv) == 2);
        assertEquals("张姓", text(main.findViewById(R.id.ll_all_surname), R.id.tv_all_surname));
        // The filtered feed still lists the newest event first.
        assertEquals("张家又一喜", text(row(rv, 0), R.id.tv_content_2));
        assertEquals("张家喜事", text(row(rv, 1), R.id.tv_content_2));
    }

    @Test
    public void filterTheFeedByDistrictAndProvince() throws Exception {
        post(account("何一", "17")[0], "6", "东城喜事", "1101");
        post(account("吕二", "47")[0], "6", "西城喜事", "1102");
        post(account("施三", "50")[0], "6", "黄浦喜事", "3101");
        MainActivity main = main(account("张四", "3"));
        RecyclerView rv = main.findViewById(R.id.rv_togo_all);
        waitFor(() -> count(rv) == 3);
        tap(main.findViewById(R.id.tv_area_check));
        // The test expects this item to leave 1 row, the event in area 1101, which is the area
        // this account registered.
        tap(lastPopup().findViewById(R.id.ll_menu_qx));
        waitFor(() -> count(rv) == 1);
        assertEquals("东城喜事", text(row(rv, 0), R.id.tv_content_2));
        tap(main.findViewById(R.id.tv_area_check));
        tap(lastPopup().findViewById(R.id.ll_menu_ss));
        // The test expects this item to leave 2 rows, the two events whose area sids begin with
        // the registered province 11, and not the one in 3101.
        waitFor(() -> count(rv) == 2);
    }

    @Test
    public void filterTheFeedByKindOfEvent() throws Exception {
        String[] a = account("秦五", "71");
        post(a[0], "1", "婚礼一场");
        post(a[0], "6", "家常一条");
        post(a[0], "1", "又一场婚礼");
        MainActivity main = main(account("尤六", "59"));
        RecyclerView rv = main.findViewById(R.id.rv_togo_all);
        // Also waits for the cached scene list, because the kind popup lists the scenes.
        waitFor(() -> count(rv) == 3 && ACache.get(App.getContext()).getAsString("https://api.app-server.example/scene/query1") != null);
        tap(main.findViewById(R.id.tv_check_happy));
        RecyclerView kinds = lastPopup().findViewById(R.id.rcv_happy_check);
        assertEquals("婚礼", text(row(kinds, 0), R.id.tv_text));
        // Choosing the first kind keeps only the two events posted with scene 1.
        tap(row(kinds, 0).findViewById(R.id.tv_text));
        waitFor(() -> count(rv) == 2);
        assertEquals("婚礼", text(main.findViewById(R.id.ll_label), R.id.tv_all_other));
        // The filter label and the post button both take the chosen kind's name.
        assertEquals("发布婚礼", text(main.findViewById(R.id.ll_release), R.id.tv_add_team));
    }
}
