/*
 * Carries an integer code and a SigninDataBean payload; code defaults to 0 and datas to null
 * before their setters run.
 */
package com.cydelor.youtushop.bean;

/**
 * 签到
 */
public class SigninBean {
    private int code;
    private SigninDataBean datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public SigninDataBean getDatas() {
        return datas;
    }

    public void setDatas(SigninDataBean datas) {
        this.datas = datas;
    }
}
