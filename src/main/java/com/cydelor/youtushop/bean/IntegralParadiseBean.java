/*
 * Holds the sign-in response as an int code and an IntegralParadiseDataBean payload, which carries
 * member points, a continuous value, an isToday value and goods.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：签到遛弯bean
  */
public class IntegralParadiseBean {
    private int code;
    private IntegralParadiseDataBean datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public IntegralParadiseDataBean getDatas() {
        return datas;
    }

    public void setDatas(IntegralParadiseDataBean datas) {
        this.datas = datas;
    }
}
