/*
 * Keeps the list of chosen picture paths behind a RecyclerView grid that has one extra trailing
 * "add" cell until MAX paths are present. Clicks on the add cell and on a picture's delete mark
 * are passed to two listener interfaces that the host activity registers. The adapter itself only
 * removes a path when removeList is called. Tapping a picture opens it full size, passing a GIF
 * through static AppValue fields and any other picture as an Intent extra. The path list is shared
 * by reference with the caller, so changes made there show up after the next notify.
 */
package com.norsaren.apple.bloodline.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.HappyPtSendActivity;
import com.norsaren.apple.bloodline.activity.ImageActivity;
import com.norsaren.apple.bloodline.activity.ShowImageActivity;
import com.norsaren.apple.bloodline.net.AppValue;

import java.util.List;

/**
 * The pictures chosen for a post, at most 9. While fewer than 9 are chosen, a last "add" cell
 * calls the ButtonInterface; each picture's delete mark calls ButtonInterdelete and a tap on it
 * shows it large.
 */
public class JiugonggeAdapter extends RecyclerView.Adapter<JiugonggeAdapter.VH> {

    /**
     * Upper limit of cells; at this count the add cell is no longer shown.
     */
    private static final int MAX = 9;
    private List<String> mDatas;
    private HappyPtSendActivity mContext;
    /**
     * Listener for the add cell; null until buttonSetOnclick is called, and clicks are ignored
     * while it is null.
     */
    private ButtonInterface buttonInterface;
    /**
     * Listener for delete marks, registered through buttonDeleteOnclick; clicks are ignored while
     * it is null.
     */
    private ButtonInterdelete buttonInterdelete;

    public JiugonggeAdapter(List<String> datas, HappyPtSendActivity context) {
        this.mDatas = datas;
        this.mContext = context;
    }

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    public void buttonDeleteOnclick(ButtonInterdelete buttonInterdelete) {
        this.buttonInterdelete = buttonInterdelete;
    }

    /**
     * Positions outside the list are ignored rather than throwing. A valid removal rebinds the
     * whole grid, which also brings back the add cell when the list drops below MAX.
     */
    public void removeList(int position) {
        if (position >= 0 && position < mDatas.size()) {
            mDatas.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Count is paths plus one while under MAX. For example, 0 paths give 1 cell (add only), 4
        // paths give 5, and 9 paths give exactly 9 with no add cell.
        return mDatas.size() < MAX ? mDatas.size() + 1 : MAX;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jiugongge, parent, false));
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        // Only the index one past the last path can be the add cell, and it exists only while the
        // list is below MAX.
        if (position == mDatas.size()) {
            holder.iv_delete.setVisibility(View.GONE);
            holder.image.setScaleType(ImageView.ScaleType.CENTER);
            // Cancels any Glide load still bound to this recycled view, so a late picture cannot
            // replace the add icon.
            Glide.with(mContext).clear(holder.image);
            holder.image.setImageResource(R.drawable.ic_add);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (buttonInterface != null) {
                        // The position is read when the click happens, not captured at bind time,
                        // so it stays correct after earlier items were removed.
                        buttonInterface.onclick(v, holder.getAdapterPosition());
                    }
                }
            });
        } else {
            holder.iv_delete.setVisibility(View.VISIBLE);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final String path = mDatas.get(position);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A chosen GIF plays in ImageActivity; other pictures open in ShowImageActivity.
                    if (path.toLowerCase().endsWith(".gif")) {
                        // A GIF's path goes through the static AppValue fields instead of the
                        // Intent.
                        AppValue.imag_dmt = 2;
                        AppValue.tempImage = path;
                        mContext.startActivity(new Intent(mContext, ImageActivity.class));
                    } else {
                        mContext.startActivity(new Intent(mContext, ShowImageActivity.class).putExtra("imagePath", path));
                    }
                }
            });
            // Load failures leave the cell gray rather than empty.
            Glide.with(mContext).load(mDatas.get(position))
                    .apply(new RequestOptions().centerCrop().error(R.color.img_default_gray))
                    .into(holder.image);
            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (buttonInterdelete != null) {
                        // The adapter reports the current position but does not remove anything;
                        // the listener decides, for example by calling removeList.
                        buttonInterdelete.onclick(v, holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    static class VH extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView iv_delete;

        VH(View v) {
            super(v);
            image = v.findViewById(R.id.image);
            iv_delete = v.findViewById(R.id.iv_delete);
        }
    }

    public interface ButtonInterface {
        void onclick(View view, int position);
    }

    public interface ButtonInterdelete {
        void onclick(View view, int position);
    }
}
