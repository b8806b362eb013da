// Part of the replacement for the shop's server (see ShopServer.java).
package shopserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The v2 screens' order confirmation and payment, offline stores, vouchers, daily welfare, nearby shops.
 * Shop/Buy/BuyStep2 creates the order under act=member_buy's rules, with pick-up at one of the store's physical
 * shops (Shop/Store/physical) instead of delivery; Shop/Payment/uPay pays it from the balance, aliPay and WePay
 * hand out act=member_payment's provider parameters. The member's vouchers are the coupons of act=member_buy
 * (voucher_templates, vouchers), by the template's voucher_t_type: "1" a store's voucher used on an order,
 * "2" the daily welfare's red stone, "3" a nearby shop's e-voucher, shown at the shop by its code. The nearby
 * shops' distances are from the member's stored location (the screen sends none).
 */
class Buying extends Area {

    private static final int PAGE_SIZE = 10;
    private static final String STORE_VOUCHER = "1";
    private static final String RED_STONE = "2";
    private static final String E_VOUCHER = "3";

    private final Orders orders;
    private final Payments payments;
    private final Orders.Coupons vouchers;

    Buying(Shop shop) {
        super(shop);
        orders = new Orders(shop);
        payments = new Payments(shop);
        vouchers = new Orders.Coupons(shop, "voucher", "voucher_templates", "vouchers");
    }

    @Override
    Object answer(String path, String act, String op, Map<String, String> p) {
        if (path.endsWith("/Shop/Buy/BuyStep2")) {
            return buyStep2(shop.member(p), path, p);
        }
        if (path.endsWith("/Shop/Store/physical")) {
            return physical(p.get("store_id"));
        }
        if (path.endsWith("/Shop/Payment/uPay")) {
            return balancePay(shop.member(p), p.get("pay_sn"), p.get("paypwd"));
        }
        if (path.endsWith("/Shop/Payment/aliPay")) {
            return payments.answer(path, "member_payment", "alipay_native_pay", p);
        }
        if (path.endsWith("/Shop/Payment/WePay")) {
            return payments.answer(path, "member_payment", "wechat_native_pay", p);
        }
        if (path.endsWith("/member/Voucher/myVoucher")) {
            return myVouchers(shop.member(p), p);
        }
        if (path.endsWith("/member/Voucher/redstoneList")) {
            JSONObject member = shop.member(p);
            return Shop.ok(voucherList(member, own(member, RED_STONE), 1));
        }
        if (path.endsWith("/member/Voucher/index")) {
            return welfare(shop.member(p));
        }
        if (path.endsWith("/member/Voucher/image")) {
            List<String> images = new ArrayList<>();
            for (Object name : shop.data.getJSONArray("welfare_images")) {
                images.add(shop.image((String) name));
            }
            return Shop.ok(images);
        }
        if (path.endsWith("/member/Voucher/receiveRedstone")) {
            return receiveRedStone(shop.member(p));
        }
        if (path.endsWith("/member/Nearby/index")) {
            return nearby(shop.member(p));
        }
        if (path.endsWith("/member/Nearby/details")) {
            JSONObject member = shop.member(p);
            return Shop.ok(nearbyBean(nearbyShop(p.get("id")), member));
        }
        if (path.endsWith("/member/Nearby/receive")) {
            return receiveNearby(shop.member(p), nearbyShop(p.get("id")));
        }
        return null;
    }

    // ---------------------------------------------------------------- the order

    /**
     * The confirm page's order, created by act=member_buy (the member's own address, goods, storage, freight,
     * the chosen voucher); a store picked up from one of its physical shops ships nothing and pays no freight.
     */
    private Object buyStep2(JSONObject member, String path, Map<String, String> p) {
        Map<String, String> pickups = pickups(p.get("chain_id"));
        Map<String, String> q = new HashMap<>(p);
        // the v2 page hands back no confirm-page hashes: the address is checked as the member's own by act=member_buy
        q.put("offpay_hash", Orders.hash("offpay", member, "0"));
        q.put("offpay_hash_batch", Orders.hash("offpay_batch", member, "0"));
        q.put("vat_hash", Orders.hash("vat", member, "0"));
        String voucherId = p.get("voucher_id");
        if (voucherId != null && !voucherId.isEmpty()) {
            JSONObject t = storeVoucher(member, voucherId);
            q.put("voucher", t.getString("voucher_t_id") + "|" + t.getString("voucher_t_store_id") + "|"
                    + t.getString("voucher_t_price"));
        }
        Map<?, ?> answer = (Map<?, ?>) orders.answer(path, "member_buy", "buy_step2", q);
        String paySn = (String) ((Map<?, ?>) answer.get("datas")).get("pay_sn");
        for (Object o : shop.table("orders")) {
            JSONObject order = (JSONObject) o;
            String physicalId = pickups.get(order.getString("store_id"));
            if (paySn.equals(order.getString("pay_sn")) && physicalId != null) {
                BigDecimal freight = Orders.money(order.getString("shipping_fee"));
                order.put("order_amount", Orders.money(order.getString("order_amount")).subtract(freight));
                order.put("shipping_fee", Orders.ZERO);
                order.put("delivery_type", "1");
                order.put("chain_id", physicalId);
            }
            if (paySn.equals(order.getString("pay_sn")) && !"1".equals(p.get("is_alone"))) {
                joinGroupBuy(member, order);
            }
        }
        return answer;
    }

