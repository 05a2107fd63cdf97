/*
 * Shows a modal payment sheet. The user picks a preset or typed amount and a payment channel, then
 * an order is created on the server and handed to WeChat or Alipay. loadDialog builds the view and
 * wires every listener. The listeners share MoneyType, paymentChannel and swichsCheck, and
 * inViewIs turns MoneyType into repairValue just before a confirm or an allocation toggle. PostPay
 * and PostPayZfb send the same form body, record the order in the AppValue statics when the server
 * returns code "000", and launch the chosen SDK. Alipay's result comes back through mHandler,
 * which posts a success event or shows a cancel toast.
 */
package com.norsaren.apple.bloodline.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanWxpay;
import com.norsaren.apple.bloodline.bean.BeanZfb;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.shared.PayResult;
import com.norsaren.apple.bloodline.utils.Utils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("StaticFieldLeak")
public class PayDialog {
    public static PayDialog instance;

    /**
     * Message tag that the Alipay worker thread sets and that mHandler's switch matches.
     */
    private static final int SDK_PAY_FLAG = 1;
    private IWXAPI api;
    Context mContext;
    private Dialog mDialog;
    /**
     * 1 selects WeChat and 2 selects Alipay. It is sent to the server as paymentChannel and
     * checked on confirm. It starts at 1, so WeChat is used unless the Alipay row is tapped.
     */
    private int paymentChannel = 1;
    /**
     * repairValue is the amount in points that inViewIs computes, at 100 points per yuan.
     * MoneyType is the selected chip: 1 to 6 are the presets and 7 is the typed amount. It starts
     * at the 1元 chip.
     */
    private int repairValue, MoneyType = 1;
    private TextView tv_money;
    /**
     * Seven amount chips: six fixed presets and one field for a typed custom amount.
     */
    private TextView tv_money_sum1, tv_money_sum2, tv_money_sum3, tv_money_sum4, tv_money_sum5, tv_money_sum6, tv_money_sum7;

