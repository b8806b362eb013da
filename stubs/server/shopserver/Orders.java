// Part of the replacement for the shop's server (see ShopServer.java).
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * act=member_cart: the member's cart. act=member_buy: confirm an order (buy_step1), create it (buy_step2),
 * its payment amount (pay), and the coupons an order may use: store vouchers (voucher) and platform red
 * packets (rpt). A coupon is claimed from its template when an order first uses it.
 */
class Orders extends Area {

    static final BigDecimal ZERO = money("0");

    private final Coupons vouchers;
    private final Coupons packets;

    Orders(Shop shop) {
        super(shop);
        vouchers = new Coupons(shop, "voucher", "voucher_templates", "vouchers");
        packets = new Coupons(shop, "rpacket", "rpt_templates", "red_packets");
    }

    @Override
    Object answer(String path, String act, String op, Map<String, String> p) {
        if ("member_cart".equals(act)) {
            return cart(op, shop.member(p), p);
        }
        if ("member_buy".equals(act)) {
            return buy(op, shop.member(p), p);
        }
        return null;
    }

    private Object cart(String op, JSONObject member, Map<String, String> p) {
        if ("cart_list".equals(op)) {
            return cartList(member);
        }
        if ("cart_edit_quantity".equals(op)) {
            return editQuantity(member, p);
        }
        if ("cart_del".equals(op)) {
            shop.table("carts").remove(memberCart(member, p.get("cart_id")));
            return Shop.ok("1");
        }
        return null;
    }

    private Object buy(String op, JSONObject member, Map<String, String> p) {
        if ("buy_step1".equals(op)) {
            return confirm(member, p);
        }
        if ("buy_step2".equals(op)) {
            return create(member, p);
        }
        if ("pay".equals(op)) {
            return payInfo(member, p.get("pay_sn"));
        }
        if ("voucher".equals(op)) {
            if (shop.find("stores", "store_id", p.get("store_id")) == null) {
                throw new Shop.Refused("店铺不存在");
            }
            return Shop.ok(Shop.map("voucher_list",
                    vouchers.usable(member, p.get("store_id"), amount(p.get("store_total")))));
        }
        if ("rpt".equals(op)) {
            return Shop.ok(Shop.map("rpt_list", packets.usable(member, null, amount(p.get("total_list")))));
        }
        return null;
    }

    // ---------------------------------------------------------------- cart

    private Object cartList(JSONObject member) {
        Map<String, Map<String, Object>> stores = new LinkedHashMap<>();
        BigDecimal sum = ZERO;
        for (JSONObject cart : shop.rows("carts", "member_id", member.getString("member_id"))) {
            JSONObject goods = shop.goods(cart.getString("goods_id"));
            JSONObject store = shop.find("stores", "store_id", goods.getString("store_id"));
            Map<String, Object> s = stores.get(store.getString("store_id"));
            if (s == null) {
                s = Shop.map("store_id", store.getString("store_id"), "store_name", store.getString("store_name"),
                        "is_ht", store.getIntValue("is_ht"), "goods", new ArrayList<>());
                stores.put(store.getString("store_id"), s);
            }
            int num = cart.getIntValue("goods_num");
            goodsList(s).add(goodsItem(goods, store, num, cart.getString("cart_id")));
            sum = sum.add(price(goods).multiply(BigDecimal.valueOf(num)));
        }
        return Shop.ok(Shop.map("cart_list", new ArrayList<>(stores.values()), "sum", sum.toPlainString()));
    }

    @SuppressWarnings("unchecked")
    private static List<Object> goodsList(Map<String, Object> store) {
        return (List<Object>) store.get("goods");
    }

    private Object editQuantity(JSONObject member, Map<String, String> p) {
        JSONObject cart = memberCart(member, p.get("cart_id"));
        int quantity = quantity(p.get("quantity"));
        JSONObject goods = shop.goods(cart.getString("goods_id"));
        if (quantity > goods.getIntValue("goods_storage")) {
            throw new Shop.Refused("商品库存不足");
        }
        cart.put("goods_num", quantity);
        BigDecimal price = price(goods);
        return Shop.ok(Shop.map("quantity", String.valueOf(quantity), "goods_price", price.toPlainString(),
                "total_price", price.multiply(BigDecimal.valueOf(quantity)).toPlainString()));
    }

