/*
 * Shows a single line of text made of a like icon followed by clickable, comma-separated names
 * from a list of praise-user beans. setDatas stores the list and an isPraise flag, then
 * notifyDataSetChanged rebuilds the whole text. setImageSpan supplies the icon, filled when
 * isPraise is true, and setClickableSpan wraps each name so a tap reports its index to
 * OnItemClickListener. A null or empty list clears the text, icon included.
 */
package com.norsaren.apple.bloodline.comment.Zanlist;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanFyList;

import java.util.List;

public class PraiseListView extends AppCompatTextView {

    private OnItemClickListener onItemClickListener;

    private List<BeanFyList.DataBean.FamilyCirclesBean.PraiseUsersBean> datas;

    private int itemColor;
    private int itemSelectorColor;
    /**
     * Picks the filled or outline icon; read only during notifyDataSetChanged.
     */
    private boolean isPraise;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PraiseListView(Context context) {
        super(context);
    }

    public PraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public PraiseListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    /**
     * Colors come from indices 0 and 1 of the styleable, defaulting to main_def_text_color33 and
     * border_color, and stay 0 with the one-argument constructor.
     */
    private void initAttrs(AttributeSet attrs) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.PraiseListView, 0, 0);

        try {
            itemColor = a.getColor(0, getResources().getColor(R.color.main_def_text_color33));
            itemSelectorColor = a.getColor(1, getResources().getColor(R.color.border_color));
        } finally {
            a.recycle();
        }
    }

    public List<BeanFyList.DataBean.FamilyCirclesBean.PraiseUsersBean> getDatas() {
        return datas;
    }

    public void setDatas(List<BeanFyList.DataBean.FamilyCirclesBean.PraiseUsersBean> datas, boolean isPraise) {
        // The list is kept as given, null included; notifyDataSetChanged treats null like empty.
        this.datas = datas;
        this.isPraise = isPraise;
        notifyDataSetChanged();

    }

    public void notifyDataSetChanged(){
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if(datas != null && datas.size() > 0){
            if(isPraise){
                ssb.append(setImageSpan(true));
            }else{
                ssb.append(setImageSpan(false));
            }

            boolean first = true;
            // Null entries are skipped but i still advances, so reported positions match indexes
            // in datas: for [A, null, B] the text reads "A, B" and tapping B reports 2.
            for (int i = 0; i < datas.size(); i++) {
                BeanFyList.DataBean.FamilyCirclesBean.PraiseUsersBean bean = datas.get(i);
                if(bean != null){
                    // Every shown name except the first is preceded by ", ", e.g. "A, B, C".
                    if(!first){
                        ssb.append(", ");
                    }
                    first = false;
                    ssb.append(setClickableSpan(bean.getName(), i));
                }
            }
        }

        this.setText(ssb);
        // A new CircleMovementMethod, built from itemSelectorColor alone, is set on every refresh.
        this.setMovementMethod(new CircleMovementMethod(itemSelectorColor));
    }

    private SpannableString setImageSpan(boolean isPraise) {
        SpannableString spanStr = null;
        if (isPraise) {
            // Two spaces, with the ImageSpan covering only the first, so the second remains as a
            // gap before the first name; the image sits on the text baseline.
            spanStr = new SpannableString("  ");
            spanStr.setSpan(new ImageSpan(App.getContext(), R.drawable.icon_give_a_like_fill, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spanStr = new SpannableString("  ");
            spanStr.setSpan(new ImageSpan(App.getContext(), R.drawable.icon_give_a_like, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanStr;
    }

    @NonNull
    private SpannableString setClickableSpan(String str, final int position) {
        // The span covers the whole name in itemColor, and EXCLUSIVE_EXCLUSIVE keeps the following
        // ", " out of it.
        SpannableString spanStr = new SpannableString(str);
        SpannableClickable clickable = new SpannableClickable(itemColor) {
            @Override
            public void onClick(View widget) {
                if(onItemClickListener != null){
                    onItemClickListener.onClick(position);
                }
            }
        };
        spanStr.setSpan(clickable, 0, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    public interface OnItemClickListener{
        void onClick(int position);
    }
}
