/*
 * Holds an error response as an int code and an ErrorDataBean payload, both reachable only through
 * getters and setters.
 */
package com.cydelor.youtushop.bean;

public class ErrorBean {
    private int code;
    private ErrorDataBean datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ErrorDataBean getDatas() {
        return datas;
    }

    public void setDatas(ErrorDataBean datas) {
        this.datas = datas;
    }
}
