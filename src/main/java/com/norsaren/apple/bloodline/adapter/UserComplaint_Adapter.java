/*
 * Lists complaint types by name and highlights at most one row, the one whose index equals
 * checked, in colorAccent. Other rows use the default text color. Taps are forwarded to
 * ButtonInterface with the position and are not debounced. setChecked only stores the index, so
 * the caller must notify the adapter afterwards for the colors to repaint.
 */
package com.norsaren.apple.bloodline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanComplaintType;

import java.util.List;

public class UserComplaint_Adapter extends RecyclerView.Adapter<UserComplaint_Adapter.VH> {
    private Context mContext;
    private List<BeanComplaintType.DataBean> mDatas;
    private ButtonInterface buttonInterface;
    /**
     * -1 matches no position because positions start at 0, so nothing is highlighted until
     * setChecked is called.
     */
    private int checked = -1;

    //    点击接口
    public interface ButtonInterface {
        void onclick(View view, int position);
    }

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    /**
     * Does not call any notify method; the new highlight shows only on the next bind.
     */
    public void setChecked(int checked) {
        this.checked = checked;
    }

    public UserComplaint_Adapter(List<BeanComplaintType.DataBean> datas, Context context) {
        this.mDatas = datas;
        this.mContext = context;
    }

    @Override
    public UserComplaint_Adapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_complaint_type, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // A null name is shown as an empty string instead of reaching setText as null.
        holder.tv_name.setText(mDatas.get(position).getName() == null ? "" : mDatas.get(position).getName());
        if (checked == position) {
            // Both branches set a color because recycled views keep the color of the row they last
            // showed.
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
        } else {
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.main_def_text_color33));
        }
        holder.linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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


    public static class VH extends RecyclerView.ViewHolder {
        public final LinearLayout linear_item;
        public final CardView card_view;
        public final TextView tv_name;

        public VH(View itemView) {
            super(itemView);
            linear_item = itemView.findViewById(R.id.linear_item);
            card_view = itemView.findViewById(R.id.card_view);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
