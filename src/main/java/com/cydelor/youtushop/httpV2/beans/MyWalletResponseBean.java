/*
 * Holds one member's wallet summary as eight text fields: avatar, nickname, and the total,
 * balance, oil, coupon, point and card-count figures. Each field has a plain getter and setter
 * pair. Getters return the value exactly as stored, so a field that was never set reads as null.
 */
package com.cydelor.youtushop.httpV2.beans;

import java.io.Serializable;

/**
 * 我的钱包
 */

public class MyWalletResponseBean implements Serializable {

    private String avatar;
    private String nickname;
    /**
     * Amounts and counts are Strings, so callers must parse them before doing arithmetic. Nothing
     * here checks that they hold numbers.
     */
    private String total;
    private String balance;
    private String oil;
    private String coupon;
    private String point;
    private String cardCount;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getOil() {
        return oil;
    }

    public void setOil(String oil) {
        this.oil = oil;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getCardCount() {
        return cardCount;
    }

    public void setCardCount(String cardCount) {
        this.cardCount = cardCount;
    }
}
