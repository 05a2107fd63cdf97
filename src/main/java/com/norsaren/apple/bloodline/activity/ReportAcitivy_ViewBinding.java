/*
 * Connects a ReportAcitivy's view fields and three click handlers to views found under a source
 * view, and undoes that in unbind. The one-argument constructor uses the window's decor view as
 * the source. The two-argument constructor fills six typed fields, then gives three views
 * debouncing listeners that call lly_back, relative_jtzm and tv_Jubao on the activity. unbind can
 * run only once: it clears the activity's fields, detaches the listeners, and throws on a second
 * call.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class ReportAcitivy_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value here means the bindings were already cleared.
   */
  private ReportAcitivy target;

  /**
   * These three views are kept only so unbind can remove the click listeners attached in the
   * constructor.
   */
  private View llyBackView;

  private View relativeJtzmView;

  private View tvJubaoView;

  @UiThread
  public ReportAcitivy_ViewBinding(ReportAcitivy target) {
    // Looks views up in the whole window, so the activity's content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportAcitivy_ViewBinding(final ReportAcitivy target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_head_picture = Utils.findRequiredViewAsType(source, R.id.iv_head_picture, "field 'iv_head_picture'", ImageView.class);
    target.tv_recent_name = Utils.findRequiredViewAsType(source, R.id.tv_recent_name, "field 'tv_recent_name'", TextView.class);
    target.edi_content = Utils.findRequiredViewAsType(source, R.id.edi_content, "field 'edi_content'", EditText.class);
    target.tv_recent_content = Utils.findRequiredViewAsType(source, R.id.tv_recent_content, "field 'tv_recent_content'", TextView.class);
    target.iv_zm = Utils.findRequiredViewAsType(source, R.id.iv_zm, "field 'iv_zm'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'lly_back'");
    llyBackView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click is still being
    // debounced, so a rapid double tap calls lly_back once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lly_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_jtzm, "method 'relative_jtzm'");
    relativeJtzmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.relative_jtzm();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_Jubao, "method 'tv_Jubao'");
    tvJubaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_Jubao();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportAcitivy target = this.target;
    // Makes a second unbind fail loudly instead of dereferencing the already nulled view
    // references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_head_picture = null;
    target.tv_recent_name = null;
    target.edi_content = null;
    target.tv_recent_content = null;
    target.iv_zm = null;

    // Each listener is removed before its view reference is dropped, because the anonymous
    // listeners hold the activity and would keep it reachable from the view.
    llyBackView.setOnClickListener(null);
    llyBackView = null;
    relativeJtzmView.setOnClickListener(null);
    relativeJtzmView = null;
    tvJubaoView.setOnClickListener(null);
    tvJubaoView = null;
  }
}
