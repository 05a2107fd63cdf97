// Stand-in for the app's backend server: happy-event feed: events, comments, likes, want-to-go, gifts, complaints, follows, my records.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;

public class FeedApi {
    /** Something a user did at a moment; seq orders all acts. */
    static class Act {
        final Store.User user;
        final long time = System.currentTimeMillis();
        final int seq;

        Act(Store.User user, int seq) {
            this.user = user;
            this.seq = seq;
        }
    }

    static class Comment extends Act {
        int sid;
        Joy joy;
        Comment parent;
        Store.User receiver;
        String content;

        Comment(Store.User u, int seq) {
            super(u, seq);
        }
    }

    static class Gift extends Act {
        Joy joy;
        JsonObject gift;

        Gift(Store.User u, int seq) {
            super(u, seq);
        }
    }

    /** One posted event. act/rel hold the activity and release positions as sent. */
    static class Joy extends Act {
        int sid;
        JsonObject scene;
        String template;
        String title, txt, activityTime, areaSid;
        final JsonObject act = new JsonObject(), rel = new JsonObject();
        final List<String> imgs = new ArrayList<>();
        int forward;
        boolean deleted;
        final Map<Store.User, Act> praises = new LinkedHashMap<>(), wants = new LinkedHashMap<>();
        final Set<Store.User> collects = new LinkedHashSet<>();
        final List<Comment> comments = new ArrayList<>();
        final List<Gift> gifts = new ArrayList<>();

        Joy(Store.User u, int seq) {
            super(u, seq);
        }
    }

    /** A user's order of gifts for an event or, made by PayApi, of a building's offering or repair (no joy, no gifts). */
    static class Order {
        String no, channel, state, commodity;
        Store.User user;
        Joy joy;
        List<JsonObject> gifts;
        double amount;
        final long time = System.currentTimeMillis();
    }

    private final Store st;
    private final JsonObject cat;
    private final List<Joy> joys = new ArrayList<>();
    private final List<Comment> comments = new ArrayList<>();
    private final Map<Store.User, List<Store.User>> follows = new HashMap<>();
    private final Map<Store.User, Integer> seen = new HashMap<>();
    private final List<String[]> reports = new ArrayList<>();
    private int seq;

    private FeedApi(Store st) {
        this.st = st;
        this.cat = st.catalog.feed;
        for (JsonElement e : cat.getAsJsonArray("gifts")) {
            st.files.put("gift/" + s(e.getAsJsonObject(), "sid") + ".png", new Store.Blob(Base64.getDecoder().decode(s(e.getAsJsonObject(), "image")), "image/png"));
        }
    }

