/*
 * Shows rows of BeanGdBook.DataBean with an avatar, a name, a "province  ·  country" line and a
 * value with a suffix chosen by the adapter's type. Type 0 or 1 adds "点", type 2 adds "次", and any
 * other type leaves tv_sum unchanged. Tapping a row opens UserP2PActivity with the entry's
 * getWangyicloudAccid in the "FromAccount" extra, unless ButtonUtils.isFastDoubleClick flags the
 * tap as a quick repeat.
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
import com.norsaren.apple.bloodline.activity.UserP2PActivity;
import com.norsaren.apple.bloodline.bean.BeanGdBook;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class WorkBookAdapter extends RecyclerView.Adapter<WorkBookAdapter.VH> {

    private List<BeanGdBook.DataBean> mDatas;
    private Context mContext;
    /**
     * Fixed at construction and the same for every row; it only picks the suffix for tv_sum.
     */
    private int type;

    public WorkBookAdapter(List<BeanGdBook.DataBean> datas, Context context, int type) {
        this.mDatas = datas;
        this.mContext = context;
        this.type = type;
    }


    //    点击接口
    public interface ButtonInterface {
        void onclick(View view, int position);
    }

    private ButtonInterface buttonInterface;

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    //    长按 点击接口
    public interface OnItemClickListener {
        void onLongClick(int position);

    }

    private OnItemClickListener onRecyclerViewItemClickListener;

    public void setOnRecyclerViewItemClickListener(OnItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gd_msg, parent, false));
    }

    /**
     * Rebinding from the removed position onward makes later rows capture their shifted positions
     * for the click handler. A position outside the list throws IndexOutOfBoundsException.
     */
    public void removeList(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, this.getItemCount());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        final BeanGdBook.DataBean dataBean = mDatas.get(position);
        Glide.with(mContext)
                .load(dataBean.getAvatar())
                .apply(new RequestOptions()
                        .centerCrop()
                        .error(R.drawable.icon_the_default_my))
                .into(holder.iv_head_picture);
        holder.tv_recent_name.setText(dataBean.getName());
        // For province "A" and country "B" this shows "A  ·  B", with two spaces on each side of
        // the dot.
        holder.tv_recent_content.setText(dataBean.getProvince() + "  ·  " + dataBean.getCountry());

        // For example, value 12 shows "12点" for type 0 or 1 and "12次" for type 2.
        switch (type) {
            case 0:
                holder.tv_sum.setText(dataBean.getValue() + "点");
                break;
            case 1:
                holder.tv_sum.setText(dataBean.getValue() + "点");
                break;
            case 2:
                holder.tv_sum.setText(dataBean.getValue() + "次");
                break;
            default:
                break;
        }


        holder.relat_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key R.id.relat_item is shared by all rows, so a quick second tap on any row
                // is suppressed.
                if (!ButtonUtils.isFastDoubleClick(R.id.relat_item)) {
                    Intent intent = new Intent(mContext, UserP2PActivity.class);
                    // Reads the entry at click time using the position captured at bind, and
                    // passes its accid to the chat screen as "FromAccount".
                    intent.putExtra("FromAccount", mDatas.get(position).getWangyicloudAccid());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        public final LinearLayout relat_item;
        public final ImageView iv_head_picture;
        public final TextView tv_recent_name;
        public final TextView tv_recent_content;
        public final TextView tv_sum;

        /**
         * Looks up the item_gd_msg views once per holder, so binding does no view lookups.
         */
        public VH(View itemView) {
            super(itemView);
            tv_recent_name = itemView.findViewById(R.id.tv_recent_name);
            tv_recent_content = itemView.findViewById(R.id.tv_recent_content);
            iv_head_picture = itemView.findViewById(R.id.iv_head_picture);
            tv_sum = itemView.findViewById(R.id.tv_sum);
            relat_item = itemView.findViewById(R.id.relat_item);
        }
    }

}
