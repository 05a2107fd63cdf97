/*
 * Lets the user create a family group from a name, a message and an optional square avatar, then
 * posts them to the server. Tapping the avatar asks for camera permission through AndPermission
 * and opens the Matisse picker for one image. The picked image goes to the system crop activity.
 * On return a compressed copy is saved to a fixed path, and its entry in imgsPath makes it part of
 * the upload. The upload runs through Client.sendFile with a Handler on the UI thread; on success
 * it broadcasts a string on EventBus and closes the screen, and leaving with any entered text or
 * chosen image asks for confirmation first.
 */
package com.norsaren.apple.bloodline.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanDzOk;
import com.norsaren.apple.bloodline.dialog.RuntimeRationale;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.norsaren.apple.bloodline.utils.Utils;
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

import org.greenrobot.eventbus.EventBus;

public class FamiltAddActivity extends BaseActivity {

    /**
     * Request code passed to Matisse.forResult and matched in onActivityResult; CROP_PICTURE plays
     * the same role for the crop activity, so the two values must stay distinct.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;//定义请求码常量
    private static final int CROP_PICTURE = 2;
    @BindView(R.id.cimg_item) ImageView cimg_item;//头像
    @BindView(R.id.edi_name) EditText edi_name;//家族名称
    @BindView(R.id.edi_content) EditText edi_content;//家族祝词
    /**
     * Paths of images to upload. saveBitmap adds its single fixed path at most once, so this holds
     * zero or one entry, and a non-empty list also counts as unsaved work when leaving.
     */
    private List<String> imgsPath = new ArrayList<>();
    /**
     * File Uri the crop activity writes into; set by startPhotoZoom before launching the crop and
     * read back when the CROP_PICTURE result arrives.
     */
    private Uri cropImageUri;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.familyadd_item);
        ButterKnife.bind(this);
    }
    @OnClick(R.id.telaet_fh)
    public void lin_menu_zq() {
        // Closes directly only when name, message and image are all empty; any one of them being
        // present shows the confirmation dialog instead, the same rule dispatchKeyEvent applies to
        // the back key.
        if (edi_name.getText().toString().isEmpty()&&edi_content.getText().toString().isEmpty()&&imgsPath.size()<=0){
            finish();
        }else {
            ViewFDialog();
        }
    }

    @OnClick(R.id.cimg_item)
    public void cimg_item() {
        // A second tap that ButtonUtils judges too fast is ignored, so the permission flow and the
        // picker are not launched twice.
        if (!ButtonUtils.isFastDoubleClick(R.id.cimg_item)) {
            requestPermission(Permission.Group.CAMERA);
        }
    }

    @OnClick(R.id.tv_xyb)
    public void tv_xyb() {//上传
        // The name is the only required field: with an empty name nothing happens and no message
        // is shown, while the message and the image may be empty.
        if (!edi_name.getText().toString().isEmpty())
            FileImage(edi_name.getText().toString(),edi_content.getText().toString());
    }

    private void FileImage(String edi_name, String edi_content) {//创建家族
        // The loading indicator is closed at the top of the Handler callback, so it stays up until
        // the reply is handled.
        Utils.showLoad(this);
        // Kept so the anonymous callback can show toasts on this activity and finish it.
        final FamiltAddActivity activity = this;
        // Both text values are encoded with Uri.encode and joined as a query string, so characters
        // such as & or = in the name cannot split the parameters; imgsPath supplies the files to
        // send.
        Client.sendFile("https://api.family-app.example/familyGroup/create", "name=" + Uri.encode(edi_name) + "&precept=" + Uri.encode(edi_content), imgsPath, "1.0.0", new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Utils.exitLoad();
                // The reply body arrives in the message Bundle under the key file; a reply that
                // does not parse gives a null bean, and the callback returns without any toast.
                String file = msg.getData().getString("file");
                Log.e("json:", file);
                BeanDzOk beanDzOk = (BeanDzOk) Json.toObject(file, BeanDzOk.class);
                if (beanDzOk == null) return false;
                // Maps the state flag to a label: state true goes on to the code check, and state
                // false falls to the default branch and shows the server message. Example: state
                // true with code 000 succeeds, while state true with code 101 only shows the
                // message and keeps the screen open.
                switch (beanDzOk.isState() ? "msg" : "") {
                    case "msg"://请求成功
                        switch (beanDzOk.getCode()) {
                            case "000":
                                // Subscribers receive the plain string FamiltSortActivity as the
                                // event after a family is created; this activity closes right
                                // after posting it.
                                EventBus.getDefault().post("FamiltSortActivity");
                                activity.finish();
                                break;

                            default:
                                ToastUtils.showToast(activity, beanDzOk.getMsg());
                                break;
                        }
                        break;

                    default://请求失败
                        ToastUtils.showToast(activity, beanDzOk.getMsg());
                        break;
                }
                return false;
            }
        }));
    }
    /**
     * On grant the picker opens with the photo-capture option. On denial the picker still opens,
     * without capture, but only when the permission is permanently denied, so an ordinary denial
     * leaves the user on this screen.
     */
    private void requestPermission(String... permissions) {
        AndPermission.with(this)
                .runtime()
                .permission(permissions)
                .rationale(new RuntimeRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        callGallery(true);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(FamiltAddActivity.this, permissions)) {
                            callGallery(false);
                        }
                    }
                })
                .start();
    }

    /**
     * isTrue decides whether the picker offers taking a photo. Selection is limited to one image,
     * so onActivityResult receives at most one Uri; the two listeners only log.
     */
    private void callGallery(boolean isTrue) {
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)//是否显示选取选项 ，false 全部
                .maxSelectable(1)//最大选择数量
                .capture(isTrue)//是否显示拍照
                .countable(true)// true:选中后显示数字;false:选中后显示对号
                .addFilter(new GifSizeFilter(30, 30, 5 * 1024 * 1024))//GIF大小过滤
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.dp120))//列表每项的预期尺寸，图片默认尺寸
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//竖屏模式
                .thumbnailScale(0.85f)//缩放系数
                .imageEngine(new MyGlideEngine())//图片加载引擎
                .setOnSelectedListener((uriList, pathList) -> {
                    Log.e("onSelected", "onSelected: pathList=" + pathList);
                })
                .showSingleMediaType(true)//单一类型 ，false 多种类型
                .originalEnable(true)//是否显示原图选项
                .maxOriginalSize(10)//最大原盘尺寸
                .autoHideToolbarOnSingleTap(true)//点击时，是否隐藏toolbar
                .setOnCheckedListener(isChecked -> {
                    Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                })
                .captureStrategy(new CaptureStrategy(false, "com.norsaren.apple.bloodline.fileprovider", "test"))
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                // Results with request code 1, or with null data other than a crop result, are
                // dropped.
                if ((data != null || requestCode == CROP_PICTURE) && requestCode != 1) {
                    switch (requestCode) {
                        // Each picked Uri is handed to the crop activity; any failure while
                        // reading the picker result is only logged.
                        case REQUEST_CODE_CHOOSE:
                            try {
                                List<Uri> vs = Matisse.obtainResult(data);
                                for (Uri uri : vs) {
                                    startPhotoZoom(uri);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case CROP_PICTURE:
                            // When the crop activity returned a bitmap in its extras, that bitmap
                            // is saved and shown first.
                            if (data != null) {
                                Bundle extras = data.getExtras();
                                if (extras != null) {
                                    try {
                                        Bitmap photo = extras.getParcelable("data");
                                        if (photo != null) {
                                            saveBitmap(photo);
                                            cimg_item.setImageBitmap(photo);
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            }
                            // Then the file written to cropImageUri is decoded. If that succeeds,
                            // it is saved again over the same path and replaces the preview, so
                            // the file output wins over the extras bitmap. The stream is closed in
                            // finally even when decoding fails.
                            try {
                                InputStream in = getContentResolver().openInputStream(cropImageUri);
                                Bitmap bit;
                                try {
                                    bit = BitmapFactory.decodeStream(in);
                                } finally {
                                    if (in != null) {
                                        in.close();
                                    }
                                }
                                if (bit != null) {
                                    saveBitmap(bit);
                                    cimg_item.setImageBitmap(bit);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            break;

                    }
                }
        }
    }

    protected void startPhotoZoom(Uri url) {
        // The crop output always lands in the same file in the external cache. Deleting and
        // recreating it leaves an empty file, so if the crop writes nothing the decode gives null
        // and no old image is reused.
        File dir = getExternalCacheDir();
        File file = new File(dir, "crop_Family_image.jpg");
        try {
            if (file.exists()) {
                file.delete();  //删除已经存在的文件
            }
            file.createNewFile();  //创建新文件
        } catch (IOException e) {
            e.printStackTrace();
        }
        cropImageUri = Uri.fromFile(file);//将文件地址转换为Uri
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(url, "image/*");// 需要修剪的的数据的uri与类型
        // From API 24 the crop activity is granted read access to the source Uri.
        if (Build.VERSION.SDK_INT >= 24) {//版本判断
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra("crop", "true");// 设置裁剪框 true时，产生四边形
        intent.putExtra("scale", true);
        // A 1:1 aspect and 1200x1200 output give a square avatar; with return-data false the
        // result is expected in the EXTRA_OUTPUT file rather than as a bitmap extra.
        intent.putExtra("aspectX", 1);// 裁剪框宽高比
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 1200);// 裁剪后生成图片的宽
        intent.putExtra("outputY", 1200);// 裁剪后生成图片的高
        intent.putExtra("return-data", false);// 返回值为裁剪后的图片，若自定义存储路径则此项设为false
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);//输出路径
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());// 输出图片的格式
        intent.putExtra("noFaceDetection", true); // 人脸检测
        startActivityForResult(intent, CROP_PICTURE);
    }

    /**
     * Writes the bitmap as JPEG at quality 20 to one fixed path and registers that path for
     * upload. An existing file is deleted first and recreated by the FileOutputStream; otherwise
     * the parent folders and an empty file are created. Repeated crops overwrite the same file, so
     * imgsPath never grows past one entry.
     */
    public void saveBitmap(Bitmap bitmap) {
        String url = "/sdcard/BloodSource/file/Huancun/Image/crop_Family_image.jpg";
        File FList = new File(url);//  /sdcard/BloodSource/file/Huancun/Image/
        if (FList.exists()) {
            FList.delete();
        } else {
            File vb = new File(FList.getParent());
            if (!vb.exists()) {
                vb.mkdirs();
            }
            try {
                FList.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (!imgsPath.contains(url)) {
            imgsPath.add(url);
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(FList);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 20, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts on the release of the back key with the same empty check as the back control.
        // Returning true consumes the event, so default back handling cannot close the screen
        // without that check.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {    // 按下返回键
            if (edi_name.getText().toString().isEmpty()&&edi_content.getText().toString().isEmpty()&&imgsPath.size()<=0)
                finish();
            else
                ViewFDialog();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void ViewFDialog() {//退出对话框
        // The dialog cannot be dismissed by the back key or an outside touch, so the user must
        // pick a button: negative keeps editing, positive discards the input and finishes.
        Dialog mDialog = new Dialog(this, R.style.dialog1);
        View view = LayoutInflater.from(this).inflate(
                R.layout.retum_dialog1, null);
        View negativeView = view.findViewById(R.id.negativeView);
        negativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        View positiveView = view.findViewById(R.id.positiveView);
        positiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                finish();
            }
        });
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(false);//返回键不可取消
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }
}