    private JSONObject memberCart(JSONObject member, String cartId) {
        JSONObject cart = shop.find("carts", "cart_id", cartId);
        if (cart == null || !member.getString("member_id").equals(cart.getString("member_id"))) {
            throw new Shop.Refused("购物车信息错误");
        }
        return cart;
    }

    /** A goods row as the cart and the confirm page show it. */
    private Map<String, Object> goodsItem(JSONObject goods, JSONObject store, int num, String cartId) {
        BigDecimal price = price(goods);
        return Shop.map("cart_id", cartId, "goods_id", goods.getString("goods_id"),
                "goods_name", goods.getString("goods_name"), "goods_image_url", shop.image(goods.getString("goods_image")),
                "goods_num", String.valueOf(num), "goods_price", price.toPlainString(),
                "goods_sum", price.multiply(BigDecimal.valueOf(num)).toPlainString(),
                "store_id", store.getString("store_id"), "store_name", store.getString("store_name"),
                "storage_state", String.valueOf(goods.getIntValue("goods_storage") >= num),
                "transport_id", goods.getString("transport_id"));
    }

    // ---------------------------------------------------------------- confirm (buy_step1)

    /** One goods of an order: from a cart row, or bought directly. */
    static class Item {
        JSONObject goods;
        JSONObject cart;
        int num;

        BigDecimal sum() {
            return price(goods).multiply(BigDecimal.valueOf(num));
        }
    }

    private Object confirm(JSONObject member, Map<String, String> p) {
        Map<String, List<Item>> stores = items(member, p);
        JSONObject address = address(member, p.get("address_id"));
        Map<String, Object> storeCart = new LinkedHashMap<>();
        Map<String, Object> finals = new LinkedHashMap<>();
        Map<String, String> freights = new LinkedHashMap<>();
        BigDecimal goodsAmount = ZERO;
        BigDecimal total = ZERO;
        for (Map.Entry<String, List<Item>> e : stores.entrySet()) {
            BigDecimal storeTotal = total(e.getValue());
            BigDecimal freight = freight(e.getKey(), storeTotal);
            storeCart.put(e.getKey(), storeBean(member, e.getKey(), e.getValue(), storeTotal));
            finals.put(e.getKey(), storeTotal.add(freight).toPlainString());
            freights.put(e.getKey(), freight.toPlainString());
            goodsAmount = goodsAmount.add(storeTotal);
            total = total.add(storeTotal).add(freight);
        }
        List<Map<String, Object>> rpts = packets.usable(member, null, total);
        return Shop.ok(Shop.map("is_ht", crossBorder(stores) ? 1 : 0, "ifcart", p.get("ifcart"), "cart_id", p.get("cart_id"),
                "order_amount", goodsAmount.toPlainString(), "freight_hash", hash("freight", member, freights.toString()),
                "vat_hash", hash("vat", member, "0"), "inv_info", Shop.map("inv_id", "", "content", "不需要发票"),
                "store_cart_list", storeCart, "store_final_total_list", finals,
                "address_info", address == null ? null : addressInfo(address),
                "address_api", address == null ? null : addressApi(member, address, freights),
                "rpt_list", rpts, "rpt_info", rpts.isEmpty() ? null : rpts.get(0)));
    }

    private Map<String, Object> storeBean(JSONObject member, String storeId, List<Item> items, BigDecimal total) {
        JSONObject store = shop.find("stores", "store_id", storeId);
        List<Object> goods = new ArrayList<>();
        StringBuilder ids = new StringBuilder();
        for (Item item : items) {
            goods.add(goodsItem(item.goods, store, item.num, item.cart == null ? "" : item.cart.getString("cart_id")));
            ids.append(ids.length() > 0 ? "," : "").append(item.goods.getString("goods_id"));
        }
        Map<String, Object> usable = new LinkedHashMap<>();
        for (Map<String, Object> v : vouchers.usable(member, storeId, total)) {
            usable.put((String) v.get("voucher_t_id"), v);
        }
        return Shop.map("store_name", store.getString("store_name"), "goods_list", goods, "goods_ids", ids.toString(),
                "store_goods_total", total.toPlainString(), "store_voucher_list", usable);
    }

