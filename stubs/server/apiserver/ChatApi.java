// Stand-in for the app's backend server: chat groups and teams.
package apiserver;

public class ChatApi {
    private final Store st;

    private ChatApi(Store st) {
        this.st = st;
    }

    static void register(ApiServer s) {
        ChatApi a = new ChatApi(s.store);
    }
}
