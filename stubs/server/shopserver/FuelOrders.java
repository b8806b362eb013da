// Part of the replacement for the shop's server (see ShopServer.java).
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * The v3 screens' requests for fuel orders: the pay page of a transaction (api/fuel/order: its amount, the member's
 * usable coupons and the best one), paying it (api/fuel/pay: the order is made from the transaction and the coupon
 * taken off; the balance payment is Payments' credit-app.do, which settles it through unpaidOrder and markPaid;
 * Alipay and WeChat get their parameters, confirmed by the providers, which are not here), an order's detail
 * (api/fuel/order/detail) and its result page (tmpl/fuel/pay_result.html), the member's paid orders
 * (api/fuel/records); and ApiClient's REST calls (answers {"code":200,"msg":...,"data":...}): the station's pay
 * channels (api/fuel/pay/channels), the comment options and a comment on a paid order (api/fuel/comment/list,
 * submit), the member's coupons usable on an amount (api/coupon/list).
 * A member's coupons are the offers they claimed (member_bonuses of bonus_types); the oil ones (type_oil 1: diesel,
 * 2: petrol) are taken off fuel orders, once each. How a station is paid is in fuel_pay_settings: "local" (the
 * balance) or "beijing" (Alipay or WeChat).
 */
class FuelOrders extends Area {

    static final String UNPAID = "10";
    static final String PAID = "20";
    /** An unpaid order the member replaced by paying the same transaction again. */
    static final String CANCELLED = "0";

    /** CouponListResponse's couponType of an oil coupon (0 store, 1 non-oil, 2 oil, 3 all goods). */
    private static final int OIL_COUPON = 2;

    FuelOrders(Shop shop) {
        super(shop);
    }

    @Override
    Object answer(String path, String act, String op, Map<String, String> p) {
        if ("/api/fuel/order".equals(path)) {
            return done(orderPage(shop.member(p), p));
        }
        if ("/api/fuel/pay".equals(path)) {
            return done(pay(shop.member(p), p));
        }
        if ("/api/fuel/order/detail".equals(path)) {
            return done(detail(own(shop.member(p), "id", p.get("orderId"))));
        }
        if ("/api/fuel/records".equals(path)) {
            return done(records(shop.member(p)));
        }
        if ("/tmpl/fuel/pay_result.html".equals(path)) {
            return resultPage(p.get("id"));
        }
        try {
            if ("/api/fuel/pay/channels".equals(path)) {
                shop.member(p);
                return rest("", setting(unpaidTransaction(null, p.get("transId"))).get("pay_channels"));
            }
            if ("/api/fuel/comment/list".equals(path)) {
                shop.member(p);
                return rest("", shop.table("fuel_comment_options"));
            }
            if ("/api/fuel/comment/submit".equals(path)) {
                comment(shop.member(p), p.get("orderSn"), p.get("content"), p.get("rating"));
                return rest("评价成功", null);
            }
            if ("/api/coupon/list".equals(path)) {
                JSONObject member = shop.member(p);
                List<Object> list = new ArrayList<>();
                for (JSONObject coupon : usable(member, Orders.amount(String.valueOf(p.get("amount"))), null)) {
                    list.add(couponBean(coupon));
                }
                return rest("", list);
            }
        } catch (Shop.Refused e) {
            return Shop.map("code", 400, "msg", e.getMessage());
        }
        return null;
    }

    // ---------------------------------------------------------------- the pay page

