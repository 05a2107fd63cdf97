// Stand-in for the app's backend server: courtyards: list, maintenance, albums, notices, info.
package apiserver;

public class CourtyardApi {
    private final Store st;

    private CourtyardApi(Store st) {
        this.st = st;
    }

    static void register(ApiServer s) {
        CourtyardApi a = new CourtyardApi(s.store);
    }
}
