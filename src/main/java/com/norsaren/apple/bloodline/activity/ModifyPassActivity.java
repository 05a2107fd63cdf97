/*
 * Lets the user either set a first password or change an existing one, and the HasPwd intent extra
 * picks the mode. onCreate binds the views, shows the cached phone number, and in change mode
 * shows the confirmation row and watches the new-password field to restyle the submit button. The
 * submit handler validates the input, hashes it with MD5Utils and posts it through Client. The
 * reply comes back through a Handler on the UI thread, is parsed into a bean, and either finishes
 * the screen or toasts the server's message. AppValue.UserPhone and AppValue.HasPwd are static
 * values that this screen writes.
 */
package com.norsaren.apple.bloodline.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanDzOk;
import com.norsaren.apple.bloodline.bean.BeanYzPhone;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.MD5Utils;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.norsaren.apple.bloodline.utils.Utils;

/**
 * 修改密码
 */

public class ModifyPassActivity extends BaseActivity {
    @BindView(R.id.edit_password)
    EditText edit_password;
    @BindView(R.id.edit_new_password)
    EditText edit_new_password;
    @BindView(R.id.edit_phone)
    TextView edit_phone;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.ll_qr_pass)
    LinearLayout ll_qr_pass;
    @BindView(R.id.but_up_password)
    Button but_up_password;

    /**
     * Result code returned to the caller after a first password is set; the result intent carries
     * a text_pass extra holding the change-password title.
     */
    final int RESULT_CODE = 101;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modifypass_item);
        ButterKnife.bind(this);

        // Copies the cached phone number into the shared AppValue field before showing it.
        AppValue.UserPhone = ACache.get(App.getContext()).getAsString("UserPhone");
        edit_phone.setText(AppValue.UserPhone);

        // HasPwd defaults to false when the extra is absent, which puts the screen in set-password
        // mode. The value is stored in AppValue so GetSetPass can flip it after success.
        AppValue.HasPwd = getIntent().getBooleanExtra("HasPwd", false);
        if (AppValue.HasPwd) {
            edit_new_password.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Only restyles the submit button as a cue; the button stays clickable either
                    // way, and but_up_password repeats the real check. For example, six characters
                    // that pass isLetterOrDigit get the main style, while five get the other one.
                    if (LoginPassWordAcitivity.isLetterOrDigit(s.toString()) && s.toString().length() >= 6) {
                        but_up_password.setBackgroundResource(R.drawable.but_selector_all_main);
                    } else {
                        but_up_password.setBackgroundResource(R.drawable.but_selector_all_qianlv);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            ll_qr_pass.setVisibility(View.VISIBLE);
            tv_name.setText("修改密码");
            edit_password.setHint("请输入旧密码（不能少于6位）");
        } else {
            ll_qr_pass.setVisibility(View.GONE);
            tv_name.setText("设置密码");
            edit_password.setHint("请输入密码（不能少于6位）");
        }
    }

    @OnClick(R.id.telaet_fh)
    public void telaet_fh() {
        finish();
    }

    @OnClick(R.id.but_up_password)
    public void but_up_password() {
        if (!ButtonUtils.isFastDoubleClick(R.id.but_up_password)) {//防止重复点击
            // In change mode both fields must pass isLetterOrDigit and have at least six
            // characters. The old password is checked first, so only the first failing field is
            // reported. In set mode only edit_password is checked, and it is treated as the new
            // password.
            if (AppValue.HasPwd) {
                if (!LoginPassWordAcitivity.isLetterOrDigit(edit_password.getText().toString()) || edit_password.getText().toString().length() < 6) {
                    ToastUtils.showToast(this, "旧密码长度不能小于六位，必须是字母和数字的组合");
                    return;
                } else if (!LoginPassWordAcitivity.isLetterOrDigit(edit_new_password.getText().toString()) || edit_new_password.getText().toString().length() < 6) {
                    ToastUtils.showToast(this, "新密码长度不能小于六位，必须是字母和数字的组合");
                    return;
                }
                // Both passwords are hashed with MD5Utils before sending, so the request body
                // holds only the hashes.
                GetUpPass(MD5Utils.md5Encrypt(edit_password.getText().toString()), MD5Utils.md5Encrypt(edit_new_password.getText().toString()));
            } else {
                if (!LoginPassWordAcitivity.isLetterOrDigit(edit_password.getText().toString()) || edit_password.getText().toString().length() < 6) {
                    ToastUtils.showToast(this, "新密码长度不能小于六位，必须是字母和数字的组合");
                    return;
                } else {
                    GetSetPass(MD5Utils.md5Encrypt(edit_password.getText().toString()));
                }
            }
        }
    }

    /**
     * 重新修改密码
     *
     * @param passowrd
     */
    private void GetUpPass(String passowrd, String newpw) {
        final Activity activity = this;
        Utils.showLoad(activity);
        String params = "oldPasswod=" + passowrd + "&newPassword=" + newpw;
        // The Handler is created on the calling UI thread, so the callback runs there and may
        // touch views. Returning false leaves the message unconsumed, which has no further effect
        // because the Handler overrides nothing.
        Client.sendPost("https://api.service.example/user/updatePassword", params, "1.0.0", new Handler(msg -> {
            // The loading dialog is dismissed before anything else, so it closes on every outcome,
            // including an unparseable reply.
            Utils.exitLoad();
            Bundle bundle = msg.getData();
            String json = bundle.getString("post");
            Log.e("json:", json);
            BeanDzOk bean = (BeanDzOk) Json.toObject(json, BeanDzOk.class);
            // A reply that does not parse gives a null bean, and the screen stays open with no
            // message.
            if (bean == null) {
                return false;
            }
            if (bean.isState()) {
                // Only a true state together with code 000 counts as success; any other code, or a
                // false state, shows the server's message.
                switch (bean.getCode()) {
                    case "000":
                        ToastUtils.showToast(activity, "密码修改成功");
                        finish();
                        break;
                    default:
                        ToastUtils.showToast(activity, bean.getMsg());
                        break;
                }
            } else {
                ToastUtils.showToast(activity, bean.getMsg());
            }
            return false;
        }));
    }

    /**
     * 设置密码
     *
     * @param passowrd
     */
    private void GetSetPass(String passowrd) {
        final Activity activity = this;
        Utils.showLoad(activity);
        String params = "password=" + passowrd;
        // Handles the reply the same way as GetUpPass, but success also returns RESULT_CODE with
        // the text_pass extra and sets AppValue.HasPwd to true before finishing.
        Client.sendPost("https://api.service.example/user/password/set", params, "1.0.0", new Handler(msg -> {
            Utils.exitLoad();
            Bundle bundle = msg.getData();
            String json = bundle.getString("post");
            Log.e("json:", json);
            BeanYzPhone bean = (BeanYzPhone) Json.toObject(json, BeanYzPhone.class);
            if (bean == null) {
                return false;
            }
            if (bean.isState()) {
                switch (bean.getCode()) {
                    case "000":
                        ToastUtils.showToast(activity, "密码设置成功");
                        Intent intent = new Intent();
                        intent.putExtra("text_pass", "修改密码");
                        // setResult must come before finish for the caller to receive the result.
                        activity.setResult(RESULT_CODE, intent);
                        AppValue.HasPwd = true;
                        finish();
                        break;
                    default:
                        ToastUtils.showToast(activity, bean.getMsg());
                        break;
                }
            } else {
                ToastUtils.showToast(activity, bean.getMsg());
            }
            return false;
        }));
    }
}
