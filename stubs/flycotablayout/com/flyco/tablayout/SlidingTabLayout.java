// Stand-in for the FlycoTabLayout library (com.flyco.tablayout): tabs titled from a ViewPager's page titles, kept in step with it.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class SlidingTabLayout extends TabStrip {
    private ViewPager pager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spaceEqual = false;
    }

    public void setViewPager(ViewPager vp) {
        pager = vp;
        PagerAdapter adapter = vp.getAdapter();
        // A null adapter here just yields no tabs; the real SlidingTabLayout throws
        // IllegalStateException when the pager or its adapter is null.
        int n = adapter == null ? 0 : adapter.getCount();
        String[] titles = new String[n];
        for (int i = 0; i < n; i++) {
            CharSequence t = adapter.getPageTitle(i);
            titles[i] = t == null ? "" : t.toString();
        }
        current = vp.getCurrentItem();
        setTitles(n, titles);
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pager == vp) {
                    SlidingTabLayout.super.setCurrentTab(position);
                }
            }
        });
    }

    @Override
    public void setCurrentTab(int index) {
        super.setCurrentTab(index);
        if (pager != null) {
            pager.setCurrentItem(index);
        }
    }
}
