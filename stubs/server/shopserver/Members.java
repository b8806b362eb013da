// Part of the replacement for the shop's server (see ShopServer.java).
package shopserver;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.Map;

/**
 * act=login: login, SMS codes, registration, password reset; act=member_message: the unread count.
 * SMS is not sent: each issued code is kept in the "sms" table (mobile, code, purpose, used).
 */
class Members extends Area {

    private static final SecureRandom RANDOM = new SecureRandom();

    Members(Shop shop) {
        super(shop);
    }

    @Override
    Object answer(String path, String act, String op, Map<String, String> p) {
        if ("member_message".equals(act) && "message_list".equals(op)) {
            return Shop.ok(Shop.map("new_msg_count", unread(shop.member(p))));
        }
        if ("/app/api/jpush/getCountPush.do".equals(path)) { // the push receiver's badge count
            return Shop.map("code", "200", "data", Shop.map("pushCount", unread(shop.member(p))));
        }
        if (!"login".equals(act)) {
            return null;
        }
        if (op == null || op.isEmpty() || "index".equals(op)) {
            return login(p.get("username"), p.get("password"));
        }
        if ("sendSms".equals(op)) {
            return sendCode(p.get("mobile"), "register");
        }
        if ("mobile_register".equals(op)) {
            return register(p.get("member_mobile"), p.get("code"), p.get("password"));
        }
        if ("send_zh_message".equals(op)) {
            return sendCode(p.get("mobile"), "reset");
        }
        if ("send_zh_next".equals(op)) {
            return reset(p.get("mobile"), p.get("auth_code"), p.get("new_psw"));
        }
        return null;
    }

    /** A new session key for the member whose phone and password match. */
    private Object login(String phone, String password) {
        if (empty(phone) || empty(password)) {
            throw new Shop.Refused("请输入用户名和密码");
        }
        JSONObject member = shop.find("members", "phone", phone);
        if (member == null || !password.equals(member.getString("password"))) {
            throw new Shop.Refused("用户名或密码错误");
        }
        member.put("key", Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong()));
        return Shop.ok(Shop.map("username", phone, "userid", member.getString("member_id"), "key", member.getString("key"),
                "tags", member.getString("tags")));
    }

    /** Issues a 6-digit code: registration needs a new phone, a reset a registered one. */
    private Object sendCode(String mobile, String purpose) {
        checkMobile(mobile);
        boolean registered = shop.find("members", "phone", mobile) != null;
        if ("register".equals(purpose) && registered) {
            throw new Shop.Refused("该手机号已注册");
        }
        if ("reset".equals(purpose) && !registered) {
            throw new Shop.Refused("该手机号未注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        JSONObject sms = new JSONObject(true);
        sms.put("mobile", mobile);
        sms.put("code", code);
        sms.put("purpose", purpose);
        sms.put("used", false);
        shop.table("sms").add(sms);
        return Shop.ok("1");
    }

    private Object register(String mobile, String code, String password) {
        checkMobile(mobile);
        if (shop.find("members", "phone", mobile) != null) {
            throw new Shop.Refused("该手机号已注册");
        }
        checkPassword(password);
        useCode(mobile, code, "register");
        JSONObject member = new JSONObject(true);
        member.put("member_id", shop.nextId("members", "member_id"));
        member.put("phone", mobile);
        member.put("password", password);
        member.put("pay_password", "");
        member.put("key", "");
        member.put("tags", "");
        member.put("available_predeposit", "0.00");
        shop.table("members").add(member);
        return Shop.ok("1");
    }

    /** A new password; the old sessions end. */
    private Object reset(String mobile, String code, String password) {
        checkMobile(mobile);
        JSONObject member = shop.find("members", "phone", mobile);
        if (member == null) {
            throw new Shop.Refused("该手机号未注册");
        }
        checkPassword(password);
        useCode(mobile, code, "reset");
        member.put("password", password);
        member.put("key", "");
        return Shop.ok("1");
    }

    /** The code must be the last one issued to the phone for this purpose, and not used yet. */
    private void useCode(String mobile, String code, String purpose) {
        JSONObject last = null;
        for (Object row : shop.table("sms")) {
            JSONObject sms = (JSONObject) row;
            if (mobile.equals(sms.getString("mobile")) && purpose.equals(sms.getString("purpose"))) {
                last = sms;
            }
        }
        if (last == null || last.getBooleanValue("used") || !last.getString("code").equals(code)) {
            throw new Shop.Refused("短信验证码错误");
        }
        last.put("used", true);
    }

    private int unread(JSONObject member) {
        int count = 0;
        for (Object row : shop.table("messages")) {
            JSONObject message = (JSONObject) row;
            if (member.getString("member_id").equals(message.getString("member_id"))
                    && !message.getBooleanValue("is_read")) {
                count++;
            }
        }
        return count;
    }

    private static void checkMobile(String mobile) {
        if (mobile == null || !mobile.matches("1[3-9]\\d{9}")) {
            throw new Shop.Refused("手机号格式不正确");
        }
    }

    private static void checkPassword(String password) {
        if (password == null || password.length() < 6 || password.length() > 16) {
            throw new Shop.Refused("密码长度应为6-16位");
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
