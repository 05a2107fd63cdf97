// Stand-in for the app's backend server: contacts, people, search, reports and system messages.
package apiserver;

public class ContactsApi {
    private final Store st;

    private ContactsApi(Store st) {
        this.st = st;
    }

    static void register(ApiServer s) {
        ContactsApi a = new ContactsApi(s.store);
    }
}
