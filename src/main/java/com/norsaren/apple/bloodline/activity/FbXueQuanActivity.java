/*
 * Collects a circle post's text, up to nine photos and a one-shot AMap location, then sends them
 * with Client.sendFile. onCreate picks the default circle from the "XueQuan" extra and starts
 * locating. The location listener fills location and tv_city, and publish later reads these
 * together with chineseCircle and IsOkLocd. Photos reach the grid through the permission request,
 * the picker or preview, and onActivityResult. publish compresses each path in grid order before
 * the upload. Back presses go through finishActivity, which finishes at once on an empty draft and
 * otherwise shows a confirmation dialog.
 */
package com.norsaren.apple.bloodline.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanDzOk;
import com.norsaren.apple.bloodline.dialog.RuntimeRationale;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.shared.BitmapUtils;
import com.norsaren.apple.bloodline.shared.PhotoBitmapUtils;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.norsaren.apple.bloodline.utils.Utils;
import com.norsaren.apple.bloodline.utils.chat.ImageUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布血脉圈: text, up to 9 photos and the optional location. lin_chex_shen keeps the post in the
 * user's province/county circle, lin_chex_zhong also shows it in 中华圈 (sent as chineseCircle).
 */
public class FbXueQuanActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {
    ImageView user_head;
    ImageView image_locd;
    TextView tv_city;
    TextView tv_Fabu;
    EditText edi_message;
    BGASortableNinePhotoLayout mPhotosSnpl;
    LinearLayout lin_xs_locd;
    LinearLayout lin_chex_shen;
    LinearLayout lin_chex_zhong;
    ImageView image_chex_shen;
    ImageView image_chex_zhong;
    TextView tv_chex_shen;
    TextView tv_chex_zhong;

