/*
 * The point total is text, not a number, so any sum needs parsing first.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：我的积分bean data
  */
public class MyJifenDataBean {
    private String point;

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }
}
