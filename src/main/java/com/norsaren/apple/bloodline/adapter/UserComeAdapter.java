/*
 * Shows one image per string in the list, loaded through Glide, center-cropped, with a flat color
 * shown if loading fails. Taps on a row go to ButtonInterface with the row's position. Taps that
 * ButtonUtils.isFastDoubleClick flags as quick repeats are dropped. The listener is read at click
 * time, so it can be set before or after binding.
 */
package com.norsaren.apple.bloodline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class UserComeAdapter extends RecyclerView.Adapter<UserComeAdapter.VH> {
    private List<String> mDatas;
    private Context mContext;

    public UserComeAdapter(List<String> datas, Context context) {
        this.mDatas = datas;
        this.mContext = context;
    }

    //    点击接口
    public interface ButtonInterface {
        void onclick(View view, int position);
    }

    private ButtonInterface buttonInterface;

    /**
     * Set to null to stop forwarding taps; the click handler checks for null each time.
     */
    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }


    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserComeAdapter.VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_come, parent, false));
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        // Each list string is given directly to Glide as the load source. The F8F8F8 color
        // resource is the error placeholder.
        Glide.with(mContext)
                .load(mDatas.get(position))
                .apply(new RequestOptions()
                        .centerCrop()
                        .error(R.color.F8F8F8))
                .into(holder.cimg_item);
        holder.linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All rows share the key R.id.linear_item, so a quick tap on any row after another
                // counts as a repeat.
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
        return mDatas.size();
    }

    /**
     * Returns the image string at index i, typed as Object.
     */
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    public static class VH extends RecyclerView.ViewHolder {

        public final ImageView cimg_item;
        public final LinearLayout linear_item;

        public VH(View itemView) {
            super(itemView);
            cimg_item = itemView.findViewById(R.id.cimg_item);
            linear_item = itemView.findViewById(R.id.linear_item);
        }
    }

}
