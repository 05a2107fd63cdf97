/*
 * Shows one row per person, with a name, an avatar and a nested vertical list of that person's
 * cemeteries rendered by MyJtTombContAdapter. A person with no cemeteries keeps only the name and
 * avatar; the title, the nested list and both dividers are hidden. Tapping a cemetery card in the
 * nested adapter calls back here, and the outer position plus the inner index select the cemetery
 * whose sid, avatar and name are sent to SouvenirActivity. Only rows whose isMaster() is true show
 * a permission icon, and that icon opens MyPurviewActivity.
 */
package com.norsaren.apple.bloodline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.MyPurviewActivity;
import com.norsaren.apple.bloodline.activity.SouvenirActivity;
import com.norsaren.apple.bloodline.bean.BeanShyszList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class MyJtTomblistAdapter extends RecyclerView.Adapter<MyJtTomblistAdapter.VH> {

    private List<BeanShyszList.DataBean> mDatas;
    private Context mContext;
    private ButtonInterface buttonInterface;
    /**
     * Set by the constructor and forwarded unchanged to every nested MyJtTombContAdapter. It is
     * separate from the viewType parameter of onCreateViewHolder, which is ignored.
     */
    private int ViewType = 0;

    public interface ButtonInterface {
        void onclick(View view, int position);
    }

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    public MyJtTomblistAdapter(List<BeanShyszList.DataBean> mDatas, Context mContext,int ViewType) {
        this.mDatas = mDatas;
        this.mContext = mContext;
        this.ViewType = ViewType;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_jttomb_cont,null, false);
        VH holder = new VH(view);
        return holder;
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final VH vh, final int position) {
        // Zero cemeteries hides the nested list, its title and both separators; any other count
        // shows all four again. Both branches run because holders are reused.
        if (mDatas.get(position).getCemeteries().size() == 0) {
            vh.ll_vs_title.setVisibility(View.GONE);
            vh.rv_shy_sm_list.setVisibility(View.GONE);
            vh.view1.setVisibility(View.GONE);
            vh.view2.setVisibility(View.GONE);
        } else {
            vh.ll_vs_title.setVisibility(View.VISIBLE);
            vh.rv_shy_sm_list.setVisibility(View.VISIBLE);
            vh.view1.setVisibility(View.VISIBLE);
            vh.view2.setVisibility(View.VISIBLE);
        }

        vh.tv_shy_name.setText(mDatas.get(position).getName() == null ? "" : mDatas.get(position).getName());
        //加载头像
        Glide.with(mContext).load(mDatas.get(position).getAvatar())
                .apply(new RequestOptions().centerCrop().error(R.drawable.icon_the_default_my)).into(vh.iv_head_picture);
        //判断查看权限
        if(mDatas.get(position).isMaster()){
            vh.iv_purview.setVisibility(View.VISIBLE);
        }else {
            vh.iv_purview.setVisibility(View.GONE);
        }
        //墓碑展示
        vh.rv_shy_sm_list.setNestedScrollingEnabled(false);//禁止RecycleView的嵌套滑动
        vh.rv_shy_sm_list.setFocusable(true);//允许获得焦点
        // A fresh layout manager and nested adapter are created on every bind, so a reused holder
        // never keeps the previous person's cemeteries.
        vh.rv_shy_sm_list.setLayoutManager(new LinearLayoutManager(mContext));
        // The person's isManager flag and this adapter's ViewType decide how the nested cards are
        // rendered.
        MyJtTombContAdapter adapter = new MyJtTombContAdapter(mDatas.get(position).isManager(),
                mDatas.get(position).getCemeteries(), this.ViewType, mContext);
        vh.rv_shy_sm_list.setAdapter(adapter);
        adapter.buttonSetOnclick(new MyJtTombContAdapter.ButtonInterface() {  //墓碑卡片点击事件
            @Override
            public void onclick(View view, int position2) {
                Intent intent = new Intent(mContext, SouvenirActivity.class);
                // position2 indexes into the cemeteries of the outer row. For example, tapping the
                // second card of row 3 reads getCemeteries().get(1) of mDatas.get(3).
                intent.putExtra("cemeterySid",mDatas.get(position).getCemeteries().get(position2).getCemeterySid());
                intent.putExtra("imagherd",mDatas.get(position).getCemeteries().get(position2).getAvatar());
                intent.putExtra("tv_name",mDatas.get(position).getCemeteries().get(position2).getName());
                mContext.startActivity(intent);
            }
        });
        vh.iv_purview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { //查看权限设置
                Intent intent = new Intent(mContext, MyPurviewActivity.class);
                // Opens the permission screen for this person's number, with OrType 1 and MdType 0
                // fixed, and passes the isManager flag through.
                intent.putExtra("number", mDatas.get(position).getNumber());
                intent.putExtra("OrType", 1);
                intent.putExtra("MdType", 0);
                intent.putExtra("isManager", mDatas.get(position).isManager());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // mDatas must be non-null here, because the count is taken without a null check.
        return mDatas.size();
    }

    /**
     * Caches the row's views; view1 and view2 are the two separators toggled together with the
     * nested list.
     */
    public static class VH extends RecyclerView.ViewHolder {

        public final TextView tv_shy_name;
        public final RecyclerView rv_shy_sm_list;
        public final LinearLayout ll_vs_title;
        public final ImageView iv_head_picture;
        public final ImageView iv_purview;
        public final View view1;
        public final View view2;

        public VH(View itemView) {
            super(itemView);
            tv_shy_name = (TextView) itemView.findViewById(R.id.tv_shy_name);
            rv_shy_sm_list = itemView.findViewById(R.id.rv_shy_sm_list);
            ll_vs_title = itemView.findViewById(R.id.ll_vs_title);
            iv_head_picture = itemView.findViewById(R.id.iv_head_picture);
            iv_purview = itemView.findViewById(R.id.iv_purview);
            view1 = itemView.findViewById(R.id.view1);
            view2 = itemView.findViewById(R.id.view2);
        }
    }

    /**
     * Removes the person and rebinds every row, so the positions captured by the click listeners
     * match the list again.
     */
    public void removeList(int position) {
        mDatas.remove(position);
        notifyDataSetChanged();
    }
}
