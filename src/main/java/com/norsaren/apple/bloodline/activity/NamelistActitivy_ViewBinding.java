/*
 * Connects NamelistActitivy to its views: it looks up five views by id, assigns them to the
 * activity's fields, and routes clicks on ll_add and lly_back to ll_add() and finishActivity().
 * unbind reverses this by clearing the fields and detaching both listeners, and it can run only
 * once.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NamelistActitivy_ViewBinding implements Unbinder {
  private NamelistActitivy target;

  private View llAddClick;
  private View backClick;

  @UiThread
  public NamelistActitivy_ViewBinding(NamelistActitivy target) {
    // Searches from the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NamelistActitivy_ViewBinding(final NamelistActitivy target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field description if the id is missing or the
    // view has the wrong type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_add, "field 'll_add' and method 'll_add'");
    target.ll_add = Utils.castView(view, R.id.ll_add, "field 'll_add'", LinearLayout.class);
    llAddClick = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before its re-enable
    // step is posted back on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_add();
      }
    });
    target.iv_menu_btn = Utils.findRequiredViewAsType(source, R.id.iv_menu_btn, "field 'iv_menu_btn'", ImageView.class);
    target.rv_mr_all = Utils.findRequiredViewAsType(source, R.id.rv_mr_all, "field 'rv_mr_all'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // lly_back gets only a click listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'finishActivity'");
    backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NamelistActitivy target = this.target;
    // A second unbind throws, because the target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.ll_add = null;
    target.iv_menu_btn = null;
    target.rv_mr_all = null;
    target.refreshLayout = null;

    // Detaching the listeners drops their references to the activity, in addition to clearing its
    // fields above.
    llAddClick.setOnClickListener(null);
    llAddClick = null;
    backClick.setOnClickListener(null);
    backClick = null;
  }
}
