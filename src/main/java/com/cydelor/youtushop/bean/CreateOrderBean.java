/*
 * Holds the create-order response as an int code and a CreateOrderDataBean payload, with plain
 * getters and setters and no further logic.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：创建订单
  */
public class CreateOrderBean {
    private int code;
    private CreateOrderDataBean datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public CreateOrderDataBean getDatas() {
        return datas;
    }

    public void setDatas(CreateOrderDataBean datas) {
        this.datas = datas;
    }
}
