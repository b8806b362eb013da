/*
 * Holds the sign-in page data: member points, a continuous value, an isToday marker and a list of
 * goods.
 */
package com.cydelor.youtushop.bean;

import java.util.List;

/**
  * 功能：签到遛弯bean data
  */
public class IntegralParadiseDataBean {
    private String member_points;
    /**
     * Stored as text, like member_points and isToday, so any comparison or increment needs parsing
     * first.
     */
    private String continuous;
    private String isToday;
    /**
     * Each goods entry reuses StoreGoodsListDataBean, the payload type of GoodsDetailBean.
     */
    private List<StoreGoodsListDataBean> goods;

    public String getMember_points() {
        return member_points;
    }

    public void setMember_points(String member_points) {
        this.member_points = member_points;
    }

    public String getContinuous() {
        return continuous;
    }

    public void setContinuous(String continuous) {
        this.continuous = continuous;
    }

    public String getIsToday() {
        return isToday;
    }

    public void setIsToday(String isToday) {
        this.isToday = isToday;
    }

    public List<StoreGoodsListDataBean> getGoods() {
        return goods;
    }

    public void setGoods(List<StoreGoodsListDataBean> goods) {
        this.goods = goods;
    }
}
