/*
 * Binds MyBookMoreActivity's title TextView and six clickable views from a layout, and routes each
 * click to a matching method on the activity. The one-argument constructor uses the window's decor
 * view as the lookup root. The two-argument one does the lookups, wires debounced listeners and
 * keeps each clicked view in a field. unbind reverses this by nulling the activity's field and
 * every listener, and it may be called only once.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class MyBookMoreActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private MyBookMoreActivity target;

  /**
   * Kept only so unbind can detach its listener; the same holds for the five view fields below.
   */
  private View lyBackView;

  private View linUserFamlyView;

  private View linUserTeamFamilyView;

  private View linUserClanView;

  private View llUserTuijianView;

  private View llUserTjclanView;

  @UiThread
  public MyBookMoreActivity_ViewBinding(MyBookMoreActivity target) {
    // Uses the decor view so the lookups cover the whole content set by setContentView, which must
    // have run before this call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBookMoreActivity_ViewBinding(final MyBookMoreActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    // findRequiredView throws if the id is absent from source; the quoted text names the member in
    // that error message.
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'finishActivity'");
    lyBackView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so finishActivity runs once for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_user_famly, "method 'lin_user_famly'");
    linUserFamlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_user_famly();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_user_team_family, "method 'lin_user_team_family'");
    linUserTeamFamilyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_user_team_family();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_user_clan, "method 'lin_user_clan'");
    linUserClanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_user_clan();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_tuijian, "method 'll_user_tuijian'");
    llUserTuijianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_user_tuijian();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_tjclan, "method 'll_user_tjclan'");
    llUserTjclanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_user_tjclan();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBookMoreActivity target = this.target;
    // A second unbind fails fast instead of dereferencing views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;

    // Detaching each listener drops the anonymous listeners' reference to target, so the views no
    // longer keep the activity reachable.
    lyBackView.setOnClickListener(null);
    lyBackView = null;
    linUserFamlyView.setOnClickListener(null);
    linUserFamlyView = null;
    linUserTeamFamilyView.setOnClickListener(null);
    linUserTeamFamilyView = null;
    linUserClanView.setOnClickListener(null);
    linUserClanView = null;
    llUserTuijianView.setOnClickListener(null);
    llUserTuijianView = null;
    llUserTjclanView.setOnClickListener(null);
    llUserTjclanView = null;
  }
}
