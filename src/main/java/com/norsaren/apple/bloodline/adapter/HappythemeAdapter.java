/*
 * Shows theme names as tappable text rows and reports which theme was tapped. Each bind sets the
 * title and a click listener that, after a ButtonUtils.isFastDoubleClick check, calls the
 * ButtonInterface registered through buttonSetOnclick with the row position. getItem lets the
 * caller map that position back to its ThemeBean.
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
import com.norsaren.apple.bloodline.presenter.homeliat.BeanHappyTypes;
import com.norsaren.apple.bloodline.utils.ButtonUtils;

import java.util.List;

public class HappythemeAdapter extends RecyclerView.Adapter<HappythemeAdapter.VH> {

    private ButtonInterface buttonInterface;
    private Context mContext;
    /**
     * Held by reference and never replaced here, so after changing it the caller has to notify the
     * adapter itself.
     */
    private List<BeanHappyTypes.ThemeBean> listTheme;

    public HappythemeAdapter(List<BeanHappyTypes.ThemeBean> listTheme, Context mContext) {
        this.listTheme = listTheme;
        this.mContext = mContext;
    }

    //因为Adapter没有onclick事件，我们需要自己设置
    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    public static class VH extends RecyclerView.ViewHolder {
        public final TextView text_title;
        public final LinearLayout linear_item;

        public VH(View view) {
            super(view);
            text_title = view.findViewById(R.id.text_title);
            linear_item = view.findViewById(R.id.linear_item);
        }
    }

    @Override
    public void onBindViewHolder(VH vh, final int position) {
        vh.text_title.setText(listTheme.get(position).getName());
        // Only the title text is clickable; the row's linear_item gets no listener.
        vh.text_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The double-click check is keyed on the tv_text id, and a tap with no callback
                // registered does nothing.
                if(!ButtonUtils.isFastDoubleClick(R.id.tv_text)){
                    if (buttonInterface != null) {
                        buttonInterface.onclick(v, position);
                    }

                }

            }
        });

    }

    @Override
    public int getItemCount() {

        return listTheme.size();
    }

    /**
     * Returns the ThemeBean at position typed as Object; an out-of-range index throws from
     * List.get.
     */
    public Object getItem(int position) {
        return listTheme.get(position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_happy_theme_content, viewGroup, false);
        return new VH(view);
    }


    public interface ButtonInterface {
        void onclick(View view, int position);
    }


}
