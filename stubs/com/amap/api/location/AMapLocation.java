// Stand-in for AMap's location SDK (com.amap.api.location), which can't be had: a fix, or an error with its code.
package com.amap.api.location;

public class AMapLocation {
    /** No location permission. */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    /** No fix could be had. */
    public static final int ERROR_CODE_FAILURE_CONNECTION = 4;

    private final int errorCode;
    private final String errorInfo;
    private double longitude;
    private double latitude;
    private String country;
    private String province;
    private String city;
    private String district;
    private final long time = System.currentTimeMillis();

    /** A fix at this place. */
    public AMapLocation(double longitude, double latitude, String country, String province, String city, String district) {
        this.errorCode = 0;
        this.errorInfo = "success";
        this.longitude = longitude;
        this.latitude = latitude;
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
    }

    /** An error. */
    public AMapLocation(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getLocationDetail() {
        return errorInfo;
    }

    /** 1: a satellite fix. */
    public int getLocationType() {
        // Any fix gives 1 here, while the SDK also reports network, cached and other fix types.
        return errorCode == 0 ? 1 : 0;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        // This is always empty here, while the SDK gives the city code of a fix; getAdCode does
        // the same.
        return "";
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return "";
    }

    public String getAddress() {
        return errorCode == 0 ? province + city + district : "";
    }

    public long getTime() {
        return time;
    }
}
