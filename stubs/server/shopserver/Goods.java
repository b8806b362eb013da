// Part of the replacement for the shop's server (see ShopServer.java).
package shopserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The v2 screens' goods and cart: Shop/Goods (detail, index = search, saleslist = goods sold below their market
 * price, random = recommendations), Shop/Cart (the same "carts" table as act=member_cart), Shop/Buy/BuyStep1 (the
 * order confirmation of a cart or a direct purchase), Shop/Store (the brand area: goods of goods_type "2" by
 * chain_classes), and the member's followed goods: member/Attention (add, del) and act=member_favorites, both
 * on the "favorites" table.
 */
class Goods extends Area {

    /** goods_type of ordinary goods and of the brand area's goods. */
    private static final String NORMAL = "0";
    private static final String BRAND = "2";
    /** At most this many recommendations. */
    private static final int RECOMMENDED = 6;

    Goods(Shop shop) {
        super(shop);
    }

    @Override
    Object answer(String path, String act, String op, Map<String, String> p) {
        if ("member_favorites".equals(act)) {
            return favorites(op, shop.member(p), p);
        }
        switch (path.contains("/mobile/") ? path.substring(path.indexOf("/mobile/") + 8) : "") {
            case "Shop/Goods/detail":
                return detail(p);
            case "Shop/Goods/index":
                return Shop.ok(beans(sorted(search(p.get("keyword"), p.get("type")), p.get("order"), p.get("by"))));
            case "Shop/Goods/saleslist":
                return Shop.ok(beans(sorted(onSale(), p.get("order"), p.get("by"))));
            case "Shop/Goods/random":
                return Shop.ok(beans(recommended(p)));
            case "Shop/Store/ChainClass":
                return Shop.ok(shop.table("chain_classes"));
            case "Shop/Store/ChainGoodsList":
                return Shop.ok(beans(brandGoods(p.get("class_id"))));
            case "Shop/Cart/CartAdd":
                return cartAdd(shop.member(p), p.get("goods_id"), p.get("quantity"));
            case "Shop/Cart/CartNum":
                return Shop.ok(Shop.map("cart_num", String.valueOf(carts(shop.member(p)).size())));
            case "Shop/Cart/CartList":
                return cartList(shop.member(p));
            case "Shop/Cart/CartEditQuantity":
                return editQuantity(shop.member(p), p.get("cart_id"), p.get("quantity"));
            case "Shop/Cart/CartDel":
                return cartDel(shop.member(p), p.get("cart_id"));
            case "Shop/Buy/BuyStep1":
                return confirm(shop.member(p), p);
            case "member/Attention/add":
                return follow(shop.member(p), p.get("goods_id"));
            case "member/Attention/del":
                unfollow(shop.member(p), p.get("goods_id"));
                return Shop.ok("1");
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- goods

    /** One goods; its promotion when a group buy of it is open; is_attention when the member follows it. */
    private Object detail(Map<String, String> p) {
        JSONObject goods = shop.goods(p.get("goods_id"));
        Map<String, Object> bean = bean(goods);
        bean.put("goods_body", goods.getString("goods_body"));
        bean.put("goods_type", type(goods));
        JSONObject member = memberOrNull(p);
        bean.put("is_attention", member != null && favorite(member, goods.getString("goods_id")) != null ? "1" : "0");
        JSONObject group = GroupBuys.open(shop, goods.getString("goods_id"));
        if (group != null) {
            bean.put("promotion_state", "1");
            bean.put("promotion_type", "3");
            bean.put("promotion_info", Shop.map("activity_id", group.getString("groupbuy_id"),
                    "activity_price", group.getString("groupbuy_price"), "state", GroupBuys.state(shop, group),
                    "buyer_limit", group.getString("buyer_limit"), "start_time", group.getString("start_time"),
                    "cur_time", String.valueOf(Orders.now()), "end_time", group.getString("end_time")));
        }
        return Shop.ok(bean);
    }

    /** Goods whose name holds the keyword (all when it is empty), of the search type when one is given. */
    private List<JSONObject> search(String keyword, String type) {
        String word = keyword == null ? "" : keyword.trim().toLowerCase();
        List<JSONObject> found = new ArrayList<>();
        for (Object o : shop.table("goods")) {
            JSONObject g = (JSONObject) o;
            if (g.getString("goods_name").toLowerCase().contains(word)
                    && (type == null || type.isEmpty() || type.equals(type(g)))) {
                found.add(g);
            }
        }
        return found;
    }

    /** Ordinary goods sold below their market price. */
    private List<JSONObject> onSale() {
        List<JSONObject> found = new ArrayList<>();
        for (Object o : shop.table("goods")) {
            JSONObject g = (JSONObject) o;
            if (NORMAL.equals(type(g)) && Orders.price(g).compareTo(marketPrice(g)) < 0) {
                found.add(g);
            }
        }
        return found;
    }

    /** Ordinary goods in stock that the member has not put in the cart yet, in a random order. */
    private List<JSONObject> recommended(Map<String, String> p) {
        JSONObject member = memberOrNull(p);
        List<String> inCart = new ArrayList<>();
        if (member != null) {
            for (JSONObject cart : carts(member)) {
                inCart.add(cart.getString("goods_id"));
            }
        }
        List<JSONObject> found = new ArrayList<>();
        for (Object o : shop.table("goods")) {
            JSONObject g = (JSONObject) o;
            if (NORMAL.equals(type(g)) && g.getIntValue("goods_storage") > 0 && !inCart.contains(g.getString("goods_id"))) {
                found.add(g);
            }
        }
        Collections.shuffle(found);
        return found.subList(0, Math.min(RECOMMENDED, found.size()));
    }

    /** The brand area's goods of one class ("": all). */
    private List<JSONObject> brandGoods(String classId) {
        if (classId != null && !classId.isEmpty() && shop.find("chain_classes", "gc_id", classId) == null) {
            throw new Shop.Refused("分类不存在");
        }
        List<JSONObject> found = new ArrayList<>();
        for (Object o : shop.table("goods")) {
            JSONObject g = (JSONObject) o;
            if (BRAND.equals(type(g)) && (classId == null || classId.isEmpty() || classId.equals(g.getString("gc_id")))) {
                found.add(g);
            }
        }
        return found;
    }

    /** Sorted by time (newest first by default), sale (sold count) or price; by = asc or desc. */
    private static List<JSONObject> sorted(List<JSONObject> list, String order, String by) {
        Comparator<JSONObject> c;
        if ("sale".equals(order)) {
            c = Comparator.comparingInt(g -> g.getIntValue("goods_salenum"));
        } else if ("price".equals(order)) {
            c = Comparator.comparing(Orders::price);
        } else {
            c = Comparator.comparingLong(g -> g.getLongValue("goods_addtime"));
        }
        list.sort("asc".equals(by) ? c : c.reversed());
        return list;
    }

    private List<Map<String, Object>> beans(List<JSONObject> list) {
        List<Map<String, Object>> beans = new ArrayList<>();
        for (JSONObject g : list) {
            beans.add(bean(g));
        }
        return beans;
    }

    /** A goods as StoreGoodsListDataBean reads it; rebate: the price as tenths of the market price (9 = 10% off). */
    Map<String, Object> bean(JSONObject g) {
        BigDecimal price = Orders.price(g);
        BigDecimal market = marketPrice(g);
        return Shop.map("goods_id", g.getString("goods_id"), "goods_name", g.getString("goods_name"),
                "goods_image", shop.image(g.getString("goods_image")), "goods_price", price.toPlainString(),
                "goods_marketprice", market.toPlainString(), "goods_salenum", g.getString("goods_salenum"),
                "rebate", price.multiply(BigDecimal.TEN).divide(market, 1, RoundingMode.HALF_UP).toPlainString());
    }

    // ---------------------------------------------------------------- cart

    /** Adds to the member's cart row of the goods (or a new row); the stock must cover the whole quantity. */
    private Object cartAdd(JSONObject member, String goodsId, String quantity) {
        JSONObject goods = shop.goods(goodsId);
        int num = quantity(quantity);
        JSONObject cart = null;
        for (JSONObject c : carts(member)) {
            if (c.getString("goods_id").equals(goods.getString("goods_id"))) {
                cart = c;
            }
        }
        int total = num + (cart == null ? 0 : cart.getIntValue("goods_num"));
        if (total > goods.getIntValue("goods_storage")) {
            throw new Shop.Refused("商品库存不足");
        }
        if (cart == null) {
            cart = new JSONObject(new LinkedHashMap<String, Object>());
            cart.put("cart_id", shop.nextId("carts", "cart_id"));
            cart.put("member_id", member.getString("member_id"));
            cart.put("goods_id", goods.getString("goods_id"));
            shop.table("carts").add(cart);
        }
        cart.put("goods_num", total);
        return Shop.ok(Shop.map("cart_num", String.valueOf(carts(member).size())));
    }

    /** The member's cart by store, as ShopCarCartListBean reads it. */
    private Object cartList(JSONObject member) {
        Map<String, Map<String, Object>> stores = new LinkedHashMap<>();
        for (JSONObject cart : carts(member)) {
            JSONObject goods = shop.goods(cart.getString("goods_id"));
            Map<String, Object> store = stores.get(goods.getString("store_id"));
            if (store == null) {
                store = storeBean(goods.getString("store_id"));
                store.put("goods_list", new ArrayList<>());
                stores.put(goods.getString("store_id"), store);
            }
            Map<String, Object> item = bean(goods);
            item.put("cart_id", cart.getString("cart_id"));
            item.put("goods_num", cart.getString("goods_num"));
            list(store, "goods_list").add(item);
            BigDecimal sum = Orders.price(goods).multiply(BigDecimal.valueOf(cart.getIntValue("goods_num")));
            store.put("store_sum", new BigDecimal((String) store.get("store_sum")).add(sum).toPlainString());
        }
        return Shop.ok(Shop.map("cart_list", new ArrayList<>(stores.values())));
    }

    private Object editQuantity(JSONObject member, String cartId, String quantity) {
        JSONObject cart = memberCart(member, cartId);
        int num = quantity(quantity);
        if (num > shop.goods(cart.getString("goods_id")).getIntValue("goods_storage")) {
            throw new Shop.Refused("商品库存不足");
        }
        cart.put("goods_num", num);
        return Shop.ok(Shop.map("quantity", String.valueOf(num)));
    }

    /** Removes the member's cart rows "id,id,..."; none is removed when one of them is not the member's. */
    private Object cartDel(JSONObject member, String cartIds) {
        if (cartIds == null || cartIds.trim().isEmpty()) {
            throw new Shop.Refused("请选择要删除的商品");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (String id : cartIds.split(",")) {
            rows.add(memberCart(member, id.trim()));
        }
        shop.table("carts").removeAll(rows);
        return Shop.ok("1");
    }

    private List<JSONObject> carts(JSONObject member) {
        return shop.rows("carts", "member_id", member.getString("member_id"));
    }

    private JSONObject memberCart(JSONObject member, String cartId) {
        JSONObject cart = shop.find("carts", "cart_id", cartId);
        if (cart == null || !member.getString("member_id").equals(cart.getString("member_id"))) {
            throw new Shop.Refused("购物车信息错误");
        }
        return cart;
    }

    // ---------------------------------------------------------------- confirm (BuyStep1)

    /**
     * The confirmation of "cart_id|num,..." (ifcart=1) or "goods_id|num": goods by store with their freight, the
     * member's default address and balance; order_amount = goods + freight.
     */
    private Object confirm(JSONObject member, Map<String, String> p) {
        Map<String, List<Object[]>> stores = items(member, p.get("cart_id"), "1".equals(p.get("ifcart")));
        List<Object> storeList = new ArrayList<>();
        BigDecimal goodsTotal = Orders.ZERO;
        BigDecimal freightTotal = Orders.ZERO;
        for (Map.Entry<String, List<Object[]>> e : stores.entrySet()) {
            Map<String, Object> store = storeBean(e.getKey());
            List<Object> goodsList = new ArrayList<>();
            BigDecimal sum = Orders.ZERO;
            for (Object[] item : e.getValue()) {
                JSONObject goods = (JSONObject) item[0];
                int num = (Integer) item[1];
                Map<String, Object> g = bean(goods);
                g.put("goods_num", String.valueOf(num));
                g.put("goods_freight", "0.00");
                goodsList.add(g);
                sum = sum.add(Orders.price(goods).multiply(BigDecimal.valueOf(num)));
            }
            BigDecimal freight = freight(e.getKey(), sum);
            store.put("store_sum", sum.toPlainString());
            store.put("store_freight", freight.toPlainString());
            store.put("goods_list", goodsList);
            storeList.add(store);
            goodsTotal = goodsTotal.add(sum);
            freightTotal = freightTotal.add(freight);
        }
        JSONObject address = defaultAddress(member);
        return Shop.ok(Shop.map("order_type", "normal", "goods_list", storeList, "goods_total", goodsTotal.toPlainString(),
                "order_freight", freightTotal.toPlainString(), "order_amount", goodsTotal.add(freightTotal).toPlainString(),
                "member_predeposit", member.getString("available_predeposit"),
                "address_info", address == null ? null : Shop.map("address_id", address.getString("address_id"),
                        "true_name", address.getString("true_name"), "mobile", address.getString("mob_phone"),
                        "address", address.getString("area_info") + " " + address.getString("address"))));
    }

    /** {goods, num} by store; the member's cart rows or goods bought directly; stock checked; cross-border apart. */
    private Map<String, List<Object[]>> items(JSONObject member, String list, boolean fromCart) {
        if (list == null || list.trim().isEmpty()) {
            throw new Shop.Refused("请选择要购买的商品");
        }
        Map<String, List<Object[]>> stores = new LinkedHashMap<>();
        int crossBorder = 0;
        for (String part : list.split(",")) {
            String[] idNum = part.split("\\|");
            JSONObject goods = shop.goods(fromCart ? memberCart(member, idNum[0]).getString("goods_id") : idNum[0]);
            int num = quantity(idNum.length > 1 ? idNum[1] : "");
            if (num > goods.getIntValue("goods_storage")) {
                throw new Shop.Refused(goods.getString("goods_name") + " 库存不足");
            }
            String storeId = goods.getString("store_id");
            if (!stores.containsKey(storeId)) {
                stores.put(storeId, new ArrayList<Object[]>());
                crossBorder += shop.find("stores", "store_id", storeId).getIntValue("is_ht") == 1 ? 1 : 0;
            }
            stores.get(storeId).add(new Object[] {goods, num});
        }
        if (crossBorder > 0 && crossBorder < stores.size()) {
            throw new Shop.Refused("跨境商品需与其他商品分开结算");
        }
        return stores;
    }

    /** The store's freight, free from its threshold on (the store_freights rule of the orders). */
    private BigDecimal freight(String storeId, BigDecimal storeTotal) {
        JSONObject rule = shop.find("store_freights", "store_id", storeId);
        if (rule == null || storeTotal.compareTo(Orders.money(rule.getString("free_above"))) >= 0) {
            return Orders.ZERO;
        }
        return Orders.money(rule.getString("freight"));
    }

    /** The member's default address, else the first; null when there is none. */
    private JSONObject defaultAddress(JSONObject member) {
        JSONObject first = null;
        for (Object o : shop.table("addresses")) {
            JSONObject a = (JSONObject) o;
            if (member.getString("member_id").equals(a.getString("member_id"))) {
                if ("1".equals(a.getString("is_default"))) {
                    return a;
                }
                first = first == null ? a : first;
            }
        }
        return first;
    }

    private Map<String, Object> storeBean(String storeId) {
        JSONObject store = shop.find("stores", "store_id", storeId);
        return Shop.map("store_info", Shop.map("store_id", storeId, "store_name", store.getString("store_name"),
                "store_type", store.containsKey("store_type") ? store.getString("store_type") : "0"), "store_sum", "0.00");
    }

    // ---------------------------------------------------------------- followed goods

    private Object favorites(String op, JSONObject member, Map<String, String> p) {
        if ("favorites_list".equals(op)) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object o : shop.table("favorites")) {
                JSONObject f = (JSONObject) o;
                if (member.getString("member_id").equals(f.getString("member_id"))) {
                    list.add(bean(shop.goods(f.getString("goods_id"))));
                }
            }
            return Shop.ok(list);
        }
        if ("favorites_del".equals(op)) {
            unfollow(member, p.get("goods_id"));
            return Shop.ok("取消关注成功");
        }
        return null;
    }

    private Object follow(JSONObject member, String goodsId) {
        JSONObject goods = shop.goods(goodsId);
        if (favorite(member, goods.getString("goods_id")) != null) {
            throw new Shop.Refused("您已关注过该商品");
        }
        JSONObject f = new JSONObject(new LinkedHashMap<String, Object>());
        f.put("fav_id", shop.nextId("favorites", "fav_id"));
        f.put("member_id", member.getString("member_id"));
        f.put("goods_id", goods.getString("goods_id"));
        f.put("fav_time", Orders.now());
        shop.table("favorites").add(f);
        return Shop.ok("1");
    }

    private void unfollow(JSONObject member, String goodsId) {
        JSONObject f = favorite(member, goodsId);
        if (f == null) {
            throw new Shop.Refused("您未关注该商品");
        }
        shop.table("favorites").remove(f);
    }

    private JSONObject favorite(JSONObject member, String goodsId) {
        for (Object o : shop.table("favorites")) {
            JSONObject f = (JSONObject) o;
            if (member.getString("member_id").equals(f.getString("member_id")) && f.getString("goods_id").equals(goodsId)) {
                return f;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    /** The member of the session key, or null: goods are shown to visitors too. */
    private JSONObject memberOrNull(Map<String, String> p) {
        try {
            return shop.member(p);
        } catch (Shop.Refused e) {
            return null;
        }
    }

    private static String type(JSONObject goods) {
        return goods.containsKey("goods_type") ? goods.getString("goods_type") : NORMAL;
    }

    private static BigDecimal marketPrice(JSONObject goods) {
        String market = goods.getString("goods_marketprice");
        return market == null ? Orders.price(goods) : Orders.money(market);
    }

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

    @SuppressWarnings("unchecked")
    private static List<Object> list(Map<String, Object> map, String key) {
        return (List<Object>) map.get(key);
    }
}
