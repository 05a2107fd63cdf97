/*
 * Generic base adapter for a list of T, where subclasses pick a layout for each position and fill
 * in the holder. The layout id returned by setItemLayoutId is also used as the view type. So
 * onCreateViewHolder inflates that id directly, and holders are recycled only between rows that
 * share a layout. Each bind sets click and long-click listeners that forward to the optional
 * listeners, and then calls bindView.
 */
package com.norsaren.apple.bloodline.adapter.location;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class RecycleViewAdapter<T> extends RecyclerView.Adapter<RViewHolder> {
    private List<T> mList;
    private Context mContext;
    private LayoutInflater mInflater;

    public RecycleViewAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.mList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType holds the layout resource id returned by getItemViewType.
        View view = mInflater.inflate(viewType, parent, false);
        return new RViewHolder(mContext, view);
    }

    @Override
    public void onBindViewHolder(final RViewHolder holder, int p) {
        View itemView = holder.getConvertView();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads getAdapterPosition at tap time rather than the bound p, so the position is
                // still current after items move. It can be NO_POSITION while the row is being
                // removed.
                if (mClickListener != null)
                    mClickListener.onItemClick(holder, holder.getAdapterPosition());
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press. With no listener it returns false, so
                // the press is passed on.
                if (mLongClickListener != null) {
                    mLongClickListener.onItemLongClick(holder, holder.getAdapterPosition());
                    return true;
                }
                return false;
            }
        });
        bindView(holder, p);
    }

    @Override
    public int getItemViewType(int position) {
        return setItemLayoutId(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return null == mList ? 0 : mList.size();
    }

    private OnItemLongClickListener mLongClickListener;

    public void setItemLongClickListener(OnItemLongClickListener longClickListener) {
        mLongClickListener = longClickListener;
    }

    private OnItemClickListener mClickListener;

    public void setItemClickListener(OnItemClickListener clickListener) {
        mClickListener = clickListener;
    }



    /**
     * Must return a valid layout resource id, because onCreateViewHolder inflates it as-is.
     */
    public abstract int setItemLayoutId(int p);

    public abstract void bindView(RViewHolder holder, int p);
}
