/*
 * Drives the app's family features end to end under Robolectric. Each test first sets up users,
 * families, buddies, invites, join requests and circle posts through direct API calls. It then
 * opens the app as one user by caching a login answer, launching the splash and main screens and
 * tapping through the family tab. It asserts on the views and re-queries the server to confirm
 * what the taps changed. familyTab must run after the server-side setup, since the tab's list is
 * awaited only after opening, and `next` builds each screen from the intent its parent started, so
 * screens are reached in the user's order.
 */
package com.norsaren.apple.bloodline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norsaren.apple.bloodline.activity.FamiltAddActivity;
import com.norsaren.apple.bloodline.activity.FamiltManageActivity;
import com.norsaren.apple.bloodline.activity.FamiltSortActivity;
import com.norsaren.apple.bloodline.activity.FamilyBookActivity;
import com.norsaren.apple.bloodline.activity.FamilyListFbActivity;
import com.norsaren.apple.bloodline.activity.FamilySearchAcitivy;
import com.norsaren.apple.bloodline.activity.UserMaterialActivity;
import com.norsaren.apple.bloodline.fragment.FamilyDeleteFragment;
import com.norsaren.apple.bloodline.fragment.FamilySpFragment;
import com.norsaren.apple.bloodline.activity.FamilyListActivity;
import com.norsaren.apple.bloodline.activity.FamilyXqActivity;
import com.norsaren.apple.bloodline.fragment.AHome.FamilyFragment;
import com.norsaren.apple.bloodline.net.ACache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

public class FamilyTest extends ServerTest {

    /** Signs a phone up with a nickname; returns its login answer's data. */
    private static JsonObject user(String phone, String nickname) throws Exception {
        // The whole login data object is returned rather than just the token, because accid() and
        // familyTab() also need its user part.
        JsonObject d = JsonParser.parseString(login(phone)).getAsJsonObject().getAsJsonObject("data");
        // The form body is built by plain concatenation, so a nickname must hold no & or = to
        // reach the server as one field.
        call("POST", "/user/register", "nickname=" + nickname + "&sex=1&surnameSid=1&provinceSid=11&countrySid=1101", token(d));
        return d;
    }

    private static String token(JsonObject d) {
        return d.get("apiToken").getAsString();
    }

    private static String accid(JsonObject d) {
        // This accid, found under user then wangyicloud, is the id that addBuddy and the member
        // invite take to name another user.
        return d.getAsJsonObject("user").getAsJsonObject("wangyicloud").get("accid").getAsString();
    }

    private static JsonObject api(String path, String body, JsonObject who) throws Exception {
        // Every helper request is a POST carrying the caller's token, and each reply is parsed as
        // one JSON object, so list replies are reached through getAsJsonArray("data").
        return JsonParser.parseString(call("POST", path, body, token(who))).getAsJsonObject();
    }

    /** Creates a family on the server for that user and returns its number. */
    private static String family(JsonObject who, String name) throws Exception {
        // The create reply is not read; the new family's number is found afterwards by listing the
        // user's own families.
        api("/familyGroup/create", "name=" + name + "&precept=", who);
        JsonArray own = api("/familyGroup/own", "", who).getAsJsonArray("data");
        // Takes the last entry of the own list, so the newest family must be listed last; in
        // reorderMyFamilies the third call thus returns the number of the third family created.
        return own.get(own.size() - 1).getAsJsonObject().get("number").getAsString();
    }

