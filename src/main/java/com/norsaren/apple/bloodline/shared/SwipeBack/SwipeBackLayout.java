/*
 * Wraps an activity's content under the decor view and drags it to the right with a ViewDragHelper
 * that tracks only the left edge. Touches are ignored until attachToActivity has set the content
 * view. The drag callbacks store the offset and the dragged fraction. onLayout uses the offset to
 * keep the content in place, drawChild uses the fraction to darken the uncovered strip, and
 * onViewPositionChanged uses it to notify listeners and finish the activity when the content is
 * fully off screen. computeScroll drives the slide after release.
 */
package com.norsaren.apple.bloodline.shared.SwipeBack;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds an activity's content and lets the user drag it to the right from the left edge. Let go
 * past a third of the width (or flung right) it slides out and the activity finishes; otherwise it
 * slides back.
 */
public class SwipeBackLayout extends FrameLayout {

    public interface SwipeListener {
        /** @param state a ViewDragHelper STATE_* value; v the share of the width dragged, 0 to 1 */
        void onScrollStateChange(int state, float v);

        /** @param edge the ViewDragHelper EDGE_* flag the drag started from */
        void onEdgeTouch(int edge);

        void onScrollOverThreshold();
    }

    /**
     * The fraction of the width that counts as past the threshold; on a 1080px width that is
     * 324px.
     */
    private static final float SCROLL_THRESHOLD = 0.3f;
    /**
     * The alpha byte 0x99, which is 153, is scaled down as the content moves away; the low 24 bits
     * give black.
     */
    private static final int SCRIM_COLOR = 0x99000000;

    private final ViewDragHelper mDragHelper;
    private final List<SwipeListener> mListeners = new ArrayList<>();
    private Activity mActivity;
    private View mContentView;
    private boolean mEnable = true;
    private float mScrollPercent;
    private boolean mOverThreshold;
    private int mContentLeft;

    public SwipeBackLayout(Context context) {
        super(context);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        // A release slower than this many px per second is read by the helper as zero velocity in
        // onViewReleased.
        mDragHelper.setMinVelocity(400 * getResources().getDisplayMetrics().density);
    }

    /**
     * Puts itself between the window's decor view and the activity's content.
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        // The theme's windowBackground is copied onto the content so the content still has a
        // background once the window is transparent; 0 means the theme sets none.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        if (background != 0) {
            decorChild.setBackgroundResource(background);
        }
        // The decor's first child holds the activity's views; it is moved inside this layout, and
        // this layout is then added to the decor.
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    public void addSwipeListener(SwipeListener listener) {
        mListeners.add(listener);
    }

    public void scrollToFinishActivity() {
        if (mContentView == null) {
            return;
        }
        // Slides the content one full width to the right. computeScroll advances the slide, and
        // reaching full width finishes the activity in onViewPositionChanged.
        mDragHelper.smoothSlideViewTo(mContentView, getWidth(), 0);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mEnable || mContentView == null) {
            return false;
        }
        try {
            return mDragHelper.shouldInterceptTouchEvent(event);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable || mContentView == null) {
            return false;
        }
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A layout pass would put the content back at x=0, so it is shifted back to the last
        // dragged offset, e.g. by 300 when getLeft is 0.
        if (mContentView != null && mContentLeft != 0) {
            mContentView.offsetLeftAndRight(mContentLeft - mContentView.getLeft());
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == mContentView && mScrollPercent > 0 && mDragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
            // Example: at 0.3 dragged, alpha is 153 × 0.7, which gives 107. The scrim covers only
            // the strip left of the content.
            int alpha = (int) (((SCRIM_COLOR >>> 24) & 0xFF) * (1 - mScrollPercent));
            canvas.save();
            canvas.clipRect(0, 0, child.getLeft(), getHeight());
            canvas.drawColor(alpha << 24 | (SCRIM_COLOR & 0xFFFFFF));
            canvas.restore();
        }
        return result;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the content view is captured, and only when the pointer first touched the left
            // edge. A capture resets the threshold flag, makes the window translucent and notifies
            // listeners.
            boolean edge = child == mContentView && mDragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
            if (edge) {
                mOverThreshold = false;
                Utils.convertActivityToTranslucent(mActivity);
                for (SwipeListener l : mListeners) {
                    l.onEdgeTouch(ViewDragHelper.EDGE_LEFT);
                }
            }
            return edge;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return 1;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between its own place and one width to the right.
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mContentLeft = left;
            mScrollPercent = Math.abs((float) left / changedView.getWidth());
            invalidate();
            if (mScrollPercent < SCROLL_THRESHOLD) {
                mOverThreshold = false;
            } else if (!mOverThreshold && mDragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
                mOverThreshold = true;
                for (SwipeListener l : mListeners) {
                    l.onScrollOverThreshold();
                }
            }
            // At full width the content is off screen. The activity finishes with no transition,
            // and the isFinishing check makes this run only once.
            if (mScrollPercent >= 1 && !mActivity.isFinishing()) {
                mActivity.finish();
                mActivity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = releasedChild.getWidth();
            // Any rightward fling slides the content out and any leftward fling slides it back.
            // With no velocity the position decides: 0.4 exits and 0.2 returns.
            int left = xvel > 0 || (xvel == 0 && mScrollPercent > SCROLL_THRESHOLD) ? width : 0;
            mDragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            for (SwipeListener l : mListeners) {
                l.onScrollStateChange(state, mScrollPercent);
            }
        }
    }
}
