/*
 * Shows a row of avatar images from a list of user beans, followed by one extra header tile when
 * the list is non-empty. getItemCount adds HEADVIEW_SIZE to the list size, and getItemViewType
 * marks the last position as TYPE_HEAD. onCreateViewHolder and onBindViewHolder branch on that
 * type to inflate and fill either a HeaderViewHolder or a URLViewHolder. Taps from both kinds of
 * row go to one ButtonInterface, with a type argument of 0 for the header and 1 for an avatar.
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
import com.norsaren.apple.bloodline.bean.BeanMdPurview;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class MyAvatarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ButtonInterface buttonInterface;
    public final static int TYPE_HEAD = 0;
    /**
     * Parsed as an int each time the header is bound, and decides whether the header's content is
     * visible.
     */
    private String Sumber;

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    public final static int HEADVIEW_SIZE = 1;

    private List<BeanMdPurview.DataBean.CemeteriesBean.RatifyUserBean> mDatas;
    private Context mContext;

    public MyAvatarAdapter(List<BeanMdPurview.DataBean.CemeteriesBean.RatifyUserBean> mDatas, Context mContext, String Sumber) {
        this.mDatas = mDatas;
        this.mContext = mContext;
        this.Sumber = Sumber;
    }

    @Override
    public int getItemViewType(int position) {
        //使用item position的类型，来选择是否获取headView来进行绘画
        if (position == mDatas.size()) {
            return TYPE_HEAD;
        }
        // Data rows reuse HEADVIEW_SIZE, which is 1, as their view type, so it must stay different
        // from TYPE_HEAD. With three users, positions 0 to 2 are avatars and position 3 is the
        // header.
        return HEADVIEW_SIZE;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {

        if (getItemViewType(position) == TYPE_HEAD) {
            HeaderViewHolder holder = (HeaderViewHolder) holder1;
            // Integer.parseInt throws on a null or non-numeric Sumber. A value of 7 or more shows
            // the header's linear_item, and anything lower hides it.
            if (Integer.parseInt(Sumber) >= 7) {
                holder.linear_item.setVisibility(View.VISIBLE);
            } else {
                holder.linear_item.setVisibility(View.GONE);
            }
            // The header reports its own position minus one; with three users it sits at position
            // 3 and reports 2.
            final int mPosition = position - 1;
            holder.linear_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ButtonUtils.isFastDoubleClick(R.id.linear_item)) {
                        return;
                    }
                    if (buttonInterface != null)
                        buttonInterface.onclick(view, mPosition, 0);
                }
            });
        } else {
            URLViewHolder holder = (URLViewHolder) holder1;

            // Avatars load through Glide, center-cropped, with icon_head_portrait_bg shown when
            // the load fails.
            Glide.with(mContext).load(mDatas.get(position).getAvatar()).apply(
                    new RequestOptions().centerCrop().error(R.drawable.icon_head_portrait_bg))
                    .into(holder.user_head);

            holder.linear_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ButtonUtils.isFastDoubleClick(R.id.linear_item)) {
                        return;
                    }
                    if (buttonInterface != null)
                        buttonInterface.onclick(view, position, 1);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // An empty list returns 0, so the header only appears when there is at least one user.
        if (mDatas.size() == 0) {
            return 0;
        } else {
            return mDatas.size() + HEADVIEW_SIZE;
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout linear_item;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            linear_item = itemView.findViewById(R.id.linear_item);

        }
    }

    public class URLViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_number;
        public RelativeLayout linear_item;
        public ImageView user_head;

        public URLViewHolder(View itemView) {
            super(itemView);
            tv_number = itemView.findViewById(R.id.tv_number);
            linear_item = itemView.findViewById(R.id.linear_item);
            user_head = itemView.findViewById(R.id.user_head);

        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        RecyclerView.ViewHolder holder;
        if (i == TYPE_HEAD) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.happy_rcy_cont_herd, viewGroup, false);
            holder = new HeaderViewHolder(v);
        } else {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.happy_rcy_cont_wantavatar, viewGroup, false);
            holder = new URLViewHolder(v);
        }

        return holder;
    }

    public interface ButtonInterface {
        void onclick(View view, int position, int type);

    }
}
