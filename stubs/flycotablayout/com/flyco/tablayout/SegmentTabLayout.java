// Stand-in for the FlycoTabLayout library (com.flyco.tablayout): tabs that show one of the given fragments in a container.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;

import java.util.ArrayList;

/**
 * Shares the scrolling, underlined strip; the real SegmentTabLayout instead draws a segmented
 * control with a bordered, rounded indicator behind the selected tab.
 */
public class SegmentTabLayout extends TabStrip {
    private FragmentManager fm;
    private ArrayList<Fragment> fragments;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(String[] titles, FragmentActivity activity, int containerViewId, ArrayList<Fragment> list) {
        fm = activity.getSupportFragmentManager();
        fragments = list;
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment f : list) {
            if (!f.isAdded()) {
                ft.add(containerViewId, f);
            }
        }
        ft.commitNowAllowingStateLoss();
        setTitles(titles.length, titles);
        setCurrentTab(current);
    }

    @Override
    public void setCurrentTab(int index) {
        super.setCurrentTab(index);
        if (fm != null) {
            FragmentTransaction ft = fm.beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                if (i == index) {
                    ft.show(fragments.get(i));
                } else {
                    ft.hide(fragments.get(i));
                }
            }
            ft.commitAllowingStateLoss();
        }
    }
}
