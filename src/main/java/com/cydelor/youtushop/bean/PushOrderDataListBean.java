/*
 * Holds one pushed line item: name, number, unit price and total price, all as text.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：推送订单bean list
  */
public class PushOrderDataListBean {
    private String name;
    /**
     * number is a string, so any quantity arithmetic needs parsing first.
     */
    private String number;
    private String unit_price;
    /**
     * total_price is stored as given, not computed from number times unit_price. For example, "3"
     * at "2.00" can sit beside any total, so the two agree only if whatever fills them keeps them
     * in step.
     */
    private String total_price;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }
}
