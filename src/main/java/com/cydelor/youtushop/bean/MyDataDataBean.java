/*
 * Single-field wrapper around member info; the getter returns null until setMember_info stores a
 * value.
 */
package com.cydelor.youtushop.bean;

/**
 * 数据里面有一个member_info
 */
public class MyDataDataBean {
    private MyDataInfoBean member_info;

    public MyDataInfoBean getMember_info() {
        return member_info;
    }

    public void setMember_info(MyDataInfoBean member_info) {
        this.member_info = member_info;
    }
}
