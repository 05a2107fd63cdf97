/*
 * Builds a two-level region picker. Each outer row shows a group name above a nested two-column
 * grid that lists that group's provinces through its own ProvinceContAdapter. Taps on a group row
 * go to the ButtonInterface after a double-click guard. Taps on a province go out over EventBus
 * from the child adapter and never pass through this class. updateListView swaps in a new list and
 * redraws every row.
 */
package com.norsaren.apple.bloodline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanProvince;
import com.norsaren.apple.bloodline.utils.ButtonUtils;

import java.util.List;

/**
 * 区域适配器
 */
public class ProvinceAdapter extends RecyclerView.Adapter<ProvinceAdapter.VH> {

    /**
     * Replaced wholesale by updateListView and otherwise shared with the caller by reference.
     */
    private List<BeanProvince.DataBean> mDatas;
    private Context mContext;
    private ButtonInterface buttonInterface;
    private BeanProvince.DataBean data;
    private int checked = -1;

    public ProvinceAdapter(List<BeanProvince.DataBean> mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
    }


    /**
     * Swaps the reference rather than copying, then redraws every row, which also rebuilds each
     * nested grid.
     */
    public void updateListView(List<BeanProvince.DataBean> list) {
        this.mDatas = list;
        notifyDataSetChanged();
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    //点击事件
    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }


    @Override
    public void onBindViewHolder(VH holder, final int position) {
        data = mDatas.get(position);
        holder.tv_text.setText(mDatas.get(position).getName());
        // The guard gets R.id.linear_item for every row, and a tap is ignored until
        // buttonSetOnclick has supplied a callback.
        holder.linear_item.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick(R.id.linear_item)) {
                    if (buttonInterface != null) {
                        buttonInterface.onclick(v, position);
                    }
                }
            }
        });
        //省份子选项
        holder.rv_xs_all.setNestedScrollingEnabled(false);//禁止嵌套滑动
        // A new two-span vertical staggered layout manager is attached on every bind, so a
        // recycled row never keeps the previous group's layout state.
        holder.rv_xs_all.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        // A new child adapter per bind shows the bound group's province list; its clicks post
        // events instead of calling this adapter's ButtonInterface.
        ProvinceContAdapter conposerAdapter = new ProvinceContAdapter(mDatas.get(position).getProvinces(), mContext);
        holder.rv_xs_all.setAdapter(conposerAdapter);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    /**
     * Returns the bean as Object, so callers must cast it to BeanProvince.DataBean.
     */
    public Object getItem(int position) {
        return mDatas.get(position);
    }


    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_province_tou, parent, false);
        return new VH(v);
    }

    /**
     * Holds the group title, its clickable container and the nested province grid for one row.
     */
    public static class VH extends RecyclerView.ViewHolder {
        public final TextView tv_text;
        public final LinearLayout linear_item;
        public final RecyclerView rv_xs_all;


        public VH(View v) {
            super(v);
            tv_text = v.findViewById(R.id.tv_text);
            linear_item = v.findViewById(R.id.linear_item);
            rv_xs_all = v.findViewById(R.id.rv_xs_all);

        }

    }


    //条目点击的回调接口
    public interface ButtonInterface {
        /**
         * Gets the tapped group row and the position captured at bind time.
         */
        void onclick(View view, int position);
    }


}