    private Map<String, Object> addressInfo(JSONObject a) {
        return Shop.map("address_id", a.getString("address_id"), "true_name", a.getString("true_name"),
                "mob_phone", a.getString("mob_phone"), "city_id", a.getString("city_id"), "area_id", a.getString("area_id"),
                "area_info", a.getString("area_info"), "address", a.getString("address"),
                "is_default", a.getString("is_default"), "card_id", a.getString("card_id"));
    }

    /**
     * Freight per store for the address; cash on delivery is not offered ("0"), which the offpay hashes vouch for
     * (whatever address of the member's the order then ships to: v1's confirm page changes it without asking again).
     */
    private Map<String, Object> addressApi(JSONObject member, JSONObject address, Map<String, String> freights) {
        return Shop.map("state", "success", "content", freights, "allow_offpay", "0",
                "offpay_hash", hash("offpay", member, "0"), "offpay_hash_batch", hash("offpay_batch", member, "0"),
                "no_send_tpl_ids", new ArrayList<>());
    }

    /** The goods named by cart_id, grouped by store: "cart_id|num,..." from the cart (ifcart=1), else "goods_id|num". */
    private Map<String, List<Item>> items(JSONObject member, Map<String, String> p) {
        String list = p.get("cart_id");
        if (list == null || list.trim().isEmpty()) {
            throw new Shop.Refused("请选择要购买的商品");
        }
        boolean fromCart = "1".equals(p.get("ifcart"));
        Map<String, List<Item>> stores = new LinkedHashMap<>();
        for (String part : list.split(",")) {
            String[] idNum = part.split("\\|");
            Item item = new Item();
            item.cart = fromCart ? memberCart(member, idNum[0]) : null;
            item.goods = shop.goods(fromCart ? item.cart.getString("goods_id") : idNum[0]);
            item.num = quantity(idNum.length > 1 ? idNum[1] : "");
            if (item.num > item.goods.getIntValue("goods_storage")) {
                throw new Shop.Refused(item.goods.getString("goods_name") + " 库存不足");
            }
            String storeId = item.goods.getString("store_id");
            if (!stores.containsKey(storeId)) {
                stores.put(storeId, new ArrayList<Item>());
            }
            stores.get(storeId).add(item);
        }
        if (crossBorder(stores) && !allCrossBorder(stores)) {
            throw new Shop.Refused("跨境商品需与其他商品分开结算");
        }
        return stores;
    }

    private boolean crossBorder(Map<String, List<Item>> stores) {
        for (String storeId : stores.keySet()) {
            if (shop.find("stores", "store_id", storeId).getIntValue("is_ht") == 1) {
                return true;
            }
        }
        return false;
    }

    private boolean allCrossBorder(Map<String, List<Item>> stores) {
        for (String storeId : stores.keySet()) {
            if (shop.find("stores", "store_id", storeId).getIntValue("is_ht") != 1) {
                return false;
            }
        }
        return true;
    }

    /** The chosen address, else the member's default one (or the first); null when the member has none. */
    private JSONObject address(JSONObject member, String addressId) {
        List<JSONObject> own = shop.rows("addresses", "member_id", member.getString("member_id"));
        for (JSONObject a : own) {
            if (addressId == null || addressId.isEmpty() ? "1".equals(a.getString("is_default"))
                    : addressId.equals(a.getString("address_id"))) {
                return a;
            }
        }
        if (addressId != null && !addressId.isEmpty()) {
            throw new Shop.Refused("收货地址错误");
        }
        return own.isEmpty() ? null : own.get(0);
    }

    private static BigDecimal total(List<Item> items) {
        BigDecimal total = ZERO;
        for (Item item : items) {
            total = total.add(item.sum());
        }
        return total;
    }

    /** The store's freight, free from its threshold on. */
    private BigDecimal freight(String storeId, BigDecimal storeTotal) {
        JSONObject rule = shop.find("store_freights", "store_id", storeId);
        if (rule == null || storeTotal.compareTo(money(rule.getString("free_above"))) >= 0) {
            return ZERO;
        }
        return money(rule.getString("freight"));
    }

