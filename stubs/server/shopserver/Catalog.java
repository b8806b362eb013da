// Part of the replacement for the shop's server (see ShopServer.java).
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * v1's catalogue: the home page (act=index op=home, Shop/Index/commend = the recommended goods, Shop/Index/VoucherPoints),
 * the shop page (Shop/Index/ShopHome), topics (act=index op=getTopicList), the v1 goods page (act=goods op=goods_detail,
 * goods_body), v1's cart calls (act=member_cart op=cart_add, cart_count: the "carts" of the Goods area), the version
 * check (Shop/Index/apk_version: act=common op=version), votes on goods to sell (act=goods op=goods_list, goods_vote),
 * their comments (goods_evaluate, goods_addeval) and the welfare house (act=welfare op=index, detail, receive).
 * Limit-time buys ("panic_buys") sell a goods at panicbuy_price between start_time and end_time. A goods in
 * "vote_goods" is voted on until its vote_endtime, each member once ("votes"). A welfare of wf_type "0" is received,
 * each member once, while wf_total is not used up ("welfare_receives"); wf_type "1" is an event page.
 */
class Catalog extends Area {

    private static final int COMMEND_PAGE = 10;
    private static final String RECEIVABLE = "0";

    private final Goods goods;
    private final Common common;

    Catalog(Shop shop) {
        super(shop);
        goods = new Goods(shop);
        common = new Common(shop);
    }

    @Override
    Object answer(String path, String act, String op, Map<String, String> p) {
        if ("index".equals(act) && "home".equals(op)) {
            return home();
        }
        if ("index".equals(act) && "getTopicList".equals(op)) {
            return topicGoods(p.get("id"));
        }
        if ("goods".equals(act)) {
            return goodsRequest(op, p);
        }
        if ("member_cart".equals(act) && "cart_add".equals(op)) {
            return cart(path, "Shop/Cart/CartAdd", p);
        }
        if ("member_cart".equals(act) && "cart_count".equals(op)) {
            return cart(path, "Shop/Cart/CartNum", p);
        }
        if ("welfare".equals(act)) {
            return welfare(op, p);
        }
        if (path.endsWith("/mobile/Shop/Index/ShopHome")) {
            return shopHome();
        }
        if (path.endsWith("/mobile/Shop/Index/commend")) {
            return Shop.ok(commended(p.get("pages")));
        }
        if (path.endsWith("/mobile/Shop/Index/VoucherPoints")) {
            return voucherPoints(shop.member(p));
        }
        if (path.endsWith("/mobile/Shop/Index/apk_version")) {
            return common.answer(path, "common", "version", p);
        }
        return null;
    }

    private Object goodsRequest(String op, Map<String, String> p) {
        if ("goods_detail".equals(op)) {
            return detail(p.get("goods_id"));
        }
        if ("goods_body".equals(op)) {
            return shop.goods(p.get("goods_id")).getString("goods_body");
        }
        if ("goods_list".equals(op)) {
            return voteList(memberOrNull(p), p.get("curpage"), p.get("page"));
        }
        if ("goods_vote".equals(op) && "add".equals(p.get("type"))) {
            return vote(shop.member(p), p.get("goods_id"));
        }
        if ("goods_evaluate".equals(op)) {
            return comments(p.get("goods_id"), p.get("curpage"), p.get("page"));
        }
        if ("goods_addeval".equals(op)) {
            return addComment(shop.member(p), p.get("goods_id"), p.get("content"));
        }
        return null;
    }

    // ---------------------------------------------------------------- home and shop pages

