/*
 * Callback for a tap on a row, given its holder and position.
 */
package com.norsaren.apple.bloodline.adapter.location;

public interface OnItemClickListener {

    void onItemClick(RViewHolder holder, int position);
}
