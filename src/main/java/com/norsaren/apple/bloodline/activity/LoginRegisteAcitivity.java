/*
 * Runs one phone-number screen for captcha login, registration, password login and changing the
 * bound phone, picking its mode from the launching intent's mark_Login, Setting_Login, Setting_Up
 * and Setting_Up_New extras. The phone number flows from edit_phone to the inspect endpoint, then
 * to the captcha send endpoint, whose returned captcha is kept in Code. It is compared with the
 * four digits typed on the on-screen keypad before the login, password-setup, rebind or
 * phone-update step runs. Each network call hands its JSON reply to a main-thread Handler callback
 * that parses it and changes which panel is visible. The mIsYzm field records that panel, so the
 * back key, the return button and the EventBus event step back one stage from it.
 */
package com.norsaren.apple.bloodline.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.norsaren.apple.bloodline.bean.DemoCache;
import com.norsaren.apple.bloodline.dialog.PrivacyPolicy_Dialog;
import com.norsaren.apple.bloodline.dialog.SingleDialog;
import com.norsaren.apple.bloodline.handler.NimUserHandler;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.shared.UserPreferences;
import com.norsaren.apple.bloodline.utils.ActivityManager;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.Fwx_menu.FloatMenu;
import com.norsaren.apple.bloodline.utils.MD5Utils;
import com.norsaren.apple.bloodline.utils.NetUtil;
import com.norsaren.apple.bloodline.utils.SharedPreferencesUtil.SharedPreferencesUtil;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.norsaren.apple.bloodline.utils.Utils;
import com.norsaren.apple.bloodline.utils.password.ExpandGridView;
import com.norsaren.apple.bloodline.utils.password.NumberAdapter;
import com.ezreal.emojilibrary.SystemUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 注册界面
 * */
