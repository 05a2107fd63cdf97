/*
 * Shows gift records as rows, each with a user's avatar, name and time, the gift's image and name,
 * and a post summary from the same record, and hands row taps to the host through ButtonInterface.
 * onBindViewHolder treats a null post image like an empty one and a null template like a non-THEME
 * one, so such rows fall back to the plain two-line summary without an image card. Every view a
 * row uses is set on each bind, so reused rows keep nothing from earlier records.
 */
package com.norsaren.apple.bloodline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanMyGift;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.TimeUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class HappyMygiftAdapter extends RecyclerView.Adapter<HappyMygiftAdapter.VH> {
    /**
     * Held by reference, not copied, so removeList also changes the caller's list.
     */
    private List<BeanMyGift.DataBean.RecordBean> mDatas;
    private Context mContext;
    private HappyMygiftAdapter.ButtonInterface buttonInterface;

    // 返回数据，数据来源，上下文
    public HappyMygiftAdapter(List<BeanMyGift.DataBean.RecordBean> mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
    }

    //对RecyclerView的监听
    public void buttonSetOnclick(HappyMygiftAdapter.ButtonInterface buttonInterface) {
        // Only one listener is held; null turns off row clicks because the click handler checks
        // for null.
        this.buttonInterface = buttonInterface;
    }

    //对RecycleView的监听方法
    public interface ButtonInterface {
        void onclick(View view, int position);
    }


    //删除集合数据中的指定数据
    public void removeList(int position) {
        // position must be within 0..size-1 or List.remove throws; all rows are redrawn.
        mDatas.remove(position);
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull VH vh, @SuppressLint("RecyclerView") int position) {
        //3个基本
        Glide.with(mContext).load(mDatas.get(position).getActiveUserAvatar()).apply(new RequestOptions().centerCrop().error(R.color.F8F8F8)).into(vh.user_gift_head);
        vh.user_name.setText(mDatas.get(position).getActiveUserName());
        vh.user_time.setText(TimeUtil.getTimeShowString(mDatas.get(position).getActiveTime(), true, true));
        //礼物
        Glide.with(mContext).load(mDatas.get(position).getGiftFeature()).apply(new RequestOptions().centerCrop().error(R.drawable.icon_head_portrait_bg)).into(vh.cimg_item);
        vh.tv_commodity_name.setText(mDatas.get(position).getGiftName());
        //转赠 广场
        vh.tv_happy_name.setText(mDatas.get(position).getJoyousReleaseUserName());
        // A null or empty post image hides the image card; only a non-empty string loads an image
        // into user_head.
        if (mDatas.get(position).getJoyousImgContent() != null) {
            if (!mDatas.get(position).getJoyousImgContent().equals("")) {
                vh.card_herd.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(mDatas.get(position).getJoyousImgContent()).apply(new RequestOptions().centerCrop().error(R.color.F8F8F8)).into(vh.user_head);
            } else {
                vh.card_herd.setVisibility(View.GONE);
            }
        } else {
            vh.card_herd.setVisibility(View.GONE);
        }
        // A null template is handled like any non-THEME template: title hidden and two lines of
        // text; unlike HappyInfoAdapter there are no count rows and no placeholder branch.
        if (mDatas.get(position).getJoyousContentTemplate() != null) {
            if (mDatas.get(position).getJoyousContentTemplate().equals("THEME")) {
                vh.tv_happy_title.setVisibility(View.VISIBLE);
                vh.tv_happy_title.setText(mDatas.get(position).getJoyousTitle());
                vh.tv_happy_content.setMaxLines(1);
                vh.tv_happy_content.setText(mDatas.get(position).getJoyousTxtContent());

            } else {
                vh.tv_happy_title.setVisibility(View.GONE);
                vh.tv_happy_content.setMaxLines(2);
                vh.tv_happy_content.setText(mDatas.get(position).getJoyousTxtContent());
            }
        } else {
            vh.tv_happy_title.setVisibility(View.GONE);
            vh.tv_happy_content.setMaxLines(2);
            vh.tv_happy_content.setText(mDatas.get(position).getJoyousTxtContent());
        }
        // Replaced on every bind, so it reports the bind-time position of the current record; a
        // fast repeat click on this view id is dropped.
        vh.linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ButtonUtils.isFastDoubleClick(R.id.linear_item)) {
                    if (buttonInterface != null) {
                        buttonInterface.onclick(view, position);
                    }
                }
            }
        });
    }

    /**
     * Looks up every child view once per inflated row; the fields are final and public, so they
     * are fixed for the row's life.
     */
    public static class VH extends RecyclerView.ViewHolder {
        public final ImageView user_head;
        public final ImageView user_gift_head;
        public final ImageView cimg_item;
        public final CardView card_herd;
        public final TextView user_name;
        public final TextView user_time;
        public final TextView tv_happy_name;
        public final LinearLayout linear_item;
        public final TextView tv_happy_title;
        public final TextView tv_happy_content;
        public final TextView tv_commodity_name;

        public VH(View view) {
            super(view);
            user_head = (ImageView) view.findViewById(R.id.user_head);
            user_gift_head = (ImageView) view.findViewById(R.id.user_gift_head);
            cimg_item = (ImageView) view.findViewById(R.id.cimg_item);
            card_herd = (CardView) view.findViewById(R.id.card_herd);
            user_name = (TextView) view.findViewById(R.id.user_name);
            user_time = (TextView) view.findViewById(R.id.user_time);
            tv_happy_name = (TextView) view.findViewById(R.id.tv_happy_name);
            linear_item = (LinearLayout) view.findViewById(R.id.linear_item);
            tv_happy_title = (TextView) view.findViewById(R.id.tv_happy_title);
            tv_happy_content = (TextView) view.findViewById(R.id.tv_happy_content);
            tv_commodity_name = (TextView) view.findViewById(R.id.tv_commodity_name);
        }
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public HappyMygiftAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed so
        // its layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_happy_mygift, parent, false);
        HappyMygiftAdapter.VH holder = new HappyMygiftAdapter.VH(view);
        return holder;
    }

}
