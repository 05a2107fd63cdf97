package com.norsaren.apple.bloodline.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanFamilyMember;
import com.norsaren.apple.bloodline.dialog.RuntimeRationale;
import com.norsaren.apple.bloodline.dialog.TimeCheck.CustomDatePicker;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.norsaren.apple.bloodline.utils.Utils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.MyGlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 添加/编辑家人. Extras: "number", "numberType" of the genealogy; to add, "relation" (self, parent,
 * spouse, brother, child) and "relativeId" of the selected person; to edit, "member". Sets
 * RESULT_OK after a save or delete so FamilyTreeActivity reloads the tree.
 */
public class AddFamilyActivity extends BaseActivity {

    private static final int REQUEST_CODE_CHOOSE = 23;

    @BindView(R.id.iv_avatar)
    AppCompatImageView ivAvatar;
    @BindView(R.id.rootview)
    CoordinatorLayout mRootView;
    @BindView(R.id.et_name)
    EditText mEditName;
    @BindView(R.id.et_call)
    EditText et_call;
    @BindView(R.id.et_birthday)
    EditText mEditCall;//出生日期
    @BindView(R.id.et_death)
    EditText mEditBirthday;//去世日期
    @BindView(R.id.rg_gender)
    RadioGroup mGenderGroup;
    @BindView(R.id.rg_birth_death)
    RadioGroup rg_birth_death;
    @BindView(R.id.rb_male)
    AppCompatRadioButton rb_male;
    @BindView(R.id.rb_female)
    AppCompatRadioButton rb_female;
    @BindView(R.id.rb_birth)
    AppCompatRadioButton rb_birth;
    @BindView(R.id.rb_death)
    AppCompatRadioButton rb_death;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private String number;
    private int numberType;
    private String relation;
    private String relativeId;
    private BeanFamilyMember.DataBean member;
    private final List<String> imgsPath = new ArrayList<>();
    private String now;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_family);
        ButterKnife.bind(this);
        Intent in = getIntent();
        number = in.getStringExtra("number");
        numberType = in.getIntExtra("numberType", 0);
        relation = in.getStringExtra("relation");
        relativeId = in.getStringExtra("relativeId");
        member = (BeanFamilyMember.DataBean) in.getSerializableExtra("member");

        mToolbar.setTitle(member != null ? "编辑家人" : title(relation));
        mToolbar.setNavigationOnClickListener(v -> finish());
        mToolbar.getMenu().add("保存").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mToolbar.setOnMenuItemClickListener(item -> {
            save();
            return true;
        });
        rg_birth_death.setOnCheckedChangeListener((group, checkedId) ->
                mEditBirthday.setVisibility(checkedId == R.id.rb_death ? View.VISIBLE : View.GONE));
        now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        datePicker(mEditCall);
        datePicker(mEditBirthday);
        ivAvatar.setOnClickListener(v -> {
            if (!ButtonUtils.isFastDoubleClick(R.id.iv_avatar)) {
                AndPermission.with(this).runtime()
                        .permission(Permission.Group.STORAGE, Permission.Group.CAMERA)
                        .rationale(new RuntimeRationale())
                        .onGranted(data -> callGallery())
                        .start();
            }
        });
        btnDelete.setOnClickListener(v -> confirmDelete());

        if (member != null) {
            btnDelete.setVisibility(View.VISIBLE);
            mEditName.setText(member.getName());
            et_call.setText(member.getCall());
            (member.getSex() == 2 ? rb_female : rb_male).setChecked(true);
            mEditCall.setText(member.getBirthday());
            if (!TextUtils.isEmpty(member.getDeathday())) {
                rb_death.setChecked(true);
                mEditBirthday.setText(member.getDeathday());
            }
            Glide.with(this).load(member.getAvatar()).apply(new RequestOptions().centerCrop().error(R.drawable.icon_the_default_my)).into(ivAvatar);
        } else if ("self".equals(relation)) {
            mEditName.setText(AppValue.UserName);
            et_call.setText("自己");
            if ("女".equals(AppValue.UserSex) || "2".equals(AppValue.UserSex)) {
                rb_female.setChecked(true);
            }
        }
    }

    private static String title(String relation) {
        switch (relation == null ? "" : relation) {
            case "parent":
                return "添加父母";
            case "spouse":
                return "添加配偶";
            case "brother":
                return "添加兄弟姐妹";
            case "child":
                return "添加子女";
            default:
                return "添加自己";
        }
    }

    /**
     * The date field opens a day picker (1800-01-01 to today) and shows "yyyy-MM-dd".
     */
    private void datePicker(EditText field) {
        CustomDatePicker picker = new CustomDatePicker(this, time -> field.setText(time.split(" ")[0]), "1800-01-01 00:00", now);
        picker.showSpecificTime(false);
        picker.setIsLoop(true);
        field.setOnClickListener(v -> picker.show(field.getText().length() == 0 ? now : field.getText().toString(), false));
    }

    private void save() {
        if (ButtonUtils.isFastDoubleClick(R.id.toolbar)) {
            return;
        }
        String name = mEditName.getText().toString().trim();
        boolean dead = rg_birth_death.getCheckedRadioButtonId() == R.id.rb_death;
        String deathday = dead ? mEditBirthday.getText().toString() : "";
        if (name.isEmpty()) {
            ToastUtils.showToast(this, "请输入姓名");
            return;
        }
        if (dead && deathday.isEmpty()) {
            ToastUtils.showToast(this, "请选择去世日期");
            return;
        }
        String keyValue = "name=" + Uri.encode(name) + "&call=" + Uri.encode(et_call.getText().toString().trim())
                + "&sex=" + (mGenderGroup.getCheckedRadioButtonId() == R.id.rb_female ? 2 : 1)
                + "&birthday=" + mEditCall.getText().toString() + "&deathday=" + deathday;
        String url;
        if (member != null) {
            url = FamilyTreeActivity.memberUrl(numberType, "update");
            keyValue = "memberId=" + member.getId() + "&" + keyValue;
        } else {
            url = FamilyTreeActivity.memberUrl(numberType, "add");
            keyValue = "number=" + number + "&relation=" + relation
                    + (relativeId == null ? "" : "&relativeId=" + relativeId)
                    + ("self".equals(relation) ? "&accid=" + AppValue.UserAccID : "") + "&" + keyValue;
        }
        Utils.showLoad(this);
        Client.sendFile(url, keyValue, imgsPath, "2.4.0", new Handler(msg -> {
            Utils.exitLoad();
            String json = msg.getData().getString("file");
            Log.e("json:", json);
            done(Json.toObject(json, BeanFamilyMember.class), "保存成功");
            return false;
        }));
    }

    private void confirmDelete() {
        new AlertDialog.Builder(this)
                .setMessage("确定从家谱中删除" + member.getName() + "吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", (dialog, which) ->
                        Client.sendGet(FamilyTreeActivity.memberUrl(numberType, "delete"), "memberId=" + member.getId(), "2.4.0", new Handler(msg -> {
                            String json = msg.getData().getString("get");
                            Log.e("json:", json);
                            done(Json.toObject(json, BeanFamilyMember.class), "删除成功");
                            return false;
                        })))
                .show();
    }

    private void done(BeanFamilyMember bean, String ok) {
        if (bean == null) {
            ToastUtils.showToast(this, "网络异常，请稍后再试");
        } else if (!bean.isState() || !"000".equals(bean.getCode())) {
            ToastUtils.showToast(this, bean.getMsg());
        } else {
            ToastUtils.showToast(this, ok);
            setResult(RESULT_OK);
            finish();
        }
    }

    private void callGallery() {
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .maxSelectable(1)
                .capture(true)
                .countable(true)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.dp120))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new MyGlideEngine())
                .showSingleMediaType(true)
                .captureStrategy(new CaptureStrategy(false, "com.norsaren.apple.bloodline.fileprovider", "test"))
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_CHOOSE || resultCode != RESULT_OK || data == null) {
            return;
        }
        List<Uri> uris = Matisse.obtainResult(data);
        if (uris == null || uris.isEmpty()) {
            return;
        }
        // The picked image is saved as a small JPEG, which is uploaded with the save request.
        File file = new File(getExternalCacheDir(), "family_avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uris.get(0));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
            imgsPath.clear();
            imgsPath.add(file.getPath());
            Glide.with(this).load(bitmap).apply(new RequestOptions().centerCrop()).into(ivAvatar);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(this, "图片读取失败");
        }
    }
}