public class LoginRegisteAcitivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Keypad grid positions with special meaning: position 9 clears every entered digit, position
     * 11 deletes the last digit, and position 10 stands for the digit 0.
     */
    private static final int NUMBER_BUTTON_CLEAR = 9;  //     数字按钮用来清空所有数据
    private static final int NUMBER_COUNT = 4;         // 数字个数
    private static final int NUMBER_BUTTON_DELETE = 11;  // 数字按钮用来删除输入的最后一个数字
    /**
     * Positions 0 to 8 are not listed here because onItemClick maps them to digits 1 to 9 by
     * adding one.
     */
    private static final int NUMBER_BUTTON_ZERO = 10;
    private static final String PASSWORD_NUMBER_SYMBOL = "●";
    /**
     * Captcha returned by the send endpoint; tv_login compares the typed digits with it as a
     * string, so it stays null, and every entry fails, until a send succeeds.
     */
    private String Code;
    @BindView(R.id.numbers_gridView) ExpandGridView mNumbersGridView;
    @BindView(R.id.number_1_textView) TextView mNumber1TextView;
    @BindView(R.id.number_2_textView) TextView mNumber2TextView;
    @BindView(R.id.number_3_textView) TextView mNumber3TextView;
    @BindView(R.id.number_4_textView) TextView mNumber4TextView;
    /**
     * The four digit boxes in display order; refreshNumberViews fills box i from stack element i.
     */
    private List<TextView> mNumberViewList;
    @BindView(R.id.tv_login) Button tv_login;
    @BindView(R.id.tv_wsd_no) TextView tv_wsd_no;
    @BindView(R.id.edit_phone) EditText edit_phone;
    @BindView(R.id.tv_go) Button tv_go;
    @BindView(R.id.tv_pass_login) TextView tv_pass_login;
    @BindView(R.id.tv_pass_phone) TextView tv_pass_phone;
    @BindView(R.id.edit_pass_login) EditText edit_pass_login;
    @BindView(R.id.but_ps_login) Button but_ps_login;
    @BindView(R.id.relative_vertion) RelativeLayout relative_vertion;
    @BindView(R.id.tv_dq_phone) TextView tv_dq_phone;
    @BindView(R.id.tv_cs_phone) TextView tv_cs_phone;
    @BindView(R.id.lin_registe) LinearLayout lin_registe;
    @BindView(R.id.lin_retry) LinearLayout lin_retry;
    @BindView(R.id.lin_pass_login) LinearLayout lin_pass_login;
    @BindView(R.id.lin_load) LinearLayout lin_load;
    @BindView(R.id.loading) ProgressBar loading;
    @BindView(R.id.loadingok) ImageView loadingok;
    @BindView(R.id.loadingerr) ImageView loadingerr;
    @BindView(R.id.tv_send_name) TextView tv_send_name;
    @BindView(R.id.tv_welcome) TextView tv_welcome;
    @BindView(R.id.login_psd_status) CheckBox login_psd_status;
    @BindView(R.id.lin_shuru) LinearLayout lin_shuru;

    /**
     * Current panel: -1 phone entry, 1 code entry, 2 retry options, 3 sending in progress, 4
     * password entry, 5 the phone-binding variant of phone entry. inviewfin, telaet_fh and
     * onKeyDown all branch on it.
     */
    int mIsYzm=-1;

    /**
     * "1" starts in code-sending mode with password login hidden, and "2" starts in welcome-back
     * mode with password login shown; GetJcPhone switches "1" to "2" once the phone turns out to
     * be registered, which changes where inViewLoginOk sends the user.
     */
    private String mark_Login;//login标记验证码界面，1注册手料
    /**
     * These three flags default to true when the intent lacks them, which selects the plain
     * captcha-login path in tv_go and tv_login.
     */
    private boolean Setting_Login=true;
    private boolean Setting_Up=true;
    private boolean Setting_Up_New=true;

    private boolean mIsPassword = true;
    /**
     * Filled from the inspect reply; GetJcPhones uses it to choose between the password panel and
     * the "no password set" toast.
     */
    private boolean isHasPwd=true;
    /**
     * Set when the user confirms registration in inViewWzc; inViewLoginOk then opens the password
     * page with mIsYzm -1 instead of 1.
     */
    private boolean isAdd=false;
    private boolean boolTzlogin=false;
    /**
     * Raw screen position of the last ACTION_DOWN, written by dispatchTouchEvent and used to place
     * the paste menu at the finger.
     */
    private Point point = new Point();
    /**
     * Shared with GetSendPhone (through acitivity.handler) and onDestroy so the countdown runnable
     * is posted and removed on the same Handler.
     */
    Handler handler = new Handler();

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_registe);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);

        // Replaces the shared dialog helper with one bound to this activity, so later loadDialog
        // calls on this screen show here and not on an earlier activity.
        SingleDialog.instance=null;
        SingleDialog.instance = new SingleDialog(this);


        // Paired with the unregister in onDestroy; while registered, onDataSynEvent can step this
        // screen back from other screens.
        EventBus.getDefault().register(this);// 添加到EventBus中

        // Digits are pushed and popped at the end of the stack, and iterating it runs bottom to
        // top, which is the order they were typed.
        mNumberStack = new Stack<>();//数字存储
        mNumberViewList = new ArrayList<>();
        mNumberViewList.add(mNumber1TextView);
        mNumberViewList.add(mNumber2TextView);
        mNumberViewList.add(mNumber3TextView);
        mNumberViewList.add(mNumber4TextView);

        mNumberAdapter = new NumberAdapter(this);
        mNumbersGridView.setAdapter(mNumberAdapter);
        // The grid reports taps through onItemClick, which turns a grid position into a digit or a
        // clear/delete action.
        mNumbersGridView.setOnItemClickListener(this);/**numberGridView添加点击事件*/

        // A long press on the digit row offers a single "paste" item; the menu appears at point,
        // which dispatchTouchEvent set on the preceding ACTION_DOWN.
        lin_shuru.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                final FloatMenu menu = new FloatMenu(LoginRegisteAcitivity.this);/**长按弹出粘贴菜单*/
                menu.items("粘贴");
                menu.show(point);
                menu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
                    @Override
                    public void onClick(View v, int pos) {
                        switch (pos) {
                            case 0:
                                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                CharSequence clipText = cmb.getText();
                                if (clipText == null) {
                                    break;
                                }
                                // isNumeric also accepts an empty string, so an empty clip clears
                                // the boxes and pushes nothing.
                                String textString = clipText.toString();/**粘贴板有数字取前四位数字**/
                                if (isNumeric(textString)) {
                                    clearnNumber();
                                    // Takes at most the first four characters; for example
                                    // "123456" pushes 1, 2, 3, 4 and "12" pushes 1, 2 and leaves
                                    // two boxes empty.
                                    int Leng = 4;
                                    if (textString.length() < 4) {
                                        Leng = textString.length();
                                    }
                                    for (int a = 0; a < Leng; a++) {
                                        mNumberStack.push(Integer.parseInt(String.valueOf(textString.charAt(a))));
                                    }
                                    refreshNumberViews(mNumberStack);
                                }
                                break;
                        }
                    }
                });
                return true;
            }
        });

        // Only records the keyboard height after a tap on the phone field; the field still handles
        // the tap normally because the listener returns false.
        edit_phone.setOnTouchListener(new LoginRegisteAcitivity.MyTouchListener());/**点击电话号码输入框*/
        Intent in=getIntent();/**获取是否注册*/
        // The intent is expected to carry mark_Login, since it is compared with equals right away;
        // the boolean extras fall back to their defaults.
        mark_Login=in.getStringExtra("mark_Login");/**获取是否注册标识，1注册手料*/
        Setting_Login=in.getBooleanExtra("Setting_Login",true);  //手机安全  是否绑定
        Setting_Up=in.getBooleanExtra("Setting_Up",true);        //密码安全 密码验证
        Setting_Up_New=in.getBooleanExtra("Setting_Up_New",true);//手机安全 验证新手机
        boolTzlogin=in.getBooleanExtra("boolTzlogin",false);//是否显示其他设备登录提示
        // In mode "1" the welcome text depends on the flags: plain registration says welcome,
        // while the binding flow pre-fills the current bound phone when Setting_Up_New is true, or
        // asks for the new phone when it is false.
        if(mark_Login.equals("1")) {
            /**如果是从注册跳到验证码界面*/
            tv_pass_login.setVisibility(View.GONE);/**密码登录，GONE*/
            tv_go.setText("发送手机验证码");/**验证按钮显示*/
            if(Setting_Login){
                tv_welcome.setText("欢迎您加入");
            }else {
                if(Setting_Up_New){
                    //修改设置
                    edit_phone.setText(AppValue.UserPhone);
                    tv_welcome.setText("目前绑定手机");
                }else {
                    tv_welcome.setText("新绑定的手机");
                }
                // Both binding variants enter state 5, where back and return finish the activity
                // instead of stepping back.
                mIsYzm=5;
            }
        }else  if(mark_Login.equals("2")) {

            tv_welcome.setText("欢迎回来");
            // Only the welcome-back mode shows the privacy policy dialog and, when boolTzlogin is
            // set, the signed-in-elsewhere warning.
            PrivacyPolicy_Dialog.instance = new PrivacyPolicy_Dialog(this);
            PrivacyPolicy_Dialog.instance.loadDialog();
            tv_go.setText("验证码登录");/**验证按钮显示*/
            tv_pass_login.setVisibility(View.VISIBLE);/**密码登录，VISIBLE*/
            if(boolTzlogin){
                ViewFDialog();
            }
        }
        /**密码输入监听**/
        edit_pass_login.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Highlights the password button only when the text passes
                // LoginPassWordAcitivity.isLetterOrDigit and has at least six characters; "abc12"
                // stays dim and "abc123" lights it, the same test but_ps_login applies before
                // sending.
                if (LoginPassWordAcitivity.isLetterOrDigit(s.toString()) && s.toString().length()>=6) {
                    but_ps_login.setBackgroundResource(R.drawable.but_selector_all_main);
                } else {
                    but_ps_login.setBackgroundResource(R.drawable.but_selector_all_qianlv);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



    }

    /*
    * 密码登录触发时，检查手机号是否注册、是否设置密码
    * */
    private void GetJcPhones(final String phone) {//检查手机号，用于密码登录
        // Password-login pre-check: shows the loader, asks the inspect endpoint about the phone,
        // then opens the registration prompt for an unknown phone, the password panel (state 4)
        // for a registered phone with a password, or a toast telling the user to use a captcha
        // when no password is set.
        Utils.showLoad(this);
        String httpUrl = "https://api.service-host.example/user/inspect";
        String httpArg = "phone="+phone;
        final LoginRegisteAcitivity acitivity=this;
        Handler handler = new Handler(msg -> {
            Utils.exitLoad();
            // GET replies arrive under the "get" key of the message data; the POST-based methods
            // read "post" instead.
            String jsonResult = msg.getData().getString("get");
            Log.e("json:",jsonResult);
            BeanYzPhone yzm = Json.toObject(jsonResult, BeanYzPhone.class);
            // A reply that does not parse as BeanYzPhone yields null here and ends with a generic
            // server-busy toast.
            if (yzm == null) {
                ToastUtils.showToast(App. getContext(),"服务器开小差了,请稍后再试");
                return false;
            }
            if (!yzm.isState()) {
                ToastUtils.showToast(acitivity, yzm.getMsg());
                return false;
            }
            switch (yzm.getCode()) {
                case "000":
                    isHasPwd=yzm.getData().isHasPwd();//是否设置密码
                    if(!yzm.getData().isRegister()){//是否注册，注册为true


                        inViewWzc(phone);



                    }else {
                        if(isHasPwd){
                            mIsYzm=4;
                            lin_pass_login.setVisibility(View.VISIBLE);
                            lin_registe.setVisibility(View.GONE);
                            tv_pass_phone.setText(phone);
                        }else {
                            ToastUtils.showToast(acitivity,"未设置密码，请使用验证码登录");
                        }

                    }
                    break;
                default:
                    ToastUtils.showToast(acitivity, yzm.getMsg());
                    break;
            }
            return false;
        });
        Client.sendGet(httpUrl,httpArg,"1.0.0",handler);
    }

    /**
     * Runs after the one-second loading delay in InVIewLgin, so the loading panel is on screen;
     * every failure goes through inviewSb, which returns to phone entry after a second.
     */
    private void GetJcPhone(final String phone) {//验证是否可以注册，发送验证码
        String httpUrl = "https://api.service-host.example/user/inspect";
        String httpArg = "phone="+phone;
        final LoginRegisteAcitivity acitivity=this;
        Handler handler = new Handler(msg -> {
            String jsonResult = msg.getData().getString("get");
            Log.e("json:",jsonResult);
            BeanYzPhone yzm = Json.toObject(jsonResult, BeanYzPhone.class);
            if (yzm == null) {
                inviewSb("发送失败，请重试");
                return false;
            }
            if (!yzm.isState()) {
                inviewSb(yzm.getMsg());
                return false;
            }
            switch (yzm.getCode()) {
                case "000":
                    isHasPwd=yzm.getData().isHasPwd();//是否设置密码
                    // A registered phone always leads to a captcha send; only the binding flow
                    // with Setting_Up_New true sends with verify true, and in mode "1" the mode
                    // becomes "2" first.
                    if(yzm.getData().isRegister()){//是否注册，注册为true
                        //是否绑定
                        if(mark_Login.equals("1"))   //mark_Login.equals=1,绑定手机
                        {
                            mark_Login="2";
                            if(Setting_Login){//手机安全
                                //更换前，发送验证码
                                GetSendPhone(phone,false);

                            }else {
                                tv_login.setText("确认");
                                if(Setting_Up_New){
                                    //修改绑定手机,新手机
                                    GetSendPhone(phone,true);
                                }else {
                                    //修改绑定手机,当前手机
                                    GetSendPhone(phone,false);
                                }
                            }
                        }else {
                            GetSendPhone(phone,false);
                        }
                    }else {
                        // An unregistered phone gets a captcha in plain mode "1" (registration) or
                        // for the new phone in the rebind step, is rejected with a toast when
                        // checking the current bound phone, and in mode "2" shows "not registered"
                        // for a second before offering registration.
                        if(Setting_Login){
                            if(mark_Login.equals("1")){//验证码登录
                                GetSendPhone(phone,false);
                            }else {
                                loading.setVisibility(View.GONE);
                                loadingerr.setVisibility(View.VISIBLE);
                                tv_send_name.setText("手机号未注册");
                                new Handler().postDelayed(new Runnable(){
                                    public void run() {

                                        lin_load.setVisibility(View.GONE);
                                        loadingok.setVisibility(View.GONE);
                                        loadingerr.setVisibility(View.GONE);
                                        mIsYzm=-1;
                                        lin_registe.setVisibility(View.VISIBLE);
                                        inViewWzc(phone);

                                    }
                                }, 1000);
                            }
                        }else {
                            if(Setting_Up_New){
                                ToastUtils.showToast(acitivity,"找不到此用户");
                            }else {
                                tv_login.setText("确认");
                                GetSendPhone(phone,false);
                            }
                        }
                    }
                    break;
                default:
                    inviewSb("发送失败，请重试");
                    break;
            }
            return false;
        });
        Client.sendGet(httpUrl,httpArg,"1.0.0",handler);
    }
    /**
     * Blocking prompt for an unregistered phone: the positive button sends a captcha and marks the
     * flow as registration through isAdd, while the negative button only closes the dialog so the
     * number can be edited.
     */
    final void inViewWzc(final String phone){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("手机号未注册？");
        builder.setMessage("手机号未注册或手机号填写错误！点击“现在加入”注册会员，或修改手机号重新登录。");
        builder.setPositiveButton("现在加入", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {

            GetSendPhone(phone,false);
                isAdd=true;
            }
        });
        builder.setNegativeButton("修改手机号", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }
    /**
     * Shows the error icon and message in the loading panel for one second, then hides the panel
     * and returns to phone entry (state -1).
     */
    private void inviewSb(String name){
        loading.setVisibility(View.GONE);
        loadingerr.setVisibility(View.VISIBLE);
        tv_send_name.setText(name);
        new Handler().postDelayed(new Runnable(){
            public void run() {

                lin_load.setVisibility(View.GONE);
                loadingok.setVisibility(View.GONE);
                loadingerr.setVisibility(View.GONE);
                mIsYzm=-1;
                lin_registe.setVisibility(View.VISIBLE);

            }
        }, 1000);
    }

    /**
     * Requests a captcha for the phone; on success it keeps the returned captcha in Code, starts
     * the countdown at once and, after a one-second "sent" display, switches to the code-entry
     * panel (state 1) showing the phone.
     */
    private void GetSendPhone(final String phone,boolean verify) {//发送验证码
        String httpUrl = "https://api.service-host.example/captcha/send";
        String httpArg = "phone="+phone+"&verify="+verify;
        final LoginRegisteAcitivity acitivity=this;
        Handler handler = new Handler(msg -> {
            String jsonResult = msg.getData().getString("get");
            Log.e("json:",jsonResult);
            BeanYzm yzm = Json.toObject(jsonResult, BeanYzm.class);
            if (yzm == null) {
                inviewSb("发送失败，请重试");
                return false;
            }
            if (!yzm.isState()) {
                inviewSb(yzm.getMsg());
                return false;
            }
            switch (yzm.getCode()) {
                case "000":
                    Code=yzm.getData().getCaptcha();
                    loading.setVisibility(View.GONE);
                    loadingok.setVisibility(View.VISIBLE);
                    tv_send_name.setText("发送成功");
                    tv_wsd_no.setText("未收到验证码（"+time+"秒）");
                    // Posted on the activity's handler field, not the local reply Handler, so
                    // onDestroy and the runnable's own removeCallbacks act on the same queue.
                    acitivity.handler.postDelayed(runnable, 0);
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            lin_load.setVisibility(View.GONE);
                            loadingok.setVisibility(View.GONE);
                            loadingerr.setVisibility(View.GONE);
                            mIsYzm=1;
                            relative_vertion.setVisibility(View.VISIBLE);
                            tv_dq_phone.setText(String.valueOf(phone));
                            tv_cs_phone.setText(String.valueOf(phone));
                        }
                    }, 1000);
                     break;
                // A non-"000" code shows the message twice, as a toast and in the loading panel,
                // before inviewSb returns to phone entry.
                default:
                    ToastUtils.showToast(acitivity, yzm.getMsg());
                    inviewSb(yzm.getMsg());
                    break;
            }
            return false;
        });
        Client.sendGet(httpUrl,httpArg,"1.0.0",handler);
    }
    /**
     * Captcha login by POST; on success the whole reply JSON is cached before inViewLoginOk, which
     * reads the tokens back from that cache entry.
     */
    private void GetLoginPhone(final String phone,final String code) {//验证码登录
        Utils.showLoad(this);
        String httpUrl = "https://api.service-host.example/login/captcha";
        String httpArg = "phone="+phone+"&captcha="+code;
        final LoginRegisteAcitivity acitivity=this;
        Handler handler = new Handler(msg -> {
            Utils.exitLoad();
            String jsonResult = msg.getData().getString("post");
            BeanYzmLogin yzm = Json.toObject(jsonResult, BeanYzmLogin.class);
            // An unparseable reply only dismisses the loader, with no message.
            if (yzm == null) {
                return false;
            }
            if (!yzm.isState()) {
                ToastUtils.showToast(acitivity, yzm.getMsg());
                return false;
            }
            switch (yzm.getCode()) {
                case "000":
                    //存缓存，登录成功，登录网易云
                    ACache aCache = ACache.get(this);
                    // The lifetime argument is 60*60*24*30*12 = 31104000, the same value written
                    // as a literal in inViewLoginOk.
                    aCache.put("https://api.vspfire.com/login/token", jsonResult, 60 * 60 * 24 * 30 * 12);  //存储登录后的token
                    inViewLoginOk(yzm);


                    break;
                default:
                    ToastUtils.showToast(acitivity, yzm.getMsg());
                    break;
            }
            return false;
        });
        Client.sendPost(httpUrl,httpArg,"1.1.0",handler);
    }
    /**
     * Password login by POST; the caller already hashed the password with MD5Utils, and success
     * follows the same cache-then-inViewLoginOk path as captcha login.
     */
    private void GetSetPass(final String phone,final String password) {//密码登录
        Utils.showLoad(this);
        String httpUrl = "https://api.service-host.example/login/password";
        String httpArg = "phone="+phone+"&password="+password;
        final LoginRegisteAcitivity acitivity=this;
        Handler handler = new Handler(msg -> {
            Utils.exitLoad();
            String jsonResult = msg.getData().getString("post");
            BeanYzmLogin yzm = Json.toObject(jsonResult, BeanYzmLogin.class);
            if (yzm == null) {
                return false;
            }
            if (!yzm.isState()) {
                Toast.makeText(App.getContext(),yzm.getMsg(), Toast.LENGTH_SHORT).show();
                return false;
            }
            switch (yzm.getCode()) {
                case "000":
                    //存缓存，登录成功，登录网易云
                    ACache aCache = ACache.get(this);
                    aCache.put("https://api.vspfire.com/login/token", jsonResult, 60 * 60 * 24 * 30 * 12);  //存储登录后的token
                    inViewLoginOk(yzm);
                    break;
                default:
                    ToastUtils.showToast(acitivity, yzm.getMsg());
                    break;
            }
            return false;
        });
        Client.sendPost(httpUrl,httpArg,"1.1.0",handler);
    }

    /**
     * Sends the new phone number as the bound phone; on success it caches the phone the server
     * returns, reloads AppValue.UserPhone from that cache entry and opens MainActivity.
     */
    private void PostUpPhone(final String phone) {//更换绑定手机号
        Utils.showLoad(this);
        String httpUrl = "https://api.service-host.example/user/updatePhone";
        String httpArg = "phone="+phone;
        final LoginRegisteAcitivity acitivity=this;
        Handler handler = new Handler(msg -> {
            Utils.exitLoad();
            String jsonResult = msg.getData().getString("post");
            Log.e("json:",jsonResult);
            BeanUpPhone yzm = Json.toObject(jsonResult, BeanUpPhone.class);
            if (yzm == null) {
                return false;
            }
            if (!yzm.isState()) {
                ToastUtils.showToast(acitivity, yzm.getMsg());
                return false;
            }
            switch (yzm.getCode()) {
                case "000":
                    ToastUtils.showToast(acitivity,"手机号更改成功");
                    ACache aCache = ACache.get(acitivity);
                    aCache.put("UserPhone", yzm.getData().getPhone(), 60 * 60 * 24 * 30 * 12); //存储登录电话
                    AppValue.UserPhone = aCache.getAsString("UserPhone");
                    startActivity(new Intent(acitivity, MainActivity.class));
                    break;
                default:
                    ToastUtils.showToast(acitivity, yzm.getMsg());
                    break;
            }
            return false;
        });
        Client.sendPost(httpUrl,httpArg,"1.0.0",handler);
    }
    /**
     * Loads the tokens from the cached login reply into AppValue and, for a complete profile, also
     * the phone and account id, then routes: mode "1" goes to password setup, a complete profile
     * signs in to the NIM service, and an incomplete one opens the password page with mIsYzm -1
     * after registration or 1 otherwise.
     */
    private void inViewLoginOk( BeanYzmLogin yzm){
        ACache aCache = ACache.get(this);
        String jsonStr = aCache.getAsString("https://api.vspfire.com/login/token");
        // Reads the cached copy rather than the yzm argument; both come from the same reply
        // because the caller stored it just before this call.
        if(jsonStr!=null) {
            BeanYzmLogin yzLgin = Json.toObject(jsonStr, BeanYzmLogin.class);
            AppValue.api_token = yzLgin.getData().getApiToken();
            AppValue.userToken = yzLgin.getData().getUserToken();
            if(yzLgin.getData().isComplete()){
                //存缓存，登录成功，登录网易云
                aCache.put("UserPhone", yzLgin.getData().getUser().getPerson().getPhone(), 31104000); //存储登录电话
                AppValue.UserPhone = aCache.getAsString("UserPhone");
                AppValue.UserAccID =yzLgin.getData().getUser().getWangyicloud().getAccid();
            }

        }

        if(mark_Login.equals("1")){//是验证码界面登录的，进入密码设置
            Intent in = new Intent(LoginRegisteAcitivity.this, LoginPassWordAcitivity.class);
            in.putExtra("mIsYzm",-1);
            startActivity(in);
        }else  if(yzm.getData().isComplete()){//登录成功，信息完整，进入APP主页面
            login(yzm.getData().getUser().getWangyicloud().getAccid(), yzm.getData().getUser().getWangyicloud().getToken());

        }else {
            if(isAdd){//注册
                Intent in = new Intent(LoginRegisteAcitivity.this, LoginPassWordAcitivity.class);
                in.putExtra("mIsYzm",-1);
                startActivity(in);

            }else {
                Intent in = new Intent(LoginRegisteAcitivity.this, LoginPassWordAcitivity.class);
                in.putExtra("mIsYzm",1);//注册成功，完成注册操作
                startActivity(in);
            }
        }

    }

    /*
    * 网易云登录
    * */
    public void login(final String accid, String token) {
        // Signs in to the NIM service with the account id and token from the login reply; only
        // success stores the account, sets up notifications, saves the login and replaces this
        // screen with MainActivity, while failure just shows a toast with the error code.
        LoginInfo info = new LoginInfo(accid, token);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {

                    @Override
                    public void onSuccess(LoginInfo param)
                    {
                        DemoCache.setAccount(accid);
                        // 初始化消息提醒
                        initNotificationConfig();
                        // 保存登录信息
                        saveLoginInfo(param);
                        startActivity(new Intent().setClass(LoginRegisteAcitivity.this, MainActivity.class));
                        finish();
                    }

                    @Override
                    public void onFailed(int code) {
                        Toast.makeText(getApplicationContext(), "密码错误" + code, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Toast.makeText(getApplicationContext(), "登录失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                };
        NIMClient.getService(AuthService.class).login(info)
                .setCallback(callback);
    }

    /**
     * 保存登录信息
     */
    private void saveLoginInfo(final LoginInfo info) {
        // Stores the phone typed in edit_phone, not one from the server reply, then keeps the
        // account and token in the LOGIN_INFO preferences and hands the account to NimUserHandler.
        ACache aCache = ACache.get(this);
        aCache.put("UserPhone", edit_phone.getText().toString(), 60 * 60 * 24 * 30 * 12);
        AppValue.UserPhone = aCache.getAsString("UserPhone");
        // SharedPreferences保存登录信息
        SharedPreferencesUtil.setStringSharedPreferences(this, "LOGIN_INFO", "USER_ACOUNT", info.getAccount());
        SharedPreferencesUtil.setStringSharedPreferences(this, "LOGIN_INFO", "USER_TOKEN", info.getToken());
        // 缓存用户信息
        NimUserHandler usInfo=NimUserHandler.getInstance();
        usInfo.setMyAccount(info.getAccount());
    }
    /**
     * 初始化消息提醒配置
     */
    private void initNotificationConfig() {
        // 初始化消息提醒
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
        // 加载状态栏配置
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        // With no saved status-bar config, the one from DemoCache is saved as the user preference,
        // so later calls find a saved config and skip this branch.
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = DemoCache.getNotificationConfig();
            UserPreferences.setStatusConfig(statusBarNotificationConfig);
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }



    public static final int MSG_RECEIVED_CODE = 1;

    /**
     * The checkbox state picks plain or masked display; changing the transformation can move the
     * cursor, so the selection is then set back to the end of the text.
     */
    @OnClick(R.id.login_psd_status)
    public void login_psd_status(){
        if(login_psd_status.isChecked()){
            //显示密码
            edit_pass_login.
                    setTransformationMethod(HideReturnsTransformationMethod.
                            getInstance());
        }else{
            //隐藏密码
            edit_pass_login.
                    setTransformationMethod(PasswordTransformationMethod.
                            getInstance());
        }
        CharSequence text = edit_pass_login.getText();
        if (text instanceof Spannable) {
            Selection.setSelection((Spannable) text, text.length());
        }


    }
    /**
     * Fast repeat taps are ignored; the phone must be non-empty and pass NetUtil.isMobileNO before
     * GetJcPhones checks it with the server.
     */
    @OnClick(R.id.tv_pass_login) public void tv_pass_login(){//密码登录触发
        if(ButtonUtils.isFastDoubleClick(R.id.tv_pass_login))
            return;
        /**验证用户*/
        if(edit_phone.getText().toString().length()==0){
            Toast.makeText(this,"请输入手机号",Toast.LENGTH_SHORT).show();//输入为空
        }else {
            if(!NetUtil.isMobileNO(edit_phone.getText().toString())){
                SingleDialog.instance.loadDialog("号码错误","手机号为11位数字请重新输入","修改手机号");
            }else {
                GetJcPhones(edit_phone.getText().toString());
            }
        }
    }
    /**
     * Applies the same six-character letter-or-digit rule as the text watcher and sends only the
     * MD5 of the password; a password that fails the rule gets a format dialog whose button only
     * closes it.
     */
    @OnClick(R.id.but_ps_login) public void but_ps_login() {//但密码登录触发
        if(ButtonUtils.isFastDoubleClick(R.id.but_ps_login))
            return;
        if (LoginPassWordAcitivity.isLetterOrDigit(edit_pass_login.getText().toString()) && edit_pass_login.getText().toString().length()>=6) {
            //调取服务器接口
            GetSetPass(edit_phone.getText().toString(),MD5Utils.md5Encrypt(edit_pass_login.getText().toString()));//传入密码需要md5加密。
        } else {
            //密码错误
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle("密码格式错误");
            builder.setMessage("密码长度不能小于六位，必须是字母和数字的组合");
            builder.setPositiveButton("修改密码", new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
            //不让登录
        }

    }

    /*
    * 网络判断，验证码
    * */
    @OnClick(R.id.tv_go) public void tv_go(){
        // After the same empty and format checks, plain login sends a captcha at once, the
        // current-phone step requires the number to equal AppValue.UserPhone, and the new-phone
        // step first checks that no account uses the number.
        if(ButtonUtils.isFastDoubleClick(R.id.tv_go))
            return;
        /**验证用户*/
        if(edit_phone.getText().toString().isEmpty()){
            Toast.makeText(this,"请输入手机号",Toast.LENGTH_SHORT).show();//输入为空
        }else {
            if(!NetUtil.isMobileNO(edit_phone.getText().toString())){
                SingleDialog.instance.loadDialog("号码错误","手机号为11位数字请重新输入","修改手机号");
            }else {
                if(Setting_Login){
                    InVIewLgin();
                }else {
                    if(Setting_Up_New){
                        if(edit_phone.getText().toString().equals(AppValue.UserPhone)){
                            InVIewLgin();
                        }else {
                            ToastUtils.showToast(this,"请输入当前绑定手机号");
                        }
                    }else {
                        GetJcPhoness(edit_phone.getText().toString());
                    }
                }
            }
        }
    }
    /**
     * New-phone check for rebinding: only a phone with no account continues to InVIewLgin, while a
     * registered one is refused with a toast.
     */
    private void GetJcPhoness(final String phone) {//验证新手机号是否可绑定，发送验证码
        String httpUrl = "https://api.service-host.example/user/inspect";
        String httpArg = "phone="+phone;
        final LoginRegisteAcitivity acitivity=this;
        Handler handler = new Handler(msg -> {
            String jsonResult = msg.getData().getString("get");
            Log.e("json:",jsonResult);
            BeanYzPhone yzm = Json.toObject(jsonResult, BeanYzPhone.class);
            if (yzm == null) {
                ToastUtils.showToast(App. getContext(),"服务器开小差了,请稍后再试");
                return false;
            }
            if (!yzm.isState()) {
                ToastUtils.showToast(App. getContext(), yzm.getMsg());
                return false;
            }
            switch (yzm.getCode()) {
                case "000":
                    //是否绑定
                    if(!yzm.getData().isRegister()){

                        acitivity.InVIewLgin();

                    }else {
                        ToastUtils.showToast(App.getContext(),"该账号已被其他用户绑定");

                    }
                    break;
                default:
                    ToastUtils.showToast(App. getContext(),  yzm.getMsg());
                    break;
            }
            return false;
        });
        Client.sendGet(httpUrl,httpArg,"1.0.0",handler);
    }
    /**
     * Enters state 3, in which back and return are ignored, shows "sending" and calls GetJcPhone
     * after one second with the phone as it reads at that moment.
     */
    private void InVIewLgin(){
        lin_load.setVisibility(View.VISIBLE);
        loading.setVisibility(View.VISIBLE);
        lin_registe.setVisibility(View.GONE);
        tv_send_name.setText("正在发送验证码...");
        mIsYzm=3;

        new Handler().postDelayed(new Runnable(){
            public void run() {
                GetJcPhone(edit_phone.getText().toString());

            }
        }, 1000);
    }
    /*
    * 登录，verif——code ,判断验证码
    * */
    @OnClick(R.id.tv_login) public void tv_login(){
        // Does nothing until exactly four digits are entered; the digits are joined in typing
        // order, for example 1, 0, 2, 4 become "1024", and compared with Code.
        if(ButtonUtils.isFastDoubleClick(R.id.tv_login))
            return;

        if(mNumberStack.size()==4) {
            StringBuilder sbd = new StringBuilder();
            for (Integer num : mNumberStack) {
                sbd.append(num.intValue());
            }
            if(sbd.toString().equals(Code)){
                //验证成功
                if(Setting_Login){
                    GetLoginPhone(edit_phone.getText().toString(), sbd.toString());//验证码登录，无论注册与否
                }else {
                    if(Setting_Up){
                        Intent in = new Intent(this, LoginPassWordAcitivity.class);
                        in.putExtra("Setting_Pass", false);
                        startActivity(in);
                    }else {
                        if(Setting_Up_New){
                            Intent in = new Intent(this, LoginRegisteAcitivity.class);
                            in.putExtra("mark_Login", "1");
                            in.putExtra("Setting_Login", false);//是否登录
                            //进入手机设置
                            in.putExtra("Setting_Up", false);
                            //进入手机验证
                            in.putExtra("Setting_Up_New", false);
                            startActivity(in);
                        }else {
                            PostUpPhone(edit_phone.getText().toString());
                        }
                    }
                }

            }else {
                // A mismatch shows an error dialog and empties the boxes so the code can be typed
                // again.
                SingleDialog.instance.loadDialog("验证码错误","验证码错误，请重新输入验证码","重试验证码");
                clearnNumber();
            }
        }
    }
    /**
     * Moves to state 2: hides the code and phone panels and shows the retry options.
     */
    @OnClick(R.id.tv_wsd_no)  public void tv_wsd_no(){
        /**未收到验证码*/
        if(ButtonUtils.isFastDoubleClick(R.id.tv_wsd_no))
            return;
        mIsYzm=2;
        relative_vertion.setVisibility(View.GONE);
        lin_registe.setVisibility(View.GONE);
        lin_retry.setVisibility(View.VISIBLE);
    }
    /**
     * Opens the device's SMS app through the mms-sms MIME type.
     */
    @OnClick(R.id.tv_sms)public void tv_sms(){//短信验证
        /**发送至短信*/
        if(ButtonUtils.isFastDoubleClick(R.id.tv_sms))
            return;
        Intent mmsIntent = new Intent(Intent.ACTION_MAIN);
        mmsIntent.setType("vnd.android-dir/mms-sms");
        startActivity(mmsIntent);
    }
    /**
     * inviewfin first moves state 2 back to the code panel and clears the digits; the loading
     * panel and state 3 then cover it while a new captcha is sent after one second without a new
     * inspect check.
     */
    @OnClick(R.id.tv_retry) public void tv_retry(){//重试按钮验证
        /**重试验证码*/
        if(ButtonUtils.isFastDoubleClick(R.id.tv_retry))
            return;
        inviewfin();
        lin_load.setVisibility(View.VISIBLE);
        loading.setVisibility(View.VISIBLE);
        lin_registe.setVisibility(View.GONE);
        tv_send_name.setText("正在发送验证码...");

        mIsYzm=3;
        new Handler().postDelayed(new Runnable(){
            public void run() {

                GetSendPhone(edit_phone.getText().toString(),false);

            }
        }, 1000);

    }
    /**
     * Scans from the last character down; any non-digit returns false, and an empty string returns
     * true because the loop never runs.
     */
    public static boolean isNumeric(final String str) {
        for (int i = str.length(); --i >= 0;) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    private NumberAdapter mNumberAdapter;
    /**
     * Holds at most NUMBER_COUNT digits: onItemClick stops pushing at four, and the paste handler
     * clears before pushing up to four.
     */
    private Stack<Integer> mNumberStack;

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer rewrites views after the activity is gone.
        handler.removeCallbacks(runnable);
        super.onDestroy();
        EventBus.getDefault().unregister(this);// 界面销毁时不要忘记从EventBus中取消注册
    }

    private class MyTouchListener implements View.OnTouchListener{
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            /*
            * 抬起时延迟记录软键盘高度
            * */
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The height is read in a post followed by a 200 ms delay so the soft keyboard has
                // time to open; a zero reading is not saved and leaves any earlier value in place.
                v.post(new Runnable() {
                    // 保存软键盘高度
                    @Override
                    public void run() {
                        new Handler().postDelayed(new Runnable(){
                            public void run() {
                                int height = SystemUtils.getKeyBoardHeight(LoginRegisteAcitivity.this);
                                if (height != 0) {
                                    SharedPreferencesUtil.setIntSharedPreferences(LoginRegisteAcitivity.this, "OPTION_TABLE", "OPTION_KEYBOARD_HEIGHT", height);
                                }
                            }
                        }, 200);

                    }
                });
            }
            // performClick keeps accessibility click handling, and returning false lets the
            // EditText still take focus and open the keyboard.
            v.performClick();
            return false;
        }
    }

    /**
     * 当某一项被点击是，会把点击的数字在所有的空中显示
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //如果点击的为清除按钮
        if (position == NUMBER_BUTTON_CLEAR) {
            //执行清除操作
            clearnNumber();
        } else if (position == NUMBER_BUTTON_DELETE) {
            //如果点击的为删除按钮
            //执行删除操作
            deleteNumber();
        } else {
            // Positions 0 to 8 push position + 1, so position 4 pushes 5; taps past the fourth
            // digit are ignored, but the boxes are refreshed after every tap.
            if (mNumberStack.size() < NUMBER_COUNT) {
                if (position == NUMBER_BUTTON_ZERO) {
                    //如果点击的是数字0
                    //Stack栈中，添加数字0
                    mNumberStack.push(0);
                } else {
                    //如果点击的不是数字0
                    mNumberStack.push(position + 1);
                }
            }
        }
        //执行刷新
        refreshNumberViews(mNumberStack);
    }

    /**
     * 执行清除操作
     * 从Stack中移除所有的元素
     * 刷新视图
     */
    public void clearnNumber() {
        // Also resets tv_login to its dim background through refreshNumberViews.
        mNumberStack.clear();
        refreshNumberViews(mNumberStack);
    }

    /**
     * 执行删除操作
     * 移除numberStack中最后一个字符
     */
    public void deleteNumber() {
        //如果stack中的元素不为空
        if (!mNumberStack.empty() && mNumberStack.size() <= NUMBER_COUNT) {
            // Does not refresh the boxes itself; onItemClick refreshes after it returns.
            mNumberStack.pop();
        }
    }

    /**
     * 刷新所有的数字框，如果该位置有数字，显示该数字，否则为空
     */
    public void refreshNumberViews(Stack<Integer> mNumberStackInput) {
        //遍历mNumberViewList
        int count = mNumberViewList.size();
        // Each pass sets the login button background, so the last box decides it: the button is
        // highlighted only when four digits are present, and with three the final pass dims it.
        for (int i = 0; i < count; i++) {
            //如果numberStack中的值个数超过i个，即第i个(序号从0开始)有值
            if (i < mNumberStackInput.size()) {
                //显示数字
                mNumberViewList.get(i).setText(String.valueOf(mNumberStackInput.get(i)));
                tv_login.setBackgroundResource(R.drawable.but_selector_all_main);
            } else {
                tv_login.setBackgroundResource(R.drawable.but_selector_all_qianlv);
                mNumberViewList.get(i).setText("");
            }
        }
    }

    /**
     * Delivered on the main thread; only the exact string "LoginRegisteAcitivity" makes this
     * screen step back one stage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(String data) {
        if(data.equals("LoginRegisteAcitivity")){
            inviewfin();
        }
    }

    /**
     * Steps back one stage from the current state: phone entry finishes the activity, code entry
     * and password entry return to phone entry, retry returns to code entry, and sending hides the
     * loader; state 5 has no branch here and leaves everything unchanged.
     */
    private void inviewfin(){

        if(mIsYzm==-1){
            finish();
        }else if(mIsYzm==1){
            relative_vertion.setVisibility(View.GONE);
            lin_registe.setVisibility(View.VISIBLE);
            mIsYzm=-1;
            clearnNumber();
        }else if(mIsYzm==2){
            relative_vertion.setVisibility(View.VISIBLE);
            lin_registe.setVisibility(View.GONE);
            lin_retry.setVisibility(View.GONE);
            mIsYzm=1;
            clearnNumber();
        }else if(mIsYzm==3){
            lin_load.setVisibility(View.GONE);
            loadingok.setVisibility(View.GONE);
            loadingerr.setVisibility(View.GONE);
            mIsYzm=-1;
            lin_registe.setVisibility(View.VISIBLE);

        }else if(mIsYzm==4)//密码登录
        {
            mIsYzm=-1;
            lin_pass_login.setVisibility(View.GONE);
            lin_registe.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Records every press position before normal dispatch, so the long-press paste menu can open
     * where the finger went down.
     */
    @Override
public boolean dispatchTouchEvent(MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
        point.x = (int) ev.getRawX();
        point.y = (int) ev.getRawY();
    }
    return super.dispatchTouchEvent(ev);
}
    /**
     * Seconds left before a captcha can be requested again; the runnable resets it so each
     * countdown starts from 60.
     */
    private int time = 60;    //定义倒计时所有时长
    /**
     * Runs once a second, disabling tv_go and tv_wsd_no and showing the seconds left, for example
     * 60, 59 and so on down to 0.
     */
    private Runnable runnable = new Runnable() {

        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            tv_wsd_no.setText("未收到验证码（"+time+"秒）");
            tv_wsd_no.setVisibility(View.VISIBLE);
            tv_wsd_no.setTextColor(getResources().getColor(R.color.main_def_text_color90));
            tv_wsd_no.setClickable(false);

            tv_go.setClickable(false);
            if(mark_Login.equals("1")){//验证码登录
                tv_go.setText("发送手机验证码（"+time+"秒）");
            }else {
                tv_go.setText("验证码（"+time+"秒）");
            }
            // The next tick is posted before the end check, so at zero the removeCallbacks below
            // cancels this post and the countdown stops.
            handler.postDelayed(this, 1000);
            if (time <= 0 ) {
                // Set to 61 because the time-- below runs once more, leaving 60 for the next
                // countdown.
                time=61;
                tv_wsd_no.setClickable(true);
                tv_wsd_no.setTextColor(getResources().getColor(R.color.txtFF8A65));
                tv_wsd_no.setText("未收到验证码？点我获取");

                tv_go.setClickable(true);
                if(mark_Login.equals("1")){//验证码登录
                    tv_go.setText("发送手机验证码");
                }else {
                    tv_go.setText("验证码登录");
                }

                handler.removeCallbacks(runnable);   //停止倒计时
            }
            time--;
        }
    };
    @SuppressLint("SetTextI18n")
    private void ViewFDialog(){
        // Warns that the account was used on another device, stamped with this device's current
        // time; "退出" closes every activity tracked by ActivityManager, and "好的" or a touch outside
        // only dismisses it.
        final Dialog mDialog = new Dialog(this ,R.style.dialog1);
        View mLayout = LayoutInflater.from(this).inflate( R.layout.retum_dialog1, null);
        TextView contentView = (TextView) mLayout.findViewById(R.id.contentView);
        TextView negativeView = ( TextView) mLayout.findViewById(R.id.negativeView);
        TextView positiveView = ( TextView) mLayout.findViewById(R.id.positiveView);

        Date dt = new Date();


        SimpleDateFormat ft =
                new SimpleDateFormat ("MM-dd HH:mm", Locale.getDefault());
        contentView.setText("你的账号于 "+ft.format(dt)+" 在其他手机设备登录，如果这不是您的操作，您的密码已经泄露，请尽快修改");
        negativeView.setText("退出");
        positiveView.setText("好的");
        negativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                ActivityManager.getInstance().finishActivitys();
            }
        });
        positiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(true);
        mDialog.setContentView(mLayout);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();


    }



    /**
     * Return button with the same rules as the back key: states 1, 2 and 4 step back through
     * inviewfin, state 3 is ignored, and states -1 and 5 close the screen.
     */
    @OnClick(R.id.telaet_fh)
    public void telaet_fh() {

        if(mIsYzm==1){
            inviewfin();
        }else if(mIsYzm==2){
            inviewfin();
        }else if(mIsYzm==3){
            //发送中不处理
        }else if(mIsYzm==4)//密码登录
        {
            inviewfin();
        }else if(mIsYzm==-1){
            finish();

        }else if(mIsYzm==5){
            finish();
        }
    }
    @SuppressLint("MissingPermission")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, even in state 3 where nothing happens, so the system never
        // handles it for this screen; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(mIsYzm==1){
                inviewfin();
            }else if(mIsYzm==2){
                inviewfin();
            }else if(mIsYzm==3){
                //发送中不处理
            }else if(mIsYzm==4)//密码登录
            {
                inviewfin();
            }else if(mIsYzm==-1){
                finish();

            }else if(mIsYzm==5){
                finish();
            }


            return true;// 返回true
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
