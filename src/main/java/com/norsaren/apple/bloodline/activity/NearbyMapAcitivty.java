/*
 * Shows a fixed demo map with twelve hard-coded points as default markers, plus one center marker
 * at a fixed coordinate. The camera is fitted to a range centered on that coordinate that covers
 * every point. Tapping any marker shows a toast with its title. No data is loaded; the points,
 * titles and snippets all come from constants in this class.
 */
package com.norsaren.apple.bloodline.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.InfoWinAdapter;
import com.norsaren.apple.bloodline.utils.StatusBar;

import java.util.ArrayList;
import java.util.List;

public class NearbyMapAcitivty extends BaseActivity {
    @BindView(R.id.map_nearby)
    MapView map_nearby;
    AMap aMap;
    private InfoWinAdapter adapter;
    private List<LatLng> pointList = new ArrayList<>();
    /**
     * Both arrays hold 12 entries, one for each point that getPointList returns, and they are
     * indexed by the same i. Adding a point without adding a name and address would throw
     * ArrayIndexOutOfBoundsException.
     */
    private String[] strName = {"云淡风轻", "禅悟人生", "求贤若渴", "海阔天空", "笑语千山", "沉默的熊", "指尖的岁月", "风随心动", "三無先森", "金色枫叶", "烟雨过客", "日上中天"};
    private String[] strAddress = {"云淡风轻", "禅悟人生", "求贤若渴", "海阔天空", "笑语千山", "沉默的熊", "指尖的岁月", "风随心动", "三無先森", "金色枫叶", "烟雨过客", "日上中天"};
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar color and dark icons are set only on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            //设置状态栏颜色
            StatusBar.setStatusBarColor(this, getResources().getColor(R.color.bg_edittext_color));
            //设置状态栏图标为深色
            StatusBar.setAndroidNativeLightStatusBar(this, true);
        }
        setContentView(R.layout.item_nearby_map);
        ButterKnife.bind(this);
        // MapView must receive the saved state in onCreate after ButterKnife has bound the field.
        // The overrides below forward the rest of its lifecycle.
        map_nearby.onCreate(savedInstanceState);
        //初始化地图变量
        if (aMap == null) {
            aMap = map_nearby.getMap();
        }

        adapter = new InfoWinAdapter();
        aMap.setInfoWindowAdapter(adapter);
        //初始化pointList
        initPointList(getPointList());
        for (int i = 0; i < pointList.size(); i++) {
            // The index i is stored as the marker's object, so it matches the same position in
            // pointList and in both arrays.
            aMap.addMarker(new MarkerOptions().position(pointList.get(i)).icon(BitmapDescriptorFactory.defaultMarker(240)).title(strName[i]).snippet(strAddress[i])).setObject(i);
        }
        //向aMap中添加标记点
        Marker markero = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromResource(R.drawable.inforwindow_navigation)).position(new LatLng(39.993167,116.473274)).title("中心点").snippet("我的位置"));
        // Must stay equal to the center marker's position, or the camera would center on a
        // different point than the marker.
        LatLng latLngo = new LatLng(39.993167,116.473274);
        if (pointList != null && pointList.size() > 0) {
            if (aMap == null) {
                return;
            }
            markero.setVisible(true);
            LatLng latLng = latLngo;
            // 获取以中心点为中心，包含所有点的范围
            LatLngBounds bounds = getLatLngBounds(latLng, pointList);
            // 自动计算中点和适合的缩放比例
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
        }
        AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
            //marker对象被点击时回调的接口
            //返回 true 则表示接口已响应事件，否则返回false
            @Override
            public boolean onMarkerClick(Marker marker) {
                Toast.makeText(NearbyMapAcitivty.this, marker.getTitle(), Toast.LENGTH_SHORT).show();
                return false;
            }
        };
        aMap.setOnMarkerClickListener(markerClickListener);

    }

    @Override
    protected void onResume() {
        super.onResume();
        map_nearby.onResume();
    }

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
        super.onDestroy();
        map_nearby.onDestroy();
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
     * Appends to pointList. It is called once from onCreate, when the list is still empty.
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
    private List<LatLng> getPointList() {
        // Returns twelve fixed points, latitude first, whose order matches strName and strAddress.
        List<LatLng> result = new ArrayList<LatLng>();
        result.add(new LatLng(39.993755, 116.467987));
        result.add(new LatLng(39.985589, 116.469306));
        result.add(new LatLng(39.990946, 116.484390));
        result.add(new LatLng(40.000466, 116.463384));
        result.add(new LatLng(39.975426, 116.490079));
        result.add(new LatLng(40.016392, 116.464343));
        result.add(new LatLng(39.959215, 116.464882));
        result.add(new LatLng(39.962136, 116.495418));
        result.add(new LatLng(39.994012, 116.426363));
        result.add(new LatLng(39.960666, 116.444798));
        result.add(new LatLng(39.972976, 116.424517));
        result.add(new LatLng(39.951329, 116.455913));
        return result;
    }
}
