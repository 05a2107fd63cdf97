package com.norsaren.apple.bloodline.shared.SwipeBack;

/**
 * An activity that can be closed by swiping it away from the left edge.
 */
public interface SwipeBackActivityBase {
    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);

    /** Slides the activity out to the right and finishes it. */
    void scrollToFinishActivity();
}
