// Stand-in for the app's backend server: orders and payments, sharing.
package apiserver;

public class PayApi {
    private final Store st;

    private PayApi(Store st) {
        this.st = st;
    }

    static void register(ApiServer s) {
        PayApi a = new PayApi(s.store);
    }
}
