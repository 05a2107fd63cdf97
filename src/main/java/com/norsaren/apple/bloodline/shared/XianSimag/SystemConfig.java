package com.norsaren.apple.bloodline.shared.XianSimag;

import android.content.res.Resources;

import com.norsaren.apple.bloodline.App;

/**
 * Screen sizes in px, read from the application's resources.
 */
public class SystemConfig {

    public static int getWidth() {
        return App.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHight() {
        return App.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The status bar height, used as top padding under a transparent status bar.
     */
    public static int getTop() {
        Resources res = App.getContext().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
