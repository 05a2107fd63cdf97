/*
 * Shows users near the device's current location, either as a two-column staggered list or as
 * markers on an AMap map, and the menu button switches between the two. onCreate requests one
 * location fix. The location listener stores the fix as the map center and draws any cached
 * response at once. If the network is up, it then posts the coordinates and region to the server.
 * The response handler checks the parsed BeanFnearby, updates the StatusView, caches the raw JSON
 * and calls inView, which rebuilds the list and then calls inVIewMap to redraw the markers and fit
 * the camera around the center. Pull-to-refresh and both retry buttons restart the same
 * location-then-request chain, and one location client is reused until onDestroy releases it.
 */
package com.norsaren.apple.bloodline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.InfoWinAdapter;
import com.norsaren.apple.bloodline.adapter.NearbyAdapter;
import com.norsaren.apple.bloodline.bean.BeanFnearby;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.shared.CircleImageView;
import com.norsaren.apple.bloodline.shared.Loding.StatusView;
import com.norsaren.apple.bloodline.shared.Loding.StatusViewBuilder;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.LocationUtils;
import com.norsaren.apple.bloodline.utils.NetUtil;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

//附近的本家
public class NearbyHomeActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv_mr_all)
    RecyclerView rv_mr_all;
    @BindView(R.id.iv_menu_btn)
    ImageView iv_menu_btn;
    @BindView(R.id.lin_menu_btn)
    LinearLayout lin_menu_btn;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.map_nearby)
    MapView map_nearby;
    /**
     * Fetched from the map view on the first inVIewMap call and reused for every later redraw.
     */
    AMap aMap;
    /**
     * True while the list is showing, so the next menu press shows the map. Each branch of
     * lin_menu_btn flips it.
     */
    private boolean IsSwitch = true;
    private StatusView statusView;
    private boolean isLoadingSmart = true;
    /**
     * Installed as the map's info window adapter on each inVIewMap call.
     */
    private InfoWinAdapter adapter;
    /**
     * Holds the coordinates of the current data in the same order as bean.getData(), so index i in
     * the marker loop names the same entry in both lists. It is cleared before each redraw.
     */
    private List<LatLng> pointList = new ArrayList<>();
    /**
     * Holds the last marker added by the loop in inVIewMap, and the camera block makes it visible.
     */
    private Marker marker;
    private String addres;
    /**
     * Set from every successful fix and used as the center of the camera bounds. It stays null
     * until the first fix arrives.
     */
    private LatLng center;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_celebrity);
        ButterKnife.bind(this);
        // MapView must receive onCreate with the saved state, and only after ButterKnife has bound
        // the field. The lifecycle overrides below forward the rest of its lifecycle.
        map_nearby.onCreate(savedInstanceState);
        tv_title.setText("附近的本家");
        iv_menu_btn.setImageResource(R.drawable.icon_positioning_b);
        lin_menu_btn.setVisibility(View.VISIBLE);
        // Wraps the refresh layout so that the loading, empty, error and content states replace
        // its content.
        statusView = StatusView.init(this, R.id.refreshLayout);
        //单次定位
        startSingleLocation();
        // Loading stays on screen until the response handler picks another state. With no network
        // it stays until setNullNetwork runs.
        statusView.showLoadingView();

        // Both retry buttons show the loading view and ask for a new fix after a one-second delay,
        // which leads back into the same request path.
        statusView.config(new StatusViewBuilder.Builder()
                .setOnEmptyRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        statusView.showLoadingView();
                        // The Handler is created here on the main thread, so the delayed runnable
                        // also runs on the main thread.
                        new Handler().postDelayed(new Runnable() {// 延时一秒
                            public void run() {
                                startSingleLocation();
                            }
                        }, 1000);

                    }
                })
                .setOnErrorRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        statusView.showLoadingView();
                        new Handler().postDelayed(new Runnable() {//延时一秒
                            public void run() {
                                startSingleLocation();
                            }
                        }, 1000);
                    }
                })
                .build());

        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more is off and onLoadMore is empty, so the list is always a single page of
        // results.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Asks for a new fix. The header closes after 500 ms whether or not the fix or the
                // server response has arrived yet.
                startSingleLocation();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
            }
        });
    }

    /**
     * Builds a fresh adapter from the bean every time it is called, so a cached render is fully
     * replaced by the later network render. It then redraws the map from the same bean.
     */
    private void inView(BeanFnearby bean) {
        //设置可获取焦点
        rv_mr_all.setFocusable(true);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv_mr_all.setLayoutManager(staggeredGridLayoutManager);
        NearbyAdapter adapter = new NearbyAdapter(bean.getData(), NearbyHomeActivity.this);
        rv_mr_all.setAdapter(adapter);
        adapter.buttonSetOnclick(new NearbyAdapter.ButtonInterface() {
            @Override
            public void onclick(View view, int position) {
                Intent intent = new Intent(NearbyHomeActivity.this, UserP2PActivity.class);
                // The click position indexes the same bean.getData() the adapter was built from,
                // and that entry's account id is sent as "FromAccount".
                intent.putExtra("FromAccount", bean.getData().get(position).getWangyicloudAccid());
                startActivity(intent);
            }
        });
        inVIewMap(bean);
    }

    @OnClick(R.id.lly_back)
    public void finishActivity() {
        finish();
    }

    @OnClick(R.id.lin_menu_btn)
    public void lin_menu_btn() {
        // Presses that ButtonUtils reports as fast repeated clicks on this view id are ignored, so
        // one tap cannot toggle twice.
        if (!ButtonUtils.isFastDoubleClick(R.id.lin_menu_btn)) {//设置拦截点击事件
            if (IsSwitch) {//true
                map_nearby.setVisibility(View.VISIBLE);
                rv_mr_all.setVisibility(View.GONE);
                // The icon changes to show that the next press switches back to the list.
                iv_menu_btn.setImageResource(R.drawable.icon_location_switch);
                IsSwitch = !IsSwitch;
            } else {//false
                map_nearby.setVisibility(View.GONE);
                rv_mr_all.setVisibility(View.VISIBLE);
                iv_menu_btn.setImageResource(R.drawable.icon_positioning_b);
                IsSwitch = !IsSwitch;
            }
        }
    }

    //获取附近的同乡人
    private void GetBenJmr(final double lg, final double lt, String province, String city, String area) {
        // Sends longitude, latitude, province, city and district (under the "country" key) as a
        // form body. The reply arrives in the callback below through the "post" string of the
        // message's Bundle.
        Client.sendPost("https://api.app.example/user/vicinity", "longitude=" + lg + "&latitude=" + lt + "&province=" + province + "&city=" + city + "&country=" + area, "1.0.0", new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                String json = msg.getData().getString("post");
                Log.e("json:", json);
                BeanFnearby mbean = (BeanFnearby) Json.toObject(json, BeanFnearby.class);
                // A response that cannot be parsed shows the error view. A false state shows the
                // empty view with the server's message, code "000" shows the content, and any
                // other code shows the error view.
                if (mbean == null) {
                    statusView.showErrorView();
                    return false;
                }
                if (!mbean.isState()) {
                    statusView.showEmptyView();
                    ToastUtils.showToast(NearbyHomeActivity.this, mbean.getMsg());
                    return false;
                }
                switch (mbean.getCode()) {
                    case "000":
                        statusView.showContentView();
                        // The empty view replaces the content view when the list is empty, but the
                        // response is still cached and inView still runs. The map is therefore
                        // cleared of markers and the camera is left where it was.
                        if (mbean.getData().size() == 0) {
                            statusView.showEmptyView();
                        }
                        // 缓存360天
                        ACache.get(NearbyHomeActivity.this).put("https://api.app.example/user/vicinity", json, 31104000);
                        inView(mbean);

                        break;
                    default:
                        statusView.showErrorView();
                        break;
                }
                // Returning false lets the Handler's own handleMessage run after this callback.
                return false;
            }
        }));
    }

    /**
     * Created on the first startSingleLocation call and reused by later refreshes. onDestroy stops
     * it, destroys it and sets it back to null.
     */
    private AMapLocationClient locationClientSingle = null;

    AMapLocationListener locationSingleListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {

            long ctime = System.currentTimeMillis();
            StringBuffer sb = new StringBuffer();
            sb.append("单次定位完成" + "\n");
            sb.append("回调时间: " + LocationUtils.formatUTC(ctime, null) + "\n");
            if (aMapLocation == null) {
                sb.append("定位失败：" + "location is null!!!!!!!");
                ToastUtils.showToast(NearbyHomeActivity.this,"定位失败,请开启定位权限");
                // A null result closes the screen straight after the toast, so no request is made.
                finish();
            } else {
                sb.append(LocationUtils.getLocationStr(aMapLocation));
                // A null location and any failed fix (error code not 0) are treated as missing
                // location permission, and the screen closes.
                if (aMapLocation.getErrorCode() != 0) {
                    ToastUtils.showToast(NearbyHomeActivity.this,"定位失败,请开启定位权限");
                    finish();
                } else {
                    // LatLng takes latitude first, while GetBenJmr below takes longitude first.
                    center=new LatLng(aMapLocation.getLatitude(),aMapLocation.getLongitude());
                    addres=aMapLocation.getAddress();
                    // When a cached response exists, it is drawn at once and the network result
                    // redraws over it. Without a network, the cached content stays and the status
                    // view only reports the lost connection.
                    String fnurl = ACache.get(NearbyHomeActivity.this).getAsString("https://api.app.example/user/vicinity");
                    if (fnurl != null) {
                        BeanFnearby fnearby = (BeanFnearby) Json.toObject(fnurl, BeanFnearby.class);
                        inView(fnearby);
                        if (NetUtil.isNetworkConnected(NearbyHomeActivity.this)) {//判断网络是否连接
                            GetBenJmr(aMapLocation.getLongitude(), aMapLocation.getLatitude(), aMapLocation.getProvince(), aMapLocation.getCity(), aMapLocation.getDistrict());
                        } else {
                            statusView.setNullNetwork();
                        }
                    } else {
                        if (NetUtil.isNetworkConnected(NearbyHomeActivity.this)) {//判断网络是否连接
                            GetBenJmr(aMapLocation.getLongitude(), aMapLocation.getLatitude(), aMapLocation.getProvince(), aMapLocation.getCity(), aMapLocation.getDistrict());
                        } else {
                            statusView.setNullNetwork();
                        }
                    }
                }
            }
        }

    };

    //单次定位
     void startSingleLocation(){
        // Each call builds a new option set. It asks for a single fix with address fields, and
        // with the location cache off, so every refresh asks for a new position.
        if(locationClientSingle == null){
            locationClientSingle = new AMapLocationClient(this.getApplicationContext());
        }
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setOnceLocation(true);
         //设置返回地址信息
         locationOption.setNeedAddress(true);
         //关闭缓存机制
         locationOption.setLocationCacheEnable(false);
         locationClientSingle.setLocationOption(locationOption);
        locationClientSingle.setLocationListener(locationSingleListener);
        //启动单次定位
        locationClientSingle.startLocation();
    }

    /**
     * Title of the first data entry. The marker click listener compares marker titles against it.
     */
    String name;

    // 填充地图
    private void inVIewMap(BeanFnearby bean) {
        if (aMap == null) {
            aMap = map_nearby.getMap();
        }
        // Publishes the current data to the shared static AppValue.FJbgbean before the map is
        // redrawn.
        AppValue.FJbgbean = bean.getData();
        adapter = new InfoWinAdapter();
        aMap.setInfoWindowAdapter(adapter);
        adapter = new InfoWinAdapter();
        //程序初入时将List清空,防止初始化时再add进去
        pointList.clear();
        aMap.clear();
        //初始化pointList
        initPointList(getPointList(bean));

        for (int i = 0; i < bean.getData().size(); i++) {
            getMarkerCountView(bean.getData().get(i).getAvatar(), bean.getData().get(i).getName());
            // Each marker sits at pointList.get(i), shows the entry's name as title and "province
            // country" as snippet, and carries its index i as both period and object.
            marker = aMap.addMarker(new MarkerOptions().position(pointList.get(i))
                    .displayLevel(0)// 显示的级别
                    .period(i)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_positioning_b))
                    .title(bean.getData().get(i).getName())
                    .snippet(bean.getData().get(i).getProvince() + "  " + bean.getData().get(i).getCountry()));
            //设置Marker覆盖物的内容
            marker.setObject(i);
            name = bean.getData().get(0).getName();
        }
        // Runs only when at least one point exists, so with empty data the camera stays unchanged.
        if (pointList != null && pointList.size() > 0) {
            if (aMap == null) {
                return;
            }
            marker.setVisible(true);
            LatLng latLng = center;
            // 获取以当前位置为中心，包含所有点的范围
            LatLngBounds bounds = getLatLngBounds(latLng, pointList);
            // 自动计算中点和适合的缩放比例
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
        }

        // Sets AppValue.BjMap to 1 when the tapped marker's title equals the first entry's name,
        // otherwise to -1. Entries that share that name also give 1, and returning false leaves
        // the default marker behaviour to the map.
        AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker.getTitle().equals(name)) {
                    AppValue.BjMap = 1;
                } else {
                    AppValue.BjMap = -1;
                }
                return false;
            }
        };
        aMap.setOnMarkerClickListener(markerClickListener);
    }

    /**
     * 根据中点和点描绘地图范围
     */
    private LatLngBounds getLatLngBounds(LatLng center, List<LatLng> points) {
        //声明较特殊的一个建造类: 该方法相当于加强版的构造器（构造Bounds的类有该类内部的build()方法构造出来）,具体见Bounds的类
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (center != null) {
            for (int i = 0; i < points.size(); i++) {
                //加入每个点及其关于中点的对称点,使得到的范围以中点为中心并覆盖所有点
                LatLng p = points.get(i);
                // Example: center (40.0, 116.0) and point (40.1, 116.3) give the mirror point
                // (39.9, 115.7). The bounds then span 39.9 to 40.1 and 115.7 to 116.3, and their
                // middle is the center.
                LatLng layaoutP = new LatLng((center.latitude * 2) - p.latitude, (center.longitude * 2) - p.longitude);
                builder.include(p);
                builder.include(layaoutP);
            }
            return builder.build();
        } else {
            return builder.build();
        }
    }

    /**
     * Appends to pointList rather than replacing it, so inVIewMap clears the list before calling
     * this.
     */
    private void initPointList(List<LatLng> mlatLngs) {
        if (mlatLngs != null && mlatLngs.size() > 0) {
            for (LatLng latLng : mlatLngs) {
                pointList.add(latLng);
            }
        }
    }

    /**
     * 获取多个点的list
     * result:需要添加覆盖物的坐标点的list
     */
    private List<LatLng> getPointList(BeanFnearby bean) {
        // One LatLng per data entry, latitude first, in data order, so result index i matches data
        // index i.
        List<LatLng> result = new ArrayList<LatLng>();
        for (int i = 0; i < bean.getData().size(); i++) {
            result.add(new LatLng(bean.getData().get(i).getLatitude(), bean.getData().get(i).getLongitude()));
        }

        return result;
    }

    // 转换头像为MarkerView
    public View getMarkerCountView(String url, String namestr) {

        // Inflated with no parent. Glide loads the avatar with center crop and falls back to the
        // default icon if the load fails.
        View view = getLayoutInflater().inflate(R.layout.ll_map_count_info, null);

        CircleImageView ivMakerBg = (CircleImageView) view.findViewById(R.id.iv_maker_bg);

        TextView txtCount = (TextView) view.findViewById(R.id.txt_count);

        // The application context ties this Glide request to the app's lifecycle rather than the
        // activity's.
        Glide.with(App.getContext()).load(url)
                .apply(new RequestOptions().centerCrop().error(R.drawable.icon_the_default_my))
                .into(ivMakerBg);
        txtCount.setText(namestr);
        return view;
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle callback is forwarded to the MapView after the matching super call.
        map_nearby.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        map_nearby.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map_nearby.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The location client is stopped and released before the map, so no fix can reach a
        // destroyed screen.
        if (locationClientSingle != null) {
            locationClientSingle.stopLocation();
            locationClientSingle.onDestroy();
            locationClientSingle = null;
        }
        map_nearby.onDestroy();
        super.onDestroy();
    }
}
