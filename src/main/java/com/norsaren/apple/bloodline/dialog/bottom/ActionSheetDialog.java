/*
 * Builds a bottom sheet that lists DialogMenuItems rows under an optional title. The title methods
 * return this, so they chain before show. MenuAdapter binds each item's name and icon into a
 * TextView row. Row taps go to the OnOperItemClickL. The cancel button is the only built-in close
 * apart from touching outside.
 */
package com.norsaren.apple.bloodline.dialog.bottom;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;

import java.util.ArrayList;

/**
 * Bottom action sheet: an optional title, one row per menu item and a cancel button. A row tap is
 * passed to the OnOperItemClickL; the dialog stays open until the caller dismisses it.
 */
public class ActionSheetDialog extends Dialog {

    /**
     * The caller's list itself is kept and read by the adapter; it is not copied.
     */
    private final ArrayList<DialogMenuItems> mItems;
    private final TextView tvTitle;
    /**
     * May be null; row taps are then ignored.
     */
    private OnOperItemClickL mOnOperItemClickL;

    /**
     * @param animateView not used for placement; the sheet always rises from the bottom.
     */
    public ActionSheetDialog(Context context, ArrayList<DialogMenuItems> items, View animateView) {
        super(context, R.style.dialog1);
        mItems = items;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_action_sheet, null);
        // The window feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The title shows whatever the layout holds until title or isTitleShow changes it.
        tvTitle = view.findViewById(R.id.tv_title);
        ListView listView = view.findViewById(R.id.lv_items);
        listView.setAdapter(new MenuAdapter());
        // The sheet is not closed here, so the listener must call dismiss itself if it should
        // close.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (mOnOperItemClickL != null) {
                    mOnOperItemClickL.onOperItemClick(parent, v, position, id);
                }
            }
        });
        // Cancel only dismisses; no item callback is made.
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public ActionSheetDialog title(String title) {
        tvTitle.setText(title);
        return this;
    }

    /**
     * The size is taken in scaled pixels, so it follows the user's font scale.
     */
    public ActionSheetDialog titleTextSize_SP(float size) {
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    /**
     * GONE also removes the title's space from the sheet.
     */
    public ActionSheetDialog isTitleShow(boolean show) {
        tvTitle.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
        mOnOperItemClickL = onOperItemClickL;
    }

    private class MenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the row position, matching what onOperItemClick receives.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are the TextViews created below; a new one is built only when none is
            // passed in.
            TextView tv = (TextView) convertView;
            if (tv == null) {
                tv = new TextView(parent.getContext());
                // Converts 14 dp to pixels, e.g. 28 px at density 2, which makes the icon gap 14
                // px.
                int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, parent.getResources().getDisplayMetrics());
                tv.setPadding(pad, pad, pad, pad);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv.setCompoundDrawablePadding(pad / 2);
            }
            DialogMenuItems item = mItems.get(position);
            tv.setText(item.mOperName);
            // The icon goes on the left; an mResId of 0 shows none. It is set on every bind so a
            // recycled row does not keep an old icon.
            tv.setCompoundDrawablesWithIntrinsicBounds(item.mResId, 0, 0, 0);
            return tv;
        }
    }
}
