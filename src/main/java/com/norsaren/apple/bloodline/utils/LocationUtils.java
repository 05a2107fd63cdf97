package com.norsaren.apple.bloodline.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationUtils {

    /**
     * Formats a time in milliseconds in the device's time zone; a null or empty pattern means
     * "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatUTC(long time, String pattern) {
        return new SimpleDateFormat(TextUtils.isEmpty(pattern) ? "yyyy-MM-dd HH:mm:ss" : pattern, Locale.CHINA)
                .format(new Date(time));
    }

    /**
     * Describes a fix over several lines: position and address on success (error code 0), else the
     * error code and its message.
     */
    public static String getLocationStr(AMapLocation location) {
        if (location == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        if (location.getErrorCode() == 0) {
            sb.append("定位成功\n");
            sb.append("经    度: ").append(location.getLongitude()).append("\n");
            sb.append("纬    度: ").append(location.getLatitude()).append("\n");
            sb.append("精    度: ").append(location.getAccuracy()).append("米\n");
            sb.append("提供者: ").append(location.getProvider()).append("\n");
            sb.append("省: ").append(location.getProvince()).append("\n");
            sb.append("市: ").append(location.getCity()).append("\n");
            sb.append("区: ").append(location.getDistrict()).append("\n");
            sb.append("地址: ").append(location.getAddress()).append("\n");
            sb.append("定位时间: ").append(formatUTC(location.getTime(), null)).append("\n");
        } else {
            sb.append("定位失败\n");
            sb.append("错误码: ").append(location.getErrorCode()).append("\n");
            sb.append("错误信息: ").append(location.getErrorInfo()).append("\n");
        }
        return sb.toString();
    }

    private static Geocoder geocoder;

    /** The one Geocoder the app's place searches use (a test can feed it through Robolectric's ShadowGeocoder). */
    public static synchronized Geocoder geocoder(Context context) {
        if (geocoder == null) {
            geocoder = new Geocoder(context.getApplicationContext(), Locale.getDefault());
        }
        return geocoder;
    }

    public interface AddressCallback {
        void onAddresses(List<Address> addresses);
    }

    /**
     * Looks places up with android.location.Geocoder: by name when name is not null, else the
     * addresses around (latitude, longitude). At most max results; the callback runs on the main
     * thread and gets an empty list when nothing is found or the device has no geocoder.
     */
    public static void geocode(Context context, String name, double latitude, double longitude, int max,
                               AddressCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (!Geocoder.isPresent()) {
            main.post(() -> callback.onAddresses(new ArrayList<>()));
            return;
        }
        Geocoder g = geocoder(context);
        if (Build.VERSION.SDK_INT >= 33) {
            Geocoder.GeocodeListener listener = new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    main.post(() -> callback.onAddresses(addresses));
                }

                @Override
                public void onError(String errorMessage) {
                    main.post(() -> callback.onAddresses(new ArrayList<>()));
                }
            };
            try {
                if (name != null) {
                    g.getFromLocationName(name, max, listener);
                } else {
                    g.getFromLocation(latitude, longitude, max, listener);
                }
            } catch (IllegalArgumentException e) {
                listener.onError(e.getMessage());
            }
        } else {
            new Thread(() -> {
                List<Address> found = null;
                try {
                    found = name != null ? g.getFromLocationName(name, max)
                            : g.getFromLocation(latitude, longitude, max);
                } catch (IOException | IllegalArgumentException ignored) {
                    // no geocoder service or a bad query: nothing found
                }
                List<Address> result = found != null ? found : new ArrayList<>();
                main.post(() -> callback.onAddresses(result));
            }).start();
        }
    }

    /** First address line, else the feature name, else "". */
    public static String addressText(Address a) {
        if (a.getMaxAddressLineIndex() >= 0 && a.getAddressLine(0) != null) {
            return a.getAddressLine(0);
        }
        return a.getFeatureName() != null ? a.getFeatureName() : "";
    }

    /** A row for MapSearchAdapter: the place's name, and its province, city and district. */
    public static Tip toTip(Address a) {
        Tip tip = new Tip();
        tip.setName(a.getFeatureName() != null ? a.getFeatureName() : addressText(a));
        StringBuilder district = new StringBuilder();
        for (String part : new String[]{a.getAdminArea(), a.getLocality(), a.getSubLocality()}) {
            if (part != null) {
                district.append(part);
            }
        }
        tip.setDistrict(district.toString());
        tip.setAddress(addressText(a));
        if (a.hasLatitude() && a.hasLongitude()) {
            tip.setPostion(new LatLonPoint(a.getLatitude(), a.getLongitude()));
        }
        return tip;
    }
}
