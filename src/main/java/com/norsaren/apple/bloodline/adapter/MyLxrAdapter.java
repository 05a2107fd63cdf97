/*
 * Shows one contact per row, with an avatar, a name, a location built from province and country
 * and, when type is 2, an address-book note. A tap on the row area goes through a double-tap guard
 * to the ButtonInterface callback. A long press goes to the OnItemClickListener, if one was
 * registered before the row was bound. removeList removes one entry and rebinds the rows after it,
 * so that their captured positions stay correct.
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
import com.norsaren.apple.bloodline.bean.BeanZongQin;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class MyLxrAdapter extends RecyclerView.Adapter<MyLxrAdapter.VH> {

    private List<BeanZongQin.DataBean> mDatas;
    private Context mContext;
    private ButtonInterface buttonInterface;
    private OnItemClickListener onRecyclerViewItemClickListener;
    /**
     * Only the value 2 changes binding: it controls the address-book note, while other values
     * leave that view untouched.
     */
    private int type;

    public interface ButtonInterface {   //item中view的点击事件
        void onclick(View view, int position);
    }

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    public MyLxrAdapter(List<BeanZongQin.DataBean> mDatas,int type, Context mContext) {   //数据域，上下文
        this.mDatas = mDatas;
        this.mContext = mContext;
        this.type = type;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lxr_msg,
                parent, false);
        VH holder = new VH(view);
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final VH vh, final int position) {
        final BeanZongQin.DataBean bean = mDatas.get(position);
        // When type is not 2, the note's visibility stays as the layout or an earlier bind left
        // it.
        if(type == 2){
            // In type 2, getTelUser() must be non-null, because equals is called on it directly.
            // An empty value hides the note, and any other value is shown after the fixed prefix.
            if(!mDatas.get(position).getTelUser().equals("")){
                vh.tv_recent_beizhu.setVisibility(View.VISIBLE);
                vh.tv_recent_beizhu.setText("通讯录好友：" + mDatas.get(position).getTelUser());
            }else{
                vh.tv_recent_beizhu.setVisibility(View.GONE);
            }
        }
        //加载头像
        Glide.with(mContext).load(bean.getAvatar())
                .apply(new RequestOptions().centerCrop().error(R.drawable.icon_the_default_my)).into(vh.iv_head_picture);

        vh.tv_recent_name.setText(bean.getName());  //姓名

        // A null or empty province clears the city text. Country is added after a middle dot
        // only when it is non-null and non-empty, e.g. "A" and "B" give "A · B".
        if(bean.getProvince() != null){  //位置（地址）
            if (bean.getProvince().equals("")) {
                vh.tv_city.setText("");
            } else if (bean.getCountry() == null || bean.getCountry().equals("")) {
                vh.tv_city.setText(bean.getProvince());
            } else {
                vh.tv_city.setText(bean.getProvince() + " · " + bean.getCountry());
            }
        } else {
            vh.tv_city.setText("");
        }

        // The callback receives the bind-time position. A null ButtonInterface makes the tap a
        // no-op, and a tap that ButtonUtils reports as a fast double click is dropped.
        vh.relat_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick(R.id.relat_item)) {
                    if (buttonInterface != null) {
                        buttonInterface.onclick(v, position);
                    }
                }
            }
        });

        // The listener is attached only if one is registered when the row binds. Rows bound before
        // setOnRecyclerViewItemClickListener get no long-press handling until they are rebound.
        if (onRecyclerViewItemClickListener != null) {
            vh.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onRecyclerViewItemClickListener.onLongClick(position);
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public static class VH extends RecyclerView.ViewHolder {

        public final TextView tv_recent_name;   //姓名
        public final ImageView iv_head_picture;   //头像
        public final TextView tv_city;   //城市
        public final TextView tv_recent_beizhu;   //备注
        public final RelativeLayout relat_item; //点击事件

        public VH(View itemView) {
            super(itemView);
            tv_recent_name = (TextView) itemView.findViewById(R.id.tv_recent_name);
            iv_head_picture = (ImageView) itemView.findViewById(R.id.iv_head_picture);
            tv_city = (TextView) itemView.findViewById(R.id.tv_city);
            tv_recent_beizhu = (TextView) itemView.findViewById(R.id.tv_recent_beizhu);
            relat_item = (RelativeLayout) itemView.findViewById(R.id.relat_item);
        }
    }

    public interface OnItemClickListener {
        void onLongClick(int position);
    }

    /**
     * Register this before the list is displayed so that every bound row attaches a long-press
     * listener.
     */
    public void setOnRecyclerViewItemClickListener(OnItemClickListener listener) {   //item长按时回调
        this.onRecyclerViewItemClickListener = listener;
    }
    /**
     * notifyItemRemoved animates the deletion. The range change rebinds the rows from position
     * onward, so their listeners capture shifted positions. For example, after index 1 of 5 is
     * removed, the old index 2 rebinds as 1.
     */
    public void removeList(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
    }
}
