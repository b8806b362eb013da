// Part of the replacement for the shop's server (see ShopServer.java).
package shopserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The member's orders after buying: act=member_order (list, cancel, delete, confirm receipt, the express records
 * of a shipped order) and the v2 detail member/Order/detail with Shop/Order/cancelOrder and
 * Shop/Order/confirmReceipt, on the orders act=member_buy creates. Also the payment ways (act=member_payment
 * op=payment_list), v1's address calls act=member_address op=setDefaultAddress and op=area_list (act=area's tree),
 * and the offline orders a fuel station pushes to the member (offline_orders): Shop/OfflinePayment/* pays one from
 * the balance as Shop/Payment/uPay does, or hands out the providers' parameters as act=member_payment does,
 * optionally less one of the member's order vouchers; Shop/Offline/cancel cancels it.
 * Order states: 0 cancelled, 10 unpaid, 20 paid, 25 awaiting pick-up, 30 shipped, 40 done, 50 returned.
 */
class OrderHistory extends Area {

    static final String CANCELLED = "0";
    static final String UNPAID = "10";
    static final String PAID = "20";
    static final String SHIPPED = "30";
    static final String DONE = "40";

    private static final Map<String, String> STATES = new LinkedHashMap<>();

    static {
        STATES.put(CANCELLED, "已取消");
        STATES.put(UNPAID, "待付款");
        STATES.put(PAID, "待发货");
        STATES.put("25", "待自提");
        STATES.put(SHIPPED, "待收货");
        STATES.put(DONE, "已完成");
        STATES.put("50", "退换货");
    }

    private final Addresses addresses;
    private final Buying buying;
    private final Payments payments;
    private final Orders.Coupons vouchers;

    OrderHistory(Shop shop) {
        super(shop);
        addresses = new Addresses(shop);
        buying = new Buying(shop);
        payments = new Payments(shop);
        vouchers = new Orders.Coupons(shop, "voucher", "voucher_templates", "vouchers");
    }

    @Override
    Object answer(String path, String act, String op, Map<String, String> p) {
        if ("member_order".equals(act)) {
            return memberOrder(op, shop.member(p), p);
        }
        if ("member_payment".equals(act) && "payment_list".equals(op)) {
            shop.member(p);
            return paymentList();
        }
        if ("member_address".equals(act) && "setDefaultAddress".equals(op)) {
            return setDefault(shop.member(p), p.get("address_id"));
        }
        if ("member_address".equals(act) && "area_list".equals(op)) {
            shop.member(p);
            Map<String, String> q = new HashMap<>(p);
            // the v1 area picker asks for the provinces with an empty area_id
            if (q.get("area_id") == null || q.get("area_id").isEmpty()) {
                q.put("area_id", "0");
            }
            return addresses.answer(path, "area", "area_list", q);
        }
        if (path.endsWith("/member/Order/detail")) {
            JSONObject member = shop.member(p);
            return Shop.ok(detail(own(member, "order_sn", p.get("order_sn"))));
        }
        if (path.endsWith("/Shop/Order/cancelOrder")) {
            JSONObject member = shop.member(p);
            cancel(own(member, "order_id", p.get("order_id")));
            return Shop.ok("1");
        }
        if (path.endsWith("/Shop/Order/confirmReceipt")) {
            JSONObject member = shop.member(p);
            receive(own(member, "order_id", p.get("order_id")));
            return Shop.ok("1");
        }
        if (path.contains("/Shop/OfflinePayment/")) {
            return offlinePay(shop.member(p), path.substring(path.lastIndexOf('/') + 1), p);
        }
        if (path.endsWith("/Shop/Offline/cancel")) {
            unpaidOffline(shop.member(p), p.get("order_sn")).put("order_state", CANCELLED);
            return Shop.ok("1");
        }
        return null;
    }

    private Object memberOrder(String op, JSONObject member, Map<String, String> p) {
        if ("order_list".equals(op)) {
            return Shop.ok(list(member));
        }
        if ("order_cancel".equals(op)) {
            cancel(own(member, "order_id", p.get("order_id")));
            return Shop.ok("1");
        }
        if ("order_delete".equals(op)) {
            delete(own(member, "order_id", p.get("order_id")));
            return Shop.ok("1");
        }
        if ("order_receive".equals(op)) {
            receive(own(member, "order_id", p.get("order_id")));
            return Shop.ok("1");
        }
        if ("search_deliver".equals(op)) {
            return Shop.ok(Shop.map("deliver_info", deliverInfo(own(member, "order_id", p.get("order_id")))));
        }
        return null;
    }

    // ---------------------------------------------------------------- the member's orders

    /** The member's orders not deleted, newest first, as MyOrderDataBean reads them (v1's list and detail). */
    private List<Object> list(JSONObject member) {
        List<Object> list = new ArrayList<>();
        for (Object o : shop.table("orders")) {
            JSONObject order = (JSONObject) o;
            if (member.getString("member_id").equals(order.getString("member_id")) && !deleted(order)) {
                list.add(0, listBean(order));
            }
        }
        return list;
    }

