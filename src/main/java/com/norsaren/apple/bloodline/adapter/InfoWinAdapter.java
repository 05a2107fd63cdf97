package com.norsaren.apple.bloodline.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;

/**
 * The window shown above a tapped map marker: its title over its snippet.
 */
public class InfoWinAdapter implements AMap.InfoWindowAdapter {

    @Override
    public View getInfoWindow(Marker marker) {
        View view = LayoutInflater.from(App.getContext()).inflate(R.layout.map_info_window, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(marker.getTitle());
        TextView snippet = view.findViewById(R.id.tv_address);
        snippet.setText(marker.getSnippet());
        snippet.setVisibility(marker.getSnippet() == null ? View.GONE : View.VISIBLE);
        return view;
    }

    /** Not used, since getInfoWindow supplies the whole window. */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
