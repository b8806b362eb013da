/*
 * Holds the detail of one fuel record inside a single orderInfo object. That object uses
 * snake_case field names, and its accessors keep the underscores, as in getOil_num. Money and
 * price values are Strings that callers must parse, while ids, state and add_time are ints where
 * an unset value reads as 0. Every accessor only reads or assigns its field.
 */
package com.cydelor.youtushop.http.bean;

/**
 * 加油记录详情
 */

public class FuelRecordItemDataBean extends BaseBean {
    /**
     * orderInfo
     */

    public OrderInfoBean orderInfo;

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    /**
     * This OrderInfoBean has no link to FuelOrderDataBean.OrderInfoBean; they share a simple name
     * but no fields, so imports of both must be qualified.
     */
    public static class OrderInfoBean {

        /**
         * oil_num
         * station_serial
         * trans_trade_no
         * station_gunid
         * add_time
         * pay_time
         * pay_amount
         * buyer_mobile
         * buyer_id
         * id
         * pay_type
         * discount_amount
         * order_sn
         * coupon_id
         * order_state
         * oil_price
         * oil_serial
         * trans_trade_pay
         * order_amount
         */

        public String oil_num;

        public String station_serial;

        public String trans_trade_no;

        public String station_gunid;

        /**
         * add_time is an int here but a String in FuelRecordListDataBean.RecordItemBean, so
         * matching a list row to this detail by time needs a conversion; an int holds at most
         * 2147483647.
         */
        public int add_time;

        /**
         * pay_time is typed Object, so it holds whatever value was assigned, whether text, a
         * number or null; callers check it with instanceof before casting, or a ClassCastException
         * follows.
         */
        public Object pay_time;

        /**
         * pay_amount, discount_amount, oil_price and order_amount are Strings; arithmetic on them
         * means parsing, for example new BigDecimal("100.00").subtract(new BigDecimal("5.00"))
         * gives exactly 95.00, and a null or non-numeric string makes the parse throw.
         */
        public String pay_amount;

        public String buyer_mobile;

        /**
         * buyer_id, id, coupon_id and order_state are primitive ints, so an unset value and an
         * explicit 0 read the same.
         */
        public int buyer_id;

        public int id;

        public String pay_type;

        public String discount_amount;

        /**
         * order_sn, like id, is also a field of FuelRecordListDataBean.RecordItemBean, so list
         * rows and this detail share these two keys.
         */
        public String order_sn;

        public int coupon_id;

        public int order_state;

        public String oil_price;

        public String oil_serial;

        public String trans_trade_pay;

        public String order_amount;

        public String getOil_num() {
            return oil_num;
        }

        public void setOil_num(String oil_num) {
            this.oil_num = oil_num;
        }

        public String getStation_serial() {
            return station_serial;
        }

        public void setStation_serial(String station_serial) {
            this.station_serial = station_serial;
        }

        public String getTrans_trade_no() {
            return trans_trade_no;
        }

        public void setTrans_trade_no(String trans_trade_no) {
            this.trans_trade_no = trans_trade_no;
        }

        public String getStation_gunid() {
            return station_gunid;
        }

        public void setStation_gunid(String station_gunid) {
            this.station_gunid = station_gunid;
        }

        public int getAdd_time() {
            return add_time;
        }

        public void setAdd_time(int add_time) {
            this.add_time = add_time;
        }

        public Object getPay_time() {
            return pay_time;
        }

        public void setPay_time(Object pay_time) {
            this.pay_time = pay_time;
        }

        public String getPay_amount() {
            return pay_amount;
        }

        public void setPay_amount(String pay_amount) {
            this.pay_amount = pay_amount;
        }

        public String getBuyer_mobile() {
            return buyer_mobile;
        }

        public void setBuyer_mobile(String buyer_mobile) {
            this.buyer_mobile = buyer_mobile;
        }

        public int getBuyer_id() {
            return buyer_id;
        }

        public void setBuyer_id(int buyer_id) {
            this.buyer_id = buyer_id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getDiscount_amount() {
            return discount_amount;
        }

        public void setDiscount_amount(String discount_amount) {
            this.discount_amount = discount_amount;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public int getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_id(int coupon_id) {
            this.coupon_id = coupon_id;
        }

        public int getOrder_state() {
            return order_state;
        }

        public void setOrder_state(int order_state) {
            this.order_state = order_state;
        }

        public String getOil_price() {
            return oil_price;
        }

        public void setOil_price(String oil_price) {
            this.oil_price = oil_price;
        }

        public String getOil_serial() {
            return oil_serial;
        }

        public void setOil_serial(String oil_serial) {
            this.oil_serial = oil_serial;
        }

        public String getTrans_trade_pay() {
            return trans_trade_pay;
        }

        public void setTrans_trade_pay(String trans_trade_pay) {
            this.trans_trade_pay = trans_trade_pay;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
        }
    }
}
