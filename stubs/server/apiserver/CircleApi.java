// Stand-in for the app's backend server: blood circle: posts, comments, likes, deletes.
package apiserver;

public class CircleApi {
    private final Store st;

    private CircleApi(Store st) {
        this.st = st;
    }

    static void register(ApiServer s) {
        CircleApi a = new CircleApi(s.store);
    }
}
