/*
 * Shows the signed-in user's profile read from the cached login response and sends single-field
 * edits to the server. onResume calls inView, which parses the cache, copies each field into the
 * shared AppValue statics and fills the views; the click handlers read those statics and the user
 * field set there. Birthday, sex, signature and avatar are changed here through GetUpUserInfo,
 * while nickname and name open UserSettingActivity. On a successful reply the person, surname and
 * last record in the cached login are replaced, other screens are told through EventBus, and
 * inView runs again.
 */
package com.norsaren.apple.bloodline.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanYzmLogin;
import com.norsaren.apple.bloodline.dialog.CustomDialog;
import com.norsaren.apple.bloodline.dialog.RuntimeRationale;
import com.norsaren.apple.bloodline.dialog.TimeCheck.CustomDatePicker;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.shared.XianSimag.showPicture.ShowPictureActivity;
import com.norsaren.apple.bloodline.shared.huancun.ConfigCacheUtil;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.norsaren.apple.bloodline.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.MyGlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人信息：显示缓存的登录资料，并修改昵称、姓名、性别、生日、签名和头像。
 */
public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_team_TeamNick)
    TextView tv_team_TeamNick;
    @BindView(R.id.tv_team_xing)
    TextView tv_team_xing;
    @BindView(R.id.tv_user_sex)
    TextView tv_user_sex;
    @BindView(R.id.tv_recent_address)
    TextView tv_recent_address;
    @BindView(R.id.tv_user_Signature)
    TextView tv_user_Signature;
    @BindView(R.id.tv_user_time)
    TextView tv_user_time;
    @BindView(R.id.iv_head_picture)
    ImageView iv_head_picture;

    /**
     * Used here only as a cache key: the login JSON is looked up and stored under this string, and
     * no request is sent to it.
     */
    private static final String LOGIN_URL = "https://api.vspfire.com/login/token";
    private static final String UPDATE_URL = "https://api.app.example/user/updatePerson";
    /**
     * Ties the image-picker launch to its result; onActivityResult ignores any other request code.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    /**
     * Null until inView finds a complete cached login; every edit handler returns early while it
     * is null, so no edit starts without a loaded profile.
     */
    private BeanYzmLogin.DataBean.UserBean user;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        tv_title.setText("个人信息");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // UserSettingActivity writes its changes into the cached login, so the page is read again here.
        inView();
    }

    /**
     * Turns a missing field into an empty string so setText, concatenation and String.format below
     * never show "null".
     */
    private static String nz(String s) {
        return s == null ? "" : s;
    }

    /**
     * Reads the login JSON from ACache first and falls back to ConfigCacheUtil under the same key;
     * callers treat the parsed result as possibly null.
     */
    private static BeanYzmLogin cachedLogin() {
        String json = ACache.get(App.getContext()).getAsString(LOGIN_URL);
        if (json == null) json = ConfigCacheUtil.getUrlCache(LOGIN_URL);
        return Json.toObject(json, BeanYzmLogin.class);
    }

    private void inView() {
        BeanYzmLogin login = cachedLogin();
        // When any link from the response down to the person object is missing, nothing is
        // changed: user keeps its earlier value, or stays null on first run.
        if (login == null || login.getData() == null || login.getData().getUser() == null
                || login.getData().getUser().getPerson() == null) {
            return;
        }
        user = login.getData().getUser();
        BeanYzmLogin.DataBean.UserBean.PersonBean person = user.getPerson();
        AppValue.UserName = nz(person.getName());
        // The surname is a separate object from the person, so it gets its own null check before
        // its prefix is read.
        AppValue.UserXinG = user.getSurname() == null ? "" : nz(user.getSurname().getPrefixName());
        AppValue.UsersuffixName = nz(person.getSuffixName());
        AppValue.UserSex = nz(person.getSex());
        AppValue.Userbirthday = nz(person.getBirthday());
        AppValue.UserSign = nz(person.getSign());
        AppValue.UserHerd = nz(person.getAvatar());
        AppValue.UserProvince = nz(person.getProvince());
        AppValue.UserCountry = nz(person.getCountry());
        tv_team_TeamNick.setText(AppValue.UserName);
        // Surname prefix and suffix name are shown joined with nothing between, e.g. "Li" and
        // "Ming" show as "LiMing".
        tv_team_xing.setText(AppValue.UserXinG + AppValue.UsersuffixName);
        tv_user_sex.setText(AppValue.UserSex);
        // Two spaces separate the parts: "Zhejiang" and "China" show as "Zhejiang  China".
        tv_recent_address.setText(String.format("%s  %s", AppValue.UserProvince, AppValue.UserCountry));
        tv_user_Signature.setText(AppValue.UserSign);
        tv_user_time.setText(AppValue.Userbirthday);
        // The default drawable replaces the avatar when loading fails.
        Glide.with(this).load(AppValue.UserHerd)
                .apply(new RequestOptions().centerCrop().error(R.drawable.icon_the_default_my))
                .into(iv_head_picture);
    }

    @OnClick(R.id.lly_back)
    public void lly_back() {
        finish();
    }

    //查看头像大图
    @OnClick(R.id.iv_head_picture)
    public void iv_head_picture() {
        // A tap does nothing without an avatar address, or when ButtonUtils reports a fast repeat
        // of the same id.
        if (ButtonUtils.isFastDoubleClick(R.id.iv_head_picture) || TextUtils.isEmpty(AppValue.UserHerd)) return;
        // The thumbnail's position in the window and its size go to ShowPictureActivity, together
        // with a one-item JSON list of image addresses opened at position 0 in one column.
        int[] location = new int[2];
        iv_head_picture.getLocationInWindow(location);
        Bundle bundle = new Bundle();
        bundle.putInt("x", location[0]);
        bundle.putInt("y", location[1]);
        bundle.putInt("width", iv_head_picture.getWidth());
        bundle.putInt("hight", iv_head_picture.getHeight());
        bundle.putString("imgdatas", new Gson().toJson(Collections.singletonList(AppValue.UserHerd)));
        bundle.putInt("position", 0);
        bundle.putInt("column_num", 1);
        Intent intent = new Intent(this, ShowPictureActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    //我的二维码名片
    @OnClick(R.id.ll_user_code)
    public void ll_user_code() {
        if (ButtonUtils.isFastDoubleClick(R.id.ll_user_code)) return;
        Intent intent = new Intent(this, TeamQrcodeAcititvy.class);
        intent.putExtra("CodeType", true);
        startActivity(intent);
    }

    //昵称
    @OnClick(R.id.ll_updata_name)
    public void ll_updata_name() {
        if (ButtonUtils.isFastDoubleClick(R.id.ll_updata_name) || user == null) return;
        Intent intent = new Intent(this, UserSettingActivity.class);
        // TinfoTag is 1 for this nickname edit and 2 for the surname edit below; the current
        // values go along as extras.
        intent.putExtra("TinfoTag", 1);
        intent.putExtra("nickname", AppValue.UserName);
        startActivity(intent);
    }

    //姓氏和名字
    @OnClick(R.id.ll_updata_xing)
    public void ll_updata_xing() {
        // This edit also needs the surname object, since its sid is sent as the id.
        if (ButtonUtils.isFastDoubleClick(R.id.ll_updata_xing) || user == null || user.getSurname() == null) return;
        Intent intent = new Intent(this, UserSettingActivity.class);
        intent.putExtra("TinfoTag", 2);
        intent.putExtra("getId", String.valueOf(user.getSurname().getSid()));
        intent.putExtra("getName", AppValue.UserXinG);
        intent.putExtra("suffixName", AppValue.UsersuffixName);
        startActivity(intent);
    }

    //生日
    @OnClick(R.id.ll_check_time)
    public void ll_check_time() {
        if (ButtonUtils.isFastDoubleClick(R.id.ll_check_time) || user == null) return;
        // The picker range runs from 1800-01-01 00:00 to the current minute, both in the
        // "yyyy-MM-dd HH:mm" pattern.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        CustomDatePicker picker = new CustomDatePicker(this, time -> {
            if (!TextUtils.isEmpty(time)) {
                // Only the date part is sent: "1990-05-01 00:00" is split at the space and becomes
                // birthday=1990-05-01.
                GetUpUserInfo("birthday=" + time.split(" ")[0], null);
            }
        }, "1800-01-01 00:00", now);
        picker.showSpecificTime(false);
        picker.setIsLoop(true);
        picker.show(AppValue.Userbirthday, false);
    }

    //性别：1男 2女
    @OnClick(R.id.ll_check_sex)
    public void ll_check_sex() {
        if (ButtonUtils.isFastDoubleClick(R.id.ll_check_sex) || user == null) return;
        new AlertDialog.Builder(this)
                .setTitle("选择性别")
                .setItems(new String[]{"男", "女"}, (dialog, which) -> GetUpUserInfo("sex=" + (which + 1), null))
                .show();
    }

    //个性签名
    @OnClick(R.id.ll_user_Signature)
    public void ll_user_Signature() {
        if (ButtonUtils.isFastDoubleClick(R.id.ll_user_Signature) || user == null) return;
        final CustomDialog dialog = new CustomDialog(this);
        dialog.show();
        dialog.setString(AppValue.UserSign);
        dialog.SaveButInterface(view -> {
            // A signature that is blank after trimming keeps the dialog open with a prompt;
            // otherwise the keyboard is hidden before the dialog closes.
            String sign = dialog.getString().trim();
            if (sign.isEmpty()) {
                ToastUtils.showToast(this, "请输入个性签名");
                return;
            }
            dialog.hideSoftInput();
            dialog.dismiss();
            try {
                // The text is URL-encoded as UTF-8 because it goes into a form-style parameter
                // string, so a space becomes "+"; Java always supports UTF-8, so the empty catch
                // is not reached.
                GetUpUserInfo("sign=" + URLEncoder.encode(sign, "UTF-8"), null);
            } catch (UnsupportedEncodingException ignored) {
            }
        });
    }

    //更换头像
    @OnClick(R.id.ll_user_herd)
    public void ll_user_herd() {
        if (ButtonUtils.isFastDoubleClick(R.id.ll_user_herd) || user == null) return;
        // Storage and camera permissions come first because the picker can browse images and also
        // take a photo; the picker opens only from the granted callback, for one image in portrait
        // orientation.
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.STORAGE, Permission.Group.CAMERA)
                .rationale(new RuntimeRationale())
                .onGranted(permissions -> Matisse.from(this)
                        .choose(MimeType.ofImage(), false)
                        .maxSelectable(1)
                        .capture(true)
                        .showSingleMediaType(true)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .imageEngine(new MyGlideEngine())
                        .captureStrategy(new CaptureStrategy(false, "com.norsaren.apple.bloodline.fileprovider", "test"))
                        .forResult(REQUEST_CODE_CHOOSE))
                .start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result from another request, a cancel, or a missing intent is ignored.
        if (requestCode != REQUEST_CODE_CHOOSE || resultCode != RESULT_OK || data == null) return;
        List<Uri> uris = Matisse.obtainResult(data);
        if (uris == null || uris.isEmpty()) return;
        // The picked image is re-encoded as a small JPEG before upload.
        File file = new File(getExternalCacheDir(), "user_head.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Any failure while decoding or writing, including a runtime exception, shows a toast
            // and stops before anything is uploaded.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uris.get(0));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        } catch (IOException | RuntimeException e) {
            ToastUtils.showToast(this, "图片读取失败");
            return;
        }
        // An empty parameter string with a one-path list sends the avatar alone through the
        // file-upload branch.
        GetUpUserInfo("", Collections.singletonList(file.getPath()));
    }

    /**
     * 修改个人信息：params 只含要改的字段；files 不为空时以表单文件 "file" 上传头像。
     */
    private void GetUpUserInfo(String params, List<String> files) {
        // The loading indicator opens before the request and is closed first in the handler,
        // whatever the reply.
        Utils.showLoad(this);
        Handler handler = new Handler(msg -> {
            Utils.exitLoad();
            // The reply key follows the request kind: "post" for sendPost and "file" for sendFile,
            // chosen by whether files is null.
            String json = msg.getData().getString(files == null ? "post" : "file");
            Log.e("json:", "" + json);
            BeanYzmLogin bean = Json.toObject(json, BeanYzmLogin.class);
            if (bean == null) {
                ToastUtils.showToast(App.getContext(), "服务器开小差了,请稍后再试");
                return false;
            }
            // Success needs both the state flag and the code "000"; any other reply shows the
            // server's message and leaves the cache untouched.
            if (!bean.isState() || !"000".equals(bean.getCode())) {
                ToastUtils.showToast(this, bean.getMsg());
                return false;
            }
            ToastUtils.showToast(this, "修改成功");
            // Only person, surname and last record are copied into the cached login before it is
            // written back, so the rest of the stored login is kept.
            BeanYzmLogin cache = cachedLogin();
            if (cache != null && cache.getData() != null && cache.getData().getUser() != null) {
                cache.getData().getUser().setPerson(bean.getData().getUser().getPerson());
                cache.getData().getUser().setSurname(bean.getData().getUser().getSurname());
                cache.getData().getUser().setLastRecord(bean.getData().getUser().getLastRecord());
                ACache.get(App.getContext()).put(LOGIN_URL, Json.toJson(cache), 31104000);
            }
            // Three string events go to whichever subscribers listen for them, so other screens
            // can refresh after the change.
            EventBus.getDefault().post("GroupFragmentUpadata");
            EventBus.getDefault().post("HomeFragment_finish");
            EventBus.getDefault().post("Update_system");
            // inView is skipped once the activity is finishing, since the reply can arrive after
            // the page has closed.
            if (!isFinishing()) inView();
            return false;
        });
        // A null files list selects the plain post; any list selects the file upload with the same
        // parameters.
        if (files == null) {
            Client.sendPost(UPDATE_URL, params, "2.0.0", handler);
        } else {
            Client.sendFile(UPDATE_URL, params, files, "2.0.0", handler);
        }
    }
}
