/*
 * Binds a list of contact rows (avatar, name, two location fields) where each row can be checked
 * or unchecked by tapping it. Checked rows keep their accid in the shared comma-separated string
 * AppValue.LxrFyAccId. Every toggle rewrites that string and posts it in a FytxlEvent on the
 * default EventBus. Rows whose bean reports isAvailable() false cannot be checked; tapping them
 * shows the bean's reason in a toast. An optional listener receives long presses by position, and
 * removeList drops a row and renumbers the rows after it.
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
import android.widget.Toast;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanfyBook;
import com.norsaren.apple.bloodline.comment.FytxlEvent;
import com.norsaren.apple.bloodline.net.AppValue;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyLxrFyAdapter extends RecyclerView.Adapter<MyLxrFyAdapter.VH> {
    private Context mContext;
    /**
     * The caller's list is stored by reference, so removeList and the isCheck toggles change the
     * caller's list and its beans directly.
     */
    private List<BeanfyBook.DataBean> mDatas;
    private OnItemClickListener onRecyclerViewItemClickListener;
    private ButtonInterface buttonInterface;

    public MyLxrFyAdapter(List<BeanfyBook.DataBean> mDatas, Context mContext) {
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
     * notifyItemRangeChanged re-binds every row from the removed index onward, so their click
     * listeners capture their new positions and not the positions they had before the removal.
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
        // Both click listeners below capture this bound position and look the bean up again in
        // mDatas when clicked. They rely on rows being re-bound whenever their index changes.
        final BeanfyBook.DataBean bean = mDatas.get(position);
        Glide.with(mContext)
                .load(bean.getAvatar())
                .apply(new RequestOptions().centerCrop().error(R.drawable.icon_the_default_my))
                .into(holder.iv_head_picture);
        holder.tv_recent_name.setText(bean.getName());
        holder.tv_Sfen.setText(bean.getProvince());
        holder.tv_Qxian.setText(bean.getCountry());

        // Only available rows can toggle; the icon comes from the bean's isCheck, so a recycled
        // view shows the state of the bean now bound to it.
        if (bean.isAvailable()==true){
            holder.iv_please.setImageResource(bean.isCheck ? R.drawable.icon_confirm_state : R.drawable.icon_confirm_blank);
            holder.relat_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unchecking rebuilds LxrFyAccId without this row's accid: with "a,b,c",
                    // unchecking b splits it to [a,b,c], resets the string to "", appends a, skips
                    // b, then adds ",c", which leaves "a,c".
                    if (mDatas.get(position).isCheck == true){
                        String s = AppValue.LxrFyAccId;
                        String[] split = s.split(",");
                        //清空后重新拼接
                        AppValue.LxrFyAccId = "";
                        for(int i = 0;i<split.length;i++) {
                            // 剔除其中当前条目的accid
                            //与要删除的accid相同时，不进行拼接（相当于删除了要删除的那项）
                            if (split[i].equals(mDatas.get(position).getWangyicloudAccid())){

                            }else {
                                //不相同时，就拼接到字符串中
                                if (AppValue.LxrFyAccId != null &&!AppValue.LxrFyAccId.equals("")) {
                                    AppValue.LxrFyAccId = AppValue.LxrFyAccId + ",";
                                }
                                AppValue.LxrFyAccId = AppValue.LxrFyAccId + split[i];
                            }
                            holder.iv_please.setImageResource(R.drawable.icon_confirm_blank);
                        }
                        // isCheck is cleared only after the string has been rebuilt, so the bean
                        // and LxrFyAccId agree again when onBindViewHolder next runs.
                        mDatas.get(position).isCheck = false;
                    }else {
                        // Checking appends this accid and adds a comma only if the string is
                        // already non-empty: "a,c" becomes "a,c,d", and "" becomes "d".
                        if (AppValue.LxrFyAccId != null &&!AppValue.LxrFyAccId.equals("")) {
                            AppValue.LxrFyAccId = AppValue.LxrFyAccId + ",";
                        }
                        holder.iv_please.setImageResource(R.drawable.icon_confirm_state);
                        AppValue.LxrFyAccId = AppValue.LxrFyAccId + mDatas.get(position).getWangyicloudAccid();
                        mDatas.get(position).isCheck = true;
                    }

                    // Subscribers get the whole current selection string after each toggle, not
                    // just the accid that changed.
                    EventBus.getDefault().post(new FytxlEvent(AppValue.LxrFyAccId));
                }
            });
        } else {
            // Unavailable rows get a fixed icon and a click handler that toasts the bean's reason
            // instead of toggling isCheck.
            holder.iv_please.setImageResource(R.drawable.icon_confirm);
            holder.relat_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(mContext, mDatas.get(position).getReason(), Toast.LENGTH_SHORT ).show();
                }
            });
        }

        // The long-press handler is attached only to rows bound while a listener is set; rows
        // bound before setOnRecyclerViewItemClickListener runs get none until they are bound
        // again.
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
    public MyLxrFyAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lxr_fy, parent, false);
        VH vh = new VH(view);
        return vh;
    }

    /**
     * Looks up every child view once when the holder is created, so onBindViewHolder only sets
     * values and listeners.
     */
    public static class VH extends RecyclerView.ViewHolder {
        public final TextView tv_recent_name;
        public final ImageView iv_head_picture;
        public final TextView tv_Sfen;
        public final TextView tv_Qxian;
        public final RelativeLayout relat_item;
        public final ImageView iv_please;

        public VH(View view) {
            super(view);
            tv_recent_name = (TextView) view.findViewById(R.id.tv_recent_name);
            iv_head_picture = (ImageView) view.findViewById(R.id.iv_head_picture);
            tv_Sfen = (TextView) view.findViewById(R.id.tv_Sfen);
            tv_Qxian = (TextView) view.findViewById(R.id.tv_Qxian);
            relat_item = (RelativeLayout) view.findViewById(R.id.relat_item);
            iv_please = (ImageView) view.findViewById(R.id.iv_please);
        }
    }
}
