/*
 * Shows contact search results as rows with an avatar, a name and a region, forwards row taps to
 * an optional listener, and can delete a row with animation. removeList changes the backing list
 * and then tells RecyclerView what moved, so the positions captured by click listeners are
 * refreshed by rebinding.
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

public class SearchLxrAdapter extends RecyclerView.Adapter<SearchLxrAdapter.VH> {
    private Context mContext;
    private ButtonInterface buttonInterface;
    /**
     * This is the same list object passed to the constructor, so removeList also removes from the
     * caller's list.
     */
    private List<BeanAllSearch.DataBean.BuddyArrBean.ListBean> mDatas;

    public SearchLxrAdapter(List<BeanAllSearch.DataBean.BuddyArrBean.ListBean> mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
    }

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    public interface ButtonInterface {
        void onclick(View view, int position);
    }


    /**
     * adapterPosition must be between 0 and size minus 1, otherwise List.remove throws
     * IndexOutOfBoundsException before any notify call.
     */
    public void removeList(int adapterPosition) {
        mDatas.remove(adapterPosition);
        //删除动画
        notifyItemRemoved(adapterPosition);
        // Each click listener holds the position from its last bind, so rows after the removed one
        // are rebound here. Without this, tapping a lower row would report its old index. Example:
        // removing index 2 of 5 rebinds from 2 onward, so the former row 3 now reports 2.
        notifyItemRangeChanged(adapterPosition, getItemCount());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        // Glide shows the default profile drawable if the avatar fails to load.
        Glide.with(mContext).load(mDatas.get(position).getAvatar()).apply(new RequestOptions().centerCrop().error(R.drawable.icon_the_default_my)).into(holder.iv_head_picture);
        holder.tv_recent_name.setText(mDatas.get(position).getName());
        // Province and country are separated by a space. A null part appears as "null" through
        // string concatenation.
        holder.tv_Sfen.setText(mDatas.get(position).getProvince() + " " + mDatas.get(position).getCountry());

        holder.relat_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback fires only when ButtonUtils.isFastDoubleClick returns false. Every
                // row passes the same id, so all rows share one guard key.
                if (!ButtonUtils.isFastDoubleClick(R.id.relat_item)) {
                    if (buttonInterface != null) {
                        // position comes from the final parameter captured at bind time and stays
                        // correct after removals only because removeList triggers rebinding.
                        buttonInterface.onclick(view, position);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // mDatas must not be null, because size is called on it directly.
        return mDatas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lxr_search, parent, false);
        return new VH(v);
    }

    public static class VH extends RecyclerView.ViewHolder {
        public final TextView tv_recent_name;
        public final ImageView iv_head_picture, iv_please;
        public final TextView tv_Sfen;
        public final RelativeLayout relat_item;

        public VH(View v) {
            super(v);
            tv_recent_name = (TextView) v.findViewById(R.id.tv_recent_name);
            iv_head_picture = (ImageView) v.findViewById(R.id.iv_head_picture);
            tv_Sfen = (TextView) v.findViewById(R.id.tv_Sfen);
            relat_item = (RelativeLayout) v.findViewById(R.id.relat_item);
            iv_please = (ImageView) v.findViewById(R.id.iv_please);
        }
    }
}
