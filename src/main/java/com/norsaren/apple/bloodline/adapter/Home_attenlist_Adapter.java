/*
 * Lists followed users with their avatar, name and an unsubscribe control. onBindViewHolder fills
 * each row from the list held by reference and wires the unsubscribe view to the ButtonInterface
 * callback with the row position. The callback's owner can then call removeList with that position
 * to drop the row and rebind the rest.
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
import com.norsaren.apple.bloodline.bean.BeanAttenList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class Home_attenlist_Adapter extends RecyclerView.Adapter<Home_attenlist_Adapter.VH> {

    /**
     * The caller's list itself; removeList removes from it directly.
     */
    private List<BeanAttenList.DataBean.RecordBean> mDatas;
    private Context mContext;
    private Home_attenlist_Adapter.ButtonInterface buttonInterface;

    public Home_attenlist_Adapter(List<BeanAttenList.DataBean.RecordBean> mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
    }

    //因为Adapter没有onclick事件，我们需要自己设置
    public void buttonSetOnclick(Home_attenlist_Adapter.ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    /**
     * Removes the entry at pos and rebinds all rows, so the listeners bound afterwards carry the
     * shifted positions; e.g. removing index 1 from three rows makes the old row 2 report 1.
     */
    public void removeList(int pos) {
        mDatas.remove(pos);
        notifyDataSetChanged();
    }

    public static class VH extends RecyclerView.ViewHolder {
        public final ImageView iv_head_picture;
        public final TextView tv_recent_name;
        public final TextView tv_unsubscribe;
        public final LinearLayout linear_item;

        public VH(View view) {
            super(view);
            linear_item = view.findViewById(R.id.linear_item);
            iv_head_picture = view.findViewById(R.id.iv_head_picture);
            tv_recent_name = view.findViewById(R.id.tv_recent_name);
            tv_unsubscribe = view.findViewById(R.id.tv_unsubscribe);
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(Home_attenlist_Adapter.VH vh, final int position) {
        // A null name shows as empty text.
        vh.tv_recent_name.setText(mDatas.get(position).getName() == null ? "" : mDatas.get(position).getName());

        // A failed load falls back to the default avatar drawable.
        Glide.with(mContext)
                .load(mDatas.get(position).getAvatar())
                .apply(new RequestOptions().centerCrop().error(R.drawable.icon_the_default_my))
                .into(vh.iv_head_picture);

        // Only the unsubscribe view is clickable, with no double-click check; a tap with no
        // callback registered does nothing.
        vh.tv_unsubscribe.setOnClickListener(new View.OnClickListener() {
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
        return mDatas.size();
    }

    @Override
    public Home_attenlist_Adapter.VH onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.atten_home_listcont, viewGroup, false);
        return new Home_attenlist_Adapter.VH(view);
    }

    public interface ButtonInterface {
        void onclick(View view, int position);
    }
}
