/*
 * Wires the login and registration screen's widgets to its activity by looking up each view by id,
 * assigning typed references to the activity's fields and attaching click listeners that call the
 * activity's handler methods. Nine views get listeners: three of these also fill fields, and seven
 * more views are held only as fields. The clicked views are kept here so that unbind can detach
 * their listeners. The constructor runs on the UI thread, and unbind may be called only once after
 * it.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class LoginRegisteAcitivitys_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which uses that null to detect a repeated call.
   */
  private LoginRegisteAcitivitys target;

  /**
   * Each of these nine fields holds a view whose click listener is set below, so unbind can clear
   * it later. Six of these views are not stored on the activity at all.
   */
  private View tvSmsLoginView;
  private View tvCodeObtainView;
  private View butRegisteredView;
  private View telaetColesView;
  private View tvRegisteredView;
  private View ivClerPassView;
  private View tvUserProtocolView;
  private View tvProtocolView;
  private View butLoginView;

  @UiThread
  public LoginRegisteAcitivitys_ViewBinding(LoginRegisteAcitivitys target) {
    // Searches from the window's decor view, so ids are found anywhere in the window. The content
    // must already be set, because each required lookup throws when its id is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginRegisteAcitivitys_ViewBinding(final LoginRegisteAcitivitys target, View source) {
    this.target = target;

    View view;
    // Fetches a field-only view and checks its type in one call, which throws instead of assigning
    // a view of the wrong class.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
    target.edit_password = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'edit_password'", EditText.class);
    target.edit_code = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_code'", EditText.class);
    target.ll_pass_login = Utils.findRequiredViewAsType(source, R.id.ll_pass_login, "field 'll_pass_login'", LinearLayout.class);
    target.ll_code_login = Utils.findRequiredViewAsType(source, R.id.ll_code_login, "field 'll_code_login'", LinearLayout.class);
    target.ll_login_protocol = Utils.findRequiredViewAsType(source, R.id.ll_login_protocol, "field 'll_login_protocol'", LinearLayout.class);
    // Views used both as a field and as a click target are fetched once as a plain View and then
    // cast, so the field and the listener share the same instance. The description string names
    // both uses for the failure message.
    view = Utils.findRequiredView(source, R.id.tv_sms_login, "field 'tv_sms_login' and method 'tv_sms_login'");
    target.tv_sms_login = Utils.castView(view, R.id.tv_sms_login, "field 'tv_sms_login'", TextView.class);
    tvSmsLoginView = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // re-enables them, so a fast double tap calls tv_sms_login only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_sms_login();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code_obtain, "field 'tv_code_obtain' and method 'tv_code_obtain'");
    target.tv_code_obtain = Utils.castView(view, R.id.tv_code_obtain, "field 'tv_code_obtain'", TextView.class);
    tvCodeObtainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_code_obtain();
      }
    });
    view = Utils.findRequiredView(source, R.id.but_registered, "field 'but_registered' and method 'but_registered'");
    target.but_registered = Utils.castView(view, R.id.but_registered, "field 'but_registered'", TextView.class);
    butRegisteredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.but_registered();
      }
    });
    // From here on the views only trigger handlers and the activity keeps no field for them, so
    // the lookup stays untyped.
    view = Utils.findRequiredView(source, R.id.telaet_coles, "method 'telaet_coles'");
    telaetColesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.telaet_coles();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_registered, "method 'tv_registered'");
    tvRegisteredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_registered();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cler_pass, "method 'iv_cler_pass'");
    ivClerPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_cler_pass();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_protocol, "method 'tv_user_protocol'");
    tvUserProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_user_protocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'tv_protocol'");
    tvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_protocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.but_login, "method 'but_login'");
    butLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.but_login();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginRegisteAcitivitys target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the ten fields this binding assigned, releasing the activity's references to
    // those views.
    target.tv_title = null;
    target.edit_phone = null;
    target.edit_password = null;
    target.edit_code = null;
    target.ll_pass_login = null;
    target.ll_code_login = null;
    target.ll_login_protocol = null;
    target.tv_sms_login = null;
    target.tv_code_obtain = null;
    target.but_registered = null;

    // Removing each listener drops the anonymous listener's hold on the activity, and nulling the
    // field then releases the view itself.
    tvSmsLoginView.setOnClickListener(null);
    tvSmsLoginView = null;
    tvCodeObtainView.setOnClickListener(null);
    tvCodeObtainView = null;
    butRegisteredView.setOnClickListener(null);
    butRegisteredView = null;
    telaetColesView.setOnClickListener(null);
    telaetColesView = null;
    tvRegisteredView.setOnClickListener(null);
    tvRegisteredView = null;
    ivClerPassView.setOnClickListener(null);
    ivClerPassView = null;
    tvUserProtocolView.setOnClickListener(null);
    tvUserProtocolView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
    butLoginView.setOnClickListener(null);
    butLoginView = null;
  }
}
