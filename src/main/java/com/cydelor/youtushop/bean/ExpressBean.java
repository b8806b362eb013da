/*
 * Carries an integer code and an ExpressDataBean payload; before the setters run, code reads 0 and
 * the payload reads null.
 */
package com.cydelor.youtushop.bean;

public class ExpressBean {
    private int code;
    private ExpressDataBean datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ExpressDataBean getDatas() {
        return datas;
    }

    public void setDatas(ExpressDataBean datas) {
        this.datas = datas;
    }
}
