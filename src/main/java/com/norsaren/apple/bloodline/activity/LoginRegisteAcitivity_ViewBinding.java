/*
 * Connects a LoginRegisteAcitivity to its layout. Each bound view is looked up in a source view
 * and stored in the activity's field, and nine views get click listeners that call the activity's
 * method named after their id. The views that are only click targets (tv_sms, tv_retry, telaet_fh)
 * are kept in this binding and not on the activity. The constructor throws if any required id is
 * missing; unbind clears all fields and listeners and may run only once.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.utils.password.ExpandGridView;

public class LoginRegisteAcitivity_ViewBinding implements Unbinder {
  private LoginRegisteAcitivity target;

  /**
   * These are the views that received click listeners, held so that unbind can remove them. target
   * holds the activity until unbind.
   */
  private View tvPassLoginView;
  private View tvGoView;
  private View tvLoginView;
  private View loginPsdStatusView;
  private View butPsLoginView;
  private View tvWsdNoView;
  private View tvSmsView;
  private View tvRetryView;
  private View telaetFhView;

  @UiThread
  public LoginRegisteAcitivity_ViewBinding(LoginRegisteAcitivity target) {
    // The decor view is the source, so the layout must be set on the activity before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginRegisteAcitivity_ViewBinding(final LoginRegisteAcitivity target, View source) {
    this.target = target;

    View view;
    // Plain fields use findRequiredViewAsType, which also checks the view's class. A missing view
    // or a wrong type fails with the quoted description.
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
    target.lin_registe = Utils.findRequiredViewAsType(source, R.id.lin_registe, "field 'lin_registe'", LinearLayout.class);
    target.tv_welcome = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tv_welcome'", TextView.class);
    // A view that is both a field and a click target is found once, cast into the field, and kept
    // here for unbind.
    view = Utils.findRequiredView(source, R.id.tv_pass_login, "field 'tv_pass_login' and method 'tv_pass_login'");
    target.tv_pass_login = Utils.castView(view, R.id.tv_pass_login, "field 'tv_pass_login'", TextView.class);
    tvPassLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_pass_login();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go, "field 'tv_go' and method 'tv_go'");
    target.tv_go = Utils.castView(view, R.id.tv_go, "field 'tv_go'", Button.class);
    tvGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_go();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'tv_login'");
    target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", Button.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_login();
      }
    });
    // From lin_load to edit_pass_login the views are bound by field only, with no listeners
    // attached.
    target.lin_load = Utils.findRequiredViewAsType(source, R.id.lin_load, "field 'lin_load'", LinearLayout.class);
    target.tv_send_name = Utils.findRequiredViewAsType(source, R.id.tv_send_name, "field 'tv_send_name'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.loadingok = Utils.findRequiredViewAsType(source, R.id.loadingok, "field 'loadingok'", ImageView.class);
    target.loadingerr = Utils.findRequiredViewAsType(source, R.id.loadingerr, "field 'loadingerr'", ImageView.class);
    target.lin_retry = Utils.findRequiredViewAsType(source, R.id.lin_retry, "field 'lin_retry'", LinearLayout.class);
    target.tv_cs_phone = Utils.findRequiredViewAsType(source, R.id.tv_cs_phone, "field 'tv_cs_phone'", TextView.class);
    target.lin_pass_login = Utils.findRequiredViewAsType(source, R.id.lin_pass_login, "field 'lin_pass_login'", LinearLayout.class);
    target.tv_pass_phone = Utils.findRequiredViewAsType(source, R.id.tv_pass_phone, "field 'tv_pass_phone'", TextView.class);
    target.edit_pass_login = Utils.findRequiredViewAsType(source, R.id.edit_pass_login, "field 'edit_pass_login'", EditText.class);
    // login_psd_status is a CheckBox whose handler is wired as a click listener. A CheckBox
    // toggles its checked state before the click listener runs, so the handler sees the new state.
    view = Utils.findRequiredView(source, R.id.login_psd_status, "field 'login_psd_status' and method 'login_psd_status'");
    target.login_psd_status = Utils.castView(view, R.id.login_psd_status, "field 'login_psd_status'", CheckBox.class);
    loginPsdStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login_psd_status();
      }
    });
    view = Utils.findRequiredView(source, R.id.but_ps_login, "field 'but_ps_login' and method 'but_ps_login'");
    target.but_ps_login = Utils.castView(view, R.id.but_ps_login, "field 'but_ps_login'", Button.class);
    butPsLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.but_ps_login();
      }
    });
    // The ids and field names do not always match; for example, number_1_textView through
    // number_4_textView fill mNumber1TextView through mNumber4TextView.
    target.relative_vertion = Utils.findRequiredViewAsType(source, R.id.relative_vertion, "field 'relative_vertion'", RelativeLayout.class);
    target.lin_shuru = Utils.findRequiredViewAsType(source, R.id.lin_shuru, "field 'lin_shuru'", LinearLayout.class);
    target.mNumber1TextView = Utils.findRequiredViewAsType(source, R.id.number_1_textView, "field 'mNumber1TextView'", TextView.class);
    target.mNumber2TextView = Utils.findRequiredViewAsType(source, R.id.number_2_textView, "field 'mNumber2TextView'", TextView.class);
    target.mNumber3TextView = Utils.findRequiredViewAsType(source, R.id.number_3_textView, "field 'mNumber3TextView'", TextView.class);
    target.mNumber4TextView = Utils.findRequiredViewAsType(source, R.id.number_4_textView, "field 'mNumber4TextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_wsd_no, "field 'tv_wsd_no' and method 'tv_wsd_no'");
    target.tv_wsd_no = Utils.castView(view, R.id.tv_wsd_no, "field 'tv_wsd_no'", TextView.class);
    tvWsdNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_wsd_no();
      }
    });
    target.tv_dq_phone = Utils.findRequiredViewAsType(source, R.id.tv_dq_phone, "field 'tv_dq_phone'", TextView.class);
    // Binding fails unless the numbers_gridView view is an ExpandGridView.
    target.mNumbersGridView = Utils.findRequiredViewAsType(source, R.id.numbers_gridView, "field 'mNumbersGridView'", ExpandGridView.class);
    // tv_sms, tv_retry and telaet_fh are bound by method only, so their views are stored only in
    // this binding's fields.
    view = Utils.findRequiredView(source, R.id.tv_sms, "method 'tv_sms'");
    tvSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_sms();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_retry, "method 'tv_retry'");
    tvRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_retry();
      }
    });
    view = Utils.findRequiredView(source, R.id.telaet_fh, "method 'telaet_fh'");
    telaetFhView = view;
    // Every listener calls the constructor's final target parameter and not this.target, which is
    // why unbind must remove the listeners and not only null the field.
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
    LoginRegisteAcitivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws instead of
    // touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field that the constructor set on the activity is reset, so the activity no
    // longer refers to the layout's views.
    target.edit_phone = null;
    target.lin_registe = null;
    target.tv_welcome = null;
    target.tv_pass_login = null;
    target.tv_go = null;
    target.tv_login = null;
    target.lin_load = null;
    target.tv_send_name = null;
    target.loading = null;
    target.loadingok = null;
    target.loadingerr = null;
    target.lin_retry = null;
    target.tv_cs_phone = null;
    target.lin_pass_login = null;
    target.tv_pass_phone = null;
    target.edit_pass_login = null;
    target.login_psd_status = null;
    target.but_ps_login = null;
    target.relative_vertion = null;
    target.lin_shuru = null;
    target.mNumber1TextView = null;
    target.mNumber2TextView = null;
    target.mNumber3TextView = null;
    target.mNumber4TextView = null;
    target.tv_wsd_no = null;
    target.tv_dq_phone = null;
    target.mNumbersGridView = null;

    // Listeners are detached before the stored views are dropped. This step dereferences those
    // views, so it relies on the guard above letting only the first unbind reach it.
    tvPassLoginView.setOnClickListener(null);
    tvPassLoginView = null;
    tvGoView.setOnClickListener(null);
    tvGoView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    loginPsdStatusView.setOnClickListener(null);
    loginPsdStatusView = null;
    butPsLoginView.setOnClickListener(null);
    butPsLoginView = null;
    tvWsdNoView.setOnClickListener(null);
    tvWsdNoView = null;
    tvSmsView.setOnClickListener(null);
    tvSmsView = null;
    tvRetryView.setOnClickListener(null);
    tvRetryView = null;
    telaetFhView.setOnClickListener(null);
    telaetFhView = null;
  }
}
