/*
 * Verifies a phone number with an SMS code, then either changes the account's phone or passes the
 * number and code on to the password screen. The code button checks the number locally, has the
 * server inspect it, then requests a code, keeping the returned code and its number in Code and
 * codePhone and starting a 60-second countdown. In the change flow the submit button matches the
 * typed code and number against those values. The first match, on the current number, switches to
 * new-number entry, and the second posts the new number and rewrites the cached phone and stored
 * login.
 */
package com.norsaren.apple.bloodline.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.MainActivity;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanUpPhone;
import com.norsaren.apple.bloodline.bean.BeanYzPhone;
import com.norsaren.apple.bloodline.bean.BeanYzm;
import com.norsaren.apple.bloodline.bean.BeanYzmLogin;
import com.norsaren.apple.bloodline.dialog.SingleDialog;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.NetUtil;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.norsaren.apple.bloodline.utils.Utils;

//输入更改手机号界面
public class LoginPhoneCode extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.edit_phone)
    EditText edit_phone;

    @BindView(R.id.edit_code)
    EditText edit_code;
    @BindView(R.id.tv_code_obtain)
    TextView tv_code_obtain;
    /**
     * True until the current number has been verified. It picks the verify flag of the code
     * request and which step the submit button performs.
     */
    private boolean isNew = true;

    /**
     * Comes from the intent extra read in onCreate. True, which is also the default, runs the
     * two-step number change; false forwards phone and code to LoginPassWordAcitivity.
     */
    private boolean isUpdata = true;

    /** The last code the server sent, and the number it was sent to. */
    private String Code, codePhone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_phone_code);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        // Both click handlers show their error dialogs through this static instance, so it is
        // pointed at a dialog for this activity before any click can happen.
        SingleDialog.instance = new SingleDialog(this);

        // Prefilled with the stored number, so the first verification round targets the account's
        // current phone.
        edit_phone.setText(AppValue.UserPhone);

        isUpdata = getIntent().getBooleanExtra("isUpdata", true);
    }

    @OnClick(R.id.telaet_coles)
    public void telaet_coles() {
        finish();
    }

    /**
     * Drives the countdown. onDestroy and the new-number step remove the runnable from this same
     * handler to stop it.
     */
    Handler handler = new Handler();
    /**
     * Seconds left in the countdown. Each tick shows it and then decrements it, and the new-number
     * step resets it to 60.
     */
    private int time = 60;
    private Runnable runnable = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            // Each tick disables the code button, shows the remaining seconds and schedules the
            // next tick one second later.
            tv_code_obtain.setClickable(false);
            tv_code_obtain.setText("验证码(" + time + "秒)");
            handler.postDelayed(this, 1000);
            // At zero, the tick that was just scheduled is cancelled and the button is re-enabled.
            // time is set to 61 so the decrement below leaves 60 for the next countdown; the ticks
            // show 60, 59, ... 0, then time goes 0 to 61 to 60.
            if (time <= 0) {
                time = 61;
                tv_code_obtain.setClickable(true);
                tv_code_obtain.setText("重新获取验证码");
                handler.removeCallbacks(runnable);
            }
            time -= 1;
        }
    };

    @Override
    protected void onDestroy() {
        // Pending ticks are removed so the runnable does not touch the views after the activity is
        // gone.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }


    @OnClick(R.id.tv_code_obtain)
    public void tv_code_obtain() {
        // Repeated taps on this id inside the debounce window are ignored, so one tap sends at
        // most one inspect request.
        if (ButtonUtils.isFastDoubleClick(R.id.tv_code_obtain)) return;
        if (edit_phone.getText().toString().length() == 0) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // A number that fails the local format check gets the error dialog and no network request.
        if (!NetUtil.isMobileNO(edit_phone.getText().toString())) {
            SingleDialog.instance.loadDialog("手机号错误", "手机号为11位数字请重新输入", "修改手机号");
            SingleDialog.instance.buttonSetOnclick(new SingleDialog.ButtonInterface() {
                @Override
                public void onclick(View view) {


                }
            });
            return;
        }
        GetJcPhones(edit_phone.getText().toString());
    }

    @OnClick(R.id.but_send)
    public void tv_codbut_sende_obtain() {
        if (ButtonUtils.isFastDoubleClick(R.id.but_send)) return;


        if (edit_phone.getText().toString().length() == 0) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetUtil.isMobileNO(edit_phone.getText().toString())) {
            SingleDialog.instance.loadDialog("手机号错误", "手机号为11位数字请重新输入", "修改手机号");
            SingleDialog.instance.buttonSetOnclick(new SingleDialog.ButtonInterface() {
                @Override
                public void onclick(View view) {


                }
            });
            return;
        }
        // An empty code stops here in both flows. Past this point the code is compared locally
        // only in the change flow.
        if (edit_code.getText().toString().length() == 0) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isUpdata) {
            // Each number of the change flow is proven by the code sent to it.
            if (!edit_code.getText().toString().equals(Code) || !edit_phone.getText().toString().equals(codePhone)) {
                // This also triggers when the number was edited after the code was sent, because
                // codePhone must equal the current text as well.
                SingleDialog.instance.loadDialog("验证码错误", "验证码错误，请重新输入验证码", "重试验证码");
                return;
            }
            // First match: the verified current number is cleared and the countdown stopped so a
            // code can be requested for the new number. Code and codePhone still hold the old
            // values, so the next submit fails until a code has been sent to the new number.
            if (isNew) {
                tv_title.setText("新绑定手机号码");
                edit_phone.setText("");
                edit_code.setText("");
                time = 60;
                tv_code_obtain.setClickable(true);
                tv_code_obtain.setText("获取验证码");
                handler.removeCallbacks(runnable);
                // From now on code requests go out with verify false, and a match triggers the
                // update.
                isNew = false;
            } else {
                // Only the phone text is sent; the code was checked above.
                PostUpPhone(edit_phone.getText().toString());

            }

        } else {
            // Outside the change flow, the phone and the typed code go to the password screen
            // without the local code comparison, with Setting_Pass false.
            Intent intent = new Intent(this, LoginPassWordAcitivity.class);
            intent.putExtra("Setting_Pass", false);
            intent.putExtra("phone", edit_phone.getText().toString());
            intent.putExtra("captcha", edit_code.getText().toString());
            startActivity(intent);
        }


    }


    //检查手机号，通过后发送验证码
    private void GetJcPhones(String phone) {
        // The loading indicator covers only this inspect request and is dismissed before the code
        // request starts.
        Utils.showLoad(this);
        // Returning false from this callback lets the message reach the Handler's own
        // handleMessage, which this anonymous Handler does not override.
        Client.sendGet("https://api.app.example/user/inspect", "phone=" + phone, "1.0.0", new Handler(message -> {
            Utils.exitLoad();
            String json = message.getData().getString("get");
            Log.e("json:", json);
            BeanYzPhone yzPhone = (BeanYzPhone) Json.toObject(json, BeanYzPhone.class);
            // A response that does not parse gives a generic toast. A false state shows the
            // server's own message instead.
            if (yzPhone == null) {
                ToastUtils.showToast(App.getContext(), "服务器开小差了,请稍后再试");
                return false;
            }

            if (!yzPhone.isState()) {
                ToastUtils.showToast(this, yzPhone.getMsg());
                return false;
            }
            // Only code 000 continues. verify is true while the current number is being checked
            // (isNew) and false for the new number.
            switch (yzPhone.getCode()) {
                case "000":
                    if (isNew) {
                        GetSendPhone(edit_phone.getText().toString(), true);
                    } else {
                        GetSendPhone(edit_phone.getText().toString(), false);
                    }
                    break;
                default:
                    ToastUtils.showToast(this, yzPhone.getMsg());
                    break;
            }
            return false;
        }));
    }

    private void GetSendPhone(String phone, boolean verify) {

        Client.sendGet("https://api.app.example/captcha/send", "phone=" + phone + "&verify=" + verify, "1.0.0", new Handler(message -> {

            String json = message.getData().getString("get");
            Log.e("json:", json);
            BeanYzm yzm = (BeanYzm) Json.toObject(json, BeanYzm.class);
            // No loading indicator is shown for this request, and an unparsable response returns
            // without any message.
            if (yzm == null) return false;
            if (!yzm.isState()) {
                Toast.makeText(this, yzm.getMsg(), Toast.LENGTH_SHORT).show();
                return false;
            }
            switch (yzm.getCode()) {
                case "000":
                    // The code and the number it went to are recorded together, so that submit can
                    // require both to match. The countdown then starts at once.
                    Code = yzm.getData().getCaptcha();
                    codePhone = phone;
                    handler.postDelayed(runnable, 0);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 1000);
                    break;
                default:
                    Toast.makeText(this, yzm.getMsg(), Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }));
    }


    private void PostUpPhone(String phone) {
        Utils.showLoad(this);


        // Only the phone is posted. The response body is read from the "post" key of the message
        // bundle, while the GET calls read "get".
        Client.sendPost("https://api.app.example/user/updatePhone", "phone=" + phone, "1.0.0", new Handler(message -> {
            Utils.exitLoad();

            String json = message.getData().getString("post");
            Log.e("json:", json);
            BeanUpPhone upPhone = (BeanUpPhone) Json.toObject(json, BeanUpPhone.class);
            // An unparsable response returns silently after the loading indicator has already been
            // dismissed.
            if (upPhone == null) return false;
            if (!upPhone.isState()) {
                ToastUtils.showToast(this, upPhone.getMsg());
                return false;
            }
            switch (upPhone.getCode()) {
                case "000":
                    ToastUtils.showToast(this, "手机号更改成功");
                    ACache aCache = ACache.get(this);
                    //存值
                    aCache.put("UserPhone", upPhone.getData().getPhone(), 60 * 60 * 24 * 30 * 12);
                    // The value is read back so that AppValue.UserPhone holds exactly what the
                    // cache stored. The lifetime 60*60*24*30*12 = 31,104,000 is reused for the
                    // login entry below.
                    AppValue.UserPhone = aCache.getAsString("UserPhone");
                    // The stored login carries the new number too, as HomeFragment and the login
                    // screens read it from there.
                    String login = aCache.getAsString("https://api.vspfire.com/login/token");
                    // This step is skipped when no login entry is stored. Otherwise the parsed
                    // login has its nested person phone replaced and is written back with the same
                    // lifetime.
                    if (login != null) {
                        BeanYzmLogin stored = Json.toObject(login, BeanYzmLogin.class);
                        stored.getData().getUser().getPerson().setPhone(AppValue.UserPhone);
                        aCache.put("https://api.vspfire.com/login/token", Json.toJson(stored), 60 * 60 * 24 * 30 * 12);
                    }
                    startActivity(new Intent(this, MainActivity.class));


                    break;
                default:
                    ToastUtils.showToast(this, upPhone.getMsg());
                    break;
            }

            return false;
        }));

    }
}