    /**
     * The home page: the sliders, the latest notice, the limit-time buy ending first, the recommended group buy,
     * the points mall entry, the topics on the home page (by home_sort) and the recommended goods.
     */
    private Object home() {
        List<JSONObject> panics = panicBuys();
        JSONObject panic = panics.isEmpty() ? null : panics.get(0);
        JSONObject group = recommendedGroupBuy();
        JSONObject deco = shop.data.getJSONObject("shop_home");
        List<Object> categories = new ArrayList<>();
        for (JSONObject t : homeTopics()) {
            categories.add(Shop.map("id", t.getString("topic_id"), "name", t.getString("topic_name"),
                    "image", shop.image(t.getString("topic_image"))));
        }
        List<Object> recommend = new ArrayList<>();
        for (Map<String, Object> g : commended("1")) {
            recommend.add(Shop.map("goods_id", g.get("goods_id")));
        }
        JSONObject notice = latestNotice();
        return Shop.ok(Shop.map("slider", sliders(),
                "notice", notice == null ? null : Shop.map("title", notice.getString("title"),
                        "type", notice.getIntValue("type"), "value", notice.getString("value"),
                        "content", notice.getString("content")),
                "panicbuy", panic == null ? module("", null, 0)
                        : module(panic.getString("panicbuy_name"), panic.getString("panicbuy_image"), panic.getLongValue("end_time")),
                "groupbuy", group == null ? module("", null, 0)
                        : module(group.getString("groupbuy_name"), group.getString("groupbuy_image"), group.getLongValue("end_time")),
                "integral", module(deco.getString("integral_title"), deco.getString("integral_image"), 0),
                "category", categories, "recommend", recommend));
    }

    /**
     * The shop page: sliders, notice, the limit-time buys on now (with the clock and the first end), the goods sold
     * below their market price (Shop/Goods/saleslist) and the open group buys, each with its discount in tenths.
     */
    private Object shopHome() {
        JSONObject deco = shop.data.getJSONObject("shop_home");
        List<JSONObject> panics = panicBuys();
        Map<String, Object> panicbuy = null;
        if (!panics.isEmpty()) {
            List<Object> list = new ArrayList<>();
            for (JSONObject b : panics) {
                list.add(Shop.map("panicbuy_id", b.getString("panicbuy_id"), "goods_id", b.getString("goods_id"),
                        "panicbuy_name", b.getString("panicbuy_name"), "panicbuy_price", b.getString("panicbuy_price"),
                        "goods_price", shop.goods(b.getString("goods_id")).getString("goods_price"),
                        "panicbuy_image", shop.image(b.getString("panicbuy_image"))));
            }
            panicbuy = Shop.map("end_time", panics.get(0).getString("end_time"), "cur_time", String.valueOf(Orders.now()),
                    "goods_list", list);
        }
        List<Object> sales = new ArrayList<>();
        for (Object o : (List<?>) ((Map<?, ?>) goods.answer("/mobile/Shop/Goods/saleslist", null, null,
                new HashMap<String, String>())).get("datas")) {
            Map<?, ?> g = (Map<?, ?>) o;
            sales.add(Shop.map("activity_id", g.get("goods_id"), "goods_id", g.get("goods_id"),
                    "activity_name", g.get("goods_name"), "goods_price", g.get("goods_price"),
                    "rebate_price", g.get("goods_marketprice"), "activity_rebate", g.get("rebate"),
                    "activity_image", g.get("goods_image")));
        }
        List<Object> groups = new ArrayList<>();
        for (Object o : shop.table("groupbuys")) {
            JSONObject g = (JSONObject) o;
            if (GroupBuys.OPEN.equals(GroupBuys.state(shop, g))) {
                BigDecimal price = Orders.price(shop.goods(g.getString("goods_id")));
                groups.add(Shop.map("activity_id", g.getString("groupbuy_id"), "goods_id", g.getString("goods_id"),
                        "activity_name", g.getString("groupbuy_name"), "goods_price", g.getString("groupbuy_price"),
                        "rebate_price", price.toPlainString(),
                        "activity_rebate", tenths(Orders.money(g.getString("groupbuy_price")), price),
                        "activity_image", shop.image(g.getString("groupbuy_image"))));
            }
        }
        JSONObject notice = latestNotice();
        return Shop.ok(Shop.map("slider", sliders(),
                "notice", notice == null ? null : Shop.map("title", notice.getString("title"),
                        "content", notice.getString("content"), "type", notice.getString("type"),
                        "value", notice.getString("value")),
                "panicbuy", panicbuy,
                "salesbuy", Shop.map("image", shop.image(deco.getString("salesbuy_image")), "goods_list", sales),
                "groupbuy", Shop.map("image", shop.image(deco.getString("groupbuy_image")), "goods_list", groups)));
    }

