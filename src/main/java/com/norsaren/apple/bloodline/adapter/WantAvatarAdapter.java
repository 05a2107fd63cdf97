/*
 * Shows the avatars of a list of RatifyUserBean entries followed by one extra row. That extra row
 * uses view type TYPE_HEAD but is placed last, at position mDatas.size(). The item count is the
 * list size plus one, or 0 for an empty list, so the extra row never appears alone. The extra row
 * is visible only when Sumber parses to 7 or more. Taps go to ButtonInterface with type 1 for an
 * avatar row and type 0 for the extra row; both are debounced on R.id.linear_item.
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
import com.norsaren.apple.bloodline.bean.BeanSmMd;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 *往期头像
 */
public class WantAvatarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<BeanSmMd.DataBean.RatifyUserBean> mDatas;
    private Context mContext;
    /**
     * Parsed with Integer.parseInt every time the extra row is bound; a null or non-numeric value
     * throws NumberFormatException at that point.
     */
    private String Sumber;

    public WantAvatarAdapter(List<BeanSmMd.DataBean.RatifyUserBean> datas, Context context, String s) {
        this.mDatas = datas;
        this.mContext = context;
        this.Sumber = s;
    }

    //    点击接口
    public interface ButtonInterface {
        void onclick(View view, int position, int type);
    }

    private ButtonInterface buttonInterface;

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    /**
     * View type of the extra trailing row; it must differ from TYPE_NORMAL (1) so that
     * onCreateViewHolder picks the right layout.
     */
    public static final int TYPE_HEAD = 0;//说明是不带图片的View
    /**
     * Number of extra rows added to the item count, and the offset subtracted from the extra row's
     * position before reporting it.
     */
    public static final int HEADVIEW_SIZE = 1;//说明是带有Header的



    @Override
    public int getItemViewType(int position) {
        // For example, with 3 avatars the count is 4: positions 0 to 2 are avatars and position 3
        // is the extra row.
        if (position == mDatas.size()) {
            return TYPE_HEAD;
        }
        return TYPE_NORMAL;
    }

    //RecyclerView中item的类型
    private static final int TYPE_NORMAL = 1;

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_HEAD) {
            // The cast relies on onCreateViewHolder having built a HeaderViewHolder for the same
            // view type.
            final HeaderViewHolder holderHead = (HeaderViewHolder) holder;
            // With Sumber "7" the row shows; with "6" it is GONE and takes no space.
            if (Integer.parseInt(Sumber) >= 7) {
                holderHead.linear_item.setVisibility(View.VISIBLE);
            } else {
                holderHead.linear_item.setVisibility(View.GONE);
            }
            // With 3 avatars the extra row is at position 3 and reports 2, the index of the last
            // avatar.
            final int mPosition = position - HEADVIEW_SIZE;
            holderHead.linear_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ButtonUtils.isFastDoubleClick(R.id.linear_item)) {
                        if (buttonInterface != null) {
                            buttonInterface.onclick(v, mPosition, 0);
                        }
                    }
                }
            });
        } else {
            URLViewHolder holderURL = (URLViewHolder) holder;
            // Center-crops the avatar and falls back to the portrait background drawable on error.
            Glide.with(mContext)
                    .load(mDatas.get(position).getAvatar())
                    .apply(new RequestOptions()
                            .centerCrop()
                            .error(R.drawable.icon_head_portrait_bg))
                    .into(holderURL.user_head);
            holderURL.linear_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ButtonUtils.isFastDoubleClick(R.id.linear_item)) {
                        if (buttonInterface != null) {
                            buttonInterface.onclick(v, position, 1);
                        }
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 rather than 1, so the extra row is never shown without avatars.
        return (mDatas.size()== 0) ? 0 : mDatas.size() + HEADVIEW_SIZE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Chooses the layout by view type: happy_rcy_cont_herd for the extra row,
        // happy_rcy_cont_wantavatar otherwise.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.happy_rcy_cont_herd, parent, false);
            holder = new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.happy_rcy_cont_wantavatar, parent, false);
            holder = new URLViewHolder(view);
        }

        return holder;
    }


    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout linear_item;

        public HeaderViewHolder(View view) {
            super(view);
            linear_item = view.findViewById(R.id.linear_item);
        }
    }

    public class URLViewHolder extends RecyclerView.ViewHolder {

        public ImageView user_head;
        public RelativeLayout linear_item;
        public TextView tv_number;

        public URLViewHolder(View view) {
            super(view);
            tv_number = view.findViewById(R.id.tv_number);
            linear_item = view.findViewById(R.id.linear_item);
            user_head = view.findViewById(R.id.user_head);
        }
    }

}
