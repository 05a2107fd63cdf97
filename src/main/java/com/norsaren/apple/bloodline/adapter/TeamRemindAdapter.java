/*
 * Binds BeanTeamiv entries to rows showing avatar, name and province with the iv_please icon
 * hidden. Row taps go to a registered ButtonInterface with the row's position, and callers can
 * delete a row through removeList.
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
import com.norsaren.apple.bloodline.bean.BeanTeamiv;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class TeamRemindAdapter extends RecyclerView.Adapter<TeamRemindAdapter.VH> {

    //重写ViewHolder
    public static class VH extends RecyclerView.ViewHolder {
        public final TextView tv_recent_name;
        public final TextView tv_Sfen;
        public final ImageView iv_head_picture;
        public final RelativeLayout relat_item;
        public final ImageView iv_please;

        public VH(View rootView) {
            super(rootView);
            tv_recent_name = (TextView) rootView.findViewById(R.id.tv_recent_name);
            iv_head_picture = (ImageView) rootView.findViewById(R.id.iv_head_picture);
            tv_Sfen = (TextView) rootView.findViewById(R.id.tv_Sfen);
            relat_item = (RelativeLayout) rootView.findViewById(R.id.relat_item);
            iv_please = (ImageView) rootView.findViewById(R.id.iv_please);
        }
    }

    /**
     * Kept by reference, so removeList also deletes the entry from the caller's list.
     */
    private List<BeanTeamiv> mDatas;

    private Context mContext;

    public TeamRemindAdapter(List<BeanTeamiv> datas, Context context) {
        mDatas = datas;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    //创建ViewHolder
    @Override
    public VH onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View rootView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_lxr_fy, viewGroup, false);
        return new VH(rootView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        BeanTeamiv data = mDatas.get(position);

        // A failed avatar load falls back to the default icon; text and icon visibility are set on
        // every bind because rows are reused.
        Glide.with(mContext)
                .load(data.getAvatar())
                .apply(new RequestOptions().centerCrop()
                        .error(R.drawable.icon_the_default_my))
                .into(holder.iv_head_picture);
        holder.tv_recent_name.setText(data.getName());
        holder.tv_Sfen.setText(data.getProvince());
        // Hidden on every bind, so this list never shows the iv_please icon.
        holder.iv_please.setVisibility(View.GONE);
        holder.relat_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing until buttonSetOnclick is called; the position passed is the one
                // captured at bind time.
                if (buttonInterface != null) {
                    buttonInterface.onclick(view, position);
                }
            }
        });

    }
    public void removeList(int position) {
        // position must be a valid index or remove throws IndexOutOfBoundsException.
        mDatas.remove(position);
        notifyItemRemoved(position);
        // Rebinding from the removed index onward gives the shifted rows listeners with their new
        // positions.
        notifyItemRangeChanged(position, getItemCount());
    }
    private ButtonInterface buttonInterface;

    //接口申请
    public interface ButtonInterface {
        void onclick(View view, int position);
    }

    //设置点击方法
    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }
}
