/*
 * Holds an int code and a list of GoodsCategoryDataBean entries under datas.
 */
package com.cydelor.youtushop.bean;

import java.util.List;

/**
  * 功能：商品分类bean
  */
public class GoodsCategoryBean {
    private int code;
    /**
     * The list is kept by reference as passed to setDatas and is null until then.
     */
    private List<GoodsCategoryDataBean> datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<GoodsCategoryDataBean> getDatas() {
        return datas;
    }

    public void setDatas(List<GoodsCategoryDataBean> datas) {
        this.datas = datas;
    }
}
