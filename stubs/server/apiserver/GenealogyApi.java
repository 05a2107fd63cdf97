// Stand-in for the app's backend server: genealogies, family trees, visibility scopes, work book.
package apiserver;

public class GenealogyApi {
    private final Store st;

    private GenealogyApi(Store st) {
        this.st = st;
    }

    static void register(ApiServer s) {
        GenealogyApi a = new GenealogyApi(s.store);
    }
}
