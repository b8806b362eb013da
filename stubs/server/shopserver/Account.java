// Part of the replacement for the shop's server (see ShopServer.java).
package shopserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The v2 screens' member account: profile, the device's push id and pictures (member/Profile/*, member/Index/upload,
 * act=member_index, and the web pages' /app/api/upload/image.do),
 * balance recharge (Shop/Recharge/index; its Alipay and WeChat payments are confirmed by the providers, which are
 * not here, so a recharge stays unpaid), trades (act=member_fund), login and pay passwords (act=member_account,
 * member/PayPwd/*), feedback (act=member_feedback), company purchase (act=company), points (act=member_points)
 * and articles (act=index op=getacticle).
 * Trades ("trades"): source 1 online, 2 offline, 3 recharge; type 1 in, 2 out; state 1 unpaid, 2 paid, 3 cancelled;
 * payment_type 1 balance, 2 WeChat, 3 Alipay. Pay password codes are kept in the "sms" table (purpose "paypwd").
 */
class Account extends Area {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final int PAGE_SIZE = 10;

    Account(Shop shop) {
        super(shop);
    }

    @Override
    Object answer(String path, String act, String op, Map<String, String> p) {
        if (path.endsWith("/member/Profile/index")) {
            return profile(shop.member(p));
        }
        if (path.endsWith("/member/Profile/update") && p.containsKey("member_push")) {
            return pushId(shop.member(p), p.get("member_push"));
        }
        if (path.endsWith("/member/Profile/update")) {
            return update(shop.member(p), p);
        }
        if (path.endsWith("/member/Index/upload") || "member_index".equals(act) && "upload".equals(op)) {
            return Shop.ok(Shop.map("url", shop.image(upload(shop.member(p), p).getString("name"))));
        }
        if ("/app/api/upload/image.do".equals(path)) {
            JSONObject row = upload(shop.member(p), p);
            return Shop.map("code", "200", "data", Shop.map("id", row.getString("upload_id"), "path", shop.image(row.getString("name"))));
        }
        if (path.endsWith("/Shop/Recharge/index")) {
            return recharge(shop.member(p), p.get("money"));
        }
        if (path.endsWith("/Shop/RechargePayment/alipay_native_pay")) {
            return alipay(shop.member(p), p.get("pay_sn"));
        }
        if (path.endsWith("/Shop/RechargePayment/wechat_native_pay")) {
            return wechat(shop.member(p), p.get("pay_sn"));
        }
        if (path.endsWith("/member/PayPwd/sendCode")) {
            return sendCode(shop.member(p), p.get("mobile"));
        }
        if (path.endsWith("/member/PayPwd/checkCode")) {
            return checkCode(shop.member(p), p.get("mobile"), p.get("code"));
        }
        if (path.endsWith("/member/PayPwd/setPayPwd")) {
            return setPayPwd(shop.member(p), p.get("paypwd"));
        }
        if ("index".equals(act) && "getacticle".equals(op)) {
            return article(p.get("name"));
        }
        if ("member_account".equals(act) && "modify_password".equals(op)) {
            return modifyPassword(shop.member(p), p.get("oldPwd"), p.get("newPwd"));
        }
        if ("member_fund".equals(act) && "trade_list".equals(op)) {
            return tradeList(shop.member(p), page(p.get("pages")));
        }
        if ("member_fund".equals(act) && "trade_detail".equals(op)) {
            return tradeDetail(shop.member(p), p.get("records_id"));
        }
        if ("member_points".equals(act) && "points_log".equals(op)) {
            return pointsLog(shop.member(p), p.get("status"), page(p.get("pageNum")));
        }
        if ("member_feedback".equals(act) && "feedback_add".equals(op)) {
            return feedback(shop.member(p), p);
        }
        if ("company".equals(act) && "apply".equals(op)) {
            return companyApply(p);
        }
        return null;
    }

    // ---------------------------------------------------------------- profile

    /** The member as MemberInfoDataBean reads it. */
    private Object profile(JSONObject m) {
        return Shop.ok(Shop.map("member_id", m.getString("member_id"), "member_mobile", m.getString("phone"),
                "member_name", text(m, "member_name"), "member_nickname", text(m, "member_nickname"),
                "member_sex", text(m, "member_sex"), "member_birthday", text(m, "member_birthday"),
                "member_avatar", text(m, "member_avatar"), "member_mail", text(m, "member_mail"),
                "member_license_plate", text(m, "member_license_plate"),
                "member_points", String.valueOf(m.getIntValue("member_points")),
                "member_predeposit", m.getString("available_predeposit")));
    }

    /** Saves the fields sent; names are required, the others checked when given. */
    private Object update(JSONObject member, Map<String, String> p) {
        if (empty(p.get("member_nickname"))) {
            throw new Shop.Refused("请输入昵称");
        }
        if (empty(p.get("member_name"))) {
            throw new Shop.Refused("请输入真实姓名");
        }
        if (!"1".equals(p.get("member_sex")) && !"2".equals(p.get("member_sex")) && !"3".equals(p.get("member_sex"))) {
            throw new Shop.Refused("性别错误");
        }
        if (!empty(p.get("member_birthday")) && !pastDate(p.get("member_birthday"))) {
            throw new Shop.Refused("出生日期错误");
        }
        if (!empty(p.get("member_mail")) && !p.get("member_mail").matches("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}")) {
            throw new Shop.Refused("邮箱格式不正确");
        }
        if (!empty(p.get("member_avatar")) && ownUpload(member, p.get("member_avatar")) == null) {
            throw new Shop.Refused("头像图片错误");
        }
        for (String field : new String[] {"member_name", "member_nickname", "member_sex", "member_birthday",
                "member_mail", "member_license_plate", "member_avatar"}) {
            if (!empty(p.get(field))) {
                member.put(field, p.get(field));
            }
        }
        return Shop.ok("1");
    }

    /**
     * The push registration id of the member's device (the push service sends it alone), kept as member_push;
     * answered with a numeric code and status 1, the answer the service compares the text with.
     */
    private Object pushId(JSONObject member, String registrationId) {
        if (empty(registrationId)) {
            throw new Shop.Refused("推送标识错误");
        }
        member.put("member_push", registrationId.trim());
        return Shop.map("code", 200, "datas", Shop.map("status", 1));
    }

    /** Keeps the picture of the request's file part (an image) as the member's upload. */
    private JSONObject upload(JSONObject member, Map<String, String> p) {
        String part = null;
        for (String value : p.values()) {
            if (value != null && value.startsWith("data:") && value.contains(";base64,")) {
                part = value;
            }
        }
        if (part == null) {
            throw new Shop.Refused("请选择图片");
        }
        byte[] bytes = Base64.getDecoder().decode(part.substring(part.indexOf(";base64,") + 8));
        String ext = imageType(bytes);
        if (ext == null) {
            throw new Shop.Refused("请上传图片文件");
        }
        String id = shop.nextId("uploads", "upload_id");
        JSONObject row = new JSONObject(true);
        row.put("upload_id", id);
        row.put("member_id", member.getString("member_id"));
        row.put("name", "upload_" + id + "." + ext);
        row.put("size", bytes.length);
        shop.table("uploads").add(row);
        return row;
    }

    /** The member's upload the link points to, or null. */
    private JSONObject ownUpload(JSONObject member, String url) {
        for (Object o : shop.table("uploads")) {
            JSONObject row = (JSONObject) o;
            if (member.getString("member_id").equals(row.getString("member_id"))
                    && url.equals(shop.image(row.getString("name")))) {
                return row;
            }
        }
        return null;
    }

    /** jpg, png or gif from the file's first bytes; null for anything else. */
    private static String imageType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
            return "jpg";
        }
        if (b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "png";
        }
        if (b.length > 6 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
            return "gif";
        }
        return null;
    }

    // ---------------------------------------------------------------- recharge

    /** A recharge order: an unpaid incoming trade of the amount; its sn is the pay_sn. */
    private Object recharge(JSONObject member, String money) {
        BigDecimal amount = Orders.amount(money == null ? "" : money);
        if (amount.signum() <= 0) {
            throw new Shop.Refused("请输入正确的充值金额");
        }
        String id = shop.nextId("trades", "records_id");
        JSONObject trade = new JSONObject(true);
        trade.put("records_id", id);
        trade.put("member_id", member.getString("member_id"));
        trade.put("order_sn", String.valueOf(700000000000L + Long.parseLong(id)));
        trade.put("source", "3");
        trade.put("type", "1");
        trade.put("money", amount.toPlainString());
        trade.put("state", "1");
        trade.put("payment_type", "");
        trade.put("created", Orders.now());
        shop.table("trades").add(trade);
        return Shop.ok(Shop.map("pay_sn", trade.getString("order_sn")));
    }

    /** The member's unpaid recharge of the pay_sn. */
    private JSONObject unpaidRecharge(JSONObject member, String paySn) {
        JSONObject trade = shop.find("trades", "order_sn", paySn);
        if (trade == null || !"3".equals(trade.getString("source"))
                || !member.getString("member_id").equals(trade.getString("member_id"))) {
            throw new Shop.Refused("充值订单不存在");
        }
        if (!"1".equals(trade.getString("state"))) {
            throw new Shop.Refused("订单已支付");
        }
        return trade;
    }

    /** The parameters the Alipay SDK is started with for the recharge. */
    private Object alipay(JSONObject member, String paySn) {
        JSONObject trade = unpaidRecharge(member, paySn);
        trade.put("payment_type", "3");
        JSONObject account = shop.data.getJSONObject("payment_accounts").getJSONObject("alipay");
        String fee = trade.getString("money");
        return Shop.ok(Shop.map("service", "mobile.securitypay.pay", "partner", account.getString("partner"),
                "seller_id", account.getString("seller_id"), "out_trade_no", paySn, "subject", "优途钱包充值",
                "body", "优途钱包充值" + fee + "元", "payment_type", "1", "total_fee", fee, "pay_list", paySn,
                "sign", Orders.hash("alipay", member, paySn + "|" + fee)));
    }

    /** The parameters the WeChat SDK is started with for the recharge. */
    private Object wechat(JSONObject member, String paySn) {
        JSONObject trade = unpaidRecharge(member, paySn);
        trade.put("payment_type", "2");
        JSONObject account = shop.data.getJSONObject("payment_accounts").getJSONObject("wechat");
        String prepay = "wx" + paySn + Orders.now();
        String timestamp = String.valueOf(Orders.now());
        return Shop.ok(Shop.map("appid", account.getString("appid"), "partnerid", account.getString("partnerid"),
                "prepayid", prepay, "packages", "Sign=WXPay", "noncestr", Orders.hash("nonce", member, prepay).substring(0, 16),
                "timestamp", timestamp,
                "sign", Orders.hash("wechat", member, prepay + "|" + trade.getString("money") + "|" + timestamp)));
    }

    // ---------------------------------------------------------------- trades

    /** The member's trades, newest first, one page. */
    private Object tradeList(JSONObject member, int page) {
        List<Object> list = new ArrayList<>();
        for (JSONObject t : page(newestFirst(own("trades", member)), page)) {
            list.add(Shop.map("records_id", t.getString("records_id"), "order_sn", t.getString("order_sn"),
                    "source", t.getString("source"), "type", t.getString("type"), "money", t.getString("money"),
                    "created", t.getLongValue("created")));
        }
        return Shop.ok(list);
    }

    /** One trade of the member: a payment out of an order shows the order, any other the member's account. */
    private Object tradeDetail(JSONObject member, String recordsId) {
        JSONObject t = shop.find("trades", "records_id", recordsId);
        if (t == null || !member.getString("member_id").equals(t.getString("member_id"))) {
            throw new Shop.Refused("交易记录不存在");
        }
        Map<String, Object> detail = Shop.map("type", t.getString("type"), "state", t.getString("state"),
                "payment_type", t.getString("payment_type"), "order_sn", t.getString("order_sn"),
                "created", t.getLongValue("created"));
        JSONObject order = "2".equals(t.getString("type")) ? shop.find("orders", "order_sn", t.getString("order_sn")) : null;
        String avatar = text(member, "member_avatar");
        String name = empty(text(member, "member_name")) ? member.getString("phone") : text(member, "member_name");
        if (order == null) {
            detail.put("common", Shop.map("member_avatar", avatar, "reciver_name", name));
            return Shop.ok(detail);
        }
        JSONObject address = order.getJSONObject("address");
        detail.put("common", Shop.map("member_avatar", avatar, "reciver_name", address.getString("true_name"),
                "reciver_info", Shop.map("address", address.getString("area_info") + " " + address.getString("address"))));
        int goods = order.getJSONArray("goods_list").size();
        String goodsName = order.getJSONArray("goods_list").getJSONObject(0).getString("goods_name");
        detail.put("order", Shop.map("store_name", order.getString("store_name"),
                "goods_name", goods > 1 ? goodsName + "等" + goods + "件商品" : goodsName,
                "order_state", order.getString("order_state"), "pay_sn", order.getString("pay_sn"),
                "trade_no", text(order, "trade_no"), "shipping_code", text(order, "shipping_code")));
        return Shop.ok(detail);
    }

    // ---------------------------------------------------------------- points

    /** The member's points gained (status 1) or spent (status 2), newest first, one page. */
    private Object pointsLog(JSONObject member, String status, int page) {
        if (!"1".equals(status) && !"2".equals(status)) {
            throw new Shop.Refused("参数错误");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : own("points_log", member)) {
            if (status.equals(row.getString("status"))) {
                rows.add(row);
            }
        }
        List<Object> list = new ArrayList<>();
        for (JSONObject row : page(newestFirst(rows), page)) {
            list.add(Shop.map("id", row.getString("id"), "title", row.getString("title"), "remark", row.getString("remark"),
                    "points", row.getString("points"), "status", row.getIntValue("status"),
                    "created", row.getLongValue("created")));
        }
        return Shop.ok(list);
    }

    // ---------------------------------------------------------------- passwords

    /** A new login password after the old one; the session goes on. */
    private Object modifyPassword(JSONObject member, String oldPwd, String newPwd) {
        if (empty(oldPwd) || !oldPwd.equals(member.getString("password"))) {
            throw new Shop.Refused("原密码错误");
        }
        if (newPwd == null || newPwd.length() < 6 || newPwd.length() > 16) {
            throw new Shop.Refused("密码长度应为6-16位");
        }
        member.put("password", newPwd);
        return Shop.ok("1");
    }

    /** Issues a 6-digit code to the member's own phone. */
    private Object sendCode(JSONObject member, String mobile) {
        if (!member.getString("phone").equals(mobile)) {
            throw new Shop.Refused("手机号与账号不符");
        }
        JSONObject sms = new JSONObject(true);
        sms.put("mobile", mobile);
        sms.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
        sms.put("purpose", "paypwd");
        sms.put("used", false);
        shop.table("sms").add(sms);
        return Shop.ok("1");
    }

    /** The last code issued to the member's phone, unused: used now, it lets the member set a pay password once. */
    private Object checkCode(JSONObject member, String mobile, String code) {
        JSONObject last = lastCode(member);
        if (!member.getString("phone").equals(mobile) || last == null || last.getBooleanValue("used")
                || !last.getString("code").equals(code)) {
            throw new Shop.Refused("短信验证码错误");
        }
        last.put("used", true);
        last.put("applied", false);
        return Shop.ok("1");
    }

    /** The pay password (6 digits), after a checked code. */
    private Object setPayPwd(JSONObject member, String payPwd) {
        JSONObject last = lastCode(member);
        if (last == null || !last.getBooleanValue("used") || last.getBooleanValue("applied")) {
            throw new Shop.Refused("请先验证手机");
        }
        if (payPwd == null || !payPwd.matches("\\d{6}")) {
            throw new Shop.Refused("支付密码应为6位数字");
        }
        last.put("applied", true);
        member.put("pay_password", payPwd);
        return Shop.ok("1");
    }

    private JSONObject lastCode(JSONObject member) {
        JSONObject last = null;
        for (Object row : shop.table("sms")) {
            JSONObject sms = (JSONObject) row;
            if (member.getString("phone").equals(sms.getString("mobile")) && "paypwd".equals(sms.getString("purpose"))) {
                last = sms;
            }
        }
        return last;
    }

    // ---------------------------------------------------------------- feedback, company purchase, articles

    /**
     * A feedback of at least 10 characters, of one of the 4 types, with the member's uploaded picture if any.
     * v1 sends the text alone as "feedback": kept as type 4 (other).
     */
    private Object feedback(JSONObject member, Map<String, String> p) {
        boolean v1 = p.containsKey("feedback");
        String comment = v1 ? p.get("feedback") : p.get("member_comment");
        if (comment == null || comment.length() < 10) {
            throw new Shop.Refused("请写下您的建议（不少于10个字）");
        }
        String type = v1 ? "4" : p.get("comment_type");
        if (type == null || !type.matches("[1-4]")) {
            throw new Shop.Refused("请选择问题类型");
        }
        String img = p.get("member_img");
        if (!empty(img) && ownUpload(member, img) == null) {
            throw new Shop.Refused("图片错误");
        }
        JSONObject row = new JSONObject(true);
        row.put("feedback_id", shop.nextId("feedbacks", "feedback_id"));
        row.put("member_id", member.getString("member_id"));
        row.put("member_comment", comment);
        row.put("comment_type", type);
        row.put("member_img", empty(img) ? "" : img);
        row.put("created", Orders.now());
        shop.table("feedbacks").add(row);
        return Shop.ok("1");
    }

    /** A company's purchase application; the chosen area ids must be a province, its city and the city's district. */
    private Object companyApply(Map<String, String> p) {
        for (String field : new String[] {"company_name", "name", "tell", "email", "city", "cooperation_type", "demand"}) {
            if (empty(p.get(field))) {
                throw new Shop.Refused("请填写完整的申请信息");
            }
        }
        if (!p.get("tell").matches("1[3-9]\\d{9}|0\\d{2,3}-?\\d{7,8}")) {
            throw new Shop.Refused("联系电话格式不正确");
        }
        if (!p.get("email").matches("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}")) {
            throw new Shop.Refused("邮箱格式不正确");
        }
        JSONObject province = shop.find("areas", "area_id", p.get("store_province"));
        JSONObject city = shop.find("areas", "area_id", p.get("store_city"));
        JSONObject area = shop.find("areas", "area_id", p.get("store_area"));
        if (province == null || city == null || area == null || !"0".equals(province.getString("area_parent_id"))
                || !province.getString("area_id").equals(city.getString("area_parent_id"))
                || !city.getString("area_id").equals(area.getString("area_parent_id"))) {
            throw new Shop.Refused("请选择所在城市");
        }
        JSONObject row = new JSONObject(true);
        row.put("apply_id", shop.nextId("company_applies", "apply_id"));
        JSONObject member = memberOrNull(p);
        row.put("member_id", member == null ? "" : member.getString("member_id"));
        for (String field : new String[] {"company_name", "name", "tell", "email", "city", "cooperation_type", "demand",
                "store_province", "store_city", "store_area"}) {
            row.put(field, p.get(field));
        }
        row.put("state", "0");
        row.put("created", Orders.now());
        shop.table("company_applies").add(row);
        return Shop.ok("1");
    }

    /** An article's HTML by its name. */
    private Object article(String name) {
        JSONObject article = shop.find("articles", "name", name);
        if (article == null) {
            throw new Shop.Refused("文章不存在");
        }
        return Shop.ok(article.getString("content"));
    }

    // ---------------------------------------------------------------- helpers

    private JSONObject memberOrNull(Map<String, String> p) {
        try {
            return shop.member(p);
        } catch (Shop.Refused e) {
            return null;
        }
    }

    private List<JSONObject> own(String table, JSONObject member) {
        return shop.rows(table, "member_id", member.getString("member_id"));
    }

    private static List<JSONObject> newestFirst(List<JSONObject> rows) {
        rows.sort((a, b) -> Long.compare(b.getLongValue("created"), a.getLongValue("created")));
        return rows;
    }

    private static List<JSONObject> page(List<JSONObject> rows, int page) {
        int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
        return rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE));
    }

    private static int page(String value) {
        try {
            return Math.max(1, Integer.parseInt(value));
        } catch (RuntimeException e) {
            return 1;
        }
    }

    /** A date yyyy-MM-dd not after today. */
    private static boolean pastDate(String value) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setLenient(false);
        try {
            return !format.parse(value).after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    private static String text(JSONObject row, String field) {
        String value = row.getString(field);
        return value == null ? "" : value;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
