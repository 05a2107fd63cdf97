/*
 * Shows short toasts from any thread. A single static Toast is kept, so each new message cancels
 * the one on screen instead of queuing behind it.
 */
package com.norsaren.apple.bloodline.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.norsaren.apple.bloodline.App;

public class ToastUtils {

    /**
     * Only read and written inside show(), which always runs on the main thread, so no locking is
     * needed.
     */
    private static Toast toast;

    /**
     * Shows a short toast through the application context; a newer message replaces the shown one.
     */
    public static void showToast(Context context, final String msg) {
        // The application context keeps the static toast from holding an activity. A null context
        // falls back to App.getContext().
        final Context app = context != null ? context.getApplicationContext() : App.getContext();
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // A toast needs a looper thread, so calls from background callbacks are posted to the
            // main looper.
            new Handler(Looper.getMainLooper()).post(() -> show(app, msg));
        } else {
            show(app, msg);
        }
    }

    private static void show(Context context, String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
