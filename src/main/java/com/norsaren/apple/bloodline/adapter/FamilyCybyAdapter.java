/*
 * Shows join requests in item_fy_by rows: avatar, name, province, country, reason for joining, and
 * a status button whose text and colours follow isAdopt. A tap on the row is passed to
 * ButtonInterface with the bound position, while a tap on the status button opens
 * UserMaterialActivity with that request's bean. removeList drops an entry and rebinds the rows
 * after it so the positions the listeners captured stay current.
 */
package com.norsaren.apple.bloodline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.UserMaterialActivity;
import com.norsaren.apple.bloodline.bean.BeanFamilySp;
import com.norsaren.apple.bloodline.shared.CircleImageView;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.Serializable;
import java.util.List;

public class FamilyCybyAdapter extends RecyclerView.Adapter<FamilyCybyAdapter.VH> {

    private List<BeanFamilySp.DataBean> mDatas;
    private Context mContext;
    /**
     * Overwritten on every bind and read only inside onBindViewHolder.
     */
    private BeanFamilySp.DataBean data;

    public FamilyCybyAdapter(List<BeanFamilySp.DataBean> DatasList, Context Context){
        //这里是传参
        this.mDatas=DatasList;//里面是一条一条的数据
        this.mContext=Context;
    }

    //自定义接口，在viewholder的点击事件里面回调接口的方法
    public interface ButtonInterface {
        void onclick(View view, int potion);
    }

    private ButtonInterface buttonInterface;

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }


    public void removeList (int Position){
        mDatas.remove(Position);
        notifyItemRemoved(Position);
        //处理了删除会出现角标不对应的问题
        notifyItemRangeChanged(Position,getItemCount());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(VH holder, final int position) {
        data = mDatas.get(position);

        // Glide crops the avatar to the centre and falls back to the default portrait when loading
        // fails.
        Glide.with(mContext).load(data.getAvatar()).apply(new RequestOptions().centerCrop().error(R.drawable.icon_the_default_my)).into(holder.cimg_item);
        holder.tv_recent_name.setText(data.getName());

        holder.tv_Sfen.setText(data.getProvince());
        holder.tv_Qxian.setText(data.getCountry());
        holder.tv_reason.setText(data.getJoinReason());

        // An approved request gets "已通过" in dark text on a transparent card with extra padding;
        // otherwise the button reads "通过" in white on the accent colour.
        if (data.isAdopt()){
            holder.tv_send.setText("已通过");
            // Padding is given in dp and scaled to pixels; at density 2.0 this is 24 px across and
            // 16 px down.
            holder.tv_send.setPadding(dip2px(12), dip2px(8), dip2px(12), dip2px(8));
            holder.tv_send.setTextColor(mContext.getResources().getColor(R.color.main_def_text_color33));
            holder.card_over.setCardBackgroundColor(mContext.getResources().getColor(R.color.translate));
        } else {
            holder.tv_send.setText("通过");
            holder.tv_send.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.card_over.setCardBackgroundColor(mContext.getResources().getColor(R.color.colorAccent));
        }

        holder.relat_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ButtonUtils.isFastDoubleClick reports a repeat for this view id, the tap is
                // dropped.
                if (ButtonUtils.isFastDoubleClick(R.id.relat_item))
                    return;
                if (buttonInterface != null){
                    buttonInterface.onclick(v, position);
                }
            }
        });

        // The activity opens whichever way isAdopt is set.
        holder.tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastDoubleClick(R.id.tv_send))
                    return;
                Intent intent = new Intent(mContext, UserMaterialActivity.class);
                Bundle bundle = new Bundle();
                // The bean is cast to Serializable, so the entry type must implement it or the
                // cast throws ClassCastException.
                bundle.putSerializable("DataBean", (Serializable) mDatas.get(position));
                bundle.putInt("position", position);
                // The bean, its position and the "Where_up" value of "2" travel together in one
                // Bundle under the extra key "data".
                bundle.putString("Where_up", "2");
                intent.putExtra("data", bundle);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas.size();//返回数据总数
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fy_by,parent,false);
        return new VH(view);
    }

    //长按监听接口
    public interface OnItemClickListener {
        void onLongClick(int position);
    }

    public static class VH extends RecyclerView.ViewHolder{
        private CardView card_over;

        private TextView tv_recent_name,tv_Sfen,tv_Qxian,tv_reason,tv_send;

        private RelativeLayout relat_item;

        private CircleImageView cimg_item;

        public VH(View itemView) {
            super(itemView);
            //在这里写findviewbyid
            tv_recent_name=(TextView)itemView.findViewById(R.id.tv_recent_name);
            cimg_item=(CircleImageView)itemView.findViewById(R.id.iv_head_picture);
            tv_Sfen=(TextView)itemView.findViewById(R.id.tv_Sfen);
            tv_Qxian=(TextView)itemView.findViewById(R.id.tv_Qxian);
            tv_reason=(TextView)itemView.findViewById(R.id.tv_reason);
            relat_item=(RelativeLayout)itemView.findViewById(R.id.relat_item);
            card_over=(CardView)itemView.findViewById(R.id.card_over);
            tv_send=(TextView)itemView.findViewById(R.id.tv_send);
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dip2px(float dpValue) {
        // Multiplies by the screen density and adds 0.5 before truncating, which rounds to the
        // nearest pixel; 12 dp at density 2.625 gives 31.5 + 0.5, so 32 px.
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
