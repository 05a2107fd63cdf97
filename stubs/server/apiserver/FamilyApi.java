// Stand-in for the app's backend server: family groups (members, join requests, order, invitations), the family circle, and the buddy list they draw on.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;

public class FamilyApi {
    /** A member or a join request; adopt false = waiting for the manager. */
    static class Member {
        int sid;
        Store.User user;
        String joinReason = "";
        boolean adopt;
    }

    static class Family {
        String number;
        Store.User manager;
        /** The same family as the courtyards see it (CourtyardApi): its sid is the courtyard's; it keeps the name, precept and avatar. */
        Group group;
        final List<Member> members = new ArrayList<>();
        final List<Post> posts = new ArrayList<>();
    }

    static class Post {
        int sid;
        Store.User author;
        String text, province, country;
        long time;
        final List<String> images = new ArrayList<>();
        final Set<Store.User> praise = new LinkedHashSet<>();
        final List<Comment> comments = new ArrayList<>();
    }

    /** to is null for a comment on the post, else the author of the comment replied to. */
    static class Comment {
        int sid;
        Store.User from, to;
        String content;
    }

    private final Store st;
    private final Map<String, Family> families = new LinkedHashMap<>();
    /** Each user's families in the order of their list. */
    private final Map<Store.User, List<String>> order = new HashMap<>();
    /** user -> family number -> last comment sid seen. */
    private final Map<Store.User, Map<String, Integer>> read = new HashMap<>();
    private int nextSid = 1;

    private FamilyApi(Store st) {
        this.st = st;
    }

    static void register(ApiServer s) {
        FamilyApi a = new FamilyApi(s.store);
        s.route("/familyGroup/own", r -> a.user(r, a::own));
        s.route("/familyGroup/create", r -> a.user(r, a::create));
        s.route("/familyGroup/update", r -> a.family(r, true, a::update));
        s.route("/familyGroup/member", r -> a.family(r, false, a::members));
        s.route("/familyGroup/join", r -> a.user(r, a::join));
        s.route("/familyGroup/search", r -> a.user(r, a::search));
        s.route("/familyGroup/dismiss", r -> a.family(r, false, a::dismiss));
        s.route("/familyGroup/reorder", r -> a.user(r, a::reorder));
        s.route("/familyGroupMember/adopt", r -> a.user(r, a::adopt));
        s.route("/familyGroupMember/delete", r -> a.user(r, a::remove));
        s.route("/familyGroupMember/invite", r -> a.family(r, false, a::invite));
        s.route("/familyCircle/query", r -> a.family(r, false, a::query));
        s.route("/familyCircle/release", r -> a.family(r, false, a::release));
        s.route("/familyCircle/praise", r -> a.post(r, a::praise));
        s.route("/familyCircle/cancelPraise", r -> a.post(r, a::cancelPraise));
        s.route("/familyCircle/delete", r -> a.post(r, a::deletePost));
        s.route("/familyCircleComment/save", r -> a.post(r, a::comment));
        s.route("/familyCircleComment/delete", r -> a.user(r, a::deleteComment));
        s.route("/familyCircleComment/read", r -> a.family(r, false, a::markRead));
        s.route("/user/addBuddy", r -> a.user(r, a::addBuddy));
        s.route("/user/buddyList", r -> a.user(r, a::buddies));
    }

    interface UserCall {
        Object handle(Req r, Store.User u);
    }

    interface FamilyCall {
        Object handle(Req r, Store.User u, Family f);
    }

    interface PostCall {
        Object handle(Req r, Post p, Store.User u);
    }

    interface MemberCall {
        Object handle(Family f, Member m);
    }

    private Object user(Req r, UserCall c) {
        Store.User u = st.byToken.get(r.header("api-token"));
        return u == null ? fail("401", "登录已失效，请重新登录") : c.handle(r, u);
    }

    /** The family named by "number", of which the caller is a member (and the manager when asked). */
    private Object family(Req r, boolean manager, FamilyCall c) {
        return user(r, (q, u) -> {
            Family f = families.get(q.p("number"));
            if (f == null) {
                return fail("400", "家庭圈不存在");
            }
            if (member(f, u) == null) {
                return fail("400", "你不是该家庭圈成员");
            }
            if (manager && f.manager != u) {
                return fail("400", "只有管理员可以操作");
            }
            return c.handle(q, u, f);
        });
    }

