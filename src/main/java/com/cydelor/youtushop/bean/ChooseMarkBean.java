/*
 * Response envelope for tag selection: an int code plus a list of ChooseMarkDataBean entries,
 * which is null until set.
 */
package com.cydelor.youtushop.bean;

import java.util.List;

/**
  * 功能：选择标签bean
  */
public class ChooseMarkBean {
    private int code;
    private List<ChooseMarkDataBean> datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ChooseMarkDataBean> getDatas() {
        return datas;
    }

    public void setDatas(List<ChooseMarkDataBean> datas) {
        this.datas = datas;
    }
}
