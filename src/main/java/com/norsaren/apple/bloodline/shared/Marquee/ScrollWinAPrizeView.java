package com.norsaren.apple.bloodline.shared.Marquee;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A one-line window over a column of texts that scrolls upwards without end.
 */
public class ScrollWinAPrizeView extends LinearLayout {

    private static final long MILLIS_PER_LINE = 2000;

    private ValueAnimator mAnimator;
    /** The posted start of the scrolling, dropped when the texts change before it runs. */
    private Runnable mStarter;

    public ScrollWinAPrizeView(Context context) {
        this(context, null);
    }

    public ScrollWinAPrizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Shows the texts one under another and, with two or more, starts scrolling them.
     */
    public void initData(List<String> data, Activity activity) {
        cancelAnimation();
        removeAllViews();
        scrollTo(0, 0);
        if (data == null || data.isEmpty()) {
            return;
        }
        for (String s : data) {
            addView(line(activity, s));
        }
        if (data.size() < 2) {
            return;
        }
        // A copy of the first line at the end lets the loop restart without a jump.
        addView(line(activity, data.get(0)));
        final int count = data.size();
        post(mStarter = new Runnable() {
            @Override
            public void run() {
                int lineHeight = getChildAt(0).getHeight();
                if (lineHeight <= 0) {
                    return;
                }
                mAnimator = ValueAnimator.ofInt(0, count * lineHeight);
                mAnimator.setDuration(count * MILLIS_PER_LINE);
                mAnimator.setInterpolator(new LinearInterpolator());
                mAnimator.setRepeatCount(ValueAnimator.INFINITE);
                mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        scrollTo(0, (Integer) animation.getAnimatedValue());
                    }
                });
                mAnimator.start();
            }
        });
    }

    public void cancelAnimation() {
        removeCallbacks(mStarter);
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Lines are measured at full height; the view itself is one line high.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int line = getChildCount() > 0 ? getChildAt(0).getMeasuredHeight() : 0;
        setMeasuredDimension(getMeasuredWidth(), resolveSize(line + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    private TextView line(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setSingleLine(true);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return tv;
    }
}
