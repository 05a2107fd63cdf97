/*
 * Lists the village part of a combined search result using the item_lxr_search row layout: a
 * Glide-loaded picture with a default icon on failure, the name, and the province and country.
 * Taps pass a fast-repeat check and then go to the ButtonInterface listener with the row position.
 * removeList deletes a village from the shared list and updates the displayed rows.
 */
package com.norsaren.apple.bloodline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanAllSearch;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class SearchVillageAdapter extends RecyclerView.Adapter<SearchVillageAdapter.VH> {
    /**
     * Village records held by reference; removeList edits this same list.
     */
    private List<BeanAllSearch.DataBean.VillageArrBean.ListBeanXXX> mDatas;
    private ButtonInterface buttonInterface;
    /**
     * Supplied context, used for each Glide load.
     */
    private Context mContext;

    public SearchVillageAdapter(List<BeanAllSearch.DataBean.VillageArrBean.ListBeanXXX> mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
    }

    /**
     * Sets the single tap listener; with none set, a tap has no effect.
     */
    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lxr_search, parent, false);
        VH vh = new VH(view);

        return vh;
    }

    /**
     * The avatar, name and place line are all rewritten on each bind, because holders are
     * recycled.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(VH holder, final int position) {
        //Glide加载图片简单用法
        Glide
                .with(mContext)
                .load(mDatas.get(position).getAvatar())          //传入图片路径
                .apply(new RequestOptions()
                        .centerCrop()
                        .error(R.drawable.icon_the_default_my))
                .into(holder.iv_head_picture);                                   //传入控件id

        holder.tv_recent_name.setText(mDatas.get(position).getName());
        // Province and country are separated by a space, e.g. "A" and "B" show as "A B".
        holder.tv_Sfen.setText(mDatas.get(position).getProvince() + " " + mDatas.get(position).getCountry());

        // 处理条目的点击事件
        holder.relat_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the tap when ButtonUtils.isFastDoubleClick reports true for this row id.
                if (ButtonUtils.isFastDoubleClick(R.id.relat_item))
                    return;
                if (buttonInterface != null) {
                    // Sends the position that was current when the row was bound.
                    buttonInterface.onclick(v, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list passed in must not be null.
        return mDatas.size();
    }

    /**
     * Looks up the row views once, when the holder is created.
     */
    public static class VH extends RecyclerView.ViewHolder {
        public final ImageView iv_head_picture;
        public final TextView tv_recent_name;
        public final RelativeLayout relat_item;
        public final TextView tv_Sfen;
        public final ImageView iv_please;

        public VH(View itemView) {
            super(itemView);
            tv_recent_name = (TextView) itemView.findViewById(R.id.tv_recent_name);
            iv_head_picture = (ImageView) itemView.findViewById(R.id.iv_head_picture);
            tv_Sfen = (TextView) itemView.findViewById(R.id.tv_Sfen);
            relat_item = (RelativeLayout) itemView.findViewById(R.id.relat_item);
            iv_please = (ImageView) itemView.findViewById(R.id.iv_please);
        }
    }

    /**
     * Deletes the village at positon, which must be a valid index, then rebinds from there on so
     * that the later rows' listeners hold their new positions.
     */
    public void removeList(int positon) {
        mDatas.remove(positon);
        notifyItemRemoved(positon);
        notifyItemRangeChanged(positon, getItemCount());
    }

    /**
     * Tap callback that receives the tapped view and its bound position.
     */
    public interface ButtonInterface {
        void onclick(View view, int position);
    }
}
