/*
 * Wraps a goods-list response: an int status code and a list of StoreGoodsListDataBean entries.
 */
package com.cydelor.youtushop.bean;

import java.util.List;

/**
  * 功能：商品列表bean
  */
public class StoreGoodsListBean {
    /**
     * Status code of the response; 0 until set, like any int field.
     */
    private int code;
    private List<StoreGoodsListDataBean> datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<StoreGoodsListDataBean> getDatas() {
        return datas;
    }

    public void setDatas(List<StoreGoodsListDataBean> datas) {
        this.datas = datas;
    }
}
