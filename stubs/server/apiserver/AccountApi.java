// Stand-in for the app's backend server: account endpoints (captcha, login, sign-up, profile, password, phone, cancellation).
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;

public class AccountApi {
    private final Store st;

    private AccountApi(Store st) {
        this.st = st;
    }

    static void register(ApiServer s) {
        AccountApi a = new AccountApi(s.store);
        s.route("/user/inspect", a::inspect);
        s.route("/captcha/send", a::sendCaptcha);
        s.route("/login/captcha", a::loginCaptcha);
        s.route("/login/password", a::loginPassword);
        s.route("/user/register", r -> a.withUser(r, a::signUp));
        s.route("/user/password/set", r -> a.withUser(r, a::setPassword));
        s.route("/user/updatePassword", r -> a.withUser(r, a::changePassword));
        s.route("/user/updatePhone", r -> a.withUser(r, a::changePhone));
        s.route("/user/block", r -> a.withUser(r, a::cancel));
        s.route("/user/updatePerson", r -> a.withUser(r, a::updatePerson));
        s.route("/user/updateOrigin", r -> a.withUser(r, a::updateOrigin));
        s.route("/user/lastRecord", r -> a.withUser(r, a::lastRecord));
        s.route("/user/getUserInfo", a::userInfo);
        s.route("/", a::latestVersion);
        s.route("/static/html/privacy_policy.html", r -> page(r, "privacy_policy.html"));
        s.route("/static/html/user_agreement.html", r -> page(r, "user_agreement.html"));
    }

    /** The version-check library's request (SettingActivity asks it for the root of its URL): the latest version. */
    private Object latestVersion(Req r) {
        return ok(st.catalog.version);
    }

    /** The app's web pages (user agreement, privacy policy), kept in stubs/server/html under the project root. */
    private static Object page(Req r, String name) throws IOException {
        r.send(200, "text/html;charset=UTF-8", Files.readAllBytes(Paths.get("stubs/server/html", name)));
        return null;
    }

    interface UserEndpoint {
        Object handle(Req r, Store.User u);
    }

    /** Runs an endpoint for the account whose api-token header names a live session. */
    Object withUser(Req r, UserEndpoint e) {
        Store.User u = st.byToken.get(r.header("api-token"));
        return u == null ? fail("401", "登录已失效，请重新登录") : e.handle(r, u);
    }

    private static boolean isPhone(String p) {
        return p.matches("1\\d{10}");
    }

    private Object inspect(Req r) {
        String phone = r.p("phone");
        if (!isPhone(phone)) {
            return fail("400", "手机号格式错误");
        }
        Store.User u = st.byPhone.get(phone);
        JsonObject d = new JsonObject();
        d.addProperty("register", u != null);
        d.addProperty("hasPwd", u != null && !u.password.isEmpty());
        return ok(d);
    }

    /** verify=true asks for a code for a number that must already have an account. */
    private Object sendCaptcha(Req r) {
        String phone = r.p("phone");
        if (!isPhone(phone)) {
            return fail("400", "手机号格式错误");
        }
        if (st.isCancelled(phone)) {
            return fail("400", "该手机号已注销，30天内不能再次注册");
        }
        if (r.p("verify").equals("true") && !st.byPhone.containsKey(phone)) {
            return fail("400", "该手机号未注册");
        }
        JsonObject d = new JsonObject();
        d.addProperty("captcha", st.newCaptcha(phone));
        return ok(d);
    }

    /** Signs in with the code; a number without an account gets a new, incomplete one. */
    private Object loginCaptcha(Req r) {
        String phone = r.p("phone");
        if (st.isCancelled(phone)) {
            return fail("400", "该手机号已注销，30天内不能再次注册");
        }
        if (!isPhone(phone) || !st.useCaptcha(phone, r.p("captcha"))) {
            return fail("400", "验证码错误");
        }
        Store.User u = st.byPhone.get(phone);
        if (u == null) {
            u = st.create(phone);
        }
        st.signIn(u);
        return ok(login(u));
    }

    /** password is the MD5 hex the app makes of what was typed. */
    private Object loginPassword(Req r) {
        Store.User u = st.byPhone.get(r.p("phone"));
        if (u == null) {
            return fail("400", "手机号未注册");
        }
        if (u.password.isEmpty()) {
            return fail("400", "未设置密码，请使用验证码登录");
        }
        if (!u.password.equalsIgnoreCase(r.p("password"))) {
            return fail("400", "密码错误");
        }
        st.signIn(u);
        return ok(login(u));
    }

