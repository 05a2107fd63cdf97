/*
 * Shows album content grouped by date: each row shows a formatted date and a nested list built
 * from that date's user group with a ShyAlbXqlistAdapter. A delete mode, set through selectList,
 * shows a per-date toggle that calls selectall on the nested adapter to select or clear that
 * date's entries. Every view type equals its position, so RecyclerView never reuses a holder from
 * one position at another.
 */
package com.norsaren.apple.bloodline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanAlbumCont;
import com.norsaren.apple.bloodline.utils.ButtonUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class ShyAlbXqAdapter extends RecyclerView.Adapter<ShyAlbXqAdapter.VH> {
    private List<BeanAlbumCont.DataBean.DateGroupBean> mDatas;
    private ButtonInterface buttonInterface;
    private Context mContext;
    /**
     * The last record bound; it is overwritten on every bind.
     */
    private BeanAlbumCont.DataBean.DateGroupBean data;
    /**
     * Delete-mode flag; it is changed only through selectList, which then rebinds all rows.
     */
    private boolean isDelete;
    /**
     * Passed unchanged to each nested adapter.
     */
    private String ImgDisposeRule;

    public ShyAlbXqAdapter(List<BeanAlbumCont.DataBean.DateGroupBean> mDatas, Context mContext,
                           String ImgDisposeRule) {
        this.mDatas = mDatas;
        this.mContext = mContext;
        this.ImgDisposeRule = ImgDisposeRule;
    }

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shy_album_time, parent, false);
        VH vh = new VH(view);
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so a holder is kept for one
        // position and its nested list is not shown under another date.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The item id is the position itself.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        data = mDatas.get(position);
        // The date value is read as epoch milliseconds; for example, 0 formats as 1970年01月01日 when
        // the device time zone is UTC.
        holder.tv_time.setText(getStringDate1(Long.valueOf(data.getDate())));

        // 处理条目的点击事件
        holder.linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastDoubleClick(R.id.linear_item))
                    return;
                if (buttonInterface != null) {
                    buttonInterface.onclick(v, position);
                }
            }
        });

        //填充嵌套数据
        holder.recyclerView.setFocusable(true);
        // A new layout manager and nested adapter are made on each bind, so the nested list is
        // rebuilt from this date's user group.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        final ShyAlbXqlistAdapter circleAdapter = new ShyAlbXqlistAdapter(mDatas.get(position).getUserGroup(), mContext, ImgDisposeRule);
        holder.recyclerView.setAdapter(circleAdapter);

        mDatas.get(position).setCheck(true);
        // The nested adapter is given the current delete mode and this row's position before any
        // toggle.
        circleAdapter.selectList(isDelete, position);
        holder.tv_check.setText("选择");
        // isCheck is reset on each bind, so the toggle starts unselected and matches the "选择"
        // label set just above.
        mDatas.get(position).isCheck = false;

        // The toggle shows only in delete mode; INVISIBLE rather than GONE keeps its space in the
        // layout.
        if (isDelete == true) {
            holder.tv_check.setVisibility(View.VISIBLE);
            holder.tv_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    circleAdapter.selectList(isDelete, position);

                    // Flips isCheck and the label, then passes the new state to selectall so the
                    // nested adapter selects or clears its entries for this position.
                    if (mDatas.get(position).isCheck == true) {
                        mDatas.get(position).isCheck = false;
                        holder.tv_check.setText("选择");
                        circleAdapter.selectall(mDatas.get(position).isCheck, position);
                    } else {
                        mDatas.get(position).isCheck = true;
                        holder.tv_check.setText("取消选择");
                        circleAdapter.selectall(mDatas.get(position).isCheck, position);
                    }
                }
            });
        } else {
            holder.tv_check.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets delete mode and rebinds every row, which also resets every date's toggle to unselected.
     */
    public void selectList(boolean _isCheck) {
        this.isDelete = _isCheck;
        notifyDataSetChanged();
    }

    @SuppressLint("SimpleDateFormat")
    public String getStringDate1(Long dataTime) {
        // A new formatter is made on each call, using the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        String date = sdf.format(dataTime);
        return date;
    }

    /**
     * Holder for item_shy_album_time, where rv_mr_all holds the nested list.
     */
    public static class VH extends RecyclerView.ViewHolder {
        public final TextView tv_time;
        public final LinearLayout linear_item;
        public final RecyclerView recyclerView;
        public final TextView tv_check;

        public VH(View itemView) {
            super(itemView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_check = (TextView) itemView.findViewById(R.id.tv_check);
            linear_item = (LinearLayout) itemView.findViewById(R.id.linear_item);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_mr_all);
        }
    }

    /**
     * 按钮点击事件需要的方法
     */
    public interface ButtonInterface {
        /**
         * Row-tap callback that receives the bound position.
         */
        void onclick(View view, int position);
    }

}