    // ---------------------------------------------------------------- create (buy_step2)

    private Object create(JSONObject member, Map<String, String> p) {
        Map<String, List<Item>> stores = items(member, p);
        JSONObject address = checkedAddress(member, p);
        Map<String, String> storeVouchers = storeVouchers(p.get("voucher"));
        List<Map<String, Object>> orders = new ArrayList<>();
        Map<String, JSONObject> used = new LinkedHashMap<>();
        BigDecimal total = ZERO;
        for (Map.Entry<String, List<Item>> e : stores.entrySet()) {
            Map<String, Object> order = newOrder(member, e.getKey(), e.getValue(), address, p);
            String chosen = storeVouchers.remove(e.getKey());
            if (chosen != null) {
                String[] v = chosen.split("\\|");
                BigDecimal goodsAmount = (BigDecimal) order.get("goods_amount");
                used.put(e.getKey(), vouchers.check(member, v[0], e.getKey(), amount(v[1]), goodsAmount));
                order.put("voucher_price", vouchers.price(used.get(e.getKey())).min(goodsAmount));
            }
            settle(order);
            total = total.add((BigDecimal) order.get("order_amount"));
            orders.add(order);
        }
        if (!storeVouchers.isEmpty()) {
            throw new Shop.Refused("优惠券不能用于该店铺");
        }
        JSONObject packet = platformPacket(member, p.get("rpt"), total, orders);
        return Shop.ok(Shop.map("pay_sn", commit(member, orders, used, packet, p)));
    }

    /** The address the order ships to, checked against the hashes the confirm page handed out. */
    private JSONObject checkedAddress(JSONObject member, Map<String, String> p) {
        if (p.get("address_id") == null || p.get("address_id").isEmpty()) {
            throw new Shop.Refused("请选择收货地址");
        }
        JSONObject address = address(member, p.get("address_id"));
        if (!hash("offpay", member, "0").equals(p.get("offpay_hash"))
                || !hash("offpay_batch", member, "0").equals(p.get("offpay_hash_batch"))
                || !hash("vat", member, "0").equals(p.get("vat_hash"))) {
            throw new Shop.Refused("订单信息已失效，请重新确认订单");
        }
        if (!"online".equals(p.get("pay_name"))) {
            throw new Shop.Refused("仅支持在线支付");
        }
        String invoice = p.get("invoice_id");
        // "0" (as the v1 confirm page sends it) or empty: no invoice
        if (invoice != null && !invoice.isEmpty() && !"0".equals(invoice) && !ownInvoice(member, invoice)) {
            throw new Shop.Refused("发票信息错误");
        }
        return address;
    }

    private boolean ownInvoice(JSONObject member, String invoiceId) {
        JSONObject inv = shop.find("invoices", "inv_id", invoiceId);
        return inv != null && member.getString("member_id").equals(inv.getString("member_id"));
    }

    /** "t_id|store_id|price,..." as store_id -> "t_id|price". */
    private static Map<String, String> storeVouchers(String list) {
        Map<String, String> chosen = new LinkedHashMap<>();
        if (list != null && !list.isEmpty()) {
            for (String part : list.split(",")) {
                String[] v = part.split("\\|");
                if (v.length != 3) {
                    throw new Shop.Refused("优惠券信息错误");
                }
                chosen.put(v[1], v[0] + "|" + v[2]);
            }
        }
        return chosen;
    }

