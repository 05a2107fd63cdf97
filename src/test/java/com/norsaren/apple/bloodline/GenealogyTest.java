/*
 * End-to-end Robolectric tests of the private and family genealogy, cemetery, visibility and
 * application screens, each run against a live server. A test first prepares accounts and data
 * through raw API calls and the IM SDK, then drives the real activities and fragments by taps and
 * checks their lists, toasts and the server's own answers. me writes the static AppValue fields
 * and the cached login that the screens read, and each test calls it before building its first
 * activity. Moving between screens works by reading the intent the previous activity started and
 * building the next activity from it, since Robolectric launches nothing by itself. Network
 * replies arrive asynchronously, so checks that follow a request wait through waitFor or rows
 * rather than reading views at once.
 */
package com.norsaren.apple.bloodline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Menu;
import android.view.MotionEvent;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.norsaren.apple.bloodline.activity.AddFamilyActivity;
import com.norsaren.apple.bloodline.activity.FamilyTreeActivity;
import com.norsaren.apple.bloodline.activity.BookListActivity;
import com.norsaren.apple.bloodline.activity.MyBookMoreActivity;
import com.norsaren.apple.bloodline.activity.MyFamilyTabActivity;
import com.norsaren.apple.bloodline.activity.MyTeamLord;
import com.norsaren.apple.bloodline.activity.MyPurviewActivity;
import com.norsaren.apple.bloodline.activity.MyPurviewJtListActivity;
import com.norsaren.apple.bloodline.activity.MyPurviewUserActivity;
import com.norsaren.apple.bloodline.activity.MySystemActitivy;
import com.norsaren.apple.bloodline.activity.MySystemFwActitivy;
import com.norsaren.apple.bloodline.activity.NamelistAddActitivy;
import com.norsaren.apple.bloodline.activity.TeamSettingActivity;
import com.norsaren.apple.bloodline.activity.WorkbookActivity;
import com.norsaren.apple.bloodline.fragment.AHome.GroupFragment;
import com.norsaren.apple.bloodline.fragment.Workbook.WorkFragment;
import com.norsaren.apple.bloodline.fragment.Workbook.WorkFragment1;
import com.norsaren.apple.bloodline.fragment.Workbook.WorkFragment2;
import com.norsaren.apple.bloodline.fragment.MyCemetery.MySmTombFragment;
import com.norsaren.apple.bloodline.fragment.MyCemetery.MyJtTombFragment;
import com.norsaren.apple.bloodline.fragment.MyJiaPu.MyJtJpFragment;
import com.norsaren.apple.bloodline.fragment.MyJiaPu.MySmJpFragment;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.shared.Genealogy.familytree.FamilyMember;
import com.norsaren.apple.bloodline.shared.Genealogy.familytree.FamilyTreeView;
import com.norsaren.apple.bloodline.utils.ButtonUtils;


import org.junit.Test;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * Helpers such as login, call, tap, tapItem, waitFor, rows, frames and runNextAnswer come from
 * ServerTest, so these tests share its server and its answer queue.
 */
public class GenealogyTest extends ServerTest {

    /** Signs a phone in on the server, the app (cached login) and the IM; returns {accid, api token}. */
    private static String[] me(String phone, String nickname) throws Exception {
        // The raw JSON is kept whole because it is cached below as is; only data.apiToken and
        // data.user are read from it here.
        String json = login(phone);
        JsonObject d = JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("data");
        String token = d.get("apiToken").getAsString();
        call("POST", "/user/updatePerson", "nickname=" + nickname, token);
        // The complete login response goes into ACache with a fixed lifetime, so a screen built
        // afterwards finds this user already signed in without passing through a login screen.
        ACache.get(App.getContext()).put("https://api.vspfire.com/login/token", json, 31104000);
        JsonObject im = d.getAsJsonObject("user").getAsJsonObject("wangyicloud");
        AppValue.UserAccID = im.get("accid").getAsString();
        AppValue.api_token = token;
        // The IM login uses the accid and IM token from the same response, so the IM account,
        // AppValue.UserAccID and the returned pair all name one user; a later me call replaces all
        // three.
        NIMClient.getService(AuthService.class).login(new LoginInfo(AppValue.UserAccID, im.get("token").getAsString()));
        return new String[]{AppValue.UserAccID, token};
    }

    private static <T extends Activity> ActivityController<T> start(Activity from, Class<T> type) {
        // Reading the next started intent also consumes it, so each screen launch must be taken
        // exactly once, by start, next or shadowOf(...).getNextStartedActivity(), in the order the
        // taps fired them.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        // setup() takes the activity through create, start and resume with the captured intent, so
        // its extras reach it as they would on a device; the controller is returned so tests can
        // pause and resume the screen later.
        return Robolectric.buildActivity(type, i).setup();
    }

