/*
 * Holds a receiver's name, phone and address. Both OrderDetailDataBean and OrderOrderListBean
 * store this type as reciver_info, so a change to this class affects both.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：订单详情bean 收货人信息
  */
public class OrderDetailReciverInfoBean {
    private String reciver_name;
    /**
     * phone is a string, so its formatting is kept exactly as given.
     */
    private String phone;
    private String address;

    public String getReciver_name() {
        return reciver_name;
    }

    public void setReciver_name(String reciver_name) {
        this.reciver_name = reciver_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