    /**
     * The unpaid transaction as the pay page shows it, with the member's coupons usable on its amount (a coupon taken by
     * an unpaid order of the member's for it is offered again: paying replaces that order).
     */
    private Object orderPage(JSONObject member, Map<String, String> p) {
        JSONObject trans = unpaidTransaction(p.get("gasStationNo"), p.get("transId"));
        JSONObject station = station(trans);
        List<JSONObject> coupons = usable(member, amountOf(trans), unpaidOrders(member, trans));
        return Shop.map("channel", setting(trans).getString("channel"),
                "orderInfo", Shop.map("actionId", trans.getString("actionId"), "quantity", trans.getDoubleValue("quantity"),
                        "additionalProductCode", trans.getString("additionalProductCode"),
                        "unitMeasure", trans.getString("unitMeasure"), "gradeName", trans.getString("gradeName"),
                        "unitPrice", trans.getDoubleValue("unitPrice"), "amount", amountOf(trans).doubleValue(),
                        "transId", trans.getString("transactionNumber"), "productCode", trans.getString("productCode"),
                        "itemID", trans.getString("itemID"), "transactionNumber", trans.getString("transactionNumber")),
                "stationInfo", Shop.map("stationAddress", station.getString("address"),
                        "stationName", station.getString("station_name"), "stationId", station.getString("id")),
                "hasCoupon", String.valueOf(coupons.size()),
                "couponInfo", coupons.isEmpty() ? null : couponBean(coupons.get(0)));
    }

    // ---------------------------------------------------------------- paying

    /**
     * Makes the order of the transaction: the coupon taken off its amount, an earlier unpaid order of the member's for
     * it cancelled (its coupon freed). Nothing left to pay: paid at once (paySuccess 1). Else the balance pays it
     * (payType local: tradeSn is the pay_sn credit-app.do takes), or Alipay / WeChat (tradeSn: their parameters).
     */
    private Object pay(JSONObject member, Map<String, String> p) {
        JSONObject trans = unpaidTransaction(p.get("gasStationNo"), p.get("transId"));
        if (!trans.getString("oilGunNo").equals(p.get("oilGunNo"))) {
            throw new Shop.Refused("加油记录不存在");
        }
        String payType = p.get("payType");
        boolean local = "local".equals(setting(trans).getString("channel"));
        if (local ? !"local".equals(payType) : !"alipay".equals(payType) && !"wxpay".equals(payType)) {
            throw new Shop.Refused("该油站不支持此支付方式");
        }
        String reduction = p.get("reductionId");
        if (reduction != null && !reduction.isEmpty() && !"0".equals(reduction)) {
            throw new Shop.Refused("满减活动不存在");
        }
        List<JSONObject> earlier = unpaidOrders(member, trans);
        BigDecimal amount = amountOf(trans);
        JSONObject coupon = chosenCoupon(member, p.get("couponId"), amount, earlier);
        for (JSONObject order : earlier) {
            order.put("order_state", CANCELLED);
            freeCoupon(order);
        }
        JSONObject order = newOrder(member, trans, coupon, payType);
        shop.table("fuel_orders").add(order);
        BigDecimal payAmount = Orders.money(order.getString("pay_amount"));
        if (payAmount.signum() == 0) {
            markPaid(shop, order, "coupon");
        }
        String tradeSn = order.getString("pay_sn");
        String orderStr = null;
        if ("alipay".equals(payType)) {
            orderStr = alipay(member, order);
            tradeSn = JSON.toJSONString(Shop.map("orderStr", orderStr));
        } else if ("wxpay".equals(payType)) {
            tradeSn = JSON.toJSONString(wechat(member, order));
        }
        return Shop.map("paySuccess", payAmount.signum() == 0 ? 1 : 0, "amount", payAmount.doubleValue(),
                "orderId", order.getString("id"), "tradeSn", tradeSn, "orderStr", orderStr);
    }

