/*
 * Callback for a long press on a row, given its holder and position.
 */
package com.norsaren.apple.bloodline.adapter.location;

public interface OnItemLongClickListener {


    void onItemLongClick(RViewHolder holder, int position);
}
