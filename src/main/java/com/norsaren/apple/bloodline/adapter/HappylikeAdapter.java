/*
 * Lists users who gave a like, one row per record with name, location and avatar, bound from a
 * list held by reference. onBindViewHolder fills each row and forwards taps on the whole row to
 * the ButtonInterface callback registered with buttonSetOnclick, passing the row position.
 * removeList and upadataList edit or swap the list and then rebind all rows.
 */
package com.norsaren.apple.bloodline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanHappyZan;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class HappylikeAdapter extends RecyclerView.Adapter<HappylikeAdapter.VH> {

    private ButtonInterface buttonInterface;
    private Context mContext;
    /**
     * Holds every like record; it is the caller's list object itself, not a copy.
     */
    private List<BeanHappyZan.DataBean.RecordBean> Avatar;

    public HappylikeAdapter(List<BeanHappyZan.DataBean.RecordBean> data, Context mContext) {
        this.Avatar = data;
        this.mContext = mContext;
    }

    //因为Adapter没有onclick事件，我们需要自己设置
    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    /**
     * Removes one record and rebinds all rows so each click listener receives its new position;
     * pos must be a valid index.
     */
    public void removeList(int pos) {
        Avatar.remove(pos);
        notifyDataSetChanged();
    }

    public void upadataList(List<BeanHappyZan.DataBean.RecordBean> data) {
        this.Avatar = data;
        notifyDataSetChanged();
    }

    public static class VH extends RecyclerView.ViewHolder {
        private TextView user_name;
        private ImageView user_head;
        private TextView user_city;
        private LinearLayout linear_item;

        public VH(View view) {
            super(view);
            user_name = view.findViewById(R.id.user_name);
            user_head = view.findViewById(R.id.user_head);
            user_city = view.findViewById(R.id.user_city);
            linear_item = view.findViewById(R.id.linear_item);
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull VH vh, final int position) {
        // Each record here is the user itself, so there is no null-user branch; a null name leaves
        // the text empty.
        vh.user_name.setText(Avatar.get(position).getName());

        // This follows the gift list's location rule: hidden when province is null or empty,
        // province alone when country is missing, else "province · country".
        if (Avatar.get(position).getProvince() != null) {
            if (Avatar.get(position).getProvince().equals("")) {
                vh.user_city.setVisibility(View.GONE);
            } else {
                vh.user_city.setVisibility(View.VISIBLE);
                if (Avatar.get(position).getCountry() == null || Avatar.get(position).getCountry().equals("")) {
                    vh.user_city.setText(Avatar.get(position).getProvince());
                } else {
                    String text = Avatar.get(position).getProvince() + " · " + Avatar.get(position).getCountry();
                    vh.user_city.setText(text);
                }
            }
        } else {
            vh.user_city.setVisibility(View.GONE);
        }

        // A failed load falls back to the default avatar drawable.
        Glide.with(mContext)
                .load(Avatar.get(position).getAvatar())
                .apply(new RequestOptions().centerCrop().error(R.drawable.icon_the_default_my))
                .into(vh.user_head);


        vh.linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps pass through ButtonUtils.isFastDoubleClick keyed on the linear_item id, and
                // nothing happens when no callback has been registered.
                if (!ButtonUtils.isFastDoubleClick(R.id.linear_item)) {
                    if (buttonInterface != null) {
                        buttonInterface.onclick(v, position);
                    }

                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return Avatar.size();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The row is inflated with the parent for its layout params but not attached, since
        // RecyclerView attaches it.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_happy_like_rcy_content, viewGroup, false);
        return new VH(view);
    }

    public interface ButtonInterface {
        void onclick(View view, int position);
    }


}
