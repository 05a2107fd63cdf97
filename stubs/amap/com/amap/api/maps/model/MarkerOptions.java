// Stand-in for the AMap 3D map SDK (com.amap.api.maps): how a marker is to be added.
package com.amap.api.maps.model;

public final class MarkerOptions {
    private LatLng position;
    private BitmapDescriptor icon = BitmapDescriptorFactory.defaultMarker(0);
    private String title, snippet;
    private int displayLevel;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /** Dots are always centred on their position, so the icon anchor has no effect. */
    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    /** Markers with a higher level are drawn over lower ones. */
    public MarkerOptions displayLevel(int level) {
        displayLevel = level;
        return this;
    }

    /** Frame period of animated icons; icons here are still, so it has no effect. */
    public MarkerOptions period(int period) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public int getDisplayLevel() {
        return displayLevel;
    }
}
