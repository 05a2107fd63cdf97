// Stand-in for the AMap 3D map SDK (com.amap.api.maps): a plain view drawing markers as dots around the camera centre.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MapView extends FrameLayout {
    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;
    private final int touchSlop;
    private float downX, downY;
    private View infoWindow;
    private Marker infoMarker;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        // No map tiles are drawn over this fixed background colour, unlike AMap's MapView; only
        // the marker dots appear.
        setBackgroundColor(0xFFEAE6DC);
        dotRadius = 6 * getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    // The plain view has no renderer to create, resume, pause, save or release.
    public final void onCreate(Bundle savedInstanceState) {
    }

    public final void onResume() {
    }

    public final void onPause() {
    }

    public final void onDestroy() {
    }

    public final void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        map.applyCamera();
    }

    private List<Marker> drawOrder() {
        List<Marker> list = new ArrayList<>(map.markers);
        Collections.sort(list, (a, b) -> Integer.compare(a.getOptions().getDisplayLevel(), b.getOptions().getDisplayLevel()));
        return list;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Marker m : drawOrder()) {
            if (m.isVisible() && m.getPosition() != null) {
                Point p = map.toScreen(m.getPosition());
                paint.setColor(m.getOptions().getIcon().getColor());
                canvas.drawCircle(p.x, p.y, dotRadius, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP
                && Math.hypot(e.getX() - downX, e.getY() - downY) <= touchSlop) {
            tap(e.getX(), e.getY());
        }
        return true;
    }

    /** A tap within three dot radii of a marker clicks the topmost such marker; any other tap clicks the map. */
    private void tap(float x, float y) {
        List<Marker> order = drawOrder();
        for (int i = order.size() - 1; i >= 0; i--) {
            Marker m = order.get(i);
            if (m.isVisible() && m.getPosition() != null) {
                Point p = map.toScreen(m.getPosition());
                if (Math.hypot(p.x - x, p.y - y) <= 3 * dotRadius) {
                    if (map.markerClickListener == null || !map.markerClickListener.onMarkerClick(m)) {
                        showInfoWindow(m);
                    }
                    return;
                }
            }
        }
        hideInfoWindow();
        if (map.mapClickListener != null) {
            map.mapClickListener.onMapClick(map.fromScreen(x, y));
        }
    }

    private void showInfoWindow(Marker marker) {
        hideInfoWindow();
        View v = null;
        if (map.infoWindowAdapter != null) {
            v = map.infoWindowAdapter.getInfoWindow(marker);
            if (v == null) {
                v = map.infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (v == null && marker.getTitle() != null) {
            TextView t = new TextView(getContext());
            t.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            t.setBackgroundColor(Color.WHITE);
            t.setPadding(16, 8, 16, 8);
            v = t;
        }
        if (v == null) {
            return;
        }
        if (v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        infoWindow = v;
        infoMarker = marker;
        addView(v, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void hideInfoWindow() {
        if (infoWindow != null) {
            removeView(infoWindow);
            infoWindow = null;
            infoMarker = null;
        }
    }

    /** The info window sits centred just above its marker's dot. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (infoWindow != null) {
            Point p = map.toScreen(infoMarker.getPosition());
            int w = infoWindow.getMeasuredWidth(), h = infoWindow.getMeasuredHeight();
            int l = p.x - w / 2, t = p.y - (int) dotRadius - h;
            infoWindow.layout(l, t, l + w, t + h);
        }
    }
}
