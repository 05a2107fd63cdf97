// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): in-process, in-memory replacement of the API the app calls.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {
    /** Call from Application.onCreate; a saved login (or null) logs that account in again. */
    public static void init(Context context, LoginInfo loginInfo) {
        NimStore.restart();
        NimStore.get().init(context, loginInfo);
    }

    public static <T> T getService(Class<T> service) {
        return service.cast(NimStore.get());
    }

    /** Messages that reached the account while another one was logged in are announced at its login. */
    public static void toggleNotification(boolean on) {
        NimStore.get().setNotification(on, null);
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        NimStore.get().setNotification(null, config);
    }
}
