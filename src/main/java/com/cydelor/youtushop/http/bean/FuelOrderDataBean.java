/*
 * Groups one order payload made of a channel string, an order line, a station, a reduction, a
 * coupon flag and a coupon list. Each part is a public field with a getter and setter that only
 * read or assign it, so callers can use either form and nothing is validated or copied on the way
 * in or out. The three nested static classes hold the order, station and reduction details and can
 * be created without an outer instance. Any field that is never set keeps its Java default, which
 * is null for references and 0 for numbers.
 */
package com.cydelor.youtushop.http.bean;

import com.cydelor.youtushop.httpV2.beans.CouponListResponse;

import java.io.Serializable;

/**
 * 二维码的json
 */

public class FuelOrderDataBean extends BaseBean {
    /**
     * channel
     * orderInfo
     * stationInfo
     * reduction
     * hasCoupon
     */

    public String channel;

    public OrderInfoBean orderInfo;

    public StationInfoBean stationInfo;

    public ReductionBean reduction;

    /**
     * hasCoupon is a String rather than a boolean, so callers test it by comparing text with
     * equals, not ==; it is null until set, and calling a method on it then throws
     * NullPointerException.
     */
    public String hasCoupon;

    /**
     * couponInfo reuses CouponListResponse from the httpV2 package, so this bean depends on that
     * type; it stays null unless setCouponInfo or a direct assignment fills it.
     */
    public CouponListResponse couponInfo;

    public CouponListResponse getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(CouponListResponse couponInfo) {
        this.couponInfo = couponInfo;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    public StationInfoBean getStationInfo() {
        return stationInfo;
    }

    public void setStationInfo(StationInfoBean stationInfo) {
        this.stationInfo = stationInfo;
    }

    public ReductionBean getReduction() {
        return reduction;
    }

    public void setReduction(ReductionBean reduction) {
        this.reduction = reduction;
    }

    public String getHasCoupon() {
        return hasCoupon;
    }

    public void setHasCoupon(String hasCoupon) {
        this.hasCoupon = hasCoupon;

    }

    /**
     * Holds one order line; its nine price, quantity and product fields match FuelTransDataBean,
     * and actionId and transId are added here. It is a different type from
     * FuelRecordItemDataBean.OrderInfoBean despite the same simple name, so code using both must
     * qualify them.
     */
    public static class OrderInfoBean {

        /**
         * actionId
         * quantity
         * additionalProductCode
         * unitMeasure
         * gradeName
         * unitPrice
         * amount
         * transId
         * productCode
         * itemID
         * transactionNumber
         */

        public String actionId;

        /**
         * quantity, unitPrice and amount are binary doubles: 0.1 is stored inexactly and 0.1 + 0.2
         * yields 0.30000000000000004, so totals shown or compared need rounding; an unset value
         * reads as 0.0, the same as a real zero.
         */
        public double quantity;

        public String additionalProductCode;

        public String unitMeasure;

        public String gradeName;

        public double unitPrice;

        /**
         * amount is stored on its own and nothing here derives it from unitPrice and quantity, so
         * 7.5 × 40.0 = 300.0 does not have to equal amount.
         */
        public double amount;

        public String transId;

        public String productCode;

        public String itemID;

        public String transactionNumber;

        public String getActionId() {
            return actionId;
        }

        public void setActionId(String actionId) {
            this.actionId = actionId;
        }

        public double getQuantity() {
            return quantity;
        }

        public void setQuantity(double quantity) {
            this.quantity = quantity;
        }

        public String getAdditionalProductCode() {
            return additionalProductCode;
        }

        public void setAdditionalProductCode(String additionalProductCode) {
            this.additionalProductCode = additionalProductCode;
        }

        public String getUnitMeasure() {
            return unitMeasure;
        }

        public void setUnitMeasure(String unitMeasure) {
            this.unitMeasure = unitMeasure;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(double unitPrice) {
            this.unitPrice = unitPrice;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getTransId() {
            return transId;
        }

        public void setTransId(String transId) {
            this.transId = transId;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getItemID() {
            return itemID;
        }

        public void setItemID(String itemID) {
            this.itemID = itemID;
        }

        public String getTransactionNumber() {
            return transactionNumber;
        }

        public void setTransactionNumber(String transactionNumber) {
            this.transactionNumber = transactionNumber;
        }
    }

    /**
     * Three station strings, each null until set; there are no defaults or checks.
     */
    public static class StationInfoBean {

        /**
         * stationAddress
         * stationName
         * stationId
         */

        public String stationAddress;

        public String stationName;

        public String stationId;

        public String getStationAddress() {
            return stationAddress;
        }

        public void setStationAddress(String stationAddress) {
            this.stationAddress = stationAddress;
        }

        public String getStationName() {
            return stationName;
        }

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }

        public String getStationId() {
            return stationId;
        }

        public void setStationId(String stationId) {
            this.stationId = stationId;
        }
    }

    /**
     * ReductionBean is the only nested type here that implements Serializable. It declares no
     * serialVersionUID, so the JVM computes one from the class shape; adding or renaming a field
     * changes it, and bytes written before the change fail to load with InvalidClassException.
     */
    public static class ReductionBean implements Serializable {

        /**
         * reductionDisplay
         * reductionSame
         * reductionId
         * reductionMoney
         */

        public int reductionDisplay;

        public int reductionSame;

        public int reductionId;

        /**
         * reductionMoney is a float with about 7 significant digits: 123456.78f is stored as
         * 123456.78125, and widening 0.1f to double gives 0.10000000149011612, which shows when it
         * is mixed with the double amounts above.
         */
        public float reductionMoney;

        public int getReductionDisplay() {
            return reductionDisplay;
        }

        public void setReductionDisplay(int reductionDisplay) {
            this.reductionDisplay = reductionDisplay;
        }

        public int getReductionSame() {
            return reductionSame;
        }

        public void setReductionSame(int reductionSame) {
            this.reductionSame = reductionSame;
        }

        public int getReductionId() {
            return reductionId;
        }

        public void setReductionId(int reductionId) {
            this.reductionId = reductionId;
        }

        public float getReductionMoney() {
            return reductionMoney;
        }

        public void setReductionMoney(float reductionMoney) {
            this.reductionMoney = reductionMoney;
        }
    }
}
