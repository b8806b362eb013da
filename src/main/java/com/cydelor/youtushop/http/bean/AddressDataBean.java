/*
 * Holds one shipping address as sent by the server. Every getter turns a null field into an empty
 * string so views can show it without checks, and getDetailAddress joins the region and street
 * parts.
 */
package com.cydelor.youtushop.http.bean;

/**
 * 收货地址信息
 */

public class AddressDataBean extends BaseBean {

    //地址id
    private String address_id;
    //收货人姓名
    private String true_name;
    //手机号码
    private String mob_phone;
    //城市id
    private String city_id;
    //地区id
    private String area_id;
    //省市区信息
    private String area_info;
    //详细地址
    private String address;
    //是否默认地址 1:是 0:否
    private String is_default;
    //身份证号
    private String card_id;

    public String getAddress_id() {
        return address_id == null ? "" : address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getTrue_name() {
        return true_name == null ? "" : true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public String getMob_phone() {
        return mob_phone == null ? "" : mob_phone;
    }

    public void setMob_phone(String mob_phone) {
        this.mob_phone = mob_phone;
    }

    public String getCity_id() {
        return city_id == null ? "" : city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getArea_id() {
        return area_id == null ? "" : area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getArea_info() {
        return area_info == null ? "" : area_info;
    }

    public void setArea_info(String area_info) {
        this.area_info = area_info;
    }

    public String getAddress() {
        return address == null ? "" : address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIs_default() {
        return is_default == null ? "" : is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public String getCard_id() {
        return card_id == null ? "" : card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    //完整收货地址：省市区 + 详细地址
    public String getDetailAddress() {
        // Uses the getters, so missing parts become empty. area_info "X Province Y City" and
        // address "No. 5 Road" give "X Province Y City No. 5 Road", and both null give a single
        // space.
        return getArea_info() + " " + getAddress();
    }
}
