/*
 * Shows a gift payment dialog that lists the chosen gifts in a grid and lets the user either pay
 * for them through WeChat or Alipay or claim them for free. loadDialog builds the view, and each
 * payment button dismisses the dialog and calls PostPay or PostPayZfb. Both create an order on the
 * server. On reply code "000" they either post a completion event at once (free gifts) or pass the
 * returned order data to the payment SDK. Before a paid order, the building type and sid are
 * written into static AppValue fields, which mHandler later reads to post the matching "PayOK"
 * event and to refresh the received-gift list through GetFamilylist.
 */
package com.norsaren.apple.bloodline.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.Happy_dialog_adapter;
import com.norsaren.apple.bloodline.bean.BeanGiftInfo;
import com.norsaren.apple.bloodline.bean.BeanHappyItem;
import com.norsaren.apple.bloodline.bean.BeanWxpay;
import com.norsaren.apple.bloodline.bean.BeanZfb;
import com.norsaren.apple.bloodline.comment.HappyGiftsEvent;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.shared.PayResult;
import com.norsaren.apple.bloodline.utils.LogUtil;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.norsaren.apple.bloodline.utils.Utils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class Pay_Gift_Details_Dialog {

    private Dialog mDialog;

    Context mContext;
    /**
     * Sent as buildingSid with every order, and used as the sid for the gift-list refresh after a
     * free type-0 order.
     */
    private int sid;
    /**
     * Picks the follow-up after a successful order: 0 means "PayOK5" plus a gift-list refresh, 1
     * means "PayOK6". Any other value posts nothing on free orders and leaves
     * AppValue.buildingType unchanged on paid ones.
     */
    private int type;
    /**
     * Sent to the server as tributeSid in both order requests.
     */
    private String Giftid;
    private List<String> feature, list_Name;
    private double Price;
    private List<String> Pricelist;
    /**
     * Chooses which buttons are visible, and whether a successful order posts events directly
     * instead of starting an SDK payment.
     */
    private boolean isFree;

    private RecyclerView rv_happy_gift;

    private int position;

    /**
     * Created and registered in loadDialog. That method also sets the only listeners that reach
     * PostPay, so it is ready before sendReq runs.
     */
    private IWXAPI api;

    /**
     * Tags the message carrying the Alipay result map so that mHandler can tell it apart from
     * other messages.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("StaticFieldLeak")
    public static Pay_Gift_Details_Dialog instance;

    /**
     * Only stores the arguments. Nothing is inflated or shown until loadDialog is called.
     */
    public Pay_Gift_Details_Dialog(Context mContext, int sid, int type, String Giftid, List<String> feature, List<String> list_Name, boolean isFree, double price, List<String> pricelist) {
        this.mContext = mContext;
        this.sid = sid;
        this.type = type;
        this.Giftid = Giftid;
        this.feature = feature;
        this.list_Name = list_Name;
        this.isFree = isFree;
        this.Price = price;
        this.Pricelist = pricelist;
    }

    /**
     * Builds and shows a new dialog on every call and replaces mDialog, so removeDialog dismisses
     * only the most recent one.
     */
    public void loadDialog() {
        mDialog = new Dialog(mContext, R.style.dialog1);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_details, null);

        LinearLayout llWxinPay = view.findViewById(R.id.ll_wxin_pay);
        LinearLayout llWxinPayMf = view.findViewById(R.id.ll_wxin_pay_mf);
        LinearLayout llZfbPay = view.findViewById(R.id.ll_zfb_pay);

        TextView tvOutPay = view.findViewById(R.id.tv_out_pay);
        rv_happy_gift = view.findViewById(R.id.rv_happy_gift);

        api = WXAPIFactory.createWXAPI(mContext, null);
        api.registerApp(AppValue.WxAppId);

        rv_happy_gift.setFocusable(true);
        rv_happy_gift.setNestedScrollingEnabled(false);
        // Column count follows the number of features: one feature gives one column, two give two,
        // and zero or three or more give three.
        if (feature.size() == 1) {
            rv_happy_gift.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        } else if (feature.size() == 2) {
            rv_happy_gift.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        } else {
            rv_happy_gift.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        }
        Happy_dialog_adapter happy_dialog_adapter = new Happy_dialog_adapter(feature, list_Name, isFree, Price, Pricelist, mContext);
        rv_happy_gift.setAdapter(happy_dialog_adapter);

        // For free gifts, the priced WeChat button and the price label are hidden and the free
        // WeChat button is shown. The Alipay button is wired the same way in both branches, with
        // isFree passed through.
        if (isFree) {
            llWxinPay.setVisibility(View.GONE);
            tvOutPay.setVisibility(View.GONE);
            llWxinPayMf.setVisibility(View.VISIBLE);
            llWxinPayMf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PostPay(Giftid, isFree);
                    mDialog.dismiss();
                }
            });
            llZfbPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PostPayZfb(Giftid, isFree);
                    mDialog.dismiss();
                }
            });
        } else {
            llWxinPay.setVisibility(View.VISIBLE);
            tvOutPay.setVisibility(View.VISIBLE);
            llWxinPayMf.setVisibility(View.GONE);
            // Plain double concatenation, so a Price of 10 displays as "10.0元" and 9.9 as "9.9元".
            tvOutPay.setText(Price + "元");

            llWxinPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PostPay(Giftid, isFree);
                    mDialog.dismiss();
                }
            });
            llZfbPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PostPayZfb(Giftid, isFree);
                    mDialog.dismiss();
                }
            });
        }

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        // Android requires window features to be requested before setContentView, so this call
        // must stay ahead of it.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // With both flags off, the back key and outside touches do not close the dialog; only the
        // close icon or a payment button does.
        mDialog.setCancelable(false);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * Does nothing if loadDialog has never run.
     */
    public void removeDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }


    /**
     * Shows the loader and posts a WeChat order (paymentChannel=1). The callback reads the reply
     * JSON from the "post" key of the message bundle.
     */
    private void PostPay(String Giftid, boolean isFree) {
        final boolean isfree = isFree;
        Utils.showLoad(mContext);
        Handler.Callback handler = msg -> {
            String json = msg.getData().getString("post");
            Log.e("json:", json);
            BeanWxpay beanWxpay = Json.toObject(json, BeanWxpay.class);
            // The loader is closed before the null check, so it also goes away when the reply
            // cannot be parsed.
            Utils.exitLoad();
            if (beanWxpay == null) {
                return false;
            }
            if (beanWxpay.isState()) {
                // Only code "000" acts. A reply with state true and any other code just closes the
                // loader.
                switch (beanWxpay.getCode()) {
                    case "000":
                        // 下单成功
                        if (isfree) {
                            //免费
                            if (type == 0) {
                                EventBus.getDefault().post("PayOK5");
                                GetFamilylist(sid);
                            } else if (type == 1) {
                                EventBus.getDefault().post("PayOK6");
                            }
                        } else {
                            // The type and, for type 0, the sid are saved in static fields before
                            // payment starts, because the result arrives later and elsewhere.
                            if (type == 0) {
                                AppValue.buildingType = 5;
                                AppValue.HappyItemSiz = sid;
                            } else if (type == 1) {
                                AppValue.buildingType = 6;
                            }
                            // 调起微信支付
                            PayReq req = new PayReq();
                            // Every PayReq field is copied from the server's order data; sendReq
                            // then hands the request to the WeChat app.
                            req.appId = beanWxpay.getData().getAppid();
                            req.partnerId = beanWxpay.getData().getPartnerid();
                            req.prepayId = beanWxpay.getData().getPrepayid();
                            req.packageValue = beanWxpay.getData().getPackageX();
                            req.nonceStr = beanWxpay.getData().getNoncestr();
                            req.timeStamp = beanWxpay.getData().getTimestamp();
                            req.sign = beanWxpay.getData().getSign();
                            api.sendReq(req);
                        }

                        break;
                }
            } else {
                //获取数据失败
                Toast.makeText(mContext, beanWxpay.getMsg(), Toast.LENGTH_SHORT).show();
                return false;
            }
            return false;
        };

        Client.sendPost("https://api.giftshop.example/order/create",
                "buildingSid=" + sid +
                        "&tributeSid=" + Giftid +
                        "&paymentChannel=1"
                , "2.1.0", new Handler(handler));
    }


    /**
     * Same flow as PostPay but with paymentChannel=2 and a BeanZfb reply. A paid order runs the
     * Alipay PayTask instead of a WeChat request.
     */
    private void PostPayZfb(String Giftid, boolean isFree) {
        final boolean isfree = isFree;
        Utils.showLoad(mContext);
        Handler.Callback handler = msg -> {
            String json = msg.getData().getString("post");
            Log.e("json:", json);
            BeanZfb beanWxpay = Json.toObject(json, BeanZfb.class);
            Utils.exitLoad();
            if (beanWxpay == null) {
                return false;
            }
            if (beanWxpay.isState()) {
                switch (beanWxpay.getCode()) {
                    case "000":
                        // 下单成功
                        if (isfree) {
                            //免费
                            if (type == 0) {
                                EventBus.getDefault().post("PayOK5");
                                GetFamilylist(sid);
                            } else if (type == 1) {
                                EventBus.getDefault().post("PayOK6");
                            }
                        } else {
                            if (type == 0) {
                                AppValue.buildingType = 5;
                                AppValue.HappyItemSiz = sid;
                            } else if (type == 1) {
                                AppValue.buildingType = 6;
                            }

                            // Captured into a final local so the background Runnable can read it.
                            final String orderInfo = beanWxpay.getData().getOrderInfo();
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    // mContext must be an Activity on this path, or the cast
                                    // throws ClassCastException.
                                    PayTask alipay = new PayTask((Activity) mContext);
                                    Map<String, String> result = alipay.payV2(orderInfo, true);

                                    // The result map travels in msg.obj to mHandler, so it is
                                    // handled on mHandler's thread rather than on the payment
                                    // thread.
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            // 必须异步调用
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }

                        break;
                }
            } else {
                //获取数据失败
                Toast.makeText(mContext, beanWxpay.getMsg(), Toast.LENGTH_SHORT).show();
                return false;
            }
            return false;
        };

        Client.sendPost("https://api.giftshop.example/order/create",
                "buildingSid=" + sid +
                        "&tributeSid=" + Giftid +
                        "&paymentChannel=2"
                , "2.1.0", new Handler(handler));
    }

    /**
     * Created without a Looper argument, so it is bound to the thread that constructs the dialog
     * object; that thread needs a Looper, such as the main thread.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        EventBus.getDefault().post("PayOK" + AppValue.buildingType);
                        if (AppValue.buildingType == 5) {
                            GetFamilylist(AppValue.HappyItemSiz);
                        }
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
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
     * Fetches the received-gift detail for a building (sid, type=4, size=11). On "000" each
     * record's gift name, feature and user avatar are copied into a new GiftsBean. The list is
     * posted as a HappyGiftsEvent together with the sid and the server's total count. A null parse
     * result is ignored, and any other outcome shows the server message.
     */
    private void GetFamilylist(int BuildingSid) {
        Client.sendGet("https://api.giftshop.example/joyous/detail",
                "sid=" + BuildingSid +
                        "&type=4" +
                        "&size=11"
                , "1.1.0", new Handler(msg -> {
                    String json = msg.getData().getString("get");
                    BeanGiftInfo beanAlipay = Json.toObject(json, BeanGiftInfo.class);
                    LogUtil.e("json:", json);
                    if (beanAlipay == null) {
                        return false;
                    }
                    if (beanAlipay.isState()) {
                        switch (beanAlipay.getCode()) {
                            case "000":
                                List<BeanHappyItem.DataBean.RecordBean.ReceiveGiftBean.GiftsBean> list = new ArrayList<>();
                                // The list has one bean per returned record; an empty record list
                                // still posts an event with an empty list.
                                for (int i = 0; i < beanAlipay.getData().getRecord().size(); i++) {
                                    BeanHappyItem.DataBean.RecordBean.ReceiveGiftBean.GiftsBean giftsBean = new BeanHappyItem.DataBean.RecordBean.ReceiveGiftBean.GiftsBean();
                                    giftsBean.setGiftName(beanAlipay.getData().getRecord().get(i).getGift().getName());
                                    giftsBean.setGiftFeature(beanAlipay.getData().getRecord().get(i).getGift().getFeature());
                                    giftsBean.setUserAvatar(beanAlipay.getData().getRecord().get(i).getUser().getAvatar());

                                    list.add(giftsBean);
                                }

                                EventBus.getDefault().post(new HappyGiftsEvent(BuildingSid, beanAlipay.getData().getTotalElements(), list));
                                break;
                            default:
                                // Uses the application context for the toast rather than mContext.
                                ToastUtils.showToast(App.getContext(), beanAlipay.getMsg());
                                break;
                        }
                    } else {
                        ToastUtils.showToast(App.getContext(), beanAlipay.getMsg());
                    }
                    return false;
                }));
    }
}
