// Stand-in for the Baidu location SDK's BDLocation: one report of the device's location (LocationClient's stand-in
// fills it from the setting location.fix); getLocType tells a fix from a failed report.
package com.baidu.location;

public class BDLocation {

    /** A GPS fix. */
    public static final int TypeGPSLocation = 61;
    /** No basis for a fix (no location service, no permission). */
    public static final int TypeCriteriaException = 62;
    /** A network fix. */
    public static final int TypeNetWorkLocation = 161;

    int locType;
    double latitude;
    double longitude;
    private float radius;
    private float direction;
    String province;
    String city;
    String district;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getDirection() {
        return direction;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

}
