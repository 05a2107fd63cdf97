/*
 * Shows family members in a RecyclerView, with a name and an avatar per row. Row clicks, with the
 * bound position, are forwarded to a ButtonInterface set through buttonSetOnclick. The list passed
 * to the constructor is used directly, so removeList edits the caller's list and then tells
 * RecyclerView about the removed row and the shifted rows after it.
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
import com.norsaren.apple.bloodline.bean.BeanFamilyLits;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.Badge;

public class CheckShyAdapter extends RecyclerView.Adapter<CheckShyAdapter.VH> {
    private List<BeanFamilyLits.DataBean> mDatas;
    private Context mContext;
    private ButtonInterface buttonInterface;
    private static final String TAG = "FamilyAdapter";
    private BeanFamilyLits.DataBean data;
    private List<Badge> badges;

    public CheckShyAdapter(List<BeanFamilyLits.DataBean> mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
        badges = new ArrayList<>();
    }

    /**
     * Only one callback is kept: a later call replaces it, and passing null turns row clicks off.
     */
    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    public interface ButtonInterface {
        void onclick(View view, int position);
    }

    public interface OnItemClickListener{
        void onLongClick(int position);
    }

    /**
     * Only the removed row is animated out, not the whole list. The range change then rebinds rows
     * from position onward so their listeners capture the new positions. For example, with five
     * items, removing index 2 moves old indexes 3 and 4 to 2 and 3, and those rows are rebound.
     * List.remove throws for an out-of-range position.
     */
    public void removeList(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
    }


    public static class VH extends RecyclerView.ViewHolder{
        private TextView tv_text;
        private ImageView cimg_item;
        private LinearLayout linear_item;

        public VH(View view) {
            super(view);
            tv_text =       view.findViewById(R.id.tv_name);
            cimg_item =     view.findViewById(R.id.cimg_item);
            linear_item =    view.findViewById(R.id.linear_item);
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // data holds whichever item was bound last; it is not tied to a row.
        data = mDatas.get(position);
        String name = data.getName() == null ? "" : data.getName();
        String headImg = data.getAvatar() == null ? "" : data.getAvatar();
        holder.tv_text.setText(name);
        {
            // A failed or empty avatar load falls back to the default drawable; centerCrop fills
            // the image view.
            RequestOptions options = new RequestOptions().centerCrop()
                    .error(R.drawable.icon_the_default_my);
            Glide.with(mContext).load(headImg).apply(options).into(holder.cimg_item);
        }
        holder.linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ButtonUtils decides whether this click comes too soon after the previous one.
                // The id passed is the same for every row.
                if (!ButtonUtils.isFastDoubleClick(R.id.linear_item)){
                    if(buttonInterface != null){
                        buttonInterface.onclick(v, position);
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family_recy1, parent, false);
        return new VH(itemView);
    }
}
