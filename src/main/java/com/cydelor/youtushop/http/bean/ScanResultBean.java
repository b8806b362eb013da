/*
 * Wraps the goods id that a scan resolves to; getGoods_id returns "" rather than null when it is
 * missing.
 */
package com.cydelor.youtushop.http.bean;

/**
 * 扫码结果
 */

public class ScanResultBean extends BaseBean {

    //商品id
    private String goods_id;

    public String getGoods_id() {
        return goods_id == null ? "" : goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }
}
