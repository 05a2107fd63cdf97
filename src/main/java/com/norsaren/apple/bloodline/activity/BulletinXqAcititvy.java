package com.norsaren.apple.bloodline.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.utils.Utils;

/**
 * A notice's detail: the "Content" and "ReleaseTime" extras as given by the notice list.
 */
public class BulletinXqAcititvy extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulletin_xq);
        ((TextView) findViewById(R.id.tv_title)).setText("公告详情");
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("Content"));
        // ReleaseTime is a millisecond timestamp string, shown as a date like the list does.
        String time = getIntent().getStringExtra("ReleaseTime");
        try {
            ((TextView) findViewById(R.id.tv_time)).setText(Utils.getStringDateShort(Long.valueOf(time)));
        } catch (NumberFormatException e) {
            ((TextView) findViewById(R.id.tv_time)).setText(time == null ? "" : time);
        }
        findViewById(R.id.lly_back).setOnClickListener(v -> finish());
    }
}
