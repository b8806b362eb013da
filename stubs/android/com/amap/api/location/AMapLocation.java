package com.amap.api.location;

// Stand-in for AMap's location result (com.amap.api.location, a device service, not served): a plain
// android.location.Location that also carries what the callers read: error code and text, province,
// city, address and the place names. The only location made here is AMapLocationClient's fixed test
// point (31.2220, 121.5440, 上海市浦东新区), always with error code 0.

import android.location.Location;

public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo;
    private final String province;
    private final String city;
    private final String address;
    private final String poiName;
    private final String aoiName;

    AMapLocation(double latitude, double longitude, String province, String city, String address,
            String poiName, String aoiName) {
        super("lbs");
        setLatitude(latitude);
        setLongitude(longitude);
        setTime(System.currentTimeMillis());
        this.errorCode = 0;
        this.errorInfo = "success";
        this.province = province;
        this.city = city;
        this.address = address;
        this.poiName = poiName;
        this.aoiName = aoiName;
    }

    /** 0: located. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getAoiName() {
        return aoiName;
    }

    /** A line describing where the device is: here its address. */
    public String getDescription() {
        return address;
    }
}
