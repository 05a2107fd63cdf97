/*
 * Lists TempModle entries in a RecyclerView, writing each one's getmType into tv_text and
 * getmDengji into tv_money, and passes row taps with their position to a registered
 * ButtonInterface.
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
import com.norsaren.apple.bloodline.comment.TempModle;

import java.util.List;

public class IncenseNeiAdapter extends RecyclerView.Adapter<IncenseNeiAdapter.VH> {

    /**
     * Rows are read straight from this list, and its size is the item count.
     */
    private List<TempModle> mlist;
    private Context mContext;

    public IncenseNeiAdapter(List<TempModle> mlist, Context mContext) {
        this.mlist = mlist;
        this.mContext = mContext;
    }

    /**
     * Null until buttonSetOnclick is called; taps before that do nothing.
     */
    private ButtonInterface buttonInterface;

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the row keeps the layout params declared
        // in its XML.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_incense_nei, parent, false);
        VH vh = new VH(view);
        return vh;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final VH vh, final int position) {
        vh.tv_text.setText(mlist.get(position).getmType());
        vh.tv_money.setText(mlist.get(position).getmDengji());
        // A new listener is set on every bind and captures this bind's position, so the callback
        // receives the index the row had when it was last bound.
        vh.linear_item.setOnClickListener(new View.OnClickListener() {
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
        return mlist.size();
    }


    public static class VH extends RecyclerView.ViewHolder {

        public final TextView tv_text;
        public final TextView tv_money;
        public final LinearLayout linear_item;

        public VH(View itemView) {
            super(itemView);
            tv_text = itemView.findViewById(R.id.tv_text);
            tv_money = itemView.findViewById(R.id.tv_money);
            linear_item = itemView.findViewById(R.id.linear_item);
        }
    }

    public interface ButtonInterface {
        public void onclick(View view, int position);
    }
}
