/*
 * onCreate sets up the map, the search box and a one-shot location request. The first fix, a map
 * tap and a picked search result all go through moveTo, which sets center at once and then asks
 * LocationUtils.geocode for the addresses around it. A geocode answer is dropped unless its point
 * is still the current center, so only the latest move fills the list. lin_search and closeSearch
 * swap the normal bar and the search panel. Back closes the panel before it leaves the screen.
 */
package com.norsaren.apple.bloodline.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.amap.api.services.help.Tip;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.MapSearchAdapter;
import com.norsaren.apple.bloodline.utils.LocationUtils;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.norsaren.apple.bloodline.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a location: the map centre, marked by mIvCenter, with the places around it listed below.
 * Starts at the current position; a map tap or a search result moves the centre, a list tap picks
 * a place. send returns RESULT_OK with extras "address" (String), "latitude" and "longitude" (double).
 */
public class SelectLocActivity extends BaseActivity {
    @BindView(R.id.map_view)
    MapView mMapView;
    @BindView(R.id.rcv_poi_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.iv_selected_point)
    ImageView mIvCenter;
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
     * Taken from the map view once in onCreate. Camera moves and the map tap listener go through
     * it.
     */
    private AMap aMap;
    /**
     * Set as soon as a move starts, before any address arrives. It is null only until the first
     * move, which send checks.
     */
    private LatLng center;
    /** Places around the centre; selected indexes the one picked (0 unless the user tapped another). */
    private List<Address> places = new ArrayList<>();
    private int selected;
    private AMapLocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_loc);
        ButterKnife.bind(this);
        // The map view must get every lifecycle call. onCreate is forwarded here, and the others
        // in the overrides below.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        mTvTitle.setText("选择位置");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        recy_search_list.setLayoutManager(new LinearLayoutManager(this));
        // A tap carries no address, so the list shows only the places found around the tapped
        // point.
        aMap.setOnMapClickListener(point -> moveTo(point, null));
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the clear from ll_clear, so each keystroke starts
                // a new search.
                search(s.toString().trim());
            }
        });
        ll_clear.setOnClickListener(v -> searchText.setText(""));

        locationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Asks for one fix, without the cache and without an address. The places come from
        // geocoding in moveTo instead.
        option.setOnceLocation(true);
        option.setNeedAddress(false);
        option.setLocationCacheEnable(false);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(location -> {
            if (location != null && location.getErrorCode() == 0) {
                // If the user tapped or searched before the fix arrived, that choice is kept and
                // the fix is ignored.
                if (center == null) {
                    moveTo(new LatLng(location.getLatitude(), location.getLongitude()), null);
                }
            } else {
                // With no fix, the map stays put until the user taps it or picks a search result.
                ToastUtils.showToast(this, "定位失败,请点击地图或搜索地点");
            }
        });
        locationClient.startLocation();
    }

    /** Centres the map on point and lists the places around it, with first (a search result) on top. */
    private void moveTo(LatLng point, Address first) {
        center = point;
        // Emptied at once, so a send while the lookup runs returns the bare centre rather than
        // places from the previous point.
        places = new ArrayList<>();
        selected = 0;
        // Takes the old list off screen while the new one loads.
        mRecyclerView.setAdapter(null);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 16));
        mProgressBar.setVisibility(View.VISIBLE);
        LocationUtils.geocode(this, null, point.latitude, point.longitude, 10, addresses -> {
            // This is an identity check on this move's own point object. Example: tap A, then B.
            // A's late answer finds center == B and returns without touching the list or the
            // spinner.
            if (isFinishing() || point != center) {
                return;
            }
            mProgressBar.setVisibility(View.GONE);
            List<Address> list = new ArrayList<>();
            // A search result goes first, so the default selected 0 picks it.
            if (first != null) {
                list.add(first);
            }
            list.addAll(addresses);
            places = list;
            selected = 0;
            List<Tip> tips = new ArrayList<>();
            for (Address a : list) {
                tips.add(LocationUtils.toTip(a));
            }
            MapSearchAdapter adapter = new MapSearchAdapter(tips, this, "");
            // A row tap changes selected and moves the camera only. center is unchanged, so the
            // list is not reloaded.
            adapter.buttonSetOnclick((view, position) -> {
                selected = position;
                Address a = places.get(position);
                // An address without coordinates leaves the camera where it is.
                if (a.hasLatitude() && a.hasLongitude()) {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(a.getLatitude(), a.getLongitude()), 16));
                }
            });
            mRecyclerView.setAdapter(adapter);
        });
    }

    private void search(String keyword) {
        // On a pick, the search panel closes first. The map then moves to the place, with the
        // place itself as the first row.
        MapSearchAdapter.search(this, searchText, recy_search_list, keyword, place -> {
            closeSearch();
            moveTo(new LatLng(place.getLatitude(), place.getLongitude()), place);
        });
    }

    private void closeSearch() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
        }
        // Reverses lin_search: hides the panel and results and shows the normal bar again.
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
        // While the search panel is open, back only closes it.
        if (ll_ss_check.getVisibility() == View.VISIBLE) {
            closeSearch();
        } else {
            finish();
        }
    }

    /** Returns the selected place, or the bare centre when no place was found around it. */
    @OnClick(R.id.tv_btn_send)
    public void send() {
        if (center == null) {
            ToastUtils.showToast(this, "请选择地点");
            return;
        }
        // The bound check covers an empty list. Example: during loading places.size() is 0, so a
        // is null, the address is "" and the centre's coordinates are returned.
        Address a = selected < places.size() ? places.get(selected) : null;
        boolean hasPoint = a != null && a.hasLatitude() && a.hasLongitude();
        Intent data = new Intent();
        data.putExtra("address", a == null ? "" : LocationUtils.addressText(a));
        // Uses the chosen place's coordinates when it has both, otherwise the centre's.
        data.putExtra("latitude", hasPoint ? a.getLatitude() : center.latitude);
        data.putExtra("longitude", hasPoint ? a.getLongitude() : center.longitude);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Releases the location client that onCreate created and started.
        locationClient.onDestroy();
    }
}
