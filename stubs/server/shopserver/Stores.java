// Part of the replacement for the shop's server (see ShopServer.java).
package shopserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The v3 Kotlin screens' requests for app2 (ApiClient's GET api/app2/..., answered {"code":200,"msg":...,"data":...}):
 * the index (banners "app2_banners", topic images "app2_tags", the five industry categories of "store_categories"
 * and the stores near the point, ordered for the index's tab: nearest, best rated, best selling), the categories
 * under an industry, the stores of a category with their distance from the point (nearest or best selling first),
 * the hot search words (the most searched of "store_search_words", which every search counts) and the stores a
 * search finds (by name, address, category or goods, nearest first). The store cart is the member's "carts":
 * listed by store, goods deleted, and the chosen rows settled under a key ("cart_settles") whose pay page
 * (tmpl/store/cart_pay.html) shows them with their amount.
 */
class Stores extends Area {

    /** How far from the asked point a store still counts as near on the index (metres). */
    static final double NEARBY = 10000;
    /** Stores in one page of a category's list. */
    static final int PAGE_SIZE = 20;
    /** How many hot words the search page shows. */
    static final int HOT_WORDS = 8;

    Stores(Shop shop) {
        super(shop);
    }

    @Override
    Object answer(String path, String act, String op, Map<String, String> p) {
        if ("/tmpl/store/cart_pay.html".equals(path)) {
            return payPage(p.get("cartKey"));
        }
        if (!path.startsWith("/api/app2/")) {
            return null;
        }
        try {
            switch (path) {
                case "/api/app2/index":
                    return ok(index(p));
                case "/api/app2/store/types":
                    return ok(types(p.get("pid")));
                case "/api/app2/store/list":
                    return ok(list(p));
                case "/api/app2/search/hot":
                    return ok(Shop.map("hotField", hotWords()));
                case "/api/app2/store/search":
                    return ok(search(p));
                case "/api/app2/cart/index":
                    return ok(cart(shop.member(p)));
                case "/api/app2/cart/delete":
                    delete(shop.member(p), p.get("productIds"));
                    return ok("");
                case "/api/app2/cart/settle":
                    return ok(settle(shop.member(p), p.get("cartIds")));
                default:
                    return null;
            }
        } catch (Shop.Refused e) {
            return Shop.map("code", 400, "msg", e.getMessage());
        }
    }

    // ---------------------------------------------------------------- index and store lists

    /** The index: banners, three topic images, the industry categories and the near stores in the tab's order. */
    private Object index(Map<String, String> p) {
        double[] at = point(p);
        List<JSONObject> near = new ArrayList<>();
        for (Object o : shop.table("stores")) {
            JSONObject store = (JSONObject) o;
            if (store.containsKey("latitude") && distance(store, at) <= NEARBY) {
                near.add(store);
            }
        }
        Comparator<JSONObject> nearest = Comparator.comparingDouble(s -> distance(s, at));
        switch (String.valueOf(p.get("index"))) {
            case "0":
                near.sort(nearest);
                break;
            case "1":
                near.sort(Comparator.comparingInt((JSONObject s) -> -s.getIntValue("store_star")).thenComparing(nearest));
                break;
            case "2":
                near.sort(Comparator.comparingInt((JSONObject s) -> -s.getIntValue("store_sales")).thenComparing(nearest));
                break;
            default:
                throw new Shop.Refused("参数错误");
        }
        List<Object> banners = new ArrayList<>();
        for (Object o : shop.table("app2_banners")) {
            JSONObject b = (JSONObject) o;
            banners.add(Shop.map("image", shop.image(b.getString("image")), "url", b.getString("url"),
                    "urlType", b.getIntValue("url_type")));
        }
        List<Object> tags = new ArrayList<>();
        for (Object o : shop.table("app2_tags")) {
            JSONObject t = (JSONObject) o;
            tags.add(Shop.map("image", shop.image(t.getString("image")), "url", t.getString("url")));
        }
        List<Object> industries = new ArrayList<>();
        for (JSONObject c : children("0")) {
            industries.add(Shop.map("categoryId", c.getIntValue("category_id"),
                    "categoryImage", shop.image(c.getString("category_image")), "categoryName", c.getString("category_name")));
        }
        return Shop.map("banner", banners, "tag", tags, "industryCate", industries, "store", beans(near, at));
    }

    /** The categories under an industry category. */
    private Object types(String pid) {
        JSONObject industry = shop.find("store_categories", "category_id", pid);
        if (industry == null || !"0".equals(industry.getString("parent_id"))) {
            throw new Shop.Refused("分类不存在");
        }
        List<Object> list = new ArrayList<>();
        for (JSONObject c : children(pid)) {
            list.add(Shop.map("categoryId", c.getIntValue("category_id"), "categoryName", c.getString("category_name")));
        }
        return list;
    }

    /** One page of a category's stores: sort 1 nearest first, 2 best selling first (then nearest). */
    private Object list(Map<String, String> p) {
        double[] at = point(p);
        if (shop.find("store_categories", "category_id", p.get("categoryId")) == null) {
            throw new Shop.Refused("分类不存在");
        }
        List<JSONObject> stores = new ArrayList<>();
        for (Object o : shop.table("stores")) {
            JSONObject store = (JSONObject) o;
            if (p.get("categoryId").equals(store.getString("category_id")) && store.containsKey("latitude")) {
                stores.add(store);
            }
        }
        Comparator<JSONObject> nearest = Comparator.comparingDouble(s -> distance(s, at));
        if ("1".equals(p.get("sort"))) {
            stores.sort(nearest);
        } else if ("2".equals(p.get("sort"))) {
            stores.sort(Comparator.comparingInt((JSONObject s) -> -s.getIntValue("store_sales")).thenComparing(nearest));
        } else {
            throw new Shop.Refused("排序方式错误");
        }
        int page = number(p.get("page"));
        int from = Math.min(page * PAGE_SIZE, stores.size());
        return beans(stores.subList(from, Math.min(from + PAGE_SIZE, stores.size())), at);
    }

    // ---------------------------------------------------------------- search

    /** The most searched words, most first. */
    private List<String> hotWords() {
        List<JSONObject> words = new ArrayList<>();
        for (Object o : shop.table("store_search_words")) {
            words.add((JSONObject) o);
        }
        words.sort(Comparator.comparingInt((JSONObject w) -> -w.getIntValue("times")));
        List<String> hot = new ArrayList<>();
        for (JSONObject w : words.subList(0, Math.min(HOT_WORDS, words.size()))) {
            hot.add(w.getString("word"));
        }
        return hot;
    }

    /**
     * The stores whose name, address, category (or its industry) or one of whose goods holds the keyword, nearest
     * first; the search is counted for the hot words.
     */
    private Object search(Map<String, String> p) {
        double[] at = point(p);
        String keyword = p.get("keyword") == null ? "" : p.get("keyword").trim();
        if (keyword.isEmpty()) {
            throw new Shop.Refused("请输入搜索内容");
        }
        JSONObject counted = shop.find("store_search_words", "word", keyword);
        if (counted == null) {
            counted = new JSONObject();
            counted.put("word", keyword);
            counted.put("times", 0);
            shop.table("store_search_words").add(counted);
        }
        counted.put("times", counted.getIntValue("times") + 1);

        List<JSONObject> found = new ArrayList<>();
        for (Object o : shop.table("stores")) {
            JSONObject store = (JSONObject) o;
            if (store.containsKey("latitude") && matches(store, keyword)) {
                found.add(store);
            }
        }
        found.sort(Comparator.comparingDouble(s -> distance(s, at)));
        return beans(found, at);
    }

    private boolean matches(JSONObject store, String keyword) {
        if (store.getString("store_name").contains(keyword) || store.getString("store_address").contains(keyword)) {
            return true;
        }
        JSONObject category = shop.find("store_categories", "category_id", store.getString("category_id"));
        while (category != null) {
            if (category.getString("category_name").contains(keyword)) {
                return true;
            }
            category = shop.find("store_categories", "category_id", category.getString("parent_id"));
        }
        for (Object o : shop.table("goods")) {
            JSONObject goods = (JSONObject) o;
            if (store.getString("store_id").equals(goods.getString("store_id"))
                    && goods.getString("goods_name").contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- the store cart

    /** The member's cart by store (in the order of the cart rows): the goods and the store's total. */
    private Object cart(JSONObject member) {
        Map<String, Map<String, Object>> stores = new LinkedHashMap<>();
        Map<String, BigDecimal> totals = new LinkedHashMap<>();
        for (JSONObject cart : cartsOf(member)) {
            JSONObject goods = shop.goods(cart.getString("goods_id"));
            String storeId = goods.getString("store_id");
            Map<String, Object> s = stores.get(storeId);
            if (s == null) {
                JSONObject store = shop.find("stores", "store_id", storeId);
                s = Shop.map("storeInfo", Shop.map("storeId", storeId, "storeName", store.getString("store_name")),
                        "productList", new ArrayList<>(), "extendInfo", null);
                stores.put(storeId, s);
                totals.put(storeId, Orders.ZERO);
            }
            int num = cart.getIntValue("goods_num");
            BigDecimal sum = Orders.price(goods).multiply(BigDecimal.valueOf(num));
            products(s).add(Shop.map("cartId", cart.getString("cart_id"), "productId", goods.getString("goods_id"),
                    "productName", goods.getString("goods_name"), "productImage", shop.image(goods.getString("goods_image")),
                    "productNum", num, "productTotal", sum.toPlainString()));
            totals.put(storeId, totals.get(storeId).add(sum));
        }
        for (Map.Entry<String, Map<String, Object>> s : stores.entrySet()) {
            s.getValue().put("extendInfo", Shop.map("totalAmount", totals.get(s.getKey()).toPlainString()));
        }
        return new ArrayList<>(stores.values());
    }

    @SuppressWarnings("unchecked")
    private static List<Object> products(Map<String, Object> store) {
        return (List<Object>) store.get("productList");
    }

    /** Takes the goods (ids, comma separated) out of the member's cart; refused when none of them is in it. */
    private void delete(JSONObject member, String productIds) {
        Set<String> ids = ids(productIds, "请选择要删除的商品");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject cart : cartsOf(member)) {
            if (ids.contains(cart.getString("goods_id"))) {
                rows.add(cart);
            }
        }
        if (rows.size() != ids.size()) {
            throw new Shop.Refused("购物车信息错误");
        }
        shop.table("carts").removeAll(rows);
    }

    /**
     * Settles the member's chosen cart rows (ids, comma separated), all of one store and in stock: kept under a new
     * key with their amount; the answer is the key and its pay page.
     */
    private Object settle(JSONObject member, String cartIds) {
        Set<String> ids = ids(cartIds, "请选择要购买的商品");
        String storeId = null;
        BigDecimal amount = Orders.ZERO;
        for (String id : ids) {
            JSONObject cart = shop.find("carts", "cart_id", id);
            if (cart == null || !member.getString("member_id").equals(cart.getString("member_id"))) {
                throw new Shop.Refused("购物车信息错误");
            }
            JSONObject goods = shop.goods(cart.getString("goods_id"));
            if (storeId != null && !storeId.equals(goods.getString("store_id"))) {
                throw new Shop.Refused("只能结算同一门店的商品");
            }
            storeId = goods.getString("store_id");
            if (cart.getIntValue("goods_num") > goods.getIntValue("goods_storage")) {
                throw new Shop.Refused(goods.getString("goods_name") + " 库存不足");
            }
            amount = amount.add(Orders.price(goods).multiply(BigDecimal.valueOf(cart.getIntValue("goods_num"))));
        }
        String id = shop.nextId("cart_settles", "id");
        String key = Orders.hash("cart_settle", member, id + "|" + String.join(",", ids));
        JSONObject settle = new JSONObject();
        settle.put("id", id);
        settle.put("cart_key", key);
        settle.put("member_id", member.getString("member_id"));
        settle.put("store_id", storeId);
        settle.put("cart_ids", String.join(",", ids));
        settle.put("amount", amount.toPlainString());
        settle.put("add_time", Orders.now());
        shop.table("cart_settles").add(settle);
        return Shop.map("cartKey", key, "cartToUrl", shop.base + "/tmpl/store/cart_pay.html?cartKey=" + key);
    }

    /** The pay page of a settled choice: the store, each goods with its quantity and sum, and the amount. */
    private String payPage(String cartKey) {
        JSONObject settle = shop.find("cart_settles", "cart_key", cartKey);
        if (settle == null) {
            throw new Shop.NotFound();
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>支付详情</title>"
                + "</head><body><h3>" + shop.find("stores", "store_id", settle.getString("store_id")).getString("store_name")
                + "</h3><ul>");
        for (String id : settle.getString("cart_ids").split(",")) {
            JSONObject cart = shop.find("carts", "cart_id", id);
            if (cart != null) {
                JSONObject goods = shop.goods(cart.getString("goods_id"));
                html.append("<li>").append(goods.getString("goods_name")).append(" ×").append(cart.getIntValue("goods_num"))
                        .append("</li>");
            }
        }
        return html.append("</ul><p>合计 ¥").append(settle.getString("amount")).append("</p></body></html>").toString();
    }

    // ---------------------------------------------------------------- helpers

    /** The stores as the app's store beans read them, with their distance (metres, to 0.1) from the point. */
    private List<Object> beans(List<JSONObject> stores, double[] at) {
        List<Object> list = new ArrayList<>();
        for (JSONObject s : stores) {
            list.add(Shop.map("distance", Math.round(distance(s, at) * 10) / 10.0, "sales", s.getIntValue("store_sales"),
                    "storeAddress", s.getString("store_address"), "storeId", s.getString("store_id"),
                    "storeLogo", shop.image(s.getString("store_logo")), "storeName", s.getString("store_name"),
                    "storeStar", s.getIntValue("store_star")));
        }
        return list;
    }

    private static double distance(JSONObject store, double[] at) {
        return Fuel.distance(at[0], at[1], store.getDoubleValue("latitude"), store.getDoubleValue("longitude"));
    }

    /** The categories under a parent, in id order. */
    private List<JSONObject> children(String parentId) {
        List<JSONObject> list = shop.rows("store_categories", "parent_id", parentId);
        list.sort(Comparator.comparingInt(c -> c.getIntValue("category_id")));
        return list;
    }

    private List<JSONObject> cartsOf(JSONObject member) {
        return shop.rows("carts", "member_id", member.getString("member_id"));
    }

    /** The ids of a comma separated list; refused with the message when there are none. */
    private static Set<String> ids(String list, String none) {
        Set<String> ids = new LinkedHashSet<>();
        for (String id : String.valueOf(list == null ? "" : list).split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        if (ids.isEmpty()) {
            throw new Shop.Refused(none);
        }
        return ids;
    }

    /** The latitude and longitude the app sends; refused when it sends none. */
    private static double[] point(Map<String, String> p) {
        try {
            return new double[] {Double.parseDouble(p.get("latitude")), Double.parseDouble(p.get("longitude"))};
        } catch (RuntimeException e) {
            throw new Shop.Refused("无法获取您的位置");
        }
    }

    private static int number(String value) {
        try {
            return Math.max(0, Integer.parseInt(value.trim()));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static Map<String, Object> ok(Object data) {
        return Shop.map("code", 200, "msg", "", "data", data);
    }
}
