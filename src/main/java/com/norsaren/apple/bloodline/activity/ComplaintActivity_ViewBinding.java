/*
 * Binds ComplaintActivity's views for Butter Knife. The constructor fills the title, category
 * grid, image, name and content fields from the source view. It also attaches debounced click
 * listeners on the back row and the submit button that call lly_back and tv_submit. unbind nulls
 * those fields, removes both listeners, and throws on a second call.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class ComplaintActivity_ViewBinding implements Unbinder {
  private ComplaintActivity target;

  private View llyBackView;

  private View tvSubmitView;

  @UiThread
  public ComplaintActivity_ViewBinding(ComplaintActivity target) {
    // Looks up views in the window's decor view, so the activity must have set its content view
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplaintActivity_ViewBinding(final ComplaintActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, when the id is missing or the view is
    // of another type, so the layout must contain all five.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rcy_complaint = Utils.findRequiredViewAsType(source, R.id.rcy_complaint, "field 'rcy_complaint'", RecyclerView.class);
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'lly_back'");
    llyBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lly_back();
      }
    });
    // The submit button has no field on the activity; it is held here only so unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'tv_submit'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintActivity target = this.target;
    // target doubles as the unbound marker, so calling unbind twice throws here instead of failing
    // on a null view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

    target.tv_title = null;
    target.rcy_complaint = null;
    target.imageview = null;
    target.tv_name = null;
    target.tv_content = null;

    llyBackView.setOnClickListener(null);
    llyBackView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