    /** Recommended goods in stock, best sold first, a page of them (pages from 1). */
    private List<Map<String, Object>> commended(String pages) {
        List<JSONObject> found = new ArrayList<>();
        for (Object o : shop.table("goods")) {
            JSONObject g = (JSONObject) o;
            if ("1".equals(g.getString("goods_commend")) && g.getIntValue("goods_storage") > 0) {
                found.add(g);
            }
        }
        found.sort(Comparator.comparingInt((JSONObject g) -> g.getIntValue("goods_salenum")).reversed());
        List<Map<String, Object>> page = new ArrayList<>();
        for (JSONObject g : page(found, pages, COMMEND_PAGE)) {
            page.add(goods.bean(g));
        }
        return page;
    }

    /** The member's points and unused vouchers not expired. */
    private Object voucherPoints(JSONObject member) {
        int count = 0;
        for (Object o : shop.table("vouchers")) {
            JSONObject v = (JSONObject) o;
            if (member.getString("member_id").equals(v.getString("voucher_owner_id")) && "1".equals(v.getString("voucher_state"))
                    && v.getLongValue("voucher_end_date") >= Orders.now()) {
                count++;
            }
        }
        return Shop.ok(Shop.map("member_points", member.getString("member_points"), "voucher_count", String.valueOf(count)));
    }

    private List<Object> sliders() {
        List<Object> list = new ArrayList<>();
        for (Object o : shop.table("sliders")) {
            JSONObject s = (JSONObject) o;
            list.add(Shop.map("image", shop.image(s.getString("image")), "type", s.getString("type"), "value", s.getString("value")));
        }
        return list;
    }

    private JSONObject latestNotice() {
        JSONObject latest = null;
        for (Object o : shop.table("notices")) {
            JSONObject n = (JSONObject) o;
            if (latest == null || n.getLongValue("add_time") > latest.getLongValue("add_time")) {
                latest = n;
            }
        }
        return latest;
    }

    /** The limit-time buys on now, the first to end first. */
    private List<JSONObject> panicBuys() {
        List<JSONObject> list = new ArrayList<>();
        long now = Orders.now();
        for (Object o : shop.table("panic_buys")) {
            JSONObject b = (JSONObject) o;
            if (b.getLongValue("start_time") <= now && now < b.getLongValue("end_time")) {
                list.add(b);
            }
        }
        list.sort(Comparator.comparingLong(b -> b.getLongValue("end_time")));
        return list;
    }

    /** The open group buy to show on the home page: a recommended one first. */
    private JSONObject recommendedGroupBuy() {
        JSONObject found = null;
        for (Object o : shop.table("groupbuys")) {
            JSONObject g = (JSONObject) o;
            if (GroupBuys.OPEN.equals(GroupBuys.state(shop, g))
                    && (found == null || "1".equals(g.getString("recommended")) && !"1".equals(found.getString("recommended")))) {
                found = g;
            }
        }
        return found;
    }

    private Map<String, Object> module(String title, String image, long endTime) {
        return Shop.map("title", title, "image", image == null ? "" : shop.image(image), "end_time", endTime);
    }

    // ---------------------------------------------------------------- topics and the v1 goods page

