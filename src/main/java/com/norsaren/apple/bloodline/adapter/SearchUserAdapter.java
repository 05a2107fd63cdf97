/*
 * Lists the user part of a combined search result in the item_lxr_search row layout, showing an
 * avatar loaded with Glide (default icon on failure), the name, and the province and country. Each
 * tap is checked for a fast repeat and then passed with its row position to the ButtonInterface
 * listener. removeList deletes a record from the shared list and refreshes the affected rows.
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

public class SearchUserAdapter extends RecyclerView.Adapter<SearchUserAdapter.VH> {
    /**
     * User records held by reference, so removeList also shrinks the caller's list.
     */
    private List<BeanAllSearch.DataBean.UserArrBean.ListBeanX> mDatas;
    private ButtonInterface buttonInterface;
    /**
     * Caller's context, used by Glide on every bind.
     */
    private Context mContext;

    public SearchUserAdapter(List<BeanAllSearch.DataBean.UserArrBean.ListBeanX> mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
    }

    /**
     * Replaces any earlier listener; while none is set, taps are ignored.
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
     * All row views are refilled on each bind, since a recycled holder still shows its previous
     * row.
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
        // The two place parts are joined with one space, e.g. "A" and "B" give "A B".
        holder.tv_Sfen.setText(mDatas.get(position).getProvince() + " " + mDatas.get(position).getCountry());

        // 处理条目的点击事件
        holder.relat_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when ButtonUtils.isFastDoubleClick reports true for the row id.
                if (ButtonUtils.isFastDoubleClick(R.id.relat_item))
                    return;
                if (buttonInterface != null) {
                    // The position is the one captured final at bind time.
                    buttonInterface.onclick(v, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Assumes the list given to the constructor is non-null.
        return mDatas.size();
    }

    /**
     * Holds the row views found once at creation.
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
     * Removes the record at positon, which must be in range, then rebinds the following rows so
     * that their click listeners get their shifted positions.
     */
    public void removeList(int positon) {
        mDatas.remove(positon);
        notifyItemRemoved(positon);
        notifyItemRangeChanged(positon, getItemCount());
    }

    /**
     * Called on a row tap with the view and its bound position.
     */
    public interface ButtonInterface {
        void onclick(View view, int position);
    }
}
