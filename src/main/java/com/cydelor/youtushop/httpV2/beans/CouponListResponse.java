/*
 * One coupon in a list: numeric id, name, amount, int type and expiry time. Nothing is parsed
 * here, so amount and expiry stay text for display, and couponType reads 0 when absent.
 */
package com.cydelor.youtushop.httpV2.beans;

import java.io.Serializable;

/**
 * 优惠券
 */

public class CouponListResponse implements Serializable {

    private int id;
    private String couponName;
    /**
     * The amount is text, so sums or comparisons need a parse first.
     */
    private String couponAmount;
    private int couponType;
    private String couponExpireTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public String getCouponExpireTime() {
        return couponExpireTime;
    }

    public void setCouponExpireTime(String couponExpireTime) {
        this.couponExpireTime = couponExpireTime;
    }
}
