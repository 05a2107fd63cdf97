/*
 * Binds family members from the caller's list into item_family_cy rows, each showing a circular
 * avatar loaded with Glide and a name. When the row at index Size is first bound, an extra entry
 * named "邀请" is appended to that same list, and the row whose index equals SunSize then shows the
 * add icon instead of an avatar. Taps go to ButtonInterface with type 0 for that row and 1 for
 * member rows, and long presses go to OnItemClickListener. removeList shifts both counters so they
 * keep pointing at the same rows.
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
import com.norsaren.apple.bloodline.bean.BeanFamilyCy;
import com.norsaren.apple.bloodline.shared.CircleImageView;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class FamilyCyAdapter extends RecyclerView.Adapter<FamilyCyAdapter.VH> {
    private static final String TAG = "FamilyAdapter";
    /**
     * The caller's list itself is held, so the appended entry and any rows taken out by removeList
     * change it for the caller too.
     */
    private List<BeanFamilyCy.DataBean> mDatas;
    private Context mContext;
    private OnItemClickListener onRecyclerViewItemClickListener;
    /**
     * Both values are set at construction and follow removals; Size becomes -1 once the entry is
     * added. With 3 members, Size is 2, the index of the last
     * member, and SunSize is 3, the index the added entry takes.
     */
    private int SunSize,Size;

    /**
     * Holds the item most recently bound; every bind overwrites it, so it only has meaning inside
     * onBindViewHolder.
     */
    private BeanFamilyCy.DataBean data;


    public FamilyCyAdapter(List<BeanFamilyCy.DataBean> DatasList, Context Context){
        //这里是传参
        this.mDatas=DatasList;//里面是一条一条的数据
        this.mContext=Context;
        SunSize = mDatas.size();
        Size = mDatas.size()-1;
    }

    //点击事件
    public void setOnRecyclerViewItemClickListener(OnItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    //自定义接口，在viewholder的点击事件里面回调接口的方法
    public interface ButtonInterface {
        void onclick(View view, int potion, int type);
    }

    private ButtonInterface buttonInterface;

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }


    public void removeList (int Position){
        mDatas.remove(Position);
        // Only removals at or before a counter move it. With SunSize 3 and Size -1, removing index
        // 1 gives SunSize 2 and leaves Size at -1, while removing index 3, the added entry itself,
        // leaves SunSize at 3.
        if (Position < SunSize) SunSize--;
        if (Position <= Size) Size--;
        // Rebinding every row from Position onward refreshes the positions captured by the click
        // listeners, which would otherwise still carry their old indexes.
        notifyItemRemoved(Position);
        //处理了删除会出现角标不对应的问题
        notifyItemRangeChanged(Position,getItemCount());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // The item is read before the append, so the row at Size still shows the real last member
        // rather than the new entry.
        data = mDatas.get(position);
        // With 3 members, binding position 2 appends the entry at index 3, and getItemCount then
        // reports 4; setting Size to -1 keeps later binds from appending again.
        if (position == Size){
            BeanFamilyCy.DataBean databean = new BeanFamilyCy.DataBean();
            databean.setName("邀请");
            mDatas.add(databean);
            Size = -1;
        }

        if (position == SunSize){
            holder.cimg_item.setBorderWidth(0);
            holder.cimg_item.setImageResource(R.drawable.ic_add);
        } else {
            Glide.with(mContext).load(data.getAvatar()).apply(new RequestOptions().centerCrop().error(R.drawable.icon_the_default_my)).into(holder.cimg_item);
        }
        holder.tv_user_name.setText(data.getName());

        holder.linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ButtonUtils.isFastDoubleClick reports a repeat for this view id, the tap is
                // dropped.
                if (ButtonUtils.isFastDoubleClick(R.id.linear_item))
                    return;
                if (buttonInterface != null) {
                    // The position captured at bind time is compared with SunSize as it stands at
                    // click time.
                    if (position == SunSize) {
                        buttonInterface.onclick(v, position, 0);
                    } else {
                        buttonInterface.onclick(v, position, 1);
                    }
                }
            }
        });

        if (onRecyclerViewItemClickListener != null){
            holder.linear_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returning true consumes the long press, so the tap listener does not also
                    // fire for it.
                    onRecyclerViewItemClickListener.onLongClick(position);
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();//返回数据总数
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family_cy,parent,false);
        return new VH(view);
    }

    //长按监听接口
    public interface OnItemClickListener {
        void onLongClick(int position);
    }

    public static class VH extends RecyclerView.ViewHolder{
        private TextView tv_user_name;

        private LinearLayout linear_item;

        private CircleImageView cimg_item;

        public VH(View itemView) {
            super(itemView);
            tv_user_name=(TextView)itemView.findViewById(R.id.tv_user_name);
            linear_item=(LinearLayout)itemView.findViewById(R.id.linear_item);
            cimg_item=(CircleImageView)itemView.findViewById(R.id.cimg_item);
        }
    }


}
