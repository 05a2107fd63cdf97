// Stand-in for the AMap 3D map SDK (com.amap.api.maps): makes marker icons (dots).
package com.amap.api.maps.model;

import android.graphics.Color;

public final class BitmapDescriptorFactory {
    /** An image marker; the plain map draws it as a dark blue dot. */
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(0xFF1565C0);
    }

    /** A dot of the given hue (0-360 degrees). */
    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(Color.HSVToColor(new float[]{hue, 1f, 0.9f}));
    }
}
