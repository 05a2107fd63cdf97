/*
 * Shows album images in an AdapterView grid. getView inflates a row or reuses one through its
 * ViewHolder tag, sizes the image to itemSize, and loads a thumbnail with ImageLoader, retrying
 * every 3000 ms while the view still holds that URL. AllorDelete and DeleteAllQx decide the check
 * icon and may rewrite each item's isCheck. DeleteOk decides whether the row ignores taps or opens
 * ShowPictureActivity with the full URL list. selectallQx changes all three flags and redraws.
 */
package com.norsaren.apple.bloodline.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
public class ImagercyAdapters extends BaseAdapter {

	private List<BeanAlbumCont.DataBean.DateGroupBean.UserGroupBean.ImagesBean> mDatas;
	private int itemSize;
	private Context mContext;
	private String ImgDisposeRule;
	private boolean DeleteOk = false;
	private boolean DeleteAllQx = true;
	private boolean AllorDelete = false;


	public ImagercyAdapters(List<BeanAlbumCont.DataBean.DateGroupBean.UserGroupBean.ImagesBean> data, String imgDisposeRule, Context context, int itemSize, boolean AllorDelete, boolean delete) {
		this.mDatas = data;
		this.mContext = context;
		this.itemSize = itemSize;
		this.ImgDisposeRule = imgDisposeRule;
		this.AllorDelete = AllorDelete;
		this.DeleteOk = delete;
	}

	@Override
	public int getCount() {
		// The list is set only by the constructor, so the row count changes only if the caller
		// edits that same list.
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	/**
	 * The first argument sets DeleteAllQx, the second AllorDelete and the third DeleteOk.
	 * notifyDataSetChanged then makes the AdapterView call getView again, so visible rows pick up
	 * the new flags.
	 */
	public void selectallQx(boolean DelOk, boolean Alldelete, boolean boo) {
		this.DeleteAllQx = DelOk;
		this.AllorDelete = Alldelete;
		this.DeleteOk = boo;
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an id names a slot rather than a particular image.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder finalViewHolder;
		// A fresh row is inflated and its child views are cached in a ViewHolder stored as the
		// row's tag; a recycled row reads that tag back instead of calling findViewById.
		if (convertView == null) {
			finalViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.imageview, null);
			finalViewHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
			finalViewHolder.tv_check = convertView.findViewById(R.id.tv_check);
			finalViewHolder.rll_all = convertView.findViewById(R.id.rll_all);
			convertView.setTag(finalViewHolder);
		} else {
			finalViewHolder = (ViewHolder) convertView.getTag();
		}

		// If the item's toString is an empty string, the image is hidden and the check icon and
		// click handling are left as they were.
		if (!getItem(position).toString().equals("")) {
			final String url = mDatas.get(position).getUrl() + ImgDisposeRule;
			final int width = itemSize;
			final int hight = itemSize;
			finalViewHolder.imageView.getLayoutParams().width = width;
			finalViewHolder.imageView.getLayoutParams().height = hight;
			final String finalImageUrl = StringUtil.getThumb(url, hight, width);
			// The plain tag of the image view holds the URL. It does not clash with the
			// ViewHolder, which is the tag of the row view.
			finalViewHolder.imageView.setTag(finalImageUrl);
			final ViewHolder finalViewHolder1 = finalViewHolder;
			if (!NormalUtil.isNull(finalImageUrl)) {
				ImageLoader.getInstance().displayImage(finalImageUrl, finalViewHolder.imageView, null, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						// This first retry does not compare URLs itself; inView does that on
						// entry, so a row rebound to another URL meanwhile ends the retry there.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								inView(finalImageUrl, finalViewHolder1.imageView);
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
				finalViewHolder.imageView.setImageResource(R.color.img_default_gray);
			}

			if (AllorDelete) {
				if (mDatas.get(position).isCheck()) {
					finalViewHolder.tv_check.setBackgroundResource(R.drawable.icon_photo_album_yes);
				} else {
					finalViewHolder.tv_check.setBackgroundResource(R.drawable.icon_photo_album_no);
				}
			} else {
				// With AllorDelete false, every shown item's isCheck is overwritten with
				// DeleteAllQx so the model matches the icon.
				if (DeleteAllQx) {
					mDatas.get(position).isCheck = true;
					finalViewHolder.tv_check.setBackgroundResource(R.drawable.icon_photo_album_yes);
				} else {
					mDatas.get(position).isCheck = false;
					finalViewHolder.tv_check.setBackgroundResource(R.drawable.icon_photo_album_no);
				}
			}
			if (DeleteOk) {
				finalViewHolder.tv_check.setVisibility(View.VISIBLE);
				// setOnClickListener makes the view clickable even for a null listener, so
				// setClickable(false) must follow it for the row to stop consuming taps in delete
				// mode.
				finalViewHolder.rll_all.setOnClickListener(null);
				finalViewHolder.rll_all.setClickable(false);

			} else {
				finalViewHolder.tv_check.setVisibility(View.INVISIBLE);
				finalViewHolder.rll_all.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						try {
							finalViewHolder1.imageView.setVisibility(View.VISIBLE);
							// Sends every item's raw URL, without ImgDisposeRule or sizing, plus
							// the tapped position. With four items and a tap on index 2, the
							// viewer gets a four-element JSON array and position 2.
							List<String> tempOut = new ArrayList<>();
							for (int i = 0; i < mDatas.size(); i++) {
								tempOut.add(mDatas.get(i).getUrl());
							}
							Intent intent = new Intent(mContext, ShowPictureActivity.class);
							Bundle bundle = new Bundle();

							int[] location = new int[2];
							v.getLocationInWindow(location);
							int x = location[0];//获取到的是绝对位置
							int y = location[1];
							bundle.putInt("x", x);
							bundle.putInt("y", y);


							bundle.putInt("width", width);
							bundle.putInt("hight", hight);
							bundle.putString("imgdatas", new Gson().toJson(tempOut));
							bundle.putInt("position", position);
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
		} else {
			finalViewHolder.imageView.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Each failure posts another attempt 3000 ms later on the calling thread's Looper; attempts
	 * stop on completion, cancellation, or once the view is bound to another URL.
	 */
	private void inView(final String imageUrl, final ImageView imageView) {
		if (!imageUrl.equals(imageView.getTag())) {
			return;
		}
		ImageLoader.getInstance().displayImage(imageUrl, imageView, null, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						inView(imageUrl, imageView);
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

	/**
	 * Static, so each holder keeps only the three child views of its row and no reference to the
	 * adapter.
	 */
	static final class ViewHolder {
		public ImageView imageView;
		public ImageView tv_check;
		public RelativeLayout rll_all;
	}
}
