/*
 * Shows a list of posts as cards and hands card taps to the host through ButtonInterface.
 * onBindViewHolder picks one of two blocks per row: the full card when joyousState is 1, otherwise
 * a placeholder with only the author's name and text. Full cards use a theme style when the
 * template is "THEME", adding a title and the want and gift counts, and a plain two-line style
 * otherwise.
 */
package com.norsaren.apple.bloodline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanHappyInfo;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class HappyInfoAdapter extends RecyclerView.Adapter<HappyInfoAdapter.VH> {
    /**
     * Held by reference, not copied, so removeList also changes the caller's list.
     */
    private List<BeanHappyInfo.DataBean.RecordBean> mDatas;
    private Context mContext;
    private HappyInfoAdapter.ButtonInterface buttonInterface;

    // 返回数据，数据来源，上下文
    public HappyInfoAdapter(List<BeanHappyInfo.DataBean.RecordBean> mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
    }

    //对RecyclerView的监听
    public void buttonSetOnclick(HappyInfoAdapter.ButtonInterface buttonInterface) {
        // Only one listener is held; null turns off card clicks because the click handler checks
        // for null.
        this.buttonInterface = buttonInterface;
    }

    //对RecycleView的监听方法
    public interface ButtonInterface {
        void onclick(View view, int position);
    }


    //删除集合数据中的指定数据
    public void removeList(int position) {
        // position must be within 0..size-1 or List.remove throws; all rows are redrawn.
        mDatas.remove(position);
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(VH vh, @SuppressLint("RecyclerView") int position) {
        // Any joyousState other than 1 shows the placeholder; each branch sets both blocks'
        // visibility because rows are reused.
        if (mDatas.get(position).getJoyousState() == 1) {
            vh.linear_item.setVisibility(View.VISIBLE);
            vh.ll_delete.setVisibility(View.GONE);
            //基本
            if (!mDatas.get(position).getJoyousImgContent().equals("")) {
                vh.card_herd.setVisibility(View.VISIBLE);
                // If the image fails to load, the F8F8F8 color resource fills the view instead.
                Glide.with(mContext).load(mDatas.get(position).getJoyousImgContent()).apply(new RequestOptions().centerCrop().error(R.color.F8F8F8)).into(vh.user_head);
            } else {
                vh.card_herd.setVisibility(View.GONE);
            }
            vh.tv_happy_name.setText(mDatas.get(position).getJoyousReleaseUserName());
            vh.tv_comment.setText(mDatas.get(position).getJoyousCommentQuantity());
            vh.tv_praise.setText(mDatas.get(position).getJoyousPraiseQuantity());
            //约去收下
            if (mDatas.get(position).getJoyousContentTemplate().equals("THEME")) {
                vh.tv_happy_title.setVisibility(View.VISIBLE);
                vh.ll_happy_togo.setVisibility(View.VISIBLE);
                vh.ll_happy_gift.setVisibility(View.VISIBLE);
                vh.tv_happy_title.setText(mDatas.get(position).getJoyousTitle());
                vh.tv_happy_content.setMaxLines(1);
                vh.tv_happy_content.setText(mDatas.get(position).getJoyousTxtContent());
                vh.tv_togo.setText(mDatas.get(position).getJoyousWantQuantity());
                vh.tv_gift.setText(mDatas.get(position).getJoyousGiftQuantity());
            } else {
                vh.tv_happy_title.setVisibility(View.GONE);
                vh.ll_happy_togo.setVisibility(View.INVISIBLE);
                vh.ll_happy_gift.setVisibility(View.INVISIBLE);
                vh.tv_happy_content.setMaxLines(2);
                vh.tv_happy_content.setText(mDatas.get(position).getJoyousTxtContent());
            }
            // Set only for full cards; a placeholder row keeps whatever listener an earlier bind
            // left, but its linear_item is GONE so it cannot be tapped. A fast repeat click is
            // dropped and the host gets the bind-time position.
            vh.linear_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ButtonUtils.isFastDoubleClick(R.id.linear_item)) {
                        if (buttonInterface != null) {
                            buttonInterface.onclick(view, position);
                        }
                    }
                }
            });
        } else {
            vh.linear_item.setVisibility(View.GONE);
            vh.ll_delete.setVisibility(View.VISIBLE);
            vh.tv_delete_name.setText(mDatas.get(position).getJoyousReleaseUserName());
            vh.tv_delete_title.setText(mDatas.get(position).getJoyousTxtContent());

        }
    }

    /**
     * Looks up every child view once per inflated row; the fields are final and public, so they
     * are fixed for the row's life.
     */
    public static class VH extends RecyclerView.ViewHolder {
        public final ImageView user_head;
        public final CardView card_herd;
        public final LinearLayout linear_item;
        public final LinearLayout ll_delete;
        public final TextView tv_happy_name;
        public final TextView tv_happy_title;
        public final TextView tv_delete_title;
        public final TextView tv_happy_content;
        public final TextView tv_delete_name;
        public final TextView tv_comment;
        public final TextView tv_praise;
        public final TextView tv_togo;
        public final TextView tv_gift;
        public final LinearLayout ll_happy_togo;
        public final LinearLayout ll_happy_gift;

        public VH(View view) {
            super(view);
            user_head = (ImageView) view.findViewById(R.id.user_head);
            card_herd = (CardView) view.findViewById(R.id.card_herd);
            linear_item = (LinearLayout) view.findViewById(R.id.linear_item);
            ll_delete = (LinearLayout) view.findViewById(R.id.ll_delete);
            tv_happy_name = (TextView) view.findViewById(R.id.tv_happy_name);
            tv_happy_title = (TextView) view.findViewById(R.id.tv_happy_title);
            tv_delete_title = (TextView) view.findViewById(R.id.tv_delete_title);
            tv_happy_content = (TextView) view.findViewById(R.id.tv_happy_content);
            tv_delete_name = (TextView) view.findViewById(R.id.tv_delete_name);
            tv_comment = (TextView) view.findViewById(R.id.tv_comment);
            tv_praise = (TextView) view.findViewById(R.id.tv_praise);
            tv_togo = (TextView) view.findViewById(R.id.tv_togo);
            tv_gift = (TextView) view.findViewById(R.id.tv_gift);
            ll_happy_togo = (LinearLayout) view.findViewById(R.id.ll_happy_togo);
            ll_happy_gift = (LinearLayout) view.findViewById(R.id.ll_happy_gift);
        }
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public HappyInfoAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed so
        // its layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_happy_info, parent, false);
        HappyInfoAdapter.VH holder = new HappyInfoAdapter.VH(view);
        return holder;
    }

}
