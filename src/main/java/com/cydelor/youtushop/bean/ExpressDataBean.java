/*
 * Holds a list of ExpressListBean entries under deliver_info, stored and returned as the same
 * reference.
 */
package com.cydelor.youtushop.bean;

import java.util.List;

/**
  * 功能：物流信息bean data
  */
public class ExpressDataBean {
    private List<ExpressListBean> deliver_info;

    public List<ExpressListBean> getDeliver_info() {
        return deliver_info;
    }

    public void setDeliver_info(List<ExpressListBean> deliver_info) {
        this.deliver_info = deliver_info;
    }
}
