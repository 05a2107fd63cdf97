/*
 * Account-security screen: it shows the stored phone number and offers rows to change the phone,
 * set or change the password, reset a forgotten password and delete the account. onCreate copies
 * the "HasPwd" extra into the shared AppValue.HasPwd, which picks the password row's label and is
 * passed on to ModifyPassActivity. That screen's answer comes back through onActivityResult.
 * Deleting the account needs a confirmation in SingleButDialog, then a GET request whose reply
 * Getlogout's Handler callback reads on the thread that made the Handler.
 */
package com.norsaren.apple.bloodline.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanDzOk;
import com.norsaren.apple.bloodline.dialog.SingleButDialog;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.ButtonUtils;

public class MySafetyActitivy extends BaseActivity {
    /**
     * Request code for ModifyPassActivity; onActivityResult matches it to know the result belongs
     * to the password row.
     */
    private final int REQUEST_CODE = 1;
    /**
     * Result code the password screen must return for the label to change; the standard RESULT_OK
     * (-1) and RESULT_CANCELED (0) both leave the label as it was.
     */
    private final int RESULT_CODE = 101;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_user_phone)
    TextView tv_user_phone;
    @BindView(R.id.tv_pass_name)
    TextView tv_pass_name;


    @OnClick(R.id.lly_back)
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_safety_item);
        ButterKnife.bind(this);
        tv_title.setText("账号安全");
        tv_user_phone.setText(AppValue.UserPhone);
        // Kept in the static AppValue so lin_modify forwards the same value; a missing extra
        // counts as false, which gives the set-password label.
        AppValue.HasPwd = getIntent().getBooleanExtra("HasPwd", false);
        if (AppValue.HasPwd) {
            tv_pass_name.setText("修改密码");
        } else {
            tv_pass_name.setText("设置密码");
        }
    }

    @OnClick(R.id.lin_Up_phone)
    public void lin_Up_phone() {
        // Ignores a second tap on this row that comes too soon, so one tap opens one
        // LoginPhoneCode screen.
        if (ButtonUtils.isFastDoubleClick(R.id.lin_Up_phone))
            return;
        Intent intent = new Intent(this, LoginPhoneCode.class);
        // true asks LoginPhoneCode for the change-phone path; lin_Wj_modify sends false for the
        // forgotten-password path.
        intent.putExtra("isUpdata", true);
        startActivity(intent);
    }

    @OnClick(R.id.lin_modify)
    public void lin_modify() {
        if (ButtonUtils.isFastDoubleClick(R.id.lin_modify))
            return;
        Intent intent = new Intent(this, ModifyPassActivity.class);
        intent.putExtra("HasPwd", AppValue.HasPwd);
        // Started for a result so the label can be replaced when the password screen answers with
        // RESULT_CODE.
        startActivityForResult(intent, REQUEST_CODE);
    }

    @OnClick(R.id.lin_Wj_modify)
    public void lin_Wj_modify() {
        if (ButtonUtils.isFastDoubleClick(R.id.lin_Wj_modify))
            return;
        Intent intent = new Intent(this, LoginPhoneCode.class);
        intent.putExtra("isUpdata", false);
        startActivity(intent);
    }

    @OnClick(R.id.ll_p2p_logout)
    public void ll_p2p_logout() {
        if (ButtonUtils.isFastDoubleClick(R.id.ll_p2p_logout))
            return;
        // The dialog lives in a static field; a fresh instance is made on each tap so the button
        // callbacks below act on this screen's dialog.
        SingleButDialog.instance = null;
        SingleButDialog.instance = new SingleButDialog(MySafetyActitivy.this);
        SingleButDialog.instance.loadDialog("确认注销吗？", "账号信息将被永久的清除，并且30天内无法使用当前手机号再次注册，请谨慎操作。", "取消", "确定");
        SingleButDialog.instance.negativeOnclick(new SingleButDialog.NegativeInterface() {
            @Override
            public void onclick(View v) {
                SingleButDialog.instance.removeDialog();
            }
        });
        // Only the confirm button both closes the dialog and sends the delete request; cancel just
        // closes it.
        SingleButDialog.instance.positiveOnclick(new SingleButDialog.PositiveInterface() {
            @Override
            public void onclick(View v) {
                SingleButDialog.instance.removeDialog();
                Getlogout();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE:
                // Example: requestCode 1 with resultCode 101 reads "text_pass" and shows it as the
                // new label; any other pair falls through with no change.
                if (resultCode == RESULT_CODE) {
                    String text_pass = data.getStringExtra("text_pass");
                    tv_pass_name.setText(text_pass);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void Getlogout() {
        // Captured so the anonymous callback can use the activity as the Context for the cache and
        // the toast.
        final Activity activity = this;
        String url = "https://api.service.example/user/block";
        // The Handler is created here on the calling thread, the main thread when reached from the
        // dialog click, so handleMessage runs there and may touch views and toasts.
        Client.sendGet(url, "", "1.1.0", new Handler(new Handler.Callback() {
            String j;

            @Override
            public boolean handleMessage(Message msg) {
                // The JSON body comes in the "get" entry of the message data. An unparsable body
                // or a false state ends silently. Only code "000" drops the stored login and shows a
                // toast. Other codes do nothing.
                j = msg.getData().getString("get");
                Log.e("json:", j);
                BeanDzOk beanDzOk = Json.toObject(j, BeanDzOk.class);
                if (beanDzOk == null) {
                    return false;
                }
                if (!beanDzOk.isState()) {
                    return false;
                }
                String code = beanDzOk.getCode();
                switch (code) {
                    case "000":
                        ACache.get(activity).put("https://api.vspfire.com/login/token", null, 0);
                        Toast.makeText(activity, "账号已注销", Toast.LENGTH_SHORT).show();
                        break;
                }
                // Returning false also lets the Handler's own handleMessage run, which does
                // nothing for a plain Handler.
                return false;
            }
        }));

    }
}
