/*
 * Binds family entries into draggable rows that show an avatar, the family name, the creator's
 * name, province and country, and a manager marker. A touch-down on a row's handle asks the
 * SwipeRecyclerView given at construction to start dragging that holder. Row taps pass a
 * double-click filter before reaching an optional ButtonInterface callback.
 */
package com.norsaren.apple.bloodline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanFamilyLits;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

public class FamiltySortAdapter extends RecyclerView.Adapter<FamiltySortAdapter.VH> {
    private ButtonInterface buttonInterface;
    private Context mContext;
    private List<BeanFamilyLits.DataBean> mDatas;
    /**
     * Drags are started on this view, so it must be the RecyclerView this adapter is attached to.
     */
    private SwipeRecyclerView mMenuRecyclerView;//监听拖动

    public FamiltySortAdapter(List<BeanFamilyLits.DataBean> mDatas, Context mContext, SwipeRecyclerView mMenuRecyclerView) {
        this.mDatas = mDatas;
        this.mContext = mContext;
        this.mMenuRecyclerView = mMenuRecyclerView;
    }

    /**
     * Only one callback is held; a later call replaces the earlier one.
     */
    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        BeanFamilyLits.DataBean dataBean = mDatas.get(position);

        Glide.with(mContext)
                .load(dataBean.getAvatar())
                .apply(new RequestOptions()
                        .centerCrop()
                        .error(R.drawable.icon_the_default_my))
                .into(holder.iv_head_picture);
        holder.tv_recent_name.setText(dataBean.getName());
        // The creator fields come from the nested create-user object, so each entry must carry
        // one.
        holder.tv_name.setText(dataBean.getCreateUser().getName());
        holder.tv_Sfen.setText(dataBean.getCreateUser().getProvince());
        holder.tv_Qxian.setText(dataBean.getCreateUser().getCountry());

        // Both branches set visibility, because a recycled holder may still show the marker from
        // an earlier manager row.
        if (dataBean.isIsManager()) {
            holder.iv_admin_qz.setVisibility(View.VISIBLE);
        } else {
            holder.iv_admin_qz.setVisibility(View.GONE);
        }
        holder.relat_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter is keyed by the same view id for every row, so every row shares one
                // double-click check.
                if (!ButtonUtils.isFastDoubleClick(R.id.relat_item)) {
                    if (buttonInterface != null) {
                        //接口实例化后的回调方法
                        buttonInterface.onclick(v, position);
                    }
                }
            }
        });

        // Dragging starts on ACTION_DOWN, before any move, so a press on the handle lifts the row
        // at once.
        holder.iv_touch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mMenuRecyclerView.startDrag(holder);
                }
                // Returning false leaves the touch unconsumed, so other handlers on the handle
                // still see the event.
                return false;
            }
        });

    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stor_msg, parent, false);
        return new VH(view);//创建一个viewholder
    }

    public static class VH extends RecyclerView.ViewHolder {
        public final TextView tv_recent_name;
        public final ImageView iv_head_picture;
        public final TextView tv_name;
        public final TextView tv_Sfen;
        public final TextView tv_Qxian;
        public final RelativeLayout relat_item;
        public final ImageView iv_touch;
        public final ImageView iv_admin_qz;


        public VH(View v) {
            super(v);
            tv_recent_name = (TextView) v.findViewById(R.id.tv_recent_name);
            iv_head_picture = (ImageView) v.findViewById(R.id.iv_head_picture);
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            tv_Sfen = (TextView) v.findViewById(R.id.tv_Sfen);
            tv_Qxian = (TextView) v.findViewById(R.id.tv_Qxian);
            relat_item = (RelativeLayout) v.findViewById(R.id.relat_item);
            iv_touch = (ImageView) v.findViewById(R.id.iv_touch);
            iv_admin_qz = (ImageView) v.findViewById(R.id.iv_admin_qz);

        }
    }


    //按钮点击事件需要的方法
    public interface ButtonInterface {
        void onclick(View view, int position);
    }

}