    /** The gift catalogue; feature is the gift's picture. */
    private List<JsonObject> gifts(Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : cat.getAsJsonArray("gifts")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            g.remove("image");
            g.addProperty("feature", r.base() + "/gift/" + s(g, "sid") + ".png");
            l.add(g);
        }
        return l;
    }

    static void register(ApiServer s) {
        FeedApi a = new FeedApi(s.store);
        s.feed = a;
        s.route("/scene/query", r -> ok(a.cat.get("scenes")));
        s.route("/joyous/query", r -> a.with(r, a::query));
        s.route("/joyous/release", r -> a.with(r, a::release));
        s.route("/joyous/detail", r -> a.with(r, a::detail));
        s.route("/joyous/praise", r -> a.with(r, (q, u) -> a.praise(q, u, true)));
        s.route("/joyous/cancelPraise", r -> a.with(r, (q, u) -> a.praise(q, u, false)));
        s.route("/joyous/want", r -> a.with(r, (q, u) -> a.want(q, u, true)));
        s.route("/joyous/cancelWant", r -> a.with(r, (q, u) -> a.want(q, u, false)));
        s.route("/joyous/delete", r -> a.with(r, a::delete));
        s.route("/collect/joyous", r -> a.with(r, a::collect));
        s.route("/joyousComment/release", r -> a.with(r, a::comment));
        s.route("/joyousComment/delete", r -> a.with(r, a::deleteComment));
        s.route("/joyousComment/latest", r -> a.with(r, a::latest));
        s.route("/follow/increase", r -> a.with(r, (q, u) -> a.follow(q, u, true)));
        s.route("/follow/reduce", r -> a.with(r, (q, u) -> a.follow(q, u, false)));
        s.route("/follow/query", r -> a.with(r, a::follows));
        s.route("/gift/query", r -> ok(a.gifts(r)));
        s.route("/order/create", r -> a.with(r, a::order));
        s.route("/order/list", r -> a.with(r, a::orders));
        s.route("/my/joyous", r -> a.with(r, a::mine));
        s.route("/user/getJoyous", r -> a.with(r, a::userJoys));
        s.route("/joyous/getReportType", r -> ok(a.cat.get("reportTypes")));
        s.route("/joyous/report", r -> a.with(r, a::report));
    }

    /** Copies scene name, button text and template of a scene sid into a last record ("0" or unknown: removed). */
    static void sceneRecord(Catalog c, JsonObject rec, String sid) {
        JsonObject s = scene(c.feed, sid);
        String[] k = {"joyousSceneName", "joyousSceneBtnTxt", "joyousSceneTemplate"};
        for (String key : k) {
            rec.remove(key);
        }
        if (s != null) {
            rec.addProperty(k[0], s.get("name").getAsString());
            rec.addProperty(k[1], s.get("btnTxt").getAsString());
            rec.addProperty(k[2], s.get("contentTemplate").getAsString());
        }
    }

    /** The scene with that sid plus its contentTemplate (THEME or NORMAL), or null. */
    private static JsonObject scene(JsonObject cat, String sid) {
        for (String t : new String[]{"theme", "normal"}) {
            for (JsonElement e : cat.getAsJsonObject("scenes").getAsJsonArray(t)) {
                if (e.getAsJsonObject().get("sid").getAsString().equals(sid)) {
                    JsonObject s = e.getAsJsonObject().deepCopy();
                    s.addProperty("contentTemplate", t.toUpperCase());
                    return s;
                }
            }
        }
        return null;
    }

    private Object with(Req r, AccountApi.UserEndpoint e) {
        Store.User u = st.byToken.get(r.header("api-token"));
        return u == null ? fail("401", "登录已失效，请重新登录") : e.handle(r, u);
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Items of the 1-based page (size from the request, else def). */
    private static <T> List<T> page(Req r, List<T> all, int def) {
        int size = Math.max(1, num(r.p("size"), def));
        int from = (Math.max(1, num(r.p("page"), 1)) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    private Joy joy(String sid) {
        int n = num(sid, -1);
        for (Joy j : joys) {
            if (j.sid == n && !j.deleted) {
                return j;
            }
        }
        return null;
    }

    private static boolean all(String v) {
        return v.isEmpty() || v.equals("0");
    }

    private static String s(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsString() : "";
    }

    private static JsonObject user(Store.User u) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"name", "avatar", "province", "country"}) {
            o.addProperty(k, s(u.person, k));
        }
        o.addProperty("wangyicloudAccid", u.accid);
        return o;
    }

    private boolean following(Store.User me, Store.User u) {
        return follows.getOrDefault(me, new ArrayList<>()).contains(u);
    }

    private int commentCount(Joy j) {
        return j.comments.size();
    }

    /** An event as the viewer sees it: fields of the feed record and of the detail. */
    private JsonObject json(Joy j, Store.User me) {
        JsonObject o = new JsonObject();
        o.addProperty("sid", j.sid);
        o.addProperty("state", j.deleted ? "0" : "1");
        o.addProperty("title", j.title);
        o.addProperty("txtContent", j.txt);
        JsonArray imgs = new JsonArray();
        j.imgs.forEach(imgs::add);
        o.add("imgContent", imgs);
        o.addProperty("activityTime", j.activityTime);
        o.addProperty("activityStartTime", "");
        o.addProperty("activityEndTime", "");
        for (String k : new String[]{"Province", "City", "Country", "Address", "Longitude", "Latitude"}) {
            o.addProperty("activityPosition" + k, s(j.act, k));
            o.addProperty("releasePosition" + k, s(j.rel, k));
        }
        o.addProperty("releaseTime", j.time);
        o.add("releaseUser", user(j.user));
        o.add("scene", j.scene);
        o.addProperty("praiseQuantity", String.valueOf(j.praises.size()));
        o.addProperty("commentQuantity", String.valueOf(commentCount(j)));
        o.addProperty("wantQuantity", String.valueOf(j.wants.size()));
        o.addProperty("giftQuantity", String.valueOf(j.gifts.size()));
        o.addProperty("praise", j.praises.containsKey(me));
        o.addProperty("purpose", j.wants.containsKey(me));
        o.addProperty("collect", j.collects.contains(me));
        o.addProperty("attention", following(me, j.user));
        o.addProperty("author", j.user == me);
        o.addProperty("comment", j.comments.stream().anyMatch(c -> c.user == me));
        o.addProperty("expanded", false);
        o.addProperty("shareUrl", "");
        JsonObject want = new JsonObject();
        want.addProperty("quantity", String.valueOf(j.wants.size()));
        want.addProperty("purpose", j.wants.containsKey(me));
        JsonArray avatars = new JsonArray();
        j.wants.keySet().forEach(w -> avatars.add(s(w.person, "avatar")));
        want.add("avatars", avatars);
        o.add("wantGo", want);
        JsonObject gift = new JsonObject();
        gift.addProperty("quantity", String.valueOf(j.gifts.size()));
        JsonArray gifts = new JsonArray();
        for (Gift g : j.gifts) {
            JsonObject x = new JsonObject();
            x.addProperty("giftName", s(g.gift, "name"));
            x.addProperty("giftFeature", s(g.gift, "feature"));
            x.addProperty("userAvatar", s(g.user.person, "avatar"));
            gifts.add(x);
        }
        gift.add("gifts", gifts);
        o.add("receiveGift", gift);
        if (j.forward > 0) {
            for (Joy f : joys) {
                if (f.sid == j.forward) {
                    o.add("forward", json(f, me));
                }
            }
        }
        return o;
    }

    /** Messages on the viewer's events and comments from other users, newest first. */
    private List<JsonObject> messages(Store.User me) {
        List<Act> acts = new ArrayList<>();
        for (Joy j : joys) {
            if (j.user == me && !j.deleted) {
                acts.addAll(j.praises.values());
                acts.addAll(j.wants.values());
                acts.addAll(j.gifts);
            }
        }
        for (Comment c : comments) {
            if (!c.joy.deleted && (c.joy.user == me && c.receiver == null || c.receiver == me)) {
                acts.add(c);
            }
        }
        acts.removeIf(a -> a.user == me);
        acts.sort((a, b) -> b.seq - a.seq);
        List<JsonObject> out = new ArrayList<>();
        for (Act a : acts) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"commentContent", "targetUserName", "targetUserAccid", "targetCommentContent", "giftName", "giftFeature"}) {
                o.addProperty(k, "");
            }
            Joy j = null;
            if (a instanceof Comment) {
                Comment c = (Comment) a;
                j = c.joy;
                o.addProperty("type", 1);
                o.addProperty("commentContent", c.content);
                o.addProperty("commentSid", c.sid);
                if (c.receiver != null) {
                    o.addProperty("targetUserName", s(c.receiver.person, "name"));
                    o.addProperty("targetUserAccid", c.receiver.accid);
                    o.addProperty("targetCommentContent", c.parent.content);
                }
            } else if (a instanceof Gift) {
                j = ((Gift) a).joy;
                o.addProperty("type", 4);
                o.addProperty("giftName", s(((Gift) a).gift, "name"));
                o.addProperty("giftFeature", s(((Gift) a).gift, "feature"));
            } else {
                for (Joy x : joys) {
                    if (x.praises.get(a.user) == a || x.wants.get(a.user) == a) {
                        j = x;
                        o.addProperty("type", x.praises.get(a.user) == a ? 2 : 3);
                    }
                }
            }
            o.addProperty("seq", a.seq);
            o.addProperty("activeTime", a.time);
            o.addProperty("activeUserName", s(a.user.person, "name"));
            o.addProperty("activeUserAccid", a.user.accid);
            o.addProperty("activeUserAvatar", s(a.user.person, "avatar"));
            joyFields(o, j);
            out.add(o);
        }
        return out;
    }

    private static void joyFields(JsonObject o, Joy j) {
        o.addProperty("joyousSid", j.sid);
        o.addProperty("joyousState", j.deleted ? 0 : 1);
        o.addProperty("joyousTitle", j.title);
        o.addProperty("joyousTxtContent", j.txt);
        o.addProperty("joyousImgContent", j.imgs.isEmpty() ? "" : j.imgs.get(0));
        o.addProperty("joyousContentTemplate", j.template);
        o.addProperty("joyousReleaseUserName", s(j.user.person, "name"));
    }

    /** Feed page, newest first, filtered by scene, poster's surname, area (district or its province), poster and keyword. */
    private Object query(Req r, Store.User me) {
        List<Joy> list = new ArrayList<>();
        String scene = r.p("sceneSid"), surname = r.p("surnameSid"), area = r.p("areaSid"), accid = r.p("accid"), kw = r.p("keyword");
        for (int i = joys.size() - 1; i >= 0; i--) {
            Joy j = joys.get(i);
            Catalog.Area a = st.catalog.area(j.areaSid);
            if (!j.deleted && (all(scene) || scene.equals(s(j.scene, "sid"))) && (all(surname) || surname.equals(j.user.surnameSid))
                    && (all(area) || area.equals(j.areaSid) || a != null && a.province != null && area.equals(a.province.sid))
                    && (accid.isEmpty() || accid.equals(j.user.accid)) && (kw.isEmpty() || j.txt.contains(kw) || j.title.contains(kw))) {
                list.add(j);
            }
        }
        JsonArray rec = new JsonArray();
        for (Joy j : page(r, list, 10)) {
            rec.add(json(j, me));
        }
        int last = seen.getOrDefault(me, 0);
        List<JsonObject> news = messages(me);
        news.removeIf(o -> o.get("seq").getAsInt() <= last);
        JsonObject d = new JsonObject();
        d.addProperty("imgDisposeRule", "");
        d.addProperty("latestMessageQuantity", String.valueOf(news.size()));
        d.addProperty("latestMessageAvatar", news.isEmpty() ? "" : news.get(0).get("activeUserAvatar").getAsString());
        d.add("record", rec);
        return ok(d);
    }

    /** Events, newest first, whose text or title contains the keyword, as the search lists them. */
    List<JsonObject> search(String keyword) {
        String k = keyword.trim();
        List<JsonObject> l = new ArrayList<>();
        for (int i = joys.size() - 1; i >= 0 && !k.isEmpty(); i--) {
            Joy j = joys.get(i);
            if (!j.deleted && (j.txt.contains(k) || j.title.contains(k))) {
                JsonObject o = new JsonObject();
                o.addProperty("sid", j.sid);
                o.addProperty("contentTemplate", j.template);
                o.addProperty("imgContent", j.imgs.isEmpty() ? "" : j.imgs.get(0));
                o.addProperty("releaseUserName", s(j.user.person, "name"));
                o.addProperty("releaseUserProvince", s(j.user.person, "province"));
                o.addProperty("releaseUserCountry", s(j.user.person, "country"));
                o.addProperty("shearTitle", j.title);
                o.addProperty("shearTxtContent", j.txt);
                l.add(o);
            }
        }
        return l;
    }

    /** Posts an event: form fields, photos as "file" parts, or a video by its uploaded key (url). */
    private Object release(Req r, Store.User u) {
        JsonObject sc = scene(cat, r.p("sceneSid"));
        Joy fwd = r.p("forwardSid").isEmpty() ? null : joy(r.p("forwardSid"));
        if (sc == null && fwd == null) {
            return fail("400", "请选择分类");
        }
        if (r.p("txtContent").isEmpty() && r.parts.isEmpty() && r.p("url").isEmpty() && fwd == null) {
            return fail("400", "内容和图片不能同时为空");
        }
        Joy j = new Joy(u, ++seq);
        j.sid = joys.size() + 1;
        j.forward = fwd == null ? 0 : fwd.sid;
        j.scene = sc == null ? fwd.scene : sc;
        j.template = fwd != null ? "FORWARD" : s(sc, "contentTemplate");
        j.scene = j.scene.deepCopy();
        j.scene.addProperty("contentTemplate", j.template);
        j.title = r.p("title");
        j.txt = r.p("txtContent");
        j.activityTime = r.p("activityTime");
        j.areaSid = st.catalog.area(r.p("areaSid")) == null ? "" : r.p("areaSid");
        for (String k : new String[]{"Province", "City", "Country", "Address", "Longitude", "Latitude"}) {
            String a = r.p("activityPosition" + k), b = r.p("releasePosition" + k);
            j.act.addProperty(k, a.equals("null") || a.equals("0.0") ? "" : a);
            j.rel.addProperty(k, b.equals("null") ? "" : b);
        }
        for (Req.Part p : r.parts) {
            if (p.bytes.length > 0) {
                j.imgs.add(r.base() + "/" + st.save("joyous", p));
            }
        }
        if (!r.p("url").isEmpty()) {
            j.imgs.add(r.base() + "/" + r.p("url"));
        }
        joys.add(j);
        JsonObject user = new JsonObject();
        user.add("lastRecord", u.lastRecord.deepCopy());
        JsonObject d = new JsonObject();
        d.add("user", user);
        JsonObject o = ok(d);
        o.addProperty("msg", "发布成功");
        return o;
    }

    /** Without type: the event. type 1 comments, 2 likers, 3 want-to-go, 4 gifts, paged, with totalElements. */
    private Object detail(Req r, Store.User me) {
        Joy j = joy(r.p("sid"));
        if (j == null) {
            return fail("400", "该信息已删除");
        }
        String type = r.p("type");
        if (type.isEmpty()) {
            return ok(json(j, me));
        }
        JsonArray rec = new JsonArray();
        int total;
        if (type.equals("1")) {
            List<Comment> top = new ArrayList<>();
            for (Comment c : j.comments) {
                if (c.parent == null) {
                    top.add(0, c);
                }
            }
            for (Comment c : page(r, top, 10)) {
                JsonObject o = new JsonObject();
                o.addProperty("sid", c.sid);
                o.addProperty("content", c.content);
                o.addProperty("time", c.time);
                o.addProperty("writeUserAccid", c.user.accid);
                o.addProperty("writeUserAvatar", s(c.user.person, "avatar"));
                o.addProperty("writeUserName", s(c.user.person, "name"));
                o.addProperty("author", c.user == me);
                JsonArray replies = new JsonArray();
                for (Comment x : j.comments) {
                    if (x.parent == c) {
                        JsonObject y = new JsonObject();
                        y.addProperty("sid", x.sid);
                        y.addProperty("content", x.content);
                        y.add("writeUser", user(x.user));
                        y.add("receiveUser", user(x.receiver));
                        replies.add(y);
                    }
                }
                o.add("replies", replies);
                rec.add(o);
            }
            total = commentCount(j);
        } else if (type.equals("2") || type.equals("3")) {
            List<Store.User> us = new ArrayList<>((type.equals("2") ? j.praises : j.wants).keySet());
            java.util.Collections.reverse(us);
            page(r, us, 20).forEach(u -> rec.add(user(u)));
            total = us.size();
        } else if (type.equals("4")) {
            List<Gift> gs = new ArrayList<>(j.gifts);
            java.util.Collections.reverse(gs);
            for (Gift g : page(r, gs, 11)) {
                JsonObject o = new JsonObject();
                JsonObject gift = new JsonObject();
                gift.addProperty("name", s(g.gift, "name"));
                gift.addProperty("feature", s(g.gift, "feature"));
                gift.addProperty("point", s(g.gift, "price"));
                o.add("gift", gift);
                o.add("user", user(g.user));
                rec.add(o);
            }
            total = gs.size();
        } else {
            return fail("400", "未知的类型");
        }
        JsonObject d = new JsonObject();
        d.add("record", rec);
        d.addProperty("totalElements", total);
        return ok(d);
    }

    private Object praise(Req r, Store.User u, boolean on) {
        Joy j = joy(r.p("sid"));
        if (j == null) {
            return fail("400", "该信息已删除");
        }
        if (on && !j.praises.containsKey(u)) {
            j.praises.put(u, new Act(u, ++seq));
        } else if (!on) {
            j.praises.remove(u);
        }
        JsonObject d = new JsonObject();
        d.addProperty("praiseQuantity", String.valueOf(j.praises.size()));
        return ok(d);
    }

    /** Want-to-go; the answer carries the event as the one record. */
    private Object want(Req r, Store.User u, boolean on) {
        Joy j = joy(r.p("sid"));
        if (j == null) {
            return fail("400", "该信息已删除");
        }
        if (on && !j.wants.containsKey(u)) {
            j.wants.put(u, new Act(u, ++seq));
        } else if (!on) {
            j.wants.remove(u);
        }
        JsonObject d = new JsonObject();
        JsonArray rec = new JsonArray();
        rec.add(json(j, u));
        d.add("record", rec);
        return ok(d);
    }

    private Object delete(Req r, Store.User u) {
        Joy j = joy(r.p("sid"));
        if (j == null) {
            return fail("400", "该信息已删除");
        }
        if (j.user != u) {
            return fail("400", "只能删除自己发布的信息");
        }
        j.deleted = true;
        return ok(new JsonObject());
    }

    /** type 1 collects, 2 removes it. */
    private Object collect(Req r, Store.User u) {
        Joy j = joy(r.p("sid"));
        if (j == null) {
            return fail("400", "该信息已删除");
        }
        if (r.p("type").equals("1")) {
            j.collects.add(u);
        } else {
            j.collects.remove(u);
        }
        return ok(new JsonObject());
    }

    /** A comment, or with commentSid a reply to that comment (kept under its top comment). */
    private Object comment(Req r, Store.User u) {
        Joy j = joy(r.p("joyousSid"));
        if (j == null) {
            return fail("400", "该信息已删除");
        }
        if (r.p("content").isEmpty()) {
            return fail("400", "请输入评论内容");
        }
        Comment c = new Comment(u, ++seq);
        if (!r.p("commentSid").isEmpty()) {
            Comment to = null;
            for (Comment x : j.comments) {
                if (String.valueOf(x.sid).equals(r.p("commentSid"))) {
                    to = x;
                }
            }
            if (to == null) {
                return fail("400", "评论不存在");
            }
            c.parent = to.parent == null ? to : to.parent;
            c.receiver = to.user;
        }
        c.sid = comments.size() + 1;
        c.joy = j;
        c.content = r.p("content");
        comments.add(c);
        j.comments.add(c);
        JsonObject d = new JsonObject();
        d.add("record", new JsonArray());
        d.addProperty("totalElements", commentCount(j));
        return ok(d);
    }

    /** The writer or the event's author removes a comment with its replies. */
    private Object deleteComment(Req r, Store.User u) {
        for (Comment c : comments) {
            if (String.valueOf(c.sid).equals(r.p("commentSid")) && c.joy.comments.contains(c)) {
                if (c.user != u && c.joy.user != u) {
                    return fail("400", "只能删除自己的评论");
                }
                c.joy.comments.removeIf(x -> x == c || x.parent == c);
                comments.removeIf(x -> x == c || x.parent == c);
                JsonObject d = new JsonObject();
                d.add("record", new JsonArray());
                d.addProperty("totalElements", commentCount(c.joy));
                return ok(d);
            }
        }
        return fail("400", "评论不存在");
    }

    /** The newest messages (comments, likes, want-to-go, gifts); they stop counting as new. */
    private Object latest(Req r, Store.User u) {
        List<JsonObject> all = messages(u);
        if (!all.isEmpty()) {
            seen.put(u, all.get(0).get("seq").getAsInt());
        }
        JsonArray a = new JsonArray();
        all.stream().limit(Math.max(1, num(r.p("size"), 20))).forEach(a::add);
        return ok(a);
    }

    private Object follow(Req r, Store.User u, boolean on) {
        Store.User t = st.byAccid(r.p("accid"));
        if (t == null) {
            return fail("400", "用户不存在");
        }
        if (t == u) {
            return fail("400", "不能关注自己");
        }
        List<Store.User> l = follows.computeIfAbsent(u, k -> new ArrayList<>());
        l.remove(t);
        if (on) {
            l.add(0, t);
        }
        return ok(new JsonObject());
    }

    private Object follows(Req r, Store.User u) {
        JsonArray rec = new JsonArray();
        for (Store.User t : page(r, follows.getOrDefault(u, new ArrayList<>()), 20)) {
            JsonObject o = user(t);
            rec.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("record", rec);
        return ok(d);
    }

    /**
     * A gift order for an event (buildingSid) of the gifts in tributeSid (comma list). Free gifts are
     * given at once; paid ones wait unpaid for the payment channel (1 WeChat, 2 Alipay).
     */
    private Object order(Req r, Store.User u) {
        if (!r.p("buildingType").isEmpty()) {
            return PayApi.create(st, r);
        }
        Joy j = joy(r.p("buildingSid"));
        if (j == null) {
            return fail("400", "该信息已删除");
        }
        Order o = new Order();
        o.gifts = new ArrayList<>();
        StringBuilder names = new StringBuilder();
        for (String sid : r.p("tributeSid").split(",")) {
            for (JsonObject g : gifts(r)) {
                if (s(g, "sid").equals(sid.trim())) {
                    o.gifts.add(g);
                    o.amount += g.get("price").getAsDouble();
                    names.append(names.length() > 0 ? "、" : "").append(s(g, "name"));
                }
            }
        }
        if (o.gifts.isEmpty()) {
            return fail("400", "请选择礼物");
        }
        o.no = String.format("G%tY%<tm%<td%04d", new Date(), st.orders.size() + 1);
        o.user = u;
        o.joy = j;
        o.commodity = "礼物：" + names;
        o.channel = r.p("paymentChannel").equals("2") ? "支付宝" : "微信";
        o.state = o.amount > 0 ? "待支付" : "支付成功";
        st.orders.add(o);
        if (o.amount == 0) {
            for (JsonObject g : o.gifts) {
                Gift x = new Gift(u, ++seq);
                x.joy = j;
                x.gift = g;
                j.gifts.add(x);
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("orderNo", o.no);
        d.addProperty("tourist", false);
        if (o.amount > 0 && o.channel.equals("支付宝")) {
            d.addProperty("orderInfo", "out_trade_no=" + o.no + "&total_amount=" + o.amount + "&subject=" + o.commodity);
        } else if (o.amount > 0) {
            d.addProperty("timestamp", String.valueOf(o.time / 1000));
            d.addProperty("noncestr", Long.toHexString(o.time));
        }
        return ok(d);
    }

    private Object orders(Req r, Store.User u) {
        List<Order> mine = new ArrayList<>();
        for (Order o : st.orders) {
            if (o.user == u) {
                mine.add(0, o);
            }
        }
        JsonArray a = new JsonArray();
        for (Order o : page(r, mine, 10)) {
            JsonObject x = new JsonObject();
            x.addProperty("orderNo", o.no);
            x.addProperty("commodity", o.commodity);
            x.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(o.time)));
            x.addProperty("payAmount", String.valueOf(o.amount));
            x.addProperty("payChannel", o.channel);
            x.addProperty("payState", o.state);
            a.add(x);
        }
        JsonObject d = new JsonObject();
        d.add("orders", a);
        return ok(d);
    }

    private JsonObject info(Joy j) {
        JsonObject o = new JsonObject();
        joyFields(o, j);
        o.addProperty("joyousCommentQuantity", String.valueOf(commentCount(j)));
        o.addProperty("joyousPraiseQuantity", String.valueOf(j.praises.size()));
        o.addProperty("joyousWantQuantity", String.valueOf(j.wants.size()));
        o.addProperty("joyousGiftQuantity", String.valueOf(j.gifts.size()));
        return o;
    }

    /** type 1 gifts received, 2 collected, 3 posted, 4 liked, 5 want-to-go; newest first. */
    private Object mine(Req r, Store.User u) {
        String type = r.p("type");
        List<JsonObject> list = new ArrayList<>();
        for (int i = joys.size() - 1; i >= 0; i--) {
            Joy j = joys.get(i);
            if (type.equals("1") && j.user == u) {
                for (Gift g : j.gifts) {
                    JsonObject o = new JsonObject();
                    joyFields(o, j);
                    o.addProperty("seq", g.seq);
                    o.addProperty("activeTime", g.time);
                    o.addProperty("activeUserName", s(g.user.person, "name"));
                    o.addProperty("activeUserAvatar", s(g.user.person, "avatar"));
                    o.addProperty("giftName", s(g.gift, "name"));
                    o.addProperty("giftFeature", s(g.gift, "feature"));
                    list.add(o);
                }
            } else if (!j.deleted && (type.equals("2") && j.collects.contains(u) || type.equals("3") && j.user == u
                    || type.equals("4") && j.praises.containsKey(u) || type.equals("5") && j.wants.containsKey(u))) {
                list.add(info(j));
            }
        }
        if (type.equals("1")) {
            list.sort((a, b) -> b.get("seq").getAsInt() - a.get("seq").getAsInt());
        } else if (!type.matches("[2-5]")) {
            return fail("400", "未知的类型");
        }
        JsonArray a = new JsonArray();
        page(r, list, 10).forEach(a::add);
        JsonObject d = new JsonObject();
        d.add("record", a);
        return ok(d);
    }

    /** Events posted by the account with that IM id. */
    private Object userJoys(Req r, Store.User u) {
        Store.User t = st.byAccid(r.p("wangyicloudAccid"));
        if (t == null) {
            return fail("400", "用户不存在");
        }
        List<JsonObject> list = new ArrayList<>();
        for (int i = joys.size() - 1; i >= 0; i--) {
            if (joys.get(i).user == t && !joys.get(i).deleted) {
                list.add(info(joys.get(i)));
            }
        }
        JsonArray a = new JsonArray();
        page(r, list, 10).forEach(a::add);
        JsonObject d = new JsonObject();
        d.add("record", a);
        return ok(d);
    }

    private Object report(Req r, Store.User u) {
        if (joy(r.p("joyousSid")) == null) {
            return fail("400", "该信息已删除");
        }
        boolean known = false;
        for (JsonElement e : cat.getAsJsonArray("reportTypes")) {
            known |= s(e.getAsJsonObject(), "sid").equals(r.p("reportType"));
        }
        if (!known) {
            return fail("400", "请选择投诉类型");
        }
        reports.add(new String[]{u.accid, r.p("joyousSid"), r.p("reportType")});
        JsonObject o = ok(new JsonObject());
        o.addProperty("msg", "投诉成功");
        return o;
    }
}
