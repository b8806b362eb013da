/*
 * Base of the server response beans, holding the response code and message. Being Serializable
 * lets subclasses be put into Intent extras.
 */
package com.cydelor.youtushop.http.bean;

import java.io.Serializable;

/**
 * 所有实体类的基类，可放入Intent传递；code 是服务器的返回码
 */
public class BaseBean implements Serializable {

    //返回码 "200" 成功 "400" 出错
    private String code;
    //提示信息
    private String msg;

    /**
     * Unlike most subclass getters, code and msg return null when absent.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
