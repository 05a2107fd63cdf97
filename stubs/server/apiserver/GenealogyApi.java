// Stand-in for the app's backend server: genealogies, family trees, visibility scopes, view applications, work book.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;

public class GenealogyApi {
    /** A private genealogy (catalogue entry) or a family one (number = the family group's id). */
    static class Genealogy {
        String number, name = "", owner = "";
        boolean personal;
        String scope = "2";
        final Set<String> ratify = new LinkedHashSet<>();
        final Map<String, Member> members = new LinkedHashMap<>();
    }

    /** A person of a tree; relatives are member ids ("" = none). */
    static class Member {
        Genealogy g;
        String id, name, call, avatar = "", birthday, deathday, accid = "", fatherId = "", motherId = "", spouseId = "", brotherId = "";
        int sex;
    }

    /** A request of one user to see another's genealogies (type 1) or cemeteries (type 2). */
    static class Application {
        long jurSid, time;
        String type, reason, state = "0";
        Store.User from, to;
    }

    private final Store st;
    private final Map<String, Genealogy> personal = new LinkedHashMap<>();
    private final Map<String, Genealogy> family = new LinkedHashMap<>();
    private final Map<Long, Application> applications = new LinkedHashMap<>();
    private int next = 1000;

    private GenealogyApi(Store st) {
        this.st = st;
    }

    static void register(ApiServer s) {
        GenealogyApi a = new GenealogyApi(s.store);
        s.route("/personalGenealogy/catalogue/query", r -> a.user(r, a::catalogue));
        s.route("/personalGenealogy/catalogue/create", r -> a.user(r, a::create));
        s.route("/personalGenealogy/catalogue/update", r -> a.user(r, a::rename));
        s.route("/personalGenealogy/catalogue/delete", r -> a.user(r, a::delete));
        for (String kind : new String[]{"personalGenealogy", "familyGenealogy"}) {
            boolean p = kind.startsWith("personal");
            s.route("/" + kind + "/member/list", r -> a.user(r, (q, u) -> a.members(q, u, p)));
            s.route("/" + kind + "/member/add", r -> a.user(r, (q, u) -> a.addMember(q, u, p)));
            s.route("/" + kind + "/member/update", r -> a.user(r, (q, u) -> a.updateMember(q, u, p)));
            s.route("/" + kind + "/member/delete", r -> a.user(r, (q, u) -> a.deleteMember(q, u, p)));
            s.route("/" + kind + "/queryScope", r -> a.user(r, (q, u) -> a.queryScope(q, u, p)));
            s.route("/" + kind + "/setScope", r -> a.user(r, (q, u) -> a.setScope(q, u, p)));
        }
        s.route("/personalCemetery/query", r -> a.user(r, a::cemeteries));
        s.route("/personalCemetery/create", r -> a.user(r, a::saveCemetery));
        s.route("/personalCemetery/update", r -> a.user(r, a::saveCemetery));
        s.route("/personalCemetery/delete", r -> a.user(r, a::deleteCemetery));
        s.route("/personalCemetery/setScope", r -> a.user(r, a::cemeteryScope));
        s.route("/familyCemetery/queryScope", r -> a.user(r, (q, u) -> a.familyScope(q, u, false)));
        s.route("/familyCemetery/setScope", r -> a.user(r, (q, u) -> a.familyScope(q, u, true)));
        s.route("/jurisdiction/apply", r -> a.user(r, a::apply));
        s.route("/jurisdiction/query", r -> a.user(r, a::applications));
        s.route("/jurisdiction/inquire", r -> a.user(r, a::inquire));
        s.route("/jurisdiction/set", r -> a.user(r, a::grant));
        s.route("/jurisdiction/refuse", r -> a.user(r, a::refuse));
        s.route("/user/meritBook", a::meritBook);
    }

    interface UserEndpoint {
        Object handle(Req r, Store.User u);
    }

    private Object user(Req r, UserEndpoint e) {
        Store.User u = st.byToken.get(r.header("api-token"));
        return u == null ? fail("401", "登录已失效，请重新登录") : e.handle(r, u);
    }

