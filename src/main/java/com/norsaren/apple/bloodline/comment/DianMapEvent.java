/*
 * Immutable event: the constructor sets all three fields, and they are only read afterwards.
 */
package com.norsaren.apple.bloodline.comment;

/**
 * A place picked on the map: address text and coordinates.
 */
public class DianMapEvent {

    private String address;
    private double latitude;
    private double longitude;

    /**
     * Latitude comes before longitude; swapping the two arguments still compiles because both are
     * double.
     */
    public DianMapEvent(String address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
