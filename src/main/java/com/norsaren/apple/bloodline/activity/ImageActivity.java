/*
 * Shows one full-screen image, and the shared AppValue.imag_dmt mode read once in onCreate picks
 * its source. Mode 3 builds a QR code from AppValue.UserAccID, mode 1 decodes the local file at
 * AppValue.tempImage, and mode 2 loads the same path as an animated GIF with Glide. Each handled
 * mode is reset to -1 after use, so a caller must set it again before the next launch. The
 * activity also listens on EventBus for a ZoomBus event, which closes it; it registers in onCreate
 * and unregisters in onDestroy.
 */
package com.norsaren.apple.bloodline.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.shared.Genealogy.utlis.DisplayUtil;
import com.norsaren.apple.bloodline.shared.Logimag.DownloadListener;
import com.norsaren.apple.bloodline.shared.Logimag.DownloadUtil;
import com.norsaren.apple.bloodline.shared.Logimag.KbWithWordsCircleProgressBar;
import com.norsaren.apple.bloodline.shared.Logimag.ZoomBus;
import com.norsaren.apple.bloodline.utils.StatusBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yzq.zxinglibrary.encode.CodeCreator;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImageActivity extends BaseActivity {

    private static final String TAG = "ImageActivity";

    @BindView(R.id.image_show)
    ImageView mImageShow;

    /**
     * Holds the circular progress bar. Every handled mode of onCreate hides it, and
     * downloadPicture shows it only while its download runs.
     */
    @BindView(R.id.fl_circle_progress)
    FrameLayout mCircleProgressLayout;
    @BindView(R.id.circle_progress)
    KbWithWordsCircleProgressBar mCircleProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because a window feature can no longer be requested
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题

        super.onCreate(savedInstanceState);

        // Status bar colouring is applied only on API 21 and later; older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= 21) {
            StatusBar.setStatusBarColor(this, getResources().getColor(R.color.bg_edittext_color));
            StatusBar.setAndroidNativeLightStatusBar(this, false);
        }
        setContentView(R.layout.activity_image);

        ButterKnife.bind(this);

        // Paired with unregister in onDestroy. EventBus throws if the same instance registers
        // twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this);

        // Mode 3 draws a QR code. If UserAccID is null nothing is drawn, but the mode is still
        // reset below.
        if (AppValue.imag_dmt == 3) {
            if (AppValue.UserAccID != null) {
                String content = AppValue.UserAccID;
                mCircleProgressLayout.setVisibility(View.GONE);
                // The app logo goes to CodeCreator to be drawn into the code, which is 200dp
                // square after DisplayUtil converts it to pixels.
                Bitmap bitmapLogo = BitmapFactory.decodeResource(getResources(), R.drawable.app_logo);
                // 生成带 logo 的二维码
                Bitmap qrCode = CodeCreator.createQRCode(content, DisplayUtil.dip2px(200), DisplayUtil.dip2px(200), bitmapLogo);
                mImageShow.setImageBitmap(qrCode);
            }
            // Reset so that a later launch without a freshly set mode falls through every branch
            // instead of repeating this one.
            AppValue.imag_dmt = -1;

        } else if (AppValue.imag_dmt == 1) {
            // Mode 1 shows a local still image. An empty path leaves the progress layout visible,
            // and a missing file hides it but leaves the view blank.
            if (AppValue.tempImage.length() > 0) {
                mCircleProgressLayout.setVisibility(View.GONE);


                if (new File(AppValue.tempImage).exists()) {
                    // decodeFile returns null if the file cannot be decoded, and
                    // setImageBitmap(null) then leaves the view blank.
                    Bitmap bm = BitmapFactory.decodeFile(AppValue.tempImage);
                    mImageShow.setImageBitmap(bm);
                }
            }
            AppValue.imag_dmt = -1;
        } else if (AppValue.imag_dmt == 2) {
            if (AppValue.tempImage.length() > 0) {
                mCircleProgressLayout.setVisibility(View.GONE);
                // Mode 2 loads an animated GIF. With asGif, Glide fails on data that is not a GIF,
                // and the error drawable is shown instead. centerCrop fills the view and may trim
                // the edges. Because the application context is used, this load is not tied to the
                // activity's lifecycle.
                Glide.with(App.getContext()).asGif().load(AppValue.tempImage).apply(new RequestOptions().centerCrop().error(R.mipmap.bg_img_defalut)).into(mImageShow);
            }
            AppValue.imag_dmt = -1;
        }

    }

    /**
     * Downloads AppValue.tempImage through DownloadUtil and drives the progress overlay from the
     * listener. The overlay appears on start, updates on each progress report and hides on finish
     * or failure. Each callback goes through runOnUiThread before touching views, whatever thread
     * DownloadUtil calls it on.
     */
    private void downloadPicture() {
        new DownloadUtil().downloadFile(AppValue.tempImage, new DownloadListener() {
            @Override
            public void onStart() {
                Log.e(TAG, "onStart: ");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCircleProgressLayout.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onProgress(final int currentLength) {
                Log.e(TAG, "onLoading: " + currentLength);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // currentLength goes straight to the bar, so the bar's scale is whatever
                        // DownloadUtil reports.
                        mCircleProgress.setProgress(currentLength);
                    }
                });
            }

            @Override
            public void onFinish(final String localPath) {
                Log.e(TAG, "onFinish: " + localPath);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCircleProgressLayout.setVisibility(View.GONE);
                        // Shows the downloaded copy from localPath. This load is tied to the
                        // activity, unlike the GIF load in onCreate.
                        Glide.with(ImageActivity.this).load(localPath).into(mImageShow);
                    }
                });
            }

            @Override
            public void onFailure(final String erroInfo) {
                Log.e(TAG, "onFailure: " + erroInfo);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only this exact error text falls back to loading tempImage directly; any
                        // other failure just hides the overlay and leaves the view as it was.
                        if (erroInfo.equals("资源错误！")) {
                            Glide.with(ImageActivity.this).load(AppValue.tempImage).into(mImageShow);
                        }
                        mCircleProgressLayout.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Delivered on the main thread. Any ZoomBus event closes the viewer, and its contents are only
     * logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(ZoomBus zoomBus) {

        Log.d("zoomBus", "" + zoomBus);
        finish();

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityCompat.finishAfterTransition(this);
    }
}
