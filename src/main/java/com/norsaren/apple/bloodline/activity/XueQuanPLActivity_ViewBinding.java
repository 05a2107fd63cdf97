/*
 * Binds the views and click handlers of XueQuanPLActivity for ButterKnife. The constructor finds
 * each required view in a source view, stores it in the activity's fields and hooks clicks on
 * seven views to activity methods through debouncing listeners. The seven clickable views are also
 * kept in this object's own fields so unbind can detach their listeners later. unbind must run
 * once, after binding: it clears every activity field this class set and every listener it
 * attached, and a second call throws.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.shared.ListViewForScrollView;
import com.norsaren.apple.bloodline.shared.PasteEditText;
import com.ezreal.emojilibrary.ExpressLayout;

public class XueQuanPLActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is null after unbind, which is how a repeated unbind call is
   * detected.
   */
  private XueQuanPLActivity target;

  /**
   * Clickable views are held here only so unbind can remove the listeners, each of which captures
   * the activity.
   */
  private View linDeleteView;

  private View expressIconView;

  private View sendView;

  private View backView;

  private View sxView;

  private View fxiangView;

  private View plView;

  @UiThread
  public XueQuanPLActivity_ViewBinding(XueQuanPLActivity target) {
    // Uses the window's decor view as the root, so any id inside the activity's content hierarchy
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XueQuanPLActivity_ViewBinding(final XueQuanPLActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws IllegalStateException, naming the quoted field, when
    // the id is missing from source or the view has another type. A layout change that drops or
    // retypes one of these ids therefore fails here at bind time.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.user_time = Utils.findRequiredViewAsType(source, R.id.user_time, "field 'user_time'", TextView.class);
    target.user_context = Utils.findRequiredViewAsType(source, R.id.user_context, "field 'user_context'", TextView.class);
    target.tv_dz_sum = Utils.findRequiredViewAsType(source, R.id.tv_dz_sum, "field 'tv_dz_sum'", TextView.class);
    target.tv_pl_sum = Utils.findRequiredViewAsType(source, R.id.tv_pl_sum, "field 'tv_pl_sum'", TextView.class);
    target.user_head = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'user_head'", ImageView.class);
    target.mImageViewLike = Utils.findRequiredViewAsType(source, R.id.image_like, "field 'image_like'", ImageView.class);
    target.gvPic = Utils.findRequiredViewAsType(source, R.id.nine_grid_view, "field 'gvPic'", GridView.class);
    target.lin_dz = Utils.findRequiredViewAsType(source, R.id.lin_dz, "field 'lin_dz'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_pl, "field 'listView'", ListViewForScrollView.class);
    // A view that is both a field and a click target is found once untyped, then cast into the
    // field, so the same instance gets the listener. The description names both uses, so a missing
    // id reports either one.
    view = Utils.findRequiredView(source, R.id.lin_delete, "field 'lin_delete' and method 'lin_delete'");
    target.lin_delete = Utils.castView(view, R.id.lin_delete, "field 'lin_delete'", LinearLayout.class);
    linDeleteView = view;
    // The anonymous listener captures the final target, so while it stays attached the view keeps
    // the activity reachable; unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_delete();
      }
    });
    target.mExpressLayout = Utils.findRequiredViewAsType(source, R.id.layout_express, "field 'mExpressLayout'", ExpressLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_expression, "field 'mIvExpress' and method 'clickExpressBtn'");
    target.mIvExpress = Utils.castView(view, R.id.iv_expression, "field 'mIvExpress'", ImageView.class);
    expressIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickExpressBtn();
      }
    });
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_chat_message, "field 'mEtInput'", PasteEditText.class);
    target.layout_input = Utils.findRequiredViewAsType(source, R.id.layout_input, "field 'layout_input'", LinearLayout.class);
    target.nt_scrollView = Utils.findRequiredViewAsType(source, R.id.nt_scrollView, "field 'nt_scrollView'", NestedScrollView.class);
    target.lin_head = Utils.findRequiredViewAsType(source, R.id.lin_head, "field 'lin_head'", LinearLayout.class);
    target.lin_SSView = Utils.findRequiredViewAsType(source, R.id.lin_SSView, "field 'lin_SSView'", LinearLayout.class);
    target.title_layout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'title_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_send, "field 'tv_btn_send' and method 'tv_btn_send'");
    target.tv_btn_send = Utils.castView(view, R.id.tv_btn_send, "field 'tv_btn_send'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_btn_send();
      }
    });
    target.txt_state = Utils.findRequiredViewAsType(source, R.id.txt_state, "field 'txt_state'", TextView.class);
    // The back, lin_sx, lin_fxiang and lin_pl views are bound only for their click methods and are
    // not stored on the activity.
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'finishActivity'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_sx, "method 'lin_sx'");
    sxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_sx();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_fxiang, "method 'lin_fxiang'");
    fxiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_fxiang();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_pl, "method 'lin_pl'");
    plView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_pl();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XueQuanPLActivity target = this.target;
    // Guards against a second unbind: target is nulled right after this check, so the next call
    // finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the view references so the activity no longer holds views after unbind. These fields
    // must be assigned again by a new binding before use.
    target.tv_title = null;
    target.user_name = null;
    target.user_time = null;
    target.user_context = null;
    target.tv_dz_sum = null;
    target.tv_pl_sum = null;
    target.user_head = null;
    target.mImageViewLike = null;
    target.gvPic = null;
    target.lin_dz = null;
    target.listView = null;
    target.lin_delete = null;
    target.mExpressLayout = null;
    target.mIvExpress = null;
    target.mEtInput = null;
    target.layout_input = null;
    target.nt_scrollView = null;
    target.lin_head = null;
    target.lin_SSView = null;
    target.title_layout = null;
    target.tv_btn_send = null;
    target.txt_state = null;

    // Listeners are detached because each one holds the activity and the views may outlive it; the
    // holder fields are then nulled.
    linDeleteView.setOnClickListener(null);
    linDeleteView = null;
    expressIconView.setOnClickListener(null);
    expressIconView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    backView.setOnClickListener(null);
    backView = null;
    sxView.setOnClickListener(null);
    sxView = null;
    fxiangView.setOnClickListener(null);
    fxiangView = null;
    plView.setOnClickListener(null);
    plView = null;
  }
}
