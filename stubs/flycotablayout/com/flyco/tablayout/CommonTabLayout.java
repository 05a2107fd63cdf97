// Stand-in for the FlycoTabLayout library (com.flyco.tablayout): tabs with titles and icons from CustomTabEntity items.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

public class CommonTabLayout extends TabStrip {
    private ArrayList<CustomTabEntity> entities = new ArrayList<>();

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(ArrayList<CustomTabEntity> data) {
        entities = data;
        String[] titles = new String[data.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = data.get(i).getTabTitle();
        }
        setTitles(titles.length, titles);
    }

    /** Horizontal padding of each tab, in dp. */
    public void setTabPadding(float dp) {
        padding = (int) (dp * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setPadding(padding, 0, padding, 0);
        }
    }

    /** Applies to tabs built by the next setTabData. */
    public void setTabSpaceEqual(boolean equal) {
        spaceEqual = equal;
    }

    /** No message dots are ever shown, so there is nothing to hide. */
    public void hideMsg(int position) {
    }

    @Override
    void decorate(TextView tab, int index, boolean selected) {
        CustomTabEntity e = entities.get(index);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, selected ? e.getTabSelectedIcon() : e.getTabUnselectedIcon(), 0, 0);
    }
}
