/*
 * Wraps a welfare response: an int status code and a list of WelfareListDataBean entries, which is
 * null until set.
 */
package com.cydelor.youtushop.bean;

import java.util.List;

/**
  * 功能：福利bean
  */
public class WelfareBean {
    private int code;
    private List<WelfareListDataBean> datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<WelfareListDataBean> getDatas() {
        return datas;
    }

    public void setDatas(List<WelfareListDataBean> datas) {
        this.datas = datas;
    }
}
