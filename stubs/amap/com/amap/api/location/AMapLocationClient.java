// Stand-in for the AMap location SDK (com.amap.api.location): reports the last position Android's LocationManager holds.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    /** Error codes: 12 no location permission (the app's screens test for it), 13 no provider holds a position. */
    private static final int NO_PERMISSION = 12, NO_POSITION = 13;
    private static final long INTERVAL_MS = 2000;

    private static Geocoder geocoder;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private AMapLocation lastFix;
    /** Bumped by start and stop, so a fix taken for an earlier start is dropped. */
    private int run;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Locates on a worker thread and calls the listener on the main thread. */
    public void startLocation() {
        locate(++run);
    }

    public void stopLocation() {
        run++;
        main.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void locate(final int id) {
        final AMapLocationClientOption opt = option;
        final AMapLocation cached = opt.isLocationCacheEnable() ? lastFix : null;
        new Thread(() -> {
            final AMapLocation fix = cached != null ? cached : fix(opt.isNeedAddress());
            main.post(() -> {
                if (id != run) {
                    return;
                }
                if (fix.getErrorCode() == 0) {
                    lastFix = fix;
                }
                if (listener != null) {
                    listener.onLocationChanged(fix);
                }
                if (!opt.isOnceLocation()) {
                    main.postDelayed(() -> locate(id), INTERVAL_MS);
                }
            });
        }).start();
    }

    private AMapLocation fix(boolean needAddress) {
        if (!granted(Manifest.permission.ACCESS_FINE_LOCATION) && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return failure(NO_PERMISSION, "no location permission");
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                // Unlike the AMap SDK, which runs its own positioning, this stub only reads the
                // newer of the GPS and network providers' last-known positions and never asks
                // either for a fresh one, so a device that holds no stored position gets error 13.
                Location l = lm == null ? null : lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            } catch (SecurityException | IllegalArgumentException ignored) {
                // provider missing or not permitted
            }
        }
        if (best == null) {
            return failure(NO_POSITION, "no position available");
        }
        AMapLocation fix = new AMapLocation(best);
        if (needAddress && Geocoder.isPresent()) {
            try {
                // The address comes from Android's Geocoder rather than AMap's own reverse
                // geocoding, so its fields can differ from what the SDK gives or stay empty.
                List<Address> list = geocoder(context).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (list != null && !list.isEmpty()) {
                    Address a = list.get(0);
                    fix.setProvince(a.getAdminArea());
                    fix.setCity(a.getLocality() != null ? a.getLocality() : a.getSubAdminArea());
                    fix.setDistrict(a.getSubLocality());
                    fix.setAddress(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : "");
                }
            } catch (Exception ignored) {
                // no geocoder service: the address fields stay empty
            }
        }
        return fix;
    }

    /** The one Geocoder all clients use for addresses (a test can feed it through Robolectric's ShadowGeocoder). */
    public static synchronized Geocoder geocoder(Context context) {
        if (geocoder == null) {
            geocoder = new Geocoder(context.getApplicationContext(), Locale.getDefault());
        }
        return geocoder;
    }

    private boolean granted(String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    private static AMapLocation failure(int code, String info) {
        AMapLocation fix = new AMapLocation("");
        fix.setErrorCode(code);
        fix.setErrorInfo(info);
        return fix;
    }
}
