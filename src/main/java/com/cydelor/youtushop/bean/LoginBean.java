/*
 * Holds the login response as an int code and a LoginDataBean payload, exposed only through
 * getters and setters.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：登陆bean
  */
public class LoginBean {
    private int code;
    private LoginDataBean datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public LoginDataBean getDatas() {
        return datas;
    }

    public void setDatas(LoginDataBean datas) {
        this.datas = datas;
    }
}
