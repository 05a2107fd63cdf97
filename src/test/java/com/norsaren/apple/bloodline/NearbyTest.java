/*
 * Drives the nearby-kinsmen screen, a theme event's place picker and the missing-permission path
 * against the ApiServer that ServerTest runs. Other users are made over HTTP by person. The test
 * user's login answer is put in ACache for the screens, and locateAt feeds a GPS location to
 * Robolectric's LocationManager. Screens are then built with Robolectric, driven with ServerTest's
 * tap, row and waitFor, and checked through shows, started intents and toasts.
 */
package com.norsaren.apple.bloodline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.google.gson.JsonParser;
import com.norsaren.apple.bloodline.activity.HappyPtSendlaxActivity;
import com.norsaren.apple.bloodline.activity.MapJnSoActitivy;
import com.norsaren.apple.bloodline.activity.NearbyHomeActivity;
import com.norsaren.apple.bloodline.activity.UserP2PActivity;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.utils.LocationUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowToast;

import android.location.Address;
import android.widget.EditText;

import java.util.Arrays;
import java.util.Locale;

public class NearbyTest extends ServerTest {

    /**
     * Reads data.apiToken from a login answer; a reply without data or apiToken throws here, so a
     * failed sign-in stops the test at once.
     */
    private static String token(String loginJson) {
        return JsonParser.parseString(loginJson).getAsJsonObject().getAsJsonObject("data").get("apiToken").getAsString();
    }

    /** Signs a phone in with a surname and reports its position, as that person's phone would. */
    private static String person(String phone, String surnameSid, double lat, double lng) throws Exception {
        String login = login(phone);
        call("POST", "/user/updatePerson", "surnameSid=" + surnameSid + "&nickname=" + phone, token(login));
        call("POST", "/user/vicinity", "longitude=" + lng + "&latitude=" + lat + "&province=&city=&country=", token(login));
        return login;
    }

    /**
     * Grants both location permissions, then sends a GPS location stamped with the current time;
     * withoutLocationPermissionTheNearbyScreenCloses leaves this call out to reach the failure
     * path.
     */
    private static void locateAt(double lat, double lng) {
        App app = App.getContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /**
     * Depth-first search for a TextView whose text contains the given text, so "0.0km" also
     * matches inside a longer label; it stops at the first hit.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void nearbyKinsmenAreListedAndShownOnTheMap() throws Exception {
        // Three other users: the first two share surname 1 with the test user. The third has
        // surname 2 and stands almost exactly where the first does, so only its surname keeps it
        // out of the expected count of two.
        person("13900000001", "1", 39.9931, 116.4733);
        person("13900000002", "1", 40.0100, 116.4900);
        person("13900000003", "2", 39.9932, 116.4734);
        // The test user gets surname 1 but reports no position over HTTP; its location on the
        // device comes from locateAt.
        String me = login("13900000004");
        call("POST", "/user/updatePerson", "surnameSid=1&nickname=me", token(me));
        ACache.get(App.getContext()).put("https://api.vspfire.com/login/token", me, 31104000);
        locateAt(39.9931, 116.4733);

        NearbyHomeActivity nearby = Robolectric.buildActivity(NearbyHomeActivity.class).setup().get();
        RecyclerView list = nearby.findViewById(R.id.rv_mr_all);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Row 0 is expected to be the first person, at distance zero, ahead of the second person
        // some two kilometres away.
        View first = row(list, 0);
        assertTrue(shows(first, "13900000001"));
        assertTrue(shows(first, "0.0km"));

        tap(nearby.findViewById(R.id.lin_menu_btn));
        MapView map = nearby.findViewById(R.id.map_nearby);
        assertEquals(View.VISIBLE, map.getVisibility());
        // The map as the screen lays it out: the user taps its middle, where the camera centres on the user.
        waitFor(() -> map.isShown() && map.getWidth() > 0 && map.getHeight() > 0 && !map.isLayoutRequested());
        // The local tap overload sends raw DOWN and UP events at a point, not ServerTest's checked
        // tap at the view's middle; the marker there should show the first person.
        tap(map, map.getWidth() / 2f, map.getHeight() / 2f);
        assertTrue(shows(map, "13900000001"));

        // The map hides the list: the user switches back to the list before tapping a row.
        tap(nearby.findViewById(R.id.lin_menu_btn));
        tap(first.findViewById(R.id.linear_item));
        // The row tap is expected to start the chat page with the other user's account in the
        // FromAccount extra.
        Intent page = shadowOf(nearby).getNextStartedActivity();
        assertEquals(UserP2PActivity.class.getName(), page.getComponent().getClassName());
        assertNotNull(page.getStringExtra("FromAccount"));
    }

    @Test
    public void aPlaceFoundBySearchBecomesTheLocationOfAThemeEvent() throws Exception {
        locateAt(39.9931, 116.4733);
        Address place = new Address(Locale.CHINA);
        place.setFeatureName("天坛公园");
        place.setAdminArea("北京市");
        place.setLocality("北京市");
        place.setSubLocality("东城区");
        place.setLatitude(39.8822);
        place.setLongitude(116.4066);
        // The Geocoder that LocationUtils hands out is a Robolectric shadow; setFromLocation makes
        // its reverse lookups return this one address for any point.
        ShadowGeocoder geocoder = Shadow.extract(LocationUtils.geocoder(App.getContext()));
        geocoder.setFromLocation(Arrays.asList(place));

        HappyPtSendlaxActivity post = Robolectric.buildActivity(HappyPtSendlaxActivity.class,
                new Intent().putExtra("ThemeType", 2)).setup().get();
        tap(post.findViewById(R.id.ll_happy_address));
        Intent pick = shadowOf(post).getNextStartedActivity();
        assertEquals(MapJnSoActitivy.class.getName(), pick.getComponent().getClassName());

        org.robolectric.android.controller.ActivityController<MapJnSoActitivy> controller =
                Robolectric.buildActivity(MapJnSoActitivy.class, pick).setup();
        MapJnSoActitivy map = controller.get();
        tap(map.findViewById(R.id.lin_search));
        ((EditText) map.findViewById(R.id.keyWord)).setText("天坛");
        RecyclerView results = map.findViewById(R.id.recy_search_list);
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1);
        tap(row(results, 0).findViewById(R.id.linear_item));
        // tv_qr confirms the chosen place: the picker finishes, and the posting screen's area
        // label should show admin area, locality and sub-locality run together, here 北京市 + 北京市 +
        // 东城区.
        tap(map.findViewById(R.id.tv_qr));
        assertTrue(map.isFinishing());
        assertEquals("北京市北京市东城区", ((TextView) post.findViewById(R.id.tv_area)).getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void withoutLocationPermissionTheNearbyScreenCloses() {
        NearbyHomeActivity nearby = Robolectric.buildActivity(NearbyHomeActivity.class).setup().get();
        waitFor0(nearby);
        assertEquals("定位失败,请开启定位权限", ShadowToast.getTextOfLatestToast());
        assertTrue(nearby.isFinishing());
    }

    /**
     * Wraps waitFor, which declares Exception, so the test that calls it needs no throws clause; a
     * timeout or error surfaces as an AssertionError.
     */
    private static void waitFor0(NearbyHomeActivity a) {
        try {
            waitFor(a::isFinishing);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Sends DOWN at t and UP 50 ms later at (x, y) in the view's own coordinates, without the
     * shown, laid-out and on-screen checks that ServerTest.tap(View) makes.
     */
    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
