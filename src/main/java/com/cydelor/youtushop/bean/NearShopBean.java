/*
 * Holds an int code and a list of NearShopDataBean entries under datas.
 */
package com.cydelor.youtushop.bean;

import java.util.List;

/**
  * 功能：附近商家bean
  */
public class NearShopBean {
    private int code;
    /**
     * The list is kept by reference and stays null until setDatas is called.
     */
    private List<NearShopDataBean> datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<NearShopDataBean> getDatas() {
        return datas;
    }

    public void setDatas(List<NearShopDataBean> datas) {
        this.datas = datas;
    }
}
