/*
 * Butter Knife binding for TeaminviteActivity. It sets mRecyclerView, tv_please and tv_title from
 * the layout and routes taps on tv_please and the back view to the activity's tv_please and
 * lly_back methods. unbind clears those fields and detaches both listeners.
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

public class TeaminviteActivity_ViewBinding implements Unbinder {
  private TeaminviteActivity target;

  private View view2131232030;

  private View view2131231480;

  @UiThread
  public TeaminviteActivity_ViewBinding(TeaminviteActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeaminviteActivity_ViewBinding(final TeaminviteActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a mismatched view type throws IllegalStateException naming the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_message_list, "field 'mRecyclerView'", RecyclerView.class);
    // tv_please is looked up once and used both as a field, after the type-checked cast, and as a
    // click target.
    view = Utils.findRequiredView(source, R.id.tv_please, "field 'tv_please' and method 'tv_please'");
    target.tv_please = Utils.castView(view, R.id.tv_please, "field 'tv_please'", TextView.class);
    view2131232030 = view;
    // Clicks are debounced across all Butter Knife listeners until the main thread re-enables
    // them, so a quick double tap calls tv_please once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_please();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'lly_back'");
    view2131231480 = view;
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
    TeaminviteActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tv_please = null;
    target.tv_title = null;

    // Detaching the listeners drops the references from the views back to the activity.
    view2131232030.setOnClickListener(null);
    view2131232030 = null;
    view2131231480.setOnClickListener(null);
    view2131231480 = null;
  }
}