    private Map<String, Object> newOrder(JSONObject member, String storeId, List<Item> items, JSONObject address,
                                         Map<String, String> p) {
        JSONObject store = shop.find("stores", "store_id", storeId);
        if (store.getIntValue("is_ht") == 1 && (address.getString("card_id") == null || address.getString("card_id").isEmpty())) {
            throw new Shop.Refused("跨境商品需填写收货人身份证号");
        }
        List<Object> goods = new ArrayList<>();
        for (Item item : items) {
            goods.add(Shop.map("goods_id", item.goods.getString("goods_id"), "goods_name", item.goods.getString("goods_name"),
                    "goods_price", price(item.goods), "goods_num", item.num, "goods_image", item.goods.getString("goods_image")));
        }
        BigDecimal goodsAmount = total(items);
        return Shop.map("member_id", member.getString("member_id"), "store_id", storeId, "store_name", store.getString("store_name"),
                "goods_list", goods, "goods_amount", goodsAmount, "shipping_fee", freight(storeId, goodsAmount),
                "voucher_price", ZERO, "rpt_price", ZERO, "order_state", "10",
                "address", Shop.map("true_name", address.getString("true_name"), "mob_phone", address.getString("mob_phone"),
                        "area_info", address.getString("area_info"), "address", address.getString("address"),
                        "card_id", address.getString("card_id")),
                "invoice_id", p.get("invoice_id") == null ? "" : p.get("invoice_id"),
                "pay_message", message(p.get("pay_message"), storeId));
    }

    /** order_amount = goods - store voucher + freight - platform red packet share. */
    private static void settle(Map<String, Object> order) {
        BigDecimal amount = ((BigDecimal) order.get("goods_amount")).subtract((BigDecimal) order.get("voucher_price"))
                .add((BigDecimal) order.get("shipping_fee")).subtract((BigDecimal) order.get("rpt_price"));
        order.put("order_amount", amount.max(ZERO));
    }

    /** The platform red packet ("t_id|price"), its value taken off the orders one after another. */
    private JSONObject platformPacket(JSONObject member, String rpt, BigDecimal total, List<Map<String, Object>> orders) {
        if (rpt == null || rpt.isEmpty()) {
            return null;
        }
        String[] r = rpt.split("\\|");
        if (r.length != 2) {
            throw new Shop.Refused("优惠券信息错误");
        }
        JSONObject template = packets.check(member, r[0], null, amount(r[1]), total);
        BigDecimal left = packets.price(template);
        for (Map<String, Object> order : orders) {
            BigDecimal share = left.min((BigDecimal) order.get("order_amount"));
            order.put("rpt_price", share);
            settle(order);
            left = left.subtract(share);
        }
        return template;
    }

    private static String message(String payMessage, String storeId) {
        if (payMessage != null) {
            for (String part : payMessage.split(",")) {
                if (part.startsWith(storeId + "|")) {
                    return part.substring(storeId.length() + 1);
                }
            }
        }
        return "";
    }

    /** Everything checked: the orders are stored, coupons claimed and used, cart rows and storage taken. */
    private String commit(JSONObject member, List<Map<String, Object>> orders, Map<String, JSONObject> used,
                          JSONObject packet, Map<String, String> p) {
        String payId = shop.nextId("orders", "pay_id");
        String paySn = String.valueOf(800000000000L + Long.parseLong(payId));
        String firstOrder = null;
        for (Map<String, Object> order : orders) {
            String orderId = shop.nextId("orders", "order_id");
            firstOrder = firstOrder == null ? orderId : firstOrder;
            JSONObject row = new JSONObject(new LinkedHashMap<String, Object>());
            row.put("order_id", orderId);
            row.put("order_sn", String.valueOf(9000000000L + Long.parseLong(orderId)));
            row.put("pay_sn", paySn);
            row.put("pay_id", payId);
            row.putAll((JSONObject) JSON.toJSON(order));
            row.put("add_time", now());
            shop.table("orders").add(row);
            JSONObject voucher = used.get((String) order.get("store_id"));
            if (voucher != null) {
                vouchers.use(member, voucher, orderId);
            }
        }
        if (packet != null) {
            packets.use(member, packet, firstOrder);
        }
        takeGoods(member, p);
        return paySn;
    }

    private void takeGoods(JSONObject member, Map<String, String> p) {
        for (List<Item> items : items(member, p).values()) {
            for (Item item : items) {
                item.goods.put("goods_storage", item.goods.getIntValue("goods_storage") - item.num);
                if (item.cart != null) {
                    shop.table("carts").remove(item.cart);
                }
            }
        }
    }

    // ---------------------------------------------------------------- pay

