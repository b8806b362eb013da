// Part of the replacement for the shop's server (see ShopServer.java).
package shopserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** act=member_address: the member's delivery addresses; act=area: the province/city/district tree. */
class Addresses extends Area {

    private static final String[] FIELDS = {"address_id", "true_name", "mob_phone", "city_id", "area_id",
            "area_info", "address", "is_default", "card_id"};

    Addresses(Shop shop) {
        super(shop);
    }

    @Override
    Object answer(String path, String act, String op, Map<String, String> p) {
        if ("area".equals(act) && "area_list".equals(op)) {
            return areaList(p.get("area_id"));
        }
        if (!"member_address".equals(act)) {
            return null;
        }
        if ("address_list".equals(op)) {
            return Shop.ok(Shop.map("address_list", list(shop.member(p))));
        }
        if ("address_add".equals(op)) {
            JSONObject member = shop.member(p);
            JSONObject address = new JSONObject(true);
            address.put("address_id", shop.nextId("addresses", "address_id"));
            address.put("member_id", member.getString("member_id"));
            address.put("card_id", "");
            save(member, address, p);
            shop.table("addresses").add(address);
            return Shop.ok(Shop.map("address_id", address.getString("address_id")));
        }
        if ("address_edit".equals(op)) {
            JSONObject member = shop.member(p);
            save(member, own(member, p.get("address_id")), p);
            return Shop.ok("1");
        }
        if ("address_del".equals(op)) {
            shop.table("addresses").remove(own(shop.member(p), p.get("address_id")));
            return Shop.ok("1");
        }
        if ("address_ht".equals(op)) {
            JSONObject address = own(shop.member(p), p.get("address_id"));
            address.put("card_id", idCard(p.get("card_id")));
            return Shop.ok("1");
        }
        return null;
    }

    /** The children of an area ("0": the provinces). */
    private Object areaList(String parentId) {
        if (parentId == null || parentId.isEmpty()) {
            throw new Shop.Refused("参数错误");
        }
        List<Object> areas = new ArrayList<>();
        for (Object row : shop.table("areas")) {
            JSONObject area = (JSONObject) row;
            if (parentId.equals(area.getString("area_parent_id"))) {
                areas.add(Shop.map("area_id", area.getString("area_id"), "area_name", area.getString("area_name")));
            }
        }
        return Shop.ok(Shop.map("area_list", areas));
    }

    /** The member's addresses, the default first, then the newest. */
    private List<Object> list(JSONObject member) {
        List<JSONObject> own = new ArrayList<>();
        for (Object row : shop.table("addresses")) {
            if (member.getString("member_id").equals(((JSONObject) row).getString("member_id"))) {
                own.add((JSONObject) row);
            }
        }
        own.sort(Comparator.comparing((JSONObject a) -> !"1".equals(a.getString("is_default")))
                .thenComparing(a -> -a.getIntValue("address_id")));
        List<Object> answer = new ArrayList<>();
        for (JSONObject address : own) {
            Map<String, Object> item = Shop.map();
            for (String field : FIELDS) {
                item.put(field, address.getString(field));
            }
            answer.add(item);
        }
        return answer;
    }

    /** Checks the form and writes it into the address; a new default unsets the member's others. */
    private void save(JSONObject member, JSONObject address, Map<String, String> p) {
        if (blank(p.get("true_name"))) {
            throw new Shop.Refused("请填写收货人姓名");
        }
        if (p.get("mob_phone") == null || !p.get("mob_phone").matches("1[3-9]\\d{9}")) {
            throw new Shop.Refused("手机号格式不正确");
        }
        JSONObject district = shop.find("areas", "area_id", p.get("area_id"));
        JSONObject city = shop.find("areas", "area_id", p.get("city_id"));
        if (district == null || city == null
                || !city.getString("area_id").equals(district.getString("area_parent_id"))) {
            throw new Shop.Refused("请选择所在地区");
        }
        if (blank(p.get("address"))) {
            throw new Shop.Refused("请填写详细地址");
        }
        JSONObject province = shop.find("areas", "area_id", city.getString("area_parent_id"));
        boolean isDefault = "1".equals(p.get("is_default"));
        if (isDefault) {
            for (Object row : shop.table("addresses")) {
                if (member.getString("member_id").equals(((JSONObject) row).getString("member_id"))) {
                    ((JSONObject) row).put("is_default", "0");
                }
            }
        }
        address.put("true_name", p.get("true_name").trim());
        address.put("mob_phone", p.get("mob_phone"));
        address.put("city_id", city.getString("area_id"));
        address.put("area_id", district.getString("area_id"));
        address.put("area_info", province.getString("area_name") + " " + city.getString("area_name") + " "
                + district.getString("area_name"));
        address.put("address", p.get("address").trim());
        address.put("is_default", isDefault ? "1" : "0");
    }

    /** The member's own address with this id. */
    private JSONObject own(JSONObject member, String addressId) {
        JSONObject address = shop.find("addresses", "address_id", addressId);
        if (address == null || !member.getString("member_id").equals(address.getString("member_id"))) {
            throw new Shop.Refused("地址不存在");
        }
        return address;
    }

    /** A mainland ID card number: 18 characters with a valid check digit, or an old 15-digit one. */
    private static String idCard(String card) {
        if (card != null && card.matches("\\d{15}")) {
            return card;
        }
        if (card == null || !card.matches("\\d{17}[\\dXx]")) {
            throw new Shop.Refused("身份证号码格式不正确");
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (card.charAt(i) - '0') * weights[i];
        }
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(card.charAt(17))) {
            throw new Shop.Refused("身份证号码格式不正确");
        }
        return card.toUpperCase();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
