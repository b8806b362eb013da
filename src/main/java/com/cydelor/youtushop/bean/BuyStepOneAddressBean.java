/*
 * Address bean that adds a mobile field beside the inherited mob_phone; the two are separate
 * values, and setting one leaves the other unchanged.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：订单确认页 bean 收货地址
  */
public class BuyStepOneAddressBean extends BuyStepOneAddressInfoBean {
    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

}
