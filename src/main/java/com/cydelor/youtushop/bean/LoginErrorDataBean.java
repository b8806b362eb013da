/*
 * Holds one error string, which stays null until setError assigns it.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：登陆错误bean data
  */
public class LoginErrorDataBean {
    private String error;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
