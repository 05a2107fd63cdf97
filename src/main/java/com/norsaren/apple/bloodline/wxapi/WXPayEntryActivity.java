/*
 * Shows a payment result screen and receives the WeChat SDK's payment callback. onCreate inflates
 * the layout and binds views, and onStart builds an IWXAPI and hands the current intent to
 * handleIntent. onNewIntent hands over later intents the same way, and every path ends in onResp.
 * A successful pay response broadcasts "PayOK" plus AppValue.buildingType on EventBus. When that
 * type is 5, it also fetches the gift list for AppValue.HappyItemSiz and broadcasts the list as a
 * HappyGiftsEvent. Success, cancel and communication-error responses close the screen.
 */
package com.norsaren.apple.bloodline.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.BaseActivity;
import com.norsaren.apple.bloodline.bean.BeanGiftInfo;
import com.norsaren.apple.bloodline.bean.BeanHappyItem;
import com.norsaren.apple.bloodline.comment.HappyGiftsEvent;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.LogUtil;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @BindView(R.id.tv_title)
    TextView tv_title;
    private IWXAPI api;

    @OnClick(R.id.lly_back)
    public void  lly_back(){
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        api = WXAPIFactory.createWXAPI(this, AppValue.WxAppId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        ButterKnife.bind(this);
        tv_title.setText("交易详情");
        setSwipeBackEnable(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the new intent, so the next onStart passes this same
        // intent to handleIntent again.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("====","onResp: 回调");
        // Only pay responses are handled; a response of any other type leaves the activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK: //支付成功
                    // Subscribers receive a plain String event; with buildingType 5 the string is
                    // "PayOK5".
                    EventBus.getDefault().post("PayOK"+ AppValue.buildingType);
                    if(AppValue.buildingType==5){
                        // The request keeps running after the activity finishes, so its callback
                        // works only through App.getContext(), ToastUtils and EventBus, never
                        // through this activity.
                        GetFamilylist(AppValue.HappyItemSiz);
                    }
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL: //支付取消
                    Toast.makeText(App.getContext(), "支付取消", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    finish();
                    break;
                // Other error codes skip the switch but still reach the finish call after it.
                default:
                    break;
            }
            WXPayEntryActivity.this.finish();
        }
    }

    /**
     * 得到家族列表
     * sid 贺喜项目item 的 id
     */
    private void GetFamilylist(int sid) {
        String url = "https://api.app-server.example/joyous/detail";
        int size=11;
        int type=4;
        // Query string: with sid 7 it reads "sid=7&type=4&size=11".
        String post = "sid=" + sid+"&type="+type+"&size="+size;
        Client.sendGet(url, post, "1.1.0", new Handler(msg -> {
            String result = msg.getData().getString("get");
            // A null bean, a false state flag or a code other than "000" ends the callback without
            // posting an event. The last two cases show the server's message as a toast.
            BeanGiftInfo bean = (BeanGiftInfo) Json.toObject(result, BeanGiftInfo.class);
            LogUtil.e("json:", result);
            if (bean == null) {
                return false;
            }
            if (!bean.isState()) {
                ToastUtils.showToast(App.getContext(), bean.getMsg());
                return false;
            }
            switch (bean.getCode()) {
                case "000":
                    List<BeanHappyItem.DataBean.RecordBean.ReceiveGiftBean.GiftsBean> gifts= new ArrayList<>();

                    // Copies the gift name, gift feature and user avatar of each record into the
                    // item type that HappyGiftsEvent carries. An empty record list still posts an
                    // event, holding an empty list and the server's total.
                    for(int i=0;i<bean.getData().getRecord().size();i++){
                        BeanHappyItem.DataBean.RecordBean.ReceiveGiftBean.GiftsBean giftsBean = new BeanHappyItem.DataBean.RecordBean.ReceiveGiftBean.GiftsBean();
                        giftsBean.setGiftName(bean.getData().getRecord().get(i).getGift().getName());
                        giftsBean.setGiftFeature(bean.getData().getRecord().get(i).getGift().getFeature());
                        giftsBean.setUserAvatar(bean.getData().getRecord().get(i).getUser().getAvatar());
                        gifts.add(giftsBean);
                    }
                    // The event pairs the item id passed in with totalElements from the response
                    // and the copied gifts.
                    EventBus.getDefault().post(new
                            HappyGiftsEvent(sid, bean.getData().getTotalElements(),gifts));
                    break;
                default:
                    ToastUtils.showToast(App.getContext(), bean.getMsg());
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }));
    }
}