    /**
     * For screens that are never paused or resumed afterwards; the controller is dropped and only
     * the activity is kept.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        return start(from, type).get();
    }

    /**
     * The unchecked cast cannot fail, because the stream is filtered by type::isInstance before
     * findFirst.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(android.support.v4.app.FragmentActivity a, Class<T> type) throws Exception {
        // Fragments are added after setup returns, or when a tab is shown, so the wait keeps the
        // following get() from failing on an empty Optional.
        waitFor(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return (T) a.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    private static void typeAndSave(TeamSettingActivity s, String text) throws Exception {
        ((EditText) s.findViewById(R.id.edit_team_name)).setText(text);
        tap(s.findViewById(R.id.tv_please));
        // Waiting for isFinishing covers the server round trip: the screen closes only after its
        // save request has been answered, and the callers then read the toast that reply left.
        waitFor(s::isFinishing);
    }

    /** Taps the tab of that index on a tab screen and lets its page slide in. */
    private static void showTab(Activity a, int index) {
        // The first child of com_tab is taken as the row that holds one view per tab, so index 1
        // is the second tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.com_tab)).getChildAt(0);
        tap(tabs.getChildAt(index));
        frames(a.getWindow().getDecorView(), 1000);
    }

    private static void popupItem(int id) {
        // The popup opened by the last tap is read from the application's shadow, and popupItem
        // must follow that tap directly, before any other popup replaces it.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(content.findViewById(id));
    }

