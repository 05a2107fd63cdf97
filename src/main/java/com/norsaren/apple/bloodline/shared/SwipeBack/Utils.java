package com.norsaren.apple.bloodline.shared.SwipeBack;

import android.app.Activity;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * Window helpers for swipe-back.
 */
public class Utils {

    /**
     * Makes the activity's window translucent, so the activity below is drawn while this one
     * slides away. Below Android 11 the platform offers this only as a hidden method; if that
     * cannot be called the window stays opaque.
     */
    public static void convertActivityToTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= 30) {
            activity.setTranslucent(true);
            return;
        }
        try {
            for (Method method : Activity.class.getDeclaredMethods()) {
                if (method.getName().equals("convertToTranslucent")) {
                    method.setAccessible(true);
                    method.invoke(activity, new Object[method.getParameterTypes().length]);
                    return;
                }
            }
        } catch (Exception ignored) {
            // left opaque
        }
    }
}
