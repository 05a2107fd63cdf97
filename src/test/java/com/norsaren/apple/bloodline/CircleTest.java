/*
 * End-to-end Robolectric tests for the surname circle feed against a server. Each test first
 * builds server state over HTTP: it registers members with a surname, province and district,
 * publishes posts and adds comments. It then signs one member in and drives XueQuanActivity and
 * the screens it starts. Started activities and their results are replayed by hand from the
 * shadows. The latest dialog, popup and toast are read right after the tap that opens them, so
 * each step depends on the order of the ones before it. Each test uses its own block of phone
 * numbers.
 */
package com.norsaren.apple.bloodline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norsaren.apple.bloodline.activity.LastAreaActivity;
import com.norsaren.apple.bloodline.activity.XueQuanActivity;
import com.norsaren.apple.bloodline.comment.SfFirstEvent;
import com.norsaren.apple.bloodline.bean.BeanXueQuan.DataBean.BloodCirclesBean;
import com.norsaren.apple.bloodline.bean.BeanYzmLogin;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.a_z.ContactSortModel;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

import com.amap.api.location.AMapLocationClient;
import com.norsaren.apple.bloodline.activity.FbXueQuanActivity;
import com.norsaren.apple.bloodline.activity.XueQuanPLActivity;
import com.norsaren.apple.bloodline.bean.BeanXquanAll;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class CircleTest extends ServerTest {

    /**
     * Parses a login or register response as BeanYzmLogin and returns the API token under data.
     * Because member returns the raw response, token(member(...)) gives the new member's token.
     */
    private static String token(String login) {
        return Json.toObject(login, BeanYzmLogin.class).getData().getApiToken();
    }

    /** Signs a phone up with a complete profile: nickname, surname, province and district. */
    static String member(String phone, String nick, String surname, String province, String country) throws Exception {
        // The register call is authorized with the token from logging the phone in first. The raw
        // response is returned, so openFeed can cache it as this device's login.
        return call("POST", "/user/register", "nickname=" + nick + "&surnameSid=" + surname
                + "&provinceSid=" + province + "&countrySid=" + country, token(login(phone)));
    }

    /**
     * The feed test shows that posts released with chinese true appear in 中华圈 for members of the
     * same surname. Posts released with false appear only in a province circle.
     */
    static void release(String token, String text, boolean chinese) throws Exception {
        call("POST", "/bloodCircle/release", "txtContent=" + text + "&chineseCircle=" + chinese, token);
    }

    /** Signs me in on this device and opens 血脉圈 from the 我的 menu of the main screen. */
    static ActivityController<XueQuanActivity> openFeed(String me) throws Exception {
        // Must run before MainActivity is built, so the app starts already holding this member's
        // login response.
        ACache.get(App.getContext()).put("https://api.vspfire.com/login/token", me, 31104000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tv_main_more));
        // Item 2 of the menu dialog is the circle entry. Robolectric records the intent instead of
        // launching it, so the next line builds the feed from that intent.
        tapItem(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 2);
        Intent next = shadowOf(main).getNextStartedActivity();
        // Returns the controller rather than the activity so a test can pause and resume the feed.
        return Robolectric.buildActivity(XueQuanActivity.class, next).setup();
    }

    /** Opens the detail screen of a feed row with its comment button. */
    static XueQuanPLActivity openPost(XueQuanActivity feed, int row) {
        tap(row(feed, row).findViewById(R.id.lin_pl));
        return Robolectric.buildActivity(XueQuanPLActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
    }

    /** The row that the list shows for position i, once the list is scrolled to it. */
    static View row(Activity a, int i) {
        // setSelection plus idling the main looper makes the list lay out the row. ListView keeps
        // only visible children, so the index is taken relative to the first visible position. For
        // example, i=2 with first visible 1 gives child 1.
        ListView l = list(a);
        l.setSelection(i);
        ShadowLooper.idleMainLooper();
        return l.getChildAt(i - l.getFirstVisiblePosition());
    }

    static void confirm() {
        // Acts on whichever dialog was shown last, so it must directly follow the tap that opened
        // the confirmation.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static ListView list(Activity a) {
        // The feed and the post detail both use list_pl, so this works for either activity.
        return a.findViewById(R.id.list_pl);
    }

    static String texts(ListView list) {
        StringBuilder s = new StringBuilder();
        // A null adapter gives "". Items that are not BloodCirclesBean add an empty entry. Posts
        // released as A then B give "B,A", so the equality checks also assert newest-first order.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            s.append(s.length() == 0 ? "" : ",").append(o instanceof BloodCirclesBean ? ((BloodCirclesBean) o).getTxtContent() : "");
        }
        return s.toString();
    }

    @Test
    public void feedShowsMySurnamesCircleAndSwitchesCircle() throws Exception {
        // Setup: kin shares my surname and province but not my district. The other member shares
        // my province and district but not my surname. The fourth member shares my surname but
        // lives in province 12.
        String me = member("13800000711", "王一", "1", "11", "1101");
        String kin = token(member("13800000712", "王二", "1", "11", "1102"));
        String other = token(member("13800000713", "李三", "2", "11", "1101"));
        release(kin, "中华一", true);
        release(kin, "本地", false);
        release(kin, "中华二", true);
        release(other, "李家", true);
        release(token(member("13800000714", "王四", "1", "12", "1201")), "天津本地", false);

        XueQuanActivity feed = openFeed(me).get();
        TextView title = feed.findViewById(R.id.tv_title);
        // The first load lists only same-surname posts released with chinese true. The
        // other-surname post is excluded even though its author shares my district.
        waitFor(() -> texts(list(feed)).equals("中华二,中华一"));
        assertEquals("中华圈", title.getText().toString());

        tap(feed.findViewById(R.id.lin_menu));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(((ViewGroup) menu.getContentView()).getChildAt(0));
        // The first popup entry switches to the province circle. Kin's local post now appears, but
        // the post from province 12 stays out.
        waitFor(() -> texts(list(feed)).equals("中华二,本地,中华一"));
        assertEquals("省市圈", title.getText().toString());

        // the sort dialog: 切换省市 picks another area, 切换本家 goes back to my own
        tap(feed.findViewById(R.id.lin_menu_btn));
        Dialog sort = ShadowDialog.getLatestDialog();
        assertEquals("切换省市", ((TextView) sort.findViewById(R.id.tv_name2)).getText().toString());
        tap(sort.findViewById(R.id.linear_zm));
        // linear_zm starts the area picker for a result, which the test takes from the shadow to
        // build LastAreaActivity.
        Intent pick = shadowOf(feed).getNextStartedActivityForResult().intent;
        LastAreaActivity area = Robolectric.buildActivity(LastAreaActivity.class, pick).setup().get();
        // The picker's district list fills after an SfFirstEvent for province 12 is posted on the
        // default EventBus. The test then waits for its three entries.
        EventBus.getDefault().post(new SfFirstEvent("12", "天津市"));
        ListView districts = area.findViewById(R.id.lv_contact);
        waitFor(() -> districts.getAdapter() != null && districts.getAdapter().getCount() == 3);
        for (int i = 0; i < 3; i++) {
            // The district is tapped by name because the test does not rely on the list's order.
            if (((ContactSortModel) districts.getAdapter().getItem(i)).getName().equals("和平区")) {
                tapItem(districts, i);
            }
        }
        assertTrue(area.isFinishing());
        // Choosing a district finishes the picker. Its result code and intent are handed to the
        // feed by hand, since Robolectric does not deliver results between activities.
        shadowOf(feed).receiveResult(pick, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        // The chosen province's circle shows that province's local post, released with chinese
        // false, and the title follows the picked city.
        waitFor(() -> texts(list(feed)).equals("天津本地"));
        assertEquals("天津市圈", title.getText().toString());

        Thread.sleep(1000);
        tap(feed.findViewById(R.id.lin_menu_btn));
        // linear_ct returns to my own area, so the list must match the earlier province circle
        // again.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.linear_ct));
        waitFor(() -> texts(list(feed)).equals("中华二,本地,中华一"));
    }

    @Test
    public void publishesTextPhotosAndLocation() throws Exception {
        String me = member("13800000721", "赵一", "8", "11", "1103");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Address place = new Address(Locale.CHINA);
        place.setAdminArea("北京市");
        place.setLocality("北京市");
        place.setSubLocality("朝阳区");
        place.setAddressLine(0, "北京市朝阳区建国路1号");
        // The geocoder returned by AMapLocationClient.geocoder is stubbed with one address. The
        // simulated GPS fix below gives the publish screen a position to resolve.
        shadowOf(AMapLocationClient.geocoder(App.getContext())).setFromLocation(Collections.singletonList(place));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.46);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) App.getContext().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        ActivityController<XueQuanActivity> feedC = openFeed(me);
        XueQuanActivity feed = feedC.get();
        waitFor(() -> feed.findViewById(R.id.fabAddContact).getVisibility() == View.VISIBLE);
        tap(feed.findViewById(R.id.fabAddContact));
        FbXueQuanActivity fb = Robolectric.buildActivity(FbXueQuanActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
        // The feed stays paused while the publish screen is in front. The new post is only
        // expected after the later resume.
        feedC.pause();
        // The city label joins the address's admin area and sub-locality with "  ·  ".
        waitFor(() -> text(fb, R.id.tv_city).equals("北京市  ·  朝阳区"));

        tap(fb.findViewById(R.id.tv_Fabu));
        // Publishing with no text and no photos is refused with a toast and does not finish the
        // screen.
        assertEquals("请输入内容或选择图片", ShadowToast.getTextOfLatestToast());

        ArrayList<String> photos = new ArrayList<>();
        // Two small files in the cache directory stand in as the selected photos. Their bytes only
        // need to be non-empty for the upload.
        for (String n : new String[]{"a.jpg", "b.jpg"}) {
            File f = new File(App.getContext().getCacheDir(), n);
            Files.write(f.toPath(), ("photo " + n).getBytes());
            photos.add(f.getPath());
        }
        tap(fb.findViewById(R.id.image_phone));
        waitFor(() -> shadowOf(fb).peekNextStartedActivity() != null);
        // The photo picker is answered with RESULT_OK and the paths under EXTRA_SELECTED_PHOTOS.
        shadowOf(fb).receiveResult(shadowOf(fb).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", photos));
        ((EditText) fb.findViewById(R.id.edi_message)).setText("今天祭祖&扫墓=1%");
        Thread.sleep(1000);
        tap(fb.findViewById(R.id.tv_Fabu));
        waitFor(fb::isFinishing);
        assertEquals("发布成功!", ShadowToast.getTextOfLatestToast());

        feedC.resume();
        waitFor(() -> texts(list(feed)).equals("今天祭祖&扫墓=1%"));
        // Item 0 is the newest post. Both photos must be attached, the post must be marked as
        // mine, and each image URL's path must return a non-empty body.
        BloodCirclesBean post = (BloodCirclesBean) list(feed).getAdapter().getItem(0);
        assertEquals(2, post.getImgContent().size());
        assertTrue(post.isAuthor());
        for (String url : post.getImgContent()) {
            assertTrue(call("GET", new URL(url).getPath(), null, null).length() > 0);
        }
    }

    @Test
    public void postDetailLikeCommentReplyAndDeleteComment() throws Exception {
        String me = member("13800000731", "孙一", "12", "12", "1201");
        String kin = token(member("13800000732", "孙二", "12", "12", "1202"));
        release(kin, "孙家大事", true);
        // sidOf(kin) is the sid of kin's just-released post, so this seeds one comment on it.
        call("POST", "/bloodCircleComment/save", "bloodCircleSid=" + sidOf(kin) + "&commentSid=&content=沙发", kin);

        XueQuanActivity feed = openFeed(me).get();
        waitFor(() -> texts(list(feed)).equals("孙家大事"));
        XueQuanPLActivity post = openPost(feed, 0);
        ListView comments = list(post);
        waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1);
        assertEquals("孙家大事", text(post, R.id.user_context));

        tap(post.findViewById(R.id.lin_dz));
        waitFor(() -> text(post, R.id.tv_dz_sum).equals("1"));
        // A like on the detail screen must also update the praise count on the feed's bean.
        waitFor(() -> ((BloodCirclesBean) list(feed).getAdapter().getItem(0)).getPraiseQuantity().equals("1"));

        tap(post.findViewById(R.id.lin_pl));
        assertEquals(View.VISIBLE, post.findViewById(R.id.layout_input).getVisibility());
        // The main looper is idled after the input opens and before text is typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) post.findViewById(R.id.et_chat_message)).setText("恭喜");
        tap(post.findViewById(R.id.tv_btn_send));
        waitFor(() -> comments.getAdapter().getCount() == 2);
        assertEquals("2", text(post, R.id.tv_pl_sum));
        assertEquals("2", ((BloodCirclesBean) list(feed).getAdapter().getItem(0)).getCommentQuantity());

        // a tap on 孙二's comment opens the reply input
        tapItem(comments, 0);
        // Lets main-looper tasks posted within 400 ms run before the reply hint is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("回复孙二：", ((EditText) post.findViewById(R.id.et_chat_message)).getHint().toString());
        ((EditText) post.findViewById(R.id.et_chat_message)).setText("同喜");
        Thread.sleep(1000);
        tap(post.findViewById(R.id.tv_btn_send));
        waitFor(() -> comments.getAdapter().getCount() == 3);
        // Row 2 is the reply, which names the commenter it answers.
        View reply = row(post, 2);
        assertEquals("回复给：孙二", ((TextView) reply.findViewById(R.id.user_huifu_name)).getText().toString());
        assertEquals(View.VISIBLE, reply.findViewById(R.id.user_huifu_name).getVisibility());

        // only my own comments can be deleted
        assertEquals(View.GONE, row(post, 0).findViewById(R.id.lin_delete).getVisibility());
        tap(row(post, 1).findViewById(R.id.lin_delete));
        confirm();
        waitFor(() -> comments.getAdapter().getCount() == 2);
        assertEquals("2", text(post, R.id.tv_pl_sum));
        // After deleting my first comment, the reply moves up to position 1.
        assertEquals("同喜", ((BeanXquanAll.DataBean.CommentsBean) comments.getAdapter().getItem(1)).getContent());

        // the author deletes the post meanwhile: the server's refusal is shown
        call("GET", "/bloodCircle/delete?bloodCircleSid=" + sidOf(kin), null, kin);
        tap(post.findViewById(R.id.lin_dz));
        waitFor(() -> "该动态已删除".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void deletesOwnPostsFromDetailAndFromFeed() throws Exception {
        String me = member("13800000741", "周一", "10", "13", "1301");
        release(token(me), "第一条", true);
        release(token(me), "第二条", true);

        XueQuanActivity feed = openFeed(me).get();
        waitFor(() -> texts(list(feed)).equals("第二条,第一条"));
        XueQuanPLActivity post = openPost(feed, 0);
        assertEquals(View.VISIBLE, post.findViewById(R.id.lin_delete).getVisibility());
        tap(post.findViewById(R.id.lin_delete));
        confirm();
        // Deleting from the detail screen finishes it, and the feed drops that post without a
        // reload step in the test.
        waitFor(post::isFinishing);
        assertEquals("第一条", texts(list(feed)));

        tap(row(feed, 0).findViewById(R.id.image_more));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(((ViewGroup) menu.getContentView()).getChildAt(0));
        confirm();
        // The popup's first entry deletes from the feed. The server query then confirms that no
        // posts remain for that surname's 中华圈.
        waitFor(() -> list(feed).getAdapter().getCount() == 0);
        assertTrue(call("GET", "/bloodCircle/query?page=1&size=8&surnameSid=10&chineseCircle=true&provinceSid=&countrySid=", null, token(me))
                .contains("\"bloodCircles\":[]"));
    }

    @Test
    public void sharesAPostToWeChatAndQQ() throws Exception {
        String me = member("13800000751", "吴一", "11", "14", "1401");
        String kin = token(member("13800000752", "吴二", "11", "14", "1401"));
        release(kin, "吴家添丁", true);
        call("POST", "/bloodCircleComment/save", "bloodCircleSid=" + sidOf(kin) + "&commentSid=&content=恭喜", kin);

        XueQuanActivity feed = openFeed(me).get();
        waitFor(() -> texts(list(feed)).equals("吴家添丁"));
        XueQuanPLActivity post = openPost(feed, 0);
        waitFor(() -> list(post).getAdapter() != null && list(post).getAdapter().getCount() == 1);
        tap(post.findViewById(R.id.lin_fxiang));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wx));
        // The WeChat entry reports its missing-app toast, which the test waits for.
        waitFor(() -> "未安装微信无法分享".equals(ShadowToast.getTextOfLatestToast()));

        // the comment row's share button opens the same sheet
        Thread.sleep(1000);
        // The comment row's share button reuses the share sheet. QQ sharing is expected to fail
        // with its toast.
        tap(row(post, 0).findViewById(R.id.lin_fxiang));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_qq));
        waitFor(() -> "QQ分享失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The sid of the newest post a user can see in 中华圈. */
    private static String sidOf(String token) throws Exception {
        String q = call("GET", "/bloodCircle/query?page=1&size=1&chineseCircle=true", null, token);
        // Keeps the first numeric "sid" in the response. For example,
        // {"bloodCircles":[{"sid":42,...}]} gives "42". Without any match, replaceAll returns the
        // whole body unchanged.
        return q.replaceAll("(?s).*?\"sid\":(\\d+).*", "$1");
    }
}
