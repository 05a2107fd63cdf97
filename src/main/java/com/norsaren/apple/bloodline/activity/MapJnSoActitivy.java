/*
 * Runs a location picker over an AMap map: the marked point lives in latitude and longitude, and
 * picked holds its geocoded address once known. Starting coordinates, a one-shot location fix, map
 * taps and search results all go through pick or choose, which move the single marker and the
 * camera; pick also starts a geocode, and a late answer is dropped if the point has moved since.
 * tv_qr then reads that shared state to post an event or save. The MapView must receive each
 * activity lifecycle call, which the overrides at the end pass on.
 */
package com.norsaren.apple.bloodline.activity;

import android.content.Context;
import android.location.Address;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.MapSearchAdapter;
import com.norsaren.apple.bloodline.bean.BeanShyszList;
import com.norsaren.apple.bloodline.comment.DianMapEvent;
import com.norsaren.apple.bloodline.comment.MapHappyEvent;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.LocationUtils;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.norsaren.apple.bloodline.utils.Utils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;


/**
 * Shows a place on the map and, unless type is 2 (view only), lets the user pick another by keyword
 * search or by tapping the map. Extras: "longitude"/"latitude" (absent means unknown: the current
 * position is used), "type" 0 record form, 1 manager, 2 view only, 3 happy-time post.
 * tv_qr returns the pick through EventBus: MapHappyEvent for type 3, DianMapEvent otherwise; for
 * type 1 of a family list's person ("cemeterySid", no "SmCemetery" 1) it saves the place instead.
 */
