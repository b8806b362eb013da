// Part of the replacement for the shop's server (see ShopServer.java).
package shopserver;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * v1's member account: registration and password reset with SMS codes (act=login op=sendcode/register,
 * act=index op=sendcode/forget_password, under the Members area's rules and its "sms" table), the profile
 * (act=member_info op=index type=get/set, upload_avatar, member_show) with its tags (act=index op=tags),
 * points (act=member_index op=my_asset) and the daily sign-in (act=member_signin op=signin_add), a message to
 * another member (act=push op=push, kept in "chats": the push service that delivers it is not here) and the
 * device's push registration id (act=push op=bind, kept as the member's member_push).
 * v1 names some member fields as v2 does under other names: member_truename is member_name, member_email is
 * member_mail. Sex: 0 unknown, 1 man, 2 woman, 3 secret; marital: 0 unknown, 1 single, 2 married. A member's
 * profile tags are ids of the "tags" table in its member_tags (not the push tags of its "tags" field).
 */
class Profile extends Area {

    /** Points a daily sign-in gives (the app's toast says "+5分"). */
    private static final int SIGNIN_POINTS = 5;
    /** Tags a member may carry (the tag screen lets two be chosen). */
    private static final int MAX_TAGS = 2;
    /** v1 reads a sent code as success when datas is this word, spelt as the app compares it. */
    private static final String SENT = "ture";

    private final Members members;
    private final Account account;

    Profile(Shop shop) {
        super(shop);
        members = new Members(shop);
        account = new Account(shop);
    }

    @Override
    Object answer(String path, String act, String op, Map<String, String> p) {
        if ("login".equals(act) && "sendcode".equals(op)) {
            members.answer(path, "login", "sendSms", params("mobile", p.get("mobile")));
            return Shop.ok(SENT);
        }
        if ("login".equals(act) && "register".equals(op)) {
            return register(path, p.get("mobile"), p.get("code"), p.get("password"));
        }
        if ("index".equals(act) && "sendcode".equals(op)) {
            members.answer(path, "login", "send_zh_message", params("mobile", p.get("mobile")));
            return Shop.ok(SENT);
        }
        if ("index".equals(act) && "forget_password".equals(op)) {
            return members.answer(path, "login", "send_zh_next",
                    params("mobile", p.get("mobile"), "auth_code", p.get("code"), "new_psw", p.get("new_password")));
        }
        if ("index".equals(act) && "tags".equals(op)) {
            return Shop.ok(tags(null));
        }
        if ("member_info".equals(act) && "index".equals(op) && "get".equals(p.get("type"))) {
            return Shop.ok(Shop.map("member_info", info(shop.member(p))));
        }
        if ("member_info".equals(act) && "index".equals(op) && "set".equals(p.get("type"))) {
            return update(shop.member(p), p);
        }
        if ("member_info".equals(act) && "upload_avatar".equals(op)) {
            return avatar(path, shop.member(p), p);
        }
        if ("member_info".equals(act) && "member_show".equals(op)) {
            shop.member(p);
            return show(p.get("geval_frommemberid"));
        }
        if ("member_index".equals(act) && "my_asset".equals(op)) {
            return Shop.ok(Shop.map("point", String.valueOf(shop.member(p).getIntValue("member_points"))));
        }
        if ("member_signin".equals(act) && "signin_add".equals(op)) {
            return signin(shop.member(p));
        }
        if ("push".equals(act) && "push".equals(op)) {
            return push(shop.member(p), p.get("target"), p.get("message"));
        }
        if ("push".equals(act) && "bind".equals(op)) {
            return bind(shop.member(p), p.get("member_push"));
        }
        return null;
    }

    // ---------------------------------------------------------------- registration

    /** A new member under the Members area's rules, logged in at once: v1 reads the login's username, userid, key. */
    private Object register(String path, String mobile, String code, String password) {
        members.answer(path, "login", "mobile_register",
                params("member_mobile", mobile, "code", code, "password", password));
        shop.find("members", "phone", mobile).put("member_regtime", Orders.now());
        return members.answer(path, "login", "index", params("username", mobile, "password", password));
    }

    // ---------------------------------------------------------------- profile

    /** The member as MyDataInfoBean reads it. */
    private Map<String, Object> info(JSONObject m) {
        return Shop.map("member_avatar", avatarUrl(m), "member_nickname", text(m, "member_nickname"),
                "member_signature", text(m, "member_signature"), "member_truename", text(m, "member_name"),
                "member_car", text(m, "member_car"), "member_email", text(m, "member_mail"),
                "member_sex", text(m, "member_sex"), "member_marital", text(m, "member_marital"),
                "member_tags", tags(text(m, "member_tags")));
    }

    /** Saves the fields sent: a nickname can't be emptied, sex, marital state, tags and e-mail must be valid. */
    private Object update(JSONObject member, Map<String, String> p) {
        if (p.containsKey("member_nickname") && empty(p.get("member_nickname"))) {
            throw new Shop.Refused("请输入昵称");
        }
        if (p.containsKey("member_sex") && !p.get("member_sex").matches("[0-3]")) {
            throw new Shop.Refused("性别错误");
        }
        if (p.containsKey("member_marital") && !p.get("member_marital").matches("[0-2]")) {
            throw new Shop.Refused("婚姻状态错误");
        }
        if (p.containsKey("member_tags") && !validTags(p.get("member_tags"))) {
            throw new Shop.Refused("标签错误");
        }
        if (p.containsKey("member_email")
                && !p.get("member_email").matches("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}")) {
            throw new Shop.Refused("邮箱格式不正确");
        }
        String[][] fields = {{"member_nickname", "member_nickname"}, {"member_truename", "member_name"},
                {"member_sex", "member_sex"}, {"member_car", "member_car"}, {"member_tags", "member_tags"},
                {"member_marital", "member_marital"}, {"member_signature", "member_signature"},
                {"member_email", "member_mail"}};
        for (String[] field : fields) {
            if (p.containsKey(field[0])) {
                member.put(field[1], p.get(field[0]).trim());
            }
        }
        return Shop.ok("1");
    }

