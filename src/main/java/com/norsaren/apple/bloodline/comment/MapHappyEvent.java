/*
 * Carries a release location as three text parts plus a longitude and latitude pair. All five
 * values are set together by the constructor and can each be replaced through its own setter. The
 * class does no checks on any of them, so the coordinates are not range-checked and the strings
 * may be null.
 */
package com.norsaren.apple.bloodline.comment;

/**
 * 发布欢乐时光获取的地址信息
 */

public class MapHappyEvent {
    private String releasePositionProvince;
    private String releasePositionCity;
    private String releasePositionCountry;
    private double longitude;
    private double latitude;

    /**
     * Takes longitude before latitude. Both are double, so passing them the other way round
     * compiles and silently stores swapped coordinates; the three strings likewise share one type,
     * so their order matters too.
     */
    public MapHappyEvent(String releasePositionProvince,String releasePositionCity,String releasePositionCountry,double longitude,double latitude) {
        this.releasePositionProvince = releasePositionProvince;
        this.releasePositionCity = releasePositionCity;
        this.releasePositionCountry = releasePositionCountry;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public String getReleasePositionProvince() {
        return releasePositionProvince;
    }

    public void setReleasePositionProvince(String releasePositionProvince) {
        this.releasePositionProvince = releasePositionProvince;
    }

    public String getReleasePositionCity() {
        return releasePositionCity;
    }

    public void setReleasePositionCity(String releasePositionCity) {
        this.releasePositionCity = releasePositionCity;
    }

    public String getReleasePositionCountry() {
        return releasePositionCountry;
    }

    public void setReleasePositionCountry(String releasePositionCountry) {
        this.releasePositionCountry = releasePositionCountry;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
