/*
 * ButterKnife binding for ShowImageActivity: it fills the PhotoView and TextView fields and makes
 * a click on the text view call showBigImage through a debouncing listener; unbind clears both
 * fields and that listener, and works only once.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;
import com.bm.library.PhotoView;

public class ShowImageActivity_ViewBinding implements Unbinder {
  private ShowImageActivity target;

  private View tvShowBigView;

  @UiThread
  public ShowImageActivity_ViewBinding(ShowImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowImageActivity_ViewBinding(final ShowImageActivity target, View source) {
    this.target = target;

    View view;
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mIvImage'", PhotoView.class);
    // One view serves both as the mTvShowBig field and as the click source; castView checks that
    // it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_show_big, "field 'mTvShowBig' and method 'showBigImage'");
    target.mTvShowBig = Utils.castView(view, R.id.tv_show_big, "field 'mTvShowBig'", TextView.class);
    tvShowBigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showBigImage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowImageActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.mTvShowBig = null;

    tvShowBigView.setOnClickListener(null);
    tvShowBigView = null;
  }
}
