/*
 * Shows the albums for one group number in a RecyclerView, with a fixed header row at adapter
 * position 0 that opens ShyAlbumAddActivity to create a new album. Every later position shows one
 * BeanAlbum.DataBean from mDatas. getItemViewType splits positions into header (0) and album (1),
 * and onCreateViewHolder inflates the matching layout for each. onBindViewHolder maps adapter
 * positions back to list indices by subtracting HEADVIEW_SIZE. The list given to the constructor
 * is held by reference, and removeList changes it directly and then redraws every row.
 */
package com.norsaren.apple.bloodline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.ShyAlbumAddActivity;
import com.norsaren.apple.bloodline.bean.BeanAlbum;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class SiheyAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Album bound most recently by onBindViewHolder; it is overwritten on every album bind and
     * read only within that call.
     */
    private BeanAlbum.DataBean data;
    private List<BeanAlbum.DataBean> mDatas;
    private Context mContext;
    /**
     * Group number passed on as the "number" extra when the header row opens album creation.
     */
    private String number;
    //列表有不同的item
    public static final int HEADVIEW_SIZE   = 1;   //头部啊view的个数

    /**
     * View type of the header row; album rows use 1, as returned by getItemViewType.
     */
    public static final int TYPE_HEAD       = 0;



    /**
     * The list is kept by reference, so changes the caller makes to it appear after the next
     * notify call.
     */
    public SiheyAlbumAdapter(List<BeanAlbum.DataBean> mDatas,String number,Context mContext) {
        this.mDatas = mDatas;
        this.mContext =mContext;
        this.number=number;
    }

    //删除某一项
    public void removeList(int mPosition) {
        // mPosition is an index into mDatas, not an adapter position: to remove the album shown at
        // adapter position 3, pass 2, because the header occupies position 0.
        mDatas.remove(mPosition);
        // A full refresh rebinds every visible row, so header and album positions stay aligned
        // after the removal.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty mDatas still gives a count of 1 and the
        // create-album row stays visible; with 3 albums the count is 4.
        return mDatas.size() + HEADVIEW_SIZE;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEAD) {

            // The header's click listener is set again on every bind, replacing the one set
            // earlier.
            HeaderViewHolder HeadViewHolder = (HeaderViewHolder) holder;
            HeadViewHolder.linear_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ShyAlbumAddActivity.class);
                    intent.putExtra("type",0);//0创建新相册
                    intent.putExtra("number",number);
                    mContext.startActivity(intent);

                }
            });
        } else {
            VH VMemViewHolder= (VH) holder;
            // Adapter position minus the header count gives the list index: position 1 reads
            // mDatas.get(0), position 4 reads mDatas.get(3).
            data = mDatas.get(position-HEADVIEW_SIZE);
            VMemViewHolder.tv_sc_name.setText(data.getName());
            // The quantity is joined with the 个 suffix; the lint warning about concatenated text
            // is suppressed on this method for this line.
            VMemViewHolder.tv_sc_sum.setText(data.getQuantity()+"个");
            //设置背景图片
            Glide.with(mContext).load(data.getCover())
                    .apply(new RequestOptions()
                            .centerCrop()
                            .error(R.color.e8e8e8))
                    .into(VMemViewHolder.cimg_item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The inflated layout must match getItemViewType: header rows use item_album_herd, all
        // other rows use item_album_cont.
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_herd, parent, false);
            holder = new HeaderViewHolder(view);
        } else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_cont, parent, false);
            holder = new VH(view);
        }
        return holder;
    }


    /**
     * 第一项为头部，其余为相册项
     */

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position returns type 1 and is bound as an
        // album.
        if (position == 0) {
            return TYPE_HEAD;
        } else {
            return 1;
        }
    }

    /**
     * 子item列表的View
     */
    public static class VH extends RecyclerView.ViewHolder {

        public final TextView tv_sc_name;
        public final TextView tv_sc_sum;
        public final LinearLayout linear_item;
        public final ImageView cimg_item;

        /**
         * All four child views are looked up once per holder, so binding only sets their content.
         */
        public VH(View view) {
            super(view);
            tv_sc_name = view.findViewById(R.id.tv_sc_name);
            tv_sc_sum = view.findViewById(R.id.tv_sc_sum);
            linear_item = view.findViewById(R.id.linear_item);
            cimg_item = view.findViewById(R.id.cimg_item);

        }
    }

    /**
     * 创建新相册
     *
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linear_item;//创建新相册

        /**
         * Only the create-album row is kept; onBindViewHolder attaches its click listener.
         */
        public HeaderViewHolder(View v) {
            super(v);
            linear_item = v.findViewById(R.id.linear_item);

        }
    }
}
