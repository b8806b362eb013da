/*
 * Holds an integer code with a GoodsDetailErrorDataBean payload; both accessors pass values
 * straight through, with code defaulting to 0 and datas to null.
 */
package com.cydelor.youtushop.bean;

public class GoodsDetailErrorBean {
    private int code;
    private GoodsDetailErrorDataBean datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public GoodsDetailErrorDataBean getDatas() {
        return datas;
    }

    public void setDatas(GoodsDetailErrorDataBean datas) {
        this.datas = datas;
    }
}
