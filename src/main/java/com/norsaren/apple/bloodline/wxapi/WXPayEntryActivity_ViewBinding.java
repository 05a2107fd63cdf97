/*
 * Connects WXPayEntryActivity to its layout. The constructor looks up tv_title and the lly_back
 * view inside the source view, stores the text view on the activity and routes clicks on the back
 * view to lly_back. unbind reverses both steps, and a second call throws IllegalStateException
 * because target is already null.
 */
package com.norsaren.apple.bloodline.wxapi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class WXPayEntryActivity_ViewBinding implements Unbinder {
  private WXPayEntryActivity target;

  private View llyBackView;

  @UiThread
  public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target) {
    // With no view given, the window's decor view is searched, so setContentView must already have
    // run or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WXPayEntryActivity_ViewBinding(final WXPayEntryActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'lly_back'");
    llyBackView = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so a burst of taps calls lly_back
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lly_back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WXPayEntryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;

    llyBackView.setOnClickListener(null);
    llyBackView = null;
  }
}
