// Part of the replacement for the shop's server (see ShopServer.java).
package shopserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Paying an order: act=member_payment (the parameters the Alipay and WeChat SDKs are started with; those
 * payments are confirmed by the providers, which are not here, so nothing becomes paid), the balance payment
 * /app/api/pay/credit-app.do (pay password, balance; of shop orders, or of a fuel order: see FuelOrders), and
 * after paying: act=common op=pay_success (the activity shown) and the offers /app/api/bonus/list.do,
 * /app/api/bonus/receive.do.
 */
class Payments extends Area {

    private static final int PAGE_SIZE = 10;

    Payments(Shop shop) {
        super(shop);
    }

    @Override
    Object answer(String path, String act, String op, Map<String, String> p) {
        if ("/app/api/pay/credit-app.do".equals(path)) {
            return creditPay(shop.member(p), p.get("orderId"), p.get("payPwd"));
        }
        if ("/app/api/bonus/list.do".equals(path)) {
            return bonusList(p);
        }
        if ("/app/api/bonus/receive.do".equals(path)) {
            return receive(shop.member(p), p.get("type_id"));
        }
        if ("member_payment".equals(act) && "alipay_native_pay".equals(op)) {
            return alipay(shop.member(p), p.get("pay_sn"));
        }
        if ("member_payment".equals(act) && "wechat_native_pay".equals(op)) {
            return wechat(shop.member(p), p.get("pay_sn"));
        }
        if ("common".equals(act) && "pay_success".equals(op)) {
            return paySuccess(shop.member(p), p.get("pay_sn"));
        }
        return null;
    }

    // ---------------------------------------------------------------- providers

    private Object alipay(JSONObject member, String paySn) {
        return alipay(member, paySn, Orders.unpaid(shop, member, paySn));
    }

    /** Alipay's parameters for these unpaid orders, paid under the trade number paySn. */
    Object alipay(JSONObject member, String paySn, List<JSONObject> orders) {
        JSONObject account = account("alipay");
        String fee = Orders.amountOf(orders).toPlainString();
        return Shop.ok(Shop.map("service", "mobile.securitypay.pay", "partner", account.getString("partner"),
                "seller_id", account.getString("seller_id"), "out_trade_no", paySn, "subject", subject(orders),
                "body", subject(orders), "payment_type", "1", "total_fee", fee, "pay_list", paySn,
                "sign", Orders.hash("alipay", member, paySn + "|" + fee)));
    }

    private Object wechat(JSONObject member, String paySn) {
        return wechat(member, paySn, Orders.unpaid(shop, member, paySn));
    }

    /** WeChat's parameters for these unpaid orders, paid under the trade number paySn. */
    Object wechat(JSONObject member, String paySn, List<JSONObject> orders) {
        JSONObject account = account("wechat");
        // WeChat Pay issues the prepay id from its unified order request, but here it is built
        // locally from "wx", the pay_sn and the current time, so no WeChat order stands behind it.
        String prepay = "wx" + paySn + Orders.now();
        String timestamp = String.valueOf(Orders.now());
        return Shop.ok(Shop.map("appid", account.getString("appid"), "partnerid", account.getString("partnerid"),
                "prepayid", prepay, "packages", "Sign=WXPay", "noncestr", Orders.hash("nonce", member, prepay).substring(0, 16),
                "timestamp", timestamp,
                "sign", Orders.hash("wechat", member, prepay + "|" + Orders.amountOf(orders).toPlainString() + "|" + timestamp)));
    }

    private JSONObject account(String provider) {
        return shop.data.getJSONObject("payment_accounts").getJSONObject(provider);
    }

    private static String subject(List<JSONObject> orders) {
        JSONObject first = orders.get(0).getJSONArray("goods_list").getJSONObject(0);
        int count = 0;
        for (JSONObject order : orders) {
            count += order.getJSONArray("goods_list").size();
        }
        return first.getString("goods_name") + (count > 1 ? "等" + count + "件商品" : "");
    }

    // ---------------------------------------------------------------- balance

    /** Pays all unpaid orders of the pay_sn (or the fuel order of that pay_sn) from the balance, after the pay password. */
    private Object creditPay(JSONObject member, String paySn, String password) {
        JSONObject fuel = FuelOrders.unpaidOrder(shop, member, paySn);
        List<JSONObject> orders = fuel == null ? Orders.unpaid(shop, member, paySn) : null;
        String own = member.getString("pay_password");
        if (own == null || own.isEmpty()) {
            throw new Shop.Refused("请先设置支付密码");
        }
        if (password == null || password.isEmpty()) {
            throw new Shop.Refused("请输入支付密码");
        }
        if (!own.equals(password)) {
            throw new Shop.Refused("支付密码错误");
        }
        BigDecimal amount = fuel == null ? Orders.amountOf(orders) : Orders.money(fuel.getString("pay_amount"));
        BigDecimal balance = Orders.money(member.getString("available_predeposit"));
        if (balance.compareTo(amount) < 0) {
            throw new Shop.Refused("账户余额不足");
        }
        member.put("available_predeposit", balance.subtract(amount).toPlainString());
        if (fuel != null) {
            FuelOrders.markPaid(shop, fuel, "predeposit");
            return done("支付成功", Shop.map("pay_sn", paySn, "pay_amount", amount.toPlainString()));
        }
        for (JSONObject order : orders) {
            order.put("pd_amount", order.getString("order_amount"));
        }
        Orders.markPaid(orders, "predeposit");
        return done("支付成功", Shop.map("pay_sn", paySn, "pay_amount", amount.toPlainString()));
    }

