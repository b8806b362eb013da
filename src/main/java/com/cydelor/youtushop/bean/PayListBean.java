/*
 * Holds one payment option's name as a string.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：支付方式bean list
  */
public class PayListBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
