// Part of the replacement for the shop's server (see ShopServer.java).
package shopserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The newer REST calls of ApiClient under /api/ (answers {"code":200,"msg":...,"data":...}):
 * the member's wallet (api/member/wallet): balance, fuel card balance (oil_balance), their total, unused vouchers,
 * points and the member's bank cards ("bank_cards"); the v3 home page (api/index, see index).
 */
class Api extends Area {

    /** The oils a station's line on the home page names, numbered 1 to 4 in this order. */
    static final List<String> OILS = Arrays.asList("92#", "95#", "98#", "0#");
    /** How many recommended goods the home page shows. */
    static final int RECOMMENDED = 3;

    Api(Shop shop) {
        super(shop);
    }

    @Override
    Object answer(String path, String act, String op, Map<String, String> p) {
        if (!path.startsWith("/api/")) {
            return null;
        }
        try {
            if ("/api/member/wallet".equals(path)) {
                return ok(wallet(shop.member(p)));
            }
            if ("/api/index".equals(path)) {
                return ok(index(p));
            }
        } catch (Shop.Refused e) {
            return Shop.map("code", 400, "msg", e.getMessage());
        }
        return null;
    }

    private Object wallet(JSONObject member) {
        String id = member.getString("member_id");
        BigDecimal balance = Orders.money(member.getString("available_predeposit"));
        BigDecimal oil = Orders.money(member.getString("oil_balance"));
        int vouchers = 0;
        for (Object o : shop.table("vouchers")) {
            JSONObject v = (JSONObject) o;
            if (id.equals(v.getString("voucher_owner_id")) && "1".equals(v.getString("voucher_state"))) {
                vouchers++;
            }
        }
        int cards = 0;
        for (Object o : shop.table("bank_cards")) {
            if (id.equals(((JSONObject) o).getString("member_id"))) {
                cards++;
            }
        }
        return Shop.map("avatar", shop.image(member.getString("member_avatar")), "nickname", member.getString("member_nickname"),
                "total", balance.add(oil).toPlainString(), "balance", balance.toPlainString(), "oil", oil.toPlainString(),
                "coupon", String.valueOf(vouchers), "point", member.getString("member_points"), "cardCount", String.valueOf(cards));
    }

    /**
     * The v3 home page: the sliders as banners; the fuel stations within Fuel.NEARBY of the point, nearest first, with
     * their distance (metres), stars (the rounded average rating of their commented orders) and oils (numbers of OILS);
     * the local specialties (the goods of shop_home's specialty_topic); the promotions (the best-selling goods, the
     * best-rated store that sells goods, the goods marked down most below its market price, the newest goods and the
     * limit-time buys not ended, first to start first); the recommended goods sold most. Without a point no station
     * is near. The page is public, but a session key that no member holds is refused: that session has ended.
     */
    private Object index(Map<String, String> p) {
        String key = p.get("key");
        if (key != null && !key.isEmpty()) {
            shop.member(p);
        }
        List<Object> banners = new ArrayList<>();
        for (Object o : shop.table("sliders")) {
            JSONObject s = (JSONObject) o;
            String url = "1".equals(s.getString("type")) ? goodsPage(s.getString("value")) : s.getString("value");
            banners.add(Shop.map("image", shop.image(s.getString("image")), "url", url));
        }
        JSONObject topic = shop.find("topics", "topic_id", shop.data.getJSONObject("shop_home").getString("specialty_topic"));
        List<Object> specialties = new ArrayList<>();
        for (Object id : topic.getJSONArray("goods_ids")) {
            JSONObject g = shop.find("goods", "goods_id", id);
            specialties.add(Shop.map("image", shop.image(g.getString("goods_image")), "url", goodsPage(g.getString("goods_id"))));
        }
        List<Object> recommended = new ArrayList<>();
        for (JSONObject g : onSale(true, Comparator.comparingInt((JSONObject g) -> -g.getIntValue("goods_salenum")))) {
            if (recommended.size() < RECOMMENDED) {
                recommended.add(Shop.map("url", goodsPage(g.getString("goods_id")), "img", shop.image(g.getString("goods_image")),
                        "name", g.getString("goods_name"), "price", g.getString("goods_price")));
            }
        }
        return Shop.map("topSwipe", banners, "nearbyStation", stations(point(p)),
                "specialty", Shop.map("more", page("product_list.html?topic_id=" + topic.getString("topic_id")), "data", specialties),
                "promotion", Shop.map("data", promotions()),
                "recommend", Shop.map("more", page("product_list.html?commend=1"), "data", recommended));
    }

