/*
 * Holds the home page response as an int code and an IndexAdDataBean payload, with only getters
 * and setters.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：首页 bean
  */
public class IndexAdBean {
    private int code;
    private IndexAdDataBean datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public IndexAdDataBean getDatas() {
        return datas;
    }

    public void setDatas(IndexAdDataBean datas) {
        this.datas = datas;
    }
}