    private List<JSONObject> homeTopics() {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : shop.table("topics")) {
            if (((JSONObject) o).getIntValue("home_sort") > 0) {
                list.add((JSONObject) o);
            }
        }
        list.sort(Comparator.comparingInt(t -> t.getIntValue("home_sort")));
        return list;
    }

    /** A topic's goods, as GoodsListDataBean reads them. */
    private Object topicGoods(String topicId) {
        JSONObject topic = shop.find("topics", "topic_id", topicId);
        if (topic == null) {
            throw new Shop.Refused("专题不存在");
        }
        List<Object> list = new ArrayList<>();
        for (Object id : topic.getJSONArray("goods_ids")) {
            JSONObject g = shop.goods((String) id);
            list.add(Shop.map("goods_id", g.getString("goods_id"), "goods_name", g.getString("goods_name"),
                    "goods_price", g.getString("goods_price"), "goods_marketprice", g.getString("goods_marketprice"),
                    "goods_image_url", shop.image(g.getString("goods_image"))));
        }
        return Shop.ok(list);
    }

    /**
     * One goods for the v1 page: name, prices, store, attributes, images, the store's freight rule, and the
     * limit-time buy of it that has not ended (goods_isPanic), with its price and clock in seconds.
     */
    private Object detail(String goodsId) {
        JSONObject g = shop.goods(goodsId);
        JSONArray attrs = g.getJSONArray("goods_attr");
        Map<String, Object> info = Shop.map("goods_name", g.getString("goods_name"), "goods_price", g.getString("goods_price"),
                "goods_marketprice", g.getString("goods_marketprice"), "store_id", g.getString("store_id"),
                "goods_attr", attrs == null ? new JSONArray() : attrs);
        JSONObject rule = shop.find("store_freights", "store_id", g.getString("store_id"));
        String freight = rule == null ? "包邮" : "运费" + rule.getString("freight") + "元，满" + rule.getString("free_above") + "元包邮";
        JSONObject panic = null;
        for (Object o : shop.table("panic_buys")) {
            JSONObject b = (JSONObject) o;
            if (b.getString("goods_id").equals(g.getString("goods_id")) && Orders.now() < b.getLongValue("end_time")
                    && (panic == null || b.getLongValue("start_time") < panic.getLongValue("start_time"))) {
                panic = b;
            }
        }
        return Shop.ok(Shop.map("goods_info", info, "goods_image", shop.image(g.getString("goods_image")),
                "goods_hair_info", Shop.map("content", freight), "goods_isPanic", String.valueOf(panic != null),
                "goods_promotion", panic == null ? null
                        : Shop.map("promotion_type", "限时抢购", "promotion_price", panic.getString("panicbuy_price")),
                "goods_starttime", panic == null ? "0" : panic.getString("start_time"),
                "goods_curtime", String.valueOf(Orders.now()),
                "goods_endtime", panic == null ? "0" : panic.getString("end_time")));
    }

    /** v1's cart calls answered by the Goods area's cart: datas is the member's count of cart rows. */
    private Object cart(String path, String request, Map<String, String> p) {
        Map<?, ?> answer = (Map<?, ?>) goods.answer(path.substring(0, path.indexOf("/mobile/") + 8) + request, null, null, p);
        return Shop.ok(((Map<?, ?>) answer.get("datas")).get("cart_num"));
    }

    // ---------------------------------------------------------------- votes and comments

    /** The goods being voted on, most votes first; isVote "true" while the member (or a visitor) may vote. */
    private Object voteList(JSONObject member, String curpage, String pageSize) {
        List<JSONObject> open = new ArrayList<>();
        for (Object o : shop.table("vote_goods")) {
            JSONObject v = (JSONObject) o;
            if (Orders.now() < v.getLongValue("vote_endtime")) {
                open.add(v);
            }
        }
        open.sort(Comparator.comparingInt((JSONObject v) -> votes(v.getString("goods_id"), null))
                .reversed().thenComparing(v -> v.getString("goods_id")));
        int size = size(pageSize);
        List<Object> list = new ArrayList<>();
        for (JSONObject v : page(open, curpage, size)) {
            JSONObject g = shop.goods(v.getString("goods_id"));
            boolean voted = member != null && votes(g.getString("goods_id"), member.getString("member_id")) > 0;
            list.add(Shop.map("goods_id", g.getString("goods_id"), "goods_name", g.getString("goods_name"),
                    "goods_image_url", shop.image(g.getString("goods_image")),
                    "goods_rank", String.valueOf(votes(g.getString("goods_id"), null)),
                    "goods_endtime", v.getString("vote_endtime"), "isVote", String.valueOf(!voted)));
        }
        Map<String, Object> answer = Shop.ok(Shop.map("goods_list", list));
        answer.put("hasmore", number(curpage) * size < open.size());
        return answer;
    }

    /** The member's one vote for a goods while its vote is on; datas is the goods' new count. */
    private Object vote(JSONObject member, String goodsId) {
        JSONObject v = shop.find("vote_goods", "goods_id", goodsId);
        if (v == null) {
            throw new Shop.Refused("该商品不在投票中");
        }
        if (Orders.now() >= v.getLongValue("vote_endtime")) {
            throw new Shop.Refused("投票已结束");
        }
        if (votes(goodsId, member.getString("member_id")) > 0) {
            throw new Shop.Refused("您已经投过票了");
        }
        JSONObject row = new JSONObject(new LinkedHashMap<String, Object>());
        row.put("goods_id", goodsId);
        row.put("member_id", member.getString("member_id"));
        row.put("add_time", Orders.now());
        shop.table("votes").add(row);
        return Shop.ok(String.valueOf(votes(goodsId, null)));
    }

    /** The votes for a goods (of one member, or of all when memberId is null). */
    private int votes(String goodsId, String memberId) {
        int n = 0;
        for (Object o : shop.table("votes")) {
            JSONObject v = (JSONObject) o;
            if (goodsId.equals(v.getString("goods_id")) && (memberId == null || memberId.equals(v.getString("member_id")))) {
                n++;
            }
        }
        return n;
    }

    /** A goods' comments, newest first, a page of them, with the commenter's name and avatar. */
    private Object comments(String goodsId, String curpage, String pageSize) {
        shop.goods(goodsId);
        List<JSONObject> all = shop.rows("goods_evals", "goods_id", goodsId);
        all.sort(Comparator.comparingLong((JSONObject e) -> e.getLongValue("geval_addtime")).reversed());
        int size = size(pageSize);
        List<Object> list = new ArrayList<>();
        for (JSONObject e : page(all, curpage, size)) {
            JSONObject m = shop.find("members", "member_id", e.getString("member_id"));
            String nickname = m.getString("member_nickname");
            String avatar = m.getString("member_avatar");
            list.add(Shop.map("geval_frommember", nickname == null || nickname.isEmpty() ? m.getString("member_name") : nickname,
                    "geval_frommemberid", m.getString("member_id"),
                    "member_avatar", avatar == null || avatar.isEmpty() ? "" : shop.image(avatar),
                    "geval_content", e.getString("geval_content"),
                    "geval_addtime_date", date("yyyy-MM-dd HH:mm", e.getLongValue("geval_addtime"))));
        }
        Map<String, Object> answer = Shop.ok(Shop.map("goods_eval_list", list));
        answer.put("hasmore", number(curpage) * size < all.size());
        return answer;
    }

    private Object addComment(JSONObject member, String goodsId, String content) {
        shop.goods(goodsId);
        if (content == null || content.trim().isEmpty()) {
            throw new Shop.Refused("请输入评论内容");
        }
        JSONObject e = new JSONObject(new LinkedHashMap<String, Object>());
        e.put("geval_id", shop.nextId("goods_evals", "geval_id"));
        e.put("goods_id", goodsId);
        e.put("member_id", member.getString("member_id"));
        e.put("geval_content", content.trim());
        e.put("geval_addtime", Orders.now());
        shop.table("goods_evals").add(e);
        return Shop.ok("1");
    }

    // ---------------------------------------------------------------- welfare house

    private Object welfare(String op, Map<String, String> p) {
        if ("index".equals(op)) {
            return welfareList(memberOrNull(p));
        }
        if ("detail".equals(op)) {
            JSONObject w = welfareRow(p.get("wf_id"));
            return Shop.ok(Shop.map("wf_id", w.getString("wf_id"), "wf_name", w.getString("wf_name"),
                    "wf_image", shop.image(w.getString("wf_image")), "wf_type", w.getString("wf_type"),
                    "wf_detail", w.getString("wf_detail")));
        }
        if ("receive".equals(op)) {
            return receive(shop.member(p), welfareRow(p.get("wf_id")));
        }
        return null;
    }

    /** The welfares not ended; wf_isreceive "true" while the member (or a visitor) may still receive one. */
    private Object welfareList(JSONObject member) {
        List<Object> list = new ArrayList<>();
        for (Object o : shop.table("welfares")) {
            JSONObject w = (JSONObject) o;
            if (Orders.now() >= w.getLongValue("wf_endtime")) {
                continue;
            }
            boolean receivable = RECEIVABLE.equals(w.getString("wf_type"));
            int balance = receivable ? w.getIntValue("wf_total") - received(w, null) : 0;
            boolean mayReceive = receivable && balance > 0 && (member == null || received(w, member.getString("member_id")) == 0);
            list.add(Shop.map("wf_id", w.getString("wf_id"), "wf_name", w.getString("wf_name"),
                    "wf_image", shop.image(w.getString("wf_image")), "wf_desc", w.getString("wf_desc"),
                    "wf_endtime", date("yyyy-MM-dd", w.getLongValue("wf_endtime")), "wf_total", w.getString("wf_total"),
                    "wf_balance", String.valueOf(balance), "wf_isreceive", String.valueOf(mayReceive),
                    "wf_type", w.getString("wf_type")));
        }
        return Shop.ok(list);
    }

    /** The member receives the welfare (one of its total), once. */
    private Object receive(JSONObject member, JSONObject w) {
        if (!RECEIVABLE.equals(w.getString("wf_type"))) {
            throw new Shop.Refused("该福利无需领取");
        }
        if (Orders.now() >= w.getLongValue("wf_endtime")) {
            throw new Shop.Refused("福利已结束");
        }
        if (received(w, member.getString("member_id")) > 0) {
            throw new Shop.Refused("您已领取过该福利");
        }
        if (received(w, null) >= w.getIntValue("wf_total")) {
            throw new Shop.Refused("福利已领完");
        }
        JSONObject row = new JSONObject(new LinkedHashMap<String, Object>());
        row.put("wf_id", w.getString("wf_id"));
        row.put("member_id", member.getString("member_id"));
        row.put("add_time", Orders.now());
        shop.table("welfare_receives").add(row);
        return Shop.ok("领取成功");
    }

    private int received(JSONObject w, String memberId) {
        int n = 0;
        for (Object o : shop.table("welfare_receives")) {
            JSONObject r = (JSONObject) o;
            if (w.getString("wf_id").equals(r.getString("wf_id")) && (memberId == null || memberId.equals(r.getString("member_id")))) {
                n++;
            }
        }
        return n;
    }

    private JSONObject welfareRow(String wfId) {
        JSONObject w = shop.find("welfares", "wf_id", wfId);
        if (w == null) {
            throw new Shop.Refused("福利不存在");
        }
        return w;
    }

    // ---------------------------------------------------------------- helpers

    /** The member of the session key, or null: these pages are shown to visitors too. */
    private JSONObject memberOrNull(Map<String, String> p) {
        try {
            return shop.member(p);
        } catch (Shop.Refused e) {
            return null;
        }
    }

    /** The price as tenths of the full price (9 = 10% off). */
    private static String tenths(BigDecimal price, BigDecimal full) {
        return price.multiply(BigDecimal.TEN).divide(full, 1, RoundingMode.HALF_UP).toPlainString();
    }

    /** Page number (from 1) of a list, size rows a page. */
    private static <T> List<T> page(List<T> list, String number, int size) {
        int from = (number(number) - 1) * size;
        return from >= list.size() ? new ArrayList<T>() : list.subList(from, Math.min(list.size(), from + size));
    }

    private static int number(String value) {
        try {
            return Math.max(1, Integer.parseInt(value.trim()));
        } catch (RuntimeException e) {
            return 1;
        }
    }

    private static int size(String value) {
        try {
            return Math.max(1, Integer.parseInt(value.trim()));
        } catch (RuntimeException e) {
            return COMMEND_PAGE;
        }
    }

    /** A time in seconds as the shop's clock (Beijing time) shows it. */
    private static String date(String format, long seconds) {
        SimpleDateFormat f = new SimpleDateFormat(format);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new Date(seconds * 1000));
    }
}
