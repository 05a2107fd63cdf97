// Stand-in for the app's backend server: family groups and the family circle.
package apiserver;

public class FamilyApi {
    private final Store st;

    private FamilyApi(Store st) {
        this.st = st;
    }

    static void register(ApiServer s) {
        FamilyApi a = new FamilyApi(s.store);
    }
}
