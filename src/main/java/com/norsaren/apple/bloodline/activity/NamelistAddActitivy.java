/*
 * Lets the user create, edit or view one entry of a list of the deceased, either in a cemetery
 * list or in a personal list, and sends it to the server. onCreate reads the mode, the list kind
 * and the record from the intent, builds the two date pickers, and fills the form through inViewFo
 * or inViewSmFo. The click handlers then change the shared fields (sex, coordinates and the picked
 * image path), which tv_Save hands to postData. A chosen photo passes through Matisse, sometimes
 * through the system crop activity, and then through saveBitmap, which leaves one compressed file
 * whose path is uploaded with the form. A successful create, update or delete sets AppValue.finish
 * to 1 and closes the screen.
 */
package com.norsaren.apple.bloodline.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanShyszList;
import com.norsaren.apple.bloodline.bean.BeanSmMd;
import com.norsaren.apple.bloodline.comment.DianMapEvent;
import com.norsaren.apple.bloodline.dialog.RuntimeRationale;
import com.norsaren.apple.bloodline.dialog.TimeCheck.CustomDatePicker;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加\编辑名单 个人or墓区
 */

public class NamelistAddActitivy extends BaseActivity {

    /**
     * Request code that marks the Matisse picker result in onActivityResult. It must differ from
     * CROP_PICTURE and from 1, which onActivityResult drops.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    /**
     * Request code for the system crop activity started in startPhotoZoom. Its image is read from
     * cropImageUri even when the returned intent is null.
     */
    private static final int CROP_PICTURE = 2;

