// Stand-in for the AMap 3D map SDK (com.amap.api.maps): a marker icon, drawn here as a dot of one colour.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    private final int color;

    BitmapDescriptor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