    private Map<String, Object> listBean(JSONObject order) {
        List<Object> goods = new ArrayList<>();
        List<Object> extend = new ArrayList<>();
        for (Object o : order.getJSONArray("goods_list")) {
            JSONObject g = (JSONObject) o;
            String image = shop.image(g.getString("goods_image"));
            String price = Orders.money(g.getString("goods_price")).toPlainString();
            goods.add(Shop.map("goods_name", g.getString("goods_name"), "goods_image", image, "goods_price", price,
                    "goods_num", g.getString("goods_num")));
            extend.add(Shop.map("goods_name", g.getString("goods_name"), "goods_price", price,
                    "goods_num", g.getString("goods_num"), "goods_image_url", image));
        }
        return Shop.map("order_id", order.getString("order_id"), "order_sn", order.getString("order_sn"),
                "pay_sn", order.getString("pay_sn"), "order_amount", money(order, "order_amount"),
                "order_state", order.getString("order_state"), "state_desc", STATES.get(order.getString("order_state")),
                "order_type", type(order), "order_freight", money(order, "shipping_fee"),
                "reciver_info", reciver(order), "goods_list", goods, "extend_order_goods", extend);
    }

    /** One order as OrderDetailDataBean reads it (the v2 detail). */
    private Map<String, Object> detail(JSONObject order) {
        List<Object> goods = new ArrayList<>();
        for (Object o : order.getJSONArray("goods_list")) {
            JSONObject g = (JSONObject) o;
            JSONObject row = shop.find("goods", "goods_id", g.getString("goods_id"));
            goods.add(Shop.map("goods_name", g.getString("goods_name"), "goods_image", shop.image(g.getString("goods_image")),
                    "goods_price", Orders.money(g.getString("goods_price")).toPlainString(),
                    "goods_marketprice", row == null ? null : row.getString("goods_marketprice"),
                    "goods_num", g.getString("goods_num")));
        }
        BigDecimal discount = Orders.money(money(order, "voucher_price")).add(Orders.money(money(order, "rpt_price")));
        return Shop.map("order_id", order.getString("order_id"), "order_sn", order.getString("order_sn"),
                "pay_sn", order.getString("pay_sn"), "order_state", order.getString("order_state"), "order_type", type(order),
                "add_time", order.getString("add_time"), "order_amount", money(order, "order_amount"),
                "goods_amount", money(order, "goods_amount"), "order_freight", money(order, "shipping_fee"),
                "discount", discount.toPlainString(), "shipping_code", order.getString("shipping_code"),
                "reciver_info", reciver(order), "goods_list", goods);
    }

    /** "3": picked up at one of the store's physical shops (Shop/Buy/BuyStep2), else "1": delivered. */
    private static String type(JSONObject order) {
        return "1".equals(order.getString("delivery_type")) ? "3" : "1";
    }

    private static Map<String, Object> reciver(JSONObject order) {
        JSONObject a = order.getJSONObject("address");
        return Shop.map("reciver_name", a.getString("true_name"), "phone", a.getString("mob_phone"),
                "address", a.getString("area_info") + " " + a.getString("address"));
    }

    /** The member's own order (not deleted) whose field has the value. */
    private JSONObject own(JSONObject member, String field, String value) {
        for (Object o : shop.table("orders")) {
            JSONObject order = (JSONObject) o;
            if (value != null && value.equals(order.getString(field))
                    && member.getString("member_id").equals(order.getString("member_id")) && !deleted(order)) {
                return order;
            }
        }
        throw new Shop.Refused("订单不存在");
    }

    private static boolean deleted(JSONObject order) {
        return "1".equals(order.getString("delete_state"));
    }

    /** An unpaid order is cancelled; its goods go back into storage. */
    private void cancel(JSONObject order) {
        if (!UNPAID.equals(order.getString("order_state"))) {
            throw new Shop.Refused("该订单不能取消");
        }
        order.put("order_state", CANCELLED);
        for (Object o : order.getJSONArray("goods_list")) {
            JSONObject g = (JSONObject) o;
            JSONObject goods = shop.find("goods", "goods_id", g.getString("goods_id"));
            if (goods != null) {
                goods.put("goods_storage", goods.getIntValue("goods_storage") + g.getIntValue("goods_num"));
            }
        }
    }

    /** A shipped order is done once the member has received it. */
    private static void receive(JSONObject order) {
        if (!SHIPPED.equals(order.getString("order_state"))) {
            throw new Shop.Refused("该订单不能确认收货");
        }
        order.put("order_state", DONE);
        order.put("finnshed_time", Orders.now());
    }

    /** Only a cancelled or done order leaves the member's list. */
    private static void delete(JSONObject order) {
        if (!CANCELLED.equals(order.getString("order_state")) && !DONE.equals(order.getString("order_state"))) {
            throw new Shop.Refused("该订单不能删除");
        }
        order.put("delete_state", "1");
    }

