/*
 * Lists TempModle entries as rows of two text fields, a type and a level, and passes taps on a row
 * to an optional ButtonInterface callback with the row's position. It only reads the list it is
 * given, and the list's size sets the row count.
 */
package com.norsaren.apple.bloodline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.comment.TempModle;

import java.util.List;

public class DrinkNeiAdapter extends RecyclerView.Adapter<DrinkNeiAdapter.VH> {
    private ButtonInterface buttonInterface;
    private Context mContext;
    private List<TempModle> mlist;

    public DrinkNeiAdapter(List<TempModle> mlist, Context mContext) {
        this.mlist = mlist;
        this.mContext = mContext;
    }

    /**
     * With no callback set, taps are ignored.
     */
    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final VH vh, final int position) {

        // Both fields are passed straight to setText, so they are shown as the model stores them.
        vh.tv_text.setText(mlist.get(position).getmType());
        vh.tv_money.setText(mlist.get(position).getmDengji());

        // A new listener replaces the old one each time a recycled holder is rebound, so it always
        // reports this bind's position.
        vh.linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (buttonInterface != null) {
                    //接口实例化后的回调方法
                    buttonInterface.onclick(v, position);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        // Reads the list passed to the constructor, so any change to that list shows only after a
        // notify call.
        return mlist.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_drink_nei, parent, false);
        return new VH(view);//创建一个viewholder
    }

    public static class VH extends RecyclerView.ViewHolder {
        public final TextView tv_text;
        public final TextView tv_money;
        public final LinearLayout linear_item;

        public VH(View v) {
            super(v);
            tv_text = (TextView) v.findViewById(R.id.tv_text);
            tv_money = (TextView) v.findViewById(R.id.tv_money);
            linear_item = (LinearLayout) v.findViewById(R.id.linear_item);
        }
    }


    //按钮点击事件需要的方法
    public interface ButtonInterface {
        void onclick(View view, int position);
    }

}
