/*
 * Holds the goods detail response; its payload reuses StoreGoodsListDataBean, the same type
 * IntegralParadiseDataBean lists as goods.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：商品详情bean
  */
public class GoodsDetailBean {
    private int code;
    private StoreGoodsListDataBean datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public StoreGoodsListDataBean getDatas() {
        return datas;
    }

    public void setDatas(StoreGoodsListDataBean datas) {
        this.datas = datas;
    }
}
