// Stand-in for the app's backend server: courtyards: list, maintenance, albums, notices, info.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;

public class CourtyardApi {
    private static final long DAY = 24L * 60 * 60 * 1000;

    static class Notice {
        int sid;
        String content;
        long time;
    }

    static class Album {
        int sid;
        Group g;
        Store.User owner;
        String name, description;
        final List<Photo> photos = new ArrayList<>();
    }

    static class Photo {
        int sid;
        Store.User user;
        long time;
        String url;
    }

    interface UserEndpoint {
        Object handle(Req r, Store.User u);
    }

    private final Store st;
    private final JsonObject cat;
    private final Map<Integer, List<Notice>> notes = new HashMap<>();
    private final List<Album> albums = new ArrayList<>();
    private int nextSid = 1;

    private CourtyardApi(Store st) throws IOException {
        this.st = st;
        InputStream in = CourtyardApi.class.getResourceAsStream("/courtyard.json");
        if (in == null) {
            in = new FileInputStream(new File("stubs/server/courtyard.json"));
        }
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            cat = st.courtyard = JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    static void register(ApiServer s) {
        CourtyardApi a;
        try {
            a = new CourtyardApi(s.store);
        } catch (IOException e) {
            throw new IllegalStateException("courtyard.json", e);
        }
        s.route("/quadrangle/list", a.user(a::list));
        s.route("/quadrangle/index", a.user(a::index));
        s.route("/quadrangle/repair", a.user(a::repair));
        s.route("/quadrangle/tribute", a.user(a::tribute));
        s.route("/quadrangle/clean", a.user(a::clean));
        s.route("/quadrangle/rank", a.user(a::rank));
        s.route("/quadrangle/update", a.user(a::update));
        s.route("/notice/list", a.user(a::notices));
        s.route("/notice/release", a.user(a::release));
        s.route("/notice/update", a.user(a::noticeUpdate));
        s.route("/notice/delete", a.user(a::noticeDelete));
        s.route("/photoAlbum/list", a.user(a::albums));
        s.route("/photoAlbum/create", a.user(a::albumCreate));
        s.route("/photoAlbum/update", a.user(a::albumUpdate));
        s.route("/photoAlbum/delete", a.user(a::albumDelete));
        s.route("/photoAlbum/detail", a.user(a::detail));
        s.route("/photoAlbum/upload", a.user(a::upload));
        s.route("/photoAlbum/trash", a.user(a::trash));
    }

    private ApiServer.Endpoint user(UserEndpoint e) {
        return r -> {
            Store.User u = st.byToken.get(r.header("api-token"));
            return u == null ? fail("401", "登录已失效，请重新登录") : e.handle(r, u);
        };
    }

    /** The courtyard's notices, newest first. */
    private List<Notice> notices(Group g) {
        return notes.computeIfAbsent(g.sid, k -> new ArrayList<>());
    }

    private Group bySid(Req r, String key) {
        try {
            return st.group(Integer.parseInt(r.p(key)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String name(Store.User u) {
        return u.person.get("name").getAsString();
    }

    private static String avatar(Store.User u) {
        return u.person.get("avatar").getAsString();
    }

    private JsonObject clean() {
        return cat.getAsJsonObject("clean");
    }

    /** The clean value now: it drops by dailyLoss for each whole day since the last clean. */
    private int cleanNow(Group g) {
        long days = g.cleanedAt == 0 ? 0 : (System.currentTimeMillis() - g.cleanedAt) / DAY;
        return (int) Math.max(0, g.clean - days * clean().get("dailyLoss").getAsInt());
    }

    /** Courtyards ranked by repair value (then age). */
    private int rankOf(Group g) {
        int rank = 1;
        for (Group o : st.groups) {
            int a = o.repair, b = g.repair;
            if (a > b || (a == b && o.sid < g.sid)) {
                rank++;
            }
        }
        return rank;
    }

    private Object list(Req r, Store.User u) {
        JsonArray a = new JsonArray();
        for (Group g : st.groups) {
            if (g.members.contains(u)) {
                JsonObject o = new JsonObject();
                o.addProperty("sid", g.sid);
                o.addProperty("number", g.number);
                o.addProperty("name", g.name);
                o.addProperty("avatar", g.avatar);
                o.addProperty("precept", g.precept);
                o.addProperty("masterName", name(g.master));
                o.addProperty("quantity", String.valueOf(g.members.size()));
                o.addProperty("repairValue", String.valueOf(g.repair));
                o.addProperty("rank", String.valueOf(rankOf(g)));
                o.addProperty("manager", g.manages(u));
                a.add(o);
            }
        }
        return ok(a);
    }

    private Object index(Req r, Store.User u) {
        Group g = st.group(r.p("number"));
        return g == null ? fail("400", "四合院不存在") : ok(indexData(g, u));
    }

    private JsonObject indexData(Group g, Store.User u) {
        JsonObject d = new JsonObject();
        d.addProperty("quadrangleSid", g.sid);
        d.addProperty("familyGroupName", g.name);
        d.addProperty("familyGroupAvatar", g.avatar);
        d.addProperty("manager", g.manages(u));
        JsonObject fire = new JsonObject();
        fire.addProperty("imageUrl", "");
        fire.addProperty("playTime", 0);
        d.add("firecrackers", fire);
        JsonArray levels = cat.getAsJsonArray("levels");
        JsonObject cur = levels.get(0).getAsJsonObject(), next = null;
        JsonArray parts = new JsonArray();
        for (JsonElement e : levels) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("levelRequiredValue").getAsInt() <= g.repair) {
                cur = l;
                for (JsonElement s : l.getAsJsonArray("targetSids")) {
                    JsonObject c = new JsonObject();
                    c.addProperty("sid", s.getAsInt());
                    c.addProperty("zIndex", s.getAsInt());
                    c.addProperty("imageUrl", "");
                    parts.add(c);
                }
            } else if (next == null) {
                next = l;
            }
        }
        JsonObject rv = new JsonObject();
        rv.addProperty("currentLevelName", cur.get("levelName").getAsString());
        rv.addProperty("currentLevelValue", g.repair);
        rv.addProperty("max", next == null);
        rv.addProperty("nextLevelName", (next == null ? cur : next).get("levelName").getAsString());
        rv.addProperty("nextLevelValue", (next == null ? cur : next).get("levelRequiredValue").getAsInt());
        d.add("repairValue", rv);
        d.add("repairComponents", parts);
        JsonObject tv = new JsonObject();
        tv.addProperty("completeValue", cat.get("tributeComplete").getAsInt());
        tv.addProperty("currentValue", g.tribute);
        d.add("tributeValue", tv);
        JsonObject cv = clean().deepCopy();
        cv.remove("dailyLoss");
        cv.addProperty("currentValue", cleanNow(g));
        d.add("cleanValue", cv);
        JsonObject n = new JsonObject();
        Notice last = notices(g).isEmpty() ? null : notices(g).get(0);
        n.addProperty("content", last == null ? "" : last.content);
        n.addProperty("releaseTime", last == null ? "" : String.valueOf(last.time));
        d.add("notice", n);
        d.add("qualities", new JsonArray());
        return d;
    }

    private Object repair(Req r, Store.User u) {
        Group g = bySid(r, "quadrangleSid");
        if (g == null) {
            return fail("400", "四合院不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("allotLine", "");
        d.addProperty("currentRepairValue", g.repair);
        d.addProperty("belong", g.members.contains(u));
        d.add("levels", cat.get("levels"));
        return ok(d);
    }

    private Object tribute(Req r, Store.User u) {
        return bySid(r, "quadrangleSid") == null ? fail("400", "四合院不存在") : ok(cat.get("tribute"));
    }

    /** One sweep by a member: adds onceCleanValue up to completeValue. */
    private Object clean(Req r, Store.User u) {
        Group g = bySid(r, "quadrangleSid");
        if (g == null) {
            return fail("400", "四合院不存在");
        }
        if (!g.members.contains(u)) {
            return fail("403", "只有家族成员才能打扫四合院");
        }
        int now = cleanNow(g), full = clean().get("completeValue").getAsInt();
        if (now >= full) {
            return fail("400", "四合院已经很干净了，明天再来打扫吧");
        }
        g.clean = Math.min(full, now + clean().get("onceCleanValue").getAsInt());
        g.cleanedAt = System.currentTimeMillis();
        g.points.computeIfAbsent(u, k -> new int[3])[1]++;
        return ok(indexData(g, u));
    }

    /** type 0 repair points, 1 cleans, 2 tribute points; members with a value, highest first. */
    private Object rank(Req r, Store.User u) {
        Group g = bySid(r, "quadrangleSid");
        int t = r.p("type").matches("[012]") ? Integer.parseInt(r.p("type")) : -1;
        if (g == null || t < 0) {
            return fail("400", g == null ? "四合院不存在" : "排行类型错误");
        }
        List<Map.Entry<Store.User, int[]>> es = new ArrayList<>();
        for (Map.Entry<Store.User, int[]> e : g.points.entrySet()) {
            if (e.getValue()[t] > 0) {
                es.add(e);
            }
        }
        es.sort((a, b) -> b.getValue()[t] - a.getValue()[t]);
        JsonArray top = new JsonArray(), other = new JsonArray();
        JsonObject self = new JsonObject();
        self.addProperty("name", name(u));
        self.addProperty("avatar", avatar(u));
        self.addProperty("sort", 0);
        self.addProperty("value", 0);
        for (int i = 0; i < es.size(); i++) {
            Store.User m = es.get(i).getKey();
            JsonObject o = new JsonObject();
            o.addProperty("name", name(m));
            o.addProperty("avatar", avatar(m));
            o.addProperty("value", String.valueOf(es.get(i).getValue()[t]));
            if (i < 3) {
                top.add(o);
            } else {
                o.addProperty("sort", String.valueOf(i + 1));
                other.add(o);
            }
            if (m == u) {
                self.addProperty("sort", i + 1);
                self.addProperty("value", es.get(i).getValue()[t]);
            }
        }
        JsonObject d = new JsonObject();
        d.add("topThree", top);
        d.add("other", other);
        d.add("self", self);
        return ok(d);
    }

    /** The manager changes the courtyard's name, motto and (form part "file") avatar. */
    private Object update(Req r, Store.User u) {
        Group g = st.group(r.p("number"));
        if (g == null) {
            return fail("400", "四合院不存在");
        }
        if (!g.manages(u)) {
            return fail("403", "只有管理员才能修改四合院资料");
        }
        if (r.p("name").isEmpty()) {
            return fail("400", "请输入名称");
        }
        g.name = r.p("name");
        g.precept = r.p("precept");
        Req.Part f = r.files.get("file");
        if (f != null && f.bytes.length > 0) {
            g.avatar = r.base() + "/" + st.save("quadrangle", f);
        }
        JsonObject d = new JsonObject();
        d.addProperty("name", g.name);
        d.addProperty("precept", g.precept);
        d.addProperty("avatar", g.avatar);
        return ok(d);
    }

    private JsonObject noticeList(Group g, Store.User u) {
        JsonArray a = new JsonArray();
        for (Notice n : notices(g)) {
            JsonObject o = new JsonObject();
            o.addProperty("noticeSid", n.sid);
            o.addProperty("content", n.content);
            o.addProperty("releaseTime", String.valueOf(n.time));
            a.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("notices", a);
        d.addProperty("manager", g.manages(u));
        return d;
    }

    private Object notices(Req r, Store.User u) {
        Group g = bySid(r, "quadrangleSid");
        return g == null ? fail("400", "四合院不存在") : ok(noticeList(g, u));
    }

    private Object release(Req r, Store.User u) {
        Group g = bySid(r, "quadrangleSid");
        if (g == null || !g.manages(u)) {
            return fail("403", "只有管理员才能发布公告");
        }
        if (r.p("content").isEmpty()) {
            return fail("400", "请输入公告内容");
        }
        Notice n = new Notice();
        n.sid = nextSid++;
        n.content = r.p("content");
        n.time = System.currentTimeMillis();
        notices(g).add(0, n);
        return ok(noticeList(g, u));
    }

    /** The courtyard holding the notice, if u manages it. */
    private Group noticeGroup(int sid, Store.User u) {
        for (Group g : st.groups) {
            for (Notice n : notices(g)) {
                if (n.sid == sid && g.manages(u)) {
                    return g;
                }
            }
        }
        return null;
    }

    private Notice notice(Group g, int sid) {
        for (Notice n : notices(g)) {
            if (n.sid == sid) {
                return n;
            }
        }
        return null;
    }

    private Object noticeUpdate(Req r, Store.User u) {
        int sid = num(r.p("noticeSid"));
        Group g = noticeGroup(sid, u);
        if (g == null) {
            return fail("403", "公告不存在或无权修改");
        }
        if (r.p("content").isEmpty()) {
            return fail("400", "请输入公告内容");
        }
        notice(g, sid).content = r.p("content");
        return ok(noticeList(g, u));
    }

    private Object noticeDelete(Req r, Store.User u) {
        int sid = num(r.p("noticeSid"));
        Group g = noticeGroup(sid, u);
        if (g == null) {
            return fail("403", "公告不存在或无权删除");
        }
        notices(g).remove(notice(g, sid));
        return ok(noticeList(g, u));
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private Album album(String sid) {
        for (Album a : albums) {
            if (String.valueOf(a.sid).equals(sid)) {
                return a;
            }
        }
        return null;
    }

    private static boolean manages(Album a, Store.User u) {
        return a.owner == u || a.g.manages(u);
    }

    private JsonArray albumList(Group g, Store.User u) {
        JsonArray arr = new JsonArray();
        for (Album a : albums) {
            if (a.g == g) {
                JsonObject o = new JsonObject();
                o.addProperty("photoAlbumSid", a.sid);
                o.addProperty("name", a.name);
                o.addProperty("description", a.description);
                o.addProperty("cover", a.photos.isEmpty() ? "" : a.photos.get(0).url);
                o.addProperty("quantity", String.valueOf(a.photos.size()));
                o.addProperty("available", g.members.contains(u));
                o.addProperty("manager", manages(a, u));
                arr.add(o);
            }
        }
        return arr;
    }

    private Object albums(Req r, Store.User u) {
        Group g = st.group(r.p("number"));
        return g == null ? fail("400", "四合院不存在") : ok(albumList(g, u));
    }

    private Object albumCreate(Req r, Store.User u) {
        Group g = st.group(r.p("number"));
        if (g == null || !g.members.contains(u)) {
            return fail("403", "只有家族成员才能创建相册");
        }
        if (r.p("name").isEmpty()) {
            return fail("400", "请输入相册名称");
        }
        Album a = new Album();
        a.sid = nextSid++;
        a.g = g;
        a.owner = u;
        a.name = r.p("name");
        a.description = r.p("description");
        albums.add(a);
        return ok(albumList(g, u));
    }

    private Object albumUpdate(Req r, Store.User u) {
        Album a = album(r.p("photoAlbumSid"));
        if (a == null || !manages(a, u)) {
            return fail("403", "相册不存在或无权修改");
        }
        if (r.p("name").isEmpty()) {
            return fail("400", "请输入相册名称");
        }
        a.name = r.p("name");
        a.description = r.p("description");
        return ok(albumList(a.g, u));
    }

    private Object albumDelete(Req r, Store.User u) {
        Album a = album(r.p("photoAlbumSid"));
        if (a == null || !manages(a, u)) {
            return fail("403", "相册不存在或无权删除");
        }
        albums.remove(a);
        return ok(albumList(a.g, u));
    }

    /** Photos grouped by day (newest first), then by who added them. */
    private JsonObject albumContent(Album a) {
        Map<Long, Map<Store.User, List<Photo>>> days = new LinkedHashMap<>();
        for (Photo p : a.photos) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(p.time);
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            days.computeIfAbsent(c.getTimeInMillis(), k -> new LinkedHashMap<>()).computeIfAbsent(p.user, k -> new ArrayList<>()).add(p);
        }
        JsonArray dg = new JsonArray();
        for (Map.Entry<Long, Map<Store.User, List<Photo>>> day : days.entrySet()) {
            JsonArray ug = new JsonArray();
            for (Map.Entry<Store.User, List<Photo>> e : day.getValue().entrySet()) {
                JsonObject user = new JsonObject();
                user.addProperty("name", name(e.getKey()));
                user.addProperty("avatar", avatar(e.getKey()));
                JsonArray imgs = new JsonArray();
                for (Photo p : e.getValue()) {
                    JsonObject i = new JsonObject();
                    i.addProperty("sid", String.valueOf(p.sid));
                    i.addProperty("url", p.url);
                    imgs.add(i);
                }
                JsonObject o = new JsonObject();
                o.add("user", user);
                o.addProperty("quantity", e.getValue().size());
                o.add("images", imgs);
                ug.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("date", String.valueOf(day.getKey()));
            o.add("userGroup", ug);
            dg.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("dateGroup", dg);
        d.addProperty("imgDisposeRule", "");
        d.addProperty("quantity", String.valueOf(a.photos.size()));
        return d;
    }

    private Object detail(Req r, Store.User u) {
        Album a = album(r.p("photoAlbumSid"));
        return a == null ? fail("400", "相册不存在") : ok(albumContent(a));
    }

    /** A member adds the photos (form parts "file"); the newest come first. */
    private Object upload(Req r, Store.User u) {
        Album a = album(r.p("photoAlbumSid"));
        if (a == null || !a.g.members.contains(u)) {
            return fail("403", "相册不存在或无权上传");
        }
        if (r.parts.isEmpty()) {
            return fail("400", "请选择照片");
        }
        for (Req.Part f : r.parts) {
            Photo p = new Photo();
            p.sid = nextSid++;
            p.user = u;
            p.time = System.currentTimeMillis();
            p.url = r.base() + "/" + st.save("album", f);
            a.photos.add(0, p);
        }
        return ok(albumContent(a));
    }

    /** Deletes the photos in "sids" (comma-separated): one's own, or any in an album one manages. */
    private Object trash(Req r, Store.User u) {
        Album in = null;
        List<Photo> del = new ArrayList<>();
        for (String s : r.p("sids").split(",")) {
            for (Album a : albums) {
                for (Photo p : a.photos) {
                    if (String.valueOf(p.sid).equals(s.trim())) {
                        if (p.user != u && !manages(a, u)) {
                            return fail("403", "只能删除自己上传的照片");
                        }
                        in = a;
                        del.add(p);
                    }
                }
            }
        }
        if (in == null) {
            return fail("400", "请选择要删除的照片");
        }
        for (Album a : albums) {
            a.photos.removeAll(del);
        }
        return ok(albumContent(in));
    }
}
