package com.norsaren.apple.bloodline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanGgList;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.norsaren.apple.bloodline.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Publishes a notice ("menuPosition" 1, with "quadrangleSid") or edits one (2, with "NoticeSid"
 * and "Content"). Success sets AppValue.finish to 1 so the notice list reloads.
 */
public class BulletinFbAcititvy extends BaseActivity {
    private EditText et_bulletin_content;
    private int menuPosition;
    private int quadrangleSid;
    private int noticeSid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulletin_fb);
        et_bulletin_content = findViewById(R.id.et_bulletin_content);
        TextView tv_title = findViewById(R.id.tv_title);
        Intent intent = getIntent();
        menuPosition = intent.getIntExtra("menuPosition", 1);
        if (menuPosition == 2) {
            noticeSid = intent.getIntExtra("NoticeSid", 0);
            et_bulletin_content.setText(intent.getStringExtra("Content"));
            tv_title.setText("编辑公告");
        } else {
            quadrangleSid = intent.getIntExtra("quadrangleSid", 0);
            tv_title.setText("发布公告");
        }
        findViewById(R.id.lly_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_Fabu).setOnClickListener(v -> {
            if (!ButtonUtils.isFastDoubleClick(R.id.tv_Fabu)) {
                submit();
            }
        });
    }

    private void submit() {
        String content = et_bulletin_content.getText().toString().trim();
        if (content.isEmpty()) {
            ToastUtils.showToast(this, "请输入公告内容");
            return;
        }
        String url;
        String param;
        if (menuPosition == 2) {
            url = "https://api.app-server.example/notice/update";
            param = "noticeSid=" + noticeSid + "&content=" + enc(content);
        } else {
            url = "https://api.app-server.example/notice/release";
            param = "quadrangleSid=" + quadrangleSid + "&content=" + enc(content);
        }
        Utils.showLoad(this);
        Client.sendPost(url, param, "1.0.0", new Handler(msg -> {
            Utils.exitLoad();
            String json = msg.getData().getString("post");
            Log.e("json:", "" + json);
            BeanGgList object = Json.toObject(json, BeanGgList.class);
            if (object == null) return false;
            if (object.isState() && "000".equals(object.getCode())) {
                AppValue.finish = 1;
                finish();
            } else {
                ToastUtils.showToast(this, object.getMsg());
            }
            return false;
        }));
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
