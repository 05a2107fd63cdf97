/*
 * Attaches ImageActivity's three view fields to views found by ID, and detaches them again. The
 * one-argument constructor searches the window's decor view, while the two-argument one searches
 * any given root. unbind nulls the fields and works once; a second call throws
 * IllegalStateException.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.shared.Logimag.KbWithWordsCircleProgressBar;

public class ImageActivity_ViewBinding implements Unbinder {
  private ImageActivity target;

  @UiThread
  public ImageActivity_ViewBinding(ImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageActivity_ViewBinding(ImageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent from source or the view has another type.
    // The quoted text names the field in that error.
    target.mImageShow = Utils.findRequiredViewAsType(source, R.id.image_show, "field 'mImageShow'", ImageView.class);
    target.mCircleProgressLayout = Utils.findRequiredViewAsType(source, R.id.fl_circle_progress, "field 'mCircleProgressLayout'", FrameLayout.class);
    target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgress'", KbWithWordsCircleProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageShow = null;
    target.mCircleProgressLayout = null;
    target.mCircleProgress = null;
  }
}
