/*
 * Lets the user report another account. The intent supplies the account id, name, address and
 * avatar shown at the top, and the user types a reason and may attach one image. Tapping the
 * screenshot area asks for camera permission, then opens the Matisse picker. The picked image is
 * either decoded directly or sent through the system crop activity, and either way saveBitmap
 * writes it to one fixed file whose path goes into imgsPath. Tapping the report button uploads the
 * text and imgsPath with Client.sendFile and closes the screen when the server answers "000".
 */
package com.norsaren.apple.bloodline.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanYzm;
import com.norsaren.apple.bloodline.dialog.RuntimeRationale;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.norsaren.apple.bloodline.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.zhihu.matisse.GifSizeFilter;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.MyGlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ReportAcitivy extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_head_picture)
    ImageView iv_head_picture;
    @BindView(R.id.tv_recent_name)
    TextView tv_recent_name;
    @BindView(R.id.tv_recent_content)
    TextView tv_recent_content;
    @BindView(R.id.iv_zm)
    ImageView iv_zm;
    @BindView(R.id.edi_content)
    EditText edi_content;
    /**
     * Account id from the "UserAccId" extra, sent as wangyicloudAccid with the report.
     */
    String UserAccId;
    /**
     * Request code for the Matisse picker, kept apart from CROP_PICTURE (2) and from 1, which
     * onActivityResult ignores.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    /**
     * Paths of images to upload. saveBitmap only ever adds its one fixed path, so the list holds
     * at most one entry and stays empty if no image was saved.
     */
    private List<String> imgsPath = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_report);
        ButterKnife.bind(this);
        tv_title.setText("举报用户");
        tv_title.setVisibility(View.GONE);
        UserAccId = getIntent().getStringExtra("UserAccId");
        tv_recent_name.setText(getIntent().getStringExtra("UserName"));
        tv_recent_content.setText(getIntent().getStringExtra("UserAddress"));
        Glide.with(this).load(getIntent().getStringExtra("UserHerd"))
                .apply(new RequestOptions().centerCrop()
                .error(R.drawable.icon_the_default_my)).into(iv_head_picture);
    }

    @OnClick(R.id.lly_back)
    public void lly_back() {//返回
        finish();
    }

    @OnClick(R.id.relative_jtzm)
    public void relative_jtzm() {//截图证明
        if (!ButtonUtils.isFastDoubleClick(R.id.relative_jtzm)) {
            requestPermission(Permission.Group.CAMERA);
        }
    }

    @OnClick(R.id.tv_Jubao)
    public void tv_Jubao() {//举报
        if (!ButtonUtils.isFastDoubleClick(R.id.tv_Jubao)) {
            // A blank or whitespace-only reason sends nothing and shows no message; non-blank text
            // is sent untrimmed.
            if (edi_content.getText().toString().trim().length() > 0) {
                FileJubao(UserAccId, edi_content.getText().toString(), imgsPath);
            }
        }
    }

    /**
     * Shows a loading indicator, which the callback closes first whatever the outcome. The
     * description is URI-encoded into the query. The response is read from the "file" key: a false
     * state or a non-"000" code shows the server's message, and a null parse returns without any
     * message.
     */
    private void FileJubao(String accId,String txtDesc,List<String> imgPath) {//举报
        Utils.showLoad(this);
        Client.sendFile("https://api.app.example/reportRecord/save",
                "wangyicloudAccid=" + accId + "&txtDesc=" + Uri.encode(txtDesc),imgPath, "1.0.0", new Handler(msg -> {
                    Utils.exitLoad();
                    Bundle data = msg.getData();
                    String json = data.getString("file");
                    Log.e("json:", json);

                    BeanYzm beanYzm = (BeanYzm) Json.toObject(json, BeanYzm.class);
                    if (beanYzm == null) {
                        return false;
                    }
                    if (!beanYzm.isState()) {
                        ToastUtils.showToast(ReportAcitivy.this,beanYzm.getMsg());
                        return false;
                    }
                    String code = beanYzm.getCode();    //验证返回码
                    switch (code) {
                        case "000"://请求成功返回码 000
                            ToastUtils.showToast(ReportAcitivy.this,"举报成功");
                            finish();
                            break;
                        default:
                            ToastUtils.showToast(ReportAcitivy.this,beanYzm.getMsg());
                            break;
                    }
                    return false;
                }));
    }

    /**
     * Once permission is granted, callGallery opens the picker; on denial nothing happens, so the
     * picker never opens.
     */
    private void requestPermission(String... permissions) {
        AndPermission.with(this)
                .runtime().permission(permissions)
                .rationale(new RuntimeRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        callGallery();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        // 这些权限被用户拒绝。
                    }
                }).start();
    }

    /**
     * Opens Matisse for a single image with a camera button; the selection comes back to
     * onActivityResult under REQUEST_CODE_CHOOSE.
     */
    private void callGallery() {
        // The GifSizeFilter arguments are 30, 30 and 5 * 1024 * 1024 = 5,242,880 bytes. The grid
        // cell size comes from R.dimen.dp120, the picker is held in portrait, and camera captures
        // use the given file provider authority with "test" as the directory argument.
        Matisse.from(ReportAcitivy.this)
                .choose(MimeType.ofImage(), false)
                .maxSelectable(1)
                //是否在选择图片中展示照相 拍照按钮,配合capture(boolean)属性使用
                .capture(true)
                //是否countable-true:check view 顺序显示, false:check view 统一显示为"✓"
                .countable(true)
                .addFilter(
                        new GifSizeFilter(
                                30,
                                30,
                                5 * 1024 * 1024) //最大尺寸
                )
                .gridExpectedSize(
                        getResources().getDimensionPixelSize(R.dimen.dp120))
                .restrictOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(
                        new MyGlideEngine())
                .setOnSelectedListener(
                        (uriList, pathList) -> {
                            // Only logs the chosen paths; the selection itself is read in
                            // onActivityResult through Matisse.obtainResult.
                            Log.e("onSelected", "onSelected: pathList=" + pathList);
                        })
                .showSingleMediaType(true)
                .originalEnable(true)
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(true)
                .setOnCheckedListener(isChecked ->
                        Log.e("isChecked", "onCheck: isChecked=" + isChecked)
                )
                .captureStrategy(new CaptureStrategy(
                        false,
                        "com.norsaren.apple.bloodline.fileprovider",
                        "test")
                ).
                forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on RESULT_OK. data may be null only for the crop result, whose image is read
        // back from cropImageUri. Request code 1 is ignored.
        if (resultCode == RESULT_OK && (data != null || requestCode == CROP_PICTURE)) {
            if (requestCode != 1) {
                if (requestCode == REQUEST_CODE_CHOOSE) {
                    try {
                        List<Uri> uriList = Matisse.obtainResult(data);
                        for (Uri uri : uriList) {
                            // On devices that Utils.isVivo reports, each picked image is decoded,
                            // saved and shown at once without cropping; elsewhere each URI goes to
                            // the crop activity.
                            if (Utils.isVivo()) {
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                                saveBitmap(bitmap);
                                iv_zm.setImageBitmap(bitmap);
                            } else {
                                startPhotoZoom(uri);
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while reading the picker result is only printed, so no image
                        // is attached.
                        e.printStackTrace();
                    }
                } else if (requestCode == CROP_PICTURE) {
                    // For the crop result, a bitmap in the "data" extra is tried first, then the
                    // file at cropImageUri is decoded. When both succeed, the file's bitmap is
                    // saved last and replaces the first.
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            try {
                                Bitmap photo = extras.getParcelable("data");
                                saveBitmap(photo);
                                iv_zm.setImageBitmap(photo);
                            } catch (Exception e) {

                            }

                        }
                    }
                    // try-with-resources closes the stream; a file that decodes to null leaves the
                    // preview and the saved file as they were.
                    try (InputStream in = getContentResolver().openInputStream(cropImageUri)) {
                        Bitmap bit = BitmapFactory.decodeStream(in);
                        if (bit != null) {
                            saveBitmap(bit);
                            iv_zm.setImageBitmap(bit);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Same value as the literal 2 that startPhotoZoom passes to startActivityForResult.
     */
    private static final int CROP_PICTURE = 2;

    /**
     * Crop output file, set in startPhotoZoom and read back in onActivityResult.
     */
    private Uri cropImageUri;

    /**
     * Recreates an empty jie_tu_image.jpg in the external cache and points the crop output there.
     * It asks for an 8:5 crop scaled to 1000 by 600 JPEG, written to that file instead of returned
     * in the intent. A failure to create the file is only printed, and the crop still starts.
     */
    protected void startPhotoZoom(Uri uri) {
        File appFile = new File(getExternalCacheDir(), "jie_tu_image.jpg");
        try {
            if (appFile.exists()) {
                appFile.delete();
            }
            appFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        this.cropImageUri = Uri.fromFile(appFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(1);
        }
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 8);
        intent.putExtra("aspectY", 5);
        intent.putExtra("outputX", 1000);
        intent.putExtra("outputY", 600);
        intent.putExtra("return-data", false);
        intent.putExtra("output", this.cropImageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, 2);
    }

    /**
     * Writes the bitmap as JPEG at quality 20 to one fixed path, so each new image replaces the
     * previous one. If the file exists it is deleted and FileOutputStream creates it again;
     * otherwise its folders and the file are created first. The path is added to imgsPath only
     * when absent, so repeated picks keep a single entry.
     */
    public void saveBitmap(Bitmap bitmap) {
        File file = new File("/sdcard/BloodSource/file/Huancun/Image/jie_tu_image.png");
        if (file.exists()) {
            file.delete();
        } else {
            File dir = new File(file.getParent());
            if (!dir.exists()) {
                dir.mkdirs();
            }

            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (!imgsPath.contains("/sdcard/BloodSource/file/Huancun/Image/jie_tu_image.png")) {
            imgsPath.add("/sdcard/BloodSource/file/Huancun/Image/jie_tu_image.png");
        }
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 20, stream);
            stream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
