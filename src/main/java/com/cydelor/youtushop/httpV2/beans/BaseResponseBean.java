/*
 * Generic httpV2 response wrapper holding an int code, msg text and a data payload of type T.
 * Unset fields read 0 or null, and serializing the wrapper needs a Serializable T.
 */
package com.cydelor.youtushop.httpV2.beans;

import java.io.Serializable;

/**
 * 接口返回数据的基类；code 是服务器的返回码，msg 是提示信息，data 是数据
 */

public class BaseResponseBean<T> implements Serializable {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
