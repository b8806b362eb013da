/*
 * Holds one listed item's title, price and quantity as strings.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：订单商品清单bean
  */
public class OrderGoodsListDataBean {
    private String title;
    /**
     * Because price and num are text, any total across items must parse each one.
     */
    private String price;
    private String num;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
