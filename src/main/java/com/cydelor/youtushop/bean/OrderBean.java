/*
 * Holds an int code and a list of MyOrderDataBean orders under datas.
 */
package com.cydelor.youtushop.bean;

import java.util.List;

/**
  * 功能：订单列表bean
  */
public class OrderBean {
    private int code;
    /**
     * Each element carries both its own fields and those inherited from OrderOrderListBean.
     */
    private List<MyOrderDataBean> datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<MyOrderDataBean> getDatas() {
        return datas;
    }

    public void setDatas(List<MyOrderDataBean> datas) {
        this.datas = datas;
    }
}