    /** Completes the profile of the signed-in account: nickname, sex, surname, region and the head image (form part "file"). */
    private Object signUp(Req r, Store.User u) {
        if (r.p("nickname").isEmpty()) {
            return fail("400", "请填写昵称");
        }
        Catalog.Area p = st.catalog.area(r.p("provinceSid"));
        Catalog.Area c = st.catalog.area(r.p("countrySid"));
        if (p == null || p.province != null || (c != null && c.province != p)) {
            return fail("400", "请选择所在地区");
        }
        Object bad = person(r, u);
        if (bad != null) {
            return bad;
        }
        u.person.addProperty("name", r.p("nickname"));
        u.person.addProperty("suffixName", r.p("nickname"));
        origin(u, p, c);
        record(u.lastRecord, "ancestralSurnameSid", u.surnameSid);
        record(u.lastRecord, "ancestralProvinceSid", p.sid);
        record(u.lastRecord, "ancestralCountrySid", c == null ? "" : c.sid);
        u.complete = true;
        return ok(login(u));
    }

    private Object setPassword(Req r, Store.User u) {
        if (r.p("password").isEmpty()) {
            return fail("400", "请输入密码");
        }
        u.password = r.p("password");
        JsonObject d = new JsonObject();
        d.addProperty("register", true);
        d.addProperty("hasPwd", true);
        return ok(d);
    }

    /** The app sends the old password under "oldPasswod". */
    private Object changePassword(Req r, Store.User u) {
        String old = r.params.containsKey("oldPasswod") ? r.p("oldPasswod") : r.p("oldPassword");
        if (u.password.isEmpty() || !u.password.equalsIgnoreCase(old)) {
            return fail("400", "旧密码错误");
        }
        if (r.p("newPassword").isEmpty()) {
            return fail("400", "请输入新密码");
        }
        u.password = r.p("newPassword");
        return ok(new JsonObject());
    }

    private Object changePhone(Req r, Store.User u) {
        String phone = r.p("phone");
        if (!isPhone(phone)) {
            return fail("400", "手机号格式错误");
        }
        Store.User other = st.byPhone.get(phone);
        if (other != null && other != u) {
            return fail("400", "该手机号已被其他用户绑定");
        }
        st.byPhone.remove(u.phone);
        u.phone = phone;
        u.person.addProperty("phone", phone);
        st.byPhone.put(phone, u);
        JsonObject d = new JsonObject();
        d.addProperty("phone", phone);
        return ok(d);
    }

    /** Deletes the account; its number is locked for 30 days. */
    private Object cancel(Req r, Store.User u) {
        st.byPhone.remove(u.phone);
        st.byToken.remove(u.apiToken);
        st.cancelled.put(u.phone, System.currentTimeMillis());
        return ok(new JsonObject());
    }

    /** Changes the fields sent non-empty: surnameSid, name (given name), nickname, sex (1/2), birthday, sign, avatar (URL) or form part "file". */
    private Object updatePerson(Req r, Store.User u) {
        Object bad = person(r, u);
        if (bad != null) {
            return bad;
        }
        if (!r.p("name").isEmpty()) {
            u.person.addProperty("suffixName", r.p("name"));
        }
        if (!r.p("nickname").isEmpty()) {
            u.person.addProperty("name", r.p("nickname"));
        }
        if (!r.p("sign").isEmpty()) {
            u.person.addProperty("sign", r.p("sign"));
        }
        if (!r.p("avatar").isEmpty()) {
            u.person.addProperty("avatar", r.p("avatar"));
        }
        return ok(login(u));
    }

    /** Fields shared by sign-up and profile edits: surname, sex, birthday, head image. */
    private Object person(Req r, Store.User u) {
        String sid = r.p("surnameSid");
        if (!sid.isEmpty() && st.catalog.surname(sid) == null) {
            return fail("400", "姓氏不存在");
        }
        if (!sid.isEmpty()) {
            u.surnameSid = sid;
        }
        String sex = r.p("sex");
        if (!sex.isEmpty()) {
            u.person.addProperty("sex", sex.equals("1") ? "男" : sex.equals("2") ? "女" : sex);
        }
        if (!r.p("birthday").isEmpty()) {
            u.person.addProperty("birthday", r.p("birthday"));
        }
        Req.Part f = r.files.get("file");
        if (f != null && f.bytes.length > 0) {
            u.person.addProperty("avatar", r.base() + "/" + st.save("avatar", f));
        }
        return null;
    }

