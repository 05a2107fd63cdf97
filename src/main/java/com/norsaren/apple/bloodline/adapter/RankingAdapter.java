/*
 * Binds a list of ranking entries to RecyclerView rows, showing each entry's name, avatar, placing
 * and a value whose unit text depends on the type given at construction. onCreateViewHolder
 * inflates a row once per holder, and onBindViewHolder fills it and wires the row's click to an
 * optional ButtonInterface registered through buttonSetOnclick. The adapter reads the list it was
 * given directly, so changes to that list appear only after a notify call.
 */
package com.norsaren.apple.bloodline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanDsRank;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.VH> {
    private List<BeanDsRank.DataBean.OtherBean> mlist;
    private ButtonInterface buttonInterface;
    private Context mContext;
    /**
     * Selects the unit suffix for the value: 0 and 2 give the same suffix and 1 gives another. Any
     * other value never sets tv_rank_cs, so it keeps the layout's text.
     */
    private int type;

    public RankingAdapter(List<BeanDsRank.DataBean.OtherBean> mlist, int type, Context mContext) {
        this.mlist = mlist;
        this.mContext = mContext;
        this.type = type;
    }

    /**
     * Registering is optional, and until then row clicks do nothing. The listener is read when a
     * click happens, so one set after binding still works.
     */
    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    public interface ButtonInterface {
        void onclick(View view, int position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ranking_incense, parent, false);
        return new VH(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.tv_recent_name.setText(mlist.get(position).getName());
        // The sort value is placed between a fixed prefix and suffix. A null sort shows as the
        // text "null" through string concatenation.
        holder.tv_recent_content.setText("第" + mlist.get(position).getSort() + "名");
        // Glide shows the default profile drawable when the avatar fails to load.
        Glide.with(mContext).load(mlist.get(position).getAvatar()).apply(new RequestOptions().centerCrop().error(R.drawable.icon_the_default_my)).into(holder.iv_head_picture);
        if (type == 0) {
            holder.tv_rank_cs.setText(mlist.get(position).getValue() + "点");
        } else if (type == 1) {
            holder.tv_rank_cs.setText(mlist.get(position).getValue() + "次");
        } else if (type == 2) {
            holder.tv_rank_cs.setText(mlist.get(position).getValue() + "点");
        }

        holder.linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (buttonInterface != null) {
                    // position is the index captured at bind time, so it can be stale if items
                    // move without a rebind.
                    buttonInterface.onclick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        public final TextView tv_recent_name;
        public final TextView tv_recent_content;
        public final LinearLayout linear_item;
        public final TextView tv_rank_cs;
        public final ImageView iv_head_picture;

        public VH(View v) {
            super(v);
            tv_recent_name = (TextView) v.findViewById(R.id.tv_recent_name);
            tv_recent_content = (TextView) v.findViewById(R.id.tv_recent_content);
            linear_item = (LinearLayout) v.findViewById(R.id.linear_item);
            tv_rank_cs = (TextView) v.findViewById(R.id.tv_rank_cs);
            iv_head_picture = (ImageView) v.findViewById(R.id.iv_head_picture);
        }
    }
}
