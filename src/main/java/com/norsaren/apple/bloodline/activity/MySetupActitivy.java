/*
 * Notification settings screen with three switches for sound, vibration and earpiece playback.
 * Each switch starts from the value in UserPreferences and writes it back when flipped. The sound
 * and vibration switches also read the stored StatusBarNotificationConfig, change one flag, save
 * it and hand it to NIMClient so new notifications follow it at once. The earpiece switch only
 * saves its preference.
 */
package com.norsaren.apple.bloodline.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.shared.UserPreferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

public class MySetupActitivy extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.switch_1)
    Switch switch_1;
    @BindView(R.id.switch_2)
    Switch switch_2;
    @BindView(R.id.switch_3)
    Switch switch_3;
    /**
     * These three fields hold only the values read in onCreate; the listeners work from isChecked,
     * not from them.
     */
    private boolean sound = false;
    private boolean vibration = false;
    private boolean earpiece = false;//听筒


    @OnClick(R.id.lly_back)
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_p2p_item);
        ButterKnife.bind(this);
        tv_title.setText("消息通知");
        //声音提示
        sound = UserPreferences.getRingToggle();
        if (sound) {
            // The initial state is set before the listener is attached, so loading the screen
            // writes nothing back to preferences or the SDK.
            switch_1.setChecked(true);
        } else {
            switch_1.setChecked(false);
        }
        switch_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserPreferences.setRingToggle(isChecked);
                // The config is reloaded on each change so the flag set by the other switch is
                // kept; e.g. turning sound off after vibration was turned on saves ring false and
                // vibrate true.
                StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
                config.ring = isChecked;
                UserPreferences.setStatusConfig(config);
                NIMClient.updateStatusBarNotificationConfig(config);
            }
        });

        //震动提示
        vibration = UserPreferences.getVibrateToggle();
        if (vibration) {
            switch_2.setChecked(true);
        } else {
            switch_2.setChecked(false);
        }
        switch_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserPreferences.setVibrateToggle(isChecked);
                StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
                config.vibrate = isChecked;
                UserPreferences.setStatusConfig(config);
                NIMClient.updateStatusBarNotificationConfig(config);
            }
        });

        //切换成听筒
        earpiece = UserPreferences.isEarPhoneModeEnable();
        if (earpiece) {
            switch_3.setChecked(true);
        } else {
            switch_3.setChecked(false);
        }
        switch_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // No SDK call here; the preference alone carries this setting.
                UserPreferences.setEarPhoneModeEnable(isChecked);
            }
        });
    }
}
