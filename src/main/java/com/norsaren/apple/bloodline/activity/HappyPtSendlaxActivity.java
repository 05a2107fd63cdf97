/*
 * Edits one piece of a post theme (its title, time or place) and returns it to the caller as an
 * activity result. onCreate reads ThemeType from the launching Intent and shows only the matching
 * section: 0 is title, 1 is time and 2 is address, and any other value closes the screen at once.
 * The time and address sections each offer two modes, a picker (type 0) and free text (type 1),
 * shown by swapping yes/no icons. Map selections reach the screen as a MapHappyEvent over
 * EventBus, so the registration in onCreate and the unregistration in onDestroy must stay paired.
 * Every result is returned with code 101 together with the ThemeType.
 */
package com.norsaren.apple.bloodline.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.comment.MapHappyEvent;
import com.norsaren.apple.bloodline.dialog.TimeCheck.CustomDatePicker;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HappyPtSendlaxActivity extends BaseActivity {


    /********************时间日期选择*******************************************/
    private CustomDatePicker customDatePicker;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_happy_title)
    LinearLayout ll_happy_title;
    @BindView(R.id.ll_happy_time)
    LinearLayout ll_happy_time;
    @BindView(R.id.ll_happy_address)
    LinearLayout ll_happy_address;
    @BindView(R.id.ll_time_but)
    LinearLayout ll_time_but;
    @BindView(R.id.edi_title)
    EditText edi_title;
    @BindView(R.id.edit_time)
    EditText edit_time;
    @BindView(R.id.edit_address)
    EditText edit_address;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.image_xz_time)
    ImageView image_xz_time;
    @BindView(R.id.image_zdy_time)
    ImageView image_zdy_time;
    @BindView(R.id.image_xz_address)
    ImageView image_xz_address;
    @BindView(R.id.image_zdy_address)
    ImageView image_zdy_address;

    /**
     * The section chosen by the Intent, or -1 when the extra is absent. tv_please branches on it
     * again to build the matching result.
     */
    private int ThemeType;
    /**
     * 0 means the time comes from the picker text tv_time and 1 means it comes from the typed
     * edit_time. The Intent may set -1, in which case tv_please sends no start_time.
     */
    private int timeType = 0;
    /**
     * 0 means a map-picked place and 1 means a typed address. Unlike timeType, it does not change
     * which extras are returned.
     */
    private int addressType = 0;
    private String themeTitName;
    private String start_time;
    /**
     * ViewAddress replaces these defaults with Intent extras, which are null when the caller omits
     * them.
     */
    private String releasePositionProvince = "";
    private String releasePositionCity = "";
    private String releasePositionCountry = "";
    private String addressInput = "";
    /**
     * Coordinates of the chosen place, 0 when not passed. They are forwarded to the map screen and
     * returned in the address result.
     */
    private double longitude;
    private double latitude;

    /**
     * The current time in the picker's text pattern. DatePicker sets it, and the picker opens at
     * it when no time has been chosen yet.
     */
    private String now;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.happy_ptsend_lax);

        // Binding must come before the section setup, because the View* methods use the bound
        // fields.
        ButterKnife.bind(this);
        // Registering here lets map selections arrive while the address section is open. onDestroy
        // undoes it, and onDestroy also runs on the finish() path below.
        EventBus.getDefault().register(this);

        ThemeType = getIntent().getIntExtra("ThemeType", -1);
        if (ThemeType == 0) {
            ViewTitle();
        } else if (ThemeType == 1) {
            ViewTime();
        } else if (ThemeType == 2) {
            ViewAddress();
        } else {
            // An unknown or missing ThemeType closes the screen without setting a result.
            finish();
        }
    }

    /**
     * 主题标题
     */
    private void ViewTitle() {
        themeTitName = getIntent().getStringExtra("themeTitName");
        tv_title.setText("标题");
        ll_happy_title.setVisibility(View.VISIBLE);
        ll_happy_time.setVisibility(View.GONE);
        ll_happy_address.setVisibility(View.GONE);
        // Prefills the title only when the caller passed one.
        if (themeTitName != null) {
            edi_title.setText(themeTitName);
        }
    }

    /**
     * 主题时间
     */
    @SuppressLint("ClickableViewAccessibility")
    private void ViewTime() {
        // Restores the mode from the Intent: mode 0 puts the saved time into the picker text and
        // mode 1 puts it into the editable field. A missing start_time leaves both fields and both
        // icons untouched.
        timeType = getIntent().getIntExtra("timeType", -1);
        start_time = getIntent().getStringExtra("start_time");
        tv_title.setText("时间");
        if (timeType == 0) {
            if (start_time != null) {
                tv_time.setText(start_time);
                image_xz_time.setImageResource(R.drawable.icon_content_yes);
                image_zdy_time.setImageResource(R.drawable.icon_content_no);
            }
        } else if (timeType == 1) {
            if (start_time != null) {
                edit_time.setText(start_time);
                image_xz_time.setImageResource(R.drawable.icon_content_no);
                image_zdy_time.setImageResource(R.drawable.icon_content_yes);
            }
        }
        ll_happy_title.setVisibility(View.GONE);
        ll_happy_time.setVisibility(View.VISIBLE);
        ll_happy_address.setVisibility(View.GONE);

        // Must run before the listeners below are set, because the picker button's click uses both
        // customDatePicker and now.
        DatePicker();


        // 从日期选择器选择时间
        ll_time_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ButtonUtils decides whether this is a fast repeat for this id, and such a click
                // is ignored.
                if (ButtonUtils.isFastDoubleClick(R.id.ll_time_but)) {
                    return;
                }
                timeType = 0;
                // Taking focus off the typed field marks the switch to picker mode.
                edit_time.clearFocus();
                image_xz_time.setImageResource(R.drawable.icon_content_yes);
                image_zdy_time.setImageResource(R.drawable.icon_content_no);


                // The picker opens at the current time when nothing has been chosen, and otherwise
                // at the text already shown, so reopening it keeps the earlier choice.
                if (TextUtils.isEmpty(tv_time.getText().toString().trim())) {
                    customDatePicker.show(now,false);
                }else{
                    customDatePicker.show(tv_time.getText().toString(),false);
                }
            }
        });


        // 手动输入时间
        image_zdy_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeType = 1;
                // Switching to typed mode also opens the keyboard on edit_time.
                Utils.showSoftInputFromWindow(HappyPtSendlaxActivity.this, edit_time);
                image_xz_time.setImageResource(R.drawable.icon_content_no);
                image_zdy_time.setImageResource(R.drawable.icon_content_yes);
            }
        });

        edit_time.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                timeType = 1;
                image_xz_time.setImageResource(R.drawable.icon_content_no);
                image_zdy_time.setImageResource(R.drawable.icon_content_yes);
                // Returning false lets the EditText still handle the touch, so focus and cursor
                // placement work as usual while the mode flips to typed.
                return false;
            }
        });


    }

    /**
     * 主题地址
     */
    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    private void ViewAddress() {
        // Address extras replace the field defaults. Province, city and country are shown joined
        // with no separator; for example, parts "A", "B" and "C" show as "ABC".
        addressType = getIntent().getIntExtra("addressType", -1);
        releasePositionProvince = getIntent().getStringExtra("releasePositionProvince");
        releasePositionCity = getIntent().getStringExtra("releasePositionCity");
        releasePositionCountry = getIntent().getStringExtra("releasePositionCountry");
        addressInput = getIntent().getStringExtra("addressInput");
        longitude = getIntent().getDoubleExtra("longitude", 0);
        latitude = getIntent().getDoubleExtra("latitude", 0);

        if (addressType == 0) {
            // Only the province is checked for null before the three parts are joined.
            if (releasePositionProvince != null) {
                tv_area.setText(releasePositionProvince + releasePositionCity + releasePositionCountry);
                image_xz_address.setImageResource(R.drawable.icon_content_yes);
                image_zdy_address.setImageResource(R.drawable.icon_content_no);
            }
        } else if (addressType == 1) {
            if (addressInput != null) {
                edit_address.setText(addressInput);
                image_xz_address.setImageResource(R.drawable.icon_content_no);
                image_zdy_address.setImageResource(R.drawable.icon_content_yes);
            }
        }

        tv_title.setText("地点");
        ll_happy_title.setVisibility(View.GONE);
        ll_happy_time.setVisibility(View.GONE);
        ll_happy_address.setVisibility(View.VISIBLE);

        // Tapping the address row chooses map mode and opens MapJnSoActitivy with the current
        // coordinates and type 3. This launch does not wait for a result, so the place changes
        // only through onEventMainThread.
        ll_happy_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ButtonUtils.isFastDoubleClick(R.id.ll_time_but)) {
                    return;
                }
                addressType = 0;
                edit_address.clearFocus();
                image_xz_address.setImageResource(R.drawable.icon_content_yes);
                image_zdy_address.setImageResource(R.drawable.icon_content_no);
                Intent address = new Intent(HappyPtSendlaxActivity.this, MapJnSoActitivy.class);
                address.putExtra("longitude", longitude);
                address.putExtra("latitude", latitude);
                address.putExtra("type", 3);
                startActivity(address);
            }
        });


        // 手动输入地点
        image_zdy_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addressType = 1;
                // Switching to typed mode also opens the keyboard on edit_address.
                Utils.showSoftInputFromWindow(HappyPtSendlaxActivity.this, edit_address);
                image_xz_address.setImageResource(R.drawable.icon_content_no);
                image_zdy_address.setImageResource(R.drawable.icon_content_yes);
            }
        });

        edit_address.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                addressType = 1;
                image_xz_address.setImageResource(R.drawable.icon_content_no);
                image_zdy_address.setImageResource(R.drawable.icon_content_yes);
                return false;
            }
        });

    }

    @OnClick(R.id.lly_back)
    public void finishActivity() {
        finish();
    }

    /**
     * Builds the result for the active section and closes the screen. Only the title section can
     * refuse, and it does so when its field is empty.
     */
    @OnClick(R.id.tv_please)
    public void tv_please() {
        if (ThemeType == 0) {
            // The check runs on the raw text, so only a completely empty title shows the toast and
            // keeps the screen open.
            if (edi_title.getText().toString().isEmpty()) {
                Toast.makeText(this, "请填写标题", Toast.LENGTH_SHORT).show();
            } else {
                Intent title = new Intent();
                title.putExtra("themeTitName", edi_title.getText().toString());
                title.putExtra("ThemeType", ThemeType);
                setResult(101, title);
                finish();
            }
        } else if (ThemeType == 1) {
            Intent time = new Intent();
            // The returned time comes from whichever field matches the current mode. With any
            // other timeType, no start_time extra is added.
            if (timeType == 0) {
                time.putExtra("start_time", tv_time.getText().toString());
            } else if (timeType == 1) {
                time.putExtra("start_time", edit_time.getText().toString());
            }
            time.putExtra("timeType", timeType);
            time.putExtra("ThemeType", ThemeType);
            setResult(101, time);
            finish();
        } else if (ThemeType == 2) {
            // All place fields are returned whatever the mode, together with the typed text and
            // addressType, leaving the caller to choose which to use.
            Intent address = new Intent();
            address.putExtra("releasePositionProvince", releasePositionProvince);
            address.putExtra("releasePositionCity", releasePositionCity);
            address.putExtra("releasePositionCountry", releasePositionCountry);
            address.putExtra("longitude", longitude);
            address.putExtra("latitude", latitude);
            address.putExtra("addressInput", edit_address.getText().toString());
            address.putExtra("addressType", addressType);
            address.putExtra("ThemeType", ThemeType);
            setResult(101, address);
            finish();
        }
    }

    @SuppressLint("SetTextI18n")
    private void DatePicker(){
        // Formats the current time with the pattern yyyy-MM-dd HH:mm under Locale.CHINA, the same
        // pattern as the picker's fixed end bound.
        now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        // The picker's range runs from now up to the fixed end string. The handler only writes the
        // chosen time into tv_time, and tv_please reads it from there.
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                tv_time.setText(time);
            }
        }, now, "2030-01-01 00:00");

        customDatePicker.showSpecificTime(true);
        customDatePicker.setIsLoop(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with onCreate so the bus no longer holds this finished activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, which the tv_area update requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onEventMainThread(MapHappyEvent event) {
        // Replaces the place and the coordinates but leaves addressType alone, so the event does
        // not switch the mode by itself.
        releasePositionProvince = event.getReleasePositionProvince();
        releasePositionCity = event.getReleasePositionCity();
        releasePositionCountry = event.getReleasePositionCountry();
        longitude = event.getLongitude();
        latitude = event.getLatitude();
        tv_area.setText(releasePositionProvince + releasePositionCity + releasePositionCountry);
    }
}
