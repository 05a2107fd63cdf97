/*
 * Binds the title, content and back views of a GeneActivity and clears them in unbind, with no
 * click handling. Lookups search the window's decor view unless a root is passed, and a missing or
 * mistyped view fails at bind time.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class GeneActivity_ViewBinding implements Unbinder {
  private GeneActivity target;

  @UiThread
  public GeneActivity_ViewBinding(GeneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeneActivity_ViewBinding(GeneActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    // The view with id lly_back must be an ImageView in this layout, or the type check throws
    // during binding.
    target.lly_back = Utils.findRequiredViewAsType(source, R.id.lly_back, "field 'lly_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneActivity target = this.target;
    // Repeating unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_content = null;
    target.lly_back = null;
  }
}
