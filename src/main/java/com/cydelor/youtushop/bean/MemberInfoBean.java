/*
 * Holds the member information response as an int code and a MemberInfoDataBean payload, with
 * plain getters and setters only.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：用户积分信息 bean
  */
public class MemberInfoBean {
    private int code;
    private MemberInfoDataBean datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public MemberInfoDataBean getDatas() {
        return datas;
    }

    public void setDatas(MemberInfoDataBean datas) {
        this.datas = datas;
    }
}
