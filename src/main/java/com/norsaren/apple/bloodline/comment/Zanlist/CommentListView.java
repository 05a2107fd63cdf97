/*
 * Renders a list of comment beans as a vertical stack of text rows, one inflated item_comment
 * layout per comment. setDatas stores the list and calls notifyDataSetChanged, which clears every
 * child and rebuilds the rows through getView. Each row joins clickable name spans from
 * setClickableSpan with the comment body. Tapping a name calls GetLocation, which requests that
 * user's info and opens UserMaterialActivity on success, while the shared AppValue.IsEnble flag
 * makes name taps be ignored until it is set back. Taps and long presses elsewhere on a row go to
 * the registered item listeners with the row's index.
 */
package com.norsaren.apple.bloodline.comment.Zanlist;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.UserMaterialActivity;
import com.norsaren.apple.bloodline.bean.BeanFamilyCy;
import com.norsaren.apple.bloodline.bean.BeanFyList;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.ezreal.emojilibrary.EmojiUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentListView extends LinearLayout {

    private List<BeanFyList.DataBean.FamilyCirclesBean.CommentsBean> mDatas;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    /**
     * Name-span color and the color given to CircleMovementMethod; only initAttrs sets them, so
     * with the one-argument constructor both stay 0.
     */
    private int itemColor;
    private int itemSelectorColor;
    /**
     * Created on the first getView call and reused for every later row.
     */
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

    /**
     * A null list is replaced by an empty one, so after this call getDatas is non-null and the
     * view shows no rows.
     */
    public void setDatas(List<BeanFyList.DataBean.FamilyCirclesBean.CommentsBean> datas) {
        this.mDatas = datas == null ? new ArrayList<BeanFyList.DataBean.FamilyCirclesBean.CommentsBean>() : datas;
        notifyDataSetChanged();
    }

    public List<BeanFyList.DataBean.FamilyCirclesBean.CommentsBean> getDatas() {
        return mDatas;
    }

    public CommentListView(Context context) {
        super(context);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public CommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    /**
     * Reads indices 0 and 1 of the PraiseListView styleable, falling back to main_def_text_color33
     * and border_color; the TypedArray is recycled in finally even if a read throws.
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
     * Rebuilds from scratch on each call: existing rows are removed first, so repeated calls never
     * duplicate rows, and a null or empty list leaves the view empty.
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

        View view = layoutInflater.inflate(R.layout.item_comment, null, false);

        TextView commentTv = (TextView) view.findViewById(R.id.commentTv);
        // A fresh instance per row, so the click listeners below query the movement method
        // attached to this same TextView.
        final CircleMovementMethod circleMovementMethod = new CircleMovementMethod(itemSelectorColor, itemSelectorColor);

        BeanFyList.DataBean.FamilyCirclesBean.CommentsBean commentBean = mDatas.get(position);
        String name = commentBean.getCommentUser().getName();
        String commentAccid = commentBean.getCommentUser().getWangyicloudAccid();
        String receiveName = "";
        if (commentBean.getReceiveUser() != null) {
            receiveName = commentBean.getReceiveUser().getName();
        }
        String commentStr = "";
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // The text is the writer's name, then for type 2 " 回复 " and the receiver's name, then ": "
        // and the content; e.g. type 2 with A, B and "hi" gives "A 回复 B: hi", any other type gives
        // "A: hi".
        ssb.append(setClickableSpan(name, commentBean.getCommentUser().getWangyicloudAccid()));
        if (commentBean.getType() == 2) {
            ssb.append(" 回复 ");
            ssb.append(setClickableSpan(receiveName, commentBean.getReceiveUser().getWangyicloudAccid()));
        }
        ssb.append(": ");
        commentStr = commentBean.getContent();
        // The content passes through EmojiUtils.text2Emoji with the TextView's current text size.
        ssb.append(EmojiUtils.text2Emoji(getContext(), commentStr, commentTv.getTextSize()));

        commentTv.setText(ssb);
        commentTv.setMovementMethod(circleMovementMethod);
        // Row taps reach onItemClickListener only while isPassToTv() is true, and report the row's
        // index in mDatas.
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
                // The long press is consumed (true) only when isPassToTv() is true; otherwise
                // false is returned.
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
                    GetLocation(code);
                }
            }
        };
        spanStr.setSpan(clickable, 0, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }
    private void GetLocation(String wyid) {
        // Clearing the flag first makes every span that checks AppValue.IsEnble ignore taps until
        // 300 ms after the response callback runs; the query sends the accid as wangyicloudAccid
        // with arrayData=true.
        AppValue.IsEnble = false;
        final String url = "https://api.familyapp.example/user/getUserInfo";
        final String arrstr = "true";
        String BeanStr = "wangyicloudAccid=" + wyid + "&arrayData=" + arrstr;
        Client.sendGet(url, BeanStr, "1.0.0", new Handler(msg -> {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppValue.IsEnble = true;
                }
            }, 300);
            // The response body is read from the "get" key of the message data.
            String json = msg.getData().getString("get");
            Log.e("json:", json);
            BeanFamilyCy bean = (BeanFamilyCy) Json.toObject(json, BeanFamilyCy.class);
            // An unparseable response stops here silently; a response with state false shows its
            // message as a toast.
            if (bean == null) {
                return false;
            }
            if (!bean.isState()) {
                ToastUtils.showToast(App.getContext(), bean.getMsg());
                return false;
            }
            switch (bean.getCode()) {
                // On code "000" the first element of getData() goes in as "DataBean" with
                // "Where_up" set to "1", inside a Bundle under the "data" extra; NEW_TASK is
                // required because the start uses the application context, not an activity.
                case "000":
                    Intent intent = new Intent(App.getContext(), UserMaterialActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("DataBean", (Serializable) bean.getData().get(0));
                    bundle.putString("Where_up","1");
                    intent.putExtra("data",bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    App.getContext().startActivity(intent);
                    break;
                default:
                    ToastUtils.showToast(App.getContext(), bean.getMsg());
                    break;
            }
            return false;
        }));
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener{
        void onItemLongClick(int position);
    }
}
