/*
 * Binds order records to rows showing order number, pay state, commodity, amount with a yuan
 * suffix, pay channel and creation time. The pay-state text also picks the colour of the status
 * label. A tap on the row is passed to the ButtonInterface, with rapid repeat taps filtered out by
 * ButtonUtils. A long press goes to the optional OnItemClickListener, and removeList drops a row
 * and renumbers the rows after it.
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
import com.norsaren.apple.bloodline.bean.BeanMyOrder;
import com.norsaren.apple.bloodline.utils.ButtonUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.VH> {
    private Context mContext;
    private List<BeanMyOrder.DataBean.OrdersBean> mDatas;
    private OnItemClickListener onRecyclerViewItemClickListener;
    private ButtonInterface buttonInterface;

    public MyOrderAdapter(List<BeanMyOrder.DataBean.OrdersBean> mDatas, Context mContext) {
        this.mDatas =mDatas;
        this.mContext = mContext;
    }

    public void setOnRecyclerViewItemClickListener(OnItemClickListener listener) {
        this.onRecyclerViewItemClickListener = listener;
    }

    /*按钮*/
    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    /**
     * Same removal as the other adapters: the range notify re-binds the rows below so their
     * listeners capture the shifted positions.
     */
    public void removeList(int position){
        //移除单个
        mDatas.remove(position);
        //重新排列集合
        notifyItemRemoved(position);
        //重新设置范围删除控件
        notifyItemRangeChanged(position, getItemCount());
    }


    public interface OnItemClickListener {
        void onLongClick(int position);
    }

    //按钮点击事件需要的方法
    public interface ButtonInterface {
        public void onclick(View view, int position);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(VH holder, final int position) {
        final BeanMyOrder.DataBean.OrdersBean bean = mDatas.get(position);
        // If any setter here throws, the exception is swallowed. Filling stops at that field, and
        // binding continues with the colour step.
        try {
            holder.tv_order_number.setText(bean.getOrderNo());
            holder.tv_order_status.setText(bean.getPayState());
            holder.tv_order_sum.setText(bean.getCommodity());
            holder.tv_order_money.setText(bean.getPayAmount()+"元");
            holder.tv_order_type.setText(bean.getPayChannel());
            holder.tv_order_time.setText(bean.getCreateTime());
        } catch (Exception e) {

        }
        // Two cancel states share one colour, the success state uses colorAccent, and any other
        // text falls back to a default. Each branch sets a colour, so a recycled label does not
        // keep the previous row's colour.
        if (bean.getPayState().equals("支付取消")){
            holder.tv_order_status.setTextColor(mContext.getResources().getColor(R.color.index_tj_txt_color));
        }else if (bean.getPayState().equals("超时取消")){
            holder.tv_order_status.setTextColor(mContext.getResources().getColor(R.color.index_tj_txt_color));
        }else if (bean.getPayState().equals("支付成功")){
            holder.tv_order_status.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
        }else {
            holder.tv_order_status.setTextColor(mContext.getResources().getColor(R.color.main_def_text_color66));
        }

        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ButtonUtils.isFastDoubleClick is keyed by R.id.relat_item; a tap it reports as a
                // fast repeat is dropped. Otherwise the tap is forwarded only if a ButtonInterface
                // has been set.
                if (ButtonUtils.isFastDoubleClick(R.id.relat_item)){
                }else {
                    if (buttonInterface != null) {
                        buttonInterface.onclick(v, position);
                    }
                }
            }
        });

        // The long-press handler is attached only if the listener was set before this row was
        // bound.
        if (onRecyclerViewItemClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onRecyclerViewItemClickListener.onLongClick(position);
                    return true;
                }
            });

        }

    }



    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public MyOrderAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_msg, parent, false);
        VH vh = new VH(view);
        return vh;
    }

    public static class VH extends RecyclerView.ViewHolder {
        public final TextView tv_order_number;
        public final TextView tv_order_status;
        public final TextView tv_order_sum;
        public final TextView tv_order_money;
        public final TextView tv_order_type;
        public final TextView tv_order_time;
        public final LinearLayout ll_item;

        public VH(View view) {
            super(view);
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            tv_order_number = (TextView) view.findViewById(R.id.tv_order_number);
            tv_order_sum = (TextView) view.findViewById(R.id.tv_order_sum);
            tv_order_money = (TextView) view.findViewById(R.id.tv_order_money);
            tv_order_type = (TextView) view.findViewById(R.id.tv_order_type);
            tv_order_status = (TextView) view.findViewById(R.id.tv_order_status);
            tv_order_time = (TextView) view.findViewById(R.id.tv_order_time);
        }
    }

    /**
     * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in the device's default time zone. For
     * example, 0L gives "1970-01-01 00:00:00" when that zone is UTC. A new formatter is made on
     * each call, so no formatter state is shared between calls.
     */
    @SuppressLint("SimpleDateFormat")
    public String getStringDateShort(Long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(time);
        return dateString;
    }
}
