/*
 * Drives the app's account screens end to end under Robolectric against a local API server. It
 * covers captcha sign-up and login, password login, logout, password change and reset, phone
 * change, account cancellation, settings, profile editing and the privacy dialog. Tests tap views,
 * use until() to run the main looper until the server has answered, and use next() to build
 * whichever activity the previous one started. account() creates accounts directly on the server,
 * and storeLogin plants a cached login so that a fresh SplashActivity goes straight to
 * MainActivity. later() runs before each test and between repeated taps on the same view, because
 * ButtonUtils drops a second tap within a second.
 */
package com.norsaren.apple.bloodline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norsaren.apple.bloodline.activity.LastAreaActivity;
import com.norsaren.apple.bloodline.activity.LastNameActivity;
import com.norsaren.apple.bloodline.activity.LastUserActivity;
import com.norsaren.apple.bloodline.activity.LoginPassWordAcitivity;
import com.norsaren.apple.bloodline.activity.LoginPhoneCode;
import com.norsaren.apple.bloodline.activity.LoginRegisteAcitivity;
import com.norsaren.apple.bloodline.activity.LoginRegisteAcitivitys;
import com.norsaren.apple.bloodline.activity.ModifyPassActivity;
import com.norsaren.apple.bloodline.activity.MySafetyActitivy;
import com.norsaren.apple.bloodline.activity.MySetupActitivy;
import com.norsaren.apple.bloodline.activity.SettingActivity;
import com.norsaren.apple.bloodline.activity.URLDetailActivity;
import com.norsaren.apple.bloodline.activity.UserInfoActivity;
import com.norsaren.apple.bloodline.activity.UserSettingActivity;
import com.norsaren.apple.bloodline.bean.BeanYzmLogin;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.shared.UserPreferences;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.MD5Utils;
import com.norsaren.apple.bloodline.utils.a_z.ContactSortModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

public class AccountTest extends ServerTest {
    /**
     * The ACache key under which the app keeps the login answer. Tests both plant and read the
     * cached JSON through it.
     */
    private static final String LOGIN = "https://api.vspfire.com/login/token";

