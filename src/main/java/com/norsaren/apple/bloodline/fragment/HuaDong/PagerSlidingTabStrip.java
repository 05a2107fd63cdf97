/*
 * Draws a horizontally scrolling row of tab titles for a ViewPager, with an underline under the
 * current page. setViewPager must be called first, because the tab rebuild reads the pager's
 * adapter. It registers a page listener that stores the position and offset for onDraw, recolors
 * the tabs, centers the selected one and then forwards each event to the delegate listener. Tab
 * taps go through onTabClick, which switches the page and reports a single or a double click.
 */
package com.norsaren.apple.bloodline.fragment.HuaDong;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;

/**
 * Tab titles for a ViewPager, taken from its adapter's page titles, with an underline under the
 * current page. Tapping a title selects its page; a second tap on the same title within the
 * double-tap timeout is reported as a double click.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Callbacks get the tapped tab index; a second quick tap is reported as a double click instead
     * of a second single click, not in addition to one.
     */
    public interface OnPagerTitleItemClickListener {
        void onSingleClickItem(int i);

        void onDoubleClickItem(int i);
    }

    /**
     * Holds one TextView per adapter page in page order, so a child's index equals its page index;
     * updateTabStyles and onDraw rely on that.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private final int selectedColor;
    private final int normalColor;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegateListener;
    private OnPagerTitleItemClickListener titleClickListener;
    private int currentPosition;
    private float currentOffset;
    /**
     * -1 means there is no pending first tap. It is reset to -1 after a double click, so a third
     * quick tap starts a new pair instead of counting as another double.
     */
    private int lastClickPosition = -1;
    private long lastClickTime;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // fillViewport stretches the container to the strip's width so weighted tabs fill it;
        // setWillNotDraw(false) is needed because a ViewGroup skips onDraw by default.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 2dp in pixels, e.g. 6px at density 3.0.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        selectedColor = ContextCompat.getColor(context, R.color.colorAccent);
        normalColor = ContextCompat.getColor(context, R.color.main_def_text_color33);
        indicatorPaint.setColor(selectedColor);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page on the left of the pair being shown, and positionOffset is
                // the fraction scrolled toward the next page; onDraw interpolates with both.
                currentPosition = position;
                currentOffset = positionOffset;
                invalidate();
                if (delegateListener != null) {
                    delegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyles(position);
                View tab = tabsContainer.getChildAt(position);
                if (tab != null) {
                    // Centers the selected tab: with a strip width of 1080 and a tab at left 900
                    // with width 200, the scroll x is 900 - (1080 - 200) / 2 = 460.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
                if (delegateListener != null) {
                    delegateListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegateListener != null) {
                    delegateListener.onPageScrollStateChanged(state);
                }
            }
        });
        // Builds the tabs at once, so the adapter should already be set on the pager; a null
        // adapter gives an empty strip.
        notifyDataSetChanged();
    }

    /**
     * Receives the pager's page events after the strip has handled them.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegateListener = listener;
    }

    public void setOnPagerTitleItemClickListener(OnPagerTitleItemClickListener listener) {
        titleClickListener = listener;
    }

    /**
     * Rebuilds the tabs from the pager adapter.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        // Dereferences pager, so calling this before setViewPager throws a NullPointerException.
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            // Width 0 with weight 1 splits the container's width equally among all tabs.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // New tabs start with default colors, so the pager's current page is recolored here.
        currentPosition = pager.getCurrentItem();
        updateTabStyles(currentPosition);
    }

    private void onTabClick(int position) {
        long now = System.currentTimeMillis();
        // Example with a 300ms timeout: taps on tab 2 at 1000ms and 1200ms give a double click,
        // while a tap on tab 3 between them breaks the pair.
        boolean doubleClick = position == lastClickPosition && now - lastClickTime < ViewConfiguration.getDoubleTapTimeout();
        lastClickPosition = doubleClick ? -1 : position;
        lastClickTime = now;
        // The page switches on both single and double clicks, before the listener is told.
        pager.setCurrentItem(position);
        if (titleClickListener != null) {
            if (doubleClick) {
                titleClickListener.onDoubleClickItem(position);
            } else {
                titleClickListener.onSingleClickItem(position);
            }
        }
    }

    private void updateTabStyles(int selected) {
        // The cast holds because notifyDataSetChanged adds only TextViews.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == selected ? selectedColor : normalColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn when no tab exists at the position, e.g. before any tabs are built.
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // Slides the underline between tabs: an offset of 0.25 from a tab spanning 0–200 toward
        // one spanning 200–400 draws it from 50 to 250.
        if (next != null && currentOffset > 0f) {
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        // The underline sits on the bottom edge, indicatorHeight pixels tall.
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
