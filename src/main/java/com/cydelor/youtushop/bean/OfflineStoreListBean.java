/*
 * Holds an int code and a list of OfflineStoreListDataBean entries under datas.
 */
package com.cydelor.youtushop.bean;

import java.util.List;

/**
  * 功能：线下门店列表bean
  */
public class OfflineStoreListBean {
    private int code;
    /**
     * The list is stored and returned as the same reference, and it is null until set.
     */
    private List<OfflineStoreListDataBean> datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<OfflineStoreListDataBean> getDatas() {
        return datas;
    }

    public void setDatas(List<OfflineStoreListDataBean> datas) {
        this.datas = datas;
    }
}
