/*
 * Connects a MyPurviewActivity to its layout. The constructor looks up ten views by id and stores
 * them in the activity's fields, then attaches click listeners that forward taps on four views to
 * lly_back, ll_family, ll_all and ll_stranger. The four clickable views are kept in fields so that
 * unbind can detach their listeners later. Binding happens once after the content view is set, and
 * unbind reverses it once; a second unbind throws.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class MyPurviewActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null after unbind, which is how a repeated unbind is detected.
   */
  private MyPurviewActivity target;

  /**
   * These views carry click listeners and are kept only so that unbind can remove them.
   */
  private View view7f0c01b1;

  private View view7f0c0248;

  private View view7f0c0291;

  private View view7f0c029c;

  @UiThread
  public MyPurviewActivity_ViewBinding(MyPurviewActivity target) {
    // Searches from the window's decor view, so the activity's whole content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPurviewActivity_ViewBinding(final MyPurviewActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of another class throws instead of leaving
    // the field null, so the layout must contain every view listed here.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_please = Utils.findRequiredViewAsType(source, R.id.tv_please, "field 'tv_please'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.tv_Jp_name = Utils.findRequiredViewAsType(source, R.id.tv_Jp_name, "field 'tv_Jp_name'", TextView.class);
    target.tv_tip_name = Utils.findRequiredViewAsType(source, R.id.tv_tip_name, "field 'tv_tip_name'", TextView.class);
    target.image_family = Utils.findRequiredViewAsType(source, R.id.image_family, "field 'image_family'", ImageView.class);
    target.image_all = Utils.findRequiredViewAsType(source, R.id.image_all, "field 'image_all'", ImageView.class);
    target.image_stranger = Utils.findRequiredViewAsType(source, R.id.image_stranger, "field 'image_stranger'", ImageView.class);
    target.ll_section = Utils.findRequiredViewAsType(source, R.id.ll_section, "field 'll_section'", LinearLayout.class);
    target.rv_shy_sm_list = Utils.findRequiredViewAsType(source, R.id.rv_shy_sm_list, "field 'rv_shy_sm_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'lly_back'");
    view7f0c01b1 = view;
    // The debouncing listener swallows a repeat click that arrives before the previous one has
    // been handled, so a double tap runs the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lly_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_family, "method 'll_family'");
    view7f0c0248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_family();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_all, "method 'll_all'");
    view7f0c0291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_all();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_stranger, "method 'll_stranger'");
    view7f0c029c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_stranger();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPurviewActivity target = this.target;
    // Clearing target first makes a second call fail at once instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and listeners drops the references between the views and the activity, so
    // neither keeps the other reachable after unbind.
    target.tv_title = null;
    target.tv_please = null;
    target.tv_number = null;
    target.tv_Jp_name = null;
    target.tv_tip_name = null;
    target.image_family = null;
    target.image_all = null;
    target.image_stranger = null;
    target.ll_section = null;
    target.rv_shy_sm_list = null;

    view7f0c01b1.setOnClickListener(null);
    view7f0c01b1 = null;
    view7f0c0248.setOnClickListener(null);
    view7f0c0248 = null;
    view7f0c0291.setOnClickListener(null);
    view7f0c0291 = null;
    view7f0c029c.setOnClickListener(null);
    view7f0c029c = null;
  }
}
