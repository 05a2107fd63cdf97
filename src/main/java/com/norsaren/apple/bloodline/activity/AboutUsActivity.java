package com.norsaren.apple.bloodline.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.net.AppValue;

/**
 * 关于我们：应用名称与版本号。
 */
public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_app_name)
    TextView tv_app_name;
    @BindView(R.id.tv_version)
    TextView tv_version;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        tv_title.setText("关于我们");
        tv_app_name.setText(R.string.app_name);
        String version = AppValue.appVersion;
        if (TextUtils.isEmpty(version)) {
            try {
                version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                version = "";
            }
        }
        tv_version.setText(TextUtils.isEmpty(version) ? "" : "V" + version);
    }

    @OnClick(R.id.lly_back)
    public void lly_back() {
        finish();
    }
}