    /** The courier's records of the order's shipment, oldest first. */
    private List<Object> deliverInfo(JSONObject order) {
        String code = order.getString("shipping_code");
        if (code == null || code.isEmpty()) {
            throw new Shop.Refused("该订单尚未发货");
        }
        List<JSONObject> traces = shop.rows("express_traces", "shipping_code", code);
        traces.sort((a, b) -> a.getString("time").compareTo(b.getString("time")));
        List<Object> info = new ArrayList<>();
        for (JSONObject t : traces) {
            info.add(Shop.map("time", t.getString("time"), "context", t.getString("context")));
        }
        return info;
    }

    private static String money(JSONObject row, String field) {
        String value = row.getString(field);
        return Orders.money(value == null ? "0" : value).toPlainString();
    }

    // ---------------------------------------------------------------- payment ways and addresses

    /** The payment ways switched on, by the codes the app knows ("alipay_native", "wxpay"). */
    private Object paymentList() {
        List<Object> list = new ArrayList<>();
        for (Object o : shop.table("mobile_payments")) {
            JSONObject way = (JSONObject) o;
            if ("1".equals(way.getString("payment_state"))) {
                list.add(Shop.map("name", way.getString("payment_code")));
            }
        }
        return Shop.ok(Shop.map("payment_list", list));
    }

    /** The member's address becomes the default; the member's others are no longer. */
    private Object setDefault(JSONObject member, String addressId) {
        JSONObject address = shop.find("addresses", "address_id", addressId);
        if (address == null || !member.getString("member_id").equals(address.getString("member_id"))) {
            throw new Shop.Refused("地址不存在");
        }
        for (Object o : shop.table("addresses")) {
            if (member.getString("member_id").equals(((JSONObject) o).getString("member_id"))) {
                ((JSONObject) o).put("is_default", "0");
            }
        }
        address.put("is_default", "1");
        return Shop.ok("1");
    }

    // ---------------------------------------------------------------- offline orders

    /**
     * Pays an offline order: "uPay" from the balance (pay password md5'd twice), "alipay_native_pay" and
     * "wechat_native_pay" hand out the providers' parameters (the providers confirm, so nothing is paid here).
     * A voucher (voucher_id, one of the member's unused order vouchers, its limit met) takes its value off the
     * amount; it is used once the order is paid.
     */
    private Object offlinePay(JSONObject member, String how, Map<String, String> p) {
        if (!"uPay".equals(how) && !"alipay_native_pay".equals(how) && !"wechat_native_pay".equals(how)) {
            return null;
        }
        JSONObject order = unpaidOffline(member, p.get("order_sn"));
        String sn = order.getString("order_sn");
        BigDecimal amount = Orders.money(order.getString("order_amount"));
        String voucherPrice = order.getString("voucher_price");
        JSONObject voucher = offlineVoucher(member, p.get("voucher_id"), amount);
        BigDecimal off = voucher == null ? Orders.ZERO : vouchers.price(voucher).min(amount);
        order.put("order_amount", amount.subtract(off).toPlainString());
        order.put("voucher_price", off.toPlainString());
        boolean paid = false;
        try {
            List<JSONObject> orders = Collections.singletonList(order);
            if ("alipay_native_pay".equals(how)) {
                return payments.alipay(member, sn, orders);
            }
            if ("wechat_native_pay".equals(how)) {
                return payments.wechat(member, sn, orders);
            }
            Object answer = buying.balancePay(member, sn, p.get("paypwd"), orders);
            paid = true;
            if (voucher != null) {
                vouchers.use(member, voucher, sn);
            }
            return answer;
        } finally {
            if (!paid) {
                order.put("order_amount", amount.toPlainString());
                order.put("voucher_price", voucherPrice);
            }
        }
    }

    /** The template of the voucher the member chose for this amount; null when none was chosen. */
    private JSONObject offlineVoucher(JSONObject member, String voucherId, BigDecimal amount) {
        if (voucherId == null || voucherId.isEmpty()) {
            return null;
        }
        JSONObject t = buying.storeVoucher(member, voucherId);
        return vouchers.check(member, t.getString("voucher_t_id"), null, vouchers.price(t), amount);
    }

    /** The member's offline order with this number, still unpaid. */
    private JSONObject unpaidOffline(JSONObject member, String orderSn) {
        JSONObject order = shop.find("offline_orders", "order_sn", orderSn);
        if (order == null || !member.getString("member_id").equals(order.getString("member_id"))) {
            throw new Shop.Refused("订单不存在");
        }
        if (CANCELLED.equals(order.getString("order_state"))) {
            throw new Shop.Refused("订单已取消");
        }
        if (!UNPAID.equals(order.getString("order_state"))) {
            throw new Shop.Refused("订单已支付");
        }
        return order;
    }
}