    /** A post by "familyCircleSid" in a family of the caller; answers the post as a one-item list. */
    private Object post(Req r, PostCall c) {
        return user(r, (q, u) -> {
            int sid = num(q.p("familyCircleSid"));
            for (Family f : families.values()) {
                for (Post p : f.posts) {
                    if (p.sid == sid && member(f, u) != null) {
                        Object bad = c.handle(q, p, u);
                        return bad instanceof JsonObject ? bad : circles(f, u, p);
                    }
                }
            }
            return fail("400", "动态不存在");
        });
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Member member(Family f, Store.User u) {
        for (Member m : f.members) {
            if (m.user == u && m.adopt) {
                return m;
            }
        }
        return null;
    }

    private Member add(Family f, Store.User u, boolean adopt, String reason) {
        Member m = new Member();
        m.sid = nextSid++;
        m.user = u;
        m.adopt = adopt;
        m.joinReason = reason;
        f.members.add(m);
        if (adopt) {
            order.computeIfAbsent(u, k -> new ArrayList<>()).add(f.number);
            if (!f.group.members.contains(u)) {
                f.group.members.add(u);
            }
        }
        return m;
    }

    private void drop(Family f, Member m) {
        f.members.remove(m);
        order.getOrDefault(m.user, new ArrayList<>()).remove(f.number);
        f.group.members.remove(m.user);
    }

    private static int pending(Family f) {
        int n = 0;
        for (Member m : f.members) {
            n += m.adopt ? 0 : 1;
        }
        return n;
    }

    private Object own(Req r, Store.User u) {
        JsonArray a = new JsonArray();
        for (String number : order.getOrDefault(u, new ArrayList<>())) {
            Family f = families.get(number);
            JsonObject o = new JsonObject();
            o.addProperty("number", f.number);
            o.addProperty("name", f.group.name);
            o.addProperty("precept", f.group.precept);
            o.addProperty("avatar", f.group.avatar);
            o.addProperty("isManager", f.manager == u);
            o.addProperty("approveQuantity", f.manager == u ? pending(f) : 0);
            o.addProperty("quadrangleSid", f.group.sid);
            o.addProperty("replyQuantity", String.valueOf(unread(f, u)));
            o.add("createUser", creator(f));
            a.add(o);
        }
        return ok(a);
    }

    private static JsonObject creator(Family f) {
        JsonObject c = new JsonObject();
        for (String k : new String[]{"name", "province", "country"}) {
            c.add(k, f.manager.person.get(k));
        }
        return c;
    }

    /** Comments by others on the user's posts or replying to the user, newer than the last read. */
    private int unread(Family f, Store.User u) {
        int seen = read.getOrDefault(u, new HashMap<>()).getOrDefault(f.number, 0), n = 0;
        for (Post p : f.posts) {
            for (Comment c : p.comments) {
                if (c.sid > seen && c.from != u && (c.to == u || (c.to == null && p.author == u))) {
                    n++;
                }
            }
        }
        return n;
    }

    private Object markRead(Req r, Store.User u, Family f) {
        read.computeIfAbsent(u, k -> new HashMap<>()).put(f.number, nextSid - 1);
        return ok(new JsonObject());
    }

    private String image(Req r, String dir) {
        Req.Part p = r.files.get("file");
        return p == null || p.bytes.length == 0 ? null : r.base() + "/" + st.save(dir, p);
    }

    private Object create(Req r, Store.User u) {
        if (r.p("name").isEmpty()) {
            return fail("400", "请填写家庭圈名称");
        }
        Family f = new Family();
        f.group = st.newGroup(u);
        f.number = f.group.number;
        f.group.name = r.p("name");
        f.group.precept = r.p("precept");
        f.manager = u;
        String img = image(r, "family");
        f.group.avatar = img == null ? u.person.get("avatar").getAsString() : img;
        families.put(f.number, f);
        add(f, u, true, "");
        return ok(new JsonObject());
    }

    /** Changes what is sent non-empty: name, precept, avatar (form part "file"); precept may be emptied when sent alone. */
    private Object update(Req r, Store.User u, Family f) {
        String img = image(r, "family");
        if (img != null) {
            f.group.avatar = img;
        } else if (!r.p("name").isEmpty()) {
            f.group.name = r.p("name");
        } else {
            f.group.precept = r.p("precept");
        }
        JsonObject d = new JsonObject();
        d.addProperty("avatar", f.group.avatar);
        d.addProperty("name", f.group.name);
        d.addProperty("precept", f.group.precept);
        return ok(d);
    }

    private JsonObject person(Store.User u) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"name", "avatar", "birthday", "province", "country", "sex"}) {
            o.add(k, u.person.get(k));
        }
        o.addProperty("wangyicloudAccid", u.accid);
        return o;
    }

    /** type 1: join requests (manager only), type 2: members. */
    private Object members(Req r, Store.User u, Family f) {
        boolean requests = r.p("type").equals("1");
        if (requests && f.manager != u) {
            return fail("400", "只有管理员可以审批");
        }
        JsonArray a = new JsonArray();
        for (Member m : f.members) {
            if (requests ? !m.joinReason.isEmpty() : m.adopt) {
                JsonObject o = person(m.user);
                o.addProperty("memberSid", m.sid);
                o.addProperty("self", m.user == u);
                o.addProperty("joinReason", m.joinReason);
                o.addProperty("adopt", m.adopt);
                a.add(o);
            }
        }
        return ok(a);
    }

    /** Families whose number is the keyword or whose name holds it, with whether the caller is in or has asked. */
    private Object search(Req r, Store.User u) {
        String k = r.p("keyword").trim();
        JsonArray a = new JsonArray();
        for (Family f : families.values()) {
            if (k.isEmpty() || !(f.number.equals(k) || f.group.name.contains(k))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("number", f.number);
            o.addProperty("name", f.group.name);
            o.addProperty("precept", f.group.precept);
            o.addProperty("avatar", f.group.avatar);
            o.addProperty("memberQuantity", String.valueOf(f.members.size() - pending(f)));
            o.add("createUser", creator(f));
            Member m = null;
            for (Member x : f.members) {
                m = x.user == u ? x : m;
            }
            o.addProperty("isJoin", m != null && m.adopt);
            o.addProperty("isApply", m != null && !m.adopt);
            a.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("familyGroups", a);
        return ok(d);
    }

    private Object join(Req r, Store.User u) {
        Family f = families.get(r.p("number"));
        if (f == null) {
            return fail("400", "家庭圈不存在");
        }
        for (Member m : f.members) {
            if (m.user == u) {
                return fail("400", m.adopt ? "你已是该家庭圈成员" : "已申请，请等待管理员审核");
            }
        }
        if (r.p("joinReason").isEmpty()) {
            return fail("400", "请填写申请信息");
        }
        add(f, u, false, r.p("joinReason"));
        return ok(new JsonObject());
    }

    /** The manager dismisses the family; anyone else leaves it. */
    private Object dismiss(Req r, Store.User u, Family f) {
        if (f.manager == u) {
            for (Member m : new ArrayList<>(f.members)) {
                drop(f, m);
            }
            families.remove(f.number);
            st.groups.remove(f.group);
        } else {
            drop(f, member(f, u));
        }
        return ok(new JsonObject());
    }

    /** Body: the JSON array of the caller's family numbers in the new order. */
    private Object reorder(Req r, Store.User u) {
        JsonElement e = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8).trim());
        List<String> mine = order.getOrDefault(u, new ArrayList<>());
        List<String> next = new ArrayList<>();
        for (JsonElement n : e.isJsonArray() ? e.getAsJsonArray() : new JsonArray()) {
            if (!next.contains(n.getAsString())) {
                next.add(n.getAsString());
            }
        }
        if (next.size() != mine.size() || !mine.containsAll(next)) {
            return fail("400", "家庭圈列表已变化，请刷新后重试");
        }
        mine.clear();
        mine.addAll(next);
        return ok(next);
    }

    /** The member record with that sid in a family the caller manages. */
    private Object managed(Req r, Store.User u, MemberCall c) {
        int sid = num(r.p("memberSid"));
        for (Family f : families.values()) {
            for (Member m : f.members) {
                if (m.sid == sid) {
                    return f.manager != u ? fail("400", "只有管理员可以操作") : c.handle(f, m);
                }
            }
        }
        return fail("400", "成员不存在");
    }

    private Object adopt(Req r, Store.User u) {
        return managed(r, u, (f, m) -> {
            if (!m.adopt) {
                m.adopt = true;
                order.computeIfAbsent(m.user, k -> new ArrayList<>()).add(f.number);
                f.group.members.add(m.user);
            }
            JsonObject d = new JsonObject();
            d.addProperty("approveQuantity", pending(f));
            return ok(d);
        });
    }

    private Object remove(Req r, Store.User u) {
        return managed(r, u, (f, m) -> {
            if (m.user == u) {
                return fail("400", "不能删除自己");
            }
            drop(f, m);
            return ok(new JsonObject());
        });
    }

    /** Body {number, wangyicloudAccids:[..]}: the caller's buddies named join at once. */
    private Object invite(Req r, Store.User u, Family f) {
        JsonElement e = JsonParser.parseString(r.p("wangyicloudAccids").isEmpty() ? "[]" : r.p("wangyicloudAccids"));
        List<Store.User> who = new ArrayList<>();
        for (JsonElement a : e.isJsonArray() ? e.getAsJsonArray() : new JsonArray()) {
            Store.User b = st.byAccid(a.getAsString());
            if (b != null && st.buddies.getOrDefault(u.accid, new LinkedHashSet<>()).contains(b.accid) && member(f, b) == null) {
                who.add(b);
            }
        }
        if (who.isEmpty()) {
            return fail("400", "请选择要邀请的好友");
        }
        for (Store.User b : who) {
            for (Member m : new ArrayList<>(f.members)) {
                if (m.user == b) {
                    f.members.remove(m);
                }
            }
            add(f, b, true, "");
        }
        return ok(new JsonObject());
    }

    /** Newest first, page from 1. */
    private Object query(Req r, Store.User u, Family f) {
        int size = Math.max(1, num(r.p("size"))), from = (Math.max(1, num(r.p("page"))) - 1) * size;
        List<Post> page = new ArrayList<>();
        for (int i = f.posts.size() - 1 - from; i >= 0 && page.size() < size; i--) {
            page.add(f.posts.get(i));
        }
        return circles(f, u, page.toArray(new Post[0]));
    }

    private JsonObject circles(Family f, Store.User u, Post... posts) {
        JsonArray a = new JsonArray();
        for (Post p : posts) {
            JsonObject o = new JsonObject();
            o.addProperty("sid", p.sid);
            o.addProperty("txtContent", p.text);
            JsonArray imgs = new JsonArray();
            p.images.forEach(imgs::add);
            o.add("imgContent", imgs);
            o.addProperty("imgDisposeRule", "");
            o.addProperty("releaseProvince", p.province);
            o.addProperty("releaseCountry", p.country);
            o.addProperty("releaseTime", p.time);
            JsonObject ru = new JsonObject();
            ru.add("name", p.author.person.get("name"));
            ru.add("avatar", p.author.person.get("avatar"));
            o.add("releaseUser", ru);
            o.addProperty("author", p.author == u);
            o.addProperty("praise", p.praise.contains(u));
            JsonArray pu = new JsonArray();
            p.praise.forEach(x -> pu.add(who(x)));
            o.add("praiseUsers", pu);
            JsonArray cs = new JsonArray();
            for (Comment c : p.comments) {
                JsonObject co = new JsonObject();
                co.addProperty("sid", c.sid);
                co.addProperty("content", c.content);
                co.addProperty("type", c.to == null ? 1 : 2);
                co.add("commentUser", who(c.from));
                if (c.to != null) {
                    co.add("receiveUser", who(c.to));
                }
                cs.add(co);
            }
            o.add("comments", cs);
            a.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("familyCircles", a);
        d.addProperty("precept", f.group.precept);
        return ok(d);
    }

    private static JsonObject who(Store.User u) {
        JsonObject o = new JsonObject();
        o.add("name", u.person.get("name"));
        o.addProperty("wangyicloudAccid", u.accid);
        return o;
    }

    /** The app sends "0" for a field it has no value for (no text, no location). */
    private static String given(Req r, String k) {
        return r.p(k).equals("0") ? "" : r.p(k);
    }

    private Object release(Req r, Store.User u, Family f) {
        Post p = new Post();
        p.text = given(r, "txtContent");
        for (Req.Part part : r.parts) {
            if (part.bytes.length > 0) {
                p.images.add(r.base() + "/" + st.save("familyCircle", part));
            }
        }
        if (p.text.isEmpty() && p.images.isEmpty()) {
            return fail("400", "请输入内容或选择图片");
        }
        p.sid = nextSid++;
        p.author = u;
        p.province = given(r, "releaseProvince");
        p.country = p.province.isEmpty() ? "" : given(r, "releaseCountry");
        p.time = System.currentTimeMillis();
        f.posts.add(p);
        return ok(new JsonObject());
    }

    private Object praise(Req r, Post p, Store.User u) {
        p.praise.add(u);
        return null;
    }

    private Object cancelPraise(Req r, Post p, Store.User u) {
        p.praise.remove(u);
        return null;
    }

    private Object deletePost(Req r, Post p, Store.User u) {
        if (p.author != u) {
            return fail("400", "只能删除自己的动态");
        }
        for (Family f : families.values()) {
            f.posts.remove(p);
        }
        return null;
    }

    /** commentSid empty: a comment on the post; else a reply to that comment's author. */
    private Object comment(Req r, Post p, Store.User u) {
        if (r.p("content").isEmpty()) {
            return fail("400", "请输入评论内容");
        }
        Comment c = new Comment();
        if (!r.p("commentSid").isEmpty()) {
            for (Comment x : p.comments) {
                c.to = x.sid == num(r.p("commentSid")) ? x.from : c.to;
            }
            if (c.to == null) {
                return fail("400", "评论不存在");
            }
        }
        c.sid = nextSid++;
        c.from = u;
        c.content = r.p("content");
        p.comments.add(c);
        return null;
    }

    private Object deleteComment(Req r, Store.User u) {
        int sid = num(r.p("commentSid"));
        for (Family f : families.values()) {
            for (Post p : f.posts) {
                for (Comment c : p.comments) {
                    if (c.sid == sid && member(f, u) != null) {
                        if (c.from != u) {
                            return fail("400", "只能删除自己的评论");
                        }
                        p.comments.remove(c);
                        return circles(f, u, p);
                    }
                }
            }
        }
        return fail("400", "评论不存在");
    }

    /** Makes both accounts buddies of each other; answers the caller's buddy count. */
    private Object addBuddy(Req r, Store.User u) {
        Store.User b = st.byAccid(r.p("wangyicloudAccid"));
        if (b == null || b == u) {
            return fail("400", "用户不存在");
        }
        st.buddies.computeIfAbsent(u.accid, k -> new LinkedHashSet<>()).add(b.accid);
        st.buddies.computeIfAbsent(b.accid, k -> new LinkedHashSet<>()).add(u.accid);
        u.person.addProperty("buddyQuantity", String.valueOf(st.buddies.get(u.accid).size()));
        b.person.addProperty("buddyQuantity", String.valueOf(st.buddies.get(b.accid).size()));
        JsonObject d = new JsonObject();
        d.addProperty("buddyQuantity", u.person.get("buddyQuantity").getAsString());
        return ok(d);
    }

    /** The caller's buddies, at most size of them (all when no size is sent); with "number" each says whether it can be invited into that family. */
    private Object buddies(Req r, Store.User u) {
        Family f = families.get(r.p("number"));
        int size = r.p("size").matches("\\d+") ? num(r.p("size")) : Integer.MAX_VALUE;
        JsonArray a = new JsonArray();
        for (String accid : st.buddies.getOrDefault(u.accid, new LinkedHashSet<>())) {
            Store.User b = st.byAccid(accid);
            if (b == null || a.size() >= size) {
                continue;
            }
            JsonObject o = person(b);
            o.addProperty("telUser", b.phone);
            if (f != null) {
                boolean in = member(f, b) != null;
                o.addProperty("available", !in);
                o.addProperty("reason", in ? "已是家庭圈成员" : "");
            }
            a.add(o);
        }
        return ok(a);
    }
}
