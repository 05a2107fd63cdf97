/*
 * Renders clan members in a RecyclerView using the item_nearby_cont row layout. Each row shows a
 * name, a province · country line, an age text cut from the birthday, the sex and an avatar, and
 * the distance text is always hidden. Row clicks reach the ButtonInterface registered through
 * buttonSetOnclick, along with the position bound to that row. Every text value is turned into an
 * empty string when null, so a missing field shows blank instead of throwing.
 */
package com.norsaren.apple.bloodline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanZongQin;
import com.norsaren.apple.bloodline.shared.CircleImageView;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ClanLbAdapter extends RecyclerView.Adapter<ClanLbAdapter.VH> {
    private List<BeanZongQin.DataBean> mDatas;
    private Context mContext;
    private ButtonInterface buttonInterface;
    /**
     * Last item bound; it is reassigned on each onBindViewHolder call.
     */
    private BeanZongQin.DataBean data;

    public ClanLbAdapter(List<BeanZongQin.DataBean> mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
    }

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    public interface ButtonInterface {
        void onclick(View view, int position);
    }

    public static class VH extends RecyclerView.ViewHolder {
        public final TextView  tv_text;
        public final TextView  tv_distance;
        public final TextView  tv_city;
        public final TextView  tv_age;
        public final TextView  tv_sex;
        public final CircleImageView cimg_item;
        public final LinearLayout linear_item;

        public VH(View view) {
            super(view);
            tv_text =       view.findViewById(R.id.tv_name);
            tv_city =       view.findViewById(R.id.tv_city);
            tv_sex =        view.findViewById(R.id.tv_sex);
            tv_age =        view.findViewById(R.id.tv_age);
            tv_distance =   view.findViewById(R.id.tv_distance);
            linear_item =   view.findViewById(R.id.linear_item);
            cimg_item =     view.findViewById(R.id.cimg_item);
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // Every value read from data is replaced by an empty string when null, so the string
        // operations below never hit null.
        data = mDatas.get(position);
        String name = data.getName() == null ? "" : data.getName();
        String province = data.getProvince() == null ? "" : data.getProvince();
        String country = data.getCountry() == null ? "" : data.getCountry();
        String uage = data.getBirthday() == null ? "" : data.getBirthday();
        String sex = data.getSex() == null ? "" : data.getSex();
        String headImg = data.getAvatar() == null ? "" : data.getAvatar();
        holder.tv_text.setText(name);
        // Both parts are joined even when empty; with neither set, the line shows only the
        // separator.
        holder.tv_city.setText(province + " · " + country);
        // The row layout has a distance view that this list never fills, so it is hidden on every
        // bind; doing it here also resets any recycled row.
        holder.tv_distance.setVisibility(View.GONE);
        try {
            // Keeps the text before the first '-': a birthday of 1990-05-01 gives 1990. An empty
            // birthday has no '-', so indexOf returns -1, substring throws, and control lands in
            // the catch below.
            String age = uage.substring(0, uage.indexOf("-"));
            holder.tv_age.setText(age);
        } catch (Exception e) {
            // birthday without a '-' separator: clear the age
            holder.tv_age.setText("");
        }
        holder.tv_sex.setText(sex);
        // Clicks that ButtonUtils reports as fast double clicks are dropped. Otherwise the
        // callback, if set, gets the clicked view and the position captured at bind time.
        holder.linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick(R.id.linear_item)){
                    if(buttonInterface != null){
                        buttonInterface.onclick(v, position);
                    }
                }
            }
        });
        {
            // Glide loads the avatar into cimg_item with centerCrop and shows the default avatar
            // drawable when the load fails.
            RequestOptions options = new RequestOptions().centerCrop()
                    .error(R.drawable.icon_the_default_my);
            Glide.with(mContext).load(headImg).apply(options).into(holder.cimg_item);
        }

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nearby_cont, parent, false);
        return new VH(itemView);
    }
}
