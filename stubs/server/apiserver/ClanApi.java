// Stand-in for the app's backend server: clan tab and memorials: temples, offerings, rankings, celebrities, clan lists, cemeteries, name lists.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;

public class ClanApi {
    /** A temple (with its inner hall) or a cemetery: its values, what each user did and the latest acts (the floating feedback). */
    static class Hall {
        final int sid;
        final String what;
        int clean, repair, tribute;
        Hall inner;
        String surnameSid = "", number = "", scope = "2";
        /** A family cemetery's visibility: shown to strangers/friends (scope 3/4) or, for scope 1, to the accids in ratify. */
        boolean visible;
        final Set<String> ratify = new LinkedHashSet<>();
        final JsonObject info = new JsonObject();
        /** user -> {repair, clean, tribute} */
        final Map<Store.User, int[]> by = new LinkedHashMap<>();
        final LinkedList<JsonObject> news = new LinkedList<>();

        Hall(int sid, String what) {
            this.sid = sid;
            this.what = what;
        }
    }

    interface UserEndpoint {
        Object handle(Req r, Store.User u) throws Exception;
    }

    private static final String[] FIELDS = {"name", "call", "sex", "birthday", "deathday", "biography", "longitude", "latitude", "address", "location", "avatar"};

    private final Store st;
    private final JsonObject cat;
    private final Map<String, Hall> temples = new HashMap<>();
    private final Map<Integer, Hall> outside = new HashMap<>(), inside = new HashMap<>();
    final Map<Integer, Hall> cemeteries = new LinkedHashMap<>();
    /** Group number -> the users who added to its list of the deceased; a group that is no family is managed by them (the first is its master). */
    final Map<String, Set<Store.User>> managers = new LinkedHashMap<>();
    private int nextSid = 1;

    private ClanApi(Store st) {
        this.st = st;
        cat = st.catalog.clan;
        st.clan = this;
    }

    static void register(ApiServer s) {
        ClanApi a = new ClanApi(s.store);
        s.route("/ancestralOutside/index", a.auth(a::outsideIndex));
        s.route("/ancestralOutside/clean", a.auth((r, u) -> a.clean(r, u, a.outside, "ancestralOutsideSid")));
        s.route("/ancestralOutside/repair", a.auth((r, u) -> a.repair(r, u, a.outside, "ancestralOutsideSid")));
        s.route("/ancestralOutside/rank", a.auth((r, u) -> a.rank(r, u, a.outside, "ancestralOutsideSid", 0, 1)));
        s.route("/ancestralInside/index", a.auth(a::insideIndex));
        s.route("/ancestralInside/clean", a.auth((r, u) -> a.clean(r, u, a.inside, "ancestralInsideSid")));
        s.route("/ancestralInside/repair", a.auth((r, u) -> a.repair(r, u, a.inside, "ancestralInsideSid")));
        s.route("/ancestralInside/tribute", a.auth((r, u) -> a.find(r, a.inside, "ancestralInsideSid") == null ? fail("400", "内堂不存在") : ok(a.tiers())));
        s.route("/ancestralInside/rank", a.auth((r, u) -> a.rank(r, u, a.inside, "ancestralInsideSid", 1, 2)));
        s.route("/celebrity/clan", a.auth(a::celebrities));
        s.route("/user/phyle", a.auth(a::clansmen));
        s.route("/cemetery/list", a.auth(a::list));
        s.route("/cemetery/create", a.auth(a::create));
        s.route("/cemetery/update", a.auth((r, u) -> a.managed(r, u, a::update)));
        s.route("/cemetery/delete", a.auth((r, u) -> a.managed(r, u, a::delete)));
        s.route("/cemetery/updateAvatar", a.auth((r, u) -> a.managed(r, u, a::avatar)));
        s.route("/cemetery/index", a.auth((r, u) -> a.cemetery(r, u, false)));
        s.route("/cemetery/clean", a.auth((r, u) -> a.cemetery(r, u, true)));
        s.route("/cemetery/tribute", a.auth((r, u) -> a.find(r, a.cemeteries, "cemeterySid") == null ? fail("400", "墓地不存在") : ok(a.tiers())));
    }

    private ApiServer.Endpoint auth(UserEndpoint e) {
        return r -> {
            Store.User u = st.byToken.get(r.header("api-token"));
            return u == null ? fail("401", "登录已失效，请重新登录") : e.handle(r, u);
        };
    }

    private Hall find(Req r, Map<Integer, Hall> in, String key) {
        return r.p(key).matches("\\d+") ? in.get(Integer.parseInt(r.p(key))) : null;
    }