    /**
     * Request codes let onActivityResult tell a preview result from a picker result.
     */
    private static final int RC_PHOTO_PREVIEW = 2;
    /**
     * Any value works as long as it differs from RC_PHOTO_PREVIEW.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;

    /**
     * true means the post also appears in 中华圈. It is sent as the literal "true" or "false" in the
     * request body.
     */
    private boolean chineseCircle;
    /**
     * Whether the location is attached; image_locd toggles it.
     */
    private boolean IsOkLocd = true;
    /**
     * Stays null until a fix succeeds and goes back to null on a failed fix. While it is null,
     * publish sends "0" for every location field.
     */
    private AMapLocation location;
    /**
     * Created on the first locate and reused by later retries from image_locd. onDestroy releases
     * it.
     */
    private AMapLocationClient locationClientSingle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fb_xue_quan);
        // Binding has to follow setContentView so the layout's views exist when the fields are
        // looked up.
        ButterKnife.bind(this);
        setSwipeBackEnable(false);

        Intent intent = getIntent();
        ImageUtils.setImageByUrl(this, user_head, intent.getStringExtra("UserHerd"), R.drawable.icon_the_default_my);
        // Publishing from 中华圈 defaults to 中华圈 visibility, from a province/county circle to that circle.
        setChineseCircle(intent.getIntExtra("XueQuan", -1) == -1);

        // image_phone and choicePhotoWrapper read this limit back, so changing it here changes
        // both the limit toast and the picker's count.
        mPhotosSnpl.setMaxItemCount(9);
        mPhotosSnpl.setEditable(true);
        mPhotosSnpl.setPlusEnable(true);
        mPhotosSnpl.setSortable(true);
        mPhotosSnpl.setDelegate(this);

        tv_Fabu.setOnClickListener(v -> {
            // Clicks that ButtonUtils treats as a rapid repeat on this id are dropped, so a quick
            // double tap starts one upload.
            if (!ButtonUtils.isFastDoubleClick(R.id.tv_Fabu)) {
                publish();
            }
        });
        // Placeholder until the listener writes either "province  ·  district" or 定位失败.
        tv_city.setText("定位中...");
        startSingleLocation();
    }

    /**
     * Keeps the field and both check icons in step, so exactly one of the two circles shows as
     * selected.
     */
    private void setChineseCircle(boolean chinese) {
        chineseCircle = chinese;
        image_chex_shen.setImageResource(chinese ? R.drawable.pay_uncheck : R.drawable.pay_theselected);
        image_chex_zhong.setImageResource(chinese ? R.drawable.pay_theselected : R.drawable.pay_uncheck);
    }

    public void lin_chex_shen() {
        setChineseCircle(false);
    }

    public void lin_chex_zhong() {
        setChineseCircle(true);
    }

    /**
     * Toggles whether the location is shown and sent.
     */
    public void image_locd() {
        // Flips attachment on or off. Hiding lin_xs_locd is the only visible sign of the change.
        IsOkLocd = !IsOkLocd;
        lin_xs_locd.setVisibility(IsOkLocd ? View.VISIBLE : View.GONE);
        // Re-locates only when the location is switched back on without a held fix, for example
        // after an earlier 定位失败.
        if (IsOkLocd && location == null) {
            startSingleLocation();
        }
    }

    public void image_phone() {
        // With 9 photos already in the grid this shows "最多选择9张图片" instead of opening the picker.
        if (mPhotosSnpl.getItemCount() >= mPhotosSnpl.getMaxItemCount()) {
            ToastUtils.showToast(this, "最多选择" + mPhotosSnpl.getMaxItemCount() + "张图片");
            return;
        }
        requestPermission();
    }

    public void finishActivity() {
        // The text is not trimmed here, so a draft of only spaces still counts as content and
        // triggers the dialog.
        if (edi_message.getText().toString().isEmpty() && mPhotosSnpl.getItemCount() <= 0) {
            finish();
        } else {
            ViewFDialog();
        }
    }

    private void requestPermission() {
        // choicePhotoWrapper runs only when both storage and camera are granted. On refusal
        // nothing further happens here.
        AndPermission.with(this)
                .runtime()
                .permission(Permission.READ_EXTERNAL_STORAGE, Permission.CAMERA)
                .rationale(new RuntimeRationale())
                .onGranted(permissions -> choicePhotoWrapper())
                .start();
    }

    /**
     * Camera shots go under "Original_image"; that name marks them for rotation correction.
     */
    private void choicePhotoWrapper() {
        // This path is only handed to the picker as its camera directory. Only its parent folder
        // is created here.
        File file = new File(Environment.getExternalStorageDirectory(), "BloodSource/file/circle/Original_image");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(this)
                .cameraFileDir(file)
                .maxChooseCount(mPhotosSnpl.getMaxItemCount() - mPhotosSnpl.getItemCount())
                .selectedPhotos(null)
                .pauseOnScroll(false)
                .build(), REQUEST_CODE_CHOOSE);
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // The plus tile goes through the same permission path as image_phone.
        requestPermission();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        mPhotosSnpl.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // The preview opens with every grid photo selected and positioned at the tapped one. Its
        // returned selection replaces the grid in onActivityResult.
        startActivityForResult(new BGAPhotoPickerPreviewActivity.IntentBuilder(this)
                .previewPhotos(models)
                .selectedPhotos(models)
                .maxChooseCount(mPhotosSnpl.getMaxItemCount())
                .currentPosition(position)
                .isFromTakePhoto(false)
                .build(), RC_PHOTO_PREVIEW);
    }

    /**
     * Nothing is tracked on reorder. publish reads the order from getData at send time.
     */
    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or preview leaves the grid unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_CHOOSE) {
            // Picker results are appended after the photos already in the grid.
            mPhotosSnpl.addMoreData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
        } else if (requestCode == RC_PHOTO_PREVIEW) {
            // The preview returns the photos still selected; they replace the grid.
            ArrayList<String> kept = BGAPhotoPickerPreviewActivity.getSelectedPhotos(data);
            // A null selection leaves the grid as it was.
            if (kept != null) {
                // Clearing before adding makes the grid equal to the kept list. For example, 5
                // photos with 2 unticked in the preview become 3.
                mPhotosSnpl.getData().clear();
                mPhotosSnpl.addMoreData(kept);
            }
        }
    }

    private void startSingleLocation() {
        if (locationClientSingle == null) {
            locationClientSingle = new AMapLocationClient(getApplicationContext());
        }
        // A fresh option object is built on every call and replaces the previous one on the shared
        // client.
        AMapLocationClientOption option = new AMapLocationClientOption();
        // The address is needed for the province, city, district and address fields that publish
        // sends.
        option.setNeedAddress(true);
        // One fix per startLocation call, with no cached result, so a retry really locates again.
        option.setOnceLocation(true);
        option.setLocationCacheEnable(false);
        locationClientSingle.setLocationOption(option);
        // Setting the listener on each call replaces the earlier one, so only one listener reacts
        // to the fix.
        locationClientSingle.setLocationListener(loc -> {
            // A non-zero AMap error code counts as failure and clears any earlier fix.
            if (loc == null || loc.getErrorCode() != 0) {
                location = null;
                tv_city.setText("定位失败");
            } else {
                location = loc;
                tv_city.setText(loc.getProvince() + "  ·  " + loc.getDistrict());
            }
        });
        locationClientSingle.startLocation();
    }

    /**
     * Images are compressed in grid order; camera shots also get their rotation corrected.
     */
    private void publish() {
        // The text is trimmed here, so unlike finishActivity, input of only spaces counts as
        // empty.
        String text = edi_message.getText().toString().trim();
        List<String> photos = mPhotosSnpl.getData();
        if (text.isEmpty() && photos.isEmpty()) {
            ToastUtils.showToast(this, "请输入内容或选择图片");
            return;
        }
        List<String> imgsPath = new ArrayList<>();
        // The index a is passed on to amendRotatePhoto together with each compressed path.
        for (int a = 0; a < photos.size(); a++) {
            // Every photo is compressed, camera shots included.
            String path = BitmapUtils.compressImageUpload(photos.get(a));
            // Camera shots are recognised by "Original_image" in their original path. The rotation
            // fix is applied to the compressed copy.
            imgsPath.add(photos.get(a).contains("Original_image") ? PhotoBitmapUtils.amendRotatePhoto(path, a, this) : path);
        }
        // Switching the location off is treated the same as having no fix, so all location fields
        // become "0".
        AMapLocation loc = IsOkLocd ? location : null;
        // The loader stays up until the handler below receives the reply.
        Utils.showLoad(this);
        // Text and address parts are Uri.encode'd so that characters like & or = cannot split
        // fields, for example "a&b" becomes "a%26b". Coordinates and the boolean are sent as plain
        // text.
        Client.sendFile("https://api.service.example/bloodCircle/release",
                "txtContent=" + Uri.encode(text) +
                        "&chineseCircle=" + chineseCircle +
                        "&releaseLongitude=" + (loc == null ? "0" : String.valueOf(loc.getLongitude())) +
                        "&releaseLatitude=" + (loc == null ? "0" : String.valueOf(loc.getLatitude())) +
                        "&releaseProvince=" + (loc == null ? "0" : Uri.encode(loc.getProvince())) +
                        "&releaseCity=" + (loc == null ? "0" : Uri.encode(loc.getCity())) +
                        "&releaseCountry=" + (loc == null ? "0" : Uri.encode(loc.getDistrict())) +
                        "&releaseAddress=" + (loc == null ? "0" : Uri.encode(loc.getAddress())),
                imgsPath, "1.0.0", new Handler(msg -> {
                    // The loader is dismissed first, so it closes even when the reply cannot be
                    // parsed.
                    Utils.exitLoad();
                    String data = msg.getData().getString("file");
                    Log.e("json:", "" + data);
                    BeanDzOk bean = Json.toObject(data, BeanDzOk.class);
                    // An unparseable reply returns silently and leaves the screen open with no
                    // toast.
                    if (bean == null) {
                        return false;
                    }
                    // Success needs both state true and code "000". Anything else shows the
                    // server's msg.
                    if (bean.isState() && "000".equals(bean.getCode())) {
                        ToastUtils.showToast(this, "发布成功!");
                        // XueQuanActivity reloads its list on resume.
                        AppValue.finish = 1;
                        finish();
                    } else {
                        ToastUtils.showToast(this, bean.getMsg());
                    }
                    return false;
                }));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is intercepted on key up, where default back handling acts, so every back
        // press goes through finishActivity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            finishActivity();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void ViewFDialog() {
        // The dialog cannot be cancelled or dismissed by touching outside, so only its two buttons
        // close it.
        final Dialog mDialog = new Dialog(this, R.style.dialog1);
        View view = LayoutInflater.from(this).inflate(R.layout.retum_dialog1, null);
        view.findViewById(R.id.negativeView).setOnClickListener(v -> mDialog.dismiss());
        view.findViewById(R.id.positiveView).setOnClickListener(v -> {
            mDialog.dismiss();
            // The positive button discards the draft and closes the screen.
            finish();
        });
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(false);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the AMap client. Nulling it lets a later startSingleLocation build a new one.
        if (locationClientSingle != null) {
            locationClientSingle.onDestroy();
            locationClientSingle = null;
        }
    }
}
