/*
 * Sorts each offset callback into expanded, collapsed or in between and forwards only changes to
 * onStateChanged, so a subclass gets one call per transition rather than one per scrolled pixel.
 */
package com.norsaren.apple.bloodline.shared;

import android.support.design.widget.AppBarLayout;

/**
 * Reports an AppBarLayout as expanded, collapsed or in between, once per change.
 */
public abstract class AppBarLayoutStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        INTERMEDIATE
    }

    /**
     * Null at first, so the very first offset callback always reports a state.
     */
    private State mCurrentState;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.INTERMEDIATE;
        }
        if (state != mCurrentState) {
            mCurrentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
