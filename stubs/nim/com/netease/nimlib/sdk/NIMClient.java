// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): in-process, in-memory replacement of the API the app calls.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {
    /** Call from Application.onCreate; a saved login (or null) logs that account in again. */
    public static void init(Context context, LoginInfo loginInfo) {
        NimStore.get().autoLogin(loginInfo);
    }

    public static <T> T getService(Class<T> service) {
        return service.cast(NimStore.get());
    }

    // Nothing arrives from outside this process, so there is nothing to notify about.
    public static void toggleNotification(boolean on) {
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
    }
}
