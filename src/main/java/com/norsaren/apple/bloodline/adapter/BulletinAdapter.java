/*
 * Shows a list of notices in a RecyclerView, one row per element of the caller's list, each with
 * its content text and a formatted release time. Row clicks go to the ButtonInterface set through
 * buttonSetOnclick, along with the row's position. The adapter keeps the caller's list reference,
 * so removeList changes that list for both sides.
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
import com.norsaren.apple.bloodline.bean.BeanGgList;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.Utils;

import java.util.List;

public class BulletinAdapter extends RecyclerView.Adapter<BulletinAdapter.VH> {
    private List<BeanGgList.DataBean.NoticesBean> mDatas;
    private Context mContext;
    private ButtonInterface buttonInterface;

    public BulletinAdapter(List<BeanGgList.DataBean.NoticesBean> mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
    }

    /**
     * Replaces any earlier callback; with none set, row clicks are ignored.
     */
    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    public interface ButtonInterface {
        void onclick(View view, int position);
    }

    /**
     * Removes the item from the shared list and redraws every row, which also rebinds the
     * positions captured by the click listeners. Throws IndexOutOfBoundsException when position is
     * out of range.
     */
    public void removeList(int position) {
        mDatas.remove(position);
        notifyDataSetChanged();
    }


    public static class VH extends RecyclerView.ViewHolder{
        public final TextView tv_content;
        public final LinearLayout linear_item;
        public final TextView tv_time;

        public VH(View view) {
            super(view);
            tv_content =     view.findViewById(R.id.tv_content);
            linear_item =    view.findViewById(R.id.linear_item);
            tv_time =        (TextView) view.findViewById(R.id.tv_time);
        }

    }
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // A null content is shown as an empty string rather than passed to setText.
        String content = mDatas.get(position).getContent() == null ? "" : mDatas.get(position).getContent();
        holder.tv_content.setText(content);
        holder.tv_time.setText(""+ Utils.getStringDateShort(Long.valueOf(mDatas.get(position).getReleaseTime())));
        // The listener captures position at bind time, and it stays correct after removeList only
        // because that method rebinds all rows. ButtonUtils decides whether a click is a fast
        // double click, and it is given the linear_item id, which is the same for every row.
        holder.linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick(R.id.linear_item)){
                    if(buttonInterface != null){
                        buttonInterface.onclick(v, position);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bulletin_item_content, parent, false);
        return new VH(itemView);
    }
}
