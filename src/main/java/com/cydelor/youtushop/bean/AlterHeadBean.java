/*
 * Response envelope for a head image change: an int code and a datas object that carries the new
 * image URL.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：修改头像bean
  */
public class AlterHeadBean {
    private int code;
    private AlterHeadDataBean datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public AlterHeadDataBean getDatas() {
        return datas;
    }

    public void setDatas(AlterHeadDataBean datas) {
        this.datas = datas;
    }
}
