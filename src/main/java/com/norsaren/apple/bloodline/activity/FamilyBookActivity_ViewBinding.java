/*
 * Connects FamilyBookActivity's list and confirm button to its layout, and routes clicks on
 * tv_please and lly_back to the activity's methods. The constructor finds each required view in
 * source and attaches debounced listeners. It keeps the two clickable views so unbind can detach
 * them and clear the activity's fields. unbind works once; a second call throws
 * IllegalStateException.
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

public class FamilyBookActivity_ViewBinding implements Unbinder {
  private FamilyBookActivity target;

  /**
   * The confirm-button view, held so unbind can remove its listener.
   */
  private View view2131232030;

  private View view2131231480;

  @UiThread
  public FamilyBookActivity_ViewBinding(FamilyBookActivity target) {
    // Views are looked up from the decor view, so binding must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyBookActivity_ViewBinding(final FamilyBookActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_message_list, "field 'mRecyclerView'", RecyclerView.class);
    // One lookup supplies both the tv_please field and its click handler. The string names both in
    // the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_please, "field 'tv_please' and method 'tv_please'");
    target.tv_please = Utils.castView(view, R.id.tv_please, "field 'tv_please'", TextView.class);
    view2131232030 = view;
    // Rapid repeat clicks are filtered here, in addition to the activity's own ButtonUtils check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_please();
      }
    });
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
    FamilyBookActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tv_please = null;

    // Listeners are detached so the views stop calling into the activity after unbind.
    view2131232030.setOnClickListener(null);
    view2131232030 = null;
    view2131231480.setOnClickListener(null);
    view2131231480 = null;
  }
}
