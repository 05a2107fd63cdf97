/*
 * onCreate reads the mode from the intent and sets the title, button text and fields to match.
 * tv_add validates the name and sends a create or update form; tv_delete asks for confirmation and
 * sends a delete. All three requests go through send. It shows a loading indicator, fires a GET or
 * POST through Client and parses the reply in a Handler. A successful reply closes the screen; any
 * other parsed reply shows its message.
 */
package com.norsaren.apple.bloodline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanAlbum;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.norsaren.apple.bloodline.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Creates (extra "type" 0 with "number") or edits (type 1 with "photoAlbumSid", "Name",
 * "Description") a courtyard album; edit mode can also delete it. Success sets AppValue.finish
 * to 1 so the album list reloads.
 */
public class ShyAlbumAddActivity extends BaseActivity {
    TextView tv_title;
    TextView tv_add;
    TextView tv_delete;
    EditText edt_xc_name;
    EditText edt_xc_description;

    private static final String HOST = "https://api.album-service.example/photoAlbum/";
    /**
     * 0 means create, and any other value means edit.
     */
    private int type;
    private String number;
    /**
     * Read from the intent only in edit mode, so it stays 0 when creating.
     */
    private int photoAlbumSid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shy_album_add);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        if (type == 0) {
            number = intent.getStringExtra("number");
            tv_title.setText("创建相册");
            tv_add.setText("创建");
            tv_delete.setVisibility(View.GONE);
        } else {
            photoAlbumSid = intent.getIntExtra("photoAlbumSid", 0);
            tv_title.setText("编辑相册");
            tv_add.setText("保存");
            tv_delete.setVisibility(View.VISIBLE);
            edt_xc_name.setText(intent.getStringExtra("Name"));
            edt_xc_description.setText(intent.getStringExtra("Description"));
        }
    }

    public void lly_back() {
        finish();
    }

    public void tv_add() {
        // Ignores a quick second tap on the same button, so one album is not created twice.
        if (ButtonUtils.isFastDoubleClick(R.id.tv_add)) {
            return;
        }
        String name = edt_xc_name.getText().toString().trim();
        // The name is required; the description may be empty.
        if (name.isEmpty()) {
            ToastUtils.showToast(this, "请输入相册名称");
            return;
        }
        String description = edt_xc_description.getText().toString().trim();
        if (type == 0) {
            // Values are URL-encoded because the body is a form string. Example: the name a&b
            // becomes a%26b, so it cannot split into an extra field.
            send(HOST + "create", "number=" + enc(number) + "&name=" + enc(name) + "&description=" + enc(description), false);
        } else {
            send(HOST + "update", "photoAlbumSid=" + photoAlbumSid + "&name=" + enc(name) + "&description=" + enc(description), false);
        }
    }

    public void tv_delete() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage("注意：是否将相册" + edt_xc_name.getText().toString() + "删除")
                .setPositiveButton("确认", (dialog, which) -> send(HOST + "delete", "photoAlbumSid=" + photoAlbumSid, true))
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * get selects both the transport and the bundle key the reply is read from.
     */
    private void send(String url, String param, boolean get) {
        Utils.showLoad(this);
        Handler handler = new Handler(msg -> {
            // The loading indicator is hidden first, so it also goes away when the reply cannot be
            // parsed.
            Utils.exitLoad();
            String json = msg.getData().getString(get ? "get" : "post");
            Log.e("json:", "" + json);
            BeanAlbum data = Json.toObject(json, BeanAlbum.class);
            // An unparseable reply shows no message and leaves the screen open.
            if (data == null) return false;
            // Success needs both the state flag and the code "000".
            if (data.isState() && "000".equals(data.getCode())) {
                AppValue.finish = 1;
                finish();
            } else {
                ToastUtils.showToast(this, data.getMsg());
            }
            return false;
        });
        if (get) {
            Client.sendGet(url, param, "1.0.0", handler);
        } else {
            Client.sendPost(url, param, "1.0.0", handler);
        }
    }

    private static String enc(String s) {
        try {
            // null becomes an empty string, so the parameter is still sent, with an empty value.
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