public class MapJnSoActitivy extends BaseActivity {
    @BindView(R.id.tv_qr)
    TextView tv_qr;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.keyWord)
    AutoCompleteTextView searchText;
    @BindView(R.id.ll_check)
    LinearLayout ll_check;
    @BindView(R.id.ll_ss_check)
    LinearLayout ll_ss_check;
    @BindView(R.id.ll_clear)
    LinearLayout ll_clear;
    @BindView(R.id.recy_search_list)
    RecyclerView recy_search_list;

    /**
     * Holds the mode described in the class comment; it falls back to 2 when the extra is missing,
     * so a caller that sets no type gets view only.
     */
    private int type;
    private AMap aMap;
    private Marker marker;
    /**
     * 0,0 stands for no point chosen yet: tv_qr refuses to return it, and the location fix is
     * applied only while it holds.
     */
    private double latitude;
    private double longitude;
    /** Geocoded place at (latitude, longitude); null until the geocoder answers. */
    private Address picked;
    private AMapLocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_jn_so);
        ButterKnife.bind(this);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        type = getIntent().getIntExtra("type", 2);
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        boolean editable = type != 2;
        tv_title.setText(editable ? "选择位置" : "查看位置");
        tv_qr.setVisibility(editable ? View.VISIBLE : View.GONE);
        ll_check.setVisibility(editable ? View.VISIBLE : View.GONE);
        recy_search_list.setLayoutManager(new LinearLayoutManager(this));
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
        ll_clear.setOnClickListener(v -> searchText.setText(""));
        if (editable) {
            aMap.setOnMapClickListener(this::pick);
        }
        // Given coordinates are marked even in view-only mode. With none, only an editable screen
        // asks for the current position, so a view-only screen without coordinates shows no
        // marker.
        if (latitude != 0 || longitude != 0) {
            pick(new LatLng(latitude, longitude));
        } else if (editable) {
            locateHere();
        }
    }

    /** Starts at the current position when the caller gave none. */
    private void locateHere() {
        locationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        // One fix without address or cache: the fix only seeds the marker, and pick geocodes the
        // point itself.
        option.setOnceLocation(true);
        option.setNeedAddress(false);
        option.setLocationCacheEnable(false);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(location -> {
            // The still-zero check keeps a late fix from moving a point the user has already
            // tapped or searched; a non-zero error code is ignored and leaves the map unmarked.
            if (location != null && location.getErrorCode() == 0 && latitude == 0 && longitude == 0) {
                pick(new LatLng(location.getLatitude(), location.getLongitude()));
            }
        });
        locationClient.startLocation();
    }

    /** Marks the point, centres the map on it and looks up its address. */
    private void pick(LatLng point) {
        latitude = point.latitude;
        longitude = point.longitude;
        // Cleared first, so until the geocoder answers, tv_qr sends empty address parts rather
        // than those of the previous point.
        picked = null;
        show(point);
        LocationUtils.geocode(this, null, latitude, longitude, 1, addresses -> {
            // Compares the captured point with the current one, so an answer for a point the user
            // has since left is thrown away; an empty result leaves picked null.
            if (point.latitude == latitude && point.longitude == longitude && !addresses.isEmpty()) {
                picked = addresses.get(0);
            }
        });
    }

    private void choose(Address place) {
        latitude = place.getLatitude();
        longitude = place.getLongitude();
        picked = place;
        show(new LatLng(latitude, longitude));
        closeSearch();
    }

    private void show(LatLng point) {
        // Only one marker is ever created, and later points move it; zoom 15 is applied on every
        // move.
        if (marker == null) {
            marker = aMap.addMarker(new MarkerOptions().position(point));
        } else {
            marker.setPosition(point);
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 15));
    }

    private void search(String keyword) {
        // Runs on every text change with the trimmed text; choose is passed as the callback for a
        // picked result.
        MapSearchAdapter.search(this, searchText, recy_search_list, keyword, this::choose);
    }

    private void closeSearch() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
        }
        ll_ss_check.setVisibility(View.GONE);
        recy_search_list.setVisibility(View.GONE);
        ll_check.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.lin_search)
    public void lin_search() {
        ll_check.setVisibility(View.GONE);
        ll_ss_check.setVisibility(View.VISIBLE);
        recy_search_list.setVisibility(View.VISIBLE);
        Utils.showSoftInputFromWindow(this, searchText);
    }

    @OnClick(R.id.lly_back)
    public void lly_back() {
        // Back first leaves the search panel if it is open, and finishes the screen only when the
        // panel is already closed.
        if (ll_ss_check.getVisibility() == View.VISIBLE) {
            closeSearch();
        } else {
            finish();
        }
    }

    @OnClick(R.id.tv_qr)
    public void tv_qr() {
        // 0,0 is treated as nothing picked, so a real point at exactly 0,0 cannot be returned.
        if (latitude == 0 && longitude == 0) {
            ToastUtils.showToast(this, "请选择地点");
            return;
        }
        // For type 3 the address is split into admin area, locality and sublocality; each is an
        // empty string while the point is not yet geocoded.
        if (type == 3) {
            EventBus.getDefault().post(new MapHappyEvent(text(picked == null ? null : picked.getAdminArea()),
                    text(picked == null ? null : picked.getLocality()),
                    text(picked == null ? null : picked.getSubLocality()), longitude, latitude));
        } else if (type == 1 && getIntent().hasExtra("cemeterySid") && getIntent().getIntExtra("SmCemetery", 0) == 0) {
            // Returns without finishing, because save finishes only when the server accepts the
            // update.
            save(picked == null ? "" : LocationUtils.addressText(picked));
            return;
        } else {
            // Example: tapping the map and pressing tv_qr before the geocoder answers posts an
            // empty address together with the tapped coordinates.
            EventBus.getDefault().post(new DianMapEvent(picked == null ? "" : LocationUtils.addressText(picked), latitude, longitude));
        }
        finish();
    }

    /** Saves the place to the person with the cemetery update request; the list reloads on return (AppValue.finish). */
    private void save(String address) {
        Utils.showLoad(this);
        // The person id is turned into text from whatever type the extra holds; only the address
        // is URL-encoded, since the coordinates are plain numbers.
        String keyValue = "cemeterySid=" + getIntent().getExtras().get("cemeterySid") + "&longitude=" + longitude
                + "&latitude=" + latitude + "&address=" + Uri.encode(address);
        // The Handler is created on the main thread inside a click, so its callback runs there
        // too, including finish and the toasts.
        Client.sendFile("https://api.app.example/cemetery/update", keyValue, new ArrayList<>(), "1.1.0", new Handler(msg -> {
            Utils.exitLoad();
            BeanShyszList bg = Json.toObject(msg.getData().getString("file"), BeanShyszList.class);
            // A reply that cannot be parsed just leaves the screen open; the loader is already
            // hidden.
            if (bg == null) {
                return false;
            }
            // Success needs both state true and code 000; any other reply shows the server's
            // message and keeps the screen open, so the user can try again.
            if (bg.isState() && "000".equals(bg.getCode())) {
                AppValue.finish = 1;
                finish();
            } else {
                ToastUtils.showToast(this, bg.getMsg());
            }
            return false;
        }));
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Only locateHere creates this client, so it is null when the caller gave coordinates or
        // the screen is view only.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }
}