    static String scopeLabel(String scope, boolean personal) {
        switch (scope) {
            case "1":
                return "部分好友可见";
            case "3":
                return "全部好友可见";
            case "4":
                return "陌生人可见";
            default:
                return personal ? "仅自己可见" : "仅家庭成员可见";
        }
    }

    /** Those it belongs to see it; others when chosen or granted (ratify), as their friends (scope 3) or as anyone (scope 4). */
    private boolean canSee(Genealogy g, Store.User u) {
        Set<String> own = owners(g);
        return own.contains(u.accid) || g.ratify.contains(u.accid) || g.scope.equals("4") || g.scope.equals("3") && st.friendOf(own, u);
    }

    /** A private genealogy belongs to its owner, a family one to the family's members (to its first user while the family is unknown). */
    private Set<String> owners(Genealogy g) {
        Set<String> own = g.personal ? new LinkedHashSet<>() : st.family(g.number);
        if (own.isEmpty()) {
            own.add(g.owner);
        }
        return own;
    }

    /** A family cemetery: its family's members and managers see it; others as the family's scope says: 1 those chosen for it, 3 the friends and 4 anyone, where it is among the shown ones. */
    static boolean maySee(Store st, ClanApi.Hall h, Store.User u) {
        Set<String> own = st.family(h.number);
        st.clan.managers.getOrDefault(h.number, new LinkedHashSet<>()).forEach(m -> own.add(m.accid));
        return own.contains(u.accid) || h.scope.equals("1") && h.ratify.contains(u.accid)
                || h.visible && (h.scope.equals("4") || h.scope.equals("3") && st.friendOf(own, u));
    }

    // ---------------------------------------------------------------- private genealogy catalogue

    private JsonObject row(Genealogy g, Store.User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("name", g.name);
        o.addProperty("number", g.number);
        o.addProperty("scope", g.scope);
        o.addProperty("scopeLabel", scopeLabel(g.scope, g.personal));
        o.addProperty("ratify", viewer != null && g.ratify.contains(viewer.accid));
        o.addProperty("avatar", "");
        o.addProperty("quantity", String.valueOf(g.members.size()));
        o.addProperty("member", viewer != null && hasMember(g, viewer.accid));
        return o;
    }

    private static boolean hasMember(Genealogy g, String accid) {
        for (Member m : g.members.values()) {
            if (m.accid.equals(accid)) {
                return true;
            }
        }
        return false;
    }

    private List<Genealogy> owned(Map<String, Genealogy> map, Store.User u) {
        List<Genealogy> list = new ArrayList<>();
        for (Genealogy g : map.values()) {
            if (owners(g).contains(u.accid)) {
                list.add(g);
            }
        }
        return list;
    }

    private Object catalogue(Req r, Store.User u) {
        JsonArray a = new JsonArray();
        for (Genealogy g : owned(personal, u)) {
            a.add(row(g, null));
        }
        return ok(a);
    }

    private Object create(Req r, Store.User u) {
        String name = r.p("name");
        if (name.isEmpty()) {
            return fail("400", "请输入家谱名称");
        }
        for (Genealogy g : owned(personal, u)) {
            if (g.name.equals(name)) {
                return fail("400", "已有同名的私密家谱");
            }
        }
        Genealogy g = new Genealogy();
        g.number = String.valueOf(next++);
        g.name = name;
        g.owner = u.accid;
        g.personal = true;
        personal.put(g.number, g);
        return catalogue(r, u);
    }

    /** The private genealogy of that number owned by u, or null. */
    private Genealogy mine(Req r, Store.User u) {
        Genealogy g = personal.get(r.p("number"));
        return g != null && g.owner.equals(u.accid) ? g : null;
    }

    private Object rename(Req r, Store.User u) {
        Genealogy g = mine(r, u);
        if (g == null) {
            return fail("400", "家谱不存在");
        }
        if (r.p("name").isEmpty()) {
            return fail("400", "请输入家谱名称");
        }
        g.name = r.p("name");
        return catalogue(r, u);
    }

