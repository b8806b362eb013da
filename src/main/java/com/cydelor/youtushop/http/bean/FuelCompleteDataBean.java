/*
 * Describes the data returned when fuelling completes: a goUrl string, an OrderInfoBean with the
 * order's fields, and a StationInfoBean with the station code and name. A further nested type,
 * QueryInfoBean, holds a payment query result with station number, order number, amount and
 * status. Every field in the outer and nested classes is public and also has a plain getter and
 * setter. Code can therefore use either route, and both read and write the same storage.
 */
package com.cydelor.youtushop.http.bean;

public class FuelCompleteDataBean extends BaseBean{

    /**
     * Stored and returned exactly as given; nothing here checks its format.
     */
    public String goUrl;
    /**
     * Null on a new instance until set, so callers reading order fields must check it first.
     */
    public OrderInfoBean orderInfo;
    public StationInfoBean stationInfo;

    public String getGoUrl() {
        return goUrl;
    }

    public void setGoUrl(String goUrl) {
        this.goUrl = goUrl;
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

    /**
     * Field names use snake_case, and the accessors keep the underscores, as in getPay_type and
     * setPay_type.
     */
    public static class OrderInfoBean {

        public String pay_type;
        public String station_gunid;
        /**
         * datas is a single string, not a list.
         */
        public String datas;
        public String order_sn;
        public String discount_amount;
        public String station_serial;
        public String buyer_id;
        public String oil_num;
        /**
         * coupon_id, id and order_state are ints and read as 0 when never set, so 0 cannot be told
         * apart from a missing value.
         */
        public int coupon_id;
        public String oil_price;
        public String trans_trade_no;
        public String trans_trade_pay;
        public String buyer_mobile;
        /**
         * Money values such as order_amount, discount_amount, pay_amount and oil_price are
         * strings. Compare or add them only after parsing.
         */
        public String order_amount;
        /**
         * This id is an int, unlike the Long id that LoginkeyEntityDao handles.
         */
        public int id;
        public String oil_serial;
        /**
         * pay_time and add_time are plain strings; no date parsing happens here.
         */
        public String pay_time;
        public String add_time;
        public int order_state;
        public String pay_amount;


        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getStation_gunid() {
            return station_gunid;
        }

        public void setStation_gunid(String station_gunid) {
            this.station_gunid = station_gunid;
        }

        public String getDatas() {
            return datas;
        }

        public void setDatas(String datas) {
            this.datas = datas;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getDiscount_amount() {
            return discount_amount;
        }

        public void setDiscount_amount(String discount_amount) {
            this.discount_amount = discount_amount;
        }

        public String getStation_serial() {
            return station_serial;
        }

        public void setStation_serial(String station_serial) {
            this.station_serial = station_serial;
        }

        public String getBuyer_id() {
            return buyer_id;
        }

        public void setBuyer_id(String buyer_id) {
            this.buyer_id = buyer_id;
        }

        public String getOil_num() {
            return oil_num;
        }

        public void setOil_num(String oil_num) {
            this.oil_num = oil_num;
        }

        public int getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_id(int coupon_id) {
            this.coupon_id = coupon_id;
        }

        public String getOil_price() {
            return oil_price;
        }

        public void setOil_price(String oil_price) {
            this.oil_price = oil_price;
        }

        public String getTrans_trade_no() {
            return trans_trade_no;
        }

        public void setTrans_trade_no(String trans_trade_no) {
            this.trans_trade_no = trans_trade_no;
        }

        public String getTrans_trade_pay() {
            return trans_trade_pay;
        }

        public void setTrans_trade_pay(String trans_trade_pay) {
            this.trans_trade_pay = trans_trade_pay;
        }

        public String getBuyer_mobile() {
            return buyer_mobile;
        }

        public void setBuyer_mobile(String buyer_mobile) {
            this.buyer_mobile = buyer_mobile;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOil_serial() {
            return oil_serial;
        }

        public void setOil_serial(String oil_serial) {
            this.oil_serial = oil_serial;
        }

        public String getPay_time() {
            return pay_time;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public int getOrder_state() {
            return order_state;
        }

        public void setOrder_state(int order_state) {
            this.order_state = order_state;
        }

        public String getPay_amount() {
            return pay_amount;
        }

        public void setPay_amount(String pay_amount) {
            this.pay_amount = pay_amount;
        }
    }

    /**
     * Unlike OrderInfoBean, this class uses camelCase field names.
     */
    public static class StationInfoBean {

        public String stationCode;
        public String stationName;

        public String getStationCode() {
            return stationCode;
        }

        public void setStationCode(String stationCode) {
            this.stationCode = stationCode;
        }

        public String getStationName() {
            return stationName;
        }

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }
    }



    /**
     * Holds a query result for an order. Its status is a string, not an int like OrderInfoBean's
     * order_state.
     */
    public static class QueryInfoBean {
        public String gasStationNo;
        public String orderNo;
        public String realAmount;
        public String status;
        /**
         * timePaid and transactionNo are typed as Object, so their getters return whatever value
         * was stored. Callers must check the runtime type before casting.
         */
        public Object timePaid;
        public Object transactionNo;

        public String getGasStationNo() {
            return gasStationNo;
        }

        public void setGasStationNo(String gasStationNo) {
            this.gasStationNo = gasStationNo;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getRealAmount() {
            return realAmount;
        }

        public void setRealAmount(String realAmount) {
            this.realAmount = realAmount;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public Object getTimePaid() {
            return timePaid;
        }

        public void setTimePaid(Object timePaid) {
            this.timePaid = timePaid;
        }

        public Object getTransactionNo() {
            return transactionNo;
        }

        public void setTransactionNo(Object transactionNo) {
            this.transactionNo = transactionNo;
        }
    }
}
