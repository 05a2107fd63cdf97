/*
 * Receives the WeChat SDK's callback after a share. Each time the activity is created, started or
 * handed a new intent, it builds an IWXAPI for AppValue.WxAppId and passes the current intent to
 * handleIntent, which calls onResp. On a successful response, and only when AppValue.ShareIs is
 * set, it reports the share to the server with AppValue.ShareID and ShareType. Every response then
 * closes the activity.
 */
package com.norsaren.apple.bloodline.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享后调用
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

    private  IWXAPI api;

    @Override
    public void onCreate(Bundle savdInstanceState) {
        super.onCreate(savdInstanceState);
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that initData, which reads getIntent(), handles the new
        // intent rather than the one the activity first started with.
        setIntent(intent);
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        initData();
    }

    private void initData() {
        api = WXAPIFactory.createWXAPI(this, AppValue.WxAppId);
        api.handleIntent(getIntent(),this);
    }

    /**
     * 微信返回时执行
     */
    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                break;
            case BaseResp.ErrCode.ERR_OK:
                if(AppValue.ShareIs)
                    Postshare(AppValue.ShareID,AppValue.ShareType);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                break;
            default:
                break;
        }
        WXEntryActivity.this.finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }


    /**
     * 服务器分享
     */
    private void Postshare(String sid, String type) {
        String url = "https://api.app-server.example/joyous/share";
        // Form body: for sid "12" and type "3" this gives "joyousSid=12&type=3".
        String post = "joyousSid=" + sid + "&type=" + type;
        // The server reply arrives in the message bundle under "post" and is only logged.
        // Returning false lets the Handler's own handleMessage run too.
        Client.sendPost(url, post, "2.3.0", new Handler(msg -> {
            Log.e("json:",msg.getData().getString("post"));
            return false;
        }));
    }
}
