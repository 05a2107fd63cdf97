/*
 * Shows groups of cemetery entries, one row per DataBean, each with the group name and a nested
 * three-column staggered grid handled by ShyNameContAdapter. Every bind builds a new inner adapter
 * and registers a callback on it. That callback turns a tap on an entry into an Intent for
 * SouvenirActivity carrying the entry's cemeterySid, avatar and name. The group's manager flag is
 * handed to the inner adapter, so it controls the icons and screen types inside the grid.
 */
package com.norsaren.apple.bloodline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.SouvenirActivity;
import com.norsaren.apple.bloodline.bean.BeanShyszList;

import java.util.List;

public class ShyNameListAdapter extends RecyclerView.Adapter<ShyNameListAdapter.VH> {
    private List<BeanShyszList.DataBean> mDatas;
    private Context mContext;
    private ButtonInterface buttonInterface;
    public void buttonSetOnclick(ButtonInterface buttonInterface){
        this.buttonInterface=buttonInterface;
    }
    public ShyNameListAdapter(List<BeanShyszList.DataBean> mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
    }
    /**
     * Removes one group and rebinds all rows, so the group positions captured by the inner
     * callbacks stay in step.
     */
    public void removeList(int position) {
        mDatas.remove(position);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_shynamelist_cont, parent, false);
        return new VH(view);
    }

    @SuppressLint({"SetTextI18n"})
    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        holder.tv_shy_name.setText(mDatas.get(position).getName());
        // A group with no entries hides its name. getCemeteries must not return null here.
        if (mDatas.get(position).getCemeteries().size() == 0){
            holder.tv_shy_name.setVisibility(View.GONE);
        }else {
            holder.tv_shy_name.setVisibility(View.VISIBLE);
        }
        holder.rv_shy_sm_list.setFocusable(true);
        // The inner grid does not scroll on its own, so scrolling is left to the outer list.
        holder.rv_shy_sm_list.setNestedScrollingEnabled(false);
        holder.rv_shy_sm_list.setHasFixedSize(true);
        // A new layout manager is made on every bind because a LayoutManager cannot be attached to
        // two RecyclerViews.
        StaggeredGridLayoutManager staggeredGridLayoutManager1 = new
                StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        holder.rv_shy_sm_list.setLayoutManager(staggeredGridLayoutManager1);
        ShyNameContAdapter shyNameContAdapter = new ShyNameContAdapter(mDatas.get(position).isManager()
                ,mDatas.get(position).getCemeteries(),mContext);
        holder.rv_shy_sm_list.setAdapter(shyNameContAdapter);
        shyNameContAdapter.buttonSetOnclick(new ShyNameContAdapter.ButtonInterface() {
            @Override
            public void onclick(View view, int position1) {
                // position selects the group and position1 selects the entry within it. Both were
                // captured when this row and the inner card were bound.
                Intent intent = new Intent(mContext, SouvenirActivity.class);
                intent.putExtra("cemeterySid",mDatas.get(position).getCemeteries().get(position1).getCemeterySid());
                intent.putExtra("imagherd",mDatas.get(position).getCemeteries().get(position1).getAvatar());
                intent.putExtra("tv_name",mDatas.get(position).getCemeteries().get(position1).getName());
                mContext.startActivity(intent);
            }
        });
    }

    public static class VH extends RecyclerView.ViewHolder {
        public final TextView tv_shy_name;
        public final RecyclerView rv_shy_sm_list;
        public VH(View itemView) {
            super(itemView);
            tv_shy_name = (TextView) itemView.findViewById(R.id.tv_shy_name);
            rv_shy_sm_list = (RecyclerView)itemView.findViewById(R.id.rv_shy_sm_list);
        }
    }

    public interface  ButtonInterface{
        void onclick(View view, int position);
    }
}
