/*
 * Both loads go through Glide into the same zoomable PhotoView and fall back to the same default
 * image on error. The second load differs only in asking for the source's own size, and it then
 * hides the button that triggered it.
 */
package com.norsaren.apple.bloodline.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.norsaren.apple.bloodline.R;

/**
 * Shows the image given by the "imagePath" extra (URL or local path) fitted to the screen.
 * tv_show_big reloads it at its original resolution.
 */
public class ShowImageActivity extends BaseActivity {
    PhotoView mIvImage;
    TextView mTvShowBig;

    private String imagePath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        ButterKnife.bind(this);
        // Kept in a field so that showBigImage can load the same source again.
        imagePath = getIntent().getStringExtra("imagePath");
        Glide.with(this).load(imagePath)
                .apply(new RequestOptions().fitCenter().error(R.mipmap.bg_img_defalut))
                .into(mIvImage);
    }

    public void showBigImage() {
        Glide.with(this).load(imagePath)
                .apply(new RequestOptions().override(Target.SIZE_ORIGINAL).fitCenter().error(R.mipmap.bg_img_defalut))
                .into(mIvImage);
        mTvShowBig.setVisibility(View.GONE);
    }
}
