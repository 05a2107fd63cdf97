// Stand-in for the FlycoTabLayout library (com.flyco.tablayout): the shared strip of tabs, scrollable, with an underline on the selected tab.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

abstract class TabStrip extends HorizontalScrollView {
    private static final int SELECTED = 0xFF333333, NORMAL = 0xFF999999;
    final LinearLayout tabs;
    private final Paint paint = new Paint();
    private final float density;
    private OnTabSelectListener listener;
    boolean spaceEqual = true;
    int padding;
    int current;

    /**
     * Layout attributes reach only the scroll view, so colors, text size and the underline stay
     * fixed; the real FlycoTabLayout views read their indicator, text and divider styling from
     * these XML attributes.
     */
    TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        padding = (int) (10 * density);
        paint.setColor(SELECTED);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        tabs.setPadding(0, padding, 0, padding);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnTabSelectListener(OnTabSelectListener l) {
        listener = l;
    }

    public void setCurrentTab(int index) {
        current = index;
        update();
    }

    /** Sets the icon of a tab for its selection state. */
    void decorate(TextView tab, int index, boolean selected) {
    }

    void setTitles(int count, String[] titles) {
        tabs.removeAllViews();
        for (int i = 0; i < count; i++) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setText(titles[i]);
            tv.setTextSize(15);
            tv.setPadding(padding, 0, padding, 0);
            final int index = i;
            tv.setOnClickListener(v -> {
                boolean reselect = index == current;
                setCurrentTab(index);
                if (listener != null) {
                    if (reselect) {
                        listener.onTabReselect(index);
                    } else {
                        listener.onTabSelect(index);
                    }
                }
            });
            tabs.addView(tv, spaceEqual ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        if (current >= count) {
            current = 0;
        }
        update();
    }

    void update() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tv = (TextView) tabs.getChildAt(i);
            tv.setTextColor(i == current ? SELECTED : NORMAL);
            decorate(tv, i, i == current);
        }
        invalidate();
        post(() -> {
            View tab = tabs.getChildAt(current);
            if (tab != null) {
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = tabs.getChildAt(current);
        if (tab != null) {
            float left = tabs.getLeft() + tab.getLeft() + tab.getPaddingLeft();
            float right = tabs.getLeft() + tab.getRight() - tab.getPaddingRight();
            canvas.drawRect(left, getHeight() - 2 * density, right, getHeight(), paint);
        }
    }
}
