/*
 * Holds one fuel station from the station list: id, name, address, coordinates, distance, icon,
 * tags and oil list. Coordinates are kept as strings and distance as a double in meters. String
 * getters and getStation_oil substitute empty values for null, while getTags returns the field as
 * is.
 */
package com.cydelor.youtushop.http.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 加油站信息
 */

public class FuelStationDataBean extends BaseBean {

    //加油站id
    private int id;
    //加油站名称
    private String station_name;
    //加油站地址
    private String address;
    //纬度
    private String latitude;
    //经度
    private String longitude;
    //距离（米）
    private double distance;
    //图标
    private String icon;
    //加油站标签，多个用逗号分隔
    private String station_tag;
    //油品列表
    private List<StationOilBean> station_oil;
    //标签列表
    private List<Object> tags;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStation_name() {
        return station_name == null ? "" : station_name;
    }

    public void setStation_name(String station_name) {
        this.station_name = station_name;
    }

    public String getAddress() {
        return address == null ? "" : address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Coordinates stay text here, matching the string arguments that the fuel requests take.
     */
    public String getLatitude() {
        return latitude == null ? "" : latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude == null ? "" : longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * In meters, so 1530.0 means 1.53 km, and no rounding happens here.
     */
    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Several tags are comma-separated in one string, for example "a,b" for two tags, and
     * splitting is left to the caller.
     */
    public String getStation_tag() {
        return station_tag == null ? "" : station_tag;
    }

    public void setStation_tag(String station_tag) {
        this.station_tag = station_tag;
    }

    public List<StationOilBean> getStation_oil() {
        return station_oil == null ? new ArrayList<StationOilBean>() : station_oil;
    }

    public void setStation_oil(List<StationOilBean> station_oil) {
        this.station_oil = station_oil;
    }

    /**
     * Unlike getStation_oil, this getter can return null.
     */
    public List<Object> getTags() {
        return tags;
    }

    public void setTags(List<Object> tags) {
        this.tags = tags;
    }
}