    public PayDialog(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Whether the user asked to allot points elsewhere. It is sent as the allot parameter and
     * reset to false whenever the amount changes.
     */
    private boolean swichsCheck = false;

    private Switch swich;

    /**
     * Builds and shows the dialog for one building. buildingSid and tributeSid pass unchanged into
     * the order request. buildingType also decides whether the allocation row shows, and it is
     * stored in AppValue on success.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void loadDialog(int buildingType, String buildingSid, String tributeSid) {
        mDialog = new Dialog(mContext, R.style.dialog1);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_play, null);
        LinearLayout dialog_layout = view.findViewById(R.id.dialog_layout);
        LinearLayout lin_weixin = view.findViewById(R.id.lin_weixin);         //微信支付
        LinearLayout lin_zhifubao = view.findViewById(R.id.lin_zhifubao);     //支付宝支付
        LinearLayout ll_sf_distribution = view.findViewById(R.id.ll_sf_distribution);     //是否分配
        ImageView iv_zfb_check = view.findViewById(R.id.iv_zfb_check);
        ImageView iv_wx_check = view.findViewById(R.id.iv_wx_check);
        TextView but_confirm = view.findViewById(R.id.but_confirm);
        TextView tv_tis = view.findViewById(R.id.tv_tis);
        swich = view.findViewById(R.id.swich);

        tv_money_sum1 = view.findViewById(R.id.tv_money_sum1);
        tv_money_sum2 = view.findViewById(R.id.tv_money_sum2);
        tv_money_sum3 = view.findViewById(R.id.tv_money_sum3);
        tv_money_sum4 = view.findViewById(R.id.tv_money_sum4);
        tv_money_sum5 = view.findViewById(R.id.tv_money_sum5);
        tv_money_sum6 = view.findViewById(R.id.tv_money_sum6);
        tv_money_sum7 = view.findViewById(R.id.tv_money_sum7);
        tv_money = view.findViewById(R.id.tv_money);
        ImageView iv_dimiss = view.findViewById(R.id.iv_dimiss);

        // The back key may close the dialog but a tap outside it does not. requestWindowFeature
        // has to come before setContentView.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(true);//允许用户点击物理返回键
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

        // A new WeChat API handle is created and registered on every loadDialog call. PostPay uses
        // it to send the pay request.
        api = WXAPIFactory.createWXAPI(mContext, null);
        api.registerApp(AppValue.WxAppId);

        // The allocation switch row appears only for building types 1 and 2, and only when
        // AppValue.isBelong is set. The hint names the AppValue.AllotLine threshold.
        if (buildingType == 1 || buildingType == 2) {
            if (AppValue.isBelong) {
                ll_sf_distribution.setVisibility(View.VISIBLE);
                tv_tis.setText("(修缮达到" + AppValue.AllotLine + "点可选择是否分配点数到其他祠堂)");
            } else {
                ll_sf_distribution.setVisibility(View.GONE);
            }
        } else {
            ll_sf_distribution.setVisibility(View.GONE);
        }

        iv_dimiss.setOnClickListener(view12 -> mDialog.dismiss());

        // Tapping empty space in the dialog hides the keyboard. Through inVisibility it also turns
        // the allocation switch off.
        dialog_layout.setOnClickListener(view12 -> inVisibility(view12));

        // Each preset chip updates the amount label, records its MoneyType, closes the keyboard,
        // resets allocation and highlights itself. The label shows yuan, and inViewIs later
        // converts that to points.
        tv_money_sum1.setOnClickListener(view1 -> {
            tv_money.setText("1元");
            MoneyType = 1;
            inVisibility(view1);

            inveColor(true, false, false, false, false, false, false);
        });

        tv_money_sum2.setOnClickListener(view12 -> {
            tv_money.setText("2元");
            MoneyType = 2;
            inVisibility(view12);

            inveColor(false, true, false, false, false, false, false);
        });

        tv_money_sum3.setOnClickListener(view13 -> {
            tv_money.setText("5元");
            MoneyType = 3;
            inVisibility(view13);
            inveColor(false, false, true, false, false, false, false);

        });

        tv_money_sum4.setOnClickListener(view14 -> {
            tv_money.setText("10元");
            MoneyType = 4;
            inVisibility(view14);
            inveColor(false, false, false, true, false, false, false);
        });

        tv_money_sum5.setOnClickListener(view15 -> {
            tv_money.setText("20元");
            MoneyType = 5;
            inVisibility(view15);
            inveColor(false, false, false, false, true, false, false);
        });

        tv_money_sum6.setOnClickListener(view16 -> {
            tv_money.setText("50元");
            MoneyType = 6;
            inVisibility(view16);
            inveColor(false, false, false, false, false, true, false);
        });

        // Touching the custom-amount field selects MoneyType 7 and re-enables the focus that
        // inVisibility removed, so the field can take input. Returning false lets the field handle
        // the touch itself, for example to place the cursor.
        tv_money_sum7.setOnTouchListener((view17, motionEvent) -> {
            MoneyType = 7;
            tv_money_sum7.setFocusable(true);
            tv_money_sum7.setFocusableInTouchMode(true);
            tv_money_sum7.requestFocus();
            inveColor(false, false, false, false, false, false, true);

            // As with the preset chips, switching to the custom amount clears any earlier
            // allocation choice.
            swichsCheck = false;
            swich.setChecked(false);
            return false;

        });

        tv_money_sum7.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Mirrors the typed text into the amount label as it changes, so an empty field
                // leaves the label showing only the unit.
                tv_money.setText(charSequence.toString() + "元");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // The channel rows only switch paymentChannel and swap the check icons. Nothing is sent
        // until confirm.
        lin_weixin.setOnClickListener(view18 -> {
            inVisibility(view18);
            paymentChannel = 1;
            iv_zfb_check.setImageResource(R.drawable.pay_uncheck);
            iv_wx_check.setImageResource(R.drawable.pay_theselected);
        });

        lin_zhifubao.setOnClickListener(view19 -> {
            inVisibility(view19);
            paymentChannel = 2;
            iv_zfb_check.setImageResource(R.drawable.pay_theselected);
            iv_wx_check.setImageResource(R.drawable.pay_uncheck);
        });

        // Confirm recomputes repairValue first, so the current chip or typed text is used. A zero
        // result from an empty custom field leaves the dialog open. Otherwise the order request
        // starts and the dialog closes without waiting for the reply.
        but_confirm.setOnClickListener(view110 -> {
            inViewIs();
            if (repairValue != 0) {
                if (paymentChannel == 1) {
                    PostPay(buildingType, buildingSid, repairValue, tributeSid, paymentChannel);
                    mDialog.dismiss();
                } else if (paymentChannel == 2) {
                    PostPayZfb(buildingType, buildingSid, repairValue, tributeSid, paymentChannel);
                    mDialog.dismiss();
                }
            }
        });

        // Turning allocation on is checked against the threshold using a freshly computed
        // repairValue. With AllotLine at 1000, the 5元 chip gives 500 and is refused with a toast
        // and the switch turned back off. The 10元 chip gives 1000 and is accepted.
        swich.setOnCheckedChangeListener((buttonView, isChecked) -> {
            inViewIs();
            if (isChecked) {
                if (repairValue < Integer.parseInt(AppValue.AllotLine)) {
                    Toast.makeText(mContext, "修缮点低于" + AppValue.AllotLine + "点无法分配", Toast.LENGTH_SHORT).show();
                    swich.setChecked(false);
                    swichsCheck = isChecked;
                } else {
                    swichsCheck = isChecked;
                }
            } else {
                swichsCheck = isChecked;
            }
        });
    }

    /**
     * Converts the selection into points at 100 per yuan: MoneyType 4 gives 10 × 100 = 1000, and a
     * typed 12 gives 1200. With MoneyType 7 and an empty field, repairValue becomes 0 and a prompt
     * is shown, which confirm treats as nothing to pay.
     */
    private void inViewIs() {
        if (MoneyType == 1) {
            repairValue = 100;
        } else if (MoneyType == 2) {
            repairValue = 200;
        } else if (MoneyType == 3) {
            repairValue = 500;
        } else if (MoneyType == 4) {
            repairValue = 1000;
        } else if (MoneyType == 5) {
            repairValue = 2000;
        } else if (MoneyType == 6) {
            repairValue = 5000;
        } else if (MoneyType == 7) {

            if (tv_money_sum7.getText().toString().length() != 0)
                repairValue = Integer.parseInt(tv_money_sum7.getText().toString()) * 100;
            else {
                repairValue = 0;
                Toast.makeText(mContext, "请输入供奉点数", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Creates a WeChat order by posting the form body, including the current swichsCheck. The
     * reply arrives on this Handler as a Message whose data holds the response text under the key
     * "post".
     */
    private void PostPay(final int buildingType, String buildingSid, final int repairValue, String tributeSid, final int paymentChannel) {
        Utils.showLoad(mContext);
        Client.sendPost("https://api.shop.example/order/create",
                "buildingType=" + buildingType +
                        "&buildingSid=" + buildingSid +
                        "&repairValue=" + repairValue +
                        "&tributeSid=" + tributeSid +
                        "&paymentChannel=" + paymentChannel +
                        "&allot=" + swichsCheck, "2.1.0", new Handler(message -> {
                    String json = message.getData().getString("post");
                    Log.e("json:", json);
                    BeanWxpay beanWxpay = (BeanWxpay) Json.toObject(json, BeanWxpay.class);
                    // The loading indicator is closed before the null and state checks, so it goes
                    // away even when the reply is rejected.
                    Utils.exitLoad();
                    if (beanWxpay == null)
                        return false;
                    if (!beanWxpay.isState())
                        return false;
                    // Only code "000" is acted on. Any other code, a null parse or a false state
                    // ends with no further action.
                    switch (beanWxpay.getCode()) {
                        case "000":
                            // The order details go into the shared AppValue statics before the SDK
                            // call, because sendReq only launches WeChat and returns no payment
                            // outcome here.
                            AppValue.buildingType = buildingType;
                            AppValue.Pay_Type = 1;
                            AppValue.Pay_repair = String.valueOf(repairValue);
                            AppValue.Pay_OrderNo = beanWxpay.getData().getOrderNo();
                            AppValue.isTourist = beanWxpay.getData().isTourist();
                            AppValue.Pay_Ct_type = beanWxpay.getData().getAncestralType();

                            // Every PayReq field is copied unchanged from the server's reply,
                            // including the signature, which the client does not build.
                            PayReq request = new PayReq();
                            request.appId = beanWxpay.getData().getAppid();
                            request.partnerId = beanWxpay.getData().getPartnerid();
                            request.prepayId = beanWxpay.getData().getPrepayid();
                            request.packageValue = beanWxpay.getData().getPackageX();
                            request.nonceStr = beanWxpay.getData().getNoncestr();
                            request.timeStamp = beanWxpay.getData().getTimestamp();
                            request.sign = beanWxpay.getData().getSign();
                            api.sendReq(request);
                            break;
                    }
                    // Returning false lets the Handler's own handleMessage run as well, which does
                    // nothing for a plain Handler.
                    return false;
                }));
    }

    /**
     * Sends the same order request as PostPay but with channel 2. The reply is parsed as BeanZfb
     * and carries a ready-made order string for Alipay.
     */
    private void PostPayZfb(final int buildingType, String buildingSid, final int repairValue, String tributeSid, final int paymentChannel) {
        Utils.showLoad(mContext);
        Client.sendPost("https://api.shop.example/order/create",
                "buildingType=" + buildingType +
                        "&buildingSid=" + buildingSid +
                        "&repairValue=" + repairValue +
                        "&tributeSid=" + tributeSid +
                        "&paymentChannel=" + paymentChannel +
                        "&allot=" + swichsCheck, "2.1.0", new Handler(message -> {
                    String json = message.getData().getString("post");
                    Log.e("json:", json);
                    BeanZfb beanWxpay = (BeanZfb) Json.toObject(json, BeanZfb.class);
                    Utils.exitLoad();
                    if (beanWxpay == null)
                        return false;
                    if (!beanWxpay.isState())
                        return false;
                    switch (beanWxpay.getCode()) {
                        case "000":
                            AppValue.buildingType = buildingType;
                            AppValue.Pay_Type = 1;
                            AppValue.Pay_repair = String.valueOf(repairValue);
                            AppValue.Pay_OrderNo = beanWxpay.getData().getOrderNo();
                            AppValue.Pay_Ct_type = beanWxpay.getData().getAncestralType();

                            String payParam = beanWxpay.getData().getOrderInfo();
                            // PayTask.payV2 blocks until the user finishes in Alipay, so it runs
                            // on its own thread and reports back through mHandler instead of
                            // touching views itself. mContext must be an Activity here, or the
                            // cast fails.
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask((Activity) mContext);
                                    Map<String, String> result = alipay.payV2(payParam, true);

                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                            break;
                    }
                    return false;
                }));
    }

    /**
     * Bound to the looper of the thread that constructed this PayDialog, so the result handling
     * below runs there, not on the Alipay worker thread.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success, a String event made of "PayOK" plus the stored building type
                        // is posted, for example "PayOK2" for type 2. Every other status,
                        // including failures, shows the cancel toast.
                        EventBus.getDefault().post("PayOK" + AppValue.buildingType);
                    } else {
                        Toast.makeText(mContext, "支付取消", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };


    //EditText键盘隐藏
    private void inVisibility(View view) {
        // Every amount change goes through here, so allocation is switched off and must be turned
        // on again and re-checked for the new amount.
        swichsCheck = false;
        swich.setChecked(false);

        // Making the custom field unfocusable drops its focus. The keyboard is then hidden using
        // the window token of whichever view was tapped.
        tv_money_sum7.setFocusable(false);
        tv_money_sum7.setFocusableInTouchMode(false);
        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    //颜色
    private void inveColor(boolean c1, boolean c2, boolean c3, boolean c4, boolean c5, boolean c6, boolean c7) {
        // Every caller passes exactly one flag as true, so one chip is drawn highlighted and the
        // rest grey. The custom field changes only its background, not its text colour.
        if (c1) {
            tv_money_sum1.setBackgroundResource(R.drawable.edit_pass_main);
            tv_money_sum1.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
        } else {
            tv_money_sum1.setBackgroundResource(R.drawable.edit_pass_hui);
            tv_money_sum1.setTextColor(mContext.getResources().getColor(R.color.main_def_text_color33));
        }

        if (c2) {
            tv_money_sum2.setBackgroundResource(R.drawable.edit_pass_main);
            tv_money_sum2.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
        } else {
            tv_money_sum2.setBackgroundResource(R.drawable.edit_pass_hui);
            tv_money_sum2.setTextColor(mContext.getResources().getColor(R.color.main_def_text_color33));
        }

        if (c3) {
            tv_money_sum3.setBackgroundResource(R.drawable.edit_pass_main);
            tv_money_sum3.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
        } else {
            tv_money_sum3.setBackgroundResource(R.drawable.edit_pass_hui);
            tv_money_sum3.setTextColor(mContext.getResources().getColor(R.color.main_def_text_color33));
        }

        if (c4) {
            tv_money_sum4.setBackgroundResource(R.drawable.edit_pass_main);
            tv_money_sum4.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
        } else {
            tv_money_sum4.setBackgroundResource(R.drawable.edit_pass_hui);
            tv_money_sum4.setTextColor(mContext.getResources().getColor(R.color.main_def_text_color33));
        }

        if (c5) {
            tv_money_sum5.setBackgroundResource(R.drawable.edit_pass_main);
            tv_money_sum5.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
        } else {
            tv_money_sum5.setBackgroundResource(R.drawable.edit_pass_hui);
            tv_money_sum5.setTextColor(mContext.getResources().getColor(R.color.main_def_text_color33));
        }

        if (c6) {
            tv_money_sum6.setBackgroundResource(R.drawable.edit_pass_main);
            tv_money_sum6.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
        } else {
            tv_money_sum6.setBackgroundResource(R.drawable.edit_pass_hui);
            tv_money_sum6.setTextColor(mContext.getResources().getColor(R.color.main_def_text_color33));
        }

        if (c7) {
            tv_money_sum7.setBackgroundResource(R.drawable.edit_pass_main);
        } else {
            tv_money_sum7.setBackgroundResource(R.drawable.edit_pass_hui);
        }
    }


}
