/*
 * Pairs an integer code with a WelfareDetailDataBean payload; nothing checks either value, and
 * datas stays null until its setter runs.
 */
package com.cydelor.youtushop.bean;

public class WelfareDetailBean {
    private int code;
    private WelfareDetailDataBean datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public WelfareDetailDataBean getDatas() {
        return datas;
    }

    public void setDatas(WelfareDetailDataBean datas) {
        this.datas = datas;
    }
}
