/*
 * Shows album images in a RecyclerView grid, each cell a square of itemSize pixels whose thumbnail
 * is loaded through ImageLoader and retried every 3000 ms after a failure. Two flags drive each
 * bind. AllorDelete chooses whether the check icon mirrors each item's own isCheck or forces every
 * bound item to the DeleteAllQx value. DeleteOk chooses whether a tap goes to the registered
 * ButtonInterface or opens ShowPictureActivity over the whole list. selectList and selectallQx
 * change these flags and rebind every cell, which is how the host switches between browsing and
 * selecting.
 */
package com.norsaren.apple.bloodline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanAlbumCont;
import com.norsaren.apple.bloodline.shared.XianSimag.showPicture.ShowPictureActivity;
import com.norsaren.apple.bloodline.shared.XianSimag.util.NormalUtil;
import com.norsaren.apple.bloodline.shared.XianSimag.util.StringUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Imagercy Adapter
 */
public class ImagercyAdapter extends RecyclerView.Adapter<ImagercyAdapter.VH> {
    /**
     * Items shown; may be null, in which case getItemCount reports no rows. Replaced wholesale by
     * selectList.
     */
    private List<BeanAlbumCont.DataBean.DateGroupBean.UserGroupBean.ImagesBean> mDatas;
    /**
     * Edge length in pixels of each square cell, used both for the image view size and for the
     * thumbnail request.
     */
    private int itemSize;
    private Context mContext;
    /**
     * Suffix appended to every item URL before the thumbnail URL is derived from it.
     */
    private String ImgDisposeRule;
    /**
     * When true, the check icon is visible and taps go to buttonInterface instead of the picture
     * viewer.
     */
    private boolean DeleteOk = false;
    /**
     * Value forced onto each bound item's isCheck while AllorDelete is false. The constructor
     * never sets it, so it stays true until selectallQx changes it.
     */
    private boolean DeleteAllQx = true;
    /**
     * When true, each cell shows the item's own isCheck; when false, binding overwrites isCheck
     * with DeleteAllQx.
     */
    private boolean AllorDelete = false;

    public ImagercyAdapter(List<BeanAlbumCont.DataBean.DateGroupBean.UserGroupBean.ImagesBean> datas, String imgDisposeRule, Context context, int itemSize, boolean AllorDelete , boolean delete) {
        this.mDatas = datas;
        this.mContext = context;
        this.itemSize = itemSize;
        this.ImgDisposeRule = imgDisposeRule;
        this.AllorDelete = AllorDelete;
        this.DeleteOk = delete;
    }

