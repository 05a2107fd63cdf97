// Stand-in for the app's backend server: read-only catalogue endpoints (surnames, regions, data versions, app version).
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;

public class CatalogApi {
    private final Catalog cat;

    private CatalogApi(Catalog cat) {
        this.cat = cat;
    }

    static void register(ApiServer s) {
        CatalogApi c = new CatalogApi(s.store.catalog);
        s.route("/surname/query", c::surnames);
        s.route("/area/province", c::provinces);
        s.route("/area/country", c::districts);
        s.route("/area/conversion", c::conversion);
        s.route("/area/query", c::query);
        s.route("/prepare/query", c::prepare);
        s.route("/version/check", c::version);
    }

    /** Bean BeanLast: this one answer carries code as the number 0. */
    private Object surnames(Req r) {
        JsonArray a = new JsonArray();
        for (String[] s : cat.surnames.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("sid", s[0]);
            o.addProperty("prefixName", s[1]);
            o.addProperty("firstLetter", s[2]);
            a.add(o);
        }
        JsonObject o = ok(a);
        o.addProperty("code", 0);
        return o;
    }

    /** Provinces grouped by region: [{name, provinces:[{sid, name}]}]. */
    private Object provinces(Req r) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (Catalog.Area p : cat.provinces) {
            JsonObject o = new JsonObject();
            o.addProperty("sid", p.sid);
            o.addProperty("name", p.name);
            groups.computeIfAbsent(p.group, g -> new JsonArray()).add(o);
        }
        JsonArray a = new JsonArray();
        for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("name", e.getKey());
            o.add("provinces", e.getValue());
            a.add(o);
        }
        return ok(a);
    }

    /** Districts of provinceSid (all districts when it is empty). */
    private Object districts(Req r) {
        String sid = r.p("provinceSid");
        JsonArray a = new JsonArray();
        if (sid.isEmpty()) {
            for (Catalog.Area p : cat.provinces) {
                list(a, p.districts);
            }
            return ok(a);
        }
        Catalog.Area p = cat.area(sid);
        if (p == null || p.province != null) {
            return fail("400", "省份不存在");
        }
        return ok(list(a, p.districts));
    }

    /** Name to sid: a province by name, or with provinceSid a district of it; areaSid "" when nothing matches. */
    private Object conversion(Req r) {
        Catalog.Area a;
        if (r.p("provinceSid").isEmpty()) {
            a = cat.province(r.p("name"));
        } else {
            Catalog.Area p = cat.area(r.p("provinceSid"));
            a = p == null || p.province != null ? null : cat.district(p, r.p("name"));
        }
        JsonObject d = new JsonObject();
        d.addProperty("areaSid", a == null ? "" : a.sid);
        return ok(d);
    }

    /**
     * Three uses: sid=X gives the region of that area {province, country}; text={"province":..,"country":..}
     * gives the region of the located names; no parameter lists all provinces like area/country does districts.
     */
    private Object query(Req r) {
        if (!r.p("sid").isEmpty()) {
            Catalog.Area a = cat.area(r.p("sid"));
            return a == null ? fail("400", "地区不存在") : ok(region(a.province == null ? a : a.province, a.province == null ? null : a));
        }
        if (!r.p("text").isEmpty()) {
            JsonElement t = JsonParser.parseString(r.p("text"));
            JsonObject o = t.isJsonObject() ? t.getAsJsonObject() : new JsonObject();
            Catalog.Area p = o.has("province") ? cat.province(o.get("province").getAsString()) : null;
            if (p == null) {
                return fail("400", "未找到所在省份");
            }
            return ok(region(p, o.has("country") ? cat.district(p, o.get("country").getAsString()) : null));
        }
        return ok(list(new JsonArray(), cat.provinces));
    }

    private static JsonObject region(Catalog.Area p, Catalog.Area c) {
        JsonObject d = new JsonObject();
        d.add("province", pair(p));
        if (c != null) {
            d.add("country", pair(c));
        }
        return d;
    }

    private static JsonObject pair(Catalog.Area a) {
        JsonObject o = new JsonObject();
        o.addProperty("sid", a.sid);
        o.addProperty("name", a.name);
        return o;
    }

    private static JsonArray list(JsonArray a, List<Catalog.Area> areas) {
        for (Catalog.Area c : areas) {
            JsonObject o = pair(c);
            o.addProperty("firstLetter", c.letter);
            a.add(o);
        }
        return a;
    }

    /** Data version of a cached list (code=area): the app refetches the list when it grows. */
    private Object prepare(Req r) {
        JsonElement v = cat.prepare.get(r.p("code"));
        if (v == null) {
            return fail("400", "未知的数据类型");
        }
        JsonObject d = new JsonObject();
        d.add("version", v);
        return ok(d);
    }

    /** Latest app version {verNum, remark, downUrl}; the app compares it with its own. */
    private Object version(Req r) {
        return ok(cat.version);
    }
}
