/*
 * Shows the courtyard from intent extras, and every edit path ends in update. The name and motto
 * dialogs pass their new text along with the other current value. The avatar picker copies the
 * chosen image to a cache file and passes its path. update posts the full record with
 * Client.sendFile. On a good reply it pushes to the chat team only the fields whose returned
 * values differ from the local copies, then takes the returned values as the new local state and
 * redraws. number, name, precept and avatar therefore hold the last values the server confirmed,
 * and they are re-sent for any field left unchanged.
 */
package com.norsaren.apple.bloodline.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanfyUpdata;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.shared.XianSimag.showPicture.ShowPictureActivity;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A courtyard's (四合院) info for its manager: avatar, name and family motto, each editable. The
 * courtyard number is also its team id, so saved values go to the team as well.
 */
public class TeamInfoActivity extends BaseActivity {
    /**
     * Ties the picker's result to onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_head_picture)
    ImageView iv_head_picture;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_user_Signature)
    TextView tv_user_Signature;
    private String number, name, precept, avatar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_info);
        ButterKnife.bind(this);
        number = getIntent().getStringExtra("ShyNumber");
        name = getIntent().getStringExtra("ShyName");
        precept = getIntent().getStringExtra("ShyPrecept");
        avatar = getIntent().getStringExtra("ShyAvatar");
        // Only the number is required. Name, motto and avatar may be null; they show as empty
        // text, the placeholder motto or the default image.
        if (number == null) {
            finish();
            return;
        }
        tv_title.setText("四合院资料");
        inView();
    }

    private void inView() {
        tv_user_name.setText(name);
        // An empty motto shows a prompt text instead.
        tv_user_Signature.setText(TextUtils.isEmpty(precept) ? "未设置家训" : precept);
        Glide.with(this).load(avatar)
                .apply(new RequestOptions().centerCrop().error(R.drawable.icon_the_default_the_yard))
                .into(iv_head_picture);
    }

    @OnClick(R.id.lly_back)
    public void lly_back() {
        finish();
    }

    @OnClick(R.id.iv_head_picture)
    public void iv_head_picture() {
        if (ButtonUtils.isFastDoubleClick(R.id.iv_head_picture)) {
            return;
        }
        // Without an avatar there is nothing to enlarge, so a toast asks the user to set one.
        if (TextUtils.isEmpty(avatar)) {
            Toast.makeText(this, "请设置头像", Toast.LENGTH_SHORT).show();
            return;
        }
        // The avatar's on-screen position and size go to the viewer under the keys it reads.
        int[] location = new int[2];
        iv_head_picture.getLocationInWindow(location);
        Bundle bundle = new Bundle();
        bundle.putInt("x", location[0]);
        bundle.putInt("y", location[1]);
        bundle.putInt("width", iv_head_picture.getWidth());
        bundle.putInt("hight", iv_head_picture.getHeight());
        // The viewer takes a JSON array of image addresses. Here it is a one-item list, opened at
        // position 0 in one column.
        bundle.putString("imgdatas", new Gson().toJson(Collections.singletonList(avatar)));
        bundle.putInt("position", 0);
        bundle.putInt("column_num", 1);
        Intent intent = new Intent(this, ShowPictureActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.ll_user_herd)
    public void ll_user_herd() {
        if (!ButtonUtils.isFastDoubleClick(R.id.ll_user_herd)) {
            // At most one image. The result comes back to onActivityResult under
            // REQUEST_CODE_CHOOSE.
            Matisse.from(this).choose(MimeType.ofImage(), false).maxSelectable(1).forResult(REQUEST_CODE_CHOOSE);
        }
    }

    @OnClick(R.id.ll_check_name)
    public void ll_check_name() {
        editDialog("修改名称", name, text -> {
            // An empty name is not sent.
            if (!text.isEmpty()) {
                // The current motto is passed unchanged, since update always sends both text
                // fields.
                update(text, precept, null);
            }
        });
    }

    @OnClick(R.id.ll_user_Signature)
    public void ll_user_Signature() {
        // Unlike the name, an empty motto is sent as is.
        editDialog("修改家训", precept, text -> update(name, text, null));
    }

    /**
     * Receives the trimmed text confirmed in editDialog.
     */
    private interface OnText {
        void onText(String text);
    }

    private void editDialog(String title, String value, OnText onText) {
        final EditText edit = new EditText(this);
        edit.setText(value);
        // Puts the cursor at the end of the current value.
        edit.setSelection(edit.length());
        // Only the confirm button calls back, with trimmed text. Cancel just closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(edit)
                .setPositiveButton("确认修改", (d, i) -> onText.onText(edit.getText().toString().trim()))
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled pick and a missing result.
        if (requestCode != REQUEST_CODE_CHOOSE || resultCode != RESULT_OK || data == null) {
            return;
        }
        List<Uri> uris = Matisse.obtainResult(data);
        if (uris == null || uris.isEmpty()) {
            return;
        }
        // The picker returns a content URI and update needs a file path, so the image is copied
        // first. The fixed name means each pick overwrites the previous copy.
        File file = new File(getCacheDir(), "team_info_avatar.jpg");
        try (InputStream in = getContentResolver().openInputStream(uris.get(0));
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            // Copies 8 KB at a time until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Name and motto go unchanged, together with the new image.
        update(name, precept, file.getPath());
    }

    /** Sends the whole record (number, name, motto and, when given, a new avatar file). */
    private void update(String newName, String newPrecept, String imagePath) {
        List<String> files = new ArrayList<>();
        if (imagePath != null) {
            files.add(imagePath);
        }
        // Name and motto are escaped with Uri.encode, and null becomes empty.
        String body = "number=" + number + "&name=" + Uri.encode(newName == null ? "" : newName)
                + "&precept=" + Uri.encode(newPrecept == null ? "" : newPrecept);
        Client.sendFile("https://api.app.example/quadrangle/update", body, files, "1.1.0", new Handler(msg -> {
            // sendFile delivers its reply under the "file" key.
            String json = msg.getData().getString("file");
            Log.e("json:", json);
            BeanfyUpdata bean = Json.toObject(json, BeanfyUpdata.class);
            if (bean == null) {
                return false;
            }
            // A failed reply shows the server's message and keeps the old values.
            if (!bean.isState() || !"000".equals(bean.getCode()) || bean.getData() == null) {
                ToastUtils.showToast(this, bean.getMsg());
                return false;
            }
            BeanfyUpdata.DataBean d = bean.getData();
            TeamService teams = NIMClient.getService(TeamService.class);
            // Compared with the values from before this save, so only changed fields update the
            // team. Example: a motto edit returns the same name and avatar, so only Introduce is
            // updated.
            if (!TextUtils.equals(name, d.getName())) {
                teams.updateTeam(number, TeamFieldEnum.Name, d.getName());
            }
            if (!TextUtils.equals(precept, d.getPrecept())) {
                teams.updateTeam(number, TeamFieldEnum.Introduce, d.getPrecept());
            }
            if (!TextUtils.equals(avatar, d.getAvatar())) {
                teams.updateTeam(number, TeamFieldEnum.ICON, d.getAvatar());
            }
            // Stored after the comparisons, which need the old values.
            name = d.getName();
            precept = d.getPrecept();
            avatar = d.getAvatar();
            inView();
            // The courtyard list reloads when it is shown again.
            AppValue.finish = 1;
            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
            return false;
        }));
    }
}
