/*
 * Shows the contacts screen, where each tile opens another screen and a popup menu offers search
 * or QR scanning. One tile shares an invite page through WeChat, and the WX API handle in wxapi is
 * created on the first share and reused after that. Scanning runs in order: ask for camera
 * permission through AndPermission, start CaptureActivity with REQUEST_CODE_SCAN, then parse the
 * returned text in onActivityResult and route it to a person chat or a group search. ButterKnife
 * fills the bound fields in onCreate, so nothing may touch them before bind runs.
 */
package com.norsaren.apple.bloodline.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v4.widget.PopupWindowCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.dialog.RuntimeRationale;
import com.norsaren.apple.bloodline.dialog.popup.MyUserWindow;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.NetUtil;
import com.norsaren.apple.bloodline.utils.Utils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.util.Arrays;
import java.util.List;

public class BookListActivity extends BaseActivity {

    /**
     * The bound fields are filled by ButterKnife.bind in onCreate and stay null until it runs.
     */
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.lin_menu)
    LinearLayout lin_menu;
    @BindView(R.id.lin_menu_btn)
    LinearLayout lin_menu_btn;

    /**
     * shareUrlToWx uses this without a null check, so isWeiXinAppInstall must have run first to
     * create it.
     */
    private IWXAPI wxapi;// 微信分享的api

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booklist_item);
        // Bind before setting tv_title and lin_menu below, which are still null until this call.
        ButterKnife.bind(this);

        tv_title.setText("通讯录");
        lin_menu.setVisibility(View.VISIBLE);

    }

    @OnClick(R.id.lly_back)
    public void finishActivity() {
       finish();
    }

    @OnClick(R.id.lin_menu)
    public void lin_menu() {
        // When ButtonUtils reports a repeat tap on this id, the tap is dropped, so a quick double
        // tap does not start two search screens.
        if(ButtonUtils.isFastDoubleClick(R.id.lin_menu)){
            return;
        }

        //搜索
        if (Build.VERSION.SDK_INT >= 21) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(BookListActivity.this,
                    new Pair<View, String>(lin_menu, "")
            );
            Intent intent = new Intent(BookListActivity.this, SearchAllActitivy.class);
            // SearchType 1 goes to SearchAllActitivy. The popup's search option opens
            // SearchAcitivy instead and passes no extra.
            intent.putExtra("SearchType",1);
            ActivityCompat.startActivity(BookListActivity.this, intent, options.toBundle());

        } else {
            Intent intent =  new Intent(BookListActivity.this, SearchAllActitivy.class);
            intent.putExtra("SearchType",1);
            startActivity(intent);
        }
    }

    @OnClick(R.id.lin_menu_btn)
    public void lin_menu_btn() {
        //扩张
        MyUserWindow window = new MyUserWindow(this);
        window.setAnimationStyle(R.style.AnimationRightFades);
        // The popup is anchored under lin_menu_btn with zero x and y offsets and aligned to its
        // start edge.
        PopupWindowCompat.showAsDropDown(window, lin_menu_btn, 0, 0, Gravity.START);

        // Option one opens SearchAcitivy with the same API 21 split as lin_menu, but the shared
        // element is named CONTENT.
        window.ButInterfaceOne(new MyUserWindow.ButInterfaceOne() {
            @Override
            public void onclick(View view) {
                if (Build.VERSION.SDK_INT >= 21) {
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(BookListActivity.this,
                            new Pair<View, String>(lin_menu, "CONTENT")
                    );
                    Intent intent = new Intent(BookListActivity.this, SearchAcitivy.class);
                    ActivityCompat.startActivity(BookListActivity.this, intent, options.toBundle());
                } else {
                    Intent intent = new Intent(BookListActivity.this, SearchAcitivy.class);
                    startActivity(intent);
                }
            }
        });
        window.ButInterfaceTwo(new MyUserWindow.ButInterfaceTwo() {
            @Override
            public void onclick(View view) {
               // Option two starts the permission-then-scan flow.
               InviewXing();
            }
        });

    }

    @OnClick(R.id.lin_user_all)
    public void lin_all_user() {
        if(ButtonUtils.isFastDoubleClick(R.id.lin_user_all)){
            return;
        }
        Intent intent = new Intent(BookListActivity.this, AddBookActivity.class);
        intent.putExtra("type",0);
        startActivity(intent);
    }

    @OnClick(R.id.lin_user_famly)
    public void lin_user_famly() {
        if(ButtonUtils.isFastDoubleClick(R.id.lin_user_famly)){
            return;
        }
        // Shares AppValue.DownPage as a webpage card. The title is the bracketed text, and the
        // description is AppValue.UserName, the invite sentence and the page link. Scene 0 is
        // passed through unchanged to SendMessageToWX.Req.
        isWeiXinAppInstall(AppValue.DownPage, "【来否】", AppValue.UserName + "邀你一起运动，出游，嗨皮，来否？" + AppValue.DownPage, 0);

    }

    @OnClick(R.id.lin_user_clan)
    public void lin_user_clan() {
        if(ButtonUtils.isFastDoubleClick(R.id.lin_user_clan)){
            return;
        }
        startActivity(new Intent(BookListActivity.this, PhoneBookActivity.class));
    }

    @OnClick(R.id.lin_user_more)
    public void lin_user_more() {
        if(ButtonUtils.isFastDoubleClick(R.id.lin_user_more)){
            return;
        }
        startActivity(new Intent(BookListActivity.this, MyBookMoreActivity.class));
    }

    /**
     * Returns nothing. It creates wxapi on the first call from the application context and
     * AppValue.WxAppId, shares only when the WX client reports itself installed, and otherwise
     * shows a toast.
     */
    private void isWeiXinAppInstall(String url, String textContent, String descriContent, int scene) {
        if (wxapi == null) {
            wxapi = WXAPIFactory.createWXAPI(App.getContext(), AppValue.WxAppId);
        }
        if (wxapi.isWXAppInstalled()) {
            shareUrlToWx(url, textContent, descriContent, scene);
        } else {
            Toast.makeText(App.getContext(), "未安装微信无法分享", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 微信分享网页
     */
    public void shareUrlToWx(String url, String textTitle,
                             String mDescription, int scene) {

        //初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = textTitle;
        msg.description = mDescription;
        //缩略图需要缩小
        Bitmap bmp = BitmapFactory.decodeResource(App.getContext().getResources(), R.drawable.app_logo);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        bmp.recycle();
        msg.thumbData = Utils.bmpToByteArray(thumbBmp, true);

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "webpage" followed by the current milliseconds, for example
        // webpage123456.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // The scene comes straight from the caller. This screen only ever passes 0.
        req.scene = scene;

        //调用api接口发送数据到微信
        wxapi.sendReq(req);
    }

    /**
     * Side length in pixels of the square share thumbnail.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * A null type yields only the millisecond timestamp; any other type is put in front of it. Two
     * calls within the same millisecond with the same type produce the same id.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * onActivityResult only parses results that come back with this code.
     */
    private int REQUEST_CODE_SCAN = 111;

    private void InviewXing() {
        // The scanner is started only from onGranted. No denied action is registered, so a refusal
        // ends the flow here.
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.CAMERA)
                .rationale(new RuntimeRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        Intent intent = new Intent(BookListActivity.this, CaptureActivity.class);
                        // 扫码界面的配置
                        ZxingConfig config = new ZxingConfig();
                        config.setDecodeBarCode(false);//是否扫描条形码
                        config.setReactColor(R.color.colorAccent);//设置扫描框四个角的颜色
                        config.setFrameLineColor(R.color.colorAccent);//设置扫描框边框颜色
                        config.setScanLineColor(R.color.colorAccent);//设置扫描线的颜色
                        config.setFullScreenScan(false);//是否全屏扫描
                        // CaptureActivity reads the scan settings from the zxingConfig extra.
                        intent.putExtra("zxingConfig", config);
                        startActivityForResult(intent, REQUEST_CODE_SCAN);
                    }
                })
                .start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //Activity.RESULT_OK =-1
        if (requestCode == REQUEST_CODE_SCAN && resultCode == -1) {
            // With no network the scan result is dropped after a toast and is not kept for later.
            if (!NetUtil.isNetworkConnected(BookListActivity.this)) {
                Toast.makeText(BookListActivity.this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                return;
            }
            if (data != null) {
                // Spaces are removed from the scanned text before splitting.
                String content = data.getStringExtra("codedContent").replace(" ","");//扫码结果
                // Keeps the text after the last slash and splits it on '*'. For example,
                // a/b/personal*u123 gives [personal, u123], and text with no slash is used whole.
                List<String> list =  Arrays.asList(content.split("/")[content.split("/").length-1].split("\\*"));
                // At least two parts are needed. "personal" sends part two as FromAccount to
                // UserP2PActivity, and "team" sends it as TeamID to FamilySearchAcitivy. Parts
                // after the second are ignored, and anything else gets the toast.
                if(list.size() > 1 && list.get(0).equals("personal")){
                    //个人
                    Intent intent = new Intent(BookListActivity.this, UserP2PActivity.class);
                    intent.putExtra("FromAccount",list.get(1));
                    startActivity(intent);
                }else if(list.size() > 1 && list.get(0).equals("team")){
                    //群组
                    Intent intent = new Intent(BookListActivity.this, FamilySearchAcitivy.class);
                    intent.putExtra("TeamID",list.get(1));
                    startActivity(intent);
                }else{
                    Toast.makeText(this, "请使用APP内二维码", Toast.LENGTH_LONG).show();
                }

            }
        }
    }

}
