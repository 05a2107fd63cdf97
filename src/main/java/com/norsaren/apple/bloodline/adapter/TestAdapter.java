/*
 * Shows a list of type names as text rows and reports taps on a row's text, with its position,
 * through ButtonInterface. Each tap goes through ButtonUtils.isFastDoubleClick first, and quick
 * repeats are not forwarded. The listener can be set at any time because it is read at click time.
 */
package com.norsaren.apple.bloodline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.utils.ButtonUtils;

import java.util.List;

public class TestAdapter extends RecyclerView.Adapter<TestAdapter.VH> {

    private List<String> typeName;
    private List<String> typeid;
    private Context mContext;
    private ButtonInterface buttonInterface;

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    /**
     * Only typeName is read for the row count and the row text.
     */
    public TestAdapter(Context mContext,List<String> typeName, List<String> typeid) {
        this.mContext = mContext;
        this.typeName = typeName;
        this.typeid = typeid;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.test_content, parent, false);
        return new VH(item);
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        holder.tv_text.setText(typeName.get(position));

        holder.tv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every row passes the same key, R.id.tv_text, so the double-click check is shared
                // by all rows rather than kept per row.
                if (!ButtonUtils.isFastDoubleClick(R.id.tv_text)) {
                    if (buttonInterface != null) {
                        buttonInterface.onclick(v, position);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count comes from typeName alone.
        return typeName.size();
    }

    /**
     * Returns the name at index i; an index out of range throws IndexOutOfBoundsException.
     */
    public Object getItem(int i) {
        return typeName.get(i);
    }

    public static class VH extends RecyclerView.ViewHolder {
        public final LinearLayout linear_item;
        public final TextView tv_text;

        public VH(View itemView) {
            super(itemView);
            tv_text = itemView.findViewById(R.id.tv_text);
            linear_item = itemView.findViewById(R.id.linear_item);
        }
    }

    //    点击接口
    public interface ButtonInterface {
        void onclick(View view, int position);
    }
}
