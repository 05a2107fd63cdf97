/*
 * Lists upload groups, one row per uploader, each with a title built from the uploader's name and
 * image count, an avatar loaded by Glide, and a three-column grid of that uploader's images backed
 * by an ImagercyAdapters. In delete mode the adapter keeps two records of the selection: each
 * image's isCheck flag, and the static string AppValue.XiangCeId, which is a comma-separated list
 * of image sids. selectList only sets the flags, so its effect appears on the next bind. selectall
 * also calls notifyDataSetChanged, so every row is bound again. The field bookAdapter holds
 * whichever grid adapter was created last and is shared by all rows.
 */
package com.norsaren.apple.bloodline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanAlbumCont;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.shared.CircleImageView;
import com.norsaren.apple.bloodline.shared.GradViewForScrollView;
import com.norsaren.apple.bloodline.shared.XianSimag.SystemConfig;
import com.norsaren.apple.bloodline.shared.XianSimag.util.NormalUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ShyAlbXqlistAdapter extends RecyclerView.Adapter<ShyAlbXqlistAdapter.VH> {
    private List<BeanAlbumCont.DataBean.DateGroupBean.UserGroupBean> mDatas;
    /**
     * Passed unchanged to every ImagercyAdapters this class creates.
     */
    private String ImgDisposeRule;//图片处理规则
    /**
     * Cell size in pixels for the image grid. It is recomputed whenever a grid adapter is built,
     * and reused when a click rebuilds one.
     */
    private int imageSize =   0;
    private Context mContext;
    private  boolean  DeleteOk = false;
    private  boolean  DeleteAllOk = false;
    private  int mItemPos = 0;
    private  boolean  AllorDelete = false;
    public ShyAlbXqlistAdapter(List<BeanAlbumCont.DataBean.DateGroupBean.UserGroupBean> mDatas, Context mContext, String ImgDisposeRule) {
        this.mDatas = mDatas;
        this.mContext = mContext;
        this.ImgDisposeRule = ImgDisposeRule;
    }
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_shy_album_time1, parent, false);
        return new VH(view);
    }
    /**
     * Turns delete mode on or off without a refresh, so rows already on screen keep their
     * listeners until they are bound again.
     */
    public void selectList(boolean  bool , int ItemPos)
    {
        DeleteOk = bool;
        mItemPos = ItemPos;
    }
    /**
     * Sets the select-all flag and rebinds every row, which checks all images (or unchecks them)
     * through the loops in onBindViewHolder.
     */
    public void selectall(boolean  bool  , int ItemPos)
    {
        DeleteAllOk = bool;
        mItemPos = ItemPos;
        notifyDataSetChanged();
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final VH holder, final int position) {

        holder.tv_title.setText(mDatas.get(position).getUser().getName() + "上传了" + mDatas.get(position).getQuantity() + "张图片");
        Glide.with(mContext)
                .load(mDatas.get(position).getUser().getAvatar())
                .apply(new RequestOptions().centerCrop().error(R.color.e8e8e8))
                .into(holder.iv_herd);

        if (mDatas.get(position).getImages() != null && mDatas.get(position).getImages().size() != 0) {
            holder.gvPic.setVisibility(View.VISIBLE);
            // A new grid adapter is built only when the image list differs from the grid's tag.
            if (!mDatas.get(position).getImages().equals(holder.gvPic.getTag())) {
                holder.gvPic.setNumColumns(3);
                ViewGroup.LayoutParams pp1 = holder.gvPic.getLayoutParams();
                pp1.width = ViewGroup.LayoutParams.MATCH_PARENT;
                pp1.height = ViewGroup.LayoutParams.MATCH_PARENT;
                int spacing = 0;
                // Screen width minus two dip conversions, split into three columns. If the width
                // is 1080 and the conversions give 0 and 30, the size is (1080 - 0 - 30) / 3 =
                // 350.
                imageSize = (SystemConfig.getWidth() - NormalUtil.dip2px(mContext, spacing)
                        - NormalUtil.dip2px(mContext, 10)) / 3;
                 bookAdapter=new ImagercyAdapters(mDatas.get(position).getImages(), ImgDisposeRule, mContext, imageSize,false,false);
                holder.gvPic.setAdapter(bookAdapter);
            }
        } else {
            holder.gvPic.setVisibility(View.GONE);
        }
        // Both loops below run on every bind while delete mode is on, so whatever selectall last
        // set is applied again to each row that scrolls into view.
        if (DeleteOk && mDatas.get(position).getImages() != null) {
            if (DeleteAllOk) {
                for (int j = 0; j < mDatas.get(position).getImages().size(); j++) {
                    // Only images that are not yet checked get appended, so a sid never appears
                    // twice. A comma is added only when the list already has text: starting from
                    // "" with sids a and b, the list becomes "a" and then "a,b".
                    if (!mDatas.get(position).getImages().get(j).isCheck) {
                    if (AppValue.XiangCeId == null || AppValue.XiangCeId.equals("")) {

                    } else {
                        AppValue.XiangCeId = AppValue.XiangCeId + ",";
                    }
                    AppValue.XiangCeId = AppValue.XiangCeId + mDatas.get(position).getImages().get(j).getSid();
                    }
                    mDatas.get(position).getImages().get(j).isCheck = true;
                    bookAdapter.selectallQx(true,false,DeleteOk);
                }
            } else {
                for (int j = 0; j < mDatas.get(position).getImages().size(); j++) {

                    // XiangCeId is split directly here, so it must be non-null. Each pass rebuilds
                    // the list without one image's sid: removing b from "a,b,c" leaves "a,c".
                    String ss[] = AppValue.XiangCeId.split(",");
                    AppValue.XiangCeId = "";
                    for (int k = 0; k < ss.length; k++) {
                        if (!ss[k].equals(mDatas.get(position).getImages().get(j).getSid())) {
                            if (AppValue.XiangCeId == null || AppValue.XiangCeId.equals("")) {

                            } else {
                                AppValue.XiangCeId = AppValue.XiangCeId + ",";
                            }
                            AppValue.XiangCeId = AppValue.XiangCeId + ss[k];
                        }
                    }
                    mDatas.get(position).getImages().get(j).isCheck = false;
                    // Called once per image rather than once per row, with the same arguments each
                    // time.
                    bookAdapter.selectallQx(false,false,DeleteOk);
                }
            }
            holder.gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                    // Reads the field at click time, so a listener attached earlier does nothing
                    // once delete mode is off. position is the row index captured at bind time,
                    // and position2 is the index of the image in the grid.
                    if (DeleteOk) {
                        if(mDatas.get(position).getImages().get(position2).isCheck()) {
                            String ss[] = AppValue.XiangCeId.split(",");
                            AppValue.XiangCeId = "";
                            for (int k = 0; k < ss.length; k++) {
                                if (!ss[k].equals(mDatas.get(position).getImages().get(position2).getSid())) {
                                    if (AppValue.XiangCeId == null || AppValue.XiangCeId.equals("")) {

                                    } else {
                                        AppValue.XiangCeId = AppValue.XiangCeId + ",";
                                    }
                                    AppValue.XiangCeId = AppValue.XiangCeId + ss[k];
                                }
                            }
                           mDatas.get(position).getImages().get(position2).setCheck(false);
                        }else {
                            if (AppValue.XiangCeId == null || AppValue.XiangCeId.equals("")) {

                            } else {
                                AppValue.XiangCeId = AppValue.XiangCeId + ",";
                            }
                            AppValue.XiangCeId = AppValue.XiangCeId + mDatas.get(position).getImages().get(position2).getSid();
                            mDatas.get(position).getImages().get(position2).setCheck(true);
                        }
                        // After each toggle the grid gets a new adapter built with both flags
                        // true, and that adapter replaces the shared bookAdapter.
                        bookAdapter= new ImagercyAdapters(mDatas.get(position).getImages(), ImgDisposeRule, mContext, imageSize,true,true);
                        holder.gvPic.setAdapter(bookAdapter);
                    }
                }
            });
        }
    }
    /**
     * Shared across rows. The select-all loops call the adapter that was created most recently.
     */
    ImagercyAdapters bookAdapter;
    public static class VH extends RecyclerView.ViewHolder {
        public final TextView tv_title;
        public final CircleImageView iv_herd;
        private GradViewForScrollView gvPic;
        public VH(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);

            iv_herd = (CircleImageView) itemView.findViewById(R.id.iv_herd);
            gvPic = (GradViewForScrollView) itemView.findViewById(R.id.nine_grid_view);
        }
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
