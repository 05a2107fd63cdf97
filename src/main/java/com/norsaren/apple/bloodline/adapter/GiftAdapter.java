/*
 * Shows received gifts in a RecyclerView, one row per gift, plus one summary row appended after
 * the last gift. Each gift row shows the gift image, the giver's avatar and the gift name. The
 * summary row shows the total quantity and is visible only when that number exceeds 12. Taps on
 * either kind of row pass a double-click guard and reach an optional ButtonInterface, tagged
 * TYPE_HEAD for the summary and 1 for a gift. Both kinds inflate the same layout and differ only
 * in which views they fill.
 */
package com.norsaren.apple.bloodline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanHappyItem;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //末尾汇总项的类型
    public static final int TYPE_HEAD = 0;
    //末尾汇总项的条数
    public static final int HEADVIEW_SIZE = 1;
    //传入数据的集合
    private List<BeanHappyItem.DataBean.RecordBean.ReceiveGiftBean.GiftsBean> mDatas;
    //上下文
    private Context mContext;
    //礼品数量
    private String quantity;

    //构造函数
    public GiftAdapter(List<BeanHappyItem.DataBean.RecordBean.ReceiveGiftBean.GiftsBean> datas, Context context, String count) {
        // count must parse as an int, because onBindViewHolder passes it to Integer.parseInt when
        // binding the summary row.
        mDatas = datas;
        mContext = context;
        quantity = count;
    }

    /**
     * 拿到item的类型，根据不同的类型，来使用不同的viewholder
     */
    @Override
    public int getItemViewType(int position) {
        // The position equal to the data size is the slot just past the last gift. With 3 gifts,
        // positions 0 to 2 are type 1 and position 3 is the summary row.
        if (position == mDatas.size()) {
            return TYPE_HEAD;
        }
        return 1;
    }


    /**
     * 定义两个不同的viewholder，进行初始化操作
     */

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        //头像
        public final ImageView user_head;
        //礼品图标
        public final ImageView cimg_item;
        //数量
        public final TextView tv_number;
        //名字
        public final TextView tv_commodity_name;

        //item布局
        public final RelativeLayout linear_item;

        /**
         * Looks up the same ids as URLViewHolder, because onCreateViewHolder inflates the same
         * layout for both.
         */
        public HeaderViewHolder(View itemView) {
            super(itemView);
            tv_number = itemView.findViewById(R.id.tv_number);
            tv_commodity_name = itemView.findViewById(R.id.tv_commodity_name);
            cimg_item = itemView.findViewById(R.id.cimg_item);
            linear_item = itemView.findViewById(R.id.linear_item);
            user_head = itemView.findViewById(R.id.user_head);
        }
    }


    /**
     * 定义两个不同的viewholder，进行初始化操作
     */

    public class URLViewHolder extends RecyclerView.ViewHolder {

        //头像
        public final ImageView user_head;
        //礼品图标
        public final ImageView cimg_item;

        //名字
        public final TextView tv_commodity_name;

        //item布局
        public final RelativeLayout linear_item;

        //数量
        public final TextView tv_number;

        public URLViewHolder(View itemView) {
            super(itemView);
            tv_number = itemView.findViewById(R.id.tv_number);
            tv_commodity_name = itemView.findViewById(R.id.tv_commodity_name);
            cimg_item = itemView.findViewById(R.id.cimg_item);
            linear_item = itemView.findViewById(R.id.linear_item);
            user_head = itemView.findViewById(R.id.user_head);
        }
    }


    /**
     * Null until buttonSetOnclick is called; while it is null, taps on any row do nothing.
     */
    private ButtonInterface buttonInterface;

    //声明一个回调接口
    public interface ButtonInterface {
        /**
         * For the summary row, position is its adapter position minus one, which equals the last
         * gift's index. With 3 gifts the summary sits at 3 and reports 2.
         */
        void onclick(View view, int position,int Type);
    }

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //更新数据
        if (getItemViewType(position) == TYPE_HEAD) {


            HeaderViewHolder headViewHolder = (HeaderViewHolder) holder;

            // With quantity "15" the summary's item layout shows; with "12" or less it is GONE.
            // The footer slot still exists in the count either way.
            if (Integer.parseInt(quantity)>12){
                headViewHolder.linear_item.setVisibility(View.VISIBLE);
            }else {
                headViewHolder.linear_item.setVisibility(View.GONE);
            }
            final int mPosition = position - 1;

            // Uses a fixed drawable in the gift icon slot. The avatar and name are set INVISIBLE
            // rather than GONE, so their space is kept and the row lines up with gift rows.
            headViewHolder.cimg_item.setImageResource(R.drawable.icon_head_portrait_bg);
            headViewHolder.tv_number.setText(quantity+"个礼品");
            headViewHolder.user_head.setVisibility(View.INVISIBLE);
            headViewHolder.tv_commodity_name.setVisibility(View.INVISIBLE);

            headViewHolder.linear_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps repeated within ButtonUtils' window are dropped before the callback is
                    // consulted.
                    if (!ButtonUtils.isFastDoubleClick(R.id.linear_item)) {

                        if (buttonInterface != null) {

                            //接口实例化后的回调方法
                            buttonInterface.onclick(v, mPosition,TYPE_HEAD);

                        }
                    }
                }
            });

        } else {

            URLViewHolder viewHolder = (URLViewHolder) holder;

            // On a load error Glide shows the given drawable; centerCrop scales the image to fill
            // the view and crops the overflow.
            Glide.with(mContext).load(mDatas.get(position).getGiftFeature())
                    .apply(new RequestOptions()
                            .centerCrop()
                            .error(R.drawable.icon_head_portrait_bg))
                    .into(viewHolder.cimg_item);

            Glide.with(mContext).load(mDatas.get(position).getUserAvatar())
                    .apply(new RequestOptions()
                            .centerCrop()
                            .error(R.drawable.icon_the_default_my))
                    .into(viewHolder.user_head);


            viewHolder.tv_commodity_name.setText(mDatas.get(position).getGiftName());


            viewHolder.user_head.setVisibility(View.VISIBLE);
            viewHolder.tv_commodity_name.setVisibility(View.VISIBLE);

            viewHolder.linear_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ButtonUtils.isFastDoubleClick(R.id.linear_item)) {

                        if (buttonInterface != null) {

                            //接口实例化后的回调方法
                            buttonInterface.onclick(v, position,1);

                        }
                    }
                }
            });

        }


    }


    //毕竟这里多了Footer所以getItemCount一定要+1
    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so no summary appears without gifts. Four gifts give five
        // rows.
        return mDatas.size() == 0 ? 0 : mDatas.size() + HEADVIEW_SIZE;
    }

    //创建viewholder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        // Both branches inflate happy_rcy_cont_gift without attaching it to the parent. The view
        // type only picks the holder class, which the casts in onBindViewHolder depend on.
        if (viewType == TYPE_HEAD) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.happy_rcy_cont_gift, parent, false);

            // 创建一个HeaderViewHolder
            viewHolder = new HeaderViewHolder(view);

        } else {

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.happy_rcy_cont_gift, parent, false);

            // 创建一个URLViewHolder
            viewHolder = new URLViewHolder(view);

        }

        return viewHolder;
    }


}
