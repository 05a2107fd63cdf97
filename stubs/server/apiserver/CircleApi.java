// Stand-in for the app's backend server: blood circle: posts, comments, likes, deletes.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;

public class CircleApi {
    /** A post; it belongs to the author's surname and home area at the time of release. */
    static class Post {
        int sid;
        Store.User author;
        String surnameSid, provinceSid, countrySid, text, time;
        boolean chinese;
        final JsonObject place = new JsonObject();
        final List<String> images = new ArrayList<>();
        final Set<Store.User> likes = new HashSet<>();
        final List<Comment> comments = new ArrayList<>();
    }

    static class Comment {
        int sid;
        Store.User author;
        Store.User to;
        String content, time;
        final Set<Store.User> likes = new HashSet<>();
    }

    private final Store st;
    /** Newest first. */
    private final List<Post> posts = new ArrayList<>();
    private int nextId = 1;

    private CircleApi(Store st) {
        this.st = st;
    }

    static void register(ApiServer s) {
        CircleApi a = new CircleApi(s.store);
        s.route("/bloodCircle/query", a::query);
        s.route("/bloodCircle/release", r -> a.withUser(r, a::release));
        s.route("/bloodCircle/detail", a::detail);
        s.route("/bloodCircle/praise", r -> a.withPost(r, (p, u) -> a.like(p.likes, u, true)));
        s.route("/bloodCircle/cancelPraise", r -> a.withPost(r, (p, u) -> a.like(p.likes, u, false)));
        s.route("/bloodCircle/delete", r -> a.withPost(r, a::delete));
        s.route("/bloodCircleComment/save", r -> a.withPost(r, (p, u) -> a.comment(r, p, u)));
        s.route("/bloodCircleComment/praise", r -> a.withComment(r, (p, c, u) -> a.like(c.likes, u, true)));
        s.route("/bloodCircleComment/cancelPraise", r -> a.withComment(r, (p, c, u) -> a.like(c.likes, u, false)));
        s.route("/bloodCircleComment/delete", r -> a.withComment(r, a::deleteComment));
    }

    interface UserEndpoint {
        Object handle(Req r, Store.User u) throws Exception;
    }

    interface PostEndpoint {
        Object handle(Post p, Store.User u);
    }

    interface CommentEndpoint {
        Object handle(Post p, Comment c, Store.User u);
    }

    private Object withUser(Req r, UserEndpoint e) throws Exception {
        Store.User u = st.byToken.get(r.header("api-token"));
        return u == null ? fail("401", "登录已失效，请重新登录") : e.handle(r, u);
    }

    private Object withPost(Req r, PostEndpoint e) throws Exception {
        return withUser(r, (q, u) -> {
            Post p = post(q.p("bloodCircleSid"));
            return p == null ? fail("400", "该动态已删除") : e.handle(p, u);
        });
    }

    private Object withComment(Req r, CommentEndpoint e) throws Exception {
        return withUser(r, (q, u) -> {
            for (Post p : posts) {
                for (Comment c : p.comments) {
                    if (String.valueOf(c.sid).equals(q.p("commentSid"))) {
                        return e.handle(p, c, u);
                    }
                }
            }
            return fail("400", "该评论已删除");
        });
    }

