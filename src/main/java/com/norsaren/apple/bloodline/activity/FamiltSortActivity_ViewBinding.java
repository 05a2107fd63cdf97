/*
 * Connects FamiltSortActivity's fields and click handlers to views in its layout, and releases
 * them in unbind. The constructor finds each required view in source and assigns the activity
 * fields. It attaches debounced click listeners that call lin_menu_btn and lly_back. The two
 * clickable views are kept so unbind can detach their listeners. unbind works once; a second call
 * throws IllegalStateException.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class FamiltSortActivity_ViewBinding implements Unbinder {
  private FamiltSortActivity target;

  /**
   * The confirm-button view, held only so unbind can remove its click listener.
   */
  private View view2131231243;

  /**
   * The back view, held only so unbind can remove its click listener.
   */
  private View view2131231480;

  @UiThread
  public FamiltSortActivity_ViewBinding(FamiltSortActivity target) {
    // By default views are looked up from the window's decor view, which covers the whole content
    // set by setContentView. Binding must therefore follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamiltSortActivity_ViewBinding(final FamiltSortActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // One lookup serves both the field and the click handler. The description string names them in
    // the exception raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.lin_menu_btn, "field 'lin_menu_btn' and method 'lin_menu_btn'");
    target.lin_menu_btn = Utils.castView(view, R.id.lin_menu_btn, "field 'lin_menu_btn'", LinearLayout.class);
    view2131231243 = view;
    // The debouncing listener filters rapid repeat clicks before calling the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_menu_btn();
      }
    });
    target.iv_menu_btn = Utils.findRequiredViewAsType(source, R.id.iv_menu_btn, "field 'iv_menu_btn'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_message_list, "field 'mRecyclerView'", SwipeRecyclerView.class);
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
    FamiltSortActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Field references are cleared so the activity no longer points at its views.
    target.tv_title = null;
    target.lin_menu_btn = null;
    target.iv_menu_btn = null;
    target.mRecyclerView = null;

    // Listeners are removed so the views stop calling into the activity after unbind.
    view2131231243.setOnClickListener(null);
    view2131231243 = null;
    view2131231480.setOnClickListener(null);
    view2131231480 = null;
  }
}
