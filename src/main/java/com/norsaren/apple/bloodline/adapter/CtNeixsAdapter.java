/*
 * Shows a list of levels, each with a package name, level name, required value, cover image and
 * progress bar, measured against one repair value fixed at construction. For each row,
 * onBindViewHolder compares that repair value with the row's required value and with the previous
 * row's required value to set the bar and text colour. Row taps go to an optional ButtonInterface
 * callback with the row's position.
 */
package com.norsaren.apple.bloodline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanCtxs;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class CtNeixsAdapter extends RecyclerView.Adapter<CtNeixsAdapter.VH> {
    private ButtonInterface buttonInterface;
    private Context mContext;
    /**
     * Scratch holder for the previous row's required value, or 0 for row 0; it is overwritten
     * before each use, so no value carries from one bind to the next.
     */
    int QianDj = 0;

    /**
     * One value is used for every row; changing it later needs a new adapter or a rebind.
     */
    private int currentRepairValue;
    private List<BeanCtxs.DataBean.LevelsBean> mlist;

    public CtNeixsAdapter(List<BeanCtxs.DataBean.LevelsBean> mlist, int currentRepairValue, Context mContext) {
        this.mlist = mlist;
        this.mContext = mContext;
        this.currentRepairValue = currentRepairValue;
    }

    /**
     * Until a callback is set, row taps do nothing.
     */
    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final VH vh, final int position) {
        vh.tv_text.setText(mlist.get(position).getPackageName());
        vh.tv_lv.setText(mlist.get(position).getLevelName());
        vh.tv_dq_dj.setText(mlist.get(position).getLevelRequiredValue() + "");//等级
        // Level not yet reached; the bar's scale becomes this level's required value.
        if (currentRepairValue < mlist.get(position).getLevelRequiredValue()) {
            vh.progress_bar.setMax(mlist.get(position).getLevelRequiredValue());
            QianDj = position != 0 ? mlist.get(position - 1).getLevelRequiredValue() : 0;
            int nuber = mlist.get(position).getLevelRequiredValue() - currentRepairValue;//差几级
            // Sum works out to currentRepairValue, because required minus (required minus current)
            // leaves current; e.g. required 100, current 40 gives nuber 60 and Sum 40.
            int Sum = mlist.get(position).getLevelRequiredValue() - nuber;
            // The first condition always holds inside this branch, so only the previous threshold
            // decides: with required 100, previous 50 and current 40 the bar shows 0, but with
            // previous 30 it shows 40 of 100.
            if (mlist.get(position).getLevelRequiredValue() > currentRepairValue && QianDj > currentRepairValue) {
                vh.progress_bar.setProgress(0);
                vh.tv_dq_dj.setTextColor(mContext.getResources().getColor(R.color.main_def_text_color99));
            } else {
                vh.progress_bar.setProgress(Sum);
                vh.tv_dq_dj.setTextColor(mContext.getResources().getColor(R.color.main_def_text_color99));
            }
            Log.e("1111111", "nuber=" + nuber + "---Sum=" + Sum);
        } else {
            // A required value of 0 gets the colour and an empty bar; the bar's max is not set here.
            if (mlist.get(position).getLevelRequiredValue() == 0) {
                vh.progress_bar.setProgress(0);
                vh.tv_dq_dj.setTextColor(mContext.getResources().getColor(R.color.main_def_text_color99));
            } else {
                // Here current is at least the required value, so mm is never positive and a
                // nonzero level always gets a full bar and the highlight colour.
                vh.progress_bar.setMax(mlist.get(position).getLevelRequiredValue());
                int mm = mlist.get(position).getLevelRequiredValue() - currentRepairValue;
                if (mm <= 0) {
                    vh.progress_bar.setProgress(mlist.get(position).getLevelRequiredValue());
                    vh.tv_dq_dj.setTextColor(mContext.getResources().getColor(R.color.txtFF8A65));
                }
            }
            Log.e("2222222", position + "///" + (mlist.get(position).getLevelRequiredValue() - currentRepairValue));
        }
        // Falls back to a fixed drawable if the cover fails to load.
        Glide.with(mContext)
                .load(mlist.get(position).getPackageCover())
                .apply(new RequestOptions()
                        .centerCrop()
                        .error(R.drawable.icon_the_lion))
                .into(vh.iv_icon);
        // The position is captured at bind time, so the callback receives the index this row had
        // when it was last bound.
        vh.linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (buttonInterface != null) {
                    //接口实例化后的回调方法
                    buttonInterface.onclick(v, position);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return mlist.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_repair_nei, parent, false);
        return new VH(view);//创建一个viewholder
    }

    public static class VH extends RecyclerView.ViewHolder {
        public final TextView tv_text;
        public final TextView tv_lv;
        public final TextView tv_dq_dj;
        public final ProgressBar progress_bar;
        public final LinearLayout linear_item;
        public final ImageView iv_icon;

        public VH(View v) {
            super(v);
            tv_text = (TextView) v.findViewById(R.id.tv_text);
            tv_lv = (TextView) v.findViewById(R.id.tv_lv);
            tv_dq_dj = (TextView) v.findViewById(R.id.tv_dq_dj);
            progress_bar = (ProgressBar) v.findViewById(R.id.progress_bar);
            linear_item = (LinearLayout) v.findViewById(R.id.linear_item);
            iv_icon = (ImageView) v.findViewById(R.id.iv_icon);
        }
    }


    //按钮点击事件需要的方法
    public interface ButtonInterface {
        void onclick(View view, int position);
    }

}