    /** The stations near the point, nearest first; none without a point. */
    private List<Object> stations(double[] at) {
        List<Object> list = new ArrayList<>();
        if (at == null) {
            return list;
        }
        List<JSONObject> near = new ArrayList<>();
        for (Object o : shop.table("fuel_stations")) {
            if (distance((JSONObject) o, at) <= Fuel.NEARBY) {
                near.add((JSONObject) o);
            }
        }
        near.sort(Comparator.comparingDouble(s -> distance(s, at)));
        for (JSONObject s : near) {
            List<String> oils = new ArrayList<>();
            for (Object oil : s.getJSONArray("station_oil")) {
                int n = OILS.indexOf(((JSONObject) oil).getString("oilName"));
                if (n >= 0) {
                    oils.add(String.valueOf(n + 1));
                }
            }
            list.add(Shop.map("id", s.getString("id"), "station_name", s.getString("station_name"), "address", s.getString("address"),
                    "distance", String.valueOf(Math.round(distance(s, at) * 10) / 10.0), "latitude", s.getString("latitude"),
                    "longitude", s.getString("longitude"), "station_star", stars(s.getString("id")),
                    "station_oil", String.join(",", oils)));
        }
        return list;
    }

    private static double distance(JSONObject station, double[] at) {
        return Fuel.distance(at[0], at[1], station.getDoubleValue("latitude"), station.getDoubleValue("longitude"));
    }

    /** The rounded average rating of the station's commented fuel orders, 0 when none is commented. */
    private int stars(String stationId) {
        int sum = 0;
        int count = 0;
        for (Object o : shop.table("fuel_orders")) {
            JSONObject order = (JSONObject) o;
            if (stationId.equals(order.getString("station_id")) && order.containsKey("comment_rating")) {
                sum += order.getIntValue("comment_rating");
                count++;
            }
        }
        return count == 0 ? 0 : Math.round((float) sum / count);
    }

    /** The home page's promotions. */
    private Object promotions() {
        JSONObject best = onSale(false, Comparator.comparingInt((JSONObject g) -> -g.getIntValue("goods_salenum"))).get(0);
        JSONObject cheap = onSale(false, Comparator.comparing((JSONObject g) -> Orders.price(g)
                .divide(Orders.money(g.getString("goods_marketprice")), 4, RoundingMode.HALF_UP))).get(0);
        JSONObject newest = onSale(false, Comparator.comparingLong((JSONObject g) -> -g.getLongValue("goods_addtime"))).get(0);
        JSONObject store = null;
        for (Object o : shop.table("stores")) {
            JSONObject s = (JSONObject) o;
            if (shop.find("goods", "store_id", s.getString("store_id")) != null && (store == null
                    || s.getIntValue("store_star") > store.getIntValue("store_star") || s.getIntValue("store_star")
                    == store.getIntValue("store_star") && s.getIntValue("store_sales") > store.getIntValue("store_sales"))) {
                store = s;
            }
        }
        List<JSONObject> buys = new ArrayList<>();
        for (Object o : shop.table("panic_buys")) {
            if (((JSONObject) o).getLongValue("end_time") > Orders.now()) {
                buys.add((JSONObject) o);
            }
        }
        buys.sort(Comparator.comparingLong(b -> b.getLongValue("start_time")));
        List<Object> rushbuy = new ArrayList<>();
        for (JSONObject b : buys) {
            rushbuy.add(Shop.map("url", goodsPage(b.getString("goods_id")), "img", shop.image(b.getString("panicbuy_image")),
                    "price", b.getString("panicbuy_price"),
                    "oldPrice", shop.find("goods", "goods_id", b.getString("goods_id")).getString("goods_price")));
        }
        return Shop.map("discover", Shop.map("url", page("product_list.html?sort=sales"), "data", Shop.map(
                        "url", goodsPage(best.getString("goods_id")), "name", best.getString("goods_name"),
                        "img", shop.image(best.getString("goods_image")))),
                "store", Shop.map("url", page("store_list.html"), "data", Shop.map(
                        "url", page("store.html?store_id=" + store.getString("store_id")), "name", store.getString("store_name"),
                        "img", shop.image(store.getString("store_logo")))),
                "discount", Shop.map("url", page("product_list.html?sort=discount"), "image", shop.image(cheap.getString("goods_image"))),
                "new", Shop.map("url", page("product_list.html?sort=new"), "image", shop.image(newest.getString("goods_image"))),
                "rushbuy", rushbuy);
    }

    /** The goods in stock (only the recommended ones if asked), in the given order. */
    private List<JSONObject> onSale(boolean recommended, Comparator<JSONObject> order) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : shop.table("goods")) {
            JSONObject g = (JSONObject) o;
            if (g.getIntValue("goods_storage") > 0 && (!recommended || "1".equals(g.getString("goods_commend")))) {
                list.add(g);
            }
        }
        list.sort(order);
        return list;
    }

    private String goodsPage(String goodsId) {
        return page("product_detail.html?goods_id=" + goodsId);
    }

    /** A page of the shop's mobile site. */
    private String page(String name) {
        return shop.base + "/tmpl/" + name;
    }

    /** The point the app sends, or null when it has none. */
    private static double[] point(Map<String, String> p) {
        try {
            return new double[] {Double.parseDouble(p.get("latitude")), Double.parseDouble(p.get("longitude"))};
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Map<String, Object> ok(Object data) {
        return Shop.map("code", 200, "msg", "", "data", data);
    }
}
