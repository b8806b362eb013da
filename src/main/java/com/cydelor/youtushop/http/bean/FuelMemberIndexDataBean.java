/*
 * Holds a member's home-page data. Flags and counters are ints, while avatar, nickname, id and
 * discount are strings, and there are level start and end values. It also carries a list of
 * MemberGuessGoodsBean entries, each with goods id, name, price, two image strings, store id and
 * url. Like the other beans, it extends BaseBean and exposes each field both publicly and through
 * a getter and setter.
 */
package com.cydelor.youtushop.http.bean;

import java.util.List;

public class FuelMemberIndexDataBean extends BaseBean {

    /**
     * isBuy, isCheck, isPromoter and memberInfoFull are ints rather than booleans, and each is 0
     * until set. This isCheck pairs with getIsCheck and setIsCheck, unlike the boolean isCheck in
     * CanInvoiceOrderDataBean.
     */
    public int isBuy;
    public int isCheck;
    public int isPromoter;
    public String memberAvatar;
    public int memberCouponNum;
    /**
     * memberDiscount is kept as a string, not a number.
     */
    public String memberDiscount;
    /**
     * Null until set, so code that iterates it needs a null check.
     */
    public List<MemberGuessGoodsBean> memberGuessGoods;
    public String memberId;
    public int memberInfoFull;
    public int memberLevel;
    /**
     * No relation between memberLevel, memberLevelStart and memberLevelEnd is enforced here; each
     * is set on its own.
     */
    public int memberLevelEnd;
    public int memberLevelStart;
    public String memberNickName;
    /**
     * memberPoint and memberCouponNum are ints that read as 0 when never set.
     */
    public int memberPoint;

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public int getIsPromoter() {
        return isPromoter;
    }

    public void setIsPromoter(int isPromoter) {
        this.isPromoter = isPromoter;
    }

    public String getMemberAvatar() {
        return memberAvatar;
    }

    public void setMemberAvatar(String memberAvatar) {
        this.memberAvatar = memberAvatar;
    }

    public int getMemberCouponNum() {
        return memberCouponNum;
    }

    public void setMemberCouponNum(int memberCouponNum) {
        this.memberCouponNum = memberCouponNum;
    }

    public String getMemberDiscount() {
        return memberDiscount;
    }

    public void setMemberDiscount(String memberDiscount) {
        this.memberDiscount = memberDiscount;
    }

    public List<MemberGuessGoodsBean> getMemberGuessGoods() {
        return memberGuessGoods;
    }

    public void setMemberGuessGoods(List<MemberGuessGoodsBean> memberGuessGoods) {
        this.memberGuessGoods = memberGuessGoods;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public int getMemberInfoFull() {
        return memberInfoFull;
    }

    public void setMemberInfoFull(int memberInfoFull) {
        this.memberInfoFull = memberInfoFull;
    }

    public int getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(int memberLevel) {
        this.memberLevel = memberLevel;
    }

    public int getMemberLevelEnd() {
        return memberLevelEnd;
    }

    public void setMemberLevelEnd(int memberLevelEnd) {
        this.memberLevelEnd = memberLevelEnd;
    }

    public int getMemberLevelStart() {
        return memberLevelStart;
    }

    public void setMemberLevelStart(int memberLevelStart) {
        this.memberLevelStart = memberLevelStart;
    }

    public String getMemberNickName() {
        return memberNickName;
    }

    public void setMemberNickName(String memberNickName) {
        this.memberNickName = memberNickName;
    }

    public int getMemberPoint() {
        return memberPoint;
    }

    public void setMemberPoint(int memberPoint) {
        this.memberPoint = memberPoint;
    }

    /**
     * Uses snake_case names like FuelCompleteDataBean.OrderInfoBean. goods_price is a string,
     * while goods_id and store_id are ints that default to 0.
     */
    public static class MemberGuessGoodsBean {

        public int goods_id;
        public String goods_image;
        public String goods_name;
        public String goods_price;
        /**
         * goods_image and image are two separate string fields; nothing here fills one from the
         * other.
         */
        public String image;
        public int store_id;
        /**
         * Stored and returned as given, with no checks on its form.
         */
        public String url;

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getStore_id() {
            return store_id;
        }

        public void setStore_id(int store_id) {
            this.store_id = store_id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
