/*
 * Lays out the pictures of one post as grid cells, sizing every cell from how many pictures the
 * post has rather than from its position. Each cell's thumbnail URL is the raw URL with the rule
 * string appended, passed through StringUtil.getThumb with the cell size. The image is loaded
 * through Universal Image Loader, or replaced by a gray fill when the URL is empty or when the
 * list is scrolling and the image is not on disk yet. The scrolling flag is set from outside
 * through setScrolling. A tap packs the cell's window position and size, the whole list as JSON,
 * and the grid geometry into extras for ShowPictureActivity.
 */
package com.norsaren.apple.bloodline.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.shared.XianSimag.showPicture.ShowPictureActivity;
import com.norsaren.apple.bloodline.shared.XianSimag.util.BitmapUtil;
import com.norsaren.apple.bloodline.shared.XianSimag.util.NormalUtil;
import com.norsaren.apple.bloodline.shared.XianSimag.util.StringUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Nine-grid images of a post. One image is sized by getThumbSize within imageWidth × imageHight,
 * two images are defaultWidth squares, three or more are imageSize squares. Tapping an image opens
 * the viewer on all of the post's images.
 */
public class ImageAdapters extends BaseAdapter {

    private Context mContext;
    private List<String> mDatas;
    private String imgDisposeRule;
    private int imageSize;
    private int defaultWidth;
    private int imageWidth;
    private int imageHight;
    private boolean scrolling;

    public ImageAdapters(Context context, List<String> datas, String imgDisposeRule, int imageSize,
                         int defaultWidth, int imageWidth, int imageHight) {
        this.mContext = context;
        this.mDatas = datas;
        // A null rule becomes the empty string; otherwise the concatenation in getView would
        // append the literal text "null" to every URL.
        this.imgDisposeRule = imgDisposeRule == null ? "" : imgDisposeRule;
        this.imageSize = imageSize;
        this.defaultWidth = defaultWidth;
        this.imageWidth = imageWidth;
        this.imageHight = imageHight;
    }

    /**
     * While the list scrolls, only images already on disk are shown; the rest get the gray
     * placeholder.
     */
    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells, so getView, which reads mDatas without a check, is never
        // reached for it.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            // Reused views are not re-inflated, so every value set below must be set again on each
            // call to overwrite the previous cell's state.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_image_adapters, parent, false);
        }
        imageView = convertView.findViewById(R.id.image);

        final int width;
        final int hight;
        // The branch depends on the total count, so all cells of one post share a size. For
        // example, 1 picture is fitted by getThumbSize inside imageWidth by imageHight, 2 pictures
        // give two defaultWidth squares, and 5 pictures give five imageSize squares.
        if (mDatas.size() == 1) {
            Point point = StringUtil.getThumbSize(mDatas.get(position), imageWidth, imageHight);
            width = point.x;
            hight = point.y;
        } else if (mDatas.size() == 2) {
            width = defaultWidth;
            hight = defaultWidth;
        } else {
            width = imageSize;
            hight = imageSize;
        }
        // The existing layout params are changed in place; both dimensions are written every time
        // because a recycled view keeps the last cell's size.
        imageView.getLayoutParams().width = width;
        imageView.getLayoutParams().height = hight;

        // The dispose rule goes on the raw URL before getThumb; note that height is passed before
        // width here.
        String url = StringUtil.getThumb(mDatas.get(position) + imgDisposeRule, hight, width);
        // When not scrolling, any non-empty URL loads. While scrolling, only URLs that BitmapUtil
        // reports as already stored load, so a fling does not start downloads.
        if (!NormalUtil.isNull(url) && (!scrolling || BitmapUtil.checkImageExist(url))) {
            ImageLoader.getInstance().displayImage(url, imageView);
        } else {
            // The gray fill also clears any bitmap left from the cell this view showed before.
            imageView.setImageResource(R.color.img_default_gray);
        }

        // A new listener is set on each bind so that it captures this cell's final width, height
        // and position.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cell's position in the window, together with its width and height, lets the
                // viewer start from where the tapped thumbnail sits.
                int[] location = new int[2];
                v.getLocationInWindow(location);
                Bundle bundle = new Bundle();
                bundle.putInt("x", location[0]);
                bundle.putInt("y", location[1]);
                bundle.putInt("width", width);
                bundle.putInt("hight", hight);
                // The viewer gets every URL of the post, not only the tapped one, and opens at
                // position.
                bundle.putString("imgdatas", new Gson().toJson(mDatas));
                bundle.putInt("position", position);
                // Columns are capped at 3. For example, 2 pictures give 2 columns and 7 pictures
                // give 3.
                bundle.putInt("column_num", mDatas.size() >= 3 ? 3 : mDatas.size());
                // The 3 dp gaps are converted to pixels for this device before being passed on.
                bundle.putInt("horizontal_space", NormalUtil.dip2px(mContext, 3));
                bundle.putInt("vertical_space", NormalUtil.dip2px(mContext, 3));
                Intent intent = new Intent(mContext, ShowPictureActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
}