    private Object delete(Req r, Store.User u) {
        Genealogy g = mine(r, u);
        if (g == null) {
            return fail("400", "家谱不存在");
        }
        personal.remove(g.number);
        return catalogue(r, u);
    }

    // ---------------------------------------------------------------- tree members

    /** The genealogy named by "number"; a family one is made on first use. */
    private Genealogy genealogy(String number, boolean p, Store.User u) {
        if (p) {
            return personal.get(number);
        }
        if (number.isEmpty()) {
            return null;
        }
        Genealogy g = family.get(number);
        if (g == null) {
            g = new Genealogy();
            g.number = number;
            g.owner = u.accid;
            family.put(number, g);
        }
        return g;
    }

    private Object memberList(Genealogy g) {
        JsonArray a = new JsonArray();
        for (Member m : g.members.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", m.id);
            o.addProperty("name", m.name);
            o.addProperty("call", m.call);
            o.addProperty("sex", m.sex);
            o.addProperty("avatar", m.avatar);
            o.addProperty("birthday", m.birthday);
            o.addProperty("deathday", m.deathday);
            o.addProperty("accid", m.accid);
            o.addProperty("fatherId", m.fatherId);
            o.addProperty("motherId", m.motherId);
            o.addProperty("spouseId", m.spouseId);
            o.addProperty("brotherId", m.brotherId);
            a.add(o);
        }
        return ok(a);
    }

    private Object members(Req r, Store.User u, boolean p) {
        Genealogy g = genealogy(r.p("number"), p, u);
        if (g == null) {
            return fail("400", "家谱不存在");
        }
        return canSee(g, u) ? memberList(g) : fail("403", "没有查看该家谱的权限");
    }

    private boolean mayEdit(Genealogy g, Store.User u) {
        return owners(g).contains(u.accid);
    }

    /** Name, call, sex, dates and the head image (part "file"); an error message or null. */
    private String fill(Member m, Req r) {
        if (r.p("name").isEmpty()) {
            return "请输入姓名";
        }
        m.name = r.p("name");
        m.call = r.p("call");
        m.sex = r.p("sex").equals("2") ? 2 : 1;
        m.birthday = r.p("birthday");
        m.deathday = r.p("deathday");
        Req.Part f = r.files.get("file");
        if (f != null && f.bytes.length > 0) {
            m.avatar = r.base() + "/" + st.save("family", f);
        }
        return null;
    }

    private Object addMember(Req r, Store.User u, boolean p) {
        Genealogy g = genealogy(r.p("number"), p, u);
        if (g == null) {
            return fail("400", "家谱不存在");
        }
        if (!mayEdit(g, u)) {
            return fail("403", "没有编辑该家谱的权限");
        }
        String relation = r.p("relation");
        Member rel = g.members.get(r.p("relativeId"));
        Member m = new Member();
        String bad = fill(m, r);
        if (bad != null) {
            return fail("400", bad);
        }
        if (relation.equals("self")) {
            if (hasMember(g, u.accid)) {
                return fail("400", "你已在家谱中");
            }
            m.accid = u.accid;
        } else if (rel == null) {
            return fail("400", "请先选择家人");
        } else if (relation.equals("parent")) {
            if (!(m.sex == 1 ? rel.fatherId : rel.motherId).isEmpty()) {
                return fail("400", m.sex == 1 ? "已添加父亲" : "已添加母亲");
            }
            String other = m.sex == 1 ? rel.motherId : rel.fatherId;
            for (Member b : g.members.values()) {
                // the relative's brothers added before their parents get the parent too
                if (b == rel || ((m.sex == 1 ? b.fatherId : b.motherId).isEmpty() && (rel.id.equals(b.brotherId) || b.id.equals(rel.brotherId)))) {
                    if (m.sex == 1) {
                        b.fatherId = idOf(m, g);
                    } else {
                        b.motherId = idOf(m, g);
                    }
                }
            }
            Member o = g.members.get(other);
            if (o != null && o.spouseId.isEmpty()) {
                o.spouseId = m.id;
                m.spouseId = o.id;
            }
        } else if (relation.equals("spouse")) {
            if (!rel.spouseId.isEmpty()) {
                return fail("400", "已添加配偶");
            }
            rel.spouseId = idOf(m, g);
            m.spouseId = rel.id;
        } else if (relation.equals("brother")) {
            m.fatherId = rel.fatherId;
            m.motherId = rel.motherId;
            m.brotherId = rel.id;
        } else if (relation.equals("child")) {
            m.fatherId = rel.sex == 1 ? rel.id : rel.spouseId;
            m.motherId = rel.sex == 1 ? rel.spouseId : rel.id;
        } else {
            return fail("400", "关系不正确");
        }
        idOf(m, g);
        g.members.put(m.id, m);
        return memberList(g);
    }

