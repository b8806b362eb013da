/*
 * Holds an int code and a list of DayDayWelfareListDataBean entries under datas.
 */
package com.cydelor.youtushop.bean;

import java.util.List;

/**
  * 功能：每日特惠 list
  */
public class DayDayWelfareListBean {
    private int code;
    /**
     * The list is stored and returned by reference without a copy; it stays null until set.
     */
    private List<DayDayWelfareListDataBean> datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DayDayWelfareListDataBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DayDayWelfareListDataBean> datas) {
        this.datas = datas;
    }
}
