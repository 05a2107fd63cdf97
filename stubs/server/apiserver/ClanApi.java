// Stand-in for the app's backend server: clan tab and memorials: temples, offerings, rankings, celebrities, clan lists, cemeteries, name lists.
package apiserver;

public class ClanApi {
    private final Store st;

    private ClanApi(Store st) {
        this.st = st;
    }

    static void register(ApiServer s) {
        ClanApi a = new ClanApi(s.store);
    }
}
