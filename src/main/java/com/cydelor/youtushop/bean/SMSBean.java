package com.cydelor.youtushop.bean;

/**
  * 功能：发送短信验证码bean（datas 为发送结果）
  */
public class SMSBean {
    private int code;
    private String datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDatas() {
        return datas;
    }

    public void setDatas(String datas) {
        this.datas = datas;
    }
}
