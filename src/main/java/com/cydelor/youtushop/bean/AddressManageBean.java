/*
 * Response envelope for address management: an int code plus a datas object of type
 * AddressManageData, null until set.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：地址管理bean
  */
public class AddressManageBean {
    private int code;
    private AddressManageData datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public AddressManageData getDatas() {
        return datas;
    }

    public void setDatas(AddressManageData datas) {
        this.datas = datas;
    }
}