    /** Moves the account's region; each account may do this editOriginTimes times. */
    private Object updateOrigin(Req r, Store.User u) {
        Catalog.Area p = st.catalog.area(r.p("provinceSid"));
        Catalog.Area c = st.catalog.area(r.p("countrySid"));
        if (p == null || p.province != null || (c != null && c.province != p)) {
            return fail("400", "地区不存在");
        }
        int left = Integer.parseInt(u.person.get("editOriginTimes").getAsString());
        if (left <= 0) {
            return fail("400", "所在地修改次数已用完");
        }
        origin(u, p, c);
        u.person.addProperty("editOriginTimes", String.valueOf(left - 1));
        return ok(login(u));
    }

    private static void origin(Store.User u, Catalog.Area p, Catalog.Area c) {
        u.person.addProperty("provinceSid", p.sid);
        u.person.addProperty("province", p.name);
        u.person.addProperty("countrySid", c == null ? "" : c.sid);
        u.person.addProperty("country", c == null ? "" : c.name);
    }

    /**
     * Saves the circles last looked at: any "...Sid" field and joyousCircleType. joyousAreaSid
     * names a province or a district and is kept as joyousProvinceSid/joyousCountrySid.
     */
    private Object lastRecord(Req r, Store.User u) {
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            String k = e.getKey();
            String v = e.getValue().trim();
            if (k.equals("joyousAreaSid")) {
                Catalog.Area a = st.catalog.area(v);
                if (a == null && !v.isEmpty() && !v.equals("0")) {
                    return fail("400", "地区不存在");
                }
                record(u.lastRecord, "joyousProvinceSid", a == null ? "" : a.province == null ? a.sid : a.province.sid);
                record(u.lastRecord, "joyousCountrySid", a == null || a.province == null ? "" : a.sid);
            } else if (k.endsWith("Sid") || k.equals("joyousCircleType")) {
                record(u.lastRecord, k, v);
                if (k.equals("joyousSceneSid")) {
                    FeedApi.sceneRecord(st.catalog, u.lastRecord, v);
                }
            }
        }
        return ok(login(u));
    }

    /** Sets a record field ("" removes it) and, for surname/province/district sids, the matching "...Text". */
    private void record(JsonObject rec, String k, String v) {
        String text = null;
        if (k.endsWith("SurnameSid")) {
            String[] s = st.catalog.surname(v);
            text = s == null ? "" : s[1];
        } else if (k.endsWith("ProvinceSid") || k.endsWith("CountrySid")) {
            Catalog.Area a = st.catalog.area(v);
            text = a == null ? "" : a.name;
        }
        boolean keep = k.startsWith("ancestral");
        if (v.isEmpty() && !keep) {
            rec.remove(k);
        } else {
            rec.addProperty(k, v);
        }
        if (text != null) {
            String tk = k.substring(0, k.length() - 3) + "Text";
            if (text.isEmpty() && !keep) {
                rec.remove(tk);
            } else {
                rec.addProperty(tk, text);
            }
        }
    }

    /** Public profile of the account with that IM id, as a one-element list. */
    private Object userInfo(Req r) {
        Store.User u = st.byAccid(r.p("wangyicloudAccid"));
        if (u == null) {
            return fail("400", "用户不存在");
        }
        Store.User me = st.byToken.get(r.header("api-token"));
        JsonObject o = new JsonObject();
        o.addProperty("memberSid", 0);
        for (String k : new String[]{"name", "avatar", "birthday", "province", "country", "sex"}) {
            o.add(k, u.person.get(k));
        }
        o.addProperty("wangyicloudAccid", u.accid);
        o.addProperty("self", u == me);
        JsonArray a = new JsonArray();
        a.add(o);
        return ok(a);
    }

    /** The login answer (bean BeanYzmLogin.data), also returned by every profile change. */
    private JsonObject login(Store.User u) {
        JsonObject user = new JsonObject();
        JsonObject im = new JsonObject();
        im.addProperty("accid", u.accid);
        im.addProperty("token", u.imToken);
        user.add("wangyicloud", im);
        user.add("person", u.person.deepCopy());
        String[] s = st.catalog.surname(u.surnameSid);
        JsonObject sn = new JsonObject();
        sn.addProperty("sid", s == null ? 0 : Integer.parseInt(s[0]));
        sn.addProperty("prefixName", s == null ? "" : s[1]);
        sn.addProperty("baiduLink", s == null ? "" : "https://baike.baidu.com/item/" + s[1] + "姓");
        user.add("surname", sn);
        user.add("lastRecord", u.lastRecord.deepCopy());
        user.add("dynamic", u.dynamic.deepCopy());
        user.addProperty("cemeteryQuantity", "0");
        JsonObject d = new JsonObject();
        d.addProperty("apiToken", u.apiToken);
        d.addProperty("userToken", u.userToken);
        d.addProperty("complete", u.complete);
        d.add("user", user);
        return d;
    }
}
