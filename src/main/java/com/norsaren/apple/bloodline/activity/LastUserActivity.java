/*
 * Collects a name value, a given name, a sex, a birthday and an optional head image. Depending on
 * the mark_where extra, it either passes them on to the next screen or posts them to the server.
 * In mode "1" the values are forwarded to LastAreaActivity. In mode "3" the fields are pre-filled
 * from the intent, and confirming sends an update request; on success, the cached login record is
 * rewritten and the screen closes. The head image comes from the Matisse picker, either decoded
 * directly or passed through a crop activity, and is written to the fixed path held in
 * AppValue.userHeadPath. The fields Sex and ISok are shared by the click handlers and the result
 * callbacks to decide what is forwarded and what counts as unsaved input.
 */
package com.norsaren.apple.bloodline.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanYzmLogin;
import com.norsaren.apple.bloodline.dialog.RuntimeRationale;
import com.norsaren.apple.bloodline.dialog.SingleButDialog;
import com.norsaren.apple.bloodline.dialog.TimeCheck.CustomDatePicker;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.AppValue;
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
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.greenrobot.eventbus.EventBus;

public class LastUserActivity extends BaseActivity {

    @BindView(R.id.tv_user_xing)
    TextView tv_user_xing;
    @BindView(R.id.tv_sex_nan)
    TextView tv_sex_nan;
    @BindView(R.id.tv_sex_nv)
    TextView tv_sex_nv;
    @BindView(R.id.ll_sex_man)
    LinearLayout ll_sex_man;
    @BindView(R.id.ll_sex_nv)
    LinearLayout ll_sex_nv;
    @BindView(R.id.tv_check_time)
    TextView tv_check_time;
    @BindView(R.id.but_xyb)
    Button but_xyb;
    /**
     * 0 means no sex chosen yet; the two toggles set 1 or 2. but_xyb refuses to continue while
     * this is 0, and inviewfin treats 0 as untouched.
     */
    private int Sex = 0;
    @BindView(R.id.edi_name)
    EditText edi_name;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.relative_herd)
    RelativeLayout relative_herd;
    /**
     * Mode taken from the launching intent: "1" forwards to LastAreaActivity and "3" edits and
     * posts. It is dereferenced with equals and no null check, so the extra must be present.
     */
    private String mark_where;
    @BindView(R.id.iamg_logo)
    ImageView iamg_logo;
    private CustomDatePicker customDatePicker;
    /**
     * Current time as yyyy-MM-dd HH:mm. It is both the picker's upper bound and its starting value
     * when no birthday is shown.
     */
    private String now;
    private Intent intent;
    private String getName;
    private String birthday;
    /**
     * Sent as surnameSid in mode "3" and forwarded as getId in mode "1". It is set from the intent
     * and replaced when LastNameActivity returns RESULT_CODE.
     */
    private String getId;
    private String suffixName;
    private static final int CROP_PICTURE = 2;
    /**
     * Together with month and day, this holds the state of pickDate. The value 1998 marks "nothing
     * picked yet", so the dialog opens on today. month is 1-based here, while DatePicker months
     * are 0-based, hence the -1 and +1 conversions.
     */
    private int year = 1998;
    private int month = 1;
    private int day = 1;
    /**
     * -1 until a head image has been decoded and saved, then 1. Only at 1 is the saved path
     * forwarded in mode "1", and the sex toggles reset the image only while this is still -1.
     */
    private int ISok = -1;
    /**
     * File URI that the crop activity writes to; it is read back when CROP_PICTURE returns.
     */
    private Uri cropImageUri;
    private static final int REQUEST_CODE_CHOOSE = 23;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_lastusers);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        // Keeps the layout fixed when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        intent = getIntent();
        mark_where = intent.getStringExtra("mark_where");
        // Clears the shared head path, so an image left from an earlier visit is neither forwarded
        // nor counted as unsaved input.
        AppValue.userHeadPath = "";
        DatePicker();
        SingleButDialog.instance = null;
        // Rebinds the shared dialog to this activity, so the confirm dialog in inviewfin appears
        // over this screen.
        SingleButDialog.instance = new SingleButDialog(this);
        if (mark_where.equals("1")) {
            relative_herd.setVisibility(View.VISIBLE);
            getId = intent.getStringExtra("getId");
            tv_user_xing.setText(intent.getStringExtra("getName"));
        } else if (mark_where.equals("3")) {//修改个人信息
            relative_herd.setVisibility(View.GONE);
            getId = intent.getStringExtra("getId");
            getName = intent.getStringExtra("getName");
            Sex = intent.getIntExtra("getSex", 0);
            birthday = intent.getStringExtra("birthday");
            suffixName = intent.getStringExtra("suffixName");
            tv_user_xing.setText(getName);
            tv_title.setText("修改个人信息");
            // Sex 0 leaves both toggles in their default look; 1 highlights the first option and
            // any other nonzero value highlights the second.
            if (Sex != 0) {
                if (Sex == 1) {//男 1
                    tv_sex_nan.setTextColor(getResources().getColor(R.color.colorAccent));
                    tv_sex_nv.setTextColor(getResources().getColor(R.color.main_def_text_color33));
                    ll_sex_man.setBackgroundResource(R.drawable.login_biankuangs);
                    ll_sex_nv.setBackgroundResource(R.drawable.login_biankuang);
                } else {//女 2
                    tv_sex_nan.setTextColor(getResources().getColor(R.color.main_def_text_color33));
                    tv_sex_nv.setTextColor(getResources().getColor(R.color.colorAccent));
                    ll_sex_man.setBackgroundResource(R.drawable.login_biankuang);
                    ll_sex_nv.setBackgroundResource(R.drawable.login_biankuangs);
                }
            }
            edi_name.setText(suffixName);
            tv_check_time.setText(birthday);
            but_xyb.setText("确认更改");
        }
        // Opens LastNameActivity in mode "3"; its choice returns through onActivityResult under
        // REQUEST_CODE.
        tv_user_xing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ButtonUtils.isFastDoubleClick(R.id.tv_user_xing)) {
                    Intent intent = new Intent(LastUserActivity.this, LastNameActivity.class);
                    intent.putExtra("mark_where", "3");
                    startActivityForResult(intent, REQUEST_CODE);
                }
            }
        });
    }

    /**
     * Request code for LastNameActivity; RESULT_CODE (101) is the result it must return for its
     * choice to be applied. These are instance fields, so they are set before onCreate runs even
     * though they are declared after it.
     */
    private final int REQUEST_CODE = 1;
    private final int RESULT_CODE = 101;

    @OnClick(R.id.iamg_logo)
    public void iamg_logo() {
        if (!ButtonUtils.isFastDoubleClick(R.id.iamg_logo)) {
            // Requests storage and camera together; the picker opens only when AndPermission
            // reports them granted.
            requestPermission(Permission.Group.STORAGE,  Permission.Group.CAMERA);
        }
    }

    @OnClick(R.id.ll_sex_man)
    public void ll_sex_man() {
        Sex = 1;
        // While no image has been saved (ISok -1), choosing a sex resets the avatar to the default
        // icon and clears the path; once an image is saved, it is kept.
        if (ISok == -1) {
            AppValue.userHeadPath = "";
            iamg_logo.setImageResource(R.drawable.icon_the_default_my);
        }
        tv_sex_nan.setTextColor(getResources().getColor(R.color.colorAccent));
        tv_sex_nv.setTextColor(getResources().getColor(R.color.main_def_text_color33));
        ll_sex_man.setBackgroundResource(R.drawable.login_biankuangs);
        ll_sex_nv.setBackgroundResource(R.drawable.login_biankuang);
    }

    @OnClick(R.id.ll_sex_nv)
    public void ll_sex_nv() {
        Sex = 2;
        if (ISok == -1) {
            AppValue.userHeadPath = "";
            iamg_logo.setImageResource(R.drawable.icon_the_default_my);
        }
        tv_sex_nan.setTextColor(getResources().getColor(R.color.main_def_text_color33));
        tv_sex_nv.setTextColor(getResources().getColor(R.color.colorAccent));
        ll_sex_man.setBackgroundResource(R.drawable.login_biankuang);
        ll_sex_nv.setBackgroundResource(R.drawable.login_biankuangs);
    }

    @OnClick(R.id.tv_check_time)
    public void tv_check_time() {
        if (!ButtonUtils.isFastDoubleClick(R.id.tv_check_time)) {
            // An empty field opens the picker at the current time; otherwise it opens at the shown
            // date, with a different second argument.
            if (TextUtils.isEmpty(tv_check_time.getText().toString().trim())) {
                customDatePicker.show(now, true);
            } else {
                customDatePicker.show(tv_check_time.getText().toString(), false);
            }
        }

    }

    private void DatePicker() {
        now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                Log.e("yyyyy",time);
                // The picker returns date and time separated by a space, and only the date part is
                // kept; for example, "1990-05-03 00:00" shows as "1990-05-03".
                List<String> datas = Arrays.asList(time.split(" "));
                tv_check_time.setText(datas.get(0));
            }
        }, "1800-01-01 00:00", now);
        // Hides the time columns and lets the wheels loop.
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(true);

    }

    @OnClick(R.id.but_xyb)
    public void but_xyb() {
        if (!ButtonUtils.isFastDoubleClick(R.id.but_xyb)) {

            // Only an empty name is rejected; whitespace-only text passes, and the birthday is not
            // checked here.
            if (edi_name.getText().toString().length() == 0) {
                ToastUtils.showToast(this, "请填写昵称信息");
                return;
            }
            if (Sex == 0) {
                ToastUtils.showToast(this, "请选择性别");
                return;
            }
            if (mark_where.equals("1")) {
                Intent intent = new Intent(this, LastAreaActivity.class);
                intent.putExtra("getId", getId);
                // The image path is forwarded only after a successful save; otherwise an empty
                // string is sent. The birthday is not forwarded in this mode.
                if (ISok == 1) {
                    intent.putExtra("getHeadImag", AppValue.userHeadPath);
                } else {
                    intent.putExtra("getHeadImag", "");
                }
                intent.putExtra("getNameMing", edi_name.getText().toString());
                intent.putExtra("getSex", Sex);
                intent.putExtra("mark_where", mark_where);
                startActivity(intent);
            } else {//修改个人信息
                // Of the other modes, only "3" posts; any other value makes the button do nothing
                // after validation.
                if (mark_where.equals("3")) {
                    GetUpUserInfo(getId, edi_name.getText().toString(), Sex, tv_check_time.getText().toString());
                }
            }
        }
    }

    //修改个人信息
    private void GetUpUserInfo(String surnameSid, String name, int sex, String birthday) {
        // Only the name is URL-encoded; surnameSid and birthday are appended as raw text. The
        // Handler is created without a Looper argument, so the reply is delivered on this thread's
        // looper, which is the main thread when called from the button.
        Utils.showLoad(this);
        Client.sendPost("https://api.familytree.example/user/updatePerson", "surnameSid=" + surnameSid + "&name=" + Uri.encode(name) + "&sex=" + sex + "&birthday=" + birthday, "1.1.0", new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The loader is dismissed before parsing, so it closes even when the reply cannot
                // be read.
                Utils.exitLoad();
                String json = msg.getData().getString("post");
                Log.e("json:", json);
                BeanYzmLogin login = (BeanYzmLogin) Json.toObject(json, BeanYzmLogin.class);
                // An unparseable reply returns with no toast and the screen stays open.
                if (login == null) return false;
                if (login.isState()) {
                    String code = login.getCode();
                    // Only code "000" counts as success; any other code, or state false, shows the
                    // server's msg.
                    switch (code) {
                        case "000":
                            Toast.makeText(LastUserActivity.this, "个人信息修改成功", Toast.LENGTH_SHORT).show();
                            // Reads the cached login JSON, copies person and surname from the
                            // reply into it, and stores it back under the same key for 31104000
                            // seconds, which is 360 days of 86400 seconds. If nothing is cached,
                            // this step is skipped.
                            ACache aCache = ACache.get(App.getContext());
                            String str = aCache.getAsString("https://api.vspfire.com/login/token");
                            if (str != null) {
                                BeanYzmLogin beanYzmLogin = (BeanYzmLogin) Json.toObject(str, BeanYzmLogin.class);
                                beanYzmLogin.getData().getUser().setPerson(login.getData().getUser().getPerson());
                                beanYzmLogin.getData().getUser().setSurname(login.getData().getUser().getSurname());
                                aCache.put("https://api.vspfire.com/login/token", Json.toJson(beanYzmLogin), 31104000);
                            }
                            // Broadcasts a plain string event for subscribers, sets
                            // AppValue.finish to 1, then closes this screen.
                            EventBus.getDefault().post("GroupFragmentUpadata");
                            AppValue.finish = 1;
                            finish();
                            break;
                        default:
                            ToastUtils.showToast(LastUserActivity.this, login.getMsg());
                            break;
                    }
                } else {
                    ToastUtils.showToast(LastUserActivity.this, login.getMsg());
                }
                return false;
            }
        }));
    }

    /**
     * Builds a stock DatePickerDialog without a date listener, so the positive button reads the
     * picker directly. It opens on today while year is still 1998, and on the last picked date
     * otherwise.
     */
    public void pickDate() {
        Calendar cal = Calendar.getInstance();
        final DatePickerDialog dialog;
        if (year == 1998) {
            dialog = new DatePickerDialog(this, null,
                    cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH));
        } else {
            dialog = new DatePickerDialog(this, null,
                    year, month - 1, day);
        }
        final DatePickerDialog mDialog = dialog;
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DatePicker datePicker = mDialog.getDatePicker();
                year = datePicker.getYear();
                month = datePicker.getMonth() + 1;
                day = datePicker.getDayOfMonth();
                // No zero padding is applied, so 7 March 2001 shows as "2001-3-7", unlike the
                // padded dates from customDatePicker.
                tv_check_time.setText(year + "-" + month + "-" + day);
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                System.out.println("BUTTON_NEGATIVE~~");
            }
        });
        dialog.show();
    }

    @OnClick(R.id.telaet_coles)
    public void telaet_coles() {
        // The close button follows the same exit rules as the back key.
        inviewfin();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled on key-down and consumed, so the default finish never runs and inviewfin
        // decides whether to leave.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            inviewfin();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * In mode "1" the screen closes at once only when nothing was entered: empty name and birthday
     * text, Sex 0 and an empty head path. Otherwise a confirm dialog appears whose negative button
     * finishes and whose positive button only dismisses it. Mode "3" always closes; other modes
     * stay.
     */
    private void inviewfin() {
        if (mark_where.equals("1")) {
            if (edi_name.getText().toString().isEmpty() && tv_check_time.getText().toString().isEmpty() && Sex == 0 && AppValue.userHeadPath.isEmpty()) {
                finish();
            } else {
                SingleButDialog.instance.loadDialog("请确认", "资料未保存，是否退出？", "退出", "我再想想");
                SingleButDialog.instance.negativeOnclick(new SingleButDialog.NegativeInterface() {
                    @Override
                    public void onclick(View view) {
                        finish();
                    }
                });
                SingleButDialog.instance.positiveOnclick(new SingleButDialog.PositiveInterface() {
                    @Override
                    public void onclick(View view) {
                        SingleButDialog.instance.removeDialog();
                    }
                });
            }
        } else if (mark_where.equals("3")) {
            finish();
        }
    }

    /**
     * Removes every character outside U+4E00 to U+9FA5 and then trims; for example, "Ab李 明1"
     * becomes "李明", since spaces are removed as well.
     */
    public static String stringFilter1(String str) throws PatternSyntaxException {
        String regEx = "[^\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * 申请权限
     */
    private void requestPermission(String[] group, String[] group2) {
        // RuntimeRationale is shown when the library asks for a rationale; the denial action is
        // empty, so a refusal simply leaves the picker closed.
        AndPermission.with(this)
                .runtime()
                .permission(group, group2)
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
                    }
                })
                .start();
    }
    private void callGallery() {
        // Opens Matisse for a single image, with camera capture through the app's FileProvider
        // authority on a private path; the result returns under REQUEST_CODE_CHOOSE. The size
        // filter's third argument is 5 * 1024 * 1024 = 5242880, and the two listeners only log.
        Matisse.from(this)
                .choose(MimeType.ofImage(), false) // 选择 mime 的类型
                .maxSelectable(1)               // 图片选择的最多数量
                .capture(true)  //启动照相
                .countable(true)                // 设置数字的形式显示已选择数目
                .addFilter(new GifSizeFilter(30, 30, 5 * 1024 * 1024)) //自定义数据过滤
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.dp120))      //网格期望尺寸
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)       //调用设备方向 ActivityInfo.SCREEN_ORIENTATION_PORTRAIT: 这个属性是设置竖屏显示
                .thumbnailScale(0.85f)                  //缩略图的比例
                .imageEngine(new MyGlideEngine())   //图片加载引擎 MyGlideEngine
                .setOnSelectedListener((uriList, pathList) -> {
                    Log.e("onSelected", "onSelected: pathList=" + pathList);
                })
                .showSingleMediaType(true)              //只显示单一媒体类型
                .originalEnable(true)                   //是否可以选择 原始图片
                .maxOriginalSize(10)                    //原始图片的最大尺寸
                .autoHideToolbarOnSingleTap(true)       //点击单张图片的时候工具栏属性
                .setOnCheckedListener(isChecked -> {
                    Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                })
                .captureStrategy(                    //第一个参数,是否使用公共路径,true:公共路径 false,私有路径;
                // 第二个参数:被捕获对象的标识;FileProvider 里配置的authority
                        new CaptureStrategy(false, "com.norsaren.apple.bloodline.fileprovider", "test"))
                .forResult(REQUEST_CODE_CHOOSE);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only picker and crop results: RESULT_OK is required, data may be null only for
        // the crop request, and the LastNameActivity request is left to the block at the end.
        if (resultCode == RESULT_OK && (data != null || requestCode == CROP_PICTURE) && requestCode != REQUEST_CODE) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                try {
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    for (Uri uri : mSelected) {
                        // When Utils.isVivo() returns true, the picked image is decoded and saved
                        // directly without cropping; otherwise it goes to the crop activity. With
                        // maxSelectable(1) the loop normally runs once.
                        if (Utils.isVivo()) {
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                            ISok = 1;
                            // Set before saveBitmap, which writes to whatever this field holds.
                            AppValue.userHeadPath = "/sdcard/BloodSource/file/user/head/photo.png";
                            saveBitmap(bitmap);
                            // Glide shows the in-memory bitmap centre-cropped and falls back to
                            // the default icon on error.
                            RequestOptions requestOptions = new RequestOptions()
                                    .centerCrop() //缩放图像，使图像的至少一个维度（宽度或高度）等于目标尺寸，并且另一个维度小于或等于目标大小。意味着生成的图像可以小于目标大小。
                                    .error(R.drawable.icon_the_default_my);
                            Glide.with(this)
                                    .load(bitmap)
                                    .apply(requestOptions)
                                    .into(iamg_logo);
                        } else {
                            startPhotoZoom(uri);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == CROP_PICTURE) {
                // Set first because both saveBitmap calls below write to this path.
                AppValue.userHeadPath = "/sdcard/BloodSource/file/user/head/photo.png";
                // If the reply carries a bitmap under "data", it is saved and shown first.
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        try {
                            @SuppressWarnings("deprecation")
                            Bitmap photo = extras.getParcelable("data");
                            saveBitmap(photo);
                            ISok = 1;
                            iamg_logo.setImageBitmap(photo);
                        } catch (Exception ignored) {
                        }
                    }
                }
                // 同时保存裁剪后的头像
                try (InputStream in = getContentResolver().openInputStream(cropImageUri)) {
                    Bitmap bit = BitmapFactory.decodeStream(in);
                    if (bit != null) {
                        saveBitmap(bit);
                        iamg_logo.setImageBitmap(bit);
                        ISok = 1;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs outside the RESULT_OK branch: LastNameActivity's choice is applied only when it
        // returns RESULT_CODE, replacing getId and the shown name.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
            getId = data.getStringExtra("getId");
            tv_user_xing.setText(data.getStringExtra("getName"));
        }
    }

    protected void startPhotoZoom(Uri uri) {
        // Recreates an empty crop_image.jpg in the external cache directory as the crop target; a
        // creation failure is only printed.
        File cropImageFile = new File(getExternalCacheDir(), "crop_image.jpg");
        try {
            if (cropImageFile.exists()) {
                cropImageFile.delete();
            }
            cropImageFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        cropImageUri = Uri.fromFile(cropImageFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // From Android N onward, the crop activity is granted read access to the picked URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        // Asks for a 1:1 crop scaled to 2200 by 2200 pixels; return-data false requests the result
        // in the output file rather than inline.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //设置要裁剪的宽高
        intent.putExtra("outputX", 2200);//截图区
        intent.putExtra("outputY", 2200);
        intent.putExtra("return-data", false);
        //输出路径，指向外部缓存目录下的 crop_image.jpg
        //裁剪后的图片也被放在此处
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, CROP_PICTURE);
    }

    /**
     * Writes the bitmap as JPEG at quality 20 to AppValue.userHeadPath, so that path must be set
     * before the call. An existing file is deleted and then recreated by the stream; a missing one
     * first gets its parent directories and an empty file. The stream is closed in the try block
     * and again in finally, and a second close on a FileOutputStream has no effect.
     */
    public void saveBitmap(Bitmap mBitmap) {
        File f = new File(AppValue.userHeadPath);
        if (f.exists()) {
            f.delete();
        } else {
            File file = new File(f.getParent());
            if (!file.exists()) {
                file.mkdirs();
            }
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 20, fOut);
            fOut.flush();
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
