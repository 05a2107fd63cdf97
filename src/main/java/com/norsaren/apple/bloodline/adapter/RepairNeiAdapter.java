/*
 * Shows TempModle items as rows with an icon, a label, a level text and a progress bar, and
 * forwards row clicks to an optional ButtonInterface listener. The progress value comes from the
 * row's index rather than from the item, so reordering the list changes which item shows which
 * bar.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.comment.TempModle;

import java.util.List;

public class RepairNeiAdapter extends RecyclerView.Adapter<RepairNeiAdapter.VH> {
    private List<TempModle> mlist;
    private ButtonInterface buttonInterface;
    private Context mContext;

    public RepairNeiAdapter(List<TempModle> mlist, Context mContext) {
        this.mlist = mlist;
        this.mContext = mContext;
    }

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    public interface ButtonInterface {
        void onclick(View view, int position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_repair_nei, parent, false);
        return new VH(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(VH holder, int position) {
        // getImagid is passed to setImageResource, so it must return a drawable resource id.
        holder.iv_icon.setImageResource(mlist.get(position).getImagid());
        holder.tv_text.setText(mlist.get(position).getmType());
        holder.tv_lv.setText(mlist.get(position).getmDengji());
        // Progress is set by index: row 0 gets 1000, row 1 gets 550, and every later row gets 0.
        // Each branch sets a value, so a recycled bar never keeps a previous row's progress.
        if (position == 1) {
            holder.progress_bar.setProgress(550);
        } else if (position < 1) {
            holder.progress_bar.setProgress(1000);
        } else {
            holder.progress_bar.setProgress(0);
        }
        holder.linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (buttonInterface != null) {
                    // The listener is looked up at click time, so registering after binding works.
                    // position is the index from bind time.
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
        public final TextView tv_text;
        public final TextView tv_lv;
        public final ProgressBar progress_bar;
        public final LinearLayout linear_item;
        public final ImageView iv_icon;

        public VH(View v) {
            super(v);
            tv_text = (TextView) v.findViewById(R.id.tv_text);
            tv_lv = (TextView) v.findViewById(R.id.tv_lv);
            progress_bar = (ProgressBar) v.findViewById(R.id.progress_bar);
            linear_item = (LinearLayout) v.findViewById(R.id.linear_item);
            iv_icon = (ImageView) v.findViewById(R.id.iv_icon);
        }
    }
}
