/*
 * Supplies the keys of a 12-key pad as TextViews built in code, with no layout file. A recycled
 * view is reused, and only its text and size are set again.
 */
package com.norsaren.apple.bloodline.utils.password;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Keys of the 3-column number pad: positions 0-8 are 1-9, 9 clears, 10 is 0, 11 deletes the last
 * digit (the positions LoginRegisteAcitivity.onItemClick expects).
 */
public class NumberAdapter extends BaseAdapter {

    /**
     * This order fixes each key's position. The tests' enterCode relies on it too, mapping '1'-'9'
     * to positions 0-8 and '0' to 10.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "清空", "0", "删除"};
    private final Context context;

    public NumberAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return KEYS.length;
    }

    @Override
    public Object getItem(int position) {
        return KEYS[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are always TextViews created below, so the cast holds.
        TextView key = (TextView) convertView;
        if (key == null) {
            key = new TextView(context);
            // Converts 56dp to pixels; at density 3 this gives 168px.
            int height = (int) (56 * context.getResources().getDisplayMetrics().density);
            key.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            key.setGravity(Gravity.CENTER);
            key.setTextColor(Color.parseColor("#333333"));
        }
        key.setText(KEYS[position]);
        // The size is set on every bind, not only on creation, because a recycled view may have
        // shown a key of the other kind. The two word keys at 9 and 11 use 16sp, and digits use
        // 24sp.
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, position == 9 || position == 11 ? 16 : 24);
        return key;
    }
}
