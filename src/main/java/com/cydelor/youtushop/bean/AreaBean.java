/*
 * Holds the linked-address lookup response as an int code and an AreaDataBean payload, which stay
 * 0 and null until set.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：联动地址bean
  */
public class AreaBean {
    private int code;
    private AreaDataBean datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public AreaDataBean getDatas() {
        return datas;
    }

    public void setDatas(AreaDataBean datas) {
        this.datas = datas;
    }
}