    private String idOf(Member m, Genealogy g) {
        if (m.id == null) {
            m.id = "m" + (next++);
            m.g = g;
        }
        return m.id;
    }

    /** The member of a genealogy of that kind the user may edit, or null. */
    private Member member(Req r, Store.User u, boolean p) {
        Map<String, Genealogy> map = p ? personal : family;
        for (Genealogy g : map.values()) {
            Member m = g.members.get(r.p("memberId"));
            if (m != null) {
                return mayEdit(g, u) ? m : null;
            }
        }
        return null;
    }

    private Object updateMember(Req r, Store.User u, boolean p) {
        Member m = member(r, u, p);
        if (m == null) {
            return fail("400", "家人不存在");
        }
        String avatar = m.avatar;
        String bad = fill(m, r);
        if (bad != null) {
            return fail("400", bad);
        }
        if (m.avatar.isEmpty()) {
            m.avatar = avatar;
        }
        return memberList(m.g);
    }

    private Object deleteMember(Req r, Store.User u, boolean p) {
        Member m = member(r, u, p);
        if (m == null) {
            return fail("400", "家人不存在");
        }
        m.g.members.remove(m.id);
        for (Member o : m.g.members.values()) {
            o.fatherId = o.fatherId.equals(m.id) ? "" : o.fatherId;
            o.motherId = o.motherId.equals(m.id) ? "" : o.motherId;
            o.spouseId = o.spouseId.equals(m.id) ? "" : o.spouseId;
            o.brotherId = o.brotherId.equals(m.id) ? "" : o.brotherId;
        }
        return memberList(m.g);
    }

    // ---------------------------------------------------------------- visibility scopes

