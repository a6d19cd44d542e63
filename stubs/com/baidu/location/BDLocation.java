// Stand-in for the Baidu location SDK's BDLocation: one location fix with its address parts.
// The stand-in's fixes are network fixes (TypeNetWorkLocation) with no altitude, in 北京市; the
// address parts are null unless the client's option asked for the address. A failed fix
// (TypeCriteriaException) has no usable coordinates.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String time;
    private final boolean hasAddress;

    BDLocation(int locType, double latitude, double longitude, String time, boolean hasAddress) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
        this.hasAddress = hasAddress;
    }

    public int getLocType() {
        return locType;
    }

    public String getTime() {
        return time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return 40f;
    }

    public String getCountryCode() {
        return hasAddress ? "0" : null;
    }

    public String getCountry() {
        return hasAddress ? "中国" : null;
    }

    public String getProvince() {
        return hasAddress ? "北京市" : null;
    }

    public String getCityCode() {
        return hasAddress ? "131" : null;
    }

    public String getCity() {
        return hasAddress ? "北京市" : null;
    }

    public String getDistrict() {
        return hasAddress ? "东城区" : null;
    }

    public String getStreet() {
        return hasAddress ? "东长安街" : null;
    }

    public String getAddrStr() {
        return hasAddress ? getCountry() + getCity() + getDistrict() + getStreet() : null;
    }

    public String getLocationDescribe() {
        return hasAddress ? "在" + getStreet() + "附近" : null;
    }

    public List<Poi> getPoiList() {
        return new ArrayList<>();
    }

    /** Heading in degrees; unknown here. */
    public float getDirection() {
        return -1f;
    }

    public float getSpeed() {
        return 0f;
    }

    public int getSatelliteNumber() {
        return 0;
    }

    public boolean hasAltitude() {
        return false;
    }

    public double getAltitude() {
        return 0d;
    }

    /** Mobile operator code; 0 = unknown. */
    public int getOperators() {
        return 0;
    }
}