    /** An order of one goods in an open group buy, not bought alone, pays the group price and joins the group. */
    @SuppressWarnings("unchecked")
    private void joinGroupBuy(JSONObject member, JSONObject order) {
        List<Map<String, Object>> goods = (List<Map<String, Object>>) order.get("goods_list");
        JSONObject group = goods.size() == 1 ? GroupBuys.open(shop, (String) goods.get(0).get("goods_id")) : null;
        if (group == null) {
            return;
        }
        BigDecimal price = Orders.money(group.getString("groupbuy_price"));
        BigDecimal saving = ((BigDecimal) goods.get(0).get("goods_price")).subtract(price)
                .multiply(new BigDecimal(String.valueOf(goods.get(0).get("goods_num"))));
        goods.get(0).put("goods_price", price);
        order.put("goods_amount", Orders.money(order.getString("goods_amount")).subtract(saving));
        order.put("order_amount", Orders.money(order.getString("order_amount")).subtract(saving));
        shop.table("groupbuy_members").add(new JSONObject(Shop.map("groupbuy_id", group.getString("groupbuy_id"),
                "member_id", member.getString("member_id"), "order_id", order.getString("order_id"), "add_time", Orders.now())));
    }

    /** "store_id|physical_id,..." as store_id -> physical_id, each a physical shop of that store. */
    private Map<String, String> pickups(String chainIds) {
        Map<String, String> pickups = new LinkedHashMap<>();
        if (chainIds != null && !chainIds.isEmpty()) {
            for (String part : chainIds.split(",")) {
                String[] ids = part.split("\\|");
                JSONObject physical = ids.length == 2 ? shop.find("physical_stores", "physical_id", ids[1]) : null;
                if (physical == null || !ids[0].equals(physical.getString("store_id"))) {
                    throw new Shop.Refused("自提门店错误");
                }
                pickups.put(ids[0], ids[1]);
            }
        }
        return pickups;
    }

    /** The template of the member's unused store voucher; act=member_buy then checks it against the order. */
    JSONObject storeVoucher(JSONObject member, String voucherId) {
        JSONObject voucher = shop.find("vouchers", "voucher_id", voucherId);
        if (voucher == null || !member.getString("member_id").equals(voucher.getString("voucher_owner_id"))) {
            throw new Shop.Refused("优惠券不存在");
        }
        JSONObject t = shop.find("voucher_templates", "voucher_t_id", voucher.getString("voucher_t_id"));
        if (!STORE_VOUCHER.equals(t.getString("voucher_t_type"))) {
            throw new Shop.Refused("该优惠券不能用于网上订单");
        }
        if (!"1".equals(voucher.getString("voucher_state"))) {
            throw new Shop.Refused("优惠券已使用");
        }
        return t;
    }

    /** The physical shops of a store, where its goods can be picked up. */
    private Object physical(String storeId) {
        if (shop.find("stores", "store_id", storeId) == null) {
            throw new Shop.Refused("店铺不存在");
        }
        List<Object> list = new ArrayList<>();
        for (Object o : shop.table("physical_stores")) {
            JSONObject s = (JSONObject) o;
            if (storeId.equals(s.getString("store_id"))) {
                JSONObject bean = new JSONObject(new LinkedHashMap<String, Object>());
                bean.putAll(s);
                bean.put("physical_icon", shop.image(s.getString("physical_icon")));
                list.add(bean);
            }
        }
        return Shop.ok(list);
    }

    // ---------------------------------------------------------------- paying from the balance

