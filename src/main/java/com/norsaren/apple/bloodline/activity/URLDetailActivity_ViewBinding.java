/*
 * Binds a URLDetailActivity's title text, its web-view container and its back button, found under
 * the activity's decor view or a given root. The back button gets a debounced listener that calls
 * lly_back on the target. unbind clears the two fields and the listener, and throws on a second
 * call.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class URLDetailActivity_ViewBinding implements Unbinder {
  private URLDetailActivity target;

  private View llyBackView;

  @UiThread
  public URLDetailActivity_ViewBinding(URLDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public URLDetailActivity_ViewBinding(final URLDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The target's articleDetailWebView field is bound as a FrameLayout, so its id must resolve to
    // a FrameLayout or a subclass of one, or the lookup throws.
    target.articleDetailWebView = Utils.findRequiredViewAsType(source, R.id.article_detail_web_view, "field 'articleDetailWebView'", FrameLayout.class);
    // This view is needed only for its click handler. It is kept here only so unbind can detach
    // the listener.
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'lly_back'");
    llyBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lly_back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    URLDetailActivity target = this.target;
    // The target being null means unbind already ran, so a repeat call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.articleDetailWebView = null;

    // Removing the listener drops the anonymous class that references the target.
    llyBackView.setOnClickListener(null);
    llyBackView = null;
  }
}
