/*
 * Describes one entry of cart data: a nested list of ShopCarCartListBean items beside flat fields
 * for one product's id, title, count, prices, image and check state. Count and prices arrive as
 * strings, so callers must parse them before any arithmetic; nothing here validates or converts
 * them.
 */
package com.cydelor.youtushop.bean;

import java.util.List;

/**
  * 功能：购物车bean data
  */
public class ShopCarDataBean {
    /**
     * Nested cart entries; null until setCart_list is called, so callers should not assume an
     * empty list.
     */
    private List<ShopCarCartListBean> cart_list;
    private String id;
    private String title;
    private String num;
    private String price;
    private String marketPrice;
    private String img;
    private int isChecked;

    public List<ShopCarCartListBean> getCart_list() {
        return cart_list;
    }

    public void setCart_list(List<ShopCarCartListBean> cart_list) {
        this.cart_list = cart_list;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }
}
