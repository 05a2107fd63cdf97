/*
 * Builds a single padded TextView in code and fills it with the title and message found in the
 * launching intent's extras.
 */
package com.norsaren.apple.bloodline.shared.AuroraPush;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Opened from a custom push notification: shows its title and message.
 */
public class TestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv = new TextView(this);
        // 16 dp converted to pixels for this screen's density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        tv.setPadding(padding, padding, padding, padding);
        Bundle extras = getIntent().getExtras();
        // Without extras the view stays empty but is still shown.
        if (extras != null) {
            // The title key is tried first, then the notification-content title, then ""; the
            // message likewise falls back to the alert text, then "".
            String title = extras.getString("cn.jpush.android.TITLE",
                    extras.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", ""));
            String content = extras.getString("cn.jpush.android.MESSAGE",
                    extras.getString("cn.jpush.android.ALERT", ""));
            tv.setText(title + "\n" + content);
        }
        setContentView(tv);
    }
}