    private Object payInfo(JSONObject member, String paySn) {
        List<JSONObject> orders = unpaid(shop, member, paySn);
        BigDecimal amount = amountOf(orders);
        if (amount.signum() == 0) {
            markPaid(orders, "none");
        }
        return Shop.ok(Shop.map("pay_info", Shop.map("pay_sn", paySn, "pay_amount", amount.toPlainString())));
    }

    /** The member's unpaid orders under one pay_sn; refused when there are none. */
    static List<JSONObject> unpaid(Shop shop, JSONObject member, String paySn) {
        List<JSONObject> all = new ArrayList<>();
        List<JSONObject> unpaid = new ArrayList<>();
        for (Object o : shop.table("orders")) {
            JSONObject order = (JSONObject) o;
            if (order.getString("pay_sn").equals(paySn) && order.getString("member_id").equals(member.getString("member_id"))) {
                all.add(order);
                if ("10".equals(order.getString("order_state"))) {
                    unpaid.add(order);
                }
            }
        }
        if (all.isEmpty()) {
            throw new Shop.Refused("订单不存在");
        }
        if (unpaid.isEmpty()) {
            throw new Shop.Refused("订单已支付");
        }
        return unpaid;
    }

    static BigDecimal amountOf(List<JSONObject> orders) {
        BigDecimal amount = ZERO;
        for (JSONObject order : orders) {
            amount = amount.add(money(order.getString("order_amount")));
        }
        return amount;
    }

    static void markPaid(List<JSONObject> orders, String paymentCode) {
        for (JSONObject order : orders) {
            order.put("order_state", "20");
            order.put("payment_code", paymentCode);
            order.put("payment_time", now());
        }
    }

    // ---------------------------------------------------------------- coupons

    /**
     * Store vouchers (prefix "voucher": voucher_templates, vouchers) or platform red packets (prefix "rpacket":
     * rpt_templates, red_packets). A template gives out at most its total, each member at most its eachlimit;
     * a member's claimed coupon is unused ("1") or used ("2") on an order.
     */
    static class Coupons {
        private final Shop shop;
        private final String pre;
        private final String templates;
        private final String claimed;

        Coupons(Shop shop, String pre, String templates, String claimed) {
            this.shop = shop;
            this.pre = pre;
            this.templates = templates;
            this.claimed = claimed;
        }

