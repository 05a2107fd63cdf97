/*
 * Renders a list of reply beans as stacked text rows, one inflated item_comment layout per reply,
 * in the same way as CommentListView. setDatas stores the list together with an accid and calls
 * notifyDataSetChanged, which clears the children and rebuilds each row through getView. The
 * stored accid decides whether a row names a receiver. Tapping a name span opens UserP2PActivity
 * for that user, and taps or long presses elsewhere on a row reach the item listeners with the
 * row's index.
 */
package com.norsaren.apple.bloodline.comment.Zanlist;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.UserP2PActivity;
import com.norsaren.apple.bloodline.bean.BeanConment;
import com.norsaren.apple.bloodline.net.AppValue;
import com.ezreal.emojilibrary.EmojiUtils;

import java.util.ArrayList;
import java.util.List;

public class HappyListView extends LinearLayout {

    private List<BeanConment.DataBean.RecordBean.RepliesBean> mDatas;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    /**
     * Accid compared in getView with each reply's receiver accid; replaced on every setDatas call.
     */
    private String userWriteUserAccid;

    /**
     * Set only by initAttrs, so they stay 0 with the one-argument constructor.
     */
    private int itemColor;
    private int itemSelectorColor;
    private LayoutInflater layoutInflater;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setDatas(List<BeanConment.DataBean.RecordBean.RepliesBean> datas, String wyuid) {
        // A null list becomes an empty one, leaving the view without rows and getDatas non-null.
        this.mDatas = datas == null ? new ArrayList<BeanConment.DataBean.RecordBean.RepliesBean>() : datas;
        this.userWriteUserAccid = wyuid;
        notifyDataSetChanged();
    }

    public List<BeanConment.DataBean.RecordBean.RepliesBean> getDatas() {
        return mDatas;
    }

    public HappyListView(Context context) {
        super(context);
    }

    public HappyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public HappyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    /**
     * Reads indices 0 and 1 of the shared PraiseListView styleable, defaulting to
     * main_def_text_color33 and border_color, and recycles the TypedArray even if a read throws.
     */
    protected void initAttrs(AttributeSet attrs) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.PraiseListView, 0, 0);

        try {
            itemColor = a.getColor(0, getResources().getColor(R.color.main_def_text_color33));
            itemSelectorColor = a.getColor(1, getResources().getColor(R.color.border_color));
        } finally {
            a.recycle();
        }
    }

    /**
     * Removes every child before adding one row per reply, so repeated calls never stack
     * duplicates; null or empty data leaves the view empty.
     */
    public void notifyDataSetChanged(){
        this.removeAllViews();
        if(mDatas == null || mDatas.size() == 0){
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < mDatas.size(); i++) {
            View view = getView(i);
            if(view == null){
                throw new NullPointerException("listview item layout is null, please check getView()...");
            }

            this.addView(view, i , params);
        }
    }

    private View getView(final int position){
        if(layoutInflater == null){
            layoutInflater = LayoutInflater.from(getContext());
        }

        // Inflated without a parent; addView in notifyDataSetChanged supplies full-width,
        // wrap-height layout params.
        View view = layoutInflater.inflate(R.layout.item_comment, null, false);

        TextView commentTv = (TextView) view.findViewById(R.id.commentTv);
        // A separate instance per row, so each row's click listeners query the movement method of
        // their own TextView.
        final CircleMovementMethod circleMovementMethod = new CircleMovementMethod(itemSelectorColor, itemSelectorColor);

        BeanConment.DataBean.RecordBean.RepliesBean commentBean = mDatas.get(position);
        String name = commentBean.getWriteUser().getName();
        String commentAccid = commentBean.getWriteUser().getWangyicloudAccid();

        String receiveName = "";
        if (commentBean.getReceiveUser() != null) {
            receiveName = commentBean.getReceiveUser().getName();
        }
        String commentStr = "";
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        // The writer's name always comes first; the receiver part is added only under the
        // condition below, then ": " and the content.
        ssb.append(setClickableSpan(name, commentAccid));

        // Null when there is no receiver, which also keeps the next branch from calling into a
        // missing getReceiveUser().
        String AccidStr = commentBean.getReceiveUser() != null ? commentBean.getReceiveUser().getWangyicloudAccid() : null;

        // A reply with no receiver accid, or whose receiver accid equals userWriteUserAccid, shows only "A: text"; any other
        // shows "A 回复 B: text". If userWriteUserAccid is null, equals() is false, so "回复" always
        // appears.
        if (AccidStr != null && !AccidStr.equals(userWriteUserAccid)) {
            ssb.append(" 回复 ");
            ssb.append(setClickableSpan(receiveName, commentBean.getReceiveUser().getWangyicloudAccid()));
        }
        ssb.append(": ");
        commentStr = commentBean.getContent();
        // The content passes through EmojiUtils.text2Emoji with the TextView's current text size.
        ssb.append(EmojiUtils.text2Emoji(getContext(), commentStr, commentTv.getTextSize()));

        commentTv.setText(ssb);
        commentTv.setMovementMethod(circleMovementMethod);
        // Row taps reach onItemClickListener, with the reply's index, only while isPassToTv() is
        // true.
        commentTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (circleMovementMethod.isPassToTv()){
                    if (onItemClickListener != null){
                        onItemClickListener.onItemClick(position);
                    }
                }
            }
        });
        commentTv.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long press is consumed only when isPassToTv() is true; otherwise false is
                // returned.
                if (circleMovementMethod.isPassToTv()){
                    if (onItemLongClickListener != null){
                        onItemLongClickListener.onItemLongClick(position);
                    }
                    return true;
                }
                return false;
            }
        });

        return view;
    }

    @NonNull
    private SpannableString setClickableSpan(String str, final String code) {
        SpannableString spanStr = new SpannableString(str);
        SpannableClickable clickable = new SpannableClickable(itemColor) {
            @Override
            public void onClick(View widget) {
                if (AppValue.IsEnble){
                    Intent intent = new Intent(App.getContext(), UserP2PActivity.class);
                    intent.putExtra("FromAccount",code);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    App.getContext().startActivity(intent);
                }
            }
        };
        spanStr.setSpan(clickable, 0, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener{
        void onItemLongClick(int position);
    }
}
