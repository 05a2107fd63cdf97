/*
 * Shows followed users as avatar cells with one cell marked as selected. Each bind sizes the cell
 * from the width given to the constructor, loads the avatar into two image views, and shows the
 * second view only for the row whose index equals checked. Row taps go to the ButtonInterface
 * callback; the caller records the new selection with setChecked and must then trigger a rebind to
 * redraw.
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
import com.norsaren.apple.bloodline.bean.BeanAttenList;
import com.norsaren.apple.bloodline.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class Home_atten_Adapter extends RecyclerView.Adapter<Home_atten_Adapter.VH> {

    private List<BeanAttenList.DataBean.RecordBean> mDatas;
    private Context mContext;
    private Home_atten_Adapter.ButtonInterface buttonInterface;
    /**
     * Index of the selected row; it starts at 0, so the first cell shows as selected until
     * setChecked is called.
     */
    private int checked = 0;
    /**
     * Total width in pixels from which every cell's width is derived.
     */
    private int Width;

    public Home_atten_Adapter(List<BeanAttenList.DataBean.RecordBean> mDatas, Context mContext, int Width) {

        this.mDatas = mDatas;
        this.mContext = mContext;
        this.Width = Width;
    }

    //因为Adapter没有onclick事件，我们需要自己设置
    public void buttonSetOnclick(Home_atten_Adapter.ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    /**
     * Only stores the index, and nothing redraws until the caller calls a notify method; a value
     * outside the list selects no row.
     */
    public void setChecked(int checked) {
        this.checked = checked;
    }

    public static class VH extends RecyclerView.ViewHolder {
        public final ImageView user_head;
        public final ImageView user_head1;
        public final TextView tv_name;
        public final LinearLayout linear_item;
        public final LinearLayout ll_team_width;

        public VH(View view) {
            super(view);
            linear_item = view.findViewById(R.id.linear_item);
            user_head = view.findViewById(R.id.user_head);
            user_head1 = view.findViewById(R.id.user_head1);
            tv_name = view.findViewById(R.id.tv_name);
            ll_team_width = view.findViewById(R.id.ll_team_width);
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(Home_atten_Adapter.VH vh, final int position) {
        ViewGroup.LayoutParams layoutParams = vh.ll_team_width.getLayoutParams();
        // Cell width is the given width minus 70dp, divided by 4.5 and truncated. For example,
        // 1080 px with dp2px(70) = 210 gives (1080 − 210) / 4.5 = 193.3, so 193 px.
        layoutParams.width = (int) ((Width - Utils.dp2px(70.0F))/4.5);
        vh.ll_team_width.setLayoutParams(layoutParams);

        vh.tv_name.setText(mDatas.get(position).getName() == null ? "" : mDatas.get(position).getName());

        // Both image views get the same avatar, so changing the selection only toggles visibility
        // and needs no new load.
        Glide.with(mContext)
                .load(mDatas.get(position).getAvatar())
                .apply(new RequestOptions().centerCrop().error(R.drawable.icon_the_default_my))
                .into(vh.user_head);
        Glide.with(mContext)
                .load(mDatas.get(position).getAvatar())
                .apply(new RequestOptions().centerCrop().error(R.drawable.icon_the_default_my))
                .into(vh.user_head1);

        // Each branch sets both views because holders are reused, which leaves exactly one of the
        // two heads visible per row.
        if (checked == position){
            vh.user_head.setVisibility(View.GONE);
            vh.user_head1.setVisibility(View.VISIBLE);
        }else {
            vh.user_head.setVisibility(View.VISIBLE);
            vh.user_head1.setVisibility(View.GONE);
        }

        vh.linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no double-click check here, so every tap reaches the callback with the
                // bound position.
                if (buttonInterface != null) {
                    buttonInterface.onclick(v, position);
                }

            }
        });
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public Home_atten_Adapter.VH onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.atten_home, viewGroup, false);
        return new Home_atten_Adapter.VH(view);
    }

    public interface ButtonInterface {
        void onclick(View view, int position);
    }
}