        /** The coupons the member may use on this amount (of this store; null: platform), as the app lists them. */
        List<Map<String, Object>> usable(JSONObject member, String storeId, BigDecimal total) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object o : shop.table(templates)) {
                JSONObject t = (JSONObject) o;
                if ((storeId == null || storeId.equals(t.getString(pre + "_t_store_id"))) && refusal(member, t, total) == null) {
                    list.add(bean(t));
                }
            }
            return list;
        }

        /** The template the order names, refused when this member may not use it here. */
        JSONObject check(JSONObject member, String tId, String storeId, BigDecimal price, BigDecimal total) {
            JSONObject t = shop.find(templates, pre + "_t_id", tId);
            if (t == null) {
                throw new Shop.Refused("优惠券不存在");
            }
            if (storeId != null && !storeId.equals(t.getString(pre + "_t_store_id"))) {
                throw new Shop.Refused("优惠券不能用于该店铺");
            }
            if (price.compareTo(money(t.getString(pre + "_t_price"))) != 0) {
                throw new Shop.Refused("优惠券金额有误");
            }
            String refusal = refusal(member, t, total);
            if (refusal != null) {
                throw new Shop.Refused(refusal);
            }
            return t;
        }

        BigDecimal price(JSONObject template) {
            return money(template.getString(pre + "_t_price"));
        }

        /** Uses the member's unused coupon of the template on the order, claiming one first when the member has none. */
        void use(JSONObject member, JSONObject t, String orderId) {
            JSONObject coupon = held(member, t);
            if (coupon == null) {
                coupon = give(member, t);
            }
            coupon.put(pre + "_state", "2");
            coupon.put(pre + "_order_id", orderId);
        }

        /** Gives the member an unused coupon of the template as an offer taken, refused by the same rules as using one. */
        JSONObject claim(JSONObject member, JSONObject t) {
            if (held(member, t) != null) {
                throw new Shop.Refused("您已领取过该优惠券");
            }
            String refusal = refusal(member, t, money(t.getString(pre + "_t_limit")));
            if (refusal != null) {
                throw new Shop.Refused(refusal);
            }
            JSONObject coupon = give(member, t);
            coupon.put(pre + "_state", "1");
            return coupon;
        }

        private JSONObject give(JSONObject member, JSONObject t) {
            JSONObject coupon = new JSONObject(new LinkedHashMap<String, Object>());
            coupon.put(pre + "_id", shop.nextId(claimed, pre + "_id"));
            coupon.put(pre + "_t_id", t.getString(pre + "_t_id"));
            coupon.put(pre + "_owner_id", member.getString("member_id"));
            coupon.put(pre + "_price", t.getString(pre + "_t_price"));
            coupon.put(pre + "_end_date", t.getLongValue(pre + "_t_end_date"));
            shop.table(claimed).add(coupon);
            t.put(pre + "_t_giveout", t.getIntValue(pre + "_t_giveout") + 1);
            return coupon;
        }

        /** Why the member may not use the template on this amount; null when it may. */
        private String refusal(JSONObject member, JSONObject t, BigDecimal total) {
            if (total.compareTo(money(t.getString(pre + "_t_limit"))) < 0) {
                return "订单金额未满足优惠券使用条件";
            }
            if (t.getLongValue(pre + "_t_end_date") < now()) {
                return "优惠券已过期";
            }
            if (held(member, t) != null) {
                return null;
            }
            if (t.getIntValue(pre + "_t_giveout") >= t.getIntValue(pre + "_t_total")) {
                return "优惠券已领完";
            }
            if (count(member, t) >= t.getIntValue(pre + "_t_eachlimit")) {
                return "您已领取过该优惠券";
            }
            return null;
        }

        private JSONObject held(JSONObject member, JSONObject t) {
            for (JSONObject c : mine(member, t)) {
                if ("1".equals(c.getString(pre + "_state"))) {
                    return c;
                }
            }
            return null;
        }

        private int count(JSONObject member, JSONObject t) {
            return mine(member, t).size();
        }

        private List<JSONObject> mine(JSONObject member, JSONObject t) {
            List<JSONObject> list = new ArrayList<>();
            for (Object o : shop.table(claimed)) {
                JSONObject c = (JSONObject) o;
                if (member.getString("member_id").equals(c.getString(pre + "_owner_id"))
                        && t.getString(pre + "_t_id").equals(c.getString(pre + "_t_id"))) {
                    list.add(c);
                }
            }
            return list;
        }

        /** As StoreCouponsBean / PlatformCouponsBean read it. */
        private Map<String, Object> bean(JSONObject t) {
            Map<String, Object> b = Shop.map(pre + "_t_id", t.getString(pre + "_t_id"), pre + "_title", t.getString(pre + "_t_title"),
                    pre + "_price", t.getString(pre + "_t_price"), pre + "_limit", t.getString(pre + "_t_limit"),
                    pre + "_end_date", t.getLongValue(pre + "_t_end_date"));
            if (t.containsKey(pre + "_t_type")) {
                b.put(pre + "_t_type", t.getString(pre + "_t_type"));
            }
            return b;
        }
    }

    // ---------------------------------------------------------------- helpers

    private static int quantity(String value) {
        try {
            int n = Integer.parseInt(value.trim());
            if (n > 0) {
                return n;
            }
        } catch (RuntimeException e) {
            // refused below
        }
        throw new Shop.Refused("购买数量错误");
    }

    static BigDecimal price(JSONObject goods) {
        return money(goods.getString("goods_price"));
    }

    static BigDecimal money(String value) {
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP);
    }

    /** An amount the app sends; refused when it is not one. */
    static BigDecimal amount(String value) {
        try {
            return money(value.trim());
        } catch (RuntimeException e) {
            throw new Shop.Refused("金额错误");
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** A digest the confirm page hands out and the order checks: kind, member and what it vouches for. */
    static String hash(String kind, JSONObject member, String what) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(
                    (kind + "|" + member.getString("member_id") + "|" + what).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
