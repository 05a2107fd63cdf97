package com.norsaren.apple.bloodline.adapter.location;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder for RecycleViewAdapter rows; getConvertView returns the inflated row. The context is not
 * needed by the holder itself.
 */
public class RViewHolder extends RecyclerView.ViewHolder {

    private final View mConvertView;

    public RViewHolder(Context context, View itemView) {
        super(itemView);
        mConvertView = itemView;
    }

    public View getConvertView() {
        return mConvertView;
    }
}
