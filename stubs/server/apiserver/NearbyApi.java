// Stand-in for the app's backend server: nearby people and places.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;

public class NearbyApi {
    /** People of the same surname within this distance count as nearby. */
    static final double RADIUS_KM = 50;

    private final Store st;
    /** accid -> the last position the account reported. */
    private final Map<String, double[]> positions = new ConcurrentHashMap<>();

    private NearbyApi(Store st) {
        this.st = st;
    }

    static void register(ApiServer s) {
        NearbyApi a = new NearbyApi(s.store);
        s.route("/user/vicinity", a::vicinity);
    }

    /** Records the caller's position and answers the people of its surname nearby, nearest first. */
    private Object vicinity(Req r) {
        Store.User me = st.byToken.get(r.header("api-token"));
        if (me == null) {
            return fail("401", "登录已失效，请重新登录");
        }
        double lng, lat;
        try {
            lng = Double.parseDouble(r.p("longitude"));
            lat = Double.parseDouble(r.p("latitude"));
        } catch (NumberFormatException e) {
            return fail("400", "位置信息错误");
        }
        positions.put(me.accid, new double[]{lat, lng});
        List<Object[]> near = new ArrayList<>();
        for (Store.User u : st.byPhone.values()) {
            double[] p = positions.get(u.accid);
            if (u == me || p == null || !u.surnameSid.equals(me.surnameSid)) {
                continue;
            }
            double km = distanceKm(lat, lng, p[0], p[1]);
            if (km <= RADIUS_KM) {
                near.add(new Object[]{km, u, p});
            }
        }
        near.sort((a, b) -> Double.compare((Double) a[0], (Double) b[0]));
        JsonArray list = new JsonArray();
        for (Object[] n : near) {
            Store.User u = (Store.User) n[1];
            double[] p = (double[]) n[2];
            JsonObject o = new JsonObject();
            for (String k : new String[]{"name", "avatar", "birthday", "sex", "province", "country"}) {
                o.add(k, u.person.get(k));
            }
            o.addProperty("wangyicloudAccid", u.accid);
            o.addProperty("latitude", p[0]);
            o.addProperty("longitude", p[1]);
            o.addProperty("distance", String.format(Locale.US, "%.1f", (Double) n[0]));
            list.add(o);
        }
        return ok(list);
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }
}
