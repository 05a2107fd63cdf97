/*
 * Looks up the views of a SiheyAlbXqActivity by resource id and stores them in that activity's
 * fields. Clicks on ll_delete, lly_back and ll_add are routed to the activity's methods of the
 * same names. The three clickable views are also kept in this object's own fields so that unbind
 * can later detach their listeners. unbind clears every field it set and drops the target, so it
 * works once; a second call throws IllegalStateException.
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

public class SiheyAlbXqActivity_ViewBinding implements Unbinder {
  private SiheyAlbXqActivity target;

  /**
   * Kept only so unbind can remove the click listener that the constructor attached to the
   * ll_delete view.
   */
  private View deleteView;

  private View backView;

  private View addView;

  @UiThread
  public SiheyAlbXqActivity_ViewBinding(SiheyAlbXqActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SiheyAlbXqActivity_ViewBinding(final SiheyAlbXqActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class; the quoted string names the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.lin_menu_zq = Utils.findRequiredViewAsType(source, R.id.lin_menu_zq, "field 'lin_menu_zq'", LinearLayout.class);
    target.tv_sc_name = Utils.findRequiredViewAsType(source, R.id.tv_sc_name, "field 'tv_sc_name'", TextView.class);
    target.tv_sc_sum = Utils.findRequiredViewAsType(source, R.id.tv_sc_sum, "field 'tv_sc_sum'", TextView.class);
    target.tv_sc_miaosu = Utils.findRequiredViewAsType(source, R.id.tv_sc_miaosu, "field 'tv_sc_miaosu'", TextView.class);
    target.cimg_item = Utils.findRequiredViewAsType(source, R.id.cimg_item, "field 'cimg_item'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_mr_all, "field 'recyclerView'", RecyclerView.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    // ll_delete is both a field and a click target, so it is found once as a plain View, then cast
    // for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'll_delete' and method 'll_delete'");
    target.ll_delete = Utils.castView(view, R.id.ll_delete, "field 'll_delete'", LinearLayout.class);
    deleteView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first one has been
    // processed, so a double tap calls ll_delete once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ll_delete();
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'lly_back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.lly_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add, "method 'll_add'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ll_add();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SiheyAlbXqActivity target = this.target;
    // The target is nulled before the fields are cleared, so a repeated unbind hits this check
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.lin_menu_zq = null;
    target.tv_sc_name = null;
    target.tv_sc_sum = null;
    target.tv_sc_miaosu = null;
    target.cimg_item = null;
    target.recyclerView = null;
    target.ll_top = null;
    target.ll_delete = null;

    // Listeners are removed so the views no longer hold callbacks into the activity after
    // unbinding.
    deleteView.setOnClickListener(null);
    deleteView = null;
    backView.setOnClickListener(null);
    backView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