    /**
     * Receiver of taps while DeleteOk is true; while it is null those taps are ignored.
     */
    private ButtonInterface buttonInterface;

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }


    @Override
    public int getItemCount() {
        if (mDatas == null) {
            return 0;
        } else {
            return mDatas.size();
        }
    }

    /**
     * Replaces the list reference and both mode flags, then rebinds every cell, so later changes
     * made to tempList appear on the next bind.
     */
    public void selectList(boolean DelOk, boolean Alldelete, List<BeanAlbumCont.DataBean.DateGroupBean.UserGroupBean.ImagesBean> tempList) {
        this.DeleteOk = DelOk;
        this.AllorDelete = Alldelete;
        this.mDatas = tempList;
        notifyDataSetChanged();
    }

    /**
     * The first argument sets DeleteAllQx, the second AllorDelete and the third DeleteOk. For
     * example selectallQx(true, false, true) shows the check icons and marks items checked as
     * their cells bind. Items never bound keep their old isCheck.
     */
    public void selectallQx(boolean DelOk, boolean Alldelete, boolean boo) {
        this.DeleteAllQx = DelOk;
        this.AllorDelete = Alldelete;
        this.DeleteOk = boo;
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final VH finalViewHolder, final int position) {
        // The rule suffix is added before getThumb, which gets the same value for height and width
        // because cells are square.
        final String url = mDatas.get(position).getUrl() + ImgDisposeRule;
        /**
         * 修改LayoutParams
         */
        final int width = itemSize;
        final int hight = itemSize;
        finalViewHolder.imageView.getLayoutParams().width = width;
        finalViewHolder.imageView.getLayoutParams().height = hight;
        final String finalImageUrl = StringUtil.getThumb(url, hight, width);
        // The URL is stored under the R.id.image tag key so a delayed retry can tell whether this
        // view has since been rebound to another item.
        finalViewHolder.imageView.setTag(R.id.image, finalImageUrl);

        if (!NormalUtil.isNull(finalImageUrl)) {
            ImageLoader.getInstance().displayImage(finalImageUrl, finalViewHolder.imageView, null, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // Retries after 3000 ms only if the view still carries this URL, so a recycled
                    // view now showing another item drops the stale retry.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (finalImageUrl.equals(finalViewHolder.imageView.getTag(R.id.image))) {
                                inView(finalImageUrl, finalViewHolder.imageView);
                            }
                        }
                    }, 3000);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        } else {
            // When isNull rejects the URL, the cell shows the gray placeholder color instead of
            // loading anything.
            finalViewHolder.imageView.setImageResource(R.color.img_default_gray);
        }

        Log.e("=========", "当前取的 " + mDatas.get(position).getSid() + "  " + mDatas.get(position).isCheck());

        if (AllorDelete){
            if (mDatas.get(position).isCheck()){
                finalViewHolder.tv_check.setBackgroundResource(R.drawable.icon_photo_album_yes);
            }else {
                finalViewHolder.tv_check.setBackgroundResource(R.drawable.icon_photo_album_no);
            }
        }else {
            // Writing isCheck keeps the model in line with the icon, so a later switch to
            // AllorDelete true keeps this select-all or select-none state for every item that was
            // bound.
            if (DeleteAllQx){
                mDatas.get(position).isCheck = true;
                finalViewHolder.tv_check.setBackgroundResource(R.drawable.icon_photo_album_yes);
            }else {
                mDatas.get(position).isCheck = false;
                finalViewHolder.tv_check.setBackgroundResource(R.drawable.icon_photo_album_no);
            }
        }


        if (DeleteOk) {
            finalViewHolder.tv_check.setVisibility(View.VISIBLE);
            // position is the one captured at this bind, so the callback receives the index the
            // cell had when it was last bound.
            finalViewHolder.rll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (buttonInterface != null) {
                        buttonInterface.onclick(v, position);
                    }
                }
            });

        }else {
            finalViewHolder.tv_check.setVisibility(View.INVISIBLE);
            finalViewHolder.rll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Any exception while building or starting the intent is caught and dropped,
                    // and the tap then leaves the screen unchanged.
                    try {
                        finalViewHolder.imageView.setVisibility(View.VISIBLE);
                        /**
                         * 点击后进去查询当前element 里 有多少image
                         */
                        List<String> tempOut = new ArrayList<>();
                        // Collects the raw URLs, without ImgDisposeRule or thumbnail sizing, so
                        // the viewer receives every image of the list. With three items and a tap
                        // on index 1, imgdatas is a JSON array of the three URLs and position is
                        // 1.
                        for (int i = 0; i < mDatas.size(); i++) {
                            tempOut.add(mDatas.get(i).getUrl());
                        }
                        Intent intent = new Intent(mContext, ShowPictureActivity.class);
                        Bundle bundle = new Bundle();

                        /**
                         * 获取当前 在哪里点击的。
                         */
                        int[] location = new int[2];
                        // Window coordinates of the tapped cell, stored as x and y alongside the
                        // cell's width and height.
                        v.getLocationInWindow(location);
                        int x = location[0];//获取到的是绝对位置
                        int y = location[1];
                        bundle.putInt("x", x);
                        bundle.putInt("y", y);


                        bundle.putInt("width", width);
                        bundle.putInt("hight", hight);
                        bundle.putString("imgdatas", new Gson().toJson(tempOut));
                        bundle.putInt("position", position);
                        /**
                         * 当前行有多少
                         */
                        bundle.putInt("column_num", 3);
                        bundle.putInt("horizontal_space", NormalUtil.dip2px(mContext, 3));
                        bundle.putInt("vertical_space", NormalUtil.dip2px(mContext, 3));
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                    }

                }
            });
        }
    }

    /**
     * Reloads imageUrl into imageView. Each failure posts another attempt 3000 ms later on the
     * calling thread's Looper, so attempts stop when a load completes or is cancelled, or when the
     * view has been bound to a different thumbnail.
     */
    private void inView(final String imageUrl, final ImageView imageView) {
        ImageLoader.getInstance().displayImage(imageUrl, imageView, null, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (imageUrl.equals(imageView.getTag(R.id.image))) {
                            inView(imageUrl, imageView);
                        }
                    }
                }, 3000);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout params come from no RecyclerView here;
        // onBindViewHolder sets the image size itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.imageview, null, false);
        return new VH(view);
    }

    public class VH extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView tv_check;
        public RelativeLayout rll_all;


        public VH(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            tv_check = itemView.findViewById(R.id.tv_check);
            rll_all = itemView.findViewById(R.id.rll_all);


        }
    }

    /**
     * Tap callback used while DeleteOk is true, receiving the tapped row view and its bound
     * position.
     */
    public interface ButtonInterface {
        public void onclick(View view, int position);
    }
}
