/*
 * Builds the popup menu of a post and places it beside an anchor view. The constructor inflates
 * two text buttons and seeds mActionItems with two titles. showPopupWindow copies the current
 * titles into the buttons and then toggles the popup: it is shown beside the anchor, or dismissed
 * if it is already up. A button tap dismisses the popup and reports the matching ActionItem and
 * its index to the listener.
 */
package com.norsaren.apple.bloodline.comment.Zanlist;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The like/comment menu shown to the left of a post's menu button. Item 0 is the like toggle,
 * item 1 is comment; titles are read from the action items each time the menu is shown.
 */
public class SnsPopupWindow extends PopupWindow implements View.OnClickListener {

    private final TextView tvPraise;
    private final TextView tvComment;
    /**
     * Always holds exactly two items; callers can change titles through getmActionItems before the
     * next show.
     */
    private final List<ActionItem> mActionItems = new ArrayList<>();
    /**
     * May be null; taps then only dismiss the popup.
     */
    private OnItemClickListener mItemClickListener;

    public SnsPopupWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_sns, null);
        tvPraise = view.findViewById(R.id.tv_praise);
        tvComment = view.findViewById(R.id.tv_comment);
        tvPraise.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        mActionItems.add(new ActionItem("赞"));
        mActionItems.add(new ActionItem("评论"));

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With focusable, outside-touchable and a transparent background drawable set, a tap
        // outside the popup dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public List<ActionItem> getmActionItems() {
        return mActionItems;
    }

    public void setmItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void showPopupWindow(View parent) {
        tvPraise.setText(mActionItems.get(0).mTitle);
        tvComment.setText(mActionItems.get(1).mTitle);
        View content = getContentView();
        // Measures with no constraints so the popup's size is known before it is first shown.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        if (isShowing()) {
            dismiss();
        } else {
            // x puts the popup's right edge at the anchor's left edge. y centres it vertically on
            // the anchor. For example, an anchor at y 500 that is 40 px tall, with a 100 px popup,
            // gives 500 − 30 = 470.
            showAtLocation(parent, Gravity.NO_GRAVITY, location[0] - content.getMeasuredWidth(),
                    location[1] - (content.getMeasuredHeight() - parent.getHeight()) / 2);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Any view other than tvPraise maps to index 1.
        int position = v == tvPraise ? 0 : 1;
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(mActionItems.get(position), position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ActionItem actionitem, int position);
    }
}
