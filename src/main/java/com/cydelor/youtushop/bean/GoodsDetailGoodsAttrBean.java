/*
 * Holds one name/value pair of text, and GoodsDetailGoodsInfoBean keeps a list of these as
 * goods_attr.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：商品详情bean 商品属性
  */
public class GoodsDetailGoodsAttrBean {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
