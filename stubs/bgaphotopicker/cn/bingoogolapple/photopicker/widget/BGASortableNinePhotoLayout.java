// Stand-in for the BGAPhotoPicker library (cn.bingoogolapple.photopicker): a 3-column photo grid with add, delete and drag to reorder.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Collections;

public class BGASortableNinePhotoLayout extends RecyclerView {
    private final ArrayList<String> data = new ArrayList<>();
    private int maxItemCount = 9;
    private boolean editable = true, plusEnable = true, sortable = true;
    private Delegate delegate;
    private final Adapter<ViewHolder> adapter;

    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout layout, View view, int position, ArrayList<String> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout layout, View view, int position, String model, ArrayList<String> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout layout, View view, int position, String model, ArrayList<String> models);

        void onNinePhotoItemExchanged(BGASortableNinePhotoLayout layout, int fromPosition, int toPosition, ArrayList<String> models);
    }

    /** A cell as high as it is wide. */
    private static class Cell extends FrameLayout {
        final ImageView image;
        final TextView delete;

        Cell(Context context) {
            super(context);
            int pad = (int) (4 * getResources().getDisplayMetrics().density);
            setPadding(pad, pad, pad, pad);
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(image, new LayoutParams(-1, -1));
            delete = new TextView(context);
            delete.setText("×");
            delete.setTextSize(16);
            delete.setTextColor(Color.WHITE);
            delete.setBackgroundColor(0x99000000);
            delete.setGravity(Gravity.CENTER);
            addView(delete, new LayoutParams(pad * 6, pad * 6, Gravity.TOP | Gravity.END));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    public BGASortableNinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(new Cell(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                bind((Cell) holder.itemView, holder, position);
            }

            @Override
            public int getItemCount() {
                return data.size() + (isPlusShown() ? 1 : 0);
            }
        };
        setAdapter(adapter);
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public boolean isLongPressDragEnabled() {
                return editable && sortable;
            }

            @Override
            public int getMovementFlags(RecyclerView rv, ViewHolder holder) {
                return holder.getAdapterPosition() < data.size() ? super.getMovementFlags(rv, holder) : 0;
            }

            @Override
            public boolean onMove(RecyclerView rv, ViewHolder from, ViewHolder to) {
                int f = from.getAdapterPosition(), t = to.getAdapterPosition();
                if (t >= data.size()) {
                    return false;
                }
                Collections.swap(data, f, t);
                adapter.notifyItemMoved(f, t);
                if (delegate != null) {
                    delegate.onNinePhotoItemExchanged(BGASortableNinePhotoLayout.this, f, t, data);
                }
                return true;
            }

            @Override
            public void onSwiped(ViewHolder holder, int direction) {
            }
        }).attachToRecyclerView(this);
    }

    private boolean isPlusShown() {
        return editable && plusEnable && data.size() < maxItemCount;
    }

    private void bind(Cell cell, ViewHolder holder, int position) {
        if (position >= data.size()) {
            Glide.with(getContext()).clear(cell.image);
            cell.image.setImageResource(android.R.drawable.ic_input_add);
            cell.image.setScaleType(ImageView.ScaleType.CENTER);
            cell.image.setBackgroundColor(Color.LTGRAY);
            cell.delete.setVisibility(GONE);
            cell.setOnClickListener(v -> {
                if (delegate != null) {
                    delegate.onClickAddNinePhotoItem(this, v, holder.getAdapterPosition(), data);
                }
            });
            return;
        }
        cell.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.image.setBackgroundColor(Color.TRANSPARENT);
        Glide.with(getContext()).load(data.get(position)).apply(new RequestOptions().centerCrop()).into(cell.image);
        cell.delete.setVisibility(editable ? VISIBLE : GONE);
        cell.delete.setOnClickListener(v -> {
            int p = holder.getAdapterPosition();
            if (delegate != null && p >= 0 && p < data.size()) {
                delegate.onClickDeleteNinePhotoItem(this, v, p, data.get(p), data);
            }
        });
        cell.setOnClickListener(v -> {
            int p = holder.getAdapterPosition();
            if (delegate != null && p >= 0 && p < data.size()) {
                delegate.onClickNinePhotoItem(this, v, p, data.get(p), data);
            }
        });
    }

    public void setMaxItemCount(int max) {
        maxItemCount = max;
        adapter.notifyDataSetChanged();
    }

    public int getMaxItemCount() {
        return maxItemCount;
    }

    public void setEditable(boolean enable) {
        editable = enable;
        adapter.notifyDataSetChanged();
    }

    public void setPlusEnable(boolean enable) {
        plusEnable = enable;
        adapter.notifyDataSetChanged();
    }

    public void setSortable(boolean enable) {
        sortable = enable;
    }

    public void setDelegate(Delegate d) {
        delegate = d;
    }

    public void removeItem(int position) {
        data.remove(position);
        adapter.notifyDataSetChanged();
    }

    public void addMoreData(ArrayList<String> photos) {
        if (photos != null) {
            data.addAll(photos);
            adapter.notifyDataSetChanged();
        }
    }

    public ArrayList<String> getData() {
        return data;
    }

    /** The number of photos, the plus cell not counted. */
    public int getItemCount() {
        return data.size();
    }
}
