// Stand-in for the app's backend server: a family group (家庭号 number); its courtyard (四合院) has the same sid.
package apiserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Group {
    int sid;
    String number, name, precept = "", avatar = "";
    Store.User master;
    final List<Store.User> members = new ArrayList<>();
    final Set<Store.User> managers = new HashSet<>();
    /** The courtyard's upkeep (a payment adds repair or tribute points); per user: {repair points, cleans, tribute points}. */
    int repair, tribute, clean;
    long cleanedAt;
    final Map<Store.User, int[]> points = new LinkedHashMap<>();

    boolean manages(Store.User u) {
        return u == master || managers.contains(u);
    }
}
