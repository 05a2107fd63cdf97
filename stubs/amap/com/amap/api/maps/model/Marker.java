// Stand-in for the AMap 3D map SDK (com.amap.api.maps): a marker placed on a MapView.
package com.amap.api.maps.model;

import android.view.View;

public final class Marker {
    private final MarkerOptions options;
    private final View owner;
    private LatLng position;
    private boolean visible = true;
    private Object object;

    /** owner is the map view that draws this marker; it is redrawn on every change. */
    public Marker(MarkerOptions options, View owner) {
        this.options = options;
        this.owner = owner;
        this.position = options.getPosition();
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        owner.requestLayout();
        owner.invalidate();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        owner.invalidate();
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
