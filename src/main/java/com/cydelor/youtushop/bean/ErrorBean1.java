/*
 * Pairs an integer code with an ErrorDataBean1 payload; code reads 0 and datas reads null until
 * their setters are called.
 */
package com.cydelor.youtushop.bean;

public class ErrorBean1 {
    private int code;
    private ErrorDataBean1 datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ErrorDataBean1 getDatas() {
        return datas;
    }

    public void setDatas(ErrorDataBean1 datas) {
        this.datas = datas;
    }
}
