/*
 * Holds a sign-in result: points as an int, 0 when unset, and a message string.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：签到bean data
  */
public class SigninDataBean {
    private int point;
    private String msg;

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
