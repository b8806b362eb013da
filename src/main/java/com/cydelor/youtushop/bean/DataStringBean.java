/*
 * Pairs an int code with datas held as one plain string.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：datas 为一段文字（文章内容、数量等）
  */
public class DataStringBean {
    private int code;
    /**
     * code reads 0 and datas reads null until their setters run.
     */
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