    /** Pays the unpaid orders of the pay_sn from the balance; the app sends the pay password md5'd twice. */
    private Object balancePay(JSONObject member, String paySn, String password) {
        return balancePay(member, paySn, password, Orders.unpaid(shop, member, paySn));
    }

    /** Pays these unpaid orders (answered under paySn) from the balance, after the pay password md5'd twice. */
    Object balancePay(JSONObject member, String paySn, String password, List<JSONObject> unpaid) {
        String own = member.getString("pay_password");
        if (own == null || own.isEmpty()) {
            throw new Shop.Refused("请先设置支付密码");
        }
        if (password == null || password.isEmpty()) {
            throw new Shop.Refused("请输入支付密码");
        }
        if (!md5(md5(own)).equals(password)) {
            throw new Shop.Refused("支付密码错误");
        }
        BigDecimal amount = Orders.amountOf(unpaid);
        BigDecimal balance = Orders.money(member.getString("available_predeposit"));
        if (balance.compareTo(amount) < 0) {
            throw new Shop.Refused("账户余额不足");
        }
        member.put("available_predeposit", balance.subtract(amount).toPlainString());
        for (JSONObject order : unpaid) {
            order.put("pd_amount", order.getString("order_amount"));
        }
        Orders.markPaid(unpaid, "predeposit");
        return Shop.ok(Shop.map("pay_sn", paySn, "pay_amount", amount.toPlainString()));
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- the member's vouchers

    /**
     * The member's vouchers and e-vouchers of one state (type 1 unused, 2 used, 3 expired), one page;
     * state=1 (choosing for an order): only the store vouchers an order can use.
     */
    private Object myVouchers(JSONObject member, Map<String, String> p) {
        String state = "2".equals(p.get("type")) || "3".equals(p.get("type")) ? p.get("type") : "1";
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject v : own(member, STORE_VOUCHER, E_VOUCHER)) {
            boolean forOrder = STORE_VOUCHER.equals(template(v).getString("voucher_t_type"));
            if (state.equals(state(v)) && (!"1".equals(p.get("state")) || forOrder)) {
                list.add(v);
            }
        }
        return Shop.ok(voucherList(member, list, page(p.get("pages"))));
    }

