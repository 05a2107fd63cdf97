/*
 * Shows surname models as a RecyclerView list of name labels. A tap is debounced and reported with
 * the holder's current position, and the host can map that position back to a model through
 * getItem. The list can be replaced wholesale with updateListView.
 */
package com.norsaren.apple.bloodline.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.LastNameActivity;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.a_z.ContactSortModel;

import java.util.List;

/**
 * Surnames as a grid; a tap reports the position through ButtonInterface.
 */
public class LastNameAdapter extends RecyclerView.Adapter<LastNameAdapter.VH> {

    /**
     * Held by reference; it may be null, and getItemCount treats that as empty.
     */
    private List<ContactSortModel> mDatas;
    private LastNameActivity mContext;
    private ButtonInterface buttonInterface;

    public LastNameAdapter(List<ContactSortModel> datas, LastNameActivity context) {
        this.mDatas = datas;
        this.mContext = context;
    }

    /**
     * Shows the given list (kept by reference) and rebinds every row.
     */
    public void updateListView(List<ContactSortModel> list) {
        // No copy is made, so later changes the caller makes to this list appear on the next
        // rebind.
        this.mDatas = list;
        notifyDataSetChanged();
    }

    /**
     * Lets the tap listener turn the reported position into a model; it throws if the position is
     * out of range.
     */
    public ContactSortModel getItem(int position) {
        return mDatas.get(position);
    }

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_last_name, parent, false));
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        holder.tv_name.setText(mDatas.get(position).getName());
        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The debounce key is the same view id for every row, and the listener is skipped
                // while it has not been set.
                if (!ButtonUtils.isFastDoubleClick(R.id.tv_name) && buttonInterface != null) {
                    // The adapter position is read at click time, so it matches the current list
                    // even after updates.
                    buttonInterface.onclick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    static class VH extends RecyclerView.ViewHolder {
        final TextView tv_name;

        VH(View v) {
            super(v);
            tv_name = v.findViewById(R.id.tv_name);
        }
    }

    public interface ButtonInterface {
        void onclick(View view, int position);
    }
}