    /** Opens the app as that user on the family tab. */
    private static FamilyFragment familyTab(JsonObject who) throws Exception {
        // Builds a reply shaped like a successful login, with state true, code "000" and the
        // user's login data as data, and caches it so the launched screens start as that user.
        JsonObject login = new JsonObject();
        login.addProperty("state", true);
        login.addProperty("code", "000");
        login.add("data", who);
        ACache.get(App.getContext()).put("https://api.vspfire.com/login/token", login.toString(), 31104000);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // MainActivity is built from the intent the splash screen started, not launched directly.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        tap(main.findViewById(R.id.tab_family));
        // Runs the pending main-thread work so the tab switch has attached its fragment before the
        // fragments are searched.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FamilyFragment) {
                return (FamilyFragment) f;
            }
        }
        throw new AssertionError("no family tab");
    }

    /** Whether a shown text view of the tree reads that text. */
    private static boolean shows(View v, String text) {
        // A hidden view never matches, and neither does anything inside it, even when its text is
        // equal.
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView) {
            // A text view matches only on exactly equal text; the search does not continue below
            // it.
            return ((TextView) v).getText().toString().equals(text);
        }
        // The ViewGroup test in the loop condition makes a plain view end with false; the search
        // is depth first and stops at the first match.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static View popup() {
        // Returns the most recent popup window shown anywhere in the application, so callers read
        // it straight after the tap or long press that opens it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The view of row i of a list as its screen lays it out, the list scrolled to it. */
    private static View row(View list, int id, int i) throws Exception {
        // The id must name a RecyclerView, which is handed to the overload taking a RecyclerView.
        return row((RecyclerView) list.findViewById(id), i);
    }

    private static int count(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        // Returns -1 while no adapter is set, so a wait for a count of 0 cannot pass before the
        // list has loaded at all.
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        // Robolectric's getNextStartedActivity takes the intent off the queue, so each started
        // screen can be fetched only once; the assertion fails fast if a different screen was
        // started.
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    @Test
    public void createAFamily() throws Exception {
        JsonObject me = user("13810000001", "王一");
        FamilyFragment tab = familyTab(me);
        View root = tab.getView();
        // An empty but loaded list must show the empty-state view.
        waitFor(() -> count(root, R.id.rv_mr_all) == 0);
        assertEquals(View.VISIBLE, root.findViewById(R.id.lin_null_xs).getVisibility());

        tap(root.findViewById(R.id.tv_Add));
        FamiltAddActivity add = next(tab.getActivity(), FamiltAddActivity.class);
        // The first tap comes before any name is typed, and the add screen must stay open.
        tap(add.findViewById(R.id.tv_xyb));
        assertTrue(!add.isFinishing());
        ((EditText) add.findViewById(R.id.edi_name)).setText("王家");
        ((EditText) add.findViewById(R.id.edi_content)).setText("耕读传家");
        // With a name and precept filled in, the same button must create the family and close the
        // screen.
        tap(add.findViewById(R.id.tv_xyb));
        waitFor(add::isFinishing);

        waitFor(() -> count(root, R.id.rv_mr_all) == 1);
        View r = row(root, R.id.rv_mr_all, 0);
        assertEquals("王家", text(r, R.id.tv_name));
        assertEquals("耕读传家", text(r, R.id.tv_family_cont));
        // The creator's own family row shows the iv_admin_qz marker.
        assertEquals(View.VISIBLE, r.findViewById(R.id.iv_admin_qz).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.lin_null_xs).getVisibility());
    }

    @Test
    public void seeMyFamilies() throws Exception {
        JsonObject me = user("13810000011", "王二"), li = user("13810000012", "李四"), zhao = user("13810000013", "赵五");
        String wang = family(me, "王家");
        // The second user adds this user as a buddy and invites them into a new family, so this
        // user ends up in two families: their own and the second user's.
        api("/user/addBuddy", "wangyicloudAccid=" + accid(me), li);
        // Unlike the other calls, the invite body is JSON, listing the family number and the
        // accids to invite.
        api("/familyGroupMember/invite", "{\"number\":\"" + family(li, "李家") + "\",\"wangyicloudAccids\":[\"" + accid(me) + "\"]}", li);
        // The third user only asks to join, which leaves a pending request on the owner's family.
        api("/familyGroup/join", "number=" + wang + "&joinReason=我是赵五", zhao);

        View root = familyTab(me).getView();
        waitFor(() -> count(root, R.id.rv_mr_all) == 2);
        View first = row(root, R.id.rv_mr_all, 0), second = row(root, R.id.rv_mr_all, 1);
        assertEquals("王家", text(first, R.id.tv_name));
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_admin_qz).getVisibility());
        // With a request pending, the owner's row also shows iv_admin_bs.
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_admin_bs).getVisibility());
        assertEquals("李家", text(second, R.id.tv_name));
        // A family created with an empty precept shows this placeholder text instead.
        assertEquals("未设置家训", text(second, R.id.tv_family_cont));
        assertEquals(View.GONE, second.findViewById(R.id.iv_admin_qz).getVisibility());
    }

    @Test
    public void openAFamilyAndItsCircle() throws Exception {
        JsonObject me = user("13810000021", "王三"), li = user("13810000022", "李六");
        String wang = family(me, "王家");
        // Gives the family a precept, which the circle shows in its header row.
        api("/familyGroup/update", "number=" + wang + "&precept=家和万事兴", me);
        api("/user/addBuddy", "wangyicloudAccid=" + accid(li), me);
        // The second user becomes a member, and the member list later shows them after the owner.
        api("/familyGroupMember/invite", "{\"number\":\"" + wang + "\",\"wangyicloudAccids\":[\"" + accid(li) + "\"]}", me);
        // This post has releaseProvince=0 and no country, and row 2 must hide its location line.
        api("/familyCircle/release", "number=" + wang + "&txtContent=今天包饺子&releaseProvince=0", me);
        api("/familyCircle/release", "number=" + wang + "&txtContent=周末回老家&releaseProvince=北京市&releaseCountry=东城区", li);

        FamilyFragment tab = familyTab(me);
        View root = tab.getView();
        waitFor(() -> count(root, R.id.rv_mr_all) == 1);
        tap(row(root, R.id.rv_mr_all, 0).findViewById(R.id.linear_item));
        FamilyListActivity circle = next(tab.getActivity(), FamilyListActivity.class);
        View list = circle.findViewById(android.R.id.content);
        assertEquals("王家", text(list, R.id.tv_title));
        // Three rows: the header with the precept at 0, then the posts newest first, so the second
        // user's later post is row 1 and the owner's is row 2.
        waitFor(() -> count(list, R.id.rv_mr_all) == 3);
        assertEquals("家和万事兴", text(row(list, R.id.rv_mr_all, 0), R.id.tv_jiaxun));
        View post = row(list, R.id.rv_mr_all, 1);
        assertEquals("周末回老家", text(post, R.id.user_context));
        assertEquals("李六", text(post, R.id.user_name));
        // Province and country are joined with " · ".
        assertEquals("北京市 · 东城区", text(post, R.id.user_city));
        assertEquals("今天包饺子", text(row(list, R.id.rv_mr_all, 2), R.id.user_context));
        assertEquals(View.GONE, row(list, R.id.rv_mr_all, 2).findViewById(R.id.lin_xs_locd).getVisibility());
        // A long press on a post's text opens a popup whose first item copies that text to the
        // clipboard.
        assertTrue(row(list, R.id.rv_mr_all, 2).findViewById(R.id.user_context).performLongClick());
        tap(((ViewGroup) popup()).getChildAt(0));
        assertEquals("今天包饺子", ((android.content.ClipboardManager) circle.getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getText().toString());

        tap(post.findViewById(R.id.snsBtn));
        tap(popup().findViewById(R.id.tv_praise));
        // The praise is confirmed on the server, queried as the second user, by waiting until the
        // newest post, index 0, lists one praising user.
        waitFor(() -> api("/familyCircle/query", "number=" + wang + "&page=1&size=5", li).getAsJsonObject("data")
                .getAsJsonArray("familyCircles").get(0).getAsJsonObject().getAsJsonArray("praiseUsers").size() == 1);
        tap(row(list, R.id.rv_mr_all, 1).findViewById(R.id.snsBtn));
        // The comment action of the popup shows the input bar; sending must hide it again.
        tap(popup().findViewById(R.id.tv_comment));
        ((EditText) circle.findViewById(R.id.et_chat_message)).setText("我也去");
        tap(circle.findViewById(R.id.tv_btn_send));
        waitFor(() -> circle.findViewById(R.id.layout_input).getVisibility() == View.GONE);
        JsonObject got = api("/familyCircle/query", "number=" + wang + "&page=1&size=5", li).getAsJsonObject("data")
                .getAsJsonArray("familyCircles").get(0).getAsJsonObject();
        assertEquals("王三", got.getAsJsonArray("praiseUsers").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("我也去", got.getAsJsonArray("comments").get(0).getAsJsonObject().get("content").getAsString());

        // The first item of the title menu opens the family's info screen.
        tap(circle.findViewById(R.id.lin_menu_btn));
        tap(((ViewGroup) popup()).getChildAt(0));
        FamilyXqActivity info = next(circle, FamilyXqActivity.class);
        View page = info.findViewById(android.R.id.content);
        assertEquals(wang, text(page, R.id.tv_family_number));
        assertEquals("家和万事兴", text(page, R.id.tv_family_cont));
        // At least 2, not exactly 2: the member list also holds an invite entry after the members,
        // as inviteContactsIntoAFamily finds at index 2.
        waitFor(() -> count(page, R.id.rv_mr_all) >= 2);
        assertEquals("王三", text(row(page, R.id.rv_mr_all, 0), R.id.tv_user_name));
        assertEquals("李六", text(row(page, R.id.rv_mr_all, 1), R.id.tv_user_name));
    }

    @Test
    public void postToTheFamilyCircle() throws Exception {
        JsonObject me = user("13810000031", "王七");
        family(me, "王家");
        FamilyFragment tab = familyTab(me);
        waitFor(() -> count(tab.getView(), R.id.rv_mr_all) == 1);
        tap(row(tab.getView(), R.id.rv_mr_all, 0).findViewById(R.id.linear_item));
        // The controller is kept so the circle screen can be paused while posting and resumed
        // afterwards.
        ActivityController<FamilyListActivity> ctl = Robolectric.buildActivity(FamilyListActivity.class, shadowOf(tab.getActivity()).getNextStartedActivity()).setup();
        View list = ctl.get().findViewById(android.R.id.content);
        // A circle with no posts shows the no-data text.
        waitFor(() -> shows(list, "暂无数据"));

        tap(ctl.get().findViewById(R.id.fab_new));
        // Pausing here lets the resume after posting exercise the screen's return path, after
        // which two rows must appear.
        ctl.pause();
        FamilyListFbActivity fb = next(ctl.get(), FamilyListFbActivity.class);
        TextView send = fb.findViewById(R.id.tv_Fabu);
        // The send button gets its listener only after some setup, so tapping earlier would do
        // nothing.
        waitFor(send::hasOnClickListeners);
        tap(send);
        // Sending with an empty message must leave the post screen open.
        assertTrue(!fb.isFinishing());
        ((EditText) fb.findViewById(R.id.edi_message)).setText("全家福拍好了&人齐=100%");
        // Two photos picked, then one previewed and confirmed: the grid still holds the two.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        BGASortableNinePhotoLayout grid = fb.findViewById(R.id.snpl_moment_add_photos);
        // Cell 0 of the grid starts the photo picker; its result is fed back with two photos as
        // EXTRA_SELECTED_PHOTOS.
        tap(row(grid, 0));
        waitFor(() -> shadowOf(fb).peekNextStartedActivity() != null);
        shadowOf(fb).receiveResult(shadowOf(fb).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(FeedTest.photo("a.jpg"), FeedTest.photo("b.jpg")))));
        // Cell 1 now holds a photo, so tapping it opens the preview screen instead of the picker.
        tap(row(grid, 1));
        Intent look = shadowOf(fb).getNextStartedActivity();
        BGAPhotoPickerPreviewActivity preview = Robolectric.buildActivity(BGAPhotoPickerPreviewActivity.class, look).setup().get();
        tap(textView(preview.getWindow().getDecorView(), "完成"));
        // The preview's own result code and intent are handed back, and after that result the grid
        // must still show both photos.
        shadowOf(fb).receiveResult(look, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertEquals(2, grid.getItemCount());
        tap(send);
        waitFor(fb::isFinishing);
        assertEquals("发布成功!", ShadowToast.getTextOfLatestToast());

        // Resuming reloads the circle: a header row plus the one new post.
        ctl.resume();
        waitFor(() -> count(list, R.id.rv_mr_all) == 2);
        View post = row(list, R.id.rv_mr_all, 1);
        // The text holds &, = and %, and must reach the post unchanged.
        assertEquals("全家福拍好了&人齐=100%", text(post, R.id.user_context));
        assertEquals("王七", text(post, R.id.user_name));
        // The author's own post shows its delete control.
        assertEquals(View.VISIBLE, post.findViewById(R.id.user_delete).getVisibility());
        assertEquals(2, ((GridView) post.findViewById(R.id.nine_grid_view)).getAdapter().getCount());
    }

    @Test
    public void approveAndRemoveMembers() throws Exception {
        JsonObject me = user("13810000041", "王八"), li = user("13810000042", "李九"), zhao = user("13810000043", "赵十");
        String wang = family(me, "王家");
        // Both users ask to join, leaving two requests in the approval list in this order.
        api("/familyGroup/join", "number=" + wang + "&joinReason=我是李九", li);
        api("/familyGroup/join", "number=" + wang + "&joinReason=我是赵十", zhao);

        FamilyFragment tab = familyTab(me);
        waitFor(() -> count(tab.getView(), R.id.rv_mr_all) == 1);
        // A long press on the family row opens a popup whose first item leads to the info screen.
        assertTrue(row(tab.getView(), R.id.rv_mr_all, 0).findViewById(R.id.linear_item).performLongClick());
        tap(((ViewGroup) popup()).getChildAt(0));
        FamilyXqActivity info = next(tab.getActivity(), FamilyXqActivity.class);
        assertEquals(View.VISIBLE, info.findViewById(R.id.iv_admin_bs).getVisibility());
        tap(info.findViewById(R.id.card_but));
        FamiltManageActivity manage = next(info, FamiltManageActivity.class);
        View page = manage.findViewById(android.R.id.content);
        // Waits for both pages of the manage screen. count on the whole page finds the first list
        // with that id, the approval page with 2 requests. The second pager child's list holds
        // only the owner.
        waitFor(() -> count(page, R.id.rcv_cy_list) == 2 && count(((ViewGroup) page.findViewById(R.id.pager)).getChildAt(1), R.id.rcv_cy_list) == 1);
        View approvals = fragment(manage, FamilySpFragment.class), members = fragment(manage, FamilyDeleteFragment.class);
        assertEquals("我是李九", text(row(approvals, R.id.rcv_cy_list, 0), R.id.tv_reason));
        assertEquals("我是赵十", text(row(approvals, R.id.rcv_cy_list, 1), R.id.tv_reason));

        // The approve action on a request first opens the applicant's profile, where tv_Fsx
        // confirms and closes it.
        tap(row(approvals, R.id.rcv_cy_list, 0).findViewById(R.id.tv_send));
        UserMaterialActivity user = next(manage, UserMaterialActivity.class);
        tap(user.findViewById(R.id.tv_Fsx));
        waitFor(user::isFinishing);
        assertEquals("已通过", text(row(approvals, R.id.rcv_cy_list, 0), R.id.tv_send));
        // Only the approved row changes its label; the other request stays approvable.
        assertEquals("通过", text(row(approvals, R.id.rcv_cy_list, 1), R.id.tv_send));
        waitFor(() -> count(members, R.id.rcv_cy_list) == 2);
        // The owner, row 0 of the member list, has no delete control; the approved member follows
        // at row 1.
        assertEquals(View.GONE, row(members, R.id.rcv_cy_list, 0).findViewById(R.id.card_delete).getVisibility());
        assertEquals("李九", text(row(members, R.id.rcv_cy_list, 1), R.id.tv_recent_name));

        // The removal list is the second page: the user opens it by its tab first.
        tap(textView(manage.findViewById(R.id.page_tab), "成员删除"));
        // Lets the page switch run before the row is tapped.
        frames(manage.getWindow().getDecorView(), 500);
        tap(row(members, R.id.rcv_cy_list, 1).findViewById(R.id.card_delete));
        // Removal asks for confirmation in a dialog whose positive button carries out the delete.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.positiveView));
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, count(members, R.id.rcv_cy_list));
        // On the server the removed user then owns or belongs to no family and is refused when
        // reading its circle.
        assertEquals(0, api("/familyGroup/own", "", li).getAsJsonArray("data").size());
        assertEquals("你不是该家庭圈成员", api("/familyCircle/query", "number=" + wang, li).get("msg").getAsString());
    }

    /**
     * Returns the view of the first attached fragment of that type and fails the test if none is
     * attached.
     */
    private static View fragment(FamiltManageActivity a, Class<? extends Fragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type);
    }

    @Test
    public void reorderMyFamilies() throws Exception {
        JsonObject me = user("13810000051", "王十一");
        // Created in this order, so the own list and the sort screen start with the first family
        // at the top.
        String one = family(me, "一家"), two = family(me, "二家"), three = family(me, "三家");
        FamilyFragment tab = familyTab(me);
        View root = tab.getView();
        waitFor(() -> count(root, R.id.rv_mr_all) == 3);
        tap(root.findViewById(R.id.lin_menu_zq));
        FamiltSortActivity sort = next(tab.getActivity(), FamiltSortActivity.class);
        View page = sort.findViewById(android.R.id.content), save = sort.findViewById(R.id.lin_menu_btn);
        assertEquals("一家", text(row(page, R.id.rcv_message_list, 0), R.id.tv_recent_name));
        // The save button stays hidden until the order changes.
        assertEquals(View.GONE, save.getVisibility());

        // Drag the first row by its handle below the other two, the list laid out between moves.
        RecyclerView rv = page.findViewById(R.id.rcv_message_list);
        View first = row(page, R.id.rcv_message_list, 0), handle = first.findViewById(R.id.iv_touch);
        // handle.getLeft() is relative to the handle's parent, so the parent's left is added to
        // get the row-relative x; y is the row's centre in list coordinates.
        float x = handle.getLeft() + handle.getWidth() / 2f + ((View) handle.getParent()).getLeft(), y = first.getTop() + first.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twelve moves of a quarter row each carry the touch 12 × 0.25 = 3 rows down, past both
        // other rows; idling between moves lets the list relayout as the drag swaps rows.
        for (int i = 1; i <= 12; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            rv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + i * first.getHeight() * 0.25f, 0));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + first.getHeight() * 3f, 0));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, save.getVisibility());
        tap(save);
        // Saving hides the button again once done.
        waitFor(() -> save.getVisibility() == View.GONE);

        JsonArray own = api("/familyGroup/own", "", me).getAsJsonArray("data");
        // The server order becomes second, third, first, and the family tab reloads to match.
        assertEquals(two, own.get(0).getAsJsonObject().get("number").getAsString());
        assertEquals(three, own.get(1).getAsJsonObject().get("number").getAsString());
        assertEquals(one, own.get(2).getAsJsonObject().get("number").getAsString());
        waitFor(() -> text(row(root, R.id.rv_mr_all, 0), R.id.tv_name).equals("二家"));
        assertEquals("一家", text(row(root, R.id.rv_mr_all, 2), R.id.tv_name));
    }

    @Test
    public void inviteContactsIntoAFamily() throws Exception {
        JsonObject me = user("13810000061", "王十二"), li = user("13810000062", "李十三"), zhao = user("13810000063", "赵十四"), sun = user("13810000064", "孙十五");
        String wang = family(me, "王家");
        // These three buddies are added first, so the contact list starts with them in this order.
        for (JsonObject b : new JsonObject[]{li, zhao, sun}) {
            api("/user/addBuddy", "wangyicloudAccid=" + accid(b), me);
        }
        for (int i = 4; i <= 21; i++) { // more than 20 buddies: the list asks for no size
            // For i from 4 to 21 this adds 18 more buddies with numbers 13810000114 to
            // 13810000131, giving 21 buddies in all.
            api("/user/addBuddy", "wangyicloudAccid=" + accid(user("138100001" + (10 + i), "友" + i)), me);
        }
        // The fourth user is already a member before the picker opens.
        api("/familyGroupMember/invite", "{\"number\":\"" + wang + "\",\"wangyicloudAccids\":[\"" + accid(sun) + "\"]}", me);

        FamilyFragment tab = familyTab(me);
        waitFor(() -> count(tab.getView(), R.id.rv_mr_all) == 1);
        assertTrue(row(tab.getView(), R.id.rv_mr_all, 0).findViewById(R.id.linear_item).performLongClick());
        tap(((ViewGroup) popup()).getChildAt(0));
        FamilyXqActivity info = next(tab.getActivity(), FamilyXqActivity.class);
        View members = info.findViewById(android.R.id.content);
        waitFor(() -> count(members, R.id.rv_mr_all) >= 2);
        // Fetching row 1 first brings the list far enough that row 2, the invite entry, is laid
        // out.
        row(members, R.id.rv_mr_all, 1);
        assertEquals("邀请", text(row(members, R.id.rv_mr_all, 2), R.id.tv_user_name));
        tap(row(members, R.id.rv_mr_all, 2).findViewById(R.id.linear_item));

        // The controller is kept so the screen can be paused and resumed with a selection made.
        ActivityController<FamilyBookActivity> bookScreen = Robolectric.buildActivity(FamilyBookActivity.class, shadowOf(info).getNextStartedActivity()).setup();
        FamilyBookActivity book = bookScreen.get();
        View page = book.findViewById(android.R.id.content);
        TextView ok = book.findViewById(R.id.tv_please);
        waitFor(() -> count(page, R.id.rcv_message_list) == 21);
        assertEquals("李十三", text(row(page, R.id.rcv_message_list, 0), R.id.tv_recent_name));
        // Row 2 is the buddy who is already a member; tapping it only shows a toast and selects
        // nothing.
        tap(row(page, R.id.rcv_message_list, 2).findViewById(R.id.relat_item));
        assertEquals("已是家庭圈成员", ShadowToast.getTextOfLatestToast());
        tap(row(page, R.id.rcv_message_list, 0).findViewById(R.id.relat_item));
        tap(row(page, R.id.rcv_message_list, 1).findViewById(R.id.relat_item));
        RecyclerView list = book.findViewById(R.id.rcv_message_list);
        // findViewHolderForAdapterPosition returns a holder only for a laid-out row, so the list
        // is scrolled to the last buddy and the looper idled first.
        list.scrollToPosition(20);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        tap(list.findViewHolderForAdapterPosition(20).itemView.findViewById(R.id.relat_item));
        // The confirm button counts the selected buddies: the second user, the third user and the
        // last buddy.
        assertEquals("确定(3)", ok.getText().toString());
        // The selection must survive a pause and resume of the screen.
        bookScreen.pause().resume();
        tap(ok);
        waitFor(book::isFinishing);
        assertEquals("邀请成功", ShadowToast.getTextOfLatestToast());
        // 5 members: the owner, the member invited earlier and the three just invited.
        assertEquals(5, api("/familyGroup/member", "number=" + wang + "&type=2", me).getAsJsonArray("data").size());
        assertEquals("王家", api("/familyGroup/own", "", zhao).getAsJsonArray("data").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void askToJoinAFamilyFoundBySearch() throws Exception {
        JsonObject me = user("13810000071", "王十六"), lu = user("13810000072", "鲁十七");
        String luban = family(lu, "鲁班工坊");
        family(me, "王氏木作社");
        FamilyFragment tab = familyTab(me);
        tap(tab.getView().findViewById(R.id.tv_ll_Zq));
        FamilySearchAcitivy search = next(tab.getActivity(), FamilySearchAcitivy.class);
        View page = search.findViewById(android.R.id.content);
        EditText box = search.findViewById(R.id.edi_name_phone);

        // Searching by the exact family number finds the other user's family.
        box.setText(luban);
        tap(search.findViewById(R.id.tv_search));
        waitFor(() -> count(page, R.id.rcv_search_list) == 1);
        assertEquals("鲁班工坊", text(row(page, R.id.rcv_search_list, 0), R.id.tv_recent_name));
        assertEquals("鲁十七", text(row(page, R.id.rcv_search_list, 0), R.id.tv_name));
        // A family whose only member is its owner shows 1/200 as its member figure.
        assertEquals("1/200", text(row(page, R.id.rcv_search_list, 0), R.id.tv_cy_number));
        tap(row(page, R.id.rcv_search_list, 0).findViewById(R.id.tv_send));
        // The row's action opens the info screen as an application form with a reason field.
        FamilyXqActivity ask = next(search, FamilyXqActivity.class);
        ((TextView) ask.findViewById(R.id.edit_apply)).setText("我是王十六，做木工的");
        tap(ask.findViewById(R.id.but_jr));
        waitFor(ask::isFinishing);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        // After applying, the search row's action reads as already applied.
        assertEquals("已申请", text(row(page, R.id.rcv_search_list, 0), R.id.tv_send));

        box.setText("没有这个家");
        tap(search.findViewById(R.id.tv_search));
        // A term matching no family empties the list.
        waitFor(() -> count(page, R.id.rcv_search_list) == 0);
        box.setText("木作");
        tap(search.findViewById(R.id.tv_search));
        waitFor(() -> count(page, R.id.rcv_search_list) == 1);
        // A partial name matches the user's own family, whose row reads as already joined.
        assertEquals("已加入", text(row(page, R.id.rcv_search_list, 0), R.id.tv_send));

        // Opening the tab again caches the owner's login, so the screens now run as the owner.
        FamilyFragment master = familyTab(lu);
        waitFor(() -> count(master.getView(), R.id.rv_mr_all) == 1);
        assertTrue(row(master.getView(), R.id.rv_mr_all, 0).findViewById(R.id.linear_item).performLongClick());
        tap(((ViewGroup) popup()).getChildAt(0));
        FamilyXqActivity info = next(master.getActivity(), FamilyXqActivity.class);
        tap(info.findViewById(R.id.card_but));
        FamiltManageActivity manage = next(info, FamiltManageActivity.class);
        View approvals = fragment(manage, FamilySpFragment.class);
        waitFor(() -> count(approvals, R.id.rcv_cy_list) == 1);
        // The owner's approval list shows the application with the reason typed in the form.
        assertEquals("我是王十六，做木工的", text(row(approvals, R.id.rcv_cy_list, 0), R.id.tv_reason));
    }
}
