package com.norsaren.apple.bloodline;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.norsaren.apple.bloodline.bean.DemoCache;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.ServerUrl;
import com.norsaren.apple.bloodline.shared.UserPreferences;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：保存全局 Context，初始化图片加载、OSS 上传客户端与云信
 */
public class App extends Application {

    private static App context;
    public static OSS mOss;
    public static final String OSS_ENDPOINT = "http://oss-cn-beijing.aliyuncs.com";

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        try {
            AppValue.appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        mOss = new OSSClient(this, ServerUrl.of(OSS_ENDPOINT),
                new OSSPlainTextAKSKCredentialProvider("YOUR_OSS_ACCESS_KEY_ID", "YOUR_OSS_ACCESS_KEY_SECRET"));
        // 云信：用保存的登录信息自动登录
        SharedPreferences sp = getSharedPreferences("LOGIN_INFO", MODE_PRIVATE);
        String account = sp.getString("USER_ACOUNT", null);
        String token = sp.getString("USER_TOKEN", null);
        // 消息提醒：保存的设置，点按通知打开 ToChatwith
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
        StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
        NIMClient.updateStatusBarNotificationConfig(config != null ? config : DemoCache.getNotificationConfig());
        NIMClient.init(this, account == null || token == null ? null : new LoginInfo(account, token));
    }

    public static App getContext() {
        return context;
    }
}
