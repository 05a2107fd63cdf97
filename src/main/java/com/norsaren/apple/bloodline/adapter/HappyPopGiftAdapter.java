/*
 * Lists gifts for a popup picker, one row per BeanGiftQuery.DataBean: the name, the price or the
 * free label, a picked or unpicked icon from the bean's isCheck flag, and the gift image. Taps
 * only report the row position through ButtonInterface; the adapter never changes isCheck itself.
 */
package com.norsaren.apple.bloodline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanGiftQuery;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 喜事礼物弹框
 */
public class HappyPopGiftAdapter extends RecyclerView.Adapter<HappyPopGiftAdapter.VH> {

    private Context mContext;
    private List<BeanGiftQuery.DataBean> mdata;
    private ButtonInterface buttonInterface;

    /**
     * The context comes from the caller rather than from the parent view, and every Glide load
     * uses it.
     */
    public HappyPopGiftAdapter(List<BeanGiftQuery.DataBean> mdata, Context mCont) {
        this.mdata = mdata;
        this.mContext = mCont;
    }

    public interface ButtonInterface {
        void onclick(View view, int pos);
    }

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    /**
     * A free gift shows "免费" whatever its price; otherwise the price follows "￥", so a price of
     * 9.9 shows "￥9.9".
     */
    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.text_title.setText(mdata.get(position).getName());
        if (mdata.get(position).isFree()) {
            holder.tv_pice.setText("免费");
        } else {
            holder.tv_pice.setText("￥" + mdata.get(position).getPrice());
        }
        // A rebuilt list shows the gifts already picked as picked.
        ((ImageView) holder.linear_item.findViewById(R.id.iv_item)).setImageResource(mdata.get(position).isCheck
                ? R.drawable.icon_photo_album_yes : R.drawable.icon_photo_album_no);
        // The gift image is center-cropped, with icon_the_default_my when the load fails.
        Glide.with(mContext)
                .load(mdata.get(position).getFeature())
                .apply(new RequestOptions()
                        .centerCrop()
                        .error(R.drawable.icon_the_default_my))
                .into(holder.cimg_item);
        // The listener captures the bind-time position, so rows must be rebound after the list
        // changes order.
        holder.linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonInterface != null) {
                    buttonInterface.onclick(v, position);
                }
            }
        });
    }

    /**
     * The size is read directly, so the list given to the constructor must not be null.
     */
    @Override
    public int getItemCount() {
        return mdata.size();
    }

    /**
     * Returns the bean as Object; callers cast it back to BeanGiftQuery.DataBean.
     */
    public Object getItem(int i) {
        return mdata.get(i);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {

        final View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_happy_pop_content, parent, false);
        return new VH(view);
    }

    public static class VH extends RecyclerView.ViewHolder {
        final TextView text_title;
        final TextView tv_pice;
        final LinearLayout linear_item;
        final ImageView cimg_item;

        public VH(View itemView) {
            super(itemView);
            text_title = itemView.findViewById(R.id.text_title);
            tv_pice = itemView.findViewById(R.id.tv_pice);
            linear_item = itemView.findViewById(R.id.linear_item);
            cimg_item = itemView.findViewById(R.id.cimg_item);
        }
    }
}
