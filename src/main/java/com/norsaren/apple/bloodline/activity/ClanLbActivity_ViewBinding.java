/*
 * Binds ClanLbActivity's views for Butter Knife. The constructor fills the title, grid, menu icon
 * and menu row fields, then attaches debounced click listeners that call lin_menu_btn and
 * finishActivity. unbind clears those fields and both listeners, and throws if called a second
 * time.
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

public class ClanLbActivity_ViewBinding implements Unbinder {
  private ClanLbActivity target;

  private View linMenuBtnView;

  private View llyBackView;

  @UiThread
  public ClanLbActivity_ViewBinding(ClanLbActivity target) {
    // Looks up views in the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClanLbActivity_ViewBinding(final ClanLbActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_mr_all = Utils.findRequiredViewAsType(source, R.id.rv_mr_all, "field 'rv_mr_all'", RecyclerView.class);
    target.iv_menu_btn = Utils.findRequiredViewAsType(source, R.id.iv_menu_btn, "field 'iv_menu_btn'", ImageView.class);
    // The menu row is both a field and a click target. It is fetched once as a plain View, cast
    // for the field, and kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.lin_menu_btn, "field 'lin_menu_btn' and method 'lin_menu_btn'");
    target.lin_menu_btn = Utils.castView(view, R.id.lin_menu_btn, "field 'lin_menu_btn'", LinearLayout.class);
    linMenuBtnView = view;
    // DebouncingOnClickListener drops a click that follows another before the main thread has
    // handled the first one, which guards against double opening.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_menu_btn();
      }
    });
    // The back row has no field; only its listener is bound, and the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'finishActivity'");
    llyBackView = view;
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
    ClanLbActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Nulling target here is what makes any later unbind fail the check above.
		this.target = null;

    target.tv_title = null;
    target.rv_mr_all = null;
    target.iv_menu_btn = null;
    target.lin_menu_btn = null;

    linMenuBtnView.setOnClickListener(null);
    linMenuBtnView = null;
    llyBackView.setOnClickListener(null);
    llyBackView = null;
  }
}