    // ---------------------------------------------------------------- after paying

    /** The activity the pay-success page pops up, shown once the member's orders of the pay_sn are paid. */
    private Object paySuccess(JSONObject member, String paySn) {
        int orders = 0;
        int paid = 0;
        for (Object o : shop.table("orders")) {
            JSONObject order = (JSONObject) o;
            if (order.getString("pay_sn").equals(paySn) && order.getString("member_id").equals(member.getString("member_id"))) {
                orders++;
                paid += "20".equals(order.getString("order_state")) ? 1 : 0;
            }
        }
        JSONObject activity = shop.data.getJSONObject("pay_success");
        if (orders == 0 || paid < orders || activity == null || activity.getIntValue("is_show") != 1) {
            return Shop.ok(Shop.map("is_show", 0));
        }
        return Shop.ok(Shop.map("is_show", 1, "image", shop.image(activity.getString("image")),
                "href_type", activity.getString("href_type"), "url", activity.getString("url")));
    }

    /** The offers being given out now (of the store, or the platform's), one page. */
    private Object bonusList(Map<String, String> p) {
        JSONObject member = memberOrNull(p);
        int page = page(p.get("page"));
        String storeId = p.get("store_id");
        List<Object> open = new ArrayList<>();
        long now = Orders.now();
        for (Object o : shop.table("bonus_types")) {
            JSONObject type = (JSONObject) o;
            boolean store = storeId == null || storeId.isEmpty() || storeId.equals(type.getString("store_id"))
                    || "0".equals(type.getString("store_id"));
            if (store && type.getLongValue("send_start_date") <= now && now <= type.getLongValue("send_end_date")) {
                open.add(o);
            }
        }
        List<Object> result = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(open.size(), page * PAGE_SIZE); i++) {
            result.add(bonus((JSONObject) open.get(i), member));
        }
        return done("", Shop.map("currentPageNo", page, "result", result));
    }

    /** Claims an offer for the member: once each, while any are left and it is being given out. */
    private Object receive(JSONObject member, String typeId) {
        JSONObject type = shop.find("bonus_types", "type_id", typeId);
        if (type == null) {
            throw new Shop.Refused("优惠券不存在");
        }
        long now = Orders.now();
        if (now < type.getLongValue("send_start_date") || now > type.getLongValue("send_end_date")) {
            throw new Shop.Refused("不在领取时间内");
        }
        if (claimed(member, typeId)) {
            throw new Shop.Refused("您已领取过该优惠券");
        }
        if (type.getIntValue("received_num") >= type.getIntValue("create_num")) {
            throw new Shop.Refused("优惠券已领完");
        }
        JSONObject row = new JSONObject();
        row.put("bonus_id", shop.nextId("member_bonuses", "bonus_id"));
        row.put("type_id", typeId);
        row.put("member_id", member.getString("member_id"));
        row.put("received_time", now);
        shop.table("member_bonuses").add(row);
        type.put("received_num", type.getIntValue("received_num") + 1);
        return done("领取成功", bonus(type, member));
    }

    /** As the app's Bonus reads it: received_status is true while the member may still claim it. */
    private Map<String, Object> bonus(JSONObject type, JSONObject member) {
        JSONObject store = shop.find("stores", "store_id", type.getString("store_id"));
        return Shop.map("type_id", type.getString("type_id"), "type_name", type.getString("type_name"),
                "type_money", type.getString("type_money"), "store_id", type.getString("store_id"),
                "belong", store == null ? "平台" : store.getString("store_name"), "is_hs", type.getIntValue("is_hs"),
                "type_oil", type.getString("type_oil"), "type_oil_name", type.getString("type_oil_name"),
                "min_goods_amount", type.getString("min_goods_amount"),
                "send_start_date", type.getLongValue("send_start_date"), "send_end_date", type.getLongValue("send_end_date"),
                "use_start_date", type.getLongValue("use_start_date"), "use_end_date", type.getLongValue("use_end_date"),
                "create_num", type.getIntValue("create_num"), "received_num", type.getIntValue("received_num"),
                "received_status", member == null || !claimed(member, type.getString("type_id")));
    }

    private boolean claimed(JSONObject member, String typeId) {
        for (Object o : shop.table("member_bonuses")) {
            JSONObject row = (JSONObject) o;
            if (typeId.equals(row.getString("type_id")) && member.getString("member_id").equals(row.getString("member_id"))) {
                return true;
            }
        }
        return false;
    }

    private JSONObject memberOrNull(Map<String, String> p) {
        try {
            return shop.member(p);
        } catch (Shop.Refused e) {
            return null;
        }
    }

    private static int page(String value) {
        try {
            return Math.max(1, Integer.parseInt(value));
        } catch (RuntimeException e) {
            return 1;
        }
    }

    /** The answer of the app/api .do calls: the app reads data and message. */
    private static Map<String, Object> done(String message, Object data) {
        return Shop.map("code", "200", "message", message, "data", data);
    }
}
