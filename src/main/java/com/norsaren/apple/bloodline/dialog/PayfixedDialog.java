/*
 * Shows a fixed-price payment sheet, creates the order on the server, then hands it to WeChat Pay
 * or Alipay. loadDialog builds the view, registers the WeChat API object and wires the confirm
 * button, which calls PostPay or PostPayZfb according to paymentChannel. Both send the same
 * order/create form, and on code "000" they store the order in static AppValue fields. They then
 * either start the payment SDK or, when no order number comes back, post "PayOK" plus the building
 * type on EventBus at once. Alipay results come back through mHandler from AlipayRunnable.
 */
package com.norsaren.apple.bloodline.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norsaren.apple.bloodline.App;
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

public class PayfixedDialog {
    private Dialog mDialog;
    @SuppressLint("StaticFieldLeak")
    public static PayfixedDialog instance;
    /**
     * Package-private so AlipayRunnable can read it; on the Alipay path it must be an Activity,
     * because AlipayRunnable casts it to one.
     */
    Context mContext;
    /**
     * 1 selects WeChat Pay and 2 selects Alipay; it starts at 1, so WeChat is used unless the
     * Alipay row is tapped.
     */
    private int paymentChannel = 1;
    /**
     * Set in loadDialog before the confirm button is wired, and PostPay is reached only through
     * that button.
     */
    private IWXAPI api;
    public PayfixedDialog(Context mContext) {
        this.mContext = mContext;
    }
    /**
     * Price is shown twice, once scaled by 100 and once as is; SmCemetery 0 sends cemeteryType 1
     * to the server, and any other value sends 2.
     */
    public void loadDialog(double Price, final int buildingType, final String shrineSid, final String tributeSid, final int SmCemetery) {
        mDialog = new Dialog(mContext, R.style.dialog1);
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_fixed, null);
        TextView tv_xsd = v.findViewById(R.id.tv_xsd);
        TextView tv_money = v.findViewById(R.id.tv_money);
        final ImageView iv_zfb_check = v.findViewById(R.id.iv_zfb_check);
        final ImageView iv_wx_check = v.findViewById(R.id.iv_wx_check);
        LinearLayout ll_zf_hide = v.findViewById(R.id.ll_zf_hide);
        LinearLayout ll_shoufei = v.findViewById(R.id.ll_shoufei);
        LinearLayout ll_mianfei = v.findViewById(R.id.ll_mianfei);
        Button but_confirm = v.findViewById(R.id.but_confirm);
        // The cast truncates, so a price of 1.5 shows 150 and any part beyond two decimals is
        // dropped.
        tv_xsd.setText(String.valueOf((int) (Price * 100)));
        tv_money.setText(String.valueOf(Price));
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(true);
        mDialog.setContentView(v);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        // A zero price swaps the paid panel for the free one and relabels the button, but confirm
        // still creates an order the same way.
        if (Price==0 || Price==0.0 || Price==0.00){
            ll_shoufei.setVisibility(View.GONE);
            ll_mianfei.setVisibility(View.VISIBLE);
            but_confirm.setText("免费");
        }else {
            ll_shoufei.setVisibility(View.VISIBLE);
            ll_mianfei.setVisibility(View.GONE);
            but_confirm.setText("确认付款");
        }
        // The close icon only dismisses, so no order is created.
        v.findViewById(R.id.iv_dimiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        // The two rows act as a radio pair: each one sets paymentChannel and swaps the check
        // images so only the chosen row is marked.
        v.findViewById(R.id.lin_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentChannel = 1;
                iv_zfb_check.setImageResource(R.drawable.pay_uncheck);
                iv_wx_check.setImageResource(R.drawable.pay_theselected);
            }
        });
        v.findViewById(R.id.lin_zhifubao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentChannel = 2;
                iv_zfb_check.setImageResource(R.drawable.pay_theselected);
                iv_wx_check.setImageResource(R.drawable.pay_uncheck);
            }
        });
        // The app id is registered here so that the PayReq built later in PostPay can be sent
        // through this api object.
        api = WXAPIFactory.createWXAPI(mContext, null);
        api.registerApp(AppValue.WxAppId);
        but_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes right after the request is sent, and the reply is handled
                // later in the PostPay callbacks. repairValue is always sent empty from here.
                if (paymentChannel == 1) {
                    if (SmCemetery == 0) {
                        PostPay(buildingType, shrineSid, "", tributeSid, paymentChannel, 1);
                    } else {
                        PostPay(buildingType, shrineSid, "", tributeSid, paymentChannel, 2);
                    }
                    mDialog.dismiss();
                } else if (paymentChannel == 2) {
                    if (SmCemetery == 0) {
                        PostPayZfb(buildingType, shrineSid, "", tributeSid, paymentChannel, 1);
                    } else {
                        PostPayZfb(buildingType, shrineSid, "", tributeSid, paymentChannel, 2);
                    }
                    mDialog.dismiss();
                }
            }
        });
    }

    /**
     * The Handler given to Client.sendPost is built on the calling thread, so its callback runs on
     * that thread's looper. The callback reads the reply JSON from the message bundle under the
     * key "post".
     */
    private void PostPay(final int buildingType, String shrineSid, String triNum, String triSid, int paymentChannel, int SmCemetery) {
        Utils.showLoad(mContext);
        String params = "buildingType=" + buildingType + "&buildingSid=" + shrineSid + "&repairValue=" + triNum + "&tributeSid=" + triSid + "&paymentChannel=" + paymentChannel
                + "&cemeteryType=" + SmCemetery;
        Client.sendPost("https://api.app.example/order/create", params, "2.1.0", new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                String DataStr = msg.getData().getString("post");
                Log.e("json:", DataStr);
                BeanWxpay responese = (BeanWxpay) Json.toObject(DataStr, BeanWxpay.class);
                Utils.exitLoad();
                // If the reply can't be parsed, or its state is false, the only effect is that the
                // loading indicator closes.
                if (responese == null) {
                    return false;
                }
                if (responese.isState()) {
                    String code = responese.getCode();
                    switch (code) {
                        case "000":
                            // The order details are stored in the static AppValue fields before
                            // the SDK is called, so they are already set when the payment outcome
                            // is reported.
                            AppValue.buildingType = buildingType;
                            AppValue.Pay_Type = 2;
                            AppValue.Pay_OrderNo = responese.getData().getOrderNo();
                            AppValue.isTourist = responese.getData().isTourist();
                            AppValue.Pay_Ct_type = responese.getData().getAncestralType();
                            // With no order number, nothing is sent to WeChat and success is
                            // posted right away; for buildingType 3 the event string is "PayOK3".
                            if (responese.getData().getOrderNo() != null) {
                                PayReq request = new PayReq();
                                request.appId = responese.getData().getAppid();
                                request.partnerId = responese.getData().getPartnerid();
                                request.prepayId = responese.getData().getPrepayid();
                                request.packageValue = responese.getData().getPackageX();
                                request.nonceStr = responese.getData().getNoncestr();
                                request.timeStamp = responese.getData().getTimestamp();
                                request.sign = responese.getData().getSign();
                                api.sendReq(request);
                            } else {
                                EventBus.getDefault().post("PayOK" + AppValue.buildingType);
                            }
                            break;
                        default:
                            // Any code other than "000" shows the server's message in a toast.
                            Toast.makeText(App.getContext(), responese.getMsg(), Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
                return false;
            }
        }));
    }

    /**
     * Must equal the what value set by AlipayRunnable.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {//支付宝支付返回
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Success posts the same "PayOK" plus building type event as the no-order
                        // path; every other status, failures included, is shown as cancelled.
                        EventBus.getDefault().post("PayOK" + AppValue.buildingType);
                    } else {
                        Toast.makeText(mContext, "支付取消", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Sends the same request as PostPay, but parses the reply as BeanZfb and leaves
     * AppValue.isTourist unchanged.
     */
    private void PostPayZfb(final int buildingType, String shrineSid, String triNum, String triSid, int paymentChannel, int SmCemetery) {
        Utils.showLoad(mContext);
        String params = "buildingType=" + buildingType + "&buildingSid=" + shrineSid + "&repairValue=" + triNum + "&tributeSid=" + triSid + "&paymentChannel=" + paymentChannel
                + "&cemeteryType=" + SmCemetery;
        Client.sendPost("https://api.app.example/order/create", params, "2.1.0", new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                String DataStr = msg.getData().getString("post");
                Log.e("json:", DataStr);
                BeanZfb responese = (BeanZfb) Json.toObject(DataStr, BeanZfb.class);
                Utils.exitLoad();
                if (responese == null) {
                    return false;
                }
                if (responese.isState()) {
                    String code = responese.getCode();
                    switch (code) {
                        case "000":
                            AppValue.buildingType= buildingType;
                            AppValue.Pay_Type = 2;
                            AppValue.Pay_OrderNo = responese.getData().getOrderNo();
                            AppValue.Pay_Ct_type = responese.getData().getAncestralType();
                            if (responese.getData().getOrderNo() != null) {
                                final String orderInfo = responese.getData().getOrderInfo();
                                // payV2 blocks, so it runs on a new thread and reports back
                                // through mHandler.
                                Runnable payRunnable = new AlipayRunnable(PayfixedDialog.this, orderInfo);
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else {
                                EventBus.getDefault().post("PayOK" + AppValue.buildingType);
                            }
                            break;
                        default:
                            Toast.makeText(App.getContext(), responese.getMsg(), Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
                return false;
            }
        }));
    }
}
