/*
 * Shows an invite screen with two actions: one shares the app's download page as a web link to a
 * WeChat chat, and the other opens PhoneBookActivity. The share path creates the IWXAPI client on
 * first use and checks that WeChat is installed. It then builds a web-page message with a scaled
 * app logo as the thumbnail and sends it with a time-stamped transaction id.
 */
package com.norsaren.apple.bloodline.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.Utils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 通讯录
 */
public class MyBookInviteActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;

    @OnClick(R.id.lly_back)
    public void finishActivity() {
        finish();
    }

    private static final int THUMB_SIZE = 150;
    /**
     * Null until the first share, then reused for later shares.
     */
    private IWXAPI wxapi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_book_invite);
        ButterKnife.bind(this);
        tv_title.setText("邀请亲友");
    }

    @OnClick(R.id.lin_user_famly)
    public void lin_user_famly() {
        if (!ButtonUtils.isFastDoubleClick(R.id.lin_user_famly)) {//防止重复点击
            // AppValue.DownPage serves as the page URL and is also appended to the description
            // after the user name; the scene is the chat session.
            isWeiXinAppInstall(AppValue.DownPage, "【来否】", AppValue.UserName + "邀你一起运动，出游，嗨皮，来否？" + AppValue.DownPage, SendMessageToWX.Req.WXSceneSession);
        }
    }

    @OnClick(R.id.lin_user_clan)
    public void lin_user_clan() {
        if (!ButtonUtils.isFastDoubleClick(R.id.lin_user_clan)) {//防止重复点击
            Intent intent = new Intent(this, PhoneBookActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 判断手机上是否安装了微信
     */
    private void isWeiXinAppInstall(String url, String title, String text, int Scene) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        if (wxapi == null) {
            wxapi = WXAPIFactory.createWXAPI(App.getContext(), AppValue.WxAppId);
        }
        // 判断是否已经安装了微信
        if (wxapi.isWXAppInstalled()) {
            shareUrlToWx(url, title, text, Scene);
        } else {
            // Without WeChat installed nothing is sent, and only a short toast appears.
            Toast.makeText(App.getContext(), "未安装微信无法分享", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 分享URL。
     *
     * @param url   URL
     * @param title 标题
     * @param text  文本内容
     * @param Scene 场景，参数可取值：
     *              WXSceneSession：聊天界面
     *              WXSceneTimeline：朋友圈
     *              WXSceneFavorite：收藏
     */
    public void shareUrlToWx(String url, String title, String text, int Scene) {
        // 初始化WXWebpageObject, 设置需要分享的网址
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = text;
        // The logo is scaled to THUMB_SIZE by THUMB_SIZE, 150 by 150, with filtering. The
        // full-size bitmap is recycled right after scaling, since only the thumbnail is sent.
        Bitmap bmp = BitmapFactory.decodeResource(App.getContext().getResources(), R.drawable.app_logo);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        bmp.recycle();
        msg.thumbData = Utils.bmpToByteArray(thumbBmp, true);
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // 唯一标识一个请求
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = Scene;
        // 调用api接口，发送数据到微信
        wxapi.sendReq(req);
    }

    /**
     * Appends the current time in milliseconds to the type: for example, type webpage at 1234 ms
     * gives webpage1234, and a null type gives just the number.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