    private Object queryScope(Req r, Store.User u, boolean p) {
        Genealogy g = genealogy(r.p("number"), p, u);
        if (g == null || !mayEdit(g, u)) {
            return fail("400", "家谱不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("scope", g.scope);
        d.add("ratifyUser", ApiServer.GSON.toJsonTree(g.ratify));
        return ok(d);
    }

    /** scope 1 = only the accounts in accid (comma list), 2 = self/family, 3 = all friends, 4 = strangers too. */
    private Object setScope(Req r, Store.User u, boolean p) {
        Genealogy g = genealogy(r.p("number"), p, u);
        if (g == null || !mayEdit(g, u)) {
            return fail("400", "家谱不存在");
        }
        String scope = r.p("scope");
        if (!Arrays.asList("1", "2", "3", "4").contains(scope)) {
            return fail("400", "请选择可见范围");
        }
        List<String> accids = split(r.p("accid"));
        if (scope.equals("1") && accids.isEmpty()) {
            return fail("400", "请选择可见的亲友");
        }
        g.scope = scope;
        g.ratify.clear();
        g.ratify.addAll(accids);
        return queryScope(r, u, p);
    }

    private static List<String> split(String s) {
        List<String> list = new ArrayList<>();
        for (String x : s.replaceAll("[\\[\\] ]", "").split(",")) {
            if (!x.isEmpty()) {
                list.add(x);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- private cemeteries

    private static final String[] CEMETERY_FIELDS = {"name", "call", "sex", "birthday", "deathday", "biography", "longitude", "latitude", "address", "location"};

    private JsonObject cemeteryRow(JsonObject c, Store.User viewer) {
        JsonObject o = c.deepCopy();
        o.remove("owner");
        List<String> accids = new ArrayList<>();
        c.getAsJsonArray("ratify").forEach(e -> accids.add(e.getAsString()));
        o.add("ratifyUser", ratifyUser(accids));
        o.addProperty("ratify", viewer != null && c.getAsJsonArray("ratify").contains(new JsonPrimitive(viewer.accid)));
        o.addProperty("scopeLabel", scopeLabel(c.get("scope").getAsString(), true));
        return o;
    }

    private JsonArray ratifyUser(Iterable<String> accids) {
        JsonArray users = new JsonArray();
        for (String a : accids) {
            Store.User u = st.byAccid(a);
            JsonObject x = new JsonObject();
            x.add("avatar", u == null ? null : u.person.get("avatar"));
            x.addProperty("wangyicloudAccid", a);
            users.add(x);
        }
        return users;
    }

    private List<JsonObject> myCemeteries(Store.User u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : st.personalCemeteries.values()) {
            if (c.get("owner").getAsString().equals(u.accid)) {
                list.add(c);
            }
        }
        return list;
    }

    private Object cemeteries(Req r, Store.User u) {
        JsonArray a = new JsonArray();
        for (JsonObject c : myCemeteries(u)) {
            a.add(cemeteryRow(c, null));
        }
        return ok(a);
    }

    /** "yyyy-MM-dd" (or ms) to ms at noon China time, "" when empty. */
    private static String day(String s) {
        if (s.isEmpty() || s.matches("\\d+")) {
            return s;
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        try {
            return String.valueOf(f.parse(s + " 12:00").getTime());
        } catch (ParseException e) {
            return null;
        }
    }

    /** Create (no cemeterySid) or update one of mine; name and birth date are required, part "file" is the portrait. */
    private Object saveCemetery(Req r, Store.User u) {
        JsonObject c = r.path.endsWith("create") ? new JsonObject() : st.personalCemeteries.get(r.p("cemeterySid"));
        if (c == null || (c.has("owner") && !c.get("owner").getAsString().equals(u.accid))) {
            return fail("400", "墓地不存在");
        }
        if (r.p("name").isEmpty()) {
            return fail("400", "请输入姓名");
        }
        String birthday = day(r.p("birthday")), deathday = day(r.p("deathday"));
        if (birthday == null || birthday.isEmpty() || deathday == null) {
            return fail("400", "请选择正确的日期");
        }
        for (String k : CEMETERY_FIELDS) {
            c.addProperty(k, r.p(k));
        }
        c.addProperty("birthday", birthday);
        c.addProperty("deathday", deathday);
        Req.Part f = r.files.get("file");
        if (f != null && f.bytes.length > 0) {
            c.addProperty("avatar", r.base() + "/" + st.save("cemetery", f));
        }
        if (!c.has("owner")) {
            c.addProperty("cemeterySid", String.valueOf(next++));
            c.addProperty("owner", u.accid);
            c.addProperty("scope", "2");
            c.add("ratify", new JsonArray());
            if (!c.has("avatar")) {
                c.addProperty("avatar", "");
            }
            st.personalCemeteries.put(c.get("cemeterySid").getAsString(), c);
        }
        return cemeteries(r, u);
    }

    private JsonObject myCemetery(Req r, Store.User u) {
        JsonObject c = st.personalCemeteries.get(r.p("cemeterySid"));
        return c != null && c.get("owner").getAsString().equals(u.accid) ? c : null;
    }

    private Object deleteCemetery(Req r, Store.User u) {
        JsonObject c = myCemetery(r, u);
        if (c == null) {
            return fail("400", "墓地不存在");
        }
        st.personalCemeteries.remove(c.get("cemeterySid").getAsString());
        return cemeteries(r, u);
    }

    /** Same scopes as a genealogy; accid = the accounts for scope 1. */
    private Object cemeteryScope(Req r, Store.User u) {
        JsonObject c = myCemetery(r, u);
        String scope = r.p("scope");
        if (c == null) {
            return fail("400", "墓地不存在");
        }
        if (!Arrays.asList("1", "2", "3", "4").contains(scope)) {
            return fail("400", "请选择可见范围");
        }
        List<String> accids = split(r.p("accid"));
        if (scope.equals("1") && accids.isEmpty()) {
            return fail("400", "请选择可见的亲友");
        }
        c.addProperty("scope", scope);
        c.add("ratify", ApiServer.GSON.toJsonTree(accids));
        JsonObject d = new JsonObject();
        d.addProperty("scope", scope);
        d.add("visibleKey", new JsonArray());
        d.add("cemeteries", new JsonArray());
        return ok(d);
    }

    /**
     * Visibility of a family group's cemeteries (kept by ClanApi; bean BeanMdPurview): one scope for the group;
     * setting it (managers only) with scope 1 gives the cemeteries in cemeterySid the viewers in accid, with 3/4
     * it shows just the cemeteries in cemeterySid (visibleKey).
     */
    private Object familyScope(Req r, Store.User u, boolean set) {
        Set<Store.User> m = st.clan.managers.get(r.p("number"));
        if (m == null || set && !st.clan.manages(r.p("number"), u)) {
            return fail("400", m == null ? "墓地不存在" : "只有管理员可以设置可见范围");
        }
        String scope = r.p("scope");
        if (set && !Arrays.asList("1", "2", "3", "4").contains(scope)) {
            return fail("400", "请选择可见范围");
        }
        List<String> sids = split(r.p("cemeterySid")), accids = split(r.p("accid"));
        JsonObject d = new JsonObject();
        JsonArray keys = new JsonArray(), list = new JsonArray();
        for (ClanApi.Hall h : st.clan.cemeteries.values()) {
            if (!h.number.equals(r.p("number")) || !maySee(st, h, u)) {
                continue;
            }
            String sid = String.valueOf(h.sid);
            if (set) {
                h.scope = scope;
                if (scope.equals("1") && sids.contains(sid)) {
                    h.ratify.clear();
                    h.ratify.addAll(accids);
                } else if (!scope.equals("1")) {
                    h.visible = sids.contains(sid);
                }
            }
            d.addProperty("scope", h.scope);
            if (h.visible) {
                keys.add(sid);
            }
            JsonObject o = h.info.deepCopy();
            o.addProperty("cemeterySid", sid);
            o.add("ratifyUser", ratifyUser(h.ratify));
            list.add(o);
        }
        d.add("visibleKey", keys);
        d.add("cemeteries", list);
        return ok(d);
    }

    // ---------------------------------------------------------------- view applications

    /** accid = the owner asked, type 1 genealogies / 2 cemeteries, reason. */
    private Object apply(Req r, Store.User u) {
        Store.User to = st.byAccid(r.p("accid"));
        if (to == null || to == u) {
            return fail("400", "用户不存在");
        }
        if (!r.p("type").equals("1") && !r.p("type").equals("2")) {
            return fail("400", "申请类型不正确");
        }
        Application a = new Application();
        a.jurSid = next++;
        a.time = System.currentTimeMillis();
        a.type = r.p("type");
        a.reason = r.p("reason");
        a.from = u;
        a.to = to;
        applications.put(a.jurSid, a);
        JsonObject d = new JsonObject();
        d.addProperty("jurSid", a.jurSid);
        return ok(d);
    }

    /** Applications sent to the user, newest first. */
    private Object applications(Req r, Store.User u) {
        List<JsonObject> list = new ArrayList<>();
        for (Application a : applications.values()) {
            if (a.to == u) {
                JsonObject o = new JsonObject();
                o.addProperty("jurSid", a.jurSid);
                o.addProperty("applyTime", a.time);
                o.add("avatar", a.from.person.get("avatar"));
                o.add("name", a.from.person.get("name"));
                o.addProperty("wangyicloudAccid", a.from.accid);
                o.addProperty("reason", a.reason);
                o.addProperty("state", a.state);
                o.addProperty("type", a.type);
                o.addProperty("typeLabel", a.type.equals("1") ? "申请查看家谱" : "申请查看墓地");
                list.add(0, o);
            }
        }
        return ok(list);
    }

    private Application application(Req r, Store.User u) {
        Application a;
        try {
            a = applications.get(Long.parseLong(r.p("jurSid")));
        } catch (NumberFormatException e) {
            return null;
        }
        return a != null && a.to == u ? a : null;
    }

    /** The owner's items an application may be granted: genealogies (type 1 family, 2 private) or private cemeteries (type 2); ratify = already granted. */
    private Object inquire(Req r, Store.User u) {
        Application a = application(r, u);
        if (a == null) {
            return fail("400", "申请不存在");
        }
        JsonArray list = new JsonArray();
        if (a.type.equals("2") && r.p("type").equals("2")) {
            for (JsonObject c : myCemeteries(u)) {
                list.add(cemeteryRow(c, a.from));
            }
        }
        if (a.type.equals("1")) {
            for (Genealogy g : owned(r.p("type").equals("1") ? family : personal, u)) {
                JsonObject o = row(g, a.from);
                if (!g.personal && g.name.isEmpty()) {
                    o.addProperty("name", st.familyName(g.number));
                }
                list.add(o);
            }
        }
        return ok(list);
    }

    /** Grants the applicant the items in key (comma list); type 1/2 family/private genealogies, 4 private cemeteries. */
    private Object grant(Req r, Store.User u) {
        Application a = application(r, u);
        if (a == null) {
            return fail("400", "申请不存在");
        }
        Map<String, Genealogy> map = r.p("type").equals("1") ? family : r.p("type").equals("2") ? personal : null;
        if (r.p("type").equals("4")) {
            for (String k : split(r.p("key"))) {
                JsonObject c = st.personalCemeteries.get(k);
                if (c != null && c.get("owner").getAsString().equals(u.accid) && !c.getAsJsonArray("ratify").contains(new JsonPrimitive(a.from.accid))) {
                    c.getAsJsonArray("ratify").add(a.from.accid);
                }
            }
            a.state = "1";
            return ok(new JsonObject());
        }
        if (map == null) {
            return fail("400", "暂不支持该授权");
        }
        for (String k : split(r.p("key"))) {
            Genealogy g = map.get(k);
            if (g != null && owned(map, u).contains(g)) {
                g.ratify.add(a.from.accid);
            }
        }
        a.state = "1";
        return ok(new JsonObject());
    }

    private Object refuse(Req r, Store.User u) {
        Application a = application(r, u);
        if (a == null) {
            return fail("400", "申请不存在");
        }
        a.state = "2";
        return ok(new JsonObject());
    }

    // ---------------------------------------------------------------- work book

    /** type 0 merit points, 1 offering points, 2 cleanings: every account with some, most first. */
    private Object meritBook(Req r) {
        int type;
        try {
            type = Integer.parseInt(r.p("type"));
        } catch (NumberFormatException e) {
            type = -1;
        }
        if (type < 0 || type > 2) {
            return fail("400", "类型不正确");
        }
        List<Map.Entry<String, long[]>> rows = new ArrayList<>();
        for (Map.Entry<String, long[]> e : st.merit.entrySet()) {
            if (e.getValue()[type] > 0 && st.byAccid(e.getKey()) != null) {
                rows.add(e);
            }
        }
        final int t = type;
        rows.sort((x, y) -> Long.compare(y.getValue()[t], x.getValue()[t]));
        JsonArray a = new JsonArray();
        for (Map.Entry<String, long[]> e : rows) {
            Store.User u = st.byAccid(e.getKey());
            JsonObject o = new JsonObject();
            for (String k : new String[]{"name", "avatar", "province", "country"}) {
                o.add(k, u.person.get(k));
            }
            o.addProperty("wangyicloudAccid", u.accid);
            o.addProperty("value", String.valueOf(e.getValue()[type]));
            a.add(o);
        }
        return ok(a);
    }
}
