/*
 * Groups the parts of one goods detail: a goods info object, a main image string, an address
 * object, a promotion object and a set of timing values. Nested objects are held by reference and
 * returned as stored, and any of them is null until set. The three times and the flag are strings,
 * so any comparison or countdown between them is left to callers after parsing.
 */
package com.cydelor.youtushop.bean;

/**
 * 数据
 */
public class GoodsDetailDataBean {
    private GoodsDetailGoodsInfoBean goods_info;
    private String goods_image;     //数据里的图片
    private GoodsHairInfo goods_hair_info;  //地址；
    private GoodsPromotionBean goods_promotion; //活动
    /**
     * Start, current and end time are raw strings; this class neither parses nor orders them, so a
     * start later than the end is stored without complaint.
     */
    private String goods_starttime;
    private  String goods_curtime;
    private String goods_endtime;
    /**
     * Stored as a String rather than a boolean, so any true/false test depends on the exact text
     * callers compare against.
     */
    private String goods_isPanic;//是否秒杀

    public String getGoods_endtime() {
        return goods_endtime;
    }

    public void setGoods_endtime(String goods_endtime) {
        this.goods_endtime = goods_endtime;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public GoodsDetailGoodsInfoBean getGoods_info() {
        return goods_info;
    }

    public void setGoods_info(GoodsDetailGoodsInfoBean goods_info) {
        this.goods_info = goods_info;
    }

    public GoodsHairInfo getGoods_hair_info() {
        return goods_hair_info;
    }

    public void setGoods_hair_info(GoodsHairInfo goods_hair_info) {
        this.goods_hair_info = goods_hair_info;
    }

    public GoodsPromotionBean getGoods_promotion() {
        return goods_promotion;
    }

    public void setGoods_promotion(GoodsPromotionBean goods_promotion) {
        this.goods_promotion = goods_promotion;
    }

    public String getGoods_curtime() {
        return goods_curtime;
    }

    public void setGoods_curtime(String goods_curtime) {
        this.goods_curtime = goods_curtime;
    }

    public String getGoods_starttime() {
        return goods_starttime;
    }

    public void setGoods_starttime(String goods_starttime) {
        this.goods_starttime = goods_starttime;
    }

    public String getGoods_isPanic() {
        return goods_isPanic;
    }

    public void setGoods_isPanic(String goods_isPanic) {
        this.goods_isPanic = goods_isPanic;
    }
}
