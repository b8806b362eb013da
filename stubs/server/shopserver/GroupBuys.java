// Part of the replacement for the shop's server (see ShopServer.java).
package shopserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Group buying: the open group buys (Shop/GroupBuy/index), the rules (act=groupbuy op=rules), one group's
 * members (Shop/GroupBuy/notify) and the member's group buys (act=member_groupbuy op=group_list).
 * A group buy ("groupbuys") sells one goods at groupbuy_price between start_time and end_time; the members who
 * joined it are in "groupbuy_members", the first of them launched it. Its state follows from the time and
 * the count: 10 not started, 20 open, 31 succeeded (buyer_limit reached), 32 failed (ended short of it).
 */
class GroupBuys extends Area {

    static final String NOT_STARTED = "10";
    static final String OPEN = "20";
    static final String SUCCEEDED = "31";
    static final String FAILED = "32";

    GroupBuys(Shop shop) {
        super(shop);
    }

    @Override
    Object answer(String path, String act, String op, Map<String, String> p) {
        if ("groupbuy".equals(act) && "rules".equals(op)) {
            return Shop.ok(shop.data.getString("groupbuy_rules"));
        }
        if ("member_groupbuy".equals(act) && "group_list".equals(op)) {
            return groupList(shop.member(p));
        }
        if (path.endsWith("/mobile/Shop/GroupBuy/index")) {
            return index();
        }
        if (path.endsWith("/mobile/Shop/GroupBuy/notify")) {
            return notify(shop.member(p), p.get("activity_id"));
        }
        return null;
    }

    /** The group buy of a goods that has not ended (not started or open), or null. */
    static JSONObject open(Shop shop, String goodsId) {
        for (Object o : shop.table("groupbuys")) {
            JSONObject g = (JSONObject) o;
            String state = state(shop, g);
            if (g.getString("goods_id").equals(goodsId) && (NOT_STARTED.equals(state) || OPEN.equals(state))) {
                return g;
            }
        }
        return null;
    }

    static String state(Shop shop, JSONObject group) {
        long now = Orders.now();
        if (now < group.getLongValue("start_time")) {
            return NOT_STARTED;
        }
        if (members(shop, group).size() >= group.getIntValue("buyer_limit")) {
            return SUCCEEDED;
        }
        return now >= group.getLongValue("end_time") ? FAILED : OPEN;
    }

    /** The members who joined, first to join first. */
    static List<JSONObject> members(Shop shop, JSONObject group) {
        List<JSONObject> list = shop.rows("groupbuy_members", "groupbuy_id", group.getString("groupbuy_id"));
        list.sort(Comparator.comparingLong(m -> m.getLongValue("add_time")));
        return list;
    }

    /** Group buys not ended: the recommended ones for the header, the others for the list. */
    private Object index() {
        List<Object> recommended = new ArrayList<>();
        List<Object> normal = new ArrayList<>();
        for (Object o : shop.table("groupbuys")) {
            JSONObject g = (JSONObject) o;
            String state = state(shop, g);
            if (NOT_STARTED.equals(state) || OPEN.equals(state)) {
                ("1".equals(g.getString("recommended")) ? recommended : normal).add(listBean(g, state));
            }
        }
        return Shop.ok(Shop.map("recommended", recommended, "normal", normal));
    }

    /** As GroupBuyListDataListBean reads it; start_time is the clock the countdown to end_time runs from. */
    private Object listBean(JSONObject g, String state) {
        return Shop.map("groupbuy_id", g.getString("groupbuy_id"), "groupbuy_name", g.getString("groupbuy_name"),
                "groupbuy_price", g.getString("groupbuy_price"), "groupbuy_image", shop.image(g.getString("groupbuy_image")),
                "buyer_limit", g.getString("buyer_limit"), "buyer_count", String.valueOf(members(shop, g).size()),
                "start_time", String.valueOf(Math.max(Orders.now(), g.getLongValue("start_time"))),
                "end_time", g.getString("end_time"), "goods_id", g.getString("goods_id"),
                "recommended", g.getString("recommended"), "state", state);
    }

    /** One group as its member sees it: who launched it, who joined, the goods and the price. */
    private Object notify(JSONObject member, String groupbuyId) {
        JSONObject g = shop.find("groupbuys", "groupbuy_id", groupbuyId);
        if (g == null) {
            throw new Shop.Refused("拼团活动不存在");
        }
        List<JSONObject> joined = members(shop, g);
        List<Object> people = new ArrayList<>();
        boolean mine = false;
        for (JSONObject m : joined) {
            people.add(person(m.getString("member_id")));
            mine |= member.getString("member_id").equals(m.getString("member_id"));
        }
        if (!mine) {
            throw new Shop.Refused("您未参加该拼团");
        }
        return Shop.ok(Shop.map("launched", people.get(0), "members", people,
                "groupbuy_info", Shop.map("groupbuy_name", g.getString("groupbuy_name"),
                        "groupbuy_image", shop.image(g.getString("groupbuy_image")),
                        "groupbuy_price", g.getString("groupbuy_price"), "buyer_count", String.valueOf(joined.size()))));
    }

    /** A member as the group shows it: avatar and the phone with its middle hidden. */
    private Object person(String memberId) {
        String phone = shop.find("members", "member_id", memberId).getString("phone");
        return Shop.map("member_avatar", shop.image("avatar_" + memberId + ".png"),
                "member_mobile", phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4));
    }

    /** The group buys the member joined, the latest joined first. */
    private Object groupList(JSONObject member) {
        List<JSONObject> mine = shop.rows("groupbuy_members", "member_id", member.getString("member_id"));
        mine.sort(Comparator.comparingLong((JSONObject m) -> m.getLongValue("add_time")).reversed());
        List<Object> list = new ArrayList<>();
        for (JSONObject m : mine) {
            JSONObject g = shop.find("groupbuys", "groupbuy_id", m.getString("groupbuy_id"));
            JSONObject goods = shop.find("goods", "goods_id", g.getString("goods_id"));
            list.add(Shop.map("promotion_id", g.getString("groupbuy_id"), "group", Shop.map(
                    "goods_name", goods.getString("goods_name"), "goods_price", goods.getString("goods_price"),
                    "groupbuy_price", g.getString("groupbuy_price"), "groupbuy_image", shop.image(g.getString("groupbuy_image")),
                    "buyer_limit", g.getIntValue("buyer_limit"), "buyer_count", members(shop, g).size(),
                    "state", Integer.parseInt(state(shop, g)), "end_time", g.getLongValue("end_time"))));
        }
        return Shop.ok(Shop.map("count", String.valueOf(list.size()), "list", list));
    }
}
