/*
 * Shows cemetery entries (CemeteriesBean) as cards with name, form of address, sex, biography,
 * birth and death dates, and avatar. isManager chooses the edit icon and the "type" extra, 1 for
 * managers and 2 otherwise, that goes to both screens this adapter opens. A plain tap on a card
 * goes to the registered ButtonInterface through a double-tap guard. A long press on the card, or
 * a tap or long press on the edit icon, opens NamelistAddActitivy through InViewInfo. The map icon
 * opens MapJnSoActitivy with the entry's coordinates when they can be parsed.
 */
package com.norsaren.apple.bloodline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.MapJnSoActitivy;
import com.norsaren.apple.bloodline.activity.NamelistAddActitivy;
import com.norsaren.apple.bloodline.bean.BeanShyszList;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ShyNameContAdapter extends RecyclerView.Adapter<ShyNameContAdapter.VH> {
    private List<BeanShyszList.DataBean.CemeteriesBean> mDatas;
    /**
     * Holds whichever item was bound most recently, so the click listeners read
     * mDatas.get(position) instead of this field.
     */
    private BeanShyszList.DataBean.CemeteriesBean data;
    private Context mContext;
    private ButtonInterface buttonInterface;
    private boolean isManager = false;
    public void buttonSetOnclick(ButtonInterface buttonInterface){
        this.buttonInterface=buttonInterface;
    }
    public ShyNameContAdapter(boolean  isManager,List<BeanShyszList.DataBean.CemeteriesBean> mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
        this.isManager  = isManager;
    }
    /**
     * Refreshes the whole list after removing an item, so every row is bound again and the
     * positions captured by its listeners shift to match. An out-of-range position throws
     * IndexOutOfBoundsException.
     */
    public void removeList(int position) {
        mDatas.remove(position);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_shynamelist_cont_c, parent, false);
        return new VH(view);
    }

    @SuppressLint({"SetTextI18n"})
    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        data = mDatas.get(position);
        if (isManager){
            holder.iv_edit.setImageResource(R.drawable.icon_modify_the);
        }else {
            holder.iv_edit.setImageResource(R.drawable.icon_to_view);
        }
        holder.tv_text.setText(data.getName() == null ? "" : data.getName());
        String  call = "";
        // A null address becomes "" so that the equals check below works. An empty address shows a
        // fixed placeholder text.
        if (data.getCall() == null ){
            call ="";
        }else {
            call = data.getCall();
        }
        holder.tv_call.setText(call.equals("") ?"未设置称呼" : call);
        // A null sex or biography shows as empty text, so a recycled holder never keeps the
        // previous row's value.
        holder.tv_sex.setText(data.getSex() == null ?"" : data.getSex());
        holder.tv_sp_brief.setText(data.getBiography() == null ?"" : data.getBiography());
        // The dates are numeric strings passed to Utils.getStringDateShorts. An empty birthday
        // shows a bare "生:" and an empty deathday shows "----". A null or unparsable value leaves
        // the try block at that point, so any later date keeps its empty form.
        holder.tv_Sp_time.setText("生:");
        holder.tv_sw_time.setText("----");
        try {
            if (data.getBirthday().equals("")){
                holder.tv_Sp_time.setText("生:");
            }else {
                holder.tv_Sp_time.setText("生:" + Utils.getStringDateShorts(Long.valueOf(data.getBirthday())));
            }
            if (data.getDeathday().equals("")){
                holder.tv_sw_time.setText("----");
            }else {
                holder.tv_sw_time.setText("卒:" + Utils.getStringDateShorts(Long.valueOf(data.getDeathday())));
            }
        }catch (Exception e){}
        // Loads the avatar cropped to fill the view. If loading fails, the default avatar drawable
        // is shown.
        Glide.with(mContext).load(data.getAvatar() )
                .apply(new RequestOptions().centerCrop()
                        .error(R.drawable.icon_the_default_my))
                .into(holder.cimg_item);
        holder.linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every row passes the same id to the guard, and a tap the guard reports as a fast
                // repeat is dropped.
                if (ButtonUtils.isFastDoubleClick(R.id.linear_item))
                    return;
                // With no listener registered, a tap on the card does nothing.
                if (buttonInterface != null) {
                    buttonInterface.onclick(v,position);
                }
            }
        });

        holder.iv_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MapJnSoActitivy.class);
                // Coordinates are sent only when longitude is non-empty. Latitude is then parsed
                // as well, and an unparsable value sends no coordinates.
                if (!"".equals(mDatas.get(position).getLongitude())){
                    try {
                        double longitude = Double.parseDouble(mDatas.get(position).getLongitude());
                        double latitude = Double.parseDouble(mDatas.get(position).getLatitude());

                        intent.putExtra("longitude",longitude);
                        intent.putExtra("latitude",latitude);
                    } catch (NullPointerException | NumberFormatException e) {}
                }
                if (isManager){
                    intent.putExtra("type",1);
                }else {
                    intent.putExtra("type",2);
                }
                // cemeterySid is always sent, whether or not coordinates were attached.
                intent.putExtra("cemeterySid",mDatas.get(position).getCemeterySid());
                mContext.startActivity(intent);
            }
        });
        // The tap and the two long presses below all open the same edit or view screen. Returning
        // true from a long press consumes it, so no tap follows.
        holder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InViewInfo(mDatas,position);
            }
        });
        holder.iv_edit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public  boolean onLongClick(View v) {
                InViewInfo(mDatas,position);
                return true;
            }
        });
        holder.linear_item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public  boolean onLongClick(View v) {
                InViewInfo(mDatas,position);
                return true;
            }
        });
    }
    /**
     * Wraps the item in a Bundle as a Serializable under "DataBean", and that Bundle travels as
     * the "data" extra. Managers also send the list position and cemeterySid as a string. Viewers
     * send only type 2.
     */
    private  void  InViewInfo(  List<BeanShyszList.DataBean.CemeteriesBean> data ,int  position ){
        Intent intent = new Intent(mContext, NamelistAddActitivy.class);
        Bundle bundle =new Bundle();
        bundle.putSerializable("DataBean",data.get(position));
        if (isManager){
            intent.putExtra("type",1);
            intent.putExtra("position",position);
            intent.putExtra("cemeterySid",String.valueOf(data.get(position).getCemeterySid()));
        }else {
            intent.putExtra("type",2);
        }
        intent.putExtra("data",bundle);
        mContext.startActivity(intent);
    }
    public static class VH extends RecyclerView.ViewHolder {
        public final TextView tv_text;

        public final TextView tv_call;

        public final TextView tv_sex;

        public final ImageView iv_map;

        public final ImageView iv_edit;
        public final TextView tv_Sp_time;

        public final TextView tv_sw_time;

        public final TextView tv_sp_brief;

        public final LinearLayout linear_item;

        public final ImageView cimg_item;

        public VH(View itemView) {
            super(itemView);
            tv_text = (TextView) itemView.findViewById(R.id.tv_name);
            tv_call = (TextView) itemView.findViewById(R.id.tv_call);
            tv_sex = (TextView) itemView.findViewById(R.id.tv_sex);
            iv_map = (ImageView) itemView.findViewById(R.id.iv_map);
            iv_edit = (ImageView) itemView.findViewById(R.id.iv_edit);
            tv_Sp_time = (TextView) itemView.findViewById(R.id.tv_Sp_time);
            tv_sw_time = (TextView) itemView.findViewById(R.id.tv_sw_time);
            tv_sp_brief = (TextView) itemView.findViewById(R.id.tv_sp_brief);

            linear_item =  (LinearLayout) itemView.findViewById(R.id.linear_item);
             cimg_item = (ImageView) itemView.findViewById(R.id.cimg_item);
        }
    }

    /**
     * Called on a plain tap on a card, with the tapped view and its position in this adapter's
     * list.
     */
    public interface  ButtonInterface{
        void onclick(View view, int position);
    }
}
