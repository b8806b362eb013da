/*
 * Wraps an integer code and a UserInfoDataBean, so member details are read through getDatas() once
 * the object is filled.
 */
package com.cydelor.youtushop.bean;

public class UserInfoBean {
    private int code;
    private UserInfoDataBean datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public UserInfoDataBean getDatas() {
        return datas;
    }

    public void setDatas(UserInfoDataBean datas) {
        this.datas = datas;
    }
}