    @Test
    public void signUpWithCaptchaAndNewProfileThenLaterStartsSkipToMain() throws Exception {
        String phone = "13900000001";
        // With no stored login, a fresh start lands on the captcha login screen.
        LoginRegisteAcitivity login = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), LoginRegisteAcitivity.class);
        type(login, R.id.edit_phone, phone);
        tap(login, R.id.tv_go);
        // Tapping go brings up an AlertDialog. Its positive button must be pressed before the code
        // pad panel becomes visible.
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        until(() -> login.findViewById(R.id.relative_vertion).getVisibility() == View.VISIBLE);
        // ApiServer.captcha gives the code the server issued for this number, as an SMS would
        // deliver it.
        enterCode(login, ApiServer.captcha(phone));
        tap(login, R.id.tv_login);

        LoginPassWordAcitivity pass = next(login, LoginPassWordAcitivity.class);
        type(pass, R.id.edit_password, "abc123");
        type(pass, R.id.edit_password_again, "abc124");
        tap(pass, R.id.but_set_password);
        // Mismatched passwords are refused with a toast, and the screen stays open.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // Without this, the second tap on the same button would fall within a second of the first
        // and be dropped.
        later();
        type(pass, R.id.edit_password_again, "abc123");
        tap(pass, R.id.but_set_password);

        LastNameActivity names = next(pass, LastNameActivity.class);
        // The surname grid fills from a server answer, so the test waits until a row showing 李 has
        // been laid out.
        until(() -> find(names.findViewById(R.id.rv_xs_all), "李") != null);
        click(find(names.findViewById(R.id.rv_xs_all), "李"));
        LastUserActivity user = next(names, LastUserActivity.class);
        assertEquals("李", ((TextView) user.findViewById(R.id.tv_user_xing)).getText().toString());
        type(user, R.id.edi_name, "小明");
        tap(user, R.id.ll_sex_man);
        tap(user, R.id.but_xyb);

        LastAreaActivity area = next(user, LastAreaActivity.class);
        until(() -> find(area.findViewById(R.id.rv_xs_all), "北京市") != null);
        click(find(area.findViewById(R.id.rv_xs_all), "北京市"));
        ListView districts = area.findViewById(R.id.lv_contact);
        // Waits until the district list has loaded more than two rows, then taps the row named
        // 朝阳区.
        until(() -> districts.getAdapter() != null && districts.getAdapter().getCount() > 2);
        for (int i = 0; i < districts.getAdapter().getCount(); i++) {
            if (((ContactSortModel) districts.getAdapter().getItem(i)).getName().equals("朝阳区")) {
                tapItem(districts, i);
            }
        }
        next(area, MainActivity.class);

        // The cached login answer is parsed to check that the server now reports the profile
        // complete with the chosen surname, name and district.
        BeanYzmLogin.DataBean data = Json.toObject(ACache.get(App.getContext()).getAsString(LOGIN), BeanYzmLogin.class).getData();
        assertTrue(data.isComplete());
        assertEquals("李", data.getUser().getSurname().getPrefixName());
        assertEquals("小明", data.getUser().getPerson().getName());
        assertEquals("朝阳区", data.getUser().getPerson().getCountry());
        // hasPwd true shows that the password set during sign-up reached the server.
        assertTrue(call("GET", "/user/inspect?phone=" + phone, null, null).contains("\"hasPwd\":true"));
        // A second start finds the stored login and goes straight to the main screen.
        next(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
    }

    @Test
    public void captchaLoginRefusesAWrongCodeAndEnters() throws Exception {
        String phone = "13900000002";
        account(phone, "");
        LoginRegisteAcitivity login = Robolectric.buildActivity(LoginRegisteAcitivity.class,
                new Intent().putExtra("mark_Login", "2")).setup().get();
        tap(login, R.id.tv_go);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edit_phone, phone);
        later();
        tap(login, R.id.tv_go);
        until(() -> login.findViewById(R.id.relative_vertion).getVisibility() == View.VISIBLE);
        String code = ApiServer.captcha(phone);
        // Replaces the first digit with the next one, wrapping 9 to 0, so exactly one digit is
        // wrong. For example, "4821" becomes "5821".
        enterCode(login, (char) ('0' + (code.charAt(0) - '0' + 1) % 10) + code.substring(1));
        tap(login, R.id.tv_login);
        // The rejection appears as a dialog, and no screen is started.
        assertEquals("验证码错误", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.titleView)).getText().toString());
        assertTrue(shadowOf(login).peekNextStartedActivity() == null);
        later();
        enterCode(login, code);
        tap(login, R.id.tv_login);
        next(login, MainActivity.class);
        assertEquals(phone, AppValue.UserPhone);
    }

    @Test
    public void logOutFromSettingsThenANewStartOpensTheLoginAndAPasswordLoginEnters() throws Exception {
        // Account ...03 is the logged-in one, while ...04 exists only on the server.
        storeLogin(account("13900000003", "abc123"), "13900000003");
        account("13900000004", "xyz789");
        MainActivity main = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
        // Item 1 of the more menu opens settings.
        SettingActivity setting = openMore(main, 1, SettingActivity.class);
        tap(setting, R.id.lin_tcLogin);
        LoginRegisteAcitivitys login = next(setting, LoginRegisteAcitivitys.class);
        // After logout, a fresh start opens the captcha login, which shows the stored login was
        // cleared. The test then carries on with the password login screen from the logout.
        next(Robolectric.buildActivity(SplashActivity.class).setup().get(), LoginRegisteAcitivity.class);
        type(login, R.id.edit_phone, "13900000004");
        type(login, R.id.edit_password, "xyz788");
        tap(login, R.id.but_login);
        // Waits for the error dialog whose tv_name reads 密码错误.
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.titleView) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_name)).getText().toString().equals("密码错误"));
        later();
        type(login, R.id.edit_password, "xyz789");
        tap(login, R.id.but_login);
        next(login, MainActivity.class);
        BeanYzmLogin stored = Json.toObject(ACache.get(App.getContext()).getAsString(LOGIN), BeanYzmLogin.class);
        // The cache now holds the second account's login answer in place of the first.
        assertEquals("13900000004", stored.getData().getUser().getPerson().getPhone());
    }

    @Test
    public void changePassword() throws Exception {
        storeLogin(account("13900000005", "abc123"), "13900000005");
        MainActivity main = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
        SettingActivity setting = openMore(main, 1, SettingActivity.class);
        tap(setting, R.id.ll_user_Safety);
        MySafetyActitivy safety = next(setting, MySafetyActitivy.class);
        assertEquals("修改密码", ((TextView) safety.findViewById(R.id.tv_pass_name)).getText().toString());
        tap(safety, R.id.lin_modify);
        ModifyPassActivity modify = next(safety, ModifyPassActivity.class);
        type(modify, R.id.edit_password, "abc124");
        type(modify, R.id.edit_new_password, "new456");
        tap(modify, R.id.but_up_password);
        // A wrong old password is refused with a toast, and the screen stays open.
        until(() -> "旧密码错误".equals(ShadowToast.getTextOfLatestToast()));
        later();
        type(modify, R.id.edit_password, "abc123");
        tap(modify, R.id.but_up_password);
        until(modify::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Checks on the server directly that only the new password logs in now.
        assertTrue(passwordLogin("13900000005", "new456"));
        assertFalse(passwordLogin("13900000005", "abc123"));
    }

    @Test
    public void settingsCheckTheVersionClearTheCacheAndSetNotifications() throws Exception {
        storeLogin(account("13900000006", ""), "13900000006");
        // The server reports 1.0 as the latest version, so an equal appVersion gives the
        // up-to-date toast, and 0.9 gives the new-version dialog.
        AppValue.appVersion = "1.0";
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("V1.0", ((TextView) setting.findViewById(R.id.tv_user_xx)).getText().toString());
        tap(setting, R.id.ll_bb_Update);
        until(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        AppValue.appVersion = "0.9";
        later();
        tap(setting, R.id.ll_bb_Update);
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_bb) != null);
        assertEquals("V1.0发现新版本", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_bb)).getText().toString());

        // A 100-byte file in the cache directory must be gone after the clear-cache dialog is
        // confirmed.
        File cached = new File(setting.getCacheDir(), "img.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[100]);
        }
        tap(setting, R.id.ll_clear_cache);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.positiveView));
        assertFalse(cached.exists());

        tap(setting, R.id.ll_p2p_setup);
        MySetupActitivy setup = next(setting, MySetupActitivy.class);
        boolean ring = UserPreferences.getRingToggle();
        tap(setup, R.id.switch_1);
        ShadowLooper.idleMainLooper(); // the switch's click runs once the touch is released
        // One tap flips both the ring preference and the ring flag of the status config.
        assertEquals(!ring, UserPreferences.getRingToggle());
        assertEquals(!ring, UserPreferences.getStatusConfig().ring);
    }

    @Test
    public void changePhoneThenResetPasswordThenCancelTheAccount() throws Exception {
        storeLogin(account("13900000007", ""), "13900000007");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(setting, R.id.ll_user_Safety);
        MySafetyActitivy safety = next(setting, MySafetyActitivy.class);
        assertEquals("13900000007", ((TextView) safety.findViewById(R.id.tv_user_phone)).getText().toString());
        tap(safety, R.id.lin_Up_phone);
        LoginPhoneCode change = next(safety, LoginPhoneCode.class);
        assertEquals("13900000007", ((EditText) change.findViewById(R.id.edit_phone)).getText().toString());
        // A one-digit code submitted before any code was requested leaves the phone field
        // unchanged.
        type(change, R.id.edit_code, "1");
        tap(change, R.id.but_send);
        assertEquals("13900000007", ((EditText) change.findViewById(R.id.edit_phone)).getText().toString());
        later();
        // The current number is verified first; only then can a new number be typed and verified.
        sendCode(change, "13900000007");
        type(change, R.id.edit_phone, "13900000008");
        later();
        sendCode(change, "13900000008");
        until(() -> shadowOf(change).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        assertEquals("手机号更改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000008", AppValue.UserPhone);
        // The old number is no longer registered on the server.
        assertTrue(call("GET", "/user/inspect?phone=13900000007", null, null).contains("\"register\":false"));
        // A restart shows the new number, so it was stored and not only held in memory.
        MainActivity main = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
        SettingActivity again = openMore(main, 1, SettingActivity.class);
        tap(again, R.id.ll_user_Safety);
        assertEquals("13900000008", text(next(again, MySafetyActitivy.class), R.id.tv_user_phone));

        // Back on the safety screen that is still open, forgot password sends its code to the new
        // number.
        tap(safety, R.id.lin_Wj_modify);
        LoginPhoneCode forgot = next(safety, LoginPhoneCode.class);
        sendCode(forgot, "13900000008");
        LoginPassWordAcitivity pass = next(forgot, LoginPassWordAcitivity.class);
        assertEquals("设置新密码", ((TextView) pass.findViewById(R.id.tv_title)).getText().toString());
        type(pass, R.id.edit_password, "pwd321");
        type(pass, R.id.edit_password_again, "pwd321");
        tap(pass, R.id.but_set_password);
        until(pass::isFinishing);
        assertTrue(passwordLogin("13900000008", "pwd321"));

        // Another account is stored as the login so that the cancellation applies to it.
        storeLogin(account("13900000009", ""), "13900000009");
        tap(safety, R.id.ll_p2p_logout);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.positiveView));
        until(() -> "账号已注销".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(call("GET", "/user/inspect?phone=13900000009", null, null).contains("\"register\":false"));
        // A cancelled number is refused a new registration code.
        assertTrue(call("GET", "/captcha/send?phone=13900000009&verify=false", null, null).contains("30天内不能再次注册"));
        // A restart opens the login screen, since cancellation removed the stored login.
        next(Robolectric.buildActivity(SplashActivity.class).setup().get(), LoginRegisteAcitivity.class);
    }

    @Test
    public void forgotPasswordOnTheLoginScreenResetsThePasswordOfTheNumberWhoseCodeWasEntered() throws Exception {
        storeLogin(account("13900000011", "abc123"), "13900000011");
        account("13900000012", "xyz789");
        MainActivity main = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
        SettingActivity setting = openMore(main, 1, SettingActivity.class);
        tap(setting, R.id.lin_tcLogin);
        LoginRegisteAcitivitys login = next(setting, LoginRegisteAcitivitys.class);
        assertEquals("忘记密码", text(login, R.id.tv_registered));
        tap(login, R.id.tv_registered);
        LoginPhoneCode forgot = next(login, LoginPhoneCode.class);
        type(forgot, R.id.edit_phone, "13900000012");
        String code = askCode(forgot, "13900000012");
        // Same one-digit change as in the captcha login test, so the code is wrong in exactly one
        // place.
        type(forgot, R.id.edit_code, (char) ('0' + (code.charAt(0) - '0' + 1) % 10) + code.substring(1));
        tap(forgot, R.id.but_send);
        // The wrong code is only checked once the new password is submitted on the next screen.
        LoginPassWordAcitivity wrong = next(forgot, LoginPassWordAcitivity.class);
        type(wrong, R.id.edit_password, "new456");
        type(wrong, R.id.edit_password_again, "new456");
        tap(wrong, R.id.but_set_password);
        until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The failed reset left the server password unchanged.
        assertFalse(passwordLogin("13900000012", "new456"));
        // Back returns to the code screen, where the right code is typed.
        tap(wrong, R.id.telaet_fh);
        type(forgot, R.id.edit_code, code);
        later();
        tap(forgot, R.id.but_send);
        LoginPassWordAcitivity pass = next(forgot, LoginPassWordAcitivity.class);
        type(pass, R.id.edit_password, "new456");
        type(pass, R.id.edit_password_again, "new456");
        tap(pass, R.id.but_set_password);
        until(pass::isFinishing);
        assertTrue(passwordLogin("13900000012", "new456"));
        // Resetting account ...12 leaves the logged-in account ...11 and its password untouched.
        assertTrue(passwordLogin("13900000011", "abc123"));
    }

    @Test
    public void viewAndEditTheProfile() throws Exception {
        storeLogin(account("13900000010", "abc123"), "13900000010");
        MainActivity main = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
        tap(main, R.id.tv_main_more);
        // Item 0 of the more menu opens the user info screen.
        tapItem(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 0);
        Intent infoIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), infoIntent.getComponent().getClassName());
        // The controller is kept so that pause and resume can reload the profile later.
        ActivityController<UserInfoActivity> ctl = Robolectric.buildActivity(UserInfoActivity.class, infoIntent).setup();
        UserInfoActivity info = ctl.get();
        // account() gave this number the nickname 昵称10, because substring(9) of an 11-digit number
        // keeps its last two digits.
        assertEquals("昵称10", text(info, R.id.tv_team_TeamNick));
        assertEquals("王昵称10", text(info, R.id.tv_team_xing));
        assertEquals("北京市  东城区", text(info, R.id.tv_recent_address));

        tap(info, R.id.ll_updata_name);
        UserSettingActivity nick = next(info, UserSettingActivity.class);
        type(nick, R.id.edit_team_name, "阿明");
        tap(nick, R.id.tv_please);
        until(nick::isFinishing);

        tap(info, R.id.ll_updata_xing);
        UserSettingActivity name = next(info, UserSettingActivity.class);
        tap(name, R.id.tv_user_xing);
        // The surname picker is started for a result, so it is built from that intent and its
        // result is handed back by hand.
        Intent pick = shadowOf(name).getNextStartedActivityForResult().intent;
        LastNameActivity names = Robolectric.buildActivity(LastNameActivity.class, pick).setup().get();
        until(() -> find(names.findViewById(R.id.rv_xs_all), "张") != null);
        click(find(names.findViewById(R.id.rv_xs_all), "张"));
        shadowOf(name).receiveResult(pick, shadowOf(names).getResultCode(), shadowOf(names).getResultIntent());
        type(name, R.id.edit_team_name, "大明");
        tap(name, R.id.tv_please);
        until(name::isFinishing);

        tap(info, R.id.ll_check_sex);
        // Item 1 of the sex dialog is 女.
        tapItem(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 1);
        until(() -> text(info, R.id.tv_user_sex).equals("女"));
        // Pausing and resuming makes the screen show the edited nickname and name.
        ctl.pause().resume();
        assertEquals("阿明", text(info, R.id.tv_team_TeamNick));
        assertEquals("张大明", text(info, R.id.tv_team_xing));
        // The server's login answer confirms that the name and sex were saved there.
        JsonObject person = JsonParser.parseString(passwordLoginAnswer("13900000010", "abc123"))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonObject("user").getAsJsonObject("person");
        assertEquals("阿明", person.get("name").getAsString());
        assertEquals("女", person.get("sex").getAsString());
    }

    @Test
    public void privacyDialogOpensThePolicyPage() throws Exception {
        LoginRegisteAcitivity login = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), LoginRegisteAcitivity.class);
        // The privacy dialog is the one shown on first start.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog.findViewById(R.id.tv_cont_but);
        Spanned s = (Spanned) text.getText();
        // Clicks the span whose text is the policy title, as a tap on that link would.
        for (ClickableSpan span : s.getSpans(0, s.length(), ClickableSpan.class)) {
            if (s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString().equals("《隐私政策声明》")) {
                span.onClick(text);
            }
        }
        URLDetailActivity page = next(login, URLDetailActivity.class);
        assertEquals("隐私政策", text(page, R.id.tv_title));
        ViewGroup frame = page.findViewById(R.id.article_detail_web_view);
        // The web view is the first child of the frame.
        String url = shadowOf((WebView) frame.getChildAt(0)).getLastLoadedUrl();
        assertEquals(server.url() + "/static/html/privacy_policy.html", url);
        assertTrue(call("GET", "/static/html/privacy_policy.html", null, null).contains("<h3>隐私政策</h3>"));
        // Confirming closes the dialog.
        tap(dialog.findViewById(R.id.tv_confirm));
        assertFalse(dialog.isShowing());
    }

    /** An account made on the server as another device would: signed up, password (when given) and profile set. */
    private static String account(String phone, String password) throws Exception {
        // The apiToken in the answer of login(phone) authorizes the calls below.
        String token = JsonParser.parseString(login(phone)).getAsJsonObject().getAsJsonObject("data").get("apiToken").getAsString();
        if (!password.isEmpty()) {
            // The password goes as MD5, the form used for it in every password request here.
            call("POST", "/user/password/set", "password=" + MD5Utils.md5Encrypt(password), token);
        }
        // The register answer is returned so storeLogin can cache it like a real login answer.
        return call("POST", "/user/register", "nickname=昵称" + phone.substring(9) + "&sex=1&surnameSid=1&provinceSid=11&countrySid=1101", token);
    }

    private static void storeLogin(String json, String phone) {
        // 31104000 seconds is 360 days, long enough that the stored login never expires during a
        // test.
        ACache.get(App.getContext()).put(LOGIN, json, 31104000);
        ACache.get(App.getContext()).put("UserPhone", phone, 31104000);
        // Sets the in-memory phone as well as the cache.
        AppValue.UserPhone = phone;
    }

    private static String passwordLoginAnswer(String phone, String password) throws Exception {
        return call("POST", "/login/password", "phone=" + phone + "&password=" + MD5Utils.md5Encrypt(password), null);
    }

    private static boolean passwordLogin(String phone, String password) throws Exception {
        // Success is read from "state":true in the raw JSON answer.
        return passwordLoginAnswer(phone, password).contains("\"state\":true");
    }

    /** LoginPhoneCode: asks for the code, types what the phone received and submits. */
    private static void sendCode(LoginPhoneCode a, String phone) throws Exception {
        type(a, R.id.edit_code, askCode(a, phone));
        tap(a, R.id.but_send);
    }

    /** LoginPhoneCode: asks for the code and returns what the phone received. */
    private static String askCode(LoginPhoneCode a, String phone) throws Exception {
        // The previous code is kept so that the wait ends only on a new code, not on one left from
        // an earlier request.
        String before = ApiServer.captcha(phone);
        tap(a, R.id.tv_code_obtain);
        until(() -> ApiServer.captcha(phone) != null && !ApiServer.captcha(phone).equals(before));
        return ApiServer.captcha(phone);
    }

    private static <T extends Activity> T openMore(MainActivity main, int item, Class<T> cls) throws Exception {
        tap(main, R.id.tv_main_more);
        tapItem(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), item);
        return next(main, cls);
    }

    /** Types the code on the number pad (keys 0-8 are 1-9, key 10 is 0). */
    private static void enterCode(LoginRegisteAcitivity a, String code) {
        GridView pad = a.findViewById(R.id.numbers_gridView);
        for (char c : code.toCharArray()) {
            // Digits '1'-'9' map to keys 0-8 and '0' maps to key 10. For example, "305" taps keys
            // 2, 10 and 4.
            int key = c == '0' ? 10 : c - '1';
            tapItem(pad, key);
        }
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The activity `from` started, checked and built. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        // Some screens start the next one only after a server answer, so the test waits for the
        // start.
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        // Set up as a real start, so onCreate runs with the same intent and extras.
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /** A view showing the text inside a list, as the screen has laid it out. */
    private static View find(View root, String s) {
        // Idling first lets pending layout run, so list rows exist before they are searched.
        ShadowLooper.idleMainLooper();
        return textView(root, s);
    }

    private static void click(View v) {
        // Climbs to the nearest ancestor with a click listener, the row that a real touch on the
        // text would reach.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        tap(v);
    }

    private static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** Forgets the last tap, as if a second had passed: ButtonUtils drops a repeated tap on the same view within a second. */
    @Before
    public void later() {
        // Records a tap on no real view, so the next tap on any real view is not taken as a
        // repeat.
        ButtonUtils.isFastDoubleClick(View.NO_ID);
    }

    /** Runs the main looper, its clock moving on, until the condition holds (the app's requests answer on it). */
    private static void until(Callable<Boolean> c) throws Exception {
        // Gives up after 15 seconds of wall-clock time.
        long end = System.currentTimeMillis() + 15000;
        while (!c.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // The sleep lets server and network threads deliver their answers. idleFor then moves
            // the looper clock on 100ms, so delayed posts run as well.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