    /** The picture is kept as the Account area keeps uploads, and becomes the member's avatar. */
    private Object avatar(String path, JSONObject member, Map<String, String> p) {
        @SuppressWarnings("unchecked")
        Map<String, Object> uploaded = (Map<String, Object>) account.answer(path, "member_index", "upload", p);
        String url = (String) ((Map<?, ?>) uploaded.get("datas")).get("url");
        member.put("member_avatar", url);
        return Shop.ok(Shop.map("url", url));
    }

    /** Another member's public page: name, picture, signature, tags, car, days since joining, points, comments. */
    private Object show(String memberId) {
        JSONObject m = shop.find("members", "member_id", memberId);
        if (m == null) {
            throw new Shop.Refused("会员不存在");
        }
        int comments = 0;
        for (Object row : shop.table("goods_evals")) {
            if (memberId.equals(((JSONObject) row).getString("member_id"))) {
                comments++;
            }
        }
        String days = m.containsKey("member_regtime")
                ? String.valueOf((Orders.now() - m.getLongValue("member_regtime")) / 86400 + 1) : "";
        // no request of the app likes a comment: the count of likes stays 0
        return Shop.ok(Shop.map("member_id", memberId, "member_nickname", text(m, "member_nickname"),
                "member_avatar", avatarUrl(m), "member_signature", text(m, "member_signature"),
                "member_tags", tags(text(m, "member_tags")), "member_car", text(m, "member_car"),
                "member_time", days, "member_points", String.valueOf(m.getIntValue("member_points")),
                "member_comment", String.valueOf(comments), "member_like", "0"));
    }

    /** The tags of the ids (comma separated) in their order, or all tags for null. */
    private List<Object> tags(String ids) {
        List<Object> list = new ArrayList<>();
        if (ids == null) {
            for (Object row : shop.table("tags")) {
                list.add(tag((JSONObject) row));
            }
            return list;
        }
        for (String id : ids.split(",")) {
            JSONObject row = shop.find("tags", "id", id.trim());
            if (row != null) {
                list.add(tag(row));
            }
        }
        return list;
    }

    private static Map<String, Object> tag(JSONObject row) {
        return Shop.map("id", row.getString("id"), "value", row.getString("value"), "bgColor", row.getString("bgColor"));
    }

    /** No tags, or at most two different ids of the tags table. */
    private boolean validTags(String ids) {
        if (ids.trim().isEmpty()) {
            return true;
        }
        String[] list = ids.split(",");
        if (list.length > MAX_TAGS || list.length == 2 && list[0].trim().equals(list[1].trim())) {
            return false;
        }
        for (String id : list) {
            if (shop.find("tags", "id", id.trim()) == null) {
                return false;
            }
        }
        return true;
    }

    private String avatarUrl(JSONObject m) {
        String avatar = text(m, "member_avatar");
        return avatar.isEmpty() || avatar.startsWith("http") ? avatar : shop.image(avatar);
    }

    // ---------------------------------------------------------------- points

    /** Once a day: the points are added and logged; answers the new total. */
    private Object signin(JSONObject member) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (Object row : shop.table("signins")) {
            JSONObject s = (JSONObject) row;
            if (member.getString("member_id").equals(s.getString("member_id")) && today.equals(s.getString("date"))) {
                throw new Shop.Refused("今天已经签到过了");
            }
        }
        JSONObject signin = new JSONObject(true);
        signin.put("member_id", member.getString("member_id"));
        signin.put("date", today);
        shop.table("signins").add(signin);
        int points = member.getIntValue("member_points") + SIGNIN_POINTS;
        member.put("member_points", points);
        JSONObject log = new JSONObject(true);
        log.put("id", shop.nextId("points_log", "id"));
        log.put("member_id", member.getString("member_id"));
        log.put("title", "每日签到");
        log.put("remark", "每日签到赠送积分");
        log.put("points", String.valueOf(SIGNIN_POINTS));
        log.put("status", 1);
        log.put("created", Orders.now());
        shop.table("points_log").add(log);
        return Shop.ok(Shop.map("point", points, "msg", "签到成功"));
    }

    // ---------------------------------------------------------------- messages

    /** v1's push service binds the device's push registration id to the member (member_push); datas true. */
    private Object bind(JSONObject member, String registrationId) {
        if (empty(registrationId)) {
            throw new Shop.Refused("推送标识错误");
        }
        member.put("member_push", registrationId.trim());
        return Shop.map("code", 200, "datas", true);
    }

    /** A message to another member, kept for the push service to deliver. */
    private Object push(JSONObject member, String target, String message) {
        JSONObject to = target == null ? null : shop.find("members", "member_id", target);
        if (to == null || to == member) {
            throw new Shop.Refused("消息接收人不存在");
        }
        if (message == null || message.trim().isEmpty()) {
            throw new Shop.Refused("请输入消息内容");
        }
        JSONObject chat = new JSONObject(true);
        chat.put("chat_id", shop.nextId("chats", "chat_id"));
        chat.put("from_id", member.getString("member_id"));
        chat.put("to_id", target);
        chat.put("message", message.trim());
        chat.put("created", Orders.now());
        shop.table("chats").add(chat);
        return Shop.ok("1");
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, String> params(String... kv) {
        Map<String, String> p = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            p.put(kv[i], kv[i + 1]);
        }
        return p;
    }

    private static String text(JSONObject row, String field) {
        String value = row.getString(field);
        return value == null ? "" : value;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
