/*
 * Carries the server's error text, which is returned as an empty string when missing.
 */
package com.cydelor.youtushop.http.bean;

/**
 * 出错时返回的数据
 */

public class ErrorBean extends BaseBean {

    //错误信息
    private String error;

    public String getError() {
        return error == null ? "" : error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
