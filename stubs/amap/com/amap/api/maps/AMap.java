// Stand-in for the AMap 3D map SDK (com.amap.api.maps): the map of a MapView, its markers, camera and listeners.
package com.amap.api.maps;

import android.graphics.Point;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    private final MapView view;
    final List<Marker> markers = new ArrayList<>();
    InfoWindowAdapter infoWindowAdapter;
    OnMarkerClickListener markerClickListener;
    OnMapClickListener mapClickListener;
    /** Camera: the centre and the degrees one pixel spans (the same for latitude and longitude). */
    private double centerLat, centerLng, degreesPerPixel;
    private CameraUpdate pending;

    AMap(MapView view) {
        this.view = view;
        degreesPerPixel = degreesPerPixel(10f);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, view);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /** Removes every marker from the map. */
    public void clear() {
        markers.clear();
        view.invalidate();
    }

    /** A bounds move waits until the view has a size. */
    public void moveCamera(CameraUpdate update) {
        pending = update;
        applyCamera();
    }

    void applyCamera() {
        if (pending == null) {
            return;
        }
        if (pending.target != null) {
            centerLat = pending.target.latitude;
            centerLng = pending.target.longitude;
            degreesPerPixel = degreesPerPixel(pending.zoom);
        } else {
            int w = view.getWidth() - 2 * pending.padding, h = view.getHeight() - 2 * pending.padding;
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                return;
            }
            LatLngBounds b = pending.bounds;
            centerLat = (b.southwest.latitude + b.northeast.latitude) / 2;
            centerLng = (b.southwest.longitude + b.northeast.longitude) / 2;
            double fit = Math.max((b.northeast.longitude - b.southwest.longitude) / Math.max(w, 1),
                    (b.northeast.latitude - b.southwest.latitude) / Math.max(h, 1));
            if (fit > 0) {
                degreesPerPixel = fit;
            }
        }
        pending = null;
        view.requestLayout();
        view.invalidate();
    }

    private double degreesPerPixel(float zoom) {
        return 360 / (256 * view.getResources().getDisplayMetrics().density * Math.pow(2, zoom));
    }

    Point toScreen(LatLng p) {
        return new Point((int) Math.round(view.getWidth() / 2.0 + (p.longitude - centerLng) / degreesPerPixel),
                (int) Math.round(view.getHeight() / 2.0 - (p.latitude - centerLat) / degreesPerPixel));
    }

    LatLng fromScreen(float x, float y) {
        return new LatLng(centerLat - (y - view.getHeight() / 2.0) * degreesPerPixel,
                centerLng + (x - view.getWidth() / 2.0) * degreesPerPixel);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /** Gives the view shown above a clicked marker: getInfoWindow, else getInfoContents, else title and snippet. */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    /** Returning true stops the info window from opening. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }
}
