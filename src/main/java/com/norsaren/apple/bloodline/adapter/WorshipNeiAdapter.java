/*
 * Shows a list of ChildrenBean items in rows inflated from recycler_incense_nei, with each row's
 * name, its price or a free label, its description and a cover image. onCreateViewHolder inflates
 * the row and VH looks up its views once, then onBindViewHolder fills them for each position. A
 * tap on a row goes to the single ButtonInterface registered through buttonSetOnclick, along with
 * the row's position. The list is kept by reference, so changes the caller makes to it show up
 * here.
 */
package com.norsaren.apple.bloodline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanGfeng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class WorshipNeiAdapter extends RecyclerView.Adapter<WorshipNeiAdapter.VH> {

    private int checked = -1;
    /**
     * Must not be null, because getItemCount calls size on it with no check.
     */
    private List<BeanGfeng.DataBean.ChildrenBean> mlist;
    private Context mContext;

    public WorshipNeiAdapter(List<BeanGfeng.DataBean.ChildrenBean> mlist, Context mContext) {
        this.mlist = mlist;
        this.mContext = mContext;
    }

    /**
     * Stays null until buttonSetOnclick is called, and row taps are ignored until then.
     */
    private ButtonInterface buttonInterface;

    /**
     * Looks up the row's child views once per inflated row, so rebinding a recycled row does not
     * call findViewById again.
     */
    public static class VH extends RecyclerView.ViewHolder {
        public final TextView tv_text;//名字
        public final TextView tv_money;//金额
        public final ImageView iv_imag;//图片
        public final LinearLayout linear_item;
        public final TextView tv_text_hint;//说明
        public final TextView tv_symbol;//符号

        public VH(View v) {
            super(v);
            tv_text = v.findViewById(R.id.tv_text);
            tv_money = v.findViewById(R.id.tv_money);
            iv_imag = v.findViewById(R.id.iv_imag);
            linear_item = v.findViewById(R.id.linear_item);
            tv_text_hint = v.findViewById(R.id.tv_text_hint);
            tv_symbol = v.findViewById(R.id.tv_symbol);
        }
    }

    public interface ButtonInterface {
        void onclick(View view, int position);
    }

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        holder.tv_text.setText(mlist.get(position).getName());
        // A price of exactly zero shows the free label and hides the currency symbol. Any other
        // price, such as 12.5, is shown as "12.5" with the symbol visible.
        if (mlist.get(position).getPrice() == 0.00 || mlist.get(position).getPrice() == 0.00 || mlist.get(position).getPrice() == 0.00) {
            holder.tv_money.setText("免费");
            holder.tv_symbol.setVisibility(View.GONE);
        } else {
            holder.tv_money.setText(String.valueOf(mlist.get(position).getPrice()));
            holder.tv_symbol.setVisibility(View.VISIBLE);
        }

        // The empty-string prefix turns a null description into the text "null" instead of
        // throwing.
        holder.tv_text_hint.setText("" + mlist.get(position).getDesc());
        // Crops the cover to fill the image view, and shows the incense drawable if the load
        // fails.
        Glide.with(mContext).load(mlist.get(position).getCover()).apply(new
                RequestOptions().centerCrop().error(R.drawable.incense)).into(holder.iv_imag);
        // Each bind replaces the row's listener, so the position reported is the one this bind
        // received.
        holder.linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonInterface != null) {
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
    public WorshipNeiAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
        // only so the row's layout params are resolved.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_incense_nei, parent, false);

        return new WorshipNeiAdapter.VH(v);
    }
}
