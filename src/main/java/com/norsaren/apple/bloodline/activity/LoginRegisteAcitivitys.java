/*
 * Drives a phone-number sign-in screen that switches between a password panel and an SMS-code
 * panel, sends the entered data to the backend and routes the user onward once a login succeeds.
 * The button handlers check the phone number (and the password) and then call GetJcPhones. Its
 * answer on whether the number is registered and has a password decides, for the panel now
 * showing, whether to post the hashed password or ask for an SMS code; GetLoginPhone posts that
 * code. A successful login response is cached under the token URL key in both ACache and
 * ConfigCacheUtil, and inViewLoginOk reads it back to fill AppValue before opening the main screen
 * or the profile-completion screen. The isPassCode flag, flipped by InViewNo and read by the
 * network callbacks, is the state that ties these steps together.
 */
package com.norsaren.apple.bloodline.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.MainActivity;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanYzPhone;
import com.norsaren.apple.bloodline.bean.BeanYzm;
import com.norsaren.apple.bloodline.bean.BeanYzmLogin;
import com.norsaren.apple.bloodline.bean.DemoCache;
import com.norsaren.apple.bloodline.dialog.SingleButDialog;
import com.norsaren.apple.bloodline.dialog.SingleDialog;
import com.norsaren.apple.bloodline.handler.NimUserHandler;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.shared.UserPreferences;
import com.norsaren.apple.bloodline.shared.huancun.ConfigCacheUtil;
import com.norsaren.apple.bloodline.utils.ActivityManager;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.MD5Utils;
import com.norsaren.apple.bloodline.utils.NetUtil;
import com.norsaren.apple.bloodline.utils.SharedPreferencesUtil.SharedPreferencesUtil;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.norsaren.apple.bloodline.utils.Utils;
import com.ezreal.emojilibrary.SystemUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class LoginRegisteAcitivitys extends BaseActivity {

    @BindView(R.id.ll_pass_login)
    LinearLayout ll_pass_login;
    @BindView(R.id.edit_password)
    EditText edit_password;

    @BindView(R.id.ll_code_login)
    LinearLayout ll_code_login;
    @BindView(R.id.edit_code)
    EditText edit_code;
    @BindView(R.id.ll_login_protocol)
    LinearLayout ll_login_protocol;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_sms_login)
    TextView tv_sms_login;
    @BindView(R.id.tv_code_obtain)
    TextView tv_code_obtain;
    @BindView(R.id.but_registered)
    TextView but_registered;
    @BindView(R.id.edit_phone)
    EditText edit_phone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // InViewInfo must run before anything opens a dialog, because every later validation
        // message goes through the SingleDialog and SingleButDialog instances it creates.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.item_registes);
        ButterKnife.bind(this);
        this.setSwipeBackEnable(false);
        InViewInfo();

        // boolTzlogin must be read before ViewFDialog is considered. The incoming isPassCode value
        // picks the first panel, because InViewNo shows the panel opposite to the flag and then
        // inverts it.
        boolTzlogin=this.getIntent().getBooleanExtra("boolTzlogin",false);
        isPassCode=this.getIntent().getBooleanExtra("isPassCode",false);
        InViewNo();
        if(boolTzlogin) {
           ViewFDialog();
        }

        //检测是否登录过,需要自动填写电话号码
        String url="https://api.vspfire.com/login/token";
        // A number is pre-filled from an earlier login: the cached login response is read from
        // ACache first, and ConfigCacheUtil is used only when ACache has nothing under the token
        // URL key.
        ACache mCache = ACache.get(App.getContext());
        String url_data=mCache.getAsString(url);
        if(mCache.getAsString(url)==null){
            url_data=ConfigCacheUtil.getUrlCache(url);
        }
        if(url_data!=null){
            BeanYzmLogin beanYzmLogin=(BeanYzmLogin) Json.toObject(url_data, BeanYzmLogin.class);
            // Any exception while walking the nested getters (a null parse result, or a missing
            // data, user or person) is swallowed, so the phone field simply stays empty.
            try {
                AppValue.UserPhone = beanYzmLogin.getData().getUser().getPerson().getPhone();
                edit_phone.setText(AppValue.UserPhone);
            }catch (Exception e){

            }

        }

        // Records the keyboard height after the first tap on the phone field.
        edit_phone.setOnTouchListener(new LoginRegisteAcitivitys.MyTouchListener());
    }

    /**
     * Replaces the shared dialog singletons with ones built on this activity, so that loadDialog
     * calls made later from this screen show their dialogs here.
     */
    private void InViewInfo() {
        SingleDialog.instance = null;
        SingleDialog.instance = new SingleDialog(this);
        SingleButDialog.instance=null;
        SingleButDialog.instance=new SingleButDialog(this);
    }

    @OnClick(R.id.telaet_coles)
    public void telaet_coles(){this.finish();}

    @OnClick(R.id.tv_registered)
    public void tv_registered(){
        // The guard is keyed by view id, so a second tap on the same button within ButtonUtils'
        // interval is ignored.
        if (ButtonUtils.isFastDoubleClick(R.id.tv_registered)) {
            return; }
        Intent demoView=new Intent(LoginRegisteAcitivitys.this, LoginPhoneCode.class);
        // isUpdata=false tells LoginPhoneCode it is opened for a new registration from this
        // screen.
        demoView.putExtra("isUpdata",false);
        startActivity(demoView);
    }

    @OnClick(R.id. iv_cler_pass)
    public void iv_cler_pass(){
        edit_password.setText("");
    }

    @OnClick(R.id.tv_sms_login)
    public void tv_sms_login(){
        // isPassCode1 only chooses the title shown when InViewNo switches to the code panel; true
        // gives the login title.
        isPassCode1=true;
        InViewNo();
    }

    @OnClick(R.id.but_registered)
    public void but_registered(){
        // The register button is visible only on the password panel. Pressing it sets isPassCode1
        // to false, so InViewNo switches to the code panel and gives it the registration title.
        isPassCode1=false;
        InViewNo();
    }

    @OnClick(R.id.tv_user_protocol)
    public void tv_user_protocol(){
        if (ButtonUtils.isFastDoubleClick(R.id.tv_user_protocol)) {
            return; }
        Intent demoView=new Intent(LoginRegisteAcitivitys.this, URLDetailActivity.class);
        demoView.putExtra("WebUrl","https://api.server.example/static/html/user_agreement.html");
        demoView.putExtra("title","用户协议");
        startActivity(demoView);
    }

    @OnClick(R.id.tv_protocol)
    public void tv_protocol(){
        if (ButtonUtils.isFastDoubleClick(R.id.tv_protocol)) {
            return; }
        Intent demoView=new Intent(LoginRegisteAcitivitys.this, URLDetailActivity.class);
        demoView.putExtra("WebUrl","https://api.server.example/static/html/privacy_policy.html");
        demoView.putExtra("title","隐私政策");
        startActivity(demoView);
    }

    /**
     * Once InViewNo has run, true means the password panel is showing and false means the SMS-code
     * panel is; but_login and GetJcPhones branch on this value.
     */
    boolean isPassCode=true;
    private boolean isPassCode1=true;
    private boolean isHasPwd=true;//判断是否有密码
    private boolean isRegister=true;//判断是否注册
    private boolean isComplete=true;//判断是否已完善过资料，依此来判断是否可以进入主页面
    private boolean boolTzlogin=false;//是否是来自通知，来自通行就要弹出提示框
    /**
     * Shows the panel opposite to the current isPassCode value and then inverts the flag, so each
     * call toggles the screen. Example: the flag starts false, the else branch shows the password
     * panel and sets it to true, and the next call shows the code panel and sets it to false.
     */
    private void InViewNo(){
        if(isPassCode){
            if(isPassCode1) {
                tv_title.setText("手机号登录");
            }else{
                tv_title.setText("手机号注册");
            }
            tv_sms_login.setText("用密码登录");
            ll_pass_login.setVisibility(View.GONE);
            ll_code_login.setVisibility(View.VISIBLE);
            ll_login_protocol.setVisibility(View.GONE);
            but_registered.setVisibility(View.GONE);
            // The flag is flipped after the views change, so it ends up describing the panel that
            // is now visible.
            isPassCode=!isPassCode;
        }else {
            tv_title.setText("密码登录");
            tv_sms_login.setText("短信验证登录");
            ll_pass_login.setVisibility(View.VISIBLE);
            ll_code_login.setVisibility(View.GONE);
            ll_login_protocol.setVisibility(View.VISIBLE);
            but_registered.setVisibility(View.VISIBLE);
            isPassCode=!isPassCode;
        }
    }

    /**
     * Seconds left on the code-request countdown. The runnable counts it down and restores it to
     * 60 when a round ends.
     */
    private int time = 60;
    /**
     * Created while the activity is built, so the countdown runnable posts to the main thread.
     */
    Handler handler=new Handler();
    @OnClick(R.id.tv_code_obtain)
    public  void tv_code_obtain(){
        if (ButtonUtils.isFastDoubleClick(R.id.tv_code_obtain)) {
            return; }
        // An empty number gets a short toast; a non-empty number that NetUtil.isMobileNO rejects
        // gets the modal dialog instead.
        if(edit_phone.getText().toString().length()==0){
            Toast.makeText(this,"请输入手机号",Toast.LENGTH_SHORT).show();
        }else if(!NetUtil.isMobileNO(edit_phone.getText().toString())){
            SingleDialog.instance.loadDialog("手机号错误", "手机号为11位数字请重新输入", "修改手机号");
            SingleDialog.instance.buttonSetOnclick(new SingleDialog.ButtonInterface() {
                @Override
                public void onclick(View v) {

                }
            });
        }else {
            // When the code panel is showing, GetJcPhones ends in InViewCode, which asks for the
            // SMS code.
            GetJcPhones(edit_phone.getText().toString());
        }
    }

    @OnClick(R.id.but_login)
    public void but_login(){
        if (ButtonUtils.isFastDoubleClick(R.id.but_login)) {
            return; }
        if(edit_phone.getText().toString().length()==0){
            Toast.makeText(this,"请输入手机号",Toast.LENGTH_SHORT).show();
        }else if(!NetUtil.isMobileNO(edit_phone.getText().toString())){
            SingleDialog.instance.loadDialog("手机号错误", "手机号为11位数字请重新输入", "修改手机号");
            SingleDialog.instance.buttonSetOnclick(new SingleDialog.ButtonInterface() {
                @Override
                public void onclick(View v) {

                }
            });
        }else {
            // With a valid phone, the panel that is showing decides the path: the password panel
            // checks the password locally and then asks whether the number is registered, and the
            // code panel posts the code directly.
            if(isPassCode){//用密码登录
                if(edit_password.getText().toString().length()==0){
                    Toast.makeText(this,"请输入密码",Toast.LENGTH_SHORT).show();
                }else if (!LoginPassWordAcitivity.isLetterOrDigit(edit_password.getText().toString())||edit_password.getText().toString().length() < 6) {
                    SingleDialog.instance.loadDialog("密码错误", "密码长度不能小于六位，必须是字母和数字的组合", "修改密码");
                    SingleDialog.instance.buttonSetOnclick(new SingleDialog.ButtonInterface() {
                        @Override
                        public void onclick(View v) {

                        }
                    });
                } else {

                    GetJcPhones(edit_phone.getText().toString());//检测手机是否已注册，是否已设置密码

                }
            }else { //使用验证码登录
                if(edit_code.getText().toString().length()==0){
                    Toast.makeText(this,"请输入验证码",Toast.LENGTH_SHORT).show();
                }else {
                    GetLoginPhone(edit_phone.getText().toString(),edit_code.getText().toString());
                }
            }
        }
    }

    /**
     * Asks the server whether the number is registered and has a password. The reply arrives on
     * the main thread through the Handler callback, with the body under the "get" key in the
     * message data.
     */
    private void GetJcPhones(String phone){
        Utils.showLoad(this);
        Client.sendGet("https://api.server.example/user/inspect", "phone="+phone, "1.0.0", new Handler(message -> {
            Utils.exitLoad();
            String json = message.getData().getString("get");
           Log.e("json:",json);
            BeanYzPhone beanYzPhone= (BeanYzPhone) Json.toObject(json, BeanYzPhone.class);
            // Replies are handled in three tiers: a body that won't parse gives a generic
            // server-error toast, state false shows the server's message, and only code "000" goes
            // on, with any other code showing its message.
            if(beanYzPhone==null){
                ToastUtils.showToast(App.getContext(), "服务器开小差了,请稍后再试");
            }else if (!beanYzPhone.isState()) {
                Toast.makeText(LoginRegisteAcitivitys.this, beanYzPhone.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                switch (beanYzPhone.getCode()){
                    case "000"://请求成功
                        // The next step runs after 200 ms and reads isPassCode at that moment: the
                        // password panel goes to InViewPass and the code panel to InViewCode.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if(isPassCode) {
                                    InViewPass(beanYzPhone);
                                }else {
                                    InViewCode(beanYzPhone);
                                }
                            }
                        }, 200);
                        break;
                    default://错误提示
                        ToastUtils.showToast(LoginRegisteAcitivitys.this,beanYzPhone.getMsg());
                        break;
                }
            }
            // Returning false lets the Handler fall through to its own handleMessage, which does
            // nothing on this plain Handler.
            return false;
        }));
    }

    /**
     * Posts the phone and a password that InViewPass has already MD5-hashed. The response body
     * comes back under the "post" key.
     */
    private void GetSetPass(String phone,String password){
        Utils.showLoad(this);
        Client.sendPost("https://api.server.example/login/password", "phone="+phone+"&password="+password, "1.1.0", new Handler(message -> {
            Utils.exitLoad();
            String json = message.getData().getString("post");
            BeanYzmLogin beanYzPhone= (BeanYzmLogin) Json.toObject(json, BeanYzmLogin.class);
            if(beanYzPhone==null){
                ToastUtils.showToast(App.getContext(), "服务器开小差了,请稍后再试");
                return false;
            }
            if (!beanYzPhone.isState()) {
                // A rejected password login gets a modal dialog, while GetLoginPhone shows the
                // same kind of failure only as a toast.
                SingleDialog.instance.loadDialog("登录失败", beanYzPhone.getMsg(), "确认");
             SingleDialog.instance.buttonSetOnclick(new SingleDialog.ButtonInterface() {
                 @Override
                 public void onclick(View v) {
                 }
             });
            } else {
                switch (beanYzPhone.getCode()){
                    case "000"://请求成功
                        // ACache.get(this) is legal inside the lambda because the lambda's this is
                        // the activity.
                        ACache mCache = ACache.get(this);
                        String urls="https://api.vspfire.com/login/token";
                        // The raw JSON is stored under the token URL key, which onCreate and
                        // inViewLoginOk read later. 31104000 is 360 × 86,400, which is 360 days if
                        // the lifetime is counted in seconds.
                        mCache.put(urls, json, 31104000);
                        // The same JSON also goes to ConfigCacheUtil, which onCreate uses when
                        // ACache has no entry.
                        ConfigCacheUtil.setUrlCache(json,urls);//登陆个人信息，缓存中使用，个人信息修改时使用
                        inViewLoginOk(beanYzPhone);
                        break;
                    default://错误提示
                        ToastUtils.showToast(LoginRegisteAcitivitys.this,beanYzPhone.getMsg());
                        break;
                }
            }
            return false;
        }));
    }

    /**
     * Logs in with a phone number and an SMS code. On code "000" it caches the response and
     * continues exactly like GetSetPass.
     */
    private void GetLoginPhone(String phone,String captcha){
        Utils.showLoad(this);
        Client.sendPost("https://api.server.example/login/captcha", "phone="+phone+"&captcha="+captcha, "1.1.0", new Handler(message -> {
            Utils.exitLoad();
            String json = message.getData().getString("post");
            BeanYzmLogin beanYzPhone= (BeanYzmLogin) Json.toObject(json, BeanYzmLogin.class);
            if(beanYzPhone==null){
                ToastUtils.showToast(App.getContext(), "服务器开小差了,请稍后再试");
                return false;
            }
            if (!beanYzPhone.isState()) {
                ToastUtils.showToast(LoginRegisteAcitivitys.this, beanYzPhone.getMsg());
            } else {
                switch (beanYzPhone.getCode()){
                    case "000"://请求成功
                        ACache mCache = ACache.get(this);
                        String urls="https://api.vspfire.com/login/token";
                        mCache.put(urls, json, 31104000);
                        ConfigCacheUtil.setUrlCache(json,urls);//登陆个人信息，缓存中使用，个人信息修改时使用
                        inViewLoginOk(beanYzPhone);
                        break;
                    default://错误提示
                        ToastUtils.showToast(LoginRegisteAcitivitys.this,beanYzPhone.getMsg());
                        break;
                }
            }
            return false;
        }));
    }

    //请求发送验证码，成功后开始倒计时
    private void GetSendPhone(String phone, boolean verify){
        // No loading indicator is shown here, and a body that won't parse is dropped without any
        // message.
        Client.sendGet("https://api.server.example/captcha/send", "phone="+phone+"&verify="+verify, "1.0.0", new Handler(message -> {
            String json = message.getData().getString("get");
            BeanYzm beanYzm= (BeanYzm) Json.toObject(json, BeanYzm.class);
            if(beanYzm==null){
               return false;
            }
            if (!beanYzm.isState()) {
                Toast.makeText(LoginRegisteAcitivitys.this, beanYzm.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                switch (beanYzm.getCode()){
                    case "000"://验证码发送
                        // The captcha returned by the server is kept in PhoneCode. Posting the
                        // runnable with no delay starts the countdown at once.
                        PhoneCode=beanYzm.getData().getCaptcha();
                        handler.postDelayed(runnable, 0);
                        break;
                    default:
                        Toast.makeText(LoginRegisteAcitivitys.this, beanYzm.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
            return false;
        }));
    }

    private String PhoneCode;

    /**
     * Routes the password login on the registration check. An unregistered number gets a
     * two-button dialog whose positive button switches panels through InViewNo. A registered
     * number with a password posts the MD5 of the entered password. A registered number without
     * one is pointed to code login.
     */
    final void InViewPass(BeanYzPhone beanYzPhone){
        isHasPwd=beanYzPhone.getData().isHasPwd();
        isRegister=beanYzPhone.getData().isRegister();
        if(!isRegister){//未注册，关联的对话框
            SingleButDialog.instance.loadDialog("登录失败", "手机号未注册，请先注册", "修改号码","现在注册");
            SingleButDialog.instance.negativeOnclick(new SingleButDialog.NegativeInterface() {
                @Override
                public void onclick(View v) {
                    SingleButDialog.instance.removeDialog();
                }
            });
            SingleButDialog.instance.positiveOnclick(new SingleButDialog.PositiveInterface() {
                @Override
                public void onclick(View v) {
                    SingleButDialog.instance.removeDialog();
                    InViewNo();//调换页面
                }
            });
        }else if(isHasPwd){ //已注册，判断是否有密码
            GetSetPass(edit_phone.getText().toString(), MD5Utils.md5Encrypt(edit_password.getText().toString()));
        }else{//无密码，关联对话框
            SingleDialog.instance.loadDialog("未设置", "未设置密码，请使用验证码登录","验证码登录");
            SingleDialog.instance.buttonSetOnclick(new SingleDialog.ButtonInterface() {
                @Override
                public void onclick(View v) {
                        InViewNo();//调换页面
                }
            });
        }
    }

    final void InViewCode(BeanYzPhone beanYzPhone){
        GetSendPhone(edit_phone.getText().toString(),false);
    }

    /**
     * Ticks once a second: it shows the seconds left, reposts itself, then decrements. At time 0
     * it shows "0秒", sets time to 61, restores the button, and removes the callback it just
     * posted; the decrement then leaves 60 ready for the next round.
     */
    private Runnable runnable = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            // The button stays disabled through the whole countdown, so no second code request can
            // start a parallel countdown.
            tv_code_obtain.setClickable(false);
            tv_code_obtain.setText("验证码(" + time + "秒)");
            handler.postDelayed(this, 1000);
            if (time <= 0) {
                time = 61;
                tv_code_obtain.setClickable(true);
                tv_code_obtain.setText("重新获取验证码");
                // This has to come after postDelayed on the same tick, because it cancels the post
                // made a line earlier.
                handler.removeCallbacks(runnable);
            }
            time--;
        }
    };

    @Override
    protected void onDestroy() {
        // Stops the countdown so the runnable doesn't keep reposting and touching views after the
        // activity is gone.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * Finishes a successful login. It saves the typed phone, then parses the response the caller
     * has just cached to set AppValue's API and user tokens. For a completed profile it replaces
     * the phone with the server's value and stores the accid.
     */
    private void inViewLoginOk(BeanYzmLogin beanYzPhone) {
        ACache mCache = ACache.get(this);
        mCache.put("UserPhone",edit_phone.getText().toString(), 31104000);
        AppValue.UserPhone=mCache.getAsString("UserPhone");
        //读取缓存的登录信息
        String url = "https://api.vspfire.com/login/token";
        String url_data = mCache.getAsString(url);
        if (url_data != null) {
            BeanYzmLogin beanYzmLogin=(BeanYzmLogin) Json.toObject(url_data, BeanYzmLogin.class);
            AppValue.api_token=beanYzmLogin.getData().getApiToken();
            AppValue.userToken=beanYzmLogin.getData().getUserToken();
            if(beanYzmLogin.getData().isComplete()) {
                mCache.put("UserPhone", beanYzmLogin.getData().getUser().getPerson().getPhone(), 31104000);
                AppValue.UserPhone=mCache.getAsString("UserPhone");
                AppValue.UserAccID=beanYzmLogin.getData().getUser().getWangyicloud().getAccid();
            }
        }
        // The route is chosen from the live response, not the cached copy. A completed profile
        // opens MainActivity and closes this screen; otherwise LoginPassWordAcitivity opens and
        // this screen stays on the back stack.
        isComplete=beanYzPhone.getData().isComplete();//判断是否已完善过资料，依此来判断是否可以进入主页面
        if(isComplete){//完善过的 进入主页面
            AppValue.TouristMode=false;//游客状态
            initNotificationConfig();
            // The string event tells subscribers that the signed-in state has changed.
            EventBus.getDefault().post("SettingActivity_TcLogin");//提供更新 title的数据
            startActivity(new Intent().setClass(this, MainActivity.class));
            finish();
        }else{//进入完善资料
            //跳到完善密码与个人信息页面 登陆过还没完善信息的
            startActivity(new Intent(this, LoginPassWordAcitivity.class));

        }
    }
    /**
     * Logs in to the NetEase IM service with an accid and token. On success it does the same
     * follow-up as a completed login in inViewLoginOk and also saves the credentials. On failure
     * it toasts the SDK error code, and exceptions are ignored.
     */
    public void login(String accid,String token1) {
        // 登录
         LoginInfo info = new LoginInfo(accid, token1);

         RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                AppValue.TouristMode=false;
                // The account is recorded in DemoCache before the notification config is set up
                // and before the main screen opens.
                DemoCache.setAccount(accid);
                // 初始化消息提醒
                initNotificationConfig();
                saveLoginInfo(param);
                EventBus.getDefault().post("SettingActivity_TcLogin");//提供更新 title的数据
                startActivity(new Intent().setClass(LoginRegisteAcitivitys.this, MainActivity.class));
                finish();
            }

            @Override
            public void onFailed(int code) {
                Toast.makeText(LoginRegisteAcitivitys.this.getApplicationContext(), "密码错误" + code, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {

            }
        };

        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }

    /**
     * Stores the IM account and token in the "LOGIN_INFO" preferences and gives the account to
     * NimUserHandler.
     */
    private void saveLoginInfo(final LoginInfo info) {
        SharedPreferencesUtil.setStringSharedPreferences(this,"LOGIN_INFO","USER_ACOUNT",info.getAccount());
        SharedPreferencesUtil.setStringSharedPreferences(this,"LOGIN_INFO","USER_TOKEN",info.getToken());
        NimUserHandler.getInstance().setMyAccount(info.getAccount());
    }

    /**
     * Applies the user's on/off notification choice. If no status-bar config has been saved, it
     * takes DemoCache's default and saves it, so later calls find it in UserPreferences.
     */
    private void initNotificationConfig() {
        // 初始化消息提醒配置
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
        StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
        if (config == null) {
            config = DemoCache.getNotificationConfig();
            UserPreferences.setStatusConfig(config);
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(config);

    }

    @SuppressLint("SetTextI18n")
    private void ViewFDialog() {
        final Dialog mDialog = new Dialog(this, R.style.dialog1);
        View mView = LayoutInflater.from(this).inflate(R.layout.retum_dialog1, null);
        //内容
        TextView contentText = (TextView)mView.findViewById(R.id.contentView);
        //按钮
        TextView negativeText = (TextView)mView.findViewById(R.id.negativeView);
        TextView positiveText = (TextView)mView.findViewById(R.id.positiveView);
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        contentText.setText("你的账号于 "+sdf.format(date)+" 在其他手机设备登录，如果这不是您的操作，您的密码已经泄露，请尽快修改");
        negativeText.setText("退出");
        positiveText.setText("好的");
        negativeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // "Exit" closes the dialog and then every activity that ActivityManager tracks;
                // "OK" only closes the dialog.
                ActivityManager.getInstance().finishActivitys();
            }
        });
        positiveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(true);
        mDialog.setContentView(mView);
        //点击其他地方是否关闭对话框
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    /**
     * On finger-up it waits for the view's next frame plus 200 ms so the keyboard has time to
     * appear, then stores its height in the "OPTION_TABLE" preferences. A height of 0, meaning no
     * keyboard was detected, is not saved.
     */
    private class MyTouchListener implements View.OnTouchListener{
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if(event.getAction() == MotionEvent.ACTION_UP){
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                //记录键盘弹出的高度
                                int keyBoardHeight= SystemUtils.getKeyBoardHeight(LoginRegisteAcitivitys.this);
                                if(keyBoardHeight!=0){
                                    SharedPreferencesUtil.setIntSharedPreferences(LoginRegisteAcitivitys.this,"OPTION_TABLE","OPTION_KEYBOARD_HEIGHT",keyBoardHeight);
                                }
                            }
                        }, 200);
                    }
                });
            }
            view.performClick();
            // Returning false leaves the touch unconsumed, so the EditText still takes focus and
            // places its cursor as usual.
            return false;
        }
    }


}
