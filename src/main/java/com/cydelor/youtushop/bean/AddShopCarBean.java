/*
 * Pairs an int code with an AddShopCarDataBean payload for an add-to-cart response, exposed only
 * through plain getters and setters.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：加入购物车bean
  */
public class AddShopCarBean {
    private int code;
    private AddShopCarDataBean datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public AddShopCarDataBean getDatas() {
        return datas;
    }

    public void setDatas(AddShopCarDataBean datas) {
        this.datas = datas;
    }
}
