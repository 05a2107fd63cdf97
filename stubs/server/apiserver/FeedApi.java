// Stand-in for the app's backend server: happy-event feed: events, comments, likes, want-to-go, gifts, complaints, follows, my records.
package apiserver;

public class FeedApi {
    private final Store st;

    private FeedApi(Store st) {
        this.st = st;
    }

    static void register(ApiServer s) {
        FeedApi a = new FeedApi(s.store);
    }
}
