package com.norsaren.apple.bloodline.utils;

import android.view.View;

public class Coordinate {

    /**
     * Whether the screen point (rawX, rawY), as from MotionEvent.getRawX/getRawY, lies inside the
     * view's area on screen. Used on ACTION_UP so a press that slides off the view does not count.
     */
    public static boolean isTouchPointInView(View view, int rawX, int rawY) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        return rawX >= left && rawX <= left + view.getMeasuredWidth()
                && rawY >= top && rawY <= top + view.getMeasuredHeight();
    }
}
