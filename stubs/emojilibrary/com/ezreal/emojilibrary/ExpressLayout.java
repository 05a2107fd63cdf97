// Stand-in for the emoji library (com.ezreal.emojilibrary): the emoji panel, a grid of emoji ending in a delete key.
package com.ezreal.emojilibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

public class ExpressLayout extends GridView {
    private OnExpressSelListener listener;

    public interface OnExpressSelListener {
        void onEmojiSelect(EmojiBean emoji);

        void onEmojiDelete();
    }

    public ExpressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(7);
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return EmojiUtils.EMOJIS.size() + 1;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                TextView tv = view == null ? new TextView(parent.getContext()) : (TextView) view;
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(24);
                tv.setPadding(0, 16, 0, 16);
                tv.setText(position < EmojiUtils.EMOJIS.size() ? EmojiUtils.EMOJIS.get(position).getEmoji() : "⌫");
                return tv;
            }
        });
        setOnItemClickListener((p, v, position, id) -> {
            if (listener == null) {
                return;
            }
            if (position < EmojiUtils.EMOJIS.size()) {
                listener.onEmojiSelect(EmojiUtils.EMOJIS.get(position));
            } else {
                listener.onEmojiDelete();
            }
        });
    }

    public void setOnExpressSelListener(OnExpressSelListener l) {
        listener = l;
    }
}
