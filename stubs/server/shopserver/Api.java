// Part of the replacement for the shop's server (see ShopServer.java).
package shopserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Map;

/**
 * The newer REST calls of ApiClient under /api/ (answers {"code":200,"msg":...,"data":...}):
 * the member's wallet (api/member/wallet): balance, fuel card balance (oil_balance), their total, unused vouchers,
 * points and the member's bank cards ("bank_cards").
 */
class Api extends Area {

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

    private static Map<String, Object> ok(Object data) {
        return Shop.map("code", 200, "msg", "", "data", data);
    }
}
