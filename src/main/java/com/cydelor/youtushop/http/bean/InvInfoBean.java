/*
 * Carries just the invoice id, which is returned as an empty string when missing.
 */
package com.cydelor.youtushop.http.bean;

/**
 * 发票信息
 */

public class InvInfoBean extends BaseBean {

    //发票id
    private String inv_id;

    public String getInv_id() {
        return inv_id == null ? "" : inv_id;
    }

    public void setInv_id(String inv_id) {
        this.inv_id = inv_id;
    }
}
