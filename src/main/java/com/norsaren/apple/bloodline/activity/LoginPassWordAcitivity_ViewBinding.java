/*
 * Binds LoginPassWordAcitivity's views from a root view into its fields and routes clicks on four
 * views to the activity's methods of the same names, then undoes all of it in unbind. The
 * constructor looks up each view by id, casts it to the field's type and keeps a private reference
 * to each clicked view so unbind can detach its listener. After unbind the activity's fields are
 * null and those views no longer call it.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class LoginPassWordAcitivity_ViewBinding implements Unbinder {
  private LoginPassWordAcitivity target;

  private View loginPsdStatusView;

  private View butSetPasswordView;

  private View tvSkipView;

  private View telaetFhView;

  @UiThread
  public LoginPassWordAcitivity_ViewBinding(LoginPassWordAcitivity target) {
    // Uses the window's decor view as the root, so ids are searched in the whole activity layout;
    // this only works after setContentView, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginPassWordAcitivity_ViewBinding(final LoginPassWordAcitivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException naming the quoted field or method when
    // the id is missing from the source view, so a layout change shows up at bind time.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.edit_password = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'edit_password'", EditText.class);
    target.edit_password_again = Utils.findRequiredViewAsType(source, R.id.edit_password_again, "field 'edit_password_again'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_psd_status, "field 'login_psd_status' and method 'login_psd_status'");
    target.login_psd_status = Utils.castView(view, R.id.login_psd_status, "field 'login_psd_status'", CheckBox.class);
    loginPsdStatusView = view;
    // The debouncing listener drops a repeat click that lands before clicking is re-enabled on the
    // main thread, so a quick double tap calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login_psd_status();
      }
    });
    view = Utils.findRequiredView(source, R.id.but_set_password, "field 'but_set_password' and method 'but_set_password'");
    target.but_set_password = Utils.castView(view, R.id.but_set_password, "field 'but_set_password'", Button.class);
    butSetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.but_set_password();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tv_skip' and method 'tv_skip'");
    target.tv_skip = Utils.castView(view, R.id.tv_skip, "field 'tv_skip'", TextView.class);
    tvSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_skip();
      }
    });
    // This view only carries a click handler, so it gets no field on the target, and unbind has no
    // field of the target to clear for it.
    view = Utils.findRequiredView(source, R.id.telaet_fh, "method 'telaet_fh'");
    telaetFhView = view;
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
    LoginPassWordAcitivity target = this.target;
    // Calling unbind a second time throws instead of passing silently, because the first call sets
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.edit_password = null;
    target.edit_password_again = null;
    target.login_psd_status = null;
    target.but_set_password = null;
    target.tv_skip = null;

    loginPsdStatusView.setOnClickListener(null);
    loginPsdStatusView = null;
    butSetPasswordView.setOnClickListener(null);
    butSetPasswordView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
    telaetFhView.setOnClickListener(null);
    telaetFhView = null;
  }
}