    @BindView(R.id.tdi_name)
    EditText tdi_name;
    @BindView(R.id.btnMan)
    RadioButton btnMan;
    @BindView(R.id.btnWoman)
    RadioButton btnWoman;
    @BindView(R.id.tv_location)
    EditText tv_location;
    @BindView(R.id.et_bulletin_content)
    EditText et_bulletin_content;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.iamg_logo)
    ImageView iamg_logo;
    @BindView(R.id.tv_add_imag)
    TextView tv_add_imag;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tdi_call)
    EditText tdi_call;
    @BindView(R.id.tv_check_cs_time)
    TextView tv_check_cs_time;
    @BindView(R.id.tv_check_sw_time)
    TextView tv_check_sw_time;
    @BindView(R.id.ll_save)
    LinearLayout ll_save;
    @BindView(R.id.ll_delete)
    LinearLayout ll_delete;

    /**
     * Birth-date picker. It and customDatePicker1 are created in DatePicker, which onCreate calls
     * before any click handler can show them.
     */
    private CustomDatePicker customDatePicker;
    /**
     * Death-date picker, built like customDatePicker but writing into tv_check_sw_time.
     */
    private CustomDatePicker customDatePicker1;
    /**
     * Current time as yyyy-MM-dd HH:mm, fixed when DatePicker runs. It is both the pickers' upper
     * bound and their default starting point.
     */
    private String now;
    /**
     * Record id from the intent. Update and delete send it, while cemetery create sends number
     * instead.
     */
    private String cemeterySid;
    /**
     * Cemetery-list record. It is set in edit mode when SmCemetery is 0, and always in view mode.
     * It stays null in create mode.
     */
    private BeanShyszList.DataBean.CemeteriesBean bean;
    /**
     * Personal-list record, set only in edit mode when SmCemetery is 1.
     */
    private BeanSmMd.DataBean smbean;

    /**
     * Stays -1 until a newly picked picture has been shown in iamg_logo, then becomes 1. While it
     * is -1, the form loads the record's avatar URL instead.
     */
    private int ISok = -1;
    private int type; //0新建 1编辑 2查看
    /**
     * Sex code sent to the server: 1 for man, 2 for woman. It starts at 1, so an untouched form
     * sends 1.
     */
    private int sex = 1;
    /**
     * Query string that postData assembles for the current mode.
     */
    private String keyValue;
    /**
     * Last address from a map event. The save path reads tv_address's text rather than this field.
     */
    private String address = "";
    /**
     * Coordinates start at 0 and stay there unless the record or a map event supplies them.
     */
    private double longitude = 0;
    private double latitude = 0;
    private int position;

    /**
     * File URI the crop activity writes into. startPhotoZoom sets it, and the CROP_PICTURE branch
     * reads it.
     */
    private Uri cropImageUri;
    /**
     * List number from the intent, sent as number on cemetery create. It stays empty in the other
     * modes.
     */
    private String number = "";
    /**
     * Death date to send: empty while the placeholder is shown, otherwise the label text.
     */
    private String tv_Swtime;
    /**
     * Files uploaded with the form. saveBitmap keeps this list to at most one fixed path.
     */
    private List<String> imgsPath = new ArrayList<>();

    /**
     * Chooses which bean, endpoint and API version are used. It is read from the intent only in
     * create and edit mode, so view mode keeps 0.
     */
    private int SmCemetery = 0; //0墓区 1个人

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_namelist_add);
        // Views must be bound before the mode branches below touch them.
        ButterKnife.bind(this);
        // This registration pairs with the unregister in onDestroy, so map events reach only a
        // live screen.
        EventBus.getDefault().register(this);
        Intent in = getIntent();
        // Modes are as listed at the type field. An unmatched value builds no date pickers and
        // loads no record.
        type = in.getIntExtra("type", 0);
        cemeterySid = in.getStringExtra("cemeterySid");
        position = in.getIntExtra("position", 0);
        if (type == 0) {
            tv_title.setText("新建逝者名单");
            ll_delete.setVisibility(View.GONE);

            SmCemetery = in.getIntExtra("SmCemetery", 0);
            // If the caller passes no number this is null, and the query string concatenation in
            // postData then sends the text null.
            number = in.getStringExtra("number");
            // inViewFo and inViewSmFo return before their sex listener when there is no record.
            radioGroup.setOnCheckedChangeListener((group, checkedId) -> sex = checkedId == R.id.btnWoman ? 2 : 1);
        } else if (type == 1) {
            // Edit mode expects the record as a Serializable under DataBean in the data bundle.
            // Its class depends on SmCemetery.
            Bundle bundle = in.getBundleExtra("data");
            SmCemetery = in.getIntExtra("SmCemetery", 0);
            if (SmCemetery == 0) {
                bean = (BeanShyszList.DataBean.CemeteriesBean) bundle.getSerializable("DataBean");
            } else {
                smbean = (BeanSmMd.DataBean) bundle.getSerializable("DataBean");
            }
            tv_title.setText("编辑逝者名单");
            tv_add_imag.setText("修改头像");
        } else if (type == 2) {
            Bundle bundle = in.getBundleExtra("data");
            // View mode always casts to the cemetery bean, because SmCemetery is not read here and
            // stays 0.
            bean = (BeanShyszList.DataBean.CemeteriesBean) bundle.getSerializable("DataBean");
            tv_title.setText("查看逝者名单");
            ll_save.setVisibility(View.GONE);
            ll_delete.setVisibility(View.GONE);
            tv_add_imag.setVisibility(View.GONE);
            // Disabling a RadioGroup does not disable its children, so each button is disabled on
            // its own as well.
            radioGroup.setEnabled(false);
            iamg_logo.setEnabled(false);
            btnMan.setEnabled(false);
            btnWoman.setEnabled(false);
            tv_check_cs_time.setEnabled(false);
            tv_check_sw_time.setEnabled(false);
            et_bulletin_content.setEnabled(false);
            tdi_name.setEnabled(false);
            tdi_call.setEnabled(false);
        }
        // The date pickers must exist before inViewFo or inViewSmFo run. Their callbacks get the
        // record's raw dates, so an empty pick can restore them.
        if (SmCemetery == 0) {
            if (type == 0) {
                DatePicker(null,null);
            } else if (type == 1 || type == 2) {
                DatePicker(bean.getBirthday(),bean.getDeathday());
            }
            inViewFo();
        } else {
            if (type == 0) {
                DatePicker(null,null);
            } else if (type == 1 || type == 2) {
                DatePicker(smbean.getBirthday(),smbean.getDeathday());
            }
            inViewSmFo();
        }
    }

    private void inViewFo() {
        // Create mode has no bean, so this returns before any field is set up (onCreate attaches
        // the sex listener then).
        if (bean == null) {
            return;
        }
        // The stored avatar loads only when no new picture has been picked, with the default icon
        // on failure.
        if (ISok == -1) {
            Glide.with(this).load(bean.getAvatar()).apply(new RequestOptions().centerCrop().error(R.drawable.icon_the_default_my)).into(iamg_logo);
        }
        // Null text fields are shown as empty strings.
        tdi_name.setText(bean.getName() == null ? "" : bean.getName());
        tdi_call.setText(bean.getCall() == null ? "" : bean.getCall());
        tv_address.setText(bean.getAddress() == null ? "" : bean.getAddress());
        tv_location.setText(bean.getLocation() == null ? "" : bean.getLocation());
        et_bulletin_content.setText(bean.getBiography() == null ? "" : bean.getBiography());
        // The bean's birthday, deathday and sex must be non-null here, because equals
        // is called on them. An empty string means unset. A non-empty date must be a number
        // string, or Long.valueOf throws.
        tv_check_cs_time.setText(bean.getBirthday().equals("") ? "出生日期" : Utils.getStringDateShort(Long.valueOf(bean.getBirthday())));
        // The death label changes only for a non-empty date; otherwise it keeps whatever text it
        // already has.
        if (!bean.getDeathday().equals("")) {
            tv_check_sw_time.setText(bean.getDeathday().equals("") ? "去世日期" : Utils.getStringDateShort(Long.valueOf(bean.getDeathday())));
        }
        // Only longitude is tested. A point that does not parse is left unset.
        if (!"".equals(bean.getLongitude())) {
            try {
                double lo = Double.parseDouble(bean.getLongitude());
                latitude = Double.parseDouble(bean.getLatitude());
                // Longitude is stored last, so if latitude fails to parse, neither coordinate
                // changes.
                longitude = lo;
            } catch (NullPointerException | NumberFormatException e) {
            }
        }
        // A sex value other than these two checks neither button and leaves sex at 1.
        if (bean.getSex().equals("男")) {
            btnMan.setChecked(true);
        }
        if (bean.getSex().equals("女")) {
            btnWoman.setChecked(true);
            sex = 2;
        }
        // The listener is attached after the buttons are checked from the bean; sex starts as the
        // record's and changes when the user taps a button.
        radioGroup.isEnabled();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's label decides the code, so the labels must read exactly 男
                // and 女.
                RadioButton radioButton = findViewById(checkedId);
                if (radioButton.getText().equals("男")) {
                    sex = 1;
                } else if (radioButton.getText().equals("女")) {
                    sex = 2;
                }
            }
        });
    }

    /**
     * Fills the form from a personal-list record in the same order as inViewFo, with the same null
     * and empty-string rules for text and dates.
     */
    private void inViewSmFo() {
        if (smbean == null) {
            return;
        }
        if (ISok == -1) {
            Glide.with(this).load(smbean.getAvatar()).apply(new RequestOptions().centerCrop().error(R.drawable.icon_the_default_my)).into(iamg_logo);
        }
        tdi_name.setText(smbean.getName() == null ? "" : smbean.getName());
        tdi_call.setText(smbean.getCall() == null ? "" : smbean.getCall());
        tv_address.setText(smbean.getAddress() == null ? "" : smbean.getAddress());
        tv_location.setText(smbean.getLocation() == null ? "" : smbean.getLocation());
        et_bulletin_content.setText(smbean.getBiography() == null ? "" : smbean.getBiography());
        tv_check_cs_time.setText(smbean.getBirthday().equals("") ? "出生日期" : Utils.getStringDateShort(Long.valueOf(smbean.getBirthday())));
        if (!smbean.getDeathday().equals("")) {
            tv_check_sw_time.setText(smbean.getDeathday().equals("") ? "去世日期" : Utils.getStringDateShort(Long.valueOf(smbean.getDeathday())));
        }
        // Here the coordinates are parsed with no catch. A null longitude, or a non-numeric
        // longitude or latitude, throws out of onCreate.
        if (!smbean.getLongitude().equals("")) {
            longitude = Double.parseDouble(smbean.getLongitude());
            latitude = Double.parseDouble(smbean.getLatitude());
        }
        if (smbean.getSex().equals("男")) {
            btnMan.setChecked(true);
        }
        if (smbean.getSex().equals("女")) {
            btnWoman.setChecked(true);
            sex = 2;
        }
        radioGroup.isEnabled();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = findViewById(checkedId);
                if (radioButton.getText().equals("男")) {
                    sex = 1;
                } else if (radioButton.getText().equals("女")) {
                    sex = 2;
                }
            }
        });
    }

    @OnClick(R.id.ll_back)
    public void finishActivity() {
        finish();
    }

    @OnClick(R.id.tv_address)
    public void tv_address() {
        if (!ButtonUtils.isFastDoubleClick(R.id.tv_address)) {
            // Passes the current point and type 0 to the map screen. No result is awaited here; a
            // new point arrives only through onEventMainThread.
            Intent intent = new Intent(this, MapJnSoActitivy.class);
            intent.putExtra("cemeterySid", cemeterySid);
            intent.putExtra("longitude", longitude);
            intent.putExtra("latitude", latitude);
            intent.putExtra("type", 0);
            startActivity(intent);
        }
    }

    @OnClick(R.id.iamg_logo)
    public void iamg_logo() {
        if (!ButtonUtils.isFastDoubleClick(R.id.iamg_logo)) {
            // A fast second tap is ignored. The picker opens only through requestPermission.
            requestPermission(Permission.Group.STORAGE, Permission.Group.CAMERA);
        }
    }

    @OnClick(R.id.tv_check_cs_time)
    public void tv_check_cs_time() {
        if (!ButtonUtils.isFastDoubleClick(R.id.tv_check_cs_time)) {
            // In create mode, the label alone decides where the picker starts: at now for an empty
            // label or the placeholder, otherwise at the date already shown.
            if (type == 0) {
                if (TextUtils.isEmpty(tv_check_cs_time.getText().toString().trim())) {
                    customDatePicker.show(now, true);
                } else {
                    if (tv_check_cs_time.getText().toString().equals("出生日期")) {
                        customDatePicker.show(now, false);
                    } else {
                        customDatePicker.show(tv_check_cs_time.getText().toString(), false);
                    }
                }
            } else {
                // In edit and view mode, the record's birthday becomes the placeholder or a
                // formatted date. Only an empty result opens at now with true, and a non-numeric
                // stored value throws in Long.valueOf.
                String x; //出生
                if (SmCemetery == 0) {
                    x = bean.getBirthday() == null ? "" : bean.getBirthday();
                } else {
                    x = smbean.getBirthday() == null ? "" : smbean.getBirthday();
                }
                if (TextUtils.isEmpty(x.equals("") ? "出生日期" : Utils.getStringDateShort(Long.valueOf(x)))) {
                    customDatePicker.show(now, true);
                } else {
                    if (tv_check_cs_time.getText().toString().equals("出生日期")) {
                        customDatePicker.show(now, false);
                    } else {
                        customDatePicker.show(tv_check_cs_time.getText().toString(), false);
                    }
                }
            }
        }
    }

    @OnClick(R.id.tv_check_sw_time)
    public void tv_check_sw_time() {
        // Works like tv_check_cs_time for the death date, using customDatePicker1 and the 去世日期
        // placeholder.
        if (!ButtonUtils.isFastDoubleClick(R.id.tv_check_sw_time)) {
            if (type == 0) {
                if (TextUtils.isEmpty(tv_check_sw_time.getText().toString().trim())) {
                    customDatePicker1.show(now, true);
                } else {
                    if (tv_check_sw_time.getText().toString().equals("去世日期")) {
                        customDatePicker1.show(now, false);
                    } else {
                        customDatePicker1.show(tv_check_sw_time.getText().toString(), false);
                    }
                }
            } else {
                String x; //去世
                if (SmCemetery == 0) {
                    x = bean.getDeathday() == null ? "" : bean.getDeathday();
                } else {
                    x = smbean.getDeathday() == null ? "" : smbean.getDeathday();
                }
                if (TextUtils.isEmpty(x.equals("") ? "去世日期" : Utils.getStringDateShort(Long.valueOf(x)))) {
                    customDatePicker1.show(now, true);
                } else {
                    if (tv_check_sw_time.getText().toString().equals("去世日期")) {
                        customDatePicker1.show(now, false);
                    } else {
                        customDatePicker1.show(tv_check_sw_time.getText().toString(), false);
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread, so it may set tv_address. Any DianMapEvent posted while this screen
     * is registered overwrites the address and both coordinates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DianMapEvent event) {
        address = event.getAddress();
        longitude = event.getLongitude();
        latitude = event.getLatitude();
        tv_address.setText(address);
    }

    @OnClick(R.id.tv_Save)
    public void tv_Save() {
        if (!ButtonUtils.isFastDoubleClick(R.id.tv_Save)) {
            // The name is checked and sent trimmed. The birth
            // date is required. The death date is optional and goes out as "" while the
            // placeholder is shown.
            if (tdi_name.getText().toString().trim().length() == 0) {
                Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
            } else if (tv_check_cs_time.getText().toString().equals("出生日期")) {
                Toast.makeText(this, "请选择出生日期", Toast.LENGTH_SHORT).show();
            } else {
                // Dates are sent as the label text. For a picked date that is yyyy-MM-dd, for
                // example 1950-03-01.
                if (tv_check_sw_time.getText().toString().equals("去世日期")) {
                    tv_Swtime = "";
                } else {
                    tv_Swtime = tv_check_sw_time.getText().toString();
                }
                // View mode sends nothing here; its save bar is hidden in onCreate.
                if (type == 0) {//添加
                    if (SmCemetery == 0) {
                        // Cemetery create passes number as the id argument with version 1.1.0, and
                        // postData sends it as number=.
                        postData("https://api.app.example/cemetery/create", "1.1.0", number, imgsPath, tdi_name.getText().toString().trim(),
                                tdi_call.getText().toString(), sex, tv_check_cs_time.getText().toString(), tv_Swtime,
                                et_bulletin_content.getText().toString(), longitude, latitude, tv_address.getText().toString(),
                                tv_location.getText().toString());
                    } else {
                        // Personal create passes an empty id, which postData leaves out of the
                        // query, and uses version 2.4.0.
                        postData("https://api.app.example/personalCemetery/create", "2.4.0", "", imgsPath, tdi_name.getText().toString().trim(),
                                tdi_call.getText().toString(), sex, tv_check_cs_time.getText().toString(), tv_Swtime,
                                et_bulletin_content.getText().toString(), longitude, latitude, tv_address.getText().toString(),
                                tv_location.getText().toString());
                    }
                } else if (type == 1) {
                    if (SmCemetery == 0) {
                        // Updates of both kinds pass the record id, which postData sends as
                        // cemeterySid=.
                        postData("https://api.app.example/cemetery/update", "1.1.0", cemeterySid, imgsPath, tdi_name.getText().toString().trim(),
                                tdi_call.getText().toString(), sex, tv_check_cs_time.getText().toString(), tv_Swtime,
                                et_bulletin_content.getText().toString(), longitude, latitude, tv_address.getText().toString(),
                                tv_location.getText().toString());
                    } else {
                        postData("https://api.app.example/personalCemetery/update", "2.4.0", cemeterySid, imgsPath, tdi_name.getText().toString().trim(),
                                tdi_call.getText().toString(), sex, tv_check_cs_time.getText().toString(), tv_Swtime,
                                et_bulletin_content.getText().toString(), longitude, latitude, tv_address.getText().toString(),
                                tv_location.getText().toString());
                    }
                }
            }
        }
    }

    @OnClick(R.id.tv_delete)
    public void tv_delete() {
        if (!ButtonUtils.isFastDoubleClick(R.id.tv_delete)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Not cancelable, so the dialog closes only through its two buttons.
            builder.setCancelable(false);
            // The name in the prompt comes from bean or smbean according to SmCemetery; a null
            // name shows as empty.
            String xs = SmCemetery == 0 ? (bean.getName() == null ? "" : bean.getName()) : (smbean.getName() == null ? "" : smbean.getName());
            builder.setMessage("注意：是否将" + xs + "从名单上删除");
            builder.setPositiveButton("确认",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int whichButton) {
                            // Endpoint and version follow the list kind, as in tv_Save.
                            if (SmCemetery == 0) {
                                GetDelete(cemeterySid, "1.1.0", "https://api.app.example/cemetery/delete");
                            } else {
                                GetDelete(cemeterySid, "2.4.0", "https://api.app.example/personalCemetery/delete");
                            }
                        }
                    });
            builder.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int whichButton) {
                        }
                    });
            builder.show();
        }
    }

    /**
     * Builds the form query for the current mode, shows the loading indicator, and uploads the
     * query with imgsPath through Client.sendFile. The reply arrives in the Handler callback.
     */
    private void postData(String url, String version, String cemeterySid, List<String> imgsPath, String name, String call,
                          int sex, String birthday, String deathday, String biography, double longitude, double latitude, String address, String location) {
        Utils.showLoad(this);
        if (type == 0) {
            if (SmCemetery == 0) {
                // Typed text is encoded with Uri.encode. In create mode the cemeterySid
                // parameter carries the intent's number, not the field of that name. Unpicked
                // coordinates go out as "0.0", since a double 0 prints that way.
                keyValue = "number=" + cemeterySid + "&" + "name=" + Uri.encode(name) + "&" + "call=" + Uri.encode(call) + "&" + "sex=" +
                        sex + "&" + "birthday=" + birthday + "&" + "deathday=" + deathday + "&" + "biography=" + Uri.encode(biography)
                        + "&" + "longitude=" + longitude + "&" + "latitude=" + latitude + "&" + "address=" + Uri.encode(address) + "&" + "location=" + Uri.encode(location);
            } else {
                // Personal create has no id parameter, so the cemeterySid argument is ignored
                // here. Example: name Li Ming, sex 2, birthday 1950-03-01 and no point give
                // name=Li%20Ming&...&sex=2&birthday=1950-03-01&deathday=&...&longitude=0.0&latitude=0.0.
                keyValue = "name=" + Uri.encode(name) + "&" + "call=" + Uri.encode(call) + "&" + "sex=" +
                        sex + "&" + "birthday=" + birthday + "&" + "deathday=" + deathday + "&" + "biography=" + Uri.encode(biography)
                        + "&" + "longitude=" + longitude + "&" + "latitude=" + latitude + "&" + "address=" + Uri.encode(address) + "&" + "location=" + Uri.encode(location);
            }
        } else if (type == 1) {
            // Edit mode builds one query for both list kinds; the kind only changes the URL and
            // version passed in. Dates go unencoded.
            keyValue = "cemeterySid=" + cemeterySid + "&" + "name=" + Uri.encode(name) + "&" + "call=" + Uri.encode(call) + "&" + "sex=" +
                    sex + "&" + "birthday=" + birthday + "&" + "deathday=" + deathday + "&" + "biography=" + Uri.encode(biography)
                    + "&" + "longitude=" + longitude + "&" + "latitude=" + latitude + "&" + "address=" + Uri.encode(address) + "&" + "location=" + Uri.encode(location);
        }
        Client.sendFile(url, keyValue, imgsPath, version, new Handler(msg -> {
            // The loading indicator is closed first, so every outcome below, including a reply
            // that cannot be parsed, leaves the screen usable.
            Utils.exitLoad();
            String jsons = msg.getData().getString("file");
            Log.e("json:", jsons);
            // Both create and update replies are read as BeanShyszList; only its state, code and
            // msg are used.
            BeanShyszList bg = Json.toObject(jsons, BeanShyszList.class);
            // A reply that Json.toObject cannot map returns silently, keeping the screen open with
            // the form unchanged.
            if (bg == null) {
                return false;
            }
            // A false state shows the server message and keeps the form open for another try.
            if (!bg.isState()) {
                ToastUtils.showToast(this, bg.getMsg());
                return false;
            }
            String code = bg.getCode();
            switch (code) {
                // Code 000 is the only success case: it sets the shared AppValue.finish flag to 1
                // and closes this screen. Any other code shows the message.
                case "000":
                    AppValue.finish = 1;
                    finish();
                    break;
                default:
                    ToastUtils.showToast(this, bg.getMsg());
                    break;
            }
            // Returning false from Handler.Callback passes the message on to the Handler's own
            // handleMessage, which does nothing for a plain Handler.
            return false;
        }));
    }

    /**
     * Sends the delete as a GET with the id as its only parameter, without the loading indicator
     * that postData shows. The reply is handled like postData's, with toasts through the
     * application context and a 删除成功 toast before closing.
     */
    private void GetDelete(String cemeterySid, String version, String url) {
        Client.sendGet(url, "cemeterySid=" + cemeterySid, version, new Handler(msg -> {
            // The reply body sits under the key get, whereas sendFile replies use file.
            String jsons = msg.getData().getString("get");
            Log.e("json:", jsons);
            BeanShyszList bg = Json.toObject(jsons, BeanShyszList.class);
            if (bg == null) {
                return false;
            }
            if (!bg.isState()) {
                ToastUtils.showToast(App.getContext(), bg.getMsg());
                return false;
            }
            String code = bg.getCode();
            switch (code) {
                case "000":
                    ToastUtils.showToast(App.getContext(), "删除成功");
                    AppValue.finish = 1;
                    finish();
                    break;
                default:
                    ToastUtils.showToast(App.getContext(), bg.getMsg());
                    break;
            }
            return false;
        }));
    }

    /**
     * Builds both pickers with a range from 1800-01-01 00:00 to now. birthday and deathday are the
     * record's raw values, null in create mode; the callbacks capture them so an empty result can
     * restore the label.
     */
    private void DatePicker(String birthday,String deathday) {
        // 当前日期
        now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // An empty result puts back the record's formatted date, or the placeholder when
                // there is none.
                if (time.equals("")){
                    if (birthday==null){
                        tv_check_cs_time.setText("出生日期");
                    }else {
                        tv_check_cs_time.setText(birthday.equals("")?"出生日期":Utils.getStringDateShort(Long.valueOf(birthday)));
                    }
                  return;
                }
                // The picker returns yyyy-MM-dd HH:mm, so only the part before the space is shown:
                // 1990-05-12 00:00 becomes 1990-05-12.
                List<String> list = Arrays.asList(time.split(" "));
                tv_check_cs_time.setText(list.get(0));
            }
        }, "1800-01-01 00:00", now); // 日期格式：yyyy-MM-dd HH:mm
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动

        // Same setup for the death date, writing into tv_check_sw_time.
        customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                if (time.equals("")){
                    if (deathday==null){
                        tv_check_sw_time.setText("去世日期");
                    }else {
                        tv_check_sw_time.setText(deathday.equals("")?"去世日期":Utils.getStringDateShort(Long.valueOf(deathday)));
                    }
                  return;
                }
                List<String> list = Arrays.asList(time.split(" "));
                tv_check_sw_time.setText(list.get(0));
            }
        }, "1800-01-01 00:00", now); // 日期格式：yyyy-MM-dd HH:mm
        customDatePicker1.showSpecificTime(false); // 不显示时和分
        customDatePicker1.setIsLoop(true); // 允许循环滚动
    }


    //1.先定义一个请求权限的常用方法
    private void requestPermission(String[] strings, String[] strings1) {
        // Asks for both permission groups together, with RuntimeRationale as the rationale. Only
        // onGranted is set, so the picker opens on a grant and nothing follows a refusal.
        AndPermission.with(this).runtime()
                .permission(strings, strings1)
                .rationale(new RuntimeRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        callGallery();
                    }
                })
                .start();
    }

    //2.打开图库
    private void callGallery() {
        // Opens Matisse for one image, with camera capture saved through the app's file provider.
        // The pick returns to onActivityResult under REQUEST_CODE_CHOOSE.
        Matisse.from(NamelistAddActitivy.this)
                .choose(MimeType.ofImage(), false)
                .maxSelectable(1)    // 最大选择数量为1
                .capture(true)
                .countable(true)
                .addFilter(new GifSizeFilter(30, 30, 5 * 1024 * 1024))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.dp120))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new MyGlideEngine())           // 使用你的图片加载引擎
                .setOnSelectedListener((uriList, pathList) -> {
                    // These listeners only log; the picked image is read from the result intent.
                    Log.e("onSelected", "onSelected: pathList=" + pathList);
                })
                .showSingleMediaType(true)
                .originalEnable(true)
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(true)
                .setOnCheckedListener(isChecked -> {
                    Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                }).captureStrategy(new CaptureStrategy(false, "com.norsaren.apple.bloodline.fileprovider", "test"))
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled results change nothing.
        if (resultCode == -1) {
            // A null intent is accepted only for the crop result, whose image is read from
            // cropImageUri instead.
            if (data == null && requestCode != CROP_PICTURE) {
                return;
            }
            // Request code 1 is ignored.
            if (requestCode == 1) {
                return;
            }
            if (requestCode == REQUEST_CODE_CHOOSE) {
                try {
                    // maxSelectable(1) makes this loop run once for a normal pick.
                    List<Uri> uris = Matisse.obtainResult(data);
                    for (Uri uri : uris) {
                        // When the Utils device check passes, the image is loaded from the media
                        // store, shown and saved with no crop step; otherwise it goes to
                        // startPhotoZoom.
                        if (Utils.isVivo()) {
                            ISok = 1;
                            Bitmap bitmapImage = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                            Glide.with(this).load(bitmapImage).apply(new RequestOptions().centerCrop().error(R.drawable.icon_the_default_my)).into(iamg_logo);
                            saveBitmap(bitmapImage);
                        } else {
                            startPhotoZoom(uri);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == CROP_PICTURE) {
                // A bitmap in the extras under data is used first when present.
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        try {
                            ISok = 1;
                            Bitmap head = extras.getParcelable("data");
                            saveBitmap(head);
                            Glide.with(this).load(head).apply(new RequestOptions().centerCrop().error(R.drawable.icon_the_default_my)).into(iamg_logo);
                        } catch (Exception e) {
                        }
                    }
                }
                // The file written through cropImageUri is then decoded. When it holds an image,
                // it replaces whatever the extras gave, both in the view and in the saved file.
                try (InputStream in = getContentResolver().openInputStream(cropImageUri)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        ISok = 1;
                        saveBitmap(bitmap);
                        Glide.with(this).load(bitmap).apply(new RequestOptions().centerCrop().error(R.drawable.icon_the_default_my)).into(iamg_logo);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /*
     * 裁剪图片方法实现
     */
    protected void startPhotoZoom(Uri uri) {
//调用系统裁剪图片
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The crop output goes to a fresh photo1.jpg in the external cache; the old file is
        // deleted first so an earlier result cannot be read back.
        File file = new File(this.getExternalCacheDir(), "photo1.jpg");
        try {
            if (file.exists()) {  //当图片已经存在时，将其删除
                file.delete();
            }
            file.createNewFile();  //创建新文件用来存放裁剪后的文件
        } catch (IOException e) {
            e.printStackTrace();
        }
        cropImageUri = Uri.fromFile(file);
        intent.setDataAndType(uri, "image/*"); //设置URI及类型
        //判断版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The read grant lets the crop activity open the source URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        // The crop frame keeps a 2 by 3 ratio, and the output is requested at 1344 by 1920 pixels.
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 3);
        intent.putExtra("outputX", 1344);
        intent.putExtra("outputY", 1920);
        // With return-data false, the image goes to cropImageUri, which onActivityResult reads
        // back.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, CROP_PICTURE); //启动调用
    }

    /**
     * Writes bm as a JPEG at quality 20 to one fixed path and records that path for upload, so
     * each call replaces the previous picture.
     */
    public void saveBitmap(Bitmap bm) {
        File f = new File("/sdcard/BloodSource/file/user/head/photo1.png");
        // An existing file is deleted; for a missing one, the folders and an empty file are
        // created. The FileOutputStream below creates or truncates the file in either case.
        if (f.exists()) {
            f.delete();
        } else {
            File file = new File(f.getParent());
            if (!file.exists()) {        //判断文件夹不存在，就创建一个
                file.mkdirs();
            }
            try {
                f.createNewFile();      //判断图片不存在，就创建一个新的
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The path is added once, however often a picture is picked. It names one file, which
        // holds only the latest image.
        if (!imgsPath.contains("/sdcard/BloodSource/file/user/head/photo1.png")) {
            imgsPath.add("/sdcard/BloodSource/file/user/head/photo1.png");
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.JPEG, 20, fos);//20表示20%的质量压缩
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so no map event is delivered to a destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
