/*
 * Holds an int code and a list of strings under datas.
 */
package com.cydelor.youtushop.bean;

import java.util.List;

/**
  * 功能：每日特惠 banner图片
  */
public class DayDayWefareBean {
    private int code;
    /**
     * setDatas keeps the caller's list reference, so later changes to that list show through
     * getDatas.
     */
    private List<String> datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<String> getDatas() {
        return datas;
    }

    public void setDatas(List<String> datas) {
        this.datas = datas;
    }
}
