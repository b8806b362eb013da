// Part of the replacement for the shop's server (see ShopServer.java).
package shopserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The v3 Kotlin screens' requests for the settings screens, in the REST style of Api ({"code":200,"msg":...,"data":...}):
 * the devices the member has logged in on (GET api/member/equipment/list, .../detail?id=; table "devices": id, member_id,
 * equipment, version, lastLoginTime) and a feedback (POST api/member/feedback, content=), kept in the "feedbacks" table
 * that Account's feedback form fills, as type 4 (other).
 */
class Settings extends Area {

    Settings(Shop shop) {
        super(shop);
    }

    @Override
    Object answer(String path, String act, String op, Map<String, String> p) {
        try {
            switch (path) {
                case "/api/member/equipment/list":
                    return ok(devices(shop.member(p)));
                case "/api/member/equipment/detail":
                    return ok(device(ownDevice(shop.member(p), p.get("id"))));
                case "/api/member/feedback":
                    return feedback(shop.member(p), p.get("content"));
                default:
                    return null;
            }
        } catch (Shop.Refused e) {
            return Shop.map("code", 400, "msg", e.getMessage());
        }
    }

    /** The member's devices, the last logged in first. */
    private List<Object> devices(JSONObject member) {
        List<JSONObject> own = shop.rows("devices", "member_id", member.getString("member_id"));
        own.sort((a, b) -> b.getString("lastLoginTime").compareTo(a.getString("lastLoginTime")));
        List<Object> list = new ArrayList<>();
        for (JSONObject d : own) {
            list.add(device(d));
        }
        return list;
    }

    /** One of the member's own devices; another member's or an unknown id is refused. */
    private JSONObject ownDevice(JSONObject member, String id) {
        JSONObject d = shop.find("devices", "id", id);
        if (d == null || !member.getString("member_id").equals(d.getString("member_id"))) {
            throw new Shop.Refused("设备不存在");
        }
        return d;
    }

    /** A device in the fields of the app's EquipmentBean. */
    private static Map<String, Object> device(JSONObject d) {
        return Shop.map("id", d.getIntValue("id"), "equipment", d.getString("equipment"),
                "lastLoginTime", d.getString("lastLoginTime"), "version", d.getString("version"));
    }

    /** Keeps the member's feedback; a blank one is refused. */
    private Object feedback(JSONObject member, String content) {
        if (content == null || content.trim().isEmpty()) {
            throw new Shop.Refused("请输入反馈内容");
        }
        JSONObject row = new JSONObject(true);
        row.put("feedback_id", shop.nextId("feedbacks", "feedback_id"));
        row.put("member_id", member.getString("member_id"));
        row.put("member_comment", content.trim());
        row.put("comment_type", "4");
        row.put("member_img", "");
        row.put("created", Orders.now());
        shop.table("feedbacks").add(row);
        return Shop.map("code", 200, "msg", "感谢您的反馈", "data", row.getString("feedback_id"));
    }

    private static Map<String, Object> ok(Object data) {
        return Shop.map("code", 200, "msg", "", "data", data);
    }
}
