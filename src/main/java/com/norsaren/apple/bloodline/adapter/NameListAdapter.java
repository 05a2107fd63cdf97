/*
 * Binds a list of cemetery entries into rows showing name, sex, biography, birth and death dates
 * and a Glide-loaded avatar. The isManager flag set at construction picks the edit icon and the
 * "type" extra (1 for manager, 2 otherwise) sent to both the map screen and the edit screen. Row
 * taps pass through a double-click guard to the ButtonInterface registered by buttonSetOnclick,
 * while the map and edit icons start their activities directly. The list is shared with the caller
 * by reference, so removeList changes the caller's list too.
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
import com.norsaren.apple.bloodline.bean.BeanSzList;
import com.norsaren.apple.bloodline.shared.CircleImageView;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.Serializable;
import java.util.List;

public class NameListAdapter extends RecyclerView.Adapter<NameListAdapter.VH> {
    /**
     * Held by reference as passed in, so any change the caller makes to the same list shows here
     * after the next refresh.
     */
    private List<BeanSzList.DataBean.CemeteriesBean> mDatas;
    private Context mContext;
    private ButtonInterface buttonInterface;
    /**
     * Overwritten on each bind and so only ever holds the most recently bound entry; the click
     * listeners below read mDatas.get(position) instead.
     */
    private BeanSzList.DataBean.CemeteriesBean data;
    private boolean isManager = false;

    public NameListAdapter(boolean isManager, List<BeanSzList.DataBean.CemeteriesBean> mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
        this.isManager = isManager;
    }


    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    /**
     * List.remove throws IndexOutOfBoundsException for an index outside 0..size-1. The full
     * notifyDataSetChanged rebinds every visible row, so each row's listeners capture their new
     * positions.
     */
    public void removeList(int position1) {
        mDatas.remove(position1);
        this.notifyDataSetChanged();
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        data = mDatas.get(position);

        // Managers get the edit drawable and viewers the view drawable on the same ImageView,
        // matching the type 1 or 2 that the edit click sends.
        if (isManager) {
            holder.iv_edit.setImageResource(R.drawable.lost_the_editor);
        } else {
            holder.iv_edit.setImageResource(R.drawable.icon_to_view);
        }

        holder.tv_text.setText(data.getName());
        holder.tv_sex.setText(data.getSex());
        holder.tv_sp_brief.setText(data.getBiography());

        // Both dates are parsed as long timestamps. If the birthday throws, the catch also skips
        // the death date, and both texts stay empty.
        holder.tv_Sp_time.setText("");
        holder.tv_sw_time.setText("");
        try {
            holder.tv_Sp_time.setText("生于：" + Utils.getStringDateShort(Long.valueOf(data.getBirthday())));
            holder.tv_sw_time.setText("卒于：" + Utils.getStringDateShort(Long.valueOf(data.getDeathday())));
        } catch (Exception e) {

        }

        Glide.with(mContext).load(data.getAvatar())
                .apply(new RequestOptions()
                        .centerCrop()
                        .error(R.drawable.icon_the_default_my))
                .into(holder.cimg_item);

        // The guard gets the same R.id.linear_item for every row. A tap is dropped when no
        // ButtonInterface has been set.
        holder.linear_item.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick(R.id.linear_item)) {
                    if (buttonInterface != null) {
                        buttonInterface.onclick(v, position);
                    }
                }
            }
        });


        holder.iv_map.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MapJnSoActitivy.class);
                // Coordinates are attached only when longitude is not the empty string, and
                // latitude is then parsed as well; for example "116.40" becomes the double 116.4.
                // With an empty longitude the map screen receives only type and cemeterySid.
                if (!mDatas.get(position).getLongitude().equals("")) {
                    double longitude = Double.parseDouble(mDatas.get(position).getLongitude());
                    double latitude = Double.parseDouble(mDatas.get(position).getLatitude());
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("latitude", latitude);
                }
                if (isManager) {
                    intent.putExtra("type", 1);
                } else {
                    intent.putExtra("type", 2);
                }
                // The value goes in with the type getCemeterySid returns, while the edit click
                // sends it through String.valueOf, so the two screens receive different extra
                // types under the same key.
                intent.putExtra("cemeterySid", mDatas.get(position).getCemeterySid());
                mContext.startActivity(intent);

            }
        });


        holder.iv_edit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NamelistAddActitivy.class);
                Bundle bundle = new Bundle();
                // The cast throws ClassCastException unless the bean implements Serializable. The
                // bean travels inside a Bundle stored under the "data" extra, not as a top-level
                // extra.
                bundle.putSerializable("DataBean", (Serializable) mDatas.get(position));
                // Only managers receive position and cemeterySid; viewers get type 2 and the
                // bundled bean alone.
                if (isManager) {
                    intent.putExtra("type", 1);
                    intent.putExtra("position", position);
                    intent.putExtra("cemeterySid", String.valueOf(mDatas.get(position).getCemeterySid()));
                } else {
                    intent.putExtra("type", 2);

                }
                intent.putExtra("data", bundle);
                mContext.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so removals made through removeList show at once.
        return mDatas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_namelist_cont, parent, false);
        return new VH(v);
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated and reused on every
     * rebind.
     */
    public static class VH extends RecyclerView.ViewHolder {
        public final TextView tv_text;
        public final TextView tv_sex;
        public final TextView tv_Sp_time;
        public final TextView tv_sw_time;
        public final TextView tv_sp_brief;
        public final ImageView iv_map;
        public final CircleImageView cimg_item;
        public final ImageView iv_edit;
        public final LinearLayout linear_item;


        public VH(View v) {
            super(v);
            // The name text view is looked up by R.id.tv_name although the field is called
            // tv_text.
            tv_text = v.findViewById(R.id.tv_name);
            tv_sex = v.findViewById(R.id.tv_sex);
            iv_map = v.findViewById(R.id.iv_map);
            iv_edit = v.findViewById(R.id.iv_edit);
            tv_Sp_time = v.findViewById(R.id.tv_Sp_time);
            tv_sw_time = v.findViewById(R.id.tv_sw_time);
            tv_sp_brief = v.findViewById(R.id.tv_sp_brief);
            linear_item = v.findViewById(R.id.linear_item);
            cimg_item = v.findViewById(R.id.cimg_item);

        }
    }


    //条目点击的回调接口
    public interface ButtonInterface {
        /**
         * Gets the tapped view and the position captured when the row was last bound.
         */
        void onclick(View view, int position);
    }


}
