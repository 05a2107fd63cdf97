// Stand-in for the app's backend server: contacts, people, search, reports and system messages.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;

public class ContactsApi {
    /** Rows per section of the search of everything; more is set when a section has further rows. */
    private static final int SECTION = 3;

    private final Store st;
    /** accid -> phone numbers of that user's address book, as last matched. */
    private final Map<String, Set<String>> contacts = new HashMap<>();
    /** Reports received: reporter, reported accid, text, screenshot link. */
    private final List<JsonObject> reports = new ArrayList<>();
    private FeedApi feed;

    private ContactsApi(Store st) {
        this.st = st;
    }

    static void register(ApiServer s) {
        ContactsApi a = new ContactsApi(s.store);
        a.feed = s.feed;
        s.route("/user/deleteBuddy", r -> a.withUser(r, a::deleteBuddy));
        s.route("/user/clansmen", r -> a.withUser(r, a::clansmen));
        s.route("/user/recommend", r -> a.withUser(r, a::recommend));
        s.route("/user/match", r -> a.withUser(r, a::match));
        s.route("/user/query", r -> a.withUser(r, a::query));
        s.route("/overall/search", r -> a.withUser(r, a::search));
        s.route("/reportRecord/save", r -> a.withUser(r, a::report));
    }

    interface UserEndpoint {
        Object handle(Req r, Store.User u);
    }

    private Object withUser(Req r, UserEndpoint e) {
        Store.User u = st.byToken.get(r.header("api-token"));
        return u == null ? fail("401", "登录已失效，请重新登录") : e.handle(r, u);
    }

    private Set<String> buddies(Store.User u) {
        return st.buddies.computeIfAbsent(u.accid, k -> new LinkedHashSet<>());
    }

    private static int size(Req r, int def) {
        return r.p("size").matches("\\d+") ? Integer.parseInt(r.p("size")) : def;
    }

    /** Every account, in sign-up order. */
    private List<Store.User> all() {
        List<Store.User> l = new ArrayList<>(st.byPhone.values());
        l.sort(Comparator.comparingInt(b -> Integer.parseInt(b.accid.substring(2))));
        return l;
    }

