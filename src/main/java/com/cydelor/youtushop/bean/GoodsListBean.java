/*
 * Holds an int code and a list of GoodsListDataBean entries under datas.
 */
package com.cydelor.youtushop.bean;

import java.util.List;

/**
  * 功能：专题商品列表bean
  */
public class GoodsListBean {
    private int code;
    /**
     * The list is stored and returned as the same reference; it stays null until set.
     */
    private List<GoodsListDataBean> datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<GoodsListDataBean> getDatas() {
        return datas;
    }

    public void setDatas(List<GoodsListDataBean> datas) {
        this.datas = datas;
    }
}
