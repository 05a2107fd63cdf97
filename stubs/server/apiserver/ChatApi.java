// Stand-in for the app's backend server: chat groups and teams.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;

public class ChatApi {
    /** The server's record of an IM team: number is the team id, type 1 a family group, 2 a friends' group. */
    static class Group {
        String number, name, type, owner, notice = "";
        boolean revised;
        final Set<String> members = new LinkedHashSet<>();
    }

    private final Store st;

    private ChatApi(Store st) {
        this.st = st;
    }

    static void register(ApiServer s) {
        ChatApi a = new ChatApi(s.store);
        s.route("/chatGroup/save", r -> a.withUser(r, a::save));
        s.route("/chatGroup/query", r -> a.withUser(r, a::query));
        s.route("/chatGroup/member", r -> a.withUser(r, a::member));
        s.route("/chatGroup/notice", r -> a.withUser(r, a::notice));
        s.route("/chatGroup/dissolve", r -> a.withUser(r, a::dissolve));
    }

    interface UserEndpoint {
        Object handle(Req r, Store.User u);
    }

    private Object withUser(Req r, UserEndpoint e) {
        Store.User u = st.byToken.get(r.header("api-token"));
        return u == null ? fail("401", "登录已失效，请重新登录") : e.handle(r, u);
    }

    /** Records a new group (the caller owns it) or renames a known one; a rename by a member marks the name as chosen. */
    private Object save(Req r, Store.User u) {
        String number = r.p("number");
        if (number.isEmpty() || r.p("name").isEmpty()) {
            return fail("400", "群号和群名称不能为空");
        }
        Group g = st.chatGroups.get(number);
        if (g == null) {
            g = new Group();
            g.number = number;
            g.owner = u.accid;
            g.type = r.p("type").isEmpty() ? "2" : r.p("type");
            g.members.add(u.accid);
            st.chatGroups.put(number, g);
        } else if (!g.members.contains(u.accid)) {
            return fail("400", "你不是该群成员");
        } else {
            g.revised = true;
        }
        g.name = r.p("name");
        return ok(group(g));
    }

    private Object query(Req r, Store.User u) {
        Group g = st.chatGroups.get(r.p("number"));
        return g == null ? fail("400", "群不存在") : ok(group(g));
    }

    /** type 1 adds, type 2 removes the accids ("a,b" or "[a, b]") of the group. */
    private Object member(Req r, Store.User u) {
        Group g = st.chatGroups.get(r.p("number"));
        if (g == null) {
            return fail("400", "群不存在");
        }
        Set<String> accids = new LinkedHashSet<>();
        for (String a : r.p("accid").replaceAll("[\\[\\]]", "").split(",")) {
            if (!a.trim().isEmpty()) {
                accids.add(a.trim());
            }
        }
        if (r.p("type").equals("1")) {
            g.members.addAll(accids);
        } else if (r.p("type").equals("2")) {
            accids.remove(g.owner);
            g.members.removeAll(accids);
        } else {
            return fail("400", "type错误");
        }
        return ok(group(g));
    }

    private Object notice(Req r, Store.User u) {
        Group g = st.chatGroups.get(r.p("number"));
        if (g == null) {
            return fail("400", "群不存在");
        }
        g.notice = r.p("content");
        return ok(group(g));
    }

    /** The owner closes the group; any other member only leaves it. */
    private Object dissolve(Req r, Store.User u) {
        Group g = st.chatGroups.get(r.p("number"));
        if (g == null) {
            return fail("400", "群不存在");
        }
        if (u.accid.equals(g.owner)) {
            st.chatGroups.remove(g.number);
        } else {
            g.members.remove(u.accid);
        }
        return ok(new JsonObject());
    }

    private static JsonObject group(Group g) {
        JsonObject o = new JsonObject();
        o.addProperty("number", g.number);
        o.addProperty("name", g.name);
        o.addProperty("type", g.type);
        o.addProperty("notice", g.notice);
        o.addProperty("revised", g.revised);
        o.addProperty("owner", g.owner);
        o.add("members", ApiServer.GSON.toJsonTree(g.members));
        return o;
    }
}
