/*
 * Describes a shopping card by id, name and amount, plus a checked flag that is held only on the
 * device.
 */
package com.cydelor.youtushop.http.bean;

/**
 * 购物卡
 */

public class ShoppingCardInfoBean extends BaseBean {

    /**
     * Holds this class's fully qualified name as a constant string.
     */
    public static final String KEY = ShoppingCardInfoBean.class.getName();

    //购物卡id
    private int id;
    //购物卡名称
    private String name;
    //购物卡金额
    private double price;
    //是否选中(本地状态)
    private boolean checked;

    /**
     * Leaves id at 0, name null, price 0.0 and checked false.
     */
    public ShoppingCardInfoBean() {
    }

    /**
     * Fills id, name and price only; checked still starts false.
     */
    public ShoppingCardInfoBean(int id, String name, double price) {
        this.id = id;
        this.name = name;
        this.price = price;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