    private Post post(String sid) {
        for (Post p : posts) {
            if (String.valueOf(p.sid).equals(sid)) {
                return p;
            }
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static boolean given(String sid) {
        return !sid.isEmpty() && !sid.equals("0");
    }

    /**
     * One page of a surname's circle: chineseCircle=true is 中华圈 (posts released to it), else the
     * province or district circle named by provinceSid/countrySid. Visitors without a login see it as tourists.
     */
    private Object query(Req r) {
        Store.User me = st.byToken.get(r.header("api-token"));
        String surname = r.p("surnameSid"), province = r.p("provinceSid"), country = r.p("countrySid");
        boolean chinese = r.p("chineseCircle").equals("true");
        int page = Math.max(1, parse(r.p("page"), 1)), size = Math.max(1, parse(r.p("size"), 8));
        JsonArray list = new JsonArray();
        int n = 0;
        for (Post p : posts) {
            if ((given(surname) && !surname.equals(p.surnameSid)) || (chinese && !p.chinese)
                    || (!chinese && given(province) && !province.equals(p.provinceSid))
                    || (!chinese && given(country) && !country.equals(p.countrySid))) {
                continue;
            }
            if (n++ >= (page - 1) * size && list.size() < size) {
                list.add(json(p, me));
            }
        }
        JsonObject d = new JsonObject();
        d.add("bloodCircles", list);
        d.addProperty("isTourist", me == null);
        return ok(d);
    }

    private static int parse(String s, int dflt) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** Text and/or photos (multipart parts "file"); the location fields ("0" when none) are kept with the post. */
    private Object release(Req r, Store.User u) {
        List<Req.Part> files = new ArrayList<>();
        for (Req.Part f : r.parts) {
            if (f.bytes.length > 0) {
                files.add(f);
            }
        }
        if (r.p("txtContent").isEmpty() && files.isEmpty()) {
            return fail("400", "请输入内容或选择图片");
        }
        Post p = new Post();
        p.sid = nextId++;
        p.author = u;
        p.surnameSid = u.surnameSid;
        p.provinceSid = u.person.get("provinceSid").getAsString();
        p.countrySid = u.person.get("countrySid").getAsString();
        p.text = r.p("txtContent");
        p.chinese = r.p("chineseCircle").equals("true");
        p.time = now();
        for (String k : new String[]{"releaseLongitude", "releaseLatitude", "releaseProvince", "releaseCity", "releaseCountry", "releaseAddress"}) {
            p.place.addProperty(k, r.p(k));
        }
        for (Req.Part f : files) {
            p.images.add(r.base() + "/" + st.save("circle", f));
        }
        posts.add(0, p);
        JsonObject d = new JsonObject();
        d.addProperty("praiseQuantity", "0");
        return ok(d);
    }

    private JsonObject json(Post p, Store.User me) {
        JsonObject o = new JsonObject();
        o.addProperty("sid", p.sid);
        o.add("releaseUser", user(p.author));
        o.addProperty("releaseTime", p.time);
        o.addProperty("txtContent", p.text);
        JsonArray imgs = new JsonArray();
        p.images.forEach(imgs::add);
        o.add("imgContent", imgs);
        o.addProperty("imgDisposeRule", "");
        o.addProperty("praiseQuantity", String.valueOf(p.likes.size()));
        o.addProperty("commentQuantity", String.valueOf(p.comments.size()));
        o.addProperty("praise", p.likes.contains(me));
        o.addProperty("author", p.author == me);
        return o;
    }

    private static JsonObject user(Store.User u) {
        JsonObject o = new JsonObject();
        o.add("name", u.person.get("name"));
        o.add("avatar", u.person.get("avatar"));
        o.addProperty("wangyicloudAccid", u.accid);
        return o;
    }

    /** Tourists may read a post's comments too. */
    private Object detail(Req r) {
        Post p = post(r.p("bloodCircleSid"));
        return p == null ? fail("400", "该动态已删除") : ok(detail(p, st.byToken.get(r.header("api-token"))));
    }

    /** The post's comments, oldest first, with its counts (bean BeanXquanAll.data). */
    private JsonObject detail(Post p, Store.User me) {
        JsonArray list = new JsonArray();
        for (Comment c : p.comments) {
            JsonObject o = new JsonObject();
            o.addProperty("sid", c.sid);
            o.add("commentUser", user(c.author));
            o.addProperty("commentTime", c.time);
            o.addProperty("content", c.content);
            o.addProperty("type", c.to == null ? 1 : 2);
            JsonObject to = new JsonObject();
            to.add("name", c.to == null ? null : c.to.person.get("name"));
            o.add("receiveUser", to);
            o.addProperty("praiseQuantity", String.valueOf(c.likes.size()));
            o.addProperty("praise", c.likes.contains(me));
            o.addProperty("author", c.author == me);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("comments", list);
        d.addProperty("commentQuantity", String.valueOf(p.comments.size()));
        d.addProperty("praiseQuantity", String.valueOf(p.likes.size()));
        return d;
    }

    private Object like(Set<Store.User> likes, Store.User u, boolean on) {
        if (on) {
            likes.add(u);
        } else {
            likes.remove(u);
        }
        JsonObject d = new JsonObject();
        d.addProperty("praiseQuantity", String.valueOf(likes.size()));
        return ok(d);
    }

    private Object delete(Post p, Store.User u) {
        if (p.author != u) {
            return fail("400", "只能删除自己的动态");
        }
        posts.remove(p);
        return ok(new JsonObject());
    }

    /** A comment on the post, or with commentSid a reply to that comment's writer. */
    private Object comment(Req r, Post p, Store.User u) {
        if (r.p("content").isEmpty()) {
            return fail("400", "请输入评论内容");
        }
        Comment c = new Comment();
        if (!r.p("commentSid").isEmpty()) {
            for (Comment o : p.comments) {
                if (String.valueOf(o.sid).equals(r.p("commentSid"))) {
                    c.to = o.author;
                }
            }
            if (c.to == null) {
                return fail("400", "该评论已删除");
            }
        }
        c.sid = nextId++;
        c.author = u;
        c.content = r.p("content");
        c.time = now();
        p.comments.add(c);
        return ok(detail(p, u));
    }

    private Object deleteComment(Post p, Comment c, Store.User u) {
        if (c.author != u) {
            return fail("400", "只能删除自己的评论");
        }
        p.comments.remove(c);
        JsonObject d = new JsonObject();
        d.addProperty("commentQuantity", String.valueOf(p.comments.size()));
        d.addProperty("praiseQuantity", String.valueOf(p.likes.size()));
        return ok(d);
    }
}