    /**
     * Creates two private genealogies, rejects a duplicate name, renames one, deletes another, and
     * finally checks that a reply arriving after the screen is destroyed does no harm.
     */
    @Test
    public void createRenameAndDeletePrivateGenealogies() throws Exception {
        me("13900000001", "王一");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tv_main_more));
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // The tab screen's title is asserted right after, which confirms that the dialog item at
        // index 8 opens the genealogy side of MyFamilyTabActivity.
        tapItem(menu.getListView(), 8);
        ActivityController<MyFamilyTabActivity> tabC = start(main, MyFamilyTabActivity.class);
        MyFamilyTabActivity tab = tabC.get();
        assertEquals("我的家谱", ((TextView) tab.findViewById(R.id.tv_title)).getText().toString());
        // Each round reopens the + menu because the popup closes after its item is tapped, and
        // each saved name must bring the success toast before the next round begins.
        for (String name : new String[]{"王氏家谱", "外婆家谱"}) {
            tap(tab.findViewById(R.id.lin_menu_btn));
            popupItem(R.id.ll_add_two);
            TeamSettingActivity create = next(tab, TeamSettingActivity.class);
            assertEquals("创建私密家谱", ((TextView) create.findViewById(R.id.tv_title)).getText().toString());
            typeAndSave(create, name);
            assertEquals("私密家谱创建成功", ShadowToast.getTextOfLatestToast());
        }
        // A create screen is built directly with TinfoTag 5 instead of through the menu; its save
        // is not followed by a finish, so the wait is for the duplicate-name toast.
        TeamSettingActivity again = Robolectric.buildActivity(TeamSettingActivity.class, new Intent().putExtra("TinfoTag", 5)).setup().get();
        ((EditText) again.findViewById(R.id.edit_team_name)).setText("王氏家谱");
        tap(again.findViewById(R.id.tv_please));
        waitFor(() -> "已有同名的私密家谱".equals(ShadowToast.getTextOfLatestToast()));

        showTab(tab, 1);
        MySmJpFragment sm = fragment(tab, MySmJpFragment.class);
        // Rows are expected in creation order, so the second row, index 1, is the second name
        // created.
        rows(sm.getView(), R.id.rcy_smgenealogy_list, R.id.tv_recent_name, "王氏家谱,外婆家谱");

        RecyclerView rv = sm.getView().findViewById(R.id.rcy_smgenealogy_list);
        tap(rv.getChildAt(1).findViewById(R.id.iv_updata));
        TeamSettingActivity rename = next(tab, TeamSettingActivity.class);
        typeAndSave(rename, "外公家谱");
        // The list is checked again only after a pause and resume of the tab screen, which the
        // asserts show is enough for the rename to appear.
        tabC.pause().resume();
        rows(sm.getView(), R.id.rcy_smgenealogy_list, R.id.tv_recent_name, "王氏家谱,外公家谱");

        tap(rv.getChildAt(0).findViewById(R.id.iv_updata));
        TeamSettingActivity manage = next(tab, TeamSettingActivity.class);
        tap(manage.findViewById(R.id.image_delete));
        // Deleting needs a second tap on the confirm dialog's positive view; the toast is read
        // only after the manage screen has finished.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.positiveView));
        waitFor(manage::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        tabC.pause().resume();
        rows(sm.getView(), R.id.rcy_smgenealogy_list, R.id.tv_recent_name, "外公家谱");

        // Signed in elsewhere, and the screen left before its list answers that the login has ended.
        login("13900000001");
        // The resume fires a list request, and destroy runs before that request is answered;
        // runNextAnswer then hands the pending reply to the destroyed screen, and the test passes
        // if nothing throws.
        tabC.pause().resume().pause().stop().destroy();
        runNextAnswer();
    }

    /** Opens my private genealogy of that name from 我的家谱 (second tab). */
    private static FamilyTreeActivity openTree(String name) throws Exception {
        // A new tab screen is built directly, not through MainActivity, so it relies on the cached
        // login written by me.
        MyFamilyTabActivity tab = Robolectric.buildActivity(MyFamilyTabActivity.class).setup().get();
        showTab(tab, 1);
        MySmJpFragment sm = fragment(tab, MySmJpFragment.class);
        // Only the given name is passed as the expected rows, so the account must hold that single
        // private genealogy.
        rows(sm.getView(), R.id.rcy_smgenealogy_list, R.id.tv_recent_name, name);
        RecyclerView rv = sm.getView().findViewById(R.id.rcy_smgenealogy_list);
        // Row 0 is tapped, which with a one-row list is the named genealogy.
        tap(rv.getChildAt(0).findViewById(R.id.relat_item));
        return next(tab, FamilyTreeActivity.class);
    }

    /** Adds a relative of the selected person through AddFamilyActivity and returns to the tree. */
    private static void addRelative(FamilyTreeActivity tree, int button, String name, boolean female) throws Exception {
        tapAddButton(tree, button);
        // The intent is captured before AddFamilyActivity is built so the same request object can
        // be answered below.
        Intent request = shadowOf(tree).getNextStartedActivity();
        AddFamilyActivity add = Robolectric.buildActivity(AddFamilyActivity.class, request).setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText(name);
        ((RadioButton) add.findViewById(female ? R.id.rb_female : R.id.rb_male)).setChecked(true);
        save(add);
        waitFor(add::isFinishing);
        // Robolectric delivers no activity result on its own, so RESULT_OK is handed to the tree
        // here by hand; without it the tree would not learn that a relative was added.
        shadowOf(tree).receiveResult(request, Activity.RESULT_OK, null);
    }

    /** Taps one of the tree's add cards, opening them with the + button first unless they are shown. */
    private static void tapAddButton(FamilyTreeActivity tree, int button) {
        // btn_add toggles the card row, so it is tapped only while ll_buttons is hidden; tapping
        // it again would close the cards.
        if (!tree.findViewById(R.id.ll_buttons).isShown()) {
            tap(tree.findViewById(R.id.btn_add));
        }
        tap(tree.findViewById(button));
    }

    private static void save(AddFamilyActivity add) {
        ButtonUtils.isFastDoubleClick(0);
        Menu menu = ((Toolbar) add.findViewById(R.id.toolbar)).getMenu();
        // Triggers the first toolbar menu item, which is the save action, the same way a tap on it
        // would, with flags 0.
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
    }

    /**
     * Joins names in list order with commas, as in two children giving "李子,李女"; an empty list
     * gives "".
     */
    private static String names(List<FamilyMember> list) {
        return list.stream().map(FamilyMember::getName).collect(Collectors.joining(","));
    }

    private static void touch(View v, int action, float x, float y) {
        // downTime and eventTime are both 0 and metaState is 0; only the action and coordinates
        // matter to the view.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Builds a tree around the user, checks the cards that refuse a second parent pair or spouse,
     * then zooms, drags and taps the father to select him.
     */
    @Test
    public void familyTreeWithRelativesMovedAndZoomed() throws Exception {
        String[] li = me("13900000002", "李二");
        call("POST", "/personalGenealogy/catalogue/create", "name=李氏家谱", li[1]);
        FamilyTreeActivity tree = openTree("李氏家谱");
        // A new, empty genealogy shows this toast when the tree opens, asking for the user to be
        // added first.
        waitFor(() -> "家谱还没有成员，请先添加自己".equals(ShadowToast.getTextOfLatestToast()));
        // On an empty tree the parents card adds the first member, the user; the wait below holds
        // until the tree has loaded that member as its selected person.
        addRelative(tree, R.id.iv_tree_parents, "李二", false);
        FamilyTreeView view = tree.findViewById(R.id.ftv_tree);
        waitFor(() -> view.getFamilyMember() != null);
        // Father and mother both go through the parents card; only the female flag decides which
        // one the new relative becomes.
        addRelative(tree, R.id.iv_tree_parents, "李父", false);
        addRelative(tree, R.id.iv_tree_parents, "王母", true);
        addRelative(tree, R.id.iv_tree_spouse, "张妻", true);
        addRelative(tree, R.id.iv_tree_brother, "李弟", false);
        addRelative(tree, R.id.iv_tree_children, "李子", false);
        addRelative(tree, R.id.iv_tree_children, "李女", true);
        // Waiting on two children ensures every earlier save has been reloaded, since the children
        // are added last.
        waitFor(() -> view.getFamilyMember().getChildren().size() == 2);
        FamilyMember me = view.getFamilyMember();
        assertEquals("李二 李父 王母 张妻 李弟 李子,李女", me.getName() + " " + me.getFather().getName() + " " + me.getMother().getName()
                + " " + me.getSpouse().getName() + " " + names(me.getBrothers()) + " " + names(me.getChildren()));

        // With both parents and a spouse present, those cards open no screen and only toast, so no
        // intent is consumed here.
        tapAddButton(tree, R.id.iv_tree_parents);
        assertEquals("已添加父母", ShadowToast.getTextOfLatestToast());
        tapAddButton(tree, R.id.iv_tree_spouse);
        assertEquals("已添加配偶", ShadowToast.getTextOfLatestToast());
        tapAddButton(tree, R.id.iv_tree_children);
        // The children card still opens the add screen, and saving it with an empty name is
        // refused by a toast without the screen finishing.
        AddFamilyActivity empty = next(tree, AddFamilyActivity.class);
        save(empty);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

        tap(tree.findViewById(R.id.iv_enlarge));
        tap(tree.findViewById(R.id.iv_enlarge));
        tap(tree.findViewById(R.id.iv_shrink_down));
        // Two enlarges and one shrink must leave the zoom at 1.25, the same factor used for the
        // tap offset below.
        assertEquals(1.25f, view.getZoom(), 0.001f);
        // The drag starts at the view's centre and moves by 120 px right and 80 px down in two
        // steps, ending with ACTION_UP at the same point.
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, cx, cy);
        touch(view, MotionEvent.ACTION_MOVE, cx + 60, cy + 40);
        touch(view, MotionEvent.ACTION_MOVE, cx + 120, cy + 80);
        touch(view, MotionEvent.ACTION_UP, cx + 120, cy + 80);
        // The offset is 104 dp scaled to pixels and by the zoom; at density 1 it is 104 × 1 × 1.25
        // = 130 px.
        float step = (80 + 24) * tree.getResources().getDisplayMetrics().density * 1.25f;
        // The tap lands one offset left of and above where the drag left the centre, and the
        // asserts expect that spot to hold the father.
        touch(view, MotionEvent.ACTION_DOWN, cx + 120 - step, cy + 80 - step);
        touch(view, MotionEvent.ACTION_UP, cx + 120 - step, cy + 80 - step);
        // After the tap the view's selected person is the father, so his children are the user and
        // the brother, and his spouse is the mother.
        assertEquals("李父", view.getFamilyMember().getName());
        assertEquals("李二,李弟", names(view.getFamilyMember().getChildren()));
        assertEquals("王母", view.getFamilyMember().getSpouse().getName());
    }

    /**
     * Logs the phone in and returns only its api token; unlike me it leaves AppValue, the cache
     * and the IM session untouched.
     */
    private static String token(String phone) throws Exception {
        return JsonParser.parseString(login(phone)).getAsJsonObject().getAsJsonObject("data").get("apiToken").getAsString();
    }

    /**
     * Asks the server for the account's last record with that token and reads
     * data.user.wangyicloud.accid, the id the IM friend and team calls need.
     */
    private static String accid(String token) throws Exception {
        String json = call("POST", "/user/lastRecord", "", token);
        return JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("user")
                .getAsJsonObject("wangyicloud").get("accid").getAsString();
    }

    /**
     * Sets a private genealogy visible to two chosen friends, checks the empty-choice guards on
     * both screens, then asks the server which accounts may read its members.
     */
    @Test
    public void privateGenealogySeenOnlyByChosenFriends() throws Exception {
        // These tokens are fetched before me so the IM login made by me is the main user's when
        // the friends are added.
        String[] friendTokens = {token("13900000011"), token("13900000012")};
        String stranger = token("13900000013");
        String[] zhao = me("13900000010", "赵三");
        for (String t : friendTokens) {
            // DIRECT_ADD makes each account an IM friend at once, so the picker below lists
            // exactly these two.
            NIMClient.getService(FriendService.class).addFriend(new AddFriendData(accid(t), VerifyType.DIRECT_ADD, ""));
        }
        call("POST", "/personalGenealogy/catalogue/create", "name=赵氏家谱", zhao[1]);
        MyFamilyTabActivity tab = Robolectric.buildActivity(MyFamilyTabActivity.class).setup().get();
        showTab(tab, 1);
        MySmJpFragment sm = fragment(tab, MySmJpFragment.class);
        rows(sm.getView(), R.id.rcy_smgenealogy_list, R.id.tv_recent_name, "赵氏家谱");
        tap(((RecyclerView) sm.getView().findViewById(R.id.rcy_smgenealogy_list)).getChildAt(0).findViewById(R.id.iv_purview));
        ActivityController<MyPurviewActivity> purviewC = start(tab, MyPurviewActivity.class);
        MyPurviewActivity purview = purviewC.get();
        // The wait holds until the screen has loaded the genealogy's current scope, in which
        // image_all is INVISIBLE.
        waitFor(() -> purview.findViewById(R.id.image_all).getVisibility() == View.INVISIBLE);

        tap(purview.findViewById(R.id.ll_section));
        MyPurviewUserActivity none = next(purview, MyPurviewUserActivity.class);
        tap(none.findViewById(R.id.tv_please));
        // Confirming with nobody chosen leaves the picker open; it is never finished, so the
        // second picker below is a new screen.
        assertTrue(!none.isFinishing());
        // Pausing and resuming the purview screen before its save; the save then refuses with the
        // choose-relatives toast because no friend was picked.
        purviewC.pause().resume();
        tap(purview.findViewById(R.id.tv_please));
        waitFor(() -> "请选择可见的亲友".equals(ShadowToast.getTextOfLatestToast()));

        tap(purview.findViewById(R.id.ll_section));
        MyPurviewUserActivity pick = next(purview, MyPurviewUserActivity.class);
        RecyclerView friends = pick.findViewById(R.id.rcv_message_list);
        // Two rows means both IM friends are loaded; tapping each one's relat_item selects it.
        waitFor(() -> friends.getChildCount() == 2);
        tap(friends.getChildAt(0).findViewById(R.id.relat_item));
        tap(friends.getChildAt(1).findViewById(R.id.relat_item));
        // The confirm button counts the selection, so two picks read "确定(2)".
        assertEquals("确定(2)", ((TextView) pick.findViewById(R.id.tv_please)).getText().toString());
        tap(pick.findViewById(R.id.tv_please));
        assertTrue(pick.isFinishing());
        purviewC.pause().resume();
        // After the picker closes, the purview screen shows the count only once it has been paused
        // and resumed.
        assertEquals("选中:2", ((TextView) purview.findViewById(R.id.tv_number)).getText().toString());
        tap(purview.findViewById(R.id.tv_please));
        waitFor(purview::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        // The genealogy's number is read from the first entry of the user's catalogue, the only
        // one this account has.
        String number = JsonParser.parseString(call("GET", "/personalGenealogy/catalogue/query", null, zhao[1])).getAsJsonObject()
                .getAsJsonArray("data").get(0).getAsJsonObject().get("number").getAsString();
        for (String t : friendTokens) {
            // Each chosen friend's member-list call must succeed, while the third account, never
            // befriended, gets the no-permission message.
            assertTrue(call("GET", "/personalGenealogy/member/list?number=" + number, null, t).contains("\"state\":true"));
        }
        assertTrue(call("GET", "/personalGenealogy/member/list?number=" + number, null, stranger).contains("没有查看该家谱的权限"));
    }

    /**
     * Two accounts apply to see the user's genealogies; one application is refused and the other
     * is granted for the first genealogy only.
     */
    @Test
    public void applicationToSeeGenealogiesGrantedAndRefused() throws Exception {
        String zhou = token("13900000021"), wu = token("13900000022");
        String[] sun = me("13900000020", "孙四");
        for (String name : new String[]{"孙氏家谱", "孙家小谱"}) {
            call("POST", "/personalGenealogy/catalogue/create", "name=" + name, sun[1]);
        }
        // Both applications use type=1 and name the user by accid; the reasons differ so the agree
        // screen shows which application it opened.
        call("POST", "/jurisdiction/apply", "accid=" + sun[0] + "&type=1&reason=寻根问祖", zhou);
        call("POST", "/jurisdiction/apply", "accid=" + sun[0] + "&type=1&reason=看看", wu);
        ActivityController<MySystemActitivy> sysC = Robolectric.buildActivity(MySystemActitivy.class).setup();
        MySystemActitivy sys = sysC.get();
        rows(sys.findViewById(R.id.rcy_message_list), R.id.rcy_message_list, R.id.content_text, "申请查看家谱,申请查看家谱");
        RecyclerView list = sys.findViewById(R.id.rcy_message_list);
        // The reason asserted below shows the list puts the newer application first, so row 0 is
        // the later applicant's, which is refused here.
        tap(list.getChildAt(0).findViewById(R.id.reject));
        rows(sys.findViewById(R.id.rcy_message_list), R.id.rcy_message_list, R.id.operator_result, "已拒绝,");

        // Agreeing opens the authority screen for the earlier application, whose reason "寻根问祖" is
        // asserted.
        tap(list.getChildAt(1).findViewById(R.id.agree));
        MySystemFwActitivy fw = next(sys, MySystemFwActitivy.class);
        assertEquals("理由：寻根问祖", ((TextView) fw.findViewById(R.id.tv_reason_name)).getText().toString());
        tap(fw.findViewById(R.id.tv_set_authority));
        MyFamilyTabActivity grant = next(fw, MyFamilyTabActivity.class);
        showTab(grant, 1);
        MySmJpFragment sm = fragment(grant, MySmJpFragment.class);
        // Both private genealogies still read "仅自己可见" before the grant; selecting row 0 and
        // agreeing grants that one alone.
        rows(sm.getView(), R.id.rcy_smgenealogy_list, R.id.tv_recent_cont, "仅自己可见,仅自己可见");
        tap(((RecyclerView) sm.getView().findViewById(R.id.rcy_smgenealogy_list)).getChildAt(0).findViewById(R.id.relat_item));
        tap(grant.findViewById(R.id.card_agree));
        waitFor(grant::isFinishing);
        assertEquals("私密家谱授权成功", ShadowToast.getTextOfLatestToast());

        JsonArray mine = JsonParser.parseString(call("GET", "/personalGenealogy/catalogue/query", null, sun[1])).getAsJsonObject().getAsJsonArray("data");
        String seen = "/personalGenealogy/member/list?number=";
        // The granted applicant reads genealogy 0 but not genealogy 1, and the refused one reads
        // neither; this relies on row 0 and data index 0 being the same genealogy.
        assertTrue(call("GET", seen + mine.get(0).getAsJsonObject().get("number").getAsString(), null, zhou).contains("\"state\":true"));
        assertTrue(call("GET", seen + mine.get(1).getAsJsonObject().get("number").getAsString(), null, zhou).contains("没有查看该家谱的权限"));
        assertTrue(call("GET", seen + mine.get(0).getAsJsonObject().get("number").getAsString(), null, wu).contains("没有查看该家谱的权限"));
        // After a pause and resume the message list shows refused on row 0 and agreed on row 1.
        sysC.pause().resume();
        rows(sys.findViewById(R.id.rcy_message_list), R.id.rcy_message_list, R.id.operator_result, "已拒绝,已同意");
    }

    /**
     * Checks the third workbook page, which ranks users by how many clean calls they have made.
     */
    @Test
    public void workBookPages() throws Exception {
        String qian = accid(token("13900000031"));
        String[] zheng = me("13900000030", "郑五");
        call("POST", "/user/updatePerson", "nickname=钱六", token("13900000031"));
        // number=F30 is passed as given; the new cemetery's sid is read from
        // data[0].cemeteries[0].
        String sid = JsonParser.parseString(call("POST", "/cemetery/create", "number=F30&name=郑祖&birthday=1900-01-01", zheng[1])).getAsJsonObject()
                .getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("cemeteries").get(0).getAsJsonObject().get("cemeterySid").getAsString();
        String outside = JsonParser.parseString(call("GET", "/ancestralOutside/index?chineseAncestral=true&surnameSid=5", null, zheng[1])).getAsJsonObject()
                .getAsJsonObject("data").get("ancestralOutsideSid").getAsString();
        // The main user cleans twice, a cemetery and the ancestral outside entry, while the other
        // account cleans once, which gives the expected "2次,1次".
        call("POST", "/cemetery/clean", "cemeterySid=" + sid, zheng[1]);
        call("POST", "/ancestralOutside/clean", "ancestralOutsideSid=" + outside, zheng[1]);
        call("POST", "/ancestralOutside/clean", "ancestralOutsideSid=" + outside, token("13900000031"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tab_group));
        GroupFragment group = fragment(main, GroupFragment.class);
        tap(group.getView().findViewById(R.id.lin_Workbook));
        WorkbookActivity book = next(main, WorkbookActivity.class);
        Fragment[] pages = {fragment(book, WorkFragment.class), fragment(book, WorkFragment1.class), fragment(book, WorkFragment2.class)};
        rows(pages[2].getView(), R.id.rcv_gdbook_list, R.id.tv_recent_name, "郑五,钱六");
        // The row holding the count of 2 comes first, in the same order as the names checked
        // above.
        rows(pages[2].getView(), R.id.rcv_gdbook_list, R.id.tv_sum, "2次,1次");
    }

    /** Makes the signed-in user and that account friends, in the IM and on the server, as the app's 加好友 does. */
    private static void befriend(String[] me, String token) throws Exception {
        // accid is called once per line, so befriending takes two lastRecord requests for the same
        // token.
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(accid(token), VerifyType.DIRECT_ADD, ""));
        call("POST", "/user/addBuddy", "wangyicloudAccid=" + accid(token), me[1]);
    }

    /** The family's cemetery is shown to the friends chosen for it, its genealogy (全部好友可见) to all friends; a stranger sees neither. */
    @Test
    public void familyScopesForAFriendAChosenFriendAndAStranger() throws Exception {
        // Two friends will be chosen for a cemetery, one more friend is added later, and the
        // stranger is never befriended.
        String[] friendTokens = {token("13900000061"), token("13900000062")};
        String friend = token("13900000063"), stranger = token("13900000064");
        String[] feng = me("13900000060", "冯九");
        for (String t : friendTokens) {
            befriend(feng, t);
        }
        // Extension "1" is what puts the team among the user's families in the lists below.
        String number = team("冯家", "1");
        // The team is also saved on the server as a chat group with type=1, and its two cemeteries
        // are created under its number.
        call("POST", "/chatGroup/save", "number=" + number + "&name=冯家&type=1", feng[1]);
        for (String name : new String[]{"冯祖父", "冯祖母"}) {
            call("POST", "/cemetery/create", "number=" + number + "&name=" + name + "&birthday=1920-01-02", feng[1]);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tv_main_more));
        tapItem(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 9);
        MyFamilyTabActivity tab = next(main, MyFamilyTabActivity.class);
        RecyclerView groups = fragment(tab, MyJtTombFragment.class).getView().findViewById(R.id.rcy_message_list);
        waitFor(() -> groups.getChildCount() == 1);
        tap(groups.getChildAt(0).findViewById(R.id.iv_purview));
        MyPurviewActivity purview = next(tab, MyPurviewActivity.class);
        // The purview screen is ready once its list has an adapter; ll_section is tapped only
        // after that.
        waitFor(() -> ((RecyclerView) purview.findViewById(R.id.rv_shy_sm_list)).getAdapter() != null);
        tap(purview.findViewById(R.id.ll_section));
        MyPurviewJtListActivity list = next(purview, MyPurviewJtListActivity.class);
        // Each of the two cemeteries starts with the "选择好友" label, which the first one loses once
        // friends are set for it.
        rows(list.getWindow().getDecorView(), R.id.rcy_smgenealogy_list, R.id.tv_type_name, "选择好友,选择好友");
        RecyclerView dead = list.findViewById(R.id.rcy_smgenealogy_list);
        tap(dead.getChildAt(0).findViewById(R.id.linear_item));
        MyPurviewUserActivity pick = next(list, MyPurviewUserActivity.class);
        RecyclerView friends = pick.findViewById(R.id.rcv_message_list);
        waitFor(() -> friends.getChildCount() == 2);
        tap(friends.getChildAt(0).findViewById(R.id.relat_item));
        tap(friends.getChildAt(1).findViewById(R.id.relat_item));
        tap(pick.findViewById(R.id.tv_please));
        waitFor(pick::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // Only row 0 has friends now, so its label is empty while row 1 keeps its label.
        rows(list.getWindow().getDecorView(), R.id.rcy_smgenealogy_list, R.id.tv_type_name, ",选择好友");
        RecyclerView avatars = dead.getChildAt(0).findViewById(R.id.rcy_smgenealogy_list); // the two friends after a head slot
        // Three items: the two chosen friends after the head slot.
        assertEquals(3, avatars.getAdapter().getItemCount());
        assertTrue(call("GET", "/familyCemetery/queryScope?number=" + number, null, feng[1]).contains("\"scope\":\"1\""));

        // This friend is added only after the cemetery choice has been saved, so it can read the
        // genealogy but not that cemetery.
        befriend(feng, friend);
        MyFamilyTabActivity books = Robolectric.buildActivity(MyFamilyTabActivity.class).setup().get();
        RecyclerView trees = fragment(books, MyJtJpFragment.class).getView().findViewById(R.id.rcy_message_list);
        waitFor(() -> trees.getChildCount() == 1);
        tap(trees.getChildAt(0).findViewById(R.id.iv_purview));
        MyPurviewActivity all = next(books, MyPurviewActivity.class);
        waitFor(() -> all.findViewById(R.id.image_all).getVisibility() == View.INVISIBLE);
        tap(all.findViewById(R.id.ll_all));
        tap(all.findViewById(R.id.tv_please));
        waitFor(all::isFinishing);
        // The asserts rely on cemeteries[0] being the person in row 0, the one whose two friends
        // were chosen.
        String sid = JsonParser.parseString(call("GET", "/cemetery/list?number=" + number, null, feng[1])).getAsJsonObject().getAsJsonArray("data")
                .get(0).getAsJsonObject().getAsJsonArray("cemeteries").get(0).getAsJsonObject().get("cemeterySid").getAsString();
        String[] readers = {friendTokens[0], friend, stranger};
        // Expected answers per reader in order: a chosen friend reads both, the later friend reads
        // only the genealogy, the stranger reads neither.
        boolean[] tree = {true, true, false}, tomb = {true, false, false};
        for (int i = 0; i < readers.length; i++) {
            assertEquals(tree[i], call("GET", "/familyGenealogy/member/list?number=" + number, null, readers[i]).contains("\"state\":true"));
            assertEquals(tomb[i], call("GET", "/cemetery/index?cemeterySid=" + sid, null, readers[i]).contains("\"state\":true"));
        }
    }

    /**
     * Creates an Advanced IM team with that name and extension and returns its id.
     */
    private static String team(String name, String extension) {
        HashMap<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, name);
        fields.put(TeamFieldEnum.Extension, extension);
        NIMClient.getService(TeamService.class).createTeam(fields, TeamTypeEnum.Advanced, "", new ArrayList<>());
        // Reads back the user's teams and takes the first whose name matches; a second team with
        // the same name would not be told apart.
        return NIMClient.getService(TeamService.class).queryTeamListBlock().stream().filter(t -> t.getName().equals(name)).findFirst().get().getId();
    }

    /**
     * Checks that only extension-1 teams are listed as families with their own genealogy, tree and
     * scope, and that the book screens split families from other groups.
     */
    @Test
    public void familyGenealogiesOfMyFamilyGroups() throws Exception {
        me("13900000040", "周七");
        // Teams with extension "1" are listed as families and the one with "2" is not; the lists
        // below expect just that.
        team("周家", "1");
        team("同学群", "2");
        team("吴家", "1");
        ActivityController<MyFamilyTabActivity> tabC = Robolectric.buildActivity(MyFamilyTabActivity.class).setup();
        MyJtJpFragment jt = fragment(tabC.get(), MyJtJpFragment.class);
        rows(jt.getView(), R.id.rcy_message_list, R.id.tv_recent_name, "周家,吴家");
        RecyclerView rv = jt.getView().findViewById(R.id.rcy_message_list);
        tap(rv.getChildAt(0).findViewById(R.id.relat_item));
        FamilyTreeActivity tree = next(tabC.get(), FamilyTreeActivity.class);
        assertEquals("周家", ((TextView) tree.findViewById(R.id.tv_title)).getText().toString());
        // As with a private tree, the parents card adds the user first when the family tree is
        // empty.
        addRelative(tree, R.id.iv_tree_parents, "周七", false);
        FamilyTreeView view = tree.findViewById(R.id.ftv_tree);
        waitFor(() -> view.getFamilyMember() != null);
        addRelative(tree, R.id.iv_tree_children, "周小七", false);
        waitFor(() -> view.getFamilyMember().getChildren().size() == 1);
        assertEquals("周小七", view.getFamilyMember().getChildren().get(0).getName());

        tap(rv.getChildAt(0).findViewById(R.id.iv_purview));
        MyPurviewActivity purview = next(tabC.get(), MyPurviewActivity.class);
        // A family genealogy starts as "仅家庭成员可见", so image_all is INVISIBLE until the all-friends
        // option is picked.
        assertEquals("仅家庭成员可见", ((TextView) purview.findViewById(R.id.tv_Jp_name)).getText().toString());
        waitFor(() -> purview.findViewById(R.id.image_all).getVisibility() == View.INVISIBLE);
        tap(purview.findViewById(R.id.ll_all));
        tap(purview.findViewById(R.id.tv_please));
        waitFor(purview::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        tap(rv.getChildAt(0).findViewById(R.id.iv_purview));
        MyPurviewActivity reopened = next(tabC.get(), MyPurviewActivity.class);
        // On reopening, image_all is VISIBLE and image_family INVISIBLE, which shows the saved
        // all-friends scope was loaded back.
        waitFor(() -> reopened.findViewById(R.id.image_family).getVisibility() == View.INVISIBLE
                && reopened.findViewById(R.id.image_all).getVisibility() == View.VISIBLE);

        BookListActivity book = Robolectric.buildActivity(BookListActivity.class).setup().get();
        tap(book.findViewById(R.id.lin_user_more));
        MyBookMoreActivity more = next(book, MyBookMoreActivity.class);
        // Both entries are tapped on the same MyBookMoreActivity, so each next() reads the intent
        // its own tap fired.
        tap(more.findViewById(R.id.lin_user_team_family));
        MyTeamLord lord = next(more, MyTeamLord.class);
        assertEquals("我的家庭", ((TextView) lord.findViewById(R.id.tv_title)).getText().toString());
        rows(lord.findViewById(R.id.rcv_message_list), R.id.rcv_message_list, R.id.tv_recent_name, "周家,吴家");
        // This entry lists the teams that are not families, here the one with extension "2".
        tap(more.findViewById(R.id.lin_user_famly));
        MyTeamLord groups = next(more, MyTeamLord.class);
        rows(groups.findViewById(R.id.rcv_message_list), R.id.rcv_message_list, R.id.tv_recent_name, "同学群");
    }

    /**
     * Checks that the family's cemetery list and the family list opened from a granted application
     * both show the team's name.
     */
    @Test
    public void familyCemeteriesAndGenealogiesBearTheFamilysName() throws Exception {
        String wei = token("13900000071");
        String[] han = me("13900000070", "韩十");
        String number = team("韩家", "1");
        call("POST", "/chatGroup/save", "number=" + number + "&name=韩家&type=1", han[1]);
        call("POST", "/cemetery/create", "number=" + number + "&name=韩祖父&birthday=1920-01-02", han[1]);
        // This request's answer is not read; it only runs before the application is made.
        call("GET", "/familyGenealogy/member/list?number=" + number, null, han[1]);
        call("POST", "/jurisdiction/apply", "accid=" + han[0] + "&type=1&reason=寻根问祖", wei);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tv_main_more));
        tapItem(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 9);
        MyFamilyTabActivity tombs = next(main, MyFamilyTabActivity.class);
        // Dialog item 9 opens the cemetery side of MyFamilyTabActivity, whose family fragment
        // names the cemetery group by the team's name.
        rows(fragment(tombs, MyJtTombFragment.class).getView(), R.id.rcy_message_list, R.id.tv_shy_name, "韩家");

        MySystemActitivy sys = Robolectric.buildActivity(MySystemActitivy.class).setup().get();
        rows(sys.findViewById(R.id.rcy_message_list), R.id.rcy_message_list, R.id.content_text, "申请查看家谱");
        tap(((RecyclerView) sys.findViewById(R.id.rcy_message_list)).getChildAt(0).findViewById(R.id.agree));
        MySystemFwActitivy fw = next(sys, MySystemFwActitivy.class);
        tap(fw.findViewById(R.id.tv_set_authority));
        MyFamilyTabActivity grant = next(fw, MyFamilyTabActivity.class);
        // Granting from the application opens the tab screen on its family genealogy fragment,
        // which lists the team.
        rows(fragment(grant, MyJtJpFragment.class).getView(), R.id.rcy_message_list, R.id.tv_recent_name, "韩家");
    }

    /**
     * Creates private cemetery entries through the form, checks the empty-name guard and the date
     * shown in the list, then makes one entry visible to strangers.
     */
    @Test
    public void privateCemeteriesAndWhoMaySeeThem() throws Exception {
        me("13900000050", "何八");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tv_main_more));
        tapItem(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 9);
        ActivityController<MyFamilyTabActivity> tabC = start(main, MyFamilyTabActivity.class);
        MyFamilyTabActivity tab = tabC.get();
        assertEquals("我的墓地", ((TextView) tab.findViewById(R.id.tv_title)).getText().toString());
        showTab(tab, 1);
        MySmTombFragment sm = fragment(tab, MySmTombFragment.class);
        // The first round has an empty name and must be refused by a toast; that form is left open
        // and the next round opens a new one.
        for (String name : new String[]{"", "何祖父", "何祖母"}) {
            tap(tab.findViewById(R.id.lin_menu_btn));
            popupItem(R.id.ll_add_two);
            NamelistAddActitivy add = next(tab, NamelistAddActitivy.class);
            ((EditText) add.findViewById(R.id.tdi_name)).setText(name);
            ((TextView) add.findViewById(R.id.tv_check_cs_time)).setText("1920-03-04");
            // The birth date is written straight into the TextView, so no date picker is involved.
            tap(add.findViewById(R.id.tv_Save));
            if (name.isEmpty()) {
                assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
            } else {
                waitFor(add::isFinishing);
            }
        }
        tabC.pause().resume();
        rows(sm.getView(), R.id.rcy_smgenealogy_list, R.id.tv_name, "何祖父,何祖母");
        // The stored "1920-03-04" is listed as "1920年03月04日" for both entries.
        rows(sm.getView(), R.id.rcy_smgenealogy_list, R.id.tv_Sp_time, "1920年03月04日,1920年03月04日");

        tap(((RecyclerView) sm.getView().findViewById(R.id.rcy_smgenealogy_list)).getChildAt(0).findViewById(R.id.iv_purview));
        MyPurviewActivity purview = next(tab, MyPurviewActivity.class);
        assertEquals("仅自己可见", ((TextView) purview.findViewById(R.id.tv_Jp_name)).getText().toString());
        // A new private cemetery starts as "仅自己可见"; picking ll_stranger and saving changes only
        // row 0.
        tap(purview.findViewById(R.id.ll_stranger));
        tap(purview.findViewById(R.id.tv_please));
        waitFor(purview::isFinishing);
        tabC.pause().resume();
        // After a pause and resume, row 0 reads stranger-visible while row 1 keeps "仅自己可见".
        rows(sm.getView(), R.id.rcy_smgenealogy_list, R.id.tv_type_name, "陌生人可见,仅自己可见");
    }
}
