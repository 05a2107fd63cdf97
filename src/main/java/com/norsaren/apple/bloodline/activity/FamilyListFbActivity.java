/*
 * Lets the user write a family-circle post with text and up to nine photos, and publish it with an
 * optional location. Photos are picked or previewed through the BGA photo picker into a sortable
 * grid. Every change to the grid rebuilds imgsPath, the compressed upload paths in grid order. A
 * one-shot AMap fix fills the city label and installs the publish click listener, which sends
 * either real coordinates or all-"0" fields through postData. The reply is parsed in handler,
 * which closes the screen on code "000". Back, from the header or the hardware key, asks for
 * confirmation whenever text or photos exist.
 */
package com.norsaren.apple.bloodline.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanDzOk;
import com.norsaren.apple.bloodline.dialog.RuntimeRationale;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.shared.BitmapUtils;
import com.norsaren.apple.bloodline.shared.PhotoBitmapUtils;
import com.norsaren.apple.bloodline.utils.LocationUtils;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.norsaren.apple.bloodline.utils.Utils;
import com.norsaren.apple.bloodline.utils.chat.ImageUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布家圈．
 */
public class FamilyListFbActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {
    @BindView(R.id.snpl_moment_add_photos)
    BGASortableNinePhotoLayout mPhotosSnpl;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_Fabu)
    TextView tv_Fabu;
    @BindView(R.id.edi_message)
    EditText edi_message;
    @BindView(R.id.user_head)
    ImageView user_head;



    /**
     * Member number taken from the "Number" intent extra; it is appended unencoded as the number
     * field of every publish request.
     */
    private String Number;

    /**
     * Request codes that onActivityResult uses to tell a returning preview from a returning
     * picker.
     */
    private static final int RC_PHOTO_PREVIEW = 2;
    private static final int REQUEST_CODE_CHOOSE = 23;

    /**
     * Compressed upload paths, one per grid photo and in grid order. The list is cleared and
     * rebuilt after every add, delete, swap or returned pick, and handed to Client.sendFile on
     * publish. Its size also decides whether back needs a confirmation.
     */
    private List<String> imgsPath = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_fb_jiaquan);
        ButterKnife.bind(this);

        setSwipeBackEnable(false);

        Intent intent = getIntent();
        Number = intent.getStringExtra("Number");
        String HeadPic = intent.getStringExtra("UserHerd");

        ImageUtils.setImageByUrl(this, user_head, HeadPic,
                R.drawable.icon_the_default_my);

        // The label is compared before any fix exists, so a fix is requested only when the
        // layout's starting text is "定位失败". Otherwise no client has been created yet, and the stop
        // call has nothing to stop.
        if (tv_city.getText().equals("定位失败")) {
            startSingleLocation();
        } else {
            stopSingleLocation();
        }

        // Nine slots in total; choicePhotoWrapper asks the picker only for the free ones.
        mPhotosSnpl.setMaxItemCount(9);
        mPhotosSnpl.setEditable(true);
        mPhotosSnpl.setPlusEnable(true);
        mPhotosSnpl.setSortable(true);
        mPhotosSnpl.setDelegate(this);
    }


    @OnClick(R.id.lly_back)
    public void lly_back() {
        // With empty text and no upload paths the screen closes at once; otherwise the user
        // confirms the discard in ViewFDialog.
        if (edi_message.getText().toString().isEmpty() && imgsPath.size() <= 0) {
            finish();
        } else {
            ViewFDialog();
        }
    }

    /**
     * 动态权限申请
     */
    private void requestPermission(String[] permissionsGroup, String[] per) {
        // Asks for both groups at runtime and uses RuntimeRationale when an explanation is needed.
        // Only the granted callback opens the picker, so a denial leaves the grid unchanged.
        AndPermission.with(FamilyListFbActivity.this)
                .runtime()
                .permission(permissionsGroup, per)
                .rationale(new RuntimeRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Storage permission are allowed.
                        choicePhotoWrapper();
                    }
                })
                .start();
    }

    private void choicePhotoWrapper() {
        // Camera shots are saved under external storage in the Original_image directory, whose
        // name the grid callbacks later test to choose the rotation path.
        File file = new File(Environment.getExternalStorageDirectory(),
                "BloodSource/file/family/Original_image");
        // A regular file at this path is deleted. If no directory exists, it is made here with
        // its parent directories.
        if (file.exists() && !file.isDirectory()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }

        // Example: with 4 photos already in the 9-slot grid, the picker allows 5 more. The result
        // returns to onActivityResult under REQUEST_CODE_CHOOSE.
        startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(FamilyListFbActivity.this)
                .cameraFileDir(file) // 拍照后照片的存放目录
                .maxChooseCount(mPhotosSnpl.getMaxItemCount() - mPhotosSnpl.getItemCount()) // 图片选择张数的最大值
                .selectedPhotos(null) // 当前已选中的图片路径集合
                .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                .build(), REQUEST_CODE_CHOOSE);
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // The permission request completes later, so the loop below runs at once on the current
        // models. New picks are folded in by onActivityResult.
        requestPermission(Permission.Group.STORAGE, Permission.Group.CAMERA);
        imgsPath.clear();
        for (int a = 0; a < models.size(); a++) {
            // Camera photos (paths inside Original_image) are compressed and then passed with
            // their index to PhotoBitmapUtils.amendRotatePhoto; all other photos are only
            // compressed.
            String path = models.get(a).contains("Original_image") ? PhotoBitmapUtils.amendRotatePhoto(BitmapUtils.compressImageUpload(models.get(a)), a, this) : BitmapUtils.compressImageUpload(models.get(a));
            imgsPath.add(path);
        }
        Log.e("---------", "onClickAddNinePhotoItem: " + imgsPath.toString());
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // The grid drops the item, and then imgsPath is rebuilt from models in the same way as on
        // add.
        mPhotosSnpl.removeItem(position);
        imgsPath.clear();
        for (int a = 0; a < models.size(); a++) {
            String path = models.get(a).contains("Original_image") ? PhotoBitmapUtils.amendRotatePhoto(BitmapUtils.compressImageUpload(models.get(a)), a, this) : BitmapUtils.compressImageUpload(models.get(a));
            imgsPath.add(path);
        }
        Log.e("---------", "onClickDeleteNinePhotoItem: " + imgsPath.toString());
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Opens the preview on all current photos at the tapped index. The edited selection
        // returns under RC_PHOTO_PREVIEW and replaces the grid.
        startActivityForResult(new BGAPhotoPickerPreviewActivity.IntentBuilder(this)
                .previewPhotos(models) // 当前预览的图片路径集合
                .selectedPhotos(models) // 当前已选中的图片路径集合
                .maxChooseCount(mPhotosSnpl.getMaxItemCount()) // 图片选择张数的最大值
                .currentPosition(position) // 当前预览图片的索引
                .isFromTakePhoto(false) // 是否是拍完照后跳转过来
                .build(), RC_PHOTO_PREVIEW);
        Log.e("---------", "onClickNinePhotoItem: " + imgsPath.toString());
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
        // A drag changes the order, so imgsPath is rebuilt to keep the upload order matching the
        // grid.
        imgsPath.clear();
        for (int a = 0; a < models.size(); a++) {
            String path;
            if (models.get(a).contains("Original_image")) {
                path = PhotoBitmapUtils.amendRotatePhoto(BitmapUtils.compressImageUpload(models.get(a)), a, this);
                imgsPath.add(path);
            } else {
                path = BitmapUtils.compressImageUpload(models.get(a));
                imgsPath.add(path);
            }

        }
        Log.e("---------", "onNinePhotoItemExchanged: " + imgsPath.toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns with REQUEST_CODE_CHOOSE and its photos are appended. The preview
        // returns with RC_PHOTO_PREVIEW and its photos replace the grid. Then imgsPath is rebuilt
        // from the whole grid.
        if ((requestCode == REQUEST_CODE_CHOOSE || requestCode == RC_PHOTO_PREVIEW) && resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                mPhotosSnpl.addMoreData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
            } else {
                // Clearing the backing list first means photos deselected in the preview do not
                // stay in the grid.
                mPhotosSnpl.getData().clear();
                mPhotosSnpl.addMoreData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
            }
            imgsPath.clear();
            // Every grid photo, old and new, is compressed again here, and the index passed along
            // is its grid position.
            for (int a = 0; a < mPhotosSnpl.getData().size(); a++) {
                String path;
                if (mPhotosSnpl.getData().get(a).contains("Original_image")) {
                    path = PhotoBitmapUtils.amendRotatePhoto(BitmapUtils.compressImageUpload(mPhotosSnpl.getData().get(a)), a, this);
                    imgsPath.add(path);
                } else {
                    path = BitmapUtils.compressImageUpload(mPhotosSnpl.getData().get(a));
                    imgsPath.add(path);
                }
            }
        }
    }

    /**
     * 定位监听
     */
    AMapLocationListener locationSingleListener = new AMapLocationListener() {
        // Runs once per fix, since startSingleLocation requests a single location.
        @SuppressLint("SetTextI18n")
        @Override
        public void onLocationChanged(final AMapLocation loc) {
            long curTime = System.currentTimeMillis();
            StringBuffer sb = new StringBuffer();
            sb.append("单次定位完成" + "\n");
            sb.append("回调时间: " + LocationUtils.formatUTC(curTime, null) + "\n");
            // A null fix goes to the else branch, which marks the failure and installs a publish
            // listener that sends "0" for every location field.
            if (null != loc) {
                sb.append(LocationUtils.getLocationStr(loc));
                // Any error code other than 0 counts as a failed fix. Publishing then sends "0"
                // for every location field.
                if (loc.getErrorCode() != 0) {
                    tv_city.setText("定位失败");
                } else if (!loc.getProvince().equals("")) {
                    tv_city.setText(loc.getProvince() + "  ·  " + loc.getDistrict());
                }
                // The listener captures this fix, so a later callback replaces it with one bound
                // to the newer fix. Until a callback arrives, this class sets no listener on
                // tv_Fabu.
                tv_Fabu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Nothing is sent when both the text and imgsPath are empty.
                        if (TextUtils.isEmpty(edi_message.getText().toString())
                                && imgsPath.size() == 0) {
                            return;
                        }
                        //发布
                        if (edi_message.getText().toString().length() > 0) {
                            // IsOkLocd starts true, and both real-coordinate paths require it
                            // together with error code 0.
                            if (loc.getErrorCode() == 0 && IsOkLocd) {
                                postData(edi_message.getText().toString(), Number,
                                        String.valueOf(loc.getLongitude()),
                                        String.valueOf(loc.getLatitude()), loc.getProvince(),
                                        loc.getCity(), loc.getDistrict(), loc.getAddress());
                            } else {
                                postData(edi_message.getText().toString(), Number, "0", "0", "0", "0", "0", "0");
                            }
                        } else {
                            if (loc.getErrorCode() == 0 && IsOkLocd) {
                                postData("0", Number,
                                        String.valueOf(loc.getLongitude()),
                                        String.valueOf(loc.getLatitude()),
                                        loc.getProvince(),
                                        loc.getCity(),
                                        loc.getDistrict(),
                                        loc.getAddress());
                            } else {
                                postData("0", Number, "0", "0", "0", "0", "0", "0");
                            }
                        }
                    }
                });
            } else {
                sb.append("定位失败：location is null!!!!!!!");
                tv_city.setText("定位失败");
                setNoLocationPublishListener();
            }
        }
    };
    /**
     * Created lazily in startSingleLocation on the application context, then destroyed and cleared
     * in onDestroy.
     */
    private AMapLocationClient locationClientSingle = null;
    /**
     * Checked along with the error code before real coordinates are sent; it starts true.
     */
    private boolean IsOkLocd = true;


    /**
     * 启动单次定位
     */
    void startSingleLocation() {
        // The client is reused across calls, but a new option object is set each time.
        if (null == locationClientSingle) {
            locationClientSingle = new AMapLocationClient(this.getApplicationContext());
        }
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        //设置是否返回地址信息
        locationOption.setNeedAddress(true);
        //设置是否只定位一次
        locationOption.setOnceLocation(true);
        // With caching off, a fresh fix is taken instead of a stored one.
        locationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        locationClientSingle.setLocationOption(locationOption);
        //设置定位监听
        locationClientSingle.setLocationListener(locationSingleListener);
        // Results arrive through locationSingleListener.
        locationClientSingle.startLocation();
    }

    /**
     * 停止定位
     */
    void stopSingleLocation() {
        if (null != locationClientSingle) {
            locationClientSingle.stopLocation();
        }
    }

    /**
     * Used when the fix is null. It applies the same empty check as the main listener, then sends
     * the text, or "0" if there is none, with all six location fields "0".
     */
    private void setNoLocationPublishListener() {
        tv_Fabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String txt = edi_message.getText().toString();
                if (TextUtils.isEmpty(txt) && imgsPath.size() == 0) {
                    return;
                }
                postData(txt.length() > 0 ? txt : "0", Number, "0", "0", "0", "0", "0", "0");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases the AMap client and clears the reference so it is not reused.
        if (null != locationClientSingle) {
            locationClientSingle.onDestroy();
            locationClientSingle = null;
        }
    }

    /**
     * Parses the publish reply, read as JSON from the "file" entry of the message bundle, into
     * BeanDzOk.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The loading indicator shown by postData is dismissed first, whatever the outcome.
            Utils.exitLoad();
            String data = msg.getData().getString("file");
            Log.e("json:", data);
            BeanDzOk beanDzOk = Json.toObject(data, BeanDzOk.class);
            // A null parse result is dropped without any message.
            if (beanDzOk == null) {
                return false;
            }
            // When state is false, the server message is shown; the code is checked only when
            // state is true.
            if (!beanDzOk.isState()) {
                ToastUtils.showToast(FamilyListFbActivity.this, beanDzOk.getMsg());
                return false;
            }
            switch (beanDzOk.getCode()) {
                // Only "000" counts as success: AppValue.finish is set to 1 and the screen closes.
                // Any other code shows the server message and keeps the draft.
                case "000":
                    ToastUtils.showToast(FamilyListFbActivity.this, "发布成功!");
                    AppValue.finish = 1;
                    finish();
                    break;
                default:
                    ToastUtils.showToast(FamilyListFbActivity.this, beanDzOk.getMsg());
                    break;
            }
            return false;
        }
    });


    /**
     * Sends the post as a query string. The text and the four place names go through Uri.encode,
     * while number, longitude and latitude are appended as they are. Example: text "hi" without a
     * fix gives txtContent=hi&number=... with all six location values "0". The loading indicator
     * stays until handler runs.
     */
    private void postData(String txtContent, String number,
                          String releaseLongitude, String releaseLatitude,
                          String releaseProvince, String releaseCity,
                          String releaseCountry, String releaseAddress) {
        Utils.showLoad(this);
        Client.sendFile("https://api.app.example/familyCircle/release", "txtContent=" + Uri.encode(txtContent) +
                        "&number=" + number +
                        "&releaseLongitude=" + releaseLongitude +
                        "&releaseLatitude=" + releaseLatitude +
                        "&releaseProvince=" + Uri.encode(releaseProvince) +
                        "&releaseCity=" + Uri.encode(releaseCity) +
                        "&releaseCountry=" + Uri.encode(releaseCountry) +
                        "&releaseAddress=" + Uri.encode(releaseAddress), imgsPath
                , "1.0.0", handler);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //点击手机返回按钮
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // Back is handled on key release, using the same rule as lly_back.
            if (edi_message.getText().toString().isEmpty() && imgsPath.size() <= 0) {
                finish();
            } else {
                ViewFDialog();
            }
            // Consuming the release keeps the default back handling from closing the screen
            // without the dialog.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void ViewFDialog() {
        // Negative only dismisses, so the draft is kept; positive dismisses and finishes.
        final Dialog mDialog = new Dialog(this, R.style.dialog1);
        View view = LayoutInflater.from(this).inflate(R.layout.retum_dialog1, null);
        view.findViewById(R.id.negativeView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        view.findViewById(R.id.positiveView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                finish();
            }
        });
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Neither back nor an outside touch can dismiss the dialog, so the user must choose one of
        // the two buttons.
        mDialog.setCancelable(false);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }
}
