/*
 * Lets the user choose a login password and check it in two fields, then sends its MD5 hash to the
 * password-set call. In reset mode, when phone is non-null, it first logs that number in with the
 * passed captcha and caches the login reply. After that it sets the password. After a successful
 * set, inViewNext either opens LastNameActivity with "mark_where" "1" or simply closes, depending
 * on Setting_Pass. The text watcher only recolours the button; the checks that block sending are
 * repeated in but_set_password.
 */
package com.norsaren.apple.bloodline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanYzPhone;
import com.norsaren.apple.bloodline.bean.BeanYzmLogin;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.MD5Utils;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.norsaren.apple.bloodline.utils.Utils;

/**
 * 设置登录密码。"Setting_Pass" true (default): after a captcha login with an incomplete profile,
 * then the new-profile flow (LastNameActivity "1") follows; false: reset of the number LoginPhoneCode
 * hands on ("phone", "captcha"), which is signed in with its code first, then the screen closes.
 */
public class LoginPassWordAcitivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.edit_password)
    EditText edit_password;
    @BindView(R.id.edit_password_again)
    EditText edit_password_again;
    @BindView(R.id.login_psd_status)
    CheckBox login_psd_status;
    @BindView(R.id.but_set_password)
    Button but_set_password;
    @BindView(R.id.tv_skip)
    TextView tv_skip;

    /**
     * Read from the "Setting_Pass" extra, default true. It decides the title, whether skip is
     * visible, and where inViewNext goes.
     */
    private boolean Setting_Pass = true;
    /**
     * When not null, but_set_password logs in with phone and captcha before setting the password.
     */
    private String phone;
    private String captcha;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_password);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        Setting_Pass = getIntent().getBooleanExtra("Setting_Pass", true);
        phone = getIntent().getStringExtra("phone");
        captcha = getIntent().getStringExtra("captcha");
        if (Setting_Pass) {
            tv_title.setText("设置登录密码");
        } else {
            tv_title.setText("设置新密码");
            // In reset mode there is nothing to skip to, so the skip link is hidden.
            tv_skip.setVisibility(View.GONE);
        }
        edit_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the background changes to show whether the input would pass. The button
                // stays clickable either way.
                if (isLetterOrDigit(s.toString()) && s.length() >= 6) {
                    but_set_password.setBackgroundResource(R.drawable.but_selector_all_main);
                } else {
                    but_set_password.setBackgroundResource(R.drawable.but_selector_all_qianlv);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 密码规则：只含字母和数字，且两者都有，如 "abc123"。长度由调用处另查（不少于6位）。
     */
    public static boolean isLetterOrDigit(String str) {
        // The two lookaheads require at least one letter and at least one digit, and the body
        // allows nothing else. "abc123" passes, while "abcdef", "123456" and "abc 123" fail.
        return str != null && str.matches("^(?=.*[A-Za-z])(?=.*[0-9])[A-Za-z0-9]+$");
    }

    @OnClick(R.id.login_psd_status)
    public void login_psd_status() {
        if (login_psd_status.isChecked()) {
            // HideReturnsTransformationMethod shows the text in plain view. Both fields switch
            // together.
            edit_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            edit_password_again.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            edit_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            edit_password_again.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Changing the transformation method can move the cursor, so it is put back at the end of
        // the first field.
        edit_password.setSelection(edit_password.getText().length());
    }

    @OnClick(R.id.but_set_password)
    public void but_set_password() {
        if (ButtonUtils.isFastDoubleClick(R.id.but_set_password)) return;
        String pass = edit_password.getText().toString();
        // The rules are checked before the match, so a weak password gets the rule message even
        // when the two fields differ.
        if (!isLetterOrDigit(pass) || pass.length() < 6) {
            ToastUtils.showToast(this, "密码长度不能小于六位，必须是字母和数字的组合");
        } else if (!pass.equals(edit_password_again.getText().toString())) {
            ToastUtils.showToast(this, "两次输入的密码不一致");
        } else if (phone != null) {
            // Only the MD5 hash is sent, never the typed password.
            GetLoginPhone(MD5Utils.md5Encrypt(pass));
        } else {
            GetSetPass(MD5Utils.md5Encrypt(pass));
        }
    }

    @OnClick(R.id.tv_skip)
    public void tv_skip() {
        // Skipping goes the same way as a successful set, but without any request.
        if (!ButtonUtils.isFastDoubleClick(R.id.tv_skip)) inViewNext();
    }

    @OnClick(R.id.telaet_fh)
    public void telaet_fh() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly with no confirmation and nothing saved.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //用验证码登录该号码，再设置密码
    private void GetLoginPhone(String password) {
        Utils.showLoad(this);
        Client.sendPost("https://api.service.example/login/captcha", "phone=" + phone + "&captcha=" + captcha, "1.1.0", new Handler(msg -> {
            Utils.exitLoad();
            String json = msg.getData().getString("post");
            BeanYzmLogin bean = Json.toObject(json, BeanYzmLogin.class);
            if (bean == null) {
                ToastUtils.showToast(App.getContext(), "服务器开小差了,请稍后再试");
            } else if (bean.isState() && "000".equals(bean.getCode())) {
                // Both entries last 31104000 seconds, which is 360 × 86400, so 360 days.
                ACache mCache = ACache.get(this);
                mCache.put("https://api.vspfire.com/login/token", json, 31104000);
                mCache.put("UserPhone", phone, 31104000);
                // Sets the in-memory phone alongside the cached copy.
                AppValue.UserPhone = phone;
                // The password set runs only after this login reply has succeeded.
                GetSetPass(password);
            } else {
                ToastUtils.showToast(this, bean.getMsg());
            }
            return false;
        }));
    }

    //设置密码
    private void GetSetPass(String password) {
        Utils.showLoad(this);
        Client.sendPost("https://api.service.example/user/password/set", "password=" + password, "1.0.0", new Handler(msg -> {
            Utils.exitLoad();
            String json = msg.getData().getString("post");
            Log.e("json:", json);
            BeanYzPhone bean = Json.toObject(json, BeanYzPhone.class);
            // A null parse gives the generic server-busy toast and leaves the screen open.
            if (bean == null) {
                ToastUtils.showToast(App.getContext(), "服务器开小差了,请稍后再试");
                return false;
            }
            if (bean.isState() && "000".equals(bean.getCode())) {
                ToastUtils.showToast(this, "密码设置成功");
                // The in-memory flag is set right after the server confirms the new password.
                AppValue.HasPwd = true;
                inViewNext();
            } else {
                ToastUtils.showToast(this, bean.getMsg());
            }
            return false;
        }));
    }

    private void inViewNext() {
        // Reset mode has no follow-up screen and only finishes.
        if (Setting_Pass) {//完善资料：选择姓氏
            Intent intent = new Intent(this, LastNameActivity.class);
            intent.putExtra("mark_where", "1");
            startActivity(intent);
        }
        finish();
    }
}