    /** The member's unpaid orders of the transaction, which paying it again replaces. */
    private List<JSONObject> unpaidOrders(JSONObject member, JSONObject trans) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : shop.table("fuel_orders")) {
            JSONObject order = (JSONObject) o;
            if (mine(member, order) && UNPAID.equals(order.getString("order_state"))
                    && trans.getString("transactionNumber").equals(order.getString("trans_trade_no"))) {
                list.add(order);
            }
        }
        return list;
    }

    private JSONObject newOrder(JSONObject member, JSONObject trans, JSONObject coupon, String payType) {
        BigDecimal amount = amountOf(trans);
        BigDecimal discount = coupon == null ? Orders.ZERO : price(coupon).min(amount);
        String id = shop.nextId("fuel_orders", "id");
        JSONObject order = new JSONObject(new LinkedHashMap<String, Object>());
        order.put("id", Integer.parseInt(id));
        order.put("order_sn", String.valueOf(7000000000L + Long.parseLong(id)));
        order.put("pay_sn", String.valueOf(700000000000L + Long.parseLong(id)));
        order.put("buyer_id", member.getString("member_id"));
        order.put("buyer_mobile", member.getString("phone"));
        order.put("trans_trade_no", trans.getString("transactionNumber"));
        order.put("station_id", trans.getString("stationId"));
        order.put("station_serial", trans.getString("stationId"));
        order.put("station_gunid", trans.getString("oilGunNo"));
        order.put("oil_serial", trans.getString("gradeName"));
        order.put("oil_num", trans.getString("quantity"));
        order.put("oil_price", Orders.money(trans.getString("unitPrice")).toPlainString());
        order.put("order_amount", amount.toPlainString());
        order.put("discount_amount", discount.toPlainString());
        order.put("pay_amount", amount.subtract(discount).toPlainString());
        order.put("coupon_id", coupon == null ? 0 : coupon.getIntValue("bonus_id"));
        order.put("pay_type", payType);
        order.put("order_state", UNPAID);
        order.put("add_time", Orders.now());
        order.put("pay_time", 0);
        if (coupon != null) {
            coupon.put("order_id", id);
        }
        return order;
    }

    /** Alipay's order string for the order (app_id, the order as biz_content, a signature). */
    private String alipay(JSONObject member, JSONObject order) {
        JSONObject account = shop.data.getJSONObject("payment_accounts").getJSONObject("alipay");
        String biz = JSON.toJSONString(Shop.map("out_trade_no", order.getString("pay_sn"),
                "subject", "加油 " + order.getString("oil_serial") + " " + order.getString("oil_num") + "升",
                "total_amount", order.getString("pay_amount"), "seller_id", account.getString("seller_id")));
        // The string carries only app_id, method, biz_content and sign, with biz_content not
        // URL-encoded, and the sign is Orders.hash over pay_sn and pay_amount. A real Alipay app
        // order string also has charset, sign_type, timestamp and version, is URL-encoded, and is
        // signed with RSA over all its sorted parameters.
        return "app_id=" + account.getString("partner") + "&method=alipay.trade.app.pay&biz_content=" + biz
                + "&sign=" + Orders.hash("alipay", member, order.getString("pay_sn") + "|" + order.getString("pay_amount"));
    }

    /** WeChat's parameters for the order, as WechatPayOrderInfoResponseBean reads them. */
    private Map<String, Object> wechat(JSONObject member, JSONObject order) {
        JSONObject account = shop.data.getJSONObject("payment_accounts").getJSONObject("wechat");
        // The prepay id is made up here from pay_sn and the time. Real WeChat Pay issues it from
        // its unified order call, so the app gets a prepayid that WeChat never issued.
        String prepay = "wx" + order.getString("pay_sn") + Orders.now();
        String timestamp = String.valueOf(Orders.now());
        // The sign is Orders.hash over prepayid, amount and timestamp. WeChat Pay instead signs
        // all the sorted parameters with the merchant key.
        return Shop.map("appid", account.getString("appid"), "partnerid", account.getString("partnerid"),
                "prepayid", prepay, "package", "Sign=WXPay", "noncestr", Orders.hash("nonce", member, prepay).substring(0, 16),
                "timestamp", timestamp,
                "sign", Orders.hash("wechat", member, prepay + "|" + order.getString("pay_amount") + "|" + timestamp));
    }

    /**
     * The member's unpaid fuel order of this pay_sn, for the balance payment; null when the pay_sn is no fuel order's.
     * Refused when it is paid, replaced, or its transaction was paid by another order.
     */
    static JSONObject unpaidOrder(Shop shop, JSONObject member, String paySn) {
        JSONObject order = null;
        for (Object o : shop.table("fuel_orders")) {
            JSONObject row = (JSONObject) o;
            if (row.getString("pay_sn").equals(paySn) && row.getString("buyer_id").equals(member.getString("member_id"))) {
                order = row;
            }
        }
        if (order == null) {
            return null;
        }
        if (PAID.equals(order.getString("order_state"))) {
            throw new Shop.Refused("订单已支付");
        }
        if (CANCELLED.equals(order.getString("order_state"))) {
            throw new Shop.Refused("订单已失效，请重新下单");
        }
        if (transaction(shop, order.getString("station_id"), order.getString("trans_trade_no")).getBooleanValue("paid")) {
            throw new Shop.Refused("该笔加油已支付");
        }
        return order;
    }

    /** The order is paid (pay type: predeposit, coupon), and so is its transaction. */
    static void markPaid(Shop shop, JSONObject order, String payType) {
        order.put("order_state", PAID);
        order.put("pay_type", payType);
        order.put("pay_time", Orders.now());
        transaction(shop, order.getString("station_id"), order.getString("trans_trade_no")).put("paid", true);
    }

    // ---------------------------------------------------------------- coupons

    /**
     * The member's coupons usable on this amount now, the best (largest, then soonest to end) first; a coupon held
     * by one of the orders being replaced counts as unused.
     */
    private List<JSONObject> usable(JSONObject member, BigDecimal amount, List<JSONObject> replaced) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : shop.table("member_bonuses")) {
            JSONObject coupon = (JSONObject) o;
            if (member.getString("member_id").equals(coupon.getString("member_id")) && refusal(coupon, amount, replaced) == null) {
                list.add(coupon);
            }
        }
        list.sort((a, b) -> {
            int byPrice = price(b).compareTo(price(a));
            return byPrice != 0 ? byPrice : Long.compare(type(a).getLongValue("use_end_date"), type(b).getLongValue("use_end_date"));
        });
        return list;
    }

    /** The coupon the member chose ("0" or none: no coupon), refused when it is not theirs to use on this amount. */
    private JSONObject chosenCoupon(JSONObject member, String couponId, BigDecimal amount, List<JSONObject> replaced) {
        if (couponId == null || couponId.isEmpty() || "0".equals(couponId)) {
            return null;
        }
        JSONObject coupon = shop.find("member_bonuses", "bonus_id", couponId);
        if (coupon == null || !member.getString("member_id").equals(coupon.getString("member_id"))) {
            throw new Shop.Refused("优惠券不存在");
        }
        String refusal = refusal(coupon, amount, replaced);
        if (refusal != null) {
            throw new Shop.Refused(refusal);
        }
        return coupon;
    }

    /** Why the coupon may not be taken off this amount now; null when it may. */
    private String refusal(JSONObject coupon, BigDecimal amount, List<JSONObject> replaced) {
        JSONObject type = type(coupon);
        if (!"1".equals(type.getString("type_oil")) && !"2".equals(type.getString("type_oil"))) {
            return "该优惠券不能用于加油";
        }
        String orderId = coupon.getString("order_id");
        if (orderId != null && !orderId.isEmpty() && !heldBy(orderId, replaced)) {
            return "优惠券已使用";
        }
        long now = Orders.now();
        if (now < type.getLongValue("use_start_date")) {
            return "优惠券尚未到使用时间";
        }
        if (now > type.getLongValue("use_end_date")) {
            return "优惠券已过期";
        }
        if (amount.compareTo(Orders.money(type.getString("min_goods_amount"))) < 0) {
            return "订单金额未满足优惠券使用条件";
        }
        return null;
    }

    private static boolean heldBy(String orderId, List<JSONObject> orders) {
        if (orders != null) {
            for (JSONObject order : orders) {
                if (orderId.equals(order.getString("id"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private void freeCoupon(JSONObject order) {
        JSONObject coupon = shop.find("member_bonuses", "bonus_id", order.getString("coupon_id"));
        if (coupon != null && order.getString("id").equals(coupon.getString("order_id"))) {
            coupon.remove("order_id");
        }
    }

    private JSONObject type(JSONObject coupon) {
        return shop.find("bonus_types", "type_id", coupon.getString("type_id"));
    }

    private BigDecimal price(JSONObject coupon) {
        return Orders.money(type(coupon).getString("type_money"));
    }

    /** As CouponListResponse reads it. */
    private Map<String, Object> couponBean(JSONObject coupon) {
        JSONObject type = type(coupon);
        return Shop.map("id", coupon.getIntValue("bonus_id"), "couponName", type.getString("type_name"),
                "couponAmount", price(coupon).toPlainString(), "couponType", OIL_COUPON,
                "couponExpireTime", date("yyyy-MM-dd", type.getLongValue("use_end_date")));
    }

    // ---------------------------------------------------------------- orders after paying

    /** The order as the result page and the record detail read it (FuelCompleteDataBean). */
    private Object detail(JSONObject order) {
        JSONObject station = shop.find("fuel_stations", "id", order.getString("station_id"));
        long payTime = order.getLongValue("pay_time");
        return Shop.map("goUrl", shop.base + "/tmpl/fuel/pay_result.html",
                "orderInfo", Shop.map("id", order.getIntValue("id"), "order_sn", order.getString("order_sn"),
                        "order_state", order.getIntValue("order_state"), "buyer_id", order.getString("buyer_id"),
                        "buyer_mobile", order.getString("buyer_mobile"), "station_serial", order.getString("station_serial"),
                        "station_gunid", order.getString("station_gunid"), "oil_serial", order.getString("oil_serial"),
                        "oil_num", order.getString("oil_num"), "oil_price", order.getString("oil_price"),
                        "order_amount", order.getString("order_amount"), "discount_amount", order.getString("discount_amount"),
                        "pay_amount", order.getString("pay_amount"), "coupon_id", order.getIntValue("coupon_id"),
                        "pay_type", order.getString("pay_type"), "trans_trade_no", order.getString("trans_trade_no"),
                        "trans_trade_pay", order.getString("pay_sn"),
                        "add_time", date("yyyy-MM-dd HH:mm:ss", order.getLongValue("add_time")),
                        "pay_time", payTime == 0 ? "" : date("yyyy-MM-dd HH:mm:ss", payTime)),
                "stationInfo", Shop.map("stationCode", station.getString("id"), "stationName", station.getString("station_name")));
    }

    /** The member's paid fuel orders, the latest first. */
    private Object records(JSONObject member) {
        List<JSONObject> paid = new ArrayList<>();
        for (Object o : shop.table("fuel_orders")) {
            JSONObject order = (JSONObject) o;
            if (mine(member, order) && PAID.equals(order.getString("order_state"))) {
                paid.add(order);
            }
        }
        paid.sort((a, b) -> Long.compare(b.getLongValue("pay_time"), a.getLongValue("pay_time")));
        List<Object> list = new ArrayList<>();
        for (JSONObject order : paid) {
            list.add(Shop.map("id", order.getIntValue("id"), "order_sn", order.getString("order_sn"),
                    "order_amount", order.getString("order_amount"),
                    "add_time", date("yyyy-MM-dd HH:mm:ss", order.getLongValue("add_time"))));
        }
        return Shop.map("recordList", list);
    }

    /** The page the result screen shows under the order (goUrl?id=): where and what was filled, and what was paid. */
    private String resultPage(String orderId) {
        JSONObject order = shop.find("fuel_orders", "id", orderId);
        if (order == null || !PAID.equals(order.getString("order_state"))) {
            throw new Shop.NotFound();
        }
        JSONObject station = shop.find("fuel_stations", "id", order.getString("station_id"));
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>加油完成</title></head><body>"
                + "<p>感谢您在" + station.getString("station_name") + "加油</p>"
                + "<p>" + order.getString("oil_serial") + " " + order.getString("oil_num") + "升，实付 ¥"
                + order.getString("pay_amount") + "</p></body></html>";
    }

    /** Stores the member's comment on a paid order of theirs: a rating of 1 to 5 and some of the offered options. */
    private void comment(JSONObject member, String orderSn, String content, String rating) {
        JSONObject order = own(member, "order_sn", orderSn);
        if (!PAID.equals(order.getString("order_state"))) {
            throw new Shop.Refused("订单未支付，不能评价");
        }
        if (order.containsKey("comment_rating")) {
            throw new Shop.Refused("您已评价过该订单");
        }
        int stars;
        try {
            stars = Integer.parseInt(rating);
        } catch (RuntimeException e) {
            stars = 0;
        }
        if (stars < 1 || stars > 5) {
            throw new Shop.Refused("请为本次服务评分");
        }
        String text = content == null ? "" : content;
        for (String part : text.isEmpty() ? new String[0] : text.split(",")) {
            if (shop.find("fuel_comment_options", "content", part) == null) {
                throw new Shop.Refused("评价内容有误");
            }
        }
        order.put("comment_rating", stars);
        order.put("comment_content", text);
        order.put("comment_time", Orders.now());
    }

    // ---------------------------------------------------------------- helpers

    /** The member's order whose field has the value; refused for another member's or none. */
    private JSONObject own(JSONObject member, String field, String value) {
        JSONObject order = shop.find("fuel_orders", field, value);
        if (order == null || !mine(member, order)) {
            throw new Shop.Refused("订单不存在");
        }
        return order;
    }

    private static boolean mine(JSONObject member, JSONObject order) {
        return member.getString("member_id").equals(order.getString("buyer_id"));
    }

    /** The transaction (of the station, when one is named) that is not paid yet. */
    private JSONObject unpaidTransaction(String stationId, String transId) {
        JSONObject trans = transaction(shop, stationId, transId);
        if (trans.getBooleanValue("paid")) {
            throw new Shop.Refused("该笔加油已支付");
        }
        return trans;
    }

    private static JSONObject transaction(Shop shop, String stationId, String transId) {
        for (Object o : shop.table("fuel_trans")) {
            JSONObject trans = (JSONObject) o;
            if (trans.getString("transactionNumber").equals(transId)
                    && (stationId == null || trans.getString("stationId").equals(stationId))) {
                return trans;
            }
        }
        throw new Shop.Refused("加油记录不存在");
    }

    private JSONObject station(JSONObject trans) {
        return shop.find("fuel_stations", "id", trans.getString("stationId"));
    }

    /** How the transaction's station is paid: channel and pay_channels. */
    private JSONObject setting(JSONObject trans) {
        JSONObject setting = shop.find("fuel_pay_settings", "stationId", trans.getString("stationId"));
        if (setting == null) {
            throw new Shop.Refused("该油站暂不支持在线支付");
        }
        return setting;
    }

    private static BigDecimal amountOf(JSONObject trans) {
        return Orders.money(trans.getString("amount"));
    }

    private static String date(String format, long seconds) {
        SimpleDateFormat f = new SimpleDateFormat(format);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new Date(seconds * 1000));
    }

    /** The answer of UrlConfig's calls: the app reads data. */
    private static Map<String, Object> done(Object data) {
        return Shop.map("code", "200", "message", "", "data", data);
    }

    /** The answer of ApiClient's calls. */
    private static Map<String, Object> rest(String msg, Object data) {
        return Shop.map("code", 200, "msg", msg, "data", data);
    }
}
