/*
 * Settings screen: on create it binds its views through ButterKnife and shows the app version and
 * the size of the local file cache. Each click handler first passes its own view id to
 * ButtonUtils.isFastDoubleClick and does nothing on a fast repeat. Clear-cache and logout each
 * build a confirmation SingleButDialog, stored both in the shared static SingleButDialog.instance
 * and in the field dialog, which onDestroy compares. The update check runs GetBanben, whose
 * Handler callback parses the server reply and passes it to versionEquse. versionEquse compares
 * versions with compareVersion and, for a newer one, configures the version checker's
 * DownloadBuilder with the dialog from createCustomDialogOne.
 */
package com.norsaren.apple.bloodline.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanVertion;
import com.norsaren.apple.bloodline.dialog.BaseDialog;
import com.norsaren.apple.bloodline.dialog.SingleButDialog;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.net.ServerUrl;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.DataCleanManager;
import com.norsaren.apple.bloodline.utils.Utils;

import java.io.File;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Set only in versionEquse once a newer version is found, and read again when the custom
     * update dialog's commit button is clicked; null until then.
     */
    DownloadBuilder builder;
    @BindView(R.id.tv_user_cache)
    TextView tv_user_cache;
    @BindView(R.id.tv_user_xx)
    TextView tv_user_xx;
    /**
     * The last confirmation dialog this activity created; onDestroy compares it with the shared
     * SingleButDialog.instance.
     */
    private SingleButDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_item);
        ButterKnife.bind(this);
        tv_title.setText("设置");
        // Stored in the static AppValue.HasPwd, false when the extra is absent, so ll_user_Safety
        // can forward the same flag to the security screen.
        AppValue.HasPwd = getIntent().getBooleanExtra("HasPwd", false);
        tv_user_xx.setText("V" + AppValue.appVersion);//当前APP版本号
        // Any exception while measuring the cache directory is only printed, and the label keeps
        // whatever text the layout gives it.
        try {
            File file = new File("/sdcard/BloodSource/file");
            tv_user_cache.setText(DataCleanManager.getCacheSize(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Only a dialog made here: a screen opened from here may own the shared instance by now.
        if (SingleButDialog.instance == dialog) {
            SingleButDialog.instance = null;
        }
        super.onDestroy();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast: at density 2.0, 10.3dp gives
     * 20.6 + 0.5 = 21.1 and returns 21.
     */
    private int dip2px(float dpValue) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @OnClick(R.id.lly_back)
    public void finishActivity() {
        finish();

    }

    @OnClick(R.id.ll_user_Safety)
    public void ll_user_Safety() {
        if (!ButtonUtils.isFastDoubleClick(R.id.ll_user_Safety)) {
            Intent intent = new Intent(this, MySafetyActitivy.class);
            intent.putExtra("HasPwd", AppValue.HasPwd);
            startActivity(intent);
        }
    }

    @OnClick(R.id.ll_p2p_setup)
    public void ll_p2p_setup() {
        if (!ButtonUtils.isFastDoubleClick(R.id.ll_p2p_setup)) {
            startActivity(new Intent(this, MySetupActitivy.class));
        }
    }

    @OnClick(R.id.ll_bb_Update)
    public void ll_bb_Update() {
        if (!ButtonUtils.isFastDoubleClick(R.id.ll_bb_Update)) {
            GetBanben();
        }
    }

    @OnClick(R.id.lin_about_us)
    public void lin_about_us() {
        if (!ButtonUtils.isFastDoubleClick(R.id.lin_about_us)) {
            startActivity(new Intent(this, AboutUsActivity.class));
        }

    }

    @OnClick(R.id.lin_tcLogin)
    public void lin_tcLogin() {
        if (!ButtonUtils.isFastDoubleClick(R.id.lin_tcLogin)) {
            // Stores null with 0 under the login token key in ACache before opening the login
            // screen; this activity is not finished, so it stays beneath the login screen in the
            // back stack.
            ACache.get(this).put("https://api.vspfire.com/login/token", null, 0);
            startActivity(new Intent(this, LoginRegisteAcitivitys.class));

        }
    }

    @OnClick(R.id.ll_clear_cache)
    public void ll_clear_cache() {
        if (!ButtonUtils.isFastDoubleClick(R.id.ll_clear_cache)) {
            // Replaces any earlier shared dialog and also keeps the new one in the field dialog,
            // so onDestroy can tell whether the shared instance is still the one made here.
            SingleButDialog.instance = null;
            SingleButDialog.instance = dialog = new SingleButDialog(this);
            SingleButDialog.instance.loadDialog("清除缓存", "清除缓存会导致下载内容删除，是否确定？", "取消", "确定");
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
                    // Deletes the listed directories under the app folder on external storage,
                    // then recomputes the label from the same directory onCreate measured, so the
                    // shown size reflects what is left.
                    DataCleanManager.cleanApplicationData(SettingActivity.this, false, "/sdcard/BloodSource/"
                            ,"/sdcard/BloodSource/crash","/sdcard/BloodSource/file/family/Compression",
                            "/sdcard/BloodSource/file/family/Original_image"
                            ,"/sdcard/BloodSource/file/Huancun/Image"
                            ,"/sdcard/BloodSource/file/Huancun/TeamImage"
                            ,"/sdcard/BloodSource/file/user/head"
                            ,"/sdcard/BloodSource/file/JCamera"
                        );
                    try {
                        File file = new File("/sdcard/BloodSource/file");
                        tv_user_cache.setText(DataCleanManager.getCacheSize(file));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @OnClick(R.id.lin_ZxLogin)
    public void lin_ZxLogin() {
        if (!ButtonUtils.isFastDoubleClick(R.id.lin_ZxLogin)) {
            SingleButDialog.instance = null;
            SingleButDialog.instance = dialog = new SingleButDialog(this);
            SingleButDialog.instance.loadDialog("请确认", "你确定退出来否?", "取消", "退出");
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
                    exit(SettingActivity.this);

                }
            });
        }
    }

    /**
     * Sends the user to the home screen, then ends this app's process; FLAG_ACTIVITY_NEW_TASK is
     * needed because the context passed in need not be an Activity.
     */
    public static void exit(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);

    }

    /*
     *获取服务器版本号
     */
    private void GetBanben() {
        // The query carries only the installed version, e.g. verNum=1.2.3 when AppValue.appVersion
        // is "1.2.3".
        String json = "verNum" + "=" + AppValue.appVersion;
        // The Handler takes the calling thread's Looper, here the main thread since this runs from
        // a click, so the callback may update views and show toasts.
        Client.sendGet("https://api.family-app.example/version/check", json, "1.0.0", new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                String json = msg.getData().getString("get");
                Log.e("json:", json);
                BeanVertion beanPhone = Json.toObject(json,
                        BeanVertion.class);

                // An unparsable reply, or one whose state is false, is ignored without any toast.
                if (beanPhone == null)
                    return false;
                if (!beanPhone.isState())
                    return false;
                else {
                    // Only code "000" leads to a version comparison and other codes have no
                    // effect; an empty server remark is replaced by the updatecontent string
                    // resource.
                    switch (beanPhone.getCode()) {
                        case "000":
                            if (!TextUtils.isEmpty(beanPhone.getData().getRemark())) {
                                versionEquse(beanPhone.getData(), beanPhone.getData().getRemark());
                            } else {
                                versionEquse(beanPhone.getData(), getString(R.string.updatecontent));

                            }
                            break;
                    }
                }
                return false;
            }

        }));
    }

    private void versionEquse(final BeanVertion.DataBean content, final String content2) {
        try {
            // Both versions are also flattened into integers by dropping V and the dots, e.g.
            // "V1.2.3" becomes 123, and kept in AppValue; the decision below uses compareVersion
            // instead. If either string is not an integer after Utils.clearString, the
            // NumberFormatException leads to the "check failed" toast.
            AppValue.localVersion = Integer.parseInt(Utils.clearString(AppValue.appVersion.replace("V", "").replace(".", "")));
            AppValue.serverVersion = Integer.parseInt(Utils.clearString(content.getVerNum().replace("V", "").replace(".", "")));
            // Only a strictly newer server version starts the update flow; an equal or older one
            // shows the up-to-date toast.
            if (compareVersion(content.getVerNum(), AppValue.appVersion) > 0) {
                AppValue.versionUrl = content.getDownUrl();
                // The success callback ignores the response text and builds the UI data from the
                // server data fetched earlier; a failed request does nothing.
                builder = AllenVersionChecker.getInstance().requestVersion().setRequestUrl(ServerUrl.of("https://www.baidu.com")).request(new RequestVersionListener() {

                    @Nullable
                    @Override
                    public UIData onRequestVersionSuccess(String s) {


                        return crateUIData(content, AppValue.versionUrl, content2);
                    }

                    @Override
                    public void onRequestVersionFailure(String s) {

                    }
                });

                // The custom dialog's commit button reads the builder field at click time, which
                // is assigned just above.
                builder.setCustomVersionDialogListener(createCustomDialogOne(content, AppValue.versionUrl, content2));

                //设置自定义文件保存路径
                builder.setShowNotification(true);
                builder.setShowDownloadingDialog(false);
                builder.setShowDownloadFailDialog(true);
                builder.setForceRedownload(false);
                // The APK is saved under BloodSource/file/ on external storage, the same tree the
                // cache label measures.
                builder.setDownloadAPKPath(Environment.getExternalStorageDirectory() + "/BloodSource/file/");
                builder.executeMission(this);


            } else {
                Toast.makeText(this, "当前已是最新版本", Toast.LENGTH_SHORT).show();

            }

        } catch (NumberFormatException e) {

            Toast.makeText(this, "检查更新失败", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Compares dot-separated versions part by part as integers, ignoring V and counting missing
     * parts as 0: with parts parsing to 1,2 and 1,10, the first pair is equal, then 2 < 10 returns
     * -1; 1.2 against 1.2.0 returns 0. A part that does not parse throws NumberFormatException to
     * the caller.
     */
    private static int compareVersion(String a, String b) {
        String[] x = a.replace("V", "").split("\\.");
        String[] y = b.replace("V", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(Utils.clearString(x[i])) : 0;
            int q = i < y.length ? Integer.parseInt(Utils.clearString(y[i])) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }


    private UIData crateUIData(BeanVertion.DataBean content, String url, String content2) {
        UIData uiData = UIData.create();
        // Unlike the custom dialog's version line, this title has no V prefix.
        uiData.setTitle(content.getVerNum() + getResources().getString(R.string.update_title));
        uiData.setDownloadUrl(url);
        uiData.setContent(content2);
        return uiData;
    }

    private CustomVersionDialogListener createCustomDialogOne(final BeanVertion.DataBean content, final String downurl, final String content2) {

        return (context, versionBundle) -> {
            BaseDialog baseDialog = new BaseDialog(context, R.style.dialog1, R.layout.custom_dialog_one_layout);
            TextView textView = baseDialog.findViewById(R.id.tv_msg);
            TextView tv_bb = baseDialog.findViewById(R.id.tv_bb);
            tv_bb.setText("V" + content.getVerNum() + getResources().getString(R.string.update_title));
            textView.setText(content2);
            // The commit button only switches the shared builder to a visible, direct download.
            baseDialog.findViewById(R.id.versionchecklib_version_dialog_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.setSilentDownload(false);
                    builder.setDirectDownload(true);

                }
            });
            return baseDialog;
        };
    }


}