    private static JsonObject row(Store.User b) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"name", "avatar", "birthday", "province", "country", "sex"}) {
            o.add(k, b.person.get(k));
        }
        o.addProperty("wangyicloudAccid", b.accid);
        o.addProperty("telUser", "");
        return o;
    }

    private JsonArray rows(List<Store.User> users, int size) {
        JsonArray a = new JsonArray();
        for (Store.User b : users) {
            if (a.size() < size) {
                a.add(row(b));
            }
        }
        return a;
    }

    private List<Store.User> buddyUsers(Store.User u) {
        List<Store.User> l = new ArrayList<>();
        for (String accid : buddies(u)) {
            Store.User b = st.byAccid(accid);
            if (b != null) {
                l.add(b);
            }
        }
        return l;
    }

    private JsonObject quantity(Store.User u) {
        u.person.addProperty("buddyQuantity", String.valueOf(buddies(u).size()));
        JsonObject d = new JsonObject();
        d.addProperty("buddyQuantity", String.valueOf(buddies(u).size()));
        return d;
    }

    /** Ends the friendship on both sides; answers the caller's remaining buddy count. */
    private Object deleteBuddy(Req r, Store.User u) {
        Store.User b = st.byAccid(r.p("wangyicloudAccid"));
        if (b == null || !buddies(u).remove(b.accid)) {
            return fail("400", "对方不是你的好友");
        }
        buddies(b).remove(u.accid);
        quantity(b);
        return ok(quantity(u));
    }

    private boolean sameSurname(Store.User u, Store.User b) {
        return !u.surnameSid.isEmpty() && u.surnameSid.equals(b.surnameSid);
    }

    /** My clansmen: buddies of my surname. */
    private Object clansmen(Req r, Store.User u) {
        List<Store.User> l = new ArrayList<>();
        for (Store.User b : buddyUsers(u)) {
            if (sameSurname(u, b)) {
                l.add(b);
            }
        }
        return ok(rows(l, size(r, 20)));
    }

    /**
     * Users who are not buddies yet. type 1 (friends): people in my address book (telUser is their
     * number there), then buddies of my buddies; type 2 (clansmen): people of my surname.
     */
    private Object recommend(Req r, Store.User u) {
        Set<Store.User> l = new LinkedHashSet<>();
        if (r.p("type").equals("2")) {
            for (Store.User b : all()) {
                if (sameSurname(u, b)) {
                    l.add(b);
                }
            }
        } else {
            for (String phone : contacts.getOrDefault(u.accid, new LinkedHashSet<>())) {
                if (st.byPhone.containsKey(phone)) {
                    l.add(st.byPhone.get(phone));
                }
            }
            for (Store.User b : buddyUsers(u)) {
                l.addAll(buddyUsers(b));
            }
        }
        JsonArray a = new JsonArray();
        for (Store.User b : l) {
            if (b != u && !buddies(u).contains(b.accid) && a.size() < size(r, 10)) {
                JsonObject o = row(b);
                if (contacts.getOrDefault(u.accid, new LinkedHashSet<>()).contains(b.phone)) {
                    o.addProperty("telUser", b.phone);
                }
                a.add(o);
            }
        }
        return ok(a);
    }

    /** Keeps the caller's address book (comma-separated phones) and answers the numbers that have an account. */
    private Object match(Req r, Store.User u) {
        Set<String> phones = new LinkedHashSet<>();
        JsonArray a = new JsonArray();
        for (String p : r.p("phones").split(",")) {
            p = p.trim();
            if (!p.isEmpty() && phones.add(p) && st.byPhone.containsKey(p)) {
                JsonObject o = new JsonObject();
                o.addProperty("phone", p);
                o.addProperty("wangyicloudAccid", st.byPhone.get(p).accid);
                a.add(o);
            }
        }
        contacts.put(u.accid, phones);
        return ok(a);
    }

    private static boolean matches(Store.User b, String keyword) {
        String k = keyword.trim();
        return !k.isEmpty() && (b.person.get("name").getAsString().contains(k)
                || b.person.get("suffixName").getAsString().contains(k) || (k.matches("\\d{4,}") && b.phone.contains(k)));
    }

    private List<Store.User> found(Iterable<Store.User> from, String keyword) {
        List<Store.User> l = new ArrayList<>();
        for (Store.User b : from) {
            if (b.complete && matches(b, keyword)) {
                l.add(b);
            }
        }
        return l;
    }

    /** Relatives by name or by (part of) phone number. */
    private Object query(Req r, Store.User u) {
        if (r.p("name").isEmpty()) {
            return fail("400", "请输入姓名或手机号");
        }
        JsonObject d = new JsonObject();
        d.add("users", rows(found(all(), r.p("name")), Integer.MAX_VALUE));
        return ok(d);
    }

    /** People of my province (and district, when I have one). */
    private List<Store.User> villagers(Store.User u) {
        List<Store.User> l = new ArrayList<>();
        String p = u.person.get("provinceSid").getAsString(), c = u.person.get("countrySid").getAsString();
        for (Store.User b : all()) {
            if (b != u && !p.isEmpty() && p.equals(b.person.get("provinceSid").getAsString())
                    && (c.isEmpty() || c.equals(b.person.get("countrySid").getAsString()))) {
                l.add(b);
            }
        }
        return l;
    }

    /**
     * type lists the categories: 1 my buddies, 2 all users, 3 joyous events (kept by the feed), 4 people
     * from my area. One category answers every row as "record"; several answer each as a short section.
     */
    private Object search(Req r, Store.User u) {
        List<String> types = Arrays.asList(r.p("type").split(","));
        String k = r.p("keyword");
        List<Store.User> others = all();
        others.remove(u);
        List<List<JsonObject>> found = new ArrayList<>();
        found.add(types.contains("1") ? objs(found(buddyUsers(u), k)) : new ArrayList<>());
        found.add(types.contains("2") ? objs(found(others, k)) : new ArrayList<>());
        found.add(types.contains("3") ? feed.search(k) : new ArrayList<>());
        found.add(types.contains("4") ? objs(found(villagers(u), k)) : new ArrayList<>());
        JsonObject d = new JsonObject();
        if (types.size() == 1) {
            int i = Integer.parseInt(types.get(0).matches("[1-4]") ? types.get(0) : "3") - 1;
            d.add("record", first(found.get(i), Integer.MAX_VALUE));
            return ok(d);
        }
        String[] names = {"buddyArr", "userArr", "joyousArr", "villageArr"};
        for (int i = 0; i < 4; i++) {
            JsonObject s = new JsonObject();
            s.add("list", first(found.get(i), SECTION));
            s.addProperty("more", found.get(i).size() > SECTION);
            d.add(names[i], s);
        }
        return ok(d);
    }

    private static List<JsonObject> objs(List<Store.User> users) {
        List<JsonObject> l = new ArrayList<>();
        users.forEach(b -> l.add(row(b)));
        return l;
    }

    private static JsonArray first(List<JsonObject> l, int size) {
        JsonArray a = new JsonArray();
        l.stream().limit(size).forEach(a::add);
        return a;
    }

    /** A report of a user: text (txtDesc) and an optional screenshot (form part "file"). */
    private Object report(Req r, Store.User u) {
        Store.User b = st.byAccid(r.p("wangyicloudAccid"));
        if (b == null) {
            return fail("400", "用户不存在");
        }
        if (r.p("txtDesc").isEmpty()) {
            return fail("400", "请填写举报内容");
        }
        JsonObject o = new JsonObject();
        o.addProperty("reporter", u.accid);
        o.addProperty("wangyicloudAccid", b.accid);
        o.addProperty("txtDesc", r.p("txtDesc"));
        Req.Part f = r.files.get("file");
        o.addProperty("imgUrl", f == null || f.bytes.length == 0 ? "" : r.base() + "/" + st.save("report", f));
        reports.add(o);
        return ok(new JsonObject());
    }
}