    private Hall hall(Map<Integer, Hall> in, String what) {
        Hall h = new Hall(nextSid++, what);
        in.put(h.sid, h);
        return h;
    }

    /** The temple of a surname: national (chineseAncestral=true), of a province (provinceSid) or of a district (countrySid). */
    private Object outsideIndex(Req r, Store.User u) {
        String s = r.p("surnameSid");
        if (st.catalog.surname(s) == null) {
            return fail("400", "请先设置祖籍姓氏");
        }
        String place = "";
        if (!r.p("chineseAncestral").equals("true")) {
            boolean province = !r.p("provinceSid").isEmpty();
            Catalog.Area a = st.catalog.area(province ? r.p("provinceSid") : r.p("countrySid"));
            if (a == null || (a.province == null) != province) {
                return fail("400", province ? "请先设置祖籍省份" : "请先设置祖籍区县");
            }
            place = a.sid;
        }
        Hall h = temples.get(s + "/" + place);
        if (h == null) {
            h = hall(outside, "祠堂");
            h.surnameSid = s;
            h.inner = hall(inside, "内堂");
            h.inner.surnameSid = s;
            temples.put(s + "/" + place, h);
        }
        return ok(building(r, h, "ancestralOutsideSid"));
    }

    private Object insideIndex(Req r, Store.User u) {
        Hall h = find(r, outside, "ancestralOutsideSid");
        if (h == null) {
            return fail("400", "祠堂不存在");
        }
        JsonObject d = building(r, h.inner, "ancestralInsideSid");
        d.add("tributeValue", tributeValue(h.inner));
        d.addProperty("firecrackers", false);
        d.addProperty("broomImageUrl", "");
        return ok(d);
    }

    private JsonObject building(Req r, Hall h, String sidKey) {
        JsonObject d = new JsonObject();
        d.addProperty(sidKey, h.sid);
        JsonArray c = cat.getAsJsonArray("clean");
        JsonObject cv = new JsonObject();
        cv.addProperty("cleanValueWarn", c.get(0).getAsInt());
        cv.addProperty("completeValue", c.get(1).getAsInt());
        cv.addProperty("currentValue", h.clean);
        cv.addProperty("onceCleanValue", c.get(2).getAsInt());
        d.add("cleanValue", cv);
        JsonArray q = new JsonArray();
        h.news.forEach(q::add);
        d.add("qualities", q);
        JsonArray levels = cat.getAsJsonArray("levels");
        int i = level(h);
        JsonArray parts = new JsonArray();
        for (int l = 0; l <= i; l++) {
            for (JsonElement sid : levels.get(l).getAsJsonArray().get(2).getAsJsonArray()) {
                JsonObject p = new JsonObject();
                p.addProperty("sid", sid.getAsInt());
                p.addProperty("zIndex", sid.getAsInt());
                p.addProperty("imageUrl", r.base() + "/clan/component/" + sid.getAsInt() + ".png");
                parts.add(p);
            }
        }
        d.add("repairComponents", parts);
        JsonArray cur = levels.get(i).getAsJsonArray(), next = levels.get(Math.min(i + 1, levels.size() - 1)).getAsJsonArray();
        JsonObject rv = new JsonObject();
        rv.addProperty("currentLevelName", cur.get(0).getAsString() + h.what);
        rv.addProperty("currentLevelValue", h.repair);
        rv.addProperty("nextLevelName", next.get(0).getAsString() + h.what);
        rv.addProperty("nextLevelValue", next.get(1).getAsInt());
        rv.addProperty("max", i == levels.size() - 1);
        d.add("repairValue", rv);
        return d;
    }

    /** Index of the highest repair level the building's repair value has reached. */
    private int level(Hall h) {
        JsonArray levels = cat.getAsJsonArray("levels");
        int i = 0;
        while (i + 1 < levels.size() && h.repair >= levels.get(i + 1).getAsJsonArray().get(1).getAsInt()) {
            i++;
        }
        return i;
    }

    private JsonObject tributeValue(Hall h) {
        JsonObject t = new JsonObject();
        t.addProperty("completeValue", cat.getAsJsonArray("clean").get(1).getAsInt());
        t.addProperty("currentValue", h.tribute);
        return t;
    }

