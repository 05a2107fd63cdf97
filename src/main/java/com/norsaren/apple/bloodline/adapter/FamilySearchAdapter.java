/*
 * Shows family-group search results in a RecyclerView, one row per group in the list passed in.
 * Each bind fills the avatar, names, location and a member count out of 200. It sets the join
 * button's look from the group's isJoin and isApply flags. Tapping the row goes to the registered
 * ButtonInterface. Tapping the join button either shows a "circle full" toast or opens
 * FamilyXqActivity with the group in a bundle.
 */
package com.norsaren.apple.bloodline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.FamilyXqActivity;
import com.norsaren.apple.bloodline.bean.BeanFamilySearch;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class FamilySearchAdapter extends RecyclerView.Adapter<FamilySearchAdapter.VH> {
    /**
     * Shared with the caller; removeList removes from this same list object.
     */
    private List<BeanFamilySearch.DataBean.FamilyGroupsBean> mDatas;
    private Context mContext;
    private ButtonInterface buttonInterface;

    public FamilySearchAdapter(List<BeanFamilySearch.DataBean.FamilyGroupsBean> datas, Context context) {
        this.mDatas = datas;

        this.mContext = context;
    }

    public interface ButtonInterface {//onclick方法名自定义
        void onclick(View view, int position);
    }

    public void buttonSetOnclick(ButtonInterface buttonInterface) {//点击方法名自定义,方便区分不同控件点击时间
        this.buttonInterface = buttonInterface;
    }

    //移除
    public void removeList(int position) {
        mDatas.remove(position);

        // The range change rebinds the rows after the removed one, so their click handlers, which
        // capture position at bind time, get the new indices. For example, removing index 1 of
        // four rows rebinds the rows from index 1 onward.
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(VH vh, int position) {
        BeanFamilySearch.DataBean.FamilyGroupsBean contactBean = mDatas.get(position);
        // Glide loads the avatar center-cropped and shows icon_the_default_my if loading fails.
        Glide.with(mContext)
                .load(contactBean.getAvatar())
                .apply(new RequestOptions()
                        .centerCrop()
                        .error(R.drawable.icon_the_default_my))
                .into(vh.iv_head_picture);
        vh.tv_recent_name.setText(contactBean.getName());
        // Both branches set the text, enabled state, text colour and card colour, so a recycled
        // row never keeps the previous group's button look. A joined group gets a disabled 已加入
        // button; otherwise the button stays enabled whether it reads 已申请 or 加入.
        if (contactBean.isIsJoin()){
            vh.tv_send.setText("已加入");
            vh.tv_send.setEnabled(false);
            vh.tv_send.setTextColor(mContext.getResources().getColor(R.color.white));
            vh.cv_jr.setCardBackgroundColor(mContext.getResources().getColor(R.color.logb5b9bf));
        }else {
            if (contactBean.isIsApply()){
                vh.tv_send.setText("已申请");
            }else {
                vh.tv_send.setText("加入");
            }
            vh.tv_send.setEnabled(true);
            vh.tv_send.setTextColor(mContext.getResources().getColor(R.color.main_def_text_color33));
            vh.cv_jr.setCardBackgroundColor(mContext.getResources().getColor(R.color.colorAccent));
        }


        // The member count is shown against a fixed limit of 200, the same limit the join tap
        // checks.
        vh.tv_cy_number.setText(contactBean.getMemberQuantity()+"/200");
        vh.tv_name.setText(contactBean.getCreateUser().getName());
        vh.tv_Sfen.setText(contactBean.getCreateUser().getProvince());
        vh.tv_Qxian.setText(contactBean.getCreateUser().getCountry());

        vh.relat_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //多次点击判断
                if (!ButtonUtils.isFastDoubleClick(R.id.relat_item)) {
                    if (buttonInterface != null) {
                        buttonInterface.onclick(view, position);//这里利用回调来响应按钮点击事件
                    }
                }
            }
        });

        vh.tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count arrives as a string and is parsed here. At 200 or more the toast shows
                // and no screen opens, while 199 opens the detail screen.
                if (Integer.parseInt(contactBean.getMemberQuantity())>=200){
                    ToastUtils.showToast(mContext,"家庭圈已满");
                }else {
                    // The detail screen receives Where_up set to "1", this row's position and the
                    // whole group bean, all wrapped in one bundle under the data extra.
                    Intent intent = new Intent(mContext, FamilyXqActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Where_up","1");
                    bundle.putInt("position", position);
                    bundle.putSerializable("DataBean", contactBean);
                    intent.putExtra("data", bundle);
                    mContext.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family_search, parent, false);
        return new VH(view);
    }

    /**
     * Caches the views of one search row; the fields are final and looked up once per holder.
     */
    public static class VH extends RecyclerView.ViewHolder {
        public final TextView tv_recent_name;
        public final ImageView iv_head_picture;
        public final TextView tv_Sfen;
        public final TextView tv_Qxian;
        public final TextView tv_send;
        public final RelativeLayout relat_item;
        public final CardView cv_jr;
        public final TextView tv_name;
        public final TextView tv_cy_number;

        public VH(View itemView) {
            super(itemView);
            this.tv_recent_name = itemView.findViewById(R.id.tv_recent_name);
            this.iv_head_picture = itemView.findViewById(R.id.iv_head_picture);
            this.tv_Sfen = itemView.findViewById(R.id.tv_Sfen);
            this.tv_Qxian = itemView.findViewById(R.id.tv_Qxian);
            this.tv_send = itemView.findViewById(R.id.tv_send);
            this.relat_item = itemView.findViewById(R.id.relat_item);
            this.cv_jr = itemView.findViewById(R.id.cv_jr);
            this.tv_name = itemView.findViewById(R.id.tv_name);
            this.tv_cy_number = itemView.findViewById(R.id.tv_cy_number);
        }
    }
}
