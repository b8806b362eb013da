/*
 * Delivery address for the order confirmation page: id, name, phone, area text and street address,
 * all Strings with plain accessors. BuyStepOneAddressBean extends it with one more field.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：订单确认页 bean 收货地址
  */
public class BuyStepOneAddressInfoBean {
    private String address_id;
    private String true_name;
    /**
     * mob_phone lives here; the subclass's mobile is a different field and is not kept in step
     * with it.
     */
    private String mob_phone;
    private String area_info;
    private String address;

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getTrue_name() {
        return true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public String getMob_phone() {
        return mob_phone;
    }

    public void setMob_phone(String mob_phone) {
        this.mob_phone = mob_phone;
    }

    public String getArea_info() {
        return area_info;
    }

    public void setArea_info(String area_info) {
        this.area_info = area_info;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
