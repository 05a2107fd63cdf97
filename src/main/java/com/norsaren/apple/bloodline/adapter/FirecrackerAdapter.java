/*
 * Binds a list of TempModle entries to RecyclerView rows inflated from recycler_firecracker_nei,
 * putting getmType into tv_text and getmDengji into tv_money. Row taps on linear_item are passed
 * to a ButtonInterface registered through buttonSetOnclick, together with the adapter position the
 * row was bound at.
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

public class FirecrackerAdapter extends RecyclerView.Adapter<FirecrackerAdapter.VH> {
    private List<TempModle> mlist;
    private Context mContext;

    /**
     * The list reference is stored as given, so later changes to it show up only after the caller
     * notifies the adapter.
     */
    public FirecrackerAdapter(List<TempModle> mlist, Context context) {
        this.mlist = mlist;
        this.mContext = context;
    }

    public static class VH extends RecyclerView.ViewHolder {
        public final TextView tv_text, tv_money;
        public final LinearLayout linear_item;

        public VH(View itemView) {
            super(itemView);
            tv_text = itemView.findViewById(R.id.tv_text);
            tv_money = itemView.findViewById(R.id.tv_money);
            linear_item = itemView.findViewById(R.id.linear_item);
        }

    }

    /**
     * Stays null until buttonSetOnclick is called, and until then row taps do nothing.
     */
    private ButtonInterface buttonInterface;

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    public interface ButtonInterface {
        void onclick(View view, int position);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(VH holder, final int position) {
        holder.tv_text.setText(mlist.get(position).getmType());
        holder.tv_money.setText(mlist.get(position).getmDengji());
        // The listener is replaced on every bind and captures the position of that bind, so a
        // recycled view reports the row it currently shows.
        holder.linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (buttonInterface != null) {
                    buttonInterface.onclick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_firecracker_nei, parent, false);
        return new VH(view);
    }


}
