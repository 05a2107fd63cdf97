/*
 * Lists the provinces of one region as buttons in the nested grid built by ProvinceAdapter.
 * Tapping a button posts an SfFirstEvent carrying the province's sid as a string and its name on
 * the default EventBus, so any registered subscriber learns of the choice without a direct
 * callback. The position stored by setChecked selects which button gets the highlighted background
 * when rows are bound.
 */
package com.norsaren.apple.bloodline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanProvince;
import com.norsaren.apple.bloodline.comment.SfFirstEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Desc:区域子适配器
 *
 */

public class ProvinceContAdapter extends RecyclerView.Adapter<ProvinceContAdapter.VH> {

    private List<BeanProvince.DataBean.ProvincesBean> mDatas;
    private Context mContext;

    /**
     * -1 matches no position, since positions start at 0, so by default every button gets the grey
     * background.
     */
    private int checked = -1;

    public ProvinceContAdapter(List<BeanProvince.DataBean.ProvincesBean> mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
    }


    /**
     * Replaces the list reference and redraws all buttons.
     */
    public void updateListView(List<BeanProvince.DataBean.ProvincesBean> list) {
        this.mDatas = list;
        notifyDataSetChanged();
    }

    /**
     * Only stores the index and does not notify, so the highlight moves on the next bind or
     * refresh.
     */
    public void setChecked(int checked) {
        this.checked = checked;
    }


    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        holder.tv_text.setText(mDatas.get(position).getName());

        holder.tv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sid is turned into a string by concatenating it with "", so 11 becomes "11".
                // The position is the one captured when this button was bound.
                EventBus.getDefault().post(new SfFirstEvent(mDatas.get(position).getSid()+"",mDatas.get(position).getName()));
            }
        });
        // Only the background drawable differs between the two branches; both set the same text
        // colour.
        if (checked == position) {
            holder.tv_text.setBackgroundResource(R.drawable.but_selector_all_main);
            holder.tv_text.setTextColor(mContext.getResources().getColor(R.color.main_def_text_color33));
        } else {
            holder.tv_text.setBackgroundResource(R.drawable.but_selector_all_hui);
            //noinspection deprecation
            holder.tv_text.setTextColor(mContext.getResources().getColor(R.color.main_def_text_color33));
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    /**
     * Returns the province bean as Object; callers cast it to ProvincesBean.
     */
    public Object getItem(int position) {
        return mDatas.get(position);
    }


    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_province_content, parent, false);
        return new VH(v);
    }

    /**
     * The tv_text field is a Button, and it is the view that takes both the text and the click
     * listener.
     */
    public static class VH extends RecyclerView.ViewHolder {
        public final Button tv_text;
        public final LinearLayout linear_item;


        public VH(View v) {
            super(v);
            tv_text = v.findViewById(R.id.tv_text);
            linear_item = v.findViewById(R.id.linear_item);


        }

    }


}
