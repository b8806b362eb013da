/*
 * Holds a promotion or group-buy block of the shop home page: one image string and a list of goods
 * beans.
 */
package com.cydelor.youtushop.bean;

import java.util.List;

/**
  * 功能：商城首页bean 促销/团购
  */
public class UtooShopSalesBuyBean {
    private String image;
    /**
     * Null until setGoods_list is called.
     */
    private List<UtooShopSalesBuyGoodsListBean> goods_list;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<UtooShopSalesBuyGoodsListBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<UtooShopSalesBuyGoodsListBean> goods_list) {
        this.goods_list = goods_list;
    }
}
