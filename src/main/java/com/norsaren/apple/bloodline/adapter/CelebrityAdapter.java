/*
 * Lists people in a RecyclerView, each row showing a name and an avatar loaded with Glide. Row
 * clicks, with their position, go to the ButtonInterface registered through buttonSetOnclick. The
 * adapter holds the caller's list reference without copying it, so the caller must notify the
 * adapter after changing that list.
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
import com.norsaren.apple.bloodline.bean.BeanBenMr;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class CelebrityAdapter extends RecyclerView.Adapter<CelebrityAdapter.VH> {
    private List<BeanBenMr.DataBean> mDatas;
    private Context mContext;
    private ButtonInterface buttonInterface;
    /**
     * Item from the most recent onBindViewHolder call. It is overwritten on each bind, so it does
     * not belong to any particular row.
     */
    private BeanBenMr.DataBean data;
    /**
     * Position set by setChecked; it stays -1 until that method is called.
     */
    private int checked = -1;

    public CelebrityAdapter(List<BeanBenMr.DataBean> mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
    }
    public void setChecked(int position) {
        checked = position;
    }

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }


    public interface ButtonInterface {
        void onclick(View view, int position);
    }


    public static class VH extends RecyclerView.ViewHolder {
        public final TextView tv_text;
        public final LinearLayout linear_item;
        public final ImageView cimg_item;

        public VH(View view) {
            super(view);
            tv_text = view.findViewById(R.id.tv_name);
            linear_item = view.findViewById(R.id.linear_item);
            cimg_item = view.findViewById(R.id.cimg_item);
        }

    }


    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // A null name or avatar becomes an empty string, so setText and Glide get non-null values.
        data = mDatas.get(position);
        String name = data.getName() == null ? "" : data.getName();
        String headImg = data.getAvatar() == null ? "" : data.getAvatar();
        holder.tv_text.setText(name);
        // The position is captured when the row is bound; if items move without a rebind, the
        // click reports the old index.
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
            // centerCrop fills the ImageView and crops the overflow, and the default avatar
            // drawable is shown when loading fails. Glide.with(mContext) ties the request to that
            // context's lifecycle.
            RequestOptions options = new RequestOptions().centerCrop()
                    .error(R.drawable.icon_the_default_my);
            Glide.with(mContext).load(headImg).apply(options).into(holder.cimg_item);
        }

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
    /**
     * Returns the raw item as Object, so callers cast it to BeanBenMr.DataBean. Throws
     * IndexOutOfBoundsException for an index outside 0 to getItemCount() - 1.
     */
    public Object getItem(int i) {
        return mDatas.get(i);
    }



    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent so the row gets layout params, but with attachToRoot false
        // because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_celebrity_cont, parent, false);
        return new VH(itemView);
    }
}
