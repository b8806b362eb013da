/*
 * Holds the group-buy response as an int code and a GroupBuyListDataBean payload, which splits
 * deals into recommended and normal lists.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：团购bean
  */
public class GroupBuyListBean {
    private int code;
    private GroupBuyListDataBean datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public GroupBuyListDataBean getDatas() {
        return datas;
    }

    public void setDatas(GroupBuyListDataBean datas) {
        this.datas = datas;
    }
}
