/*
 * Connects FamilyXqActivity's thirteen annotated view fields to views under a root view and routes
 * taps on telaet_fh to the activity's telaet_fh method. The one-argument constructor uses the
 * window's decor view, so the layout must be set first. Each lookup checks both id and type and
 * throws at bind time if either doesn't match. unbind nulls the fields and detaches the single
 * listener, and throws if called twice.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class FamilyXqActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private FamilyXqActivity target;

  /**
   * Held only so that unbind can detach the click listener.
   */
  private View telaetFhView;

  @UiThread
  public FamilyXqActivity_ViewBinding(FamilyXqActivity target) {
    // Uses the decor view, so all ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyXqActivity_ViewBinding(final FamilyXqActivity target, View source) {
    this.target = target;

    // cimg_item only has to be some ImageView, because the check is against that base type.
    target.cimg_item = Utils.findRequiredViewAsType(source, R.id.cimg_item, "field 'cimg_item'", ImageView.class);
    target.tv_family_name = Utils.findRequiredViewAsType(source, R.id.tv_family_name, "field 'tv_family_name'", TextView.class);
    target.tv_family_number = Utils.findRequiredViewAsType(source, R.id.tv_family_number, "field 'tv_family_number'", TextView.class);
    target.tv_family_cont = Utils.findRequiredViewAsType(source, R.id.tv_family_cont, "field 'tv_family_cont'", TextView.class);
    target.iv_admin_bs = Utils.findRequiredViewAsType(source, R.id.iv_admin_bs, "field 'iv_admin_bs'", ImageView.class);
    // Must be the swipe-capable RecyclerView from the yanzhenjie library; a plain RecyclerView at
    // rv_mr_all fails the type check.
    target.rv_mr_all = Utils.findRequiredViewAsType(source, R.id.rv_mr_all, "field 'rv_mr_all'", SwipeRecyclerView.class);
    target.card_but = Utils.findRequiredViewAsType(source, R.id.card_but, "field 'card_but'", CardView.class);
    target.tv_cy_name = Utils.findRequiredViewAsType(source, R.id.tv_cy_name, "field 'tv_cy_name'", TextView.class);
    // Checked only as a TextView, so any TextView subclass at edit_apply passes.
    target.edit_apply = Utils.findRequiredViewAsType(source, R.id.edit_apply, "field 'edit_apply'", TextView.class);
    target.but_jr = Utils.findRequiredViewAsType(source, R.id.but_jr, "field 'but_jr'", Button.class);
    target.lin_menu_btn = Utils.findRequiredViewAsType(source, R.id.lin_menu_btn, "field 'lin_menu_btn'", LinearLayout.class);
    target.relative_fy_name = Utils.findRequiredViewAsType(source, R.id.relative_fy_name, "field 'relative_fy_name'", RelativeLayout.class);
    target.relative_fy_jaxun = Utils.findRequiredViewAsType(source, R.id.relative_fy_jaxun, "field 'relative_fy_jaxun'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.telaet_fh, "method 'telaet_fh'");
    telaetFhView = view;
    // The debouncing listener drops another tap on any debounced view until the main thread
    // re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.telaet_fh();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyXqActivity target = this.target;
    // Reading target, then clearing it, makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cimg_item = null;
    target.tv_family_name = null;
    target.tv_family_number = null;
    target.tv_family_cont = null;
    target.iv_admin_bs = null;
    target.rv_mr_all = null;
    target.card_but = null;
    target.tv_cy_name = null;
    target.edit_apply = null;
    target.but_jr = null;
    target.lin_menu_btn = null;
    target.relative_fy_name = null;
    target.relative_fy_jaxun = null;

    // The listener captures target, so it is removed to stop the view from keeping the activity
    // reachable.
    telaetFhView.setOnClickListener(null);
    telaetFhView = null;
  }
}