    /** One page of vouchers as MyDiscountDataBean reads them, with the counts of the member's vouchers by state. */
    private Map<String, Object> voucherList(JSONObject member, List<JSONObject> list, int page) {
        int[] counts = new int[4];
        for (JSONObject v : own(member, STORE_VOUCHER, E_VOUCHER)) {
            counts[Integer.parseInt(state(v))]++;
        }
        List<Object> beans = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) {
            JSONObject v = list.get(i);
            JSONObject t = template(v);
            beans.add(Shop.map("voucher_id", v.getString("voucher_id"), "voucher_type", t.getString("voucher_t_type"),
                    "info", Shop.map("voucher_money", v.getString("voucher_price"), "voucher_image", image(t))));
        }
        return Shop.map("voucher", beans, "not_used_count", String.valueOf(counts[1]),
                "already_used_count", String.valueOf(counts[2]), "has_expired_count", String.valueOf(counts[3]));
    }

    /** The member's claimed vouchers whose template is of one of the types. */
    private List<JSONObject> own(JSONObject member, String... types) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : shop.table("vouchers")) {
            JSONObject v = (JSONObject) o;
            if (member.getString("member_id").equals(v.getString("voucher_owner_id"))
                    && Arrays.asList(types).contains(template(v).getString("voucher_t_type"))) {
                list.add(v);
            }
        }
        return list;
    }

    /** "1" unused, "2" used, "3" expired unused. */
    private static String state(JSONObject voucher) {
        if ("2".equals(voucher.getString("voucher_state"))) {
            return "2";
        }
        return voucher.getLongValue("voucher_end_date") < Orders.now() ? "3" : "1";
    }

    private JSONObject template(JSONObject voucher) {
        return shop.find("voucher_templates", "voucher_t_id", voucher.getString("voucher_t_id"));
    }

    private String image(JSONObject template) {
        String image = template.getString("voucher_t_image");
        return shop.image(image == null ? "voucher.png" : image);
    }

    // ---------------------------------------------------------------- daily welfare

    /** The nearby shops' e-vouchers being given out, and whether the member has taken each. */
    private Object welfare(JSONObject member) {
        List<Object> list = new ArrayList<>();
        for (JSONObject t : givenOut(E_VOUCHER, null)) {
            boolean taken = false;
            for (JSONObject v : own(member, E_VOUCHER)) {
                taken |= t.getString("voucher_t_id").equals(v.getString("voucher_t_id"));
            }
            boolean left = t.getIntValue("voucher_t_giveout") < t.getIntValue("voucher_t_total");
            list.add(Shop.map("voucher_id", t.getString("voucher_t_id"), "voucher_money", t.getString("voucher_t_price"),
                    "voucher_operation", t.getString("voucher_t_title"),
                    "voucher_start", t.getString("voucher_t_start_date"), "voucher_end", t.getString("voucher_t_end_date"),
                    "voucher_number", t.getString("voucher_t_total"), "voucher_receive", t.getString("voucher_t_giveout"),
                    "gas_station_id", t.getString("voucher_t_nearby_id"), "is_receive", taken ? "1" : "0",
                    "voucher_image", image(t), "state", !taken && left ? "1" : "2"));
        }
        return Shop.ok(list);
    }

    /** The member takes the red stone being given out now. */
    private Object receiveRedStone(JSONObject member) {
        List<JSONObject> open = givenOut(RED_STONE, null);
        if (open.isEmpty()) {
            throw new Shop.Refused("暂无可领取的红石");
        }
        JSONObject voucher = vouchers.claim(member, open.get(0));
        return Shop.ok(Shop.map("voucher_id", voucher.getString("voucher_id")));
    }

    /** The templates of a type (of a nearby shop, or any) whose giving-out has started and not ended. */
    private List<JSONObject> givenOut(String type, String nearbyId) {
        List<JSONObject> list = new ArrayList<>();
        long now = Orders.now();
        for (Object o : shop.table("voucher_templates")) {
            JSONObject t = (JSONObject) o;
            if (type.equals(t.getString("voucher_t_type")) && t.getLongValue("voucher_t_start_date") <= now
                    && now <= t.getLongValue("voucher_t_end_date")
                    && (nearbyId == null || nearbyId.equals(t.getString("voucher_t_nearby_id")))) {
                list.add(t);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- nearby shops

    /** The nearby shops, nearest the member's location first (in the data's order when the member has none). */
    private Object nearby(JSONObject member) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object o : shop.table("nearby_shops")) {
            list.add(nearbyBean((JSONObject) o, member));
        }
        list.sort((a, b) -> Double.compare(distance(a), distance(b)));
        return Shop.ok(list);
    }

    private static double distance(Map<String, Object> bean) {
        String d = (String) bean.get("distance");
        return d.isEmpty() ? 0 : Double.parseDouble(d);
    }

    /** As NearShopDataBean reads it: distance in metres from the member, sold = e-vouchers taken. */
    private Map<String, Object> nearbyBean(JSONObject s, JSONObject member) {
        int taken = 0;
        for (Object o : shop.table("voucher_templates")) {
            JSONObject t = (JSONObject) o;
            if (E_VOUCHER.equals(t.getString("voucher_t_type")) && s.getString("id").equals(t.getString("voucher_t_nearby_id"))) {
                taken += t.getIntValue("voucher_t_giveout");
            }
        }
        String distance = "";
        if (member.containsKey("longitude") && member.containsKey("latitude")) {
            distance = String.valueOf(Math.round(metres(member.getDoubleValue("latitude"), member.getDoubleValue("longitude"),
                    s.getDoubleValue("latitude"), s.getDoubleValue("longitude"))));
        }
        return Shop.map("id", s.getString("id"), "name", s.getString("name"), "image", shop.image(s.getString("image")),
                "distance", distance, "per_capita", s.getString("per_capita"), "business_hours", s.getString("business_hours"),
                "address", s.getString("address"), "phone", s.getString("phone"), "sold", String.valueOf(taken));
    }

    /** Great-circle distance in metres. */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private JSONObject nearbyShop(String id) {
        JSONObject s = shop.find("nearby_shops", "id", id);
        if (s == null) {
            throw new Shop.Refused("商家不存在");
        }
        return s;
    }

    /** The member takes the shop's e-voucher being given out now. */
    private Object receiveNearby(JSONObject member, JSONObject nearbyShop) {
        List<JSONObject> open = givenOut(E_VOUCHER, nearbyShop.getString("id"));
        if (open.isEmpty()) {
            throw new Shop.Refused("该商家暂无优惠");
        }
        JSONObject voucher = vouchers.claim(member, open.get(0));
        return Shop.ok(Shop.map("voucher_id", voucher.getString("voucher_id")));
    }

    private static int page(String value) {
        try {
            return Math.max(1, Integer.parseInt(value));
        } catch (RuntimeException e) {
            return 1;
        }
    }
}