    /** One cleaning by the user: the clean value grows by the once value up to complete; the user's count and the feedback record it. */
    private void sweep(Hall h, Store.User u) {
        JsonArray c = cat.getAsJsonArray("clean");
        h.clean = Math.min(c.get(1).getAsInt(), h.clean + c.get(2).getAsInt());
        h.by.computeIfAbsent(u, k -> new int[3])[1]++;
        st.merit(u, 2, 1);
        JsonObject n = new JsonObject();
        n.addProperty("name", u.person.get("name").getAsString());
        n.addProperty("thing", "打扫了" + h.what);
        n.addProperty("unit", "清洁值+" + c.get(2).getAsInt());
        h.news.addFirst(n);
        if (h.news.size() > 10) {
            h.news.removeLast();
        }
    }

    private Object clean(Req r, Store.User u, Map<Integer, Hall> in, String key) {
        Hall h = find(r, in, key);
        if (h == null) {
            return fail("400", in == outside ? "祠堂不存在" : "内堂不存在");
        }
        sweep(h, u);
        return ok(building(r, h, key));
    }

    /** Repair levels (bean BeanCtxs); belong tells whether the user's ancestral surname is the hall's. */
    private Object repair(Req r, Store.User u, Map<Integer, Hall> in, String key) {
        Hall h = find(r, in, key);
        if (h == null) {
            return fail("400", in == outside ? "祠堂不存在" : "内堂不存在");
        }
        JsonArray levels = new JsonArray();
        for (JsonElement e : cat.getAsJsonArray("levels")) {
            JsonArray l = e.getAsJsonArray();
            JsonObject o = new JsonObject();
            o.addProperty("levelName", l.get(0).getAsString() + h.what);
            o.addProperty("levelRequiredValue", l.get(1).getAsInt());
            o.addProperty("packageName", l.get(0).getAsString() + h.what + "修缮包");
            o.addProperty("packageCover", "");
            o.add("targetSids", l.get(2));
            levels.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("currentRepairValue", h.repair);
        d.add("levels", levels);
        d.addProperty("belong", h.surnameSid.equals(u.lastRecord.get("ancestralSurnameSid").getAsString()));
        d.addProperty("allotLine", "");
        return ok(d);
    }

    /** Ranking (bean BeanDsRank) by the value the tab's type names: index a for type 0, b for type 1 of {repair, clean, tribute}. */
    private Object rank(Req r, Store.User u, Map<Integer, Hall> in, String key, int a, int b) {
        Hall h = find(r, in, key);
        if (h == null) {
            return fail("400", in == outside ? "祠堂不存在" : "内堂不存在");
        }
        if (!r.p("type").equals("0") && !r.p("type").equals("1")) {
            return fail("400", "排行类型错误");
        }
        int k = r.p("type").equals("0") ? a : b;
        List<Map.Entry<Store.User, int[]>> list = new ArrayList<>();
        for (Map.Entry<Store.User, int[]> e : h.by.entrySet()) {
            if (e.getValue()[k] > 0) {
                list.add(e);
            }
        }
        list.sort((x, y) -> y.getValue()[k] - x.getValue()[k]);
        JsonArray top = new JsonArray(), other = new JsonArray();
        JsonObject self = person(u, 0, 0);
        for (int i = 0; i < list.size(); i++) {
            JsonObject o = person(list.get(i).getKey(), i + 1, list.get(i).getValue()[k]);
            (i < 3 ? top : other).add(o);
            if (list.get(i).getKey() == u) {
                self = o.deepCopy();
            }
        }
        JsonObject d = new JsonObject();
        d.add("topThree", top);
        d.add("self", self);
        d.add("other", other);
        return ok(d);
    }

    private static JsonObject person(Store.User u, int sort, int value) {
        JsonObject o = new JsonObject();
        o.add("avatar", u.person.get("avatar"));
        o.add("name", u.person.get("name"));
        o.addProperty("sort", sort);
        o.addProperty("value", value);
        return o;
    }

    /** The offering tiers (bean BeanGfeng): incense, drink and firecrackers, each in nine priced tiers. */
    private JsonArray tiers() {
        JsonArray a = new JsonArray(), tiers = cat.getAsJsonArray("tiers"), prices = cat.getAsJsonArray("prices");
        JsonArray kinds = cat.getAsJsonArray("kinds");
        for (int k = 0; k < kinds.size(); k++) {
            JsonArray children = new JsonArray();
            for (int t = 0; t < tiers.size(); t++) {
                JsonObject c = new JsonObject();
                c.addProperty("sid", (k + 1) + "-" + (t + 1));
                c.addProperty("name", tiers.get(t).getAsString() + kinds.get(k).getAsJsonArray().get(1).getAsString());
                c.add("price", prices.get(t));
                c.addProperty("desc", "");
                c.addProperty("cover", "");
                children.add(c);
            }
            JsonObject o = new JsonObject();
            o.addProperty("name", kinds.get(k).getAsJsonArray().get(0).getAsString());
            o.add("children", children);
            a.add(o);
        }
        return a;
    }

    private Object celebrities(Req r, Store.User u) {
        if (st.catalog.surname(r.p("surnameSid")) == null) {
            return fail("400", "请先设置姓氏");
        }
        JsonArray a = new JsonArray();
        JsonArray names = cat.getAsJsonObject("celebrities").getAsJsonArray(r.p("surnameSid"));
        for (JsonElement n : names == null ? new JsonArray() : names) {
            JsonObject o = new JsonObject();
            o.addProperty("name", n.getAsString());
            o.addProperty("avatar", "");
            o.addProperty("baiduLink", "https://baike.baidu.com/item/" + n.getAsString());
            a.add(o);
        }
        return ok(a);
    }

    /** Clansmen: the other complete accounts of the user's surname, optionally of the same province and district. */
    private Object clansmen(Req r, Store.User u) {
        if (u.surnameSid.isEmpty()) {
            return fail("400", "请先设置姓氏");
        }
        JsonArray a = new JsonArray();
        for (Store.User o : st.byPhone.values()) {
            if (o == u || !o.complete || !o.surnameSid.equals(u.surnameSid)
                    || (r.p("sameProvince").equals("true") && !same(o, u, "provinceSid"))
                    || (r.p("sameCountry").equals("true") && !same(o, u, "countrySid"))) {
                continue;
            }
            JsonObject m = new JsonObject();
            for (String k : new String[]{"avatar", "birthday", "country", "name", "province", "sex"}) {
                m.add(k, o.person.get(k));
            }
            m.addProperty("telUser", o.phone);
            m.addProperty("wangyicloudAccid", o.accid);
            a.add(m);
        }
        return ok(a);
    }

    private static boolean same(Store.User a, Store.User b, String k) {
        return a.person.get(k).getAsString().equals(b.person.get(k).getAsString());
    }

    /** A courtyard's sid names its family's number (a courtyard and its family are one Group); other numbers stay. */
    private String number(String n) {
        Group g = st.familyGroup(n);
        return g == null ? n : g.number;
    }

    /** A family's managers (its master first) manage its list; another group's list is managed by those who added to it. */
    boolean manages(String n, Store.User u) {
        Group g = st.group(n);
        return g != null ? g.manages(u) : managers.containsKey(n) && managers.get(n).contains(u);
    }

    /**
     * The deceased of family groups. Version 1.0.0 (the courtyard's list) answers {manager, cemeteries} of the
     * group numbered quadrangleSid; later versions answer a list of groups: the one numbered, or all the user manages.
     */
    private Object list(Req r, Store.User u) {
        if (r.header("api-version").equals("1.0.0")) {
            String n = number(r.p("quadrangleSid"));
            JsonObject d = new JsonObject();
            d.addProperty("manager", manages(n, u));
            d.add("cemeteries", group(u, n).get("cemeteries"));
            return ok(d);
        }
        JsonArray a = new JsonArray();
        String number = number(r.p("number"));
        for (String n : managers.keySet()) {
            if (number.isEmpty() ? manages(n, u) : n.equals(number)) {
                a.add(group(u, n));
            }
        }
        return ok(a);
    }

    private JsonObject group(Store.User u, String n) {
        Set<Store.User> m = managers.get(n);
        Group f = st.group(n);
        JsonObject g = new JsonObject();
        g.addProperty("number", n);
        g.addProperty("name", st.familyName(n));
        g.addProperty("avatar", "");
        g.addProperty("manager", manages(n, u));
        g.addProperty("master", f != null ? f.master == u : m != null && m.iterator().next() == u);
        JsonArray c = new JsonArray();
        for (Hall h : cemeteries.values()) {
            if (h.number.equals(n) && GenealogyApi.maySee(st, h, u)) {
                JsonObject o = h.info.deepCopy();
                o.addProperty("cemeterySid", h.sid);
                c.add(o);
            }
        }
        g.add("cemeteries", c);
        return g;
    }

    /** Adds a person to group "number" (or a courtyard's sid): a family's managers may; the first to add to another group becomes its master, after that only its managers may. */
    private Object create(Req r, Store.User u) {
        String n = number(r.p("number"));
        if (n.isEmpty() || n.equals("null")) {
            return fail("400", "请选择家庭群");
        }
        if ((managers.containsKey(n) || st.group(n) != null) && !manages(n, u)) {
            return fail("403", "只有管理员可以添加逝者");
        }
        Hall h = new Hall(nextSid, "墓地");
        Object bad = fill(r, h);
        if (bad != null) {
            return bad;
        }
        nextSid++;
        h.number = n;
        cemeteries.put(h.sid, h);
        managers.computeIfAbsent(n, k -> new LinkedHashSet<>()).add(u);
        JsonArray a = new JsonArray();
        a.add(group(u, n));
        return ok(a);
    }

    private Object managed(Req r, Store.User u, UserEndpoint e) throws Exception {
        Hall h = find(r, cemeteries, "cemeterySid");
        if (h == null) {
            return fail("400", "墓地不存在");
        }
        return manages(h.number, u) ? e.handle(r, u) : fail("403", "只有管理员可以修改逝者信息");
    }

    /** Without a name the update changes only the burial place (as the map screen sends it). */
    private Object update(Req r, Store.User u) {
        Hall h = find(r, cemeteries, "cemeterySid");
        Object bad = r.params.containsKey("name") ? fill(r, h) : place(r, h);
        if (bad != null) {
            return bad;
        }
        JsonArray a = new JsonArray();
        a.add(group(u, h.number));
        return ok(a);
    }

    private Object delete(Req r, Store.User u) {
        cemeteries.remove(find(r, cemeteries, "cemeterySid").sid);
        return ok(new JsonArray());
    }

    private Object avatar(Req r, Store.User u) {
        Hall h = find(r, cemeteries, "cemeterySid");
        Req.Part f = r.files.get("file");
        if (f == null || f.bytes.length == 0) {
            return fail("400", "请选择头像");
        }
        h.info.addProperty("avatar", r.base() + "/" + st.save("cemetery", f));
        JsonObject d = new JsonObject();
        d.add("avatar", h.info.get("avatar"));
        return ok(d);
    }

    /** Checks and stores the person's fields; sex 1/2, dates yyyy-MM-dd kept as ms, a burial point of 0,0 kept as none. */
    private Object fill(Req r, Hall h) {
        if (r.p("name").isEmpty()) {
            return fail("400", "请输入姓名");
        }
        String birth = ms(r.p("birthday")), death = r.p("deathday").isEmpty() ? "" : ms(r.p("deathday"));
        if (birth == null || death == null) {
            return fail("400", "请选择出生日期");
        }
        for (String k : FIELDS) {
            if (!h.info.has(k)) {
                h.info.addProperty(k, "");
            }
            if (r.params.containsKey(k)) {
                h.info.addProperty(k, r.p(k));
            }
        }
        h.info.addProperty("sex", r.p("sex").equals("2") ? "女" : "男");
        h.info.addProperty("birthday", birth);
        h.info.addProperty("deathday", death);
        place(r, h);
        Req.Part f = r.files.get("file");
        if (f != null && f.bytes.length > 0) {
            h.info.addProperty("avatar", r.base() + "/" + st.save("cemetery", f));
        }
        return null;
    }

    /** The burial place: address and point, a point of 0,0 kept as none. */
    private Object place(Req r, Hall h) {
        h.info.addProperty("address", r.p("address"));
        boolean none = r.p("longitude").matches("0(\\.0*)?|") && r.p("latitude").matches("0(\\.0*)?|");
        h.info.addProperty("longitude", none ? "" : r.p("longitude"));
        h.info.addProperty("latitude", none ? "" : r.p("latitude"));
        return null;
    }

    private static String ms(String day) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setLenient(false);
        try {
            return String.valueOf(f.parse(day).getTime());
        } catch (ParseException e) {
            return null;
        }
    }

    /** The cemetery scene (bean BeanMdItem); with sweep, cleaned once by the user first. */
    private Object cemetery(Req r, Store.User u, boolean sweep) {
        Hall h = find(r, cemeteries, "cemeterySid");
        if (h == null) {
            return fail("400", "墓地不存在");
        }
        if (!GenealogyApi.maySee(st, h, u)) {
            return fail("403", "没有查看该墓地的权限");
        }
        if (sweep) {
            sweep(h, u);
        }
        JsonObject d = building(r, h, "cemeterySid");
        d.add("tributeValue", tributeValue(h));
        JsonObject fc = new JsonObject();
        fc.addProperty("imageUrl", "");
        fc.addProperty("playTime", 0);
        d.add("firecrackers", fc);
        d.addProperty("manager", manages(h.number, u));
        d.addProperty("broomType", 0);
        d.addProperty("broomImageUrl", "");
        d.add("cemeteryAvatar", h.info.get("avatar"));
        d.add("cemeteryName", h.info.get("name"));
        return ok(d);
    }
}
