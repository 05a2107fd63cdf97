// Stand-in for the app's backend server: nearby people and places.
package apiserver;

public class NearbyApi {
    private final Store st;

    private NearbyApi(Store st) {
        this.st = st;
    }

    static void register(ApiServer s) {
        NearbyApi a = new NearbyApi(s.store);
    }
}
