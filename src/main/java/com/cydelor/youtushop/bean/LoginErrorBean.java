/*
 * Pairs an integer code with a LoginErrorDataBean payload; nothing validates the code, and datas
 * stays null unless its setter is called.
 */
package com.cydelor.youtushop.bean;

public class LoginErrorBean {
    private int code;
    private LoginErrorDataBean datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public LoginErrorDataBean getDatas() {
        return datas;
    }

    public void setDatas(LoginErrorDataBean datas) {
        this.datas = datas;
    }
}
