/*
 * Connects a PhoneBookActivity to its layout. The constructor looks up three views by id, writes
 * them straight into the activity's fields, and routes clicks on the back area to the activity's
 * lly_back method. unbind undoes all of this and may run only once.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class PhoneBookActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value afterwards marks the binding as cleared, so a second unbind
   * throws.
   */
  private PhoneBookActivity target;

  /**
   * Kept only so that unbind can detach the click listener set in the constructor.
   */
  private View llyBackView;

  @UiThread
  public PhoneBookActivity_ViewBinding(PhoneBookActivity target) {
    // Uses the window's decor view as the root, so views are looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneBookActivity_ViewBinding(final PhoneBookActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_phone_book = Utils.findRequiredViewAsType(source, R.id.rv_phone_book, "field 'rv_phone_book'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'lly_back'");
    llyBackView = view;
    // ButterKnife's debouncing listener wraps the call, so rapid repeated taps reach lly_back
    // once.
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
    PhoneBookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call fails the null check above.
    this.target = null;

    target.tv_title = null;
    target.rv_phone_book = null;
    target.tv_empty = null;

    llyBackView.setOnClickListener(null);
    llyBackView = null;
  }
}
