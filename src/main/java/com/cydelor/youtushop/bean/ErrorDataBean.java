/*
 * Holds one error string, which stays null until setError assigns it.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：错误信息bean data
  */
public class ErrorDataBean {
    private String error;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
