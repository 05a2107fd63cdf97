/*
 * Binds a list of nearby people into rows showing name, a location line, distance in km, a year
 * cut from the birthday, sex and a Glide-loaded avatar. Row taps pass through a double-click guard
 * to the ButtonInterface registered by buttonSetOnclick, which receives the position captured at
 * bind time. There is no method to replace or remove items, so the caller changes the list it
 * passed in and tells the adapter to refresh.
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
import com.norsaren.apple.bloodline.bean.BeanFnearby;
import com.norsaren.apple.bloodline.shared.CircleImageView;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class NearbyAdapter extends RecyclerView.Adapter<NearbyAdapter.VH> {
    /**
     * Kept by reference from the constructor, so the caller's later edits to the list take effect
     * on the next refresh.
     */
    private List<BeanFnearby.DataBean> mDatas;
    private Context mContext;
    private ButtonInterface buttonInterface;
    /**
     * Overwritten on each bind; only the row currently being bound reads it.
     */
    private BeanFnearby.DataBean data;
    

    public NearbyAdapter(List<BeanFnearby.DataBean> mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
    }

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        data = mDatas.get(position);
        holder.tv_text.setText(data.getName());
        // When province is null, the city text is cleared. An empty province clears it. An
        // empty or null country shows the province alone. Otherwise it shows "Province · Country".
        if (data.getProvince() != null) {
            if (data.getProvince().equals("")) {
                holder.tv_city.setText("");
            } else if (data.getCountry() == null || data.getCountry().equals("")) {
                holder.tv_city.setText(data.getProvince());
            } else {
                holder.tv_city.setText(data.getProvince() + " · " + data.getCountry());
            }
        } else {
            holder.tv_city.setText("");
        }
        // The distance value is joined directly with "km", so 3.5 shows as "3.5km" with no
        // rounding or spacing.
        holder.tv_distance.setText(data.getDistance() + "km");

        try {
            // Keeps the text before the first '-', e.g. "1990-05-01" gives "1990". With no '-',
            // indexOf returns -1 and substring throws. The catch then clears the age text,
            // and a null birthday ends the same way.
            String substr = data.getBirthday().substring(0, data.getBirthday().indexOf("-"));
            holder.tv_age.setText(substr);
        } catch (Exception e) {
            holder.tv_age.setText("");
        }

        holder.tv_sex.setText( data.getSex());
        // A tap reaches the callback only when the guard lets it through and a ButtonInterface has
        // been set; otherwise nothing happens.
        holder.linear_item.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick(R.id.linear_item)) {
                    if (buttonInterface != null) {
                        buttonInterface.onclick(v, position);
                    }
                }
            }
        });

        /**图片加载**/
        Glide.with(mContext).load(data.getAvatar())
                .apply(new RequestOptions()
                        .centerCrop()
                        .error(R.drawable.icon_the_default_my))
                .into(holder.cimg_item);
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list each time, so its size must match what was last announced to the
        // RecyclerView.
        return mDatas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row view is inflated with attachToRoot false so that the RecyclerView adds it to the
        // parent itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_nearby_cont, parent, false);
        return new VH(v);
    }

    /**
     * Caches the seven child views of one row so that binding does no repeated lookups.
     */
    public static class VH extends RecyclerView.ViewHolder {
        public final TextView tv_text;
        public final TextView tv_city;
        public final TextView tv_distance;
        public final TextView tv_age;
        public final TextView tv_sex;
        public final LinearLayout linear_item;
        public final CircleImageView cimg_item;

        public VH(View v) {
            super(v);
            // The name view is looked up by R.id.tv_name and stored as tv_text.
            tv_text = v.findViewById(R.id.tv_name);
            tv_city = v.findViewById(R.id.tv_city);
            tv_sex = v.findViewById(R.id.tv_sex);
            tv_age = v.findViewById(R.id.tv_age);
            tv_distance = v.findViewById(R.id.tv_distance);
            linear_item = v.findViewById(R.id.linear_item);
            cimg_item = v.findViewById(R.id.cimg_item);

        }
    }


    //条目点击的回调接口
    public interface ButtonInterface {
        /**
         * Gets the tapped row view and its bind-time position.
         */
        void onclick(View view, int position);
    }


}
