/*
 * Shows a set of gifts in a dialog from parallel lists: images in feature, names in list_Name and
 * prices as strings in Pricelist, all indexed by the same position. feature alone sets the row
 * count, so the other lists need at least as many entries. One isFree flag can mark the whole set
 * free.
 */
package com.norsaren.apple.bloodline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 喜事礼物弹框
 */
public class Happy_dialog_adapter extends RecyclerView.Adapter<Happy_dialog_adapter.VH> {

    private Context mContext;
    private List<String> feature;
    private List<String> list_Name;
    private String name;
    private boolean isFree;
    private double Price;
    private List<String> Pricelist;
    private ButtonInterface buttonInterface;
    /**
     * isFree applies to every row and overrides any per-row price.
     */
    public Happy_dialog_adapter( List<String> feature,List<String> list_Name,boolean isFree,double Price,List<String> Pricelist,Context mCont) {
        this.mContext = mCont;
        this.feature =feature;
        this.list_Name = list_Name;
        this.isFree = isFree;
        this.Price = Price;
        this.Pricelist = Pricelist;
    }

    public interface ButtonInterface {
        void onclick(View view, int pos);
    }

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    /**
     * Price text: when isFree is set, or Pricelist is null, every row shows "免费"; otherwise only
     * the exact string "0.0" counts as free, so "0.0" shows "免费", "12.5" shows "￥12.5" and "0"
     * shows "￥0".
     */
    @Override
    public void onBindViewHolder( VH holder, int position) {
        holder.tv_title.setText(list_Name.get(position));
        if(isFree ){
            holder.tv_description.setText("免费");
        }else {
            if(Pricelist!=null){
                if(Pricelist.get(position).equals("0.0")){
                    holder.tv_description.setText("免费");
                }else {
                    holder.tv_description.setText("￥"+Pricelist.get(position));
                }
            }else {
                holder.tv_description.setText("免费");
            }
        }

        // Each row's image loads from feature, center-cropped, with icon_the_default_my when the
        // load fails.
        Glide.with(mContext)
                .load(feature.get(position))
                .apply(new RequestOptions()
                        .centerCrop()
                        .error(R.drawable.icon_the_default_my))
                .into( holder.iv_herd);
    }

    /**
     * Only feature's size counts, so a shorter list_Name or Pricelist fails at bind time.
     */
    @Override
    public int getItemCount() {
        return feature.size();
    }

    /**
     * Returns the image string for the row, not its name or price.
     */
    public Object getItem(int i) {
        return feature.get(i);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {

        final View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_happy_dlog_cont, parent, false);
        return new VH(view);
    }

    public static class VH extends RecyclerView.ViewHolder {
        final TextView tv_title;
        final TextView tv_description;
        final LinearLayout linear_item;
        final ImageView iv_herd;

        public VH(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_description = itemView.findViewById(R.id.tv_description);
            linear_item = itemView.findViewById(R.id.linear_item);
            iv_herd = itemView.findViewById(R.id.iv_herd);
        }
    }
}
