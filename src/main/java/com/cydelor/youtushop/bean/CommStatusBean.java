/*
 * Holds the status response for the personal page as an int code and a CommStatusDataBean payload,
 * accessed only through getters and setters.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：我的页 status bean
  */
public class CommStatusBean {

    private int code;
    private CommStatusDataBean datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public CommStatusDataBean getDatas() {
        return datas;
    }

    public void setDatas(CommStatusDataBean datas) {
        this.datas = datas;
    }
}
