/*
 * Holds one chain location's name, address and tel, which OrderDetailDataBean keeps as chain_info.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：订单详情bean 门店信息
  */
public class OrderDetailChainInfoBean {
    private String name;
    private String address;
    /**
     * tel is a string, so leading zeros and separators are kept as given.
     */
    private String tel;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
