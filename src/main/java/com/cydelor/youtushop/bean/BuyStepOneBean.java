/*
 * Holds the order confirmation response as an int code and a BuyStepOneDataBean payload, with no
 * logic beyond its getters and setters.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：订单确认页 bean
  */
public class BuyStepOneBean {
    private int code;
    private BuyStepOneDataBean datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public BuyStepOneDataBean getDatas() {
        return datas;
    }

    public void setDatas(BuyStepOneDataBean datas) {
        this.datas = datas;
    }
}
