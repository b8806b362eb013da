// Part of the replacement for the shop's server (see ShopServer.java).
package shopserver;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The v3 Kotlin screens' requests for the member's information, picture uploads, ID card and driving licence binding
 * (CAuth): ApiClient's REST calls, answered {"code":200,"msg":...,"data":...}.
 * api/upload/image (multipart: the picture is kept as the Account area keeps uploads, in "uploads"); api/member/info and
 * api/member/info/update (the member's nickname, sex, birthday, mail and avatar in "members", with the education and
 * occupation fields added there); api/member/idcard/bind and api/member/driving/bind; api/member/card (type 1 the ID card,
 * 2 the driving licence; no data when none is bound) and api/member/card/unbind.
 * Bound cards ("member_cards"): per member at most one of each type, with the holder's name, the ID number (a driving
 * licence's number is its holder's ID number), sex and birthday (ID card), licence class (driving licence), validity
 * dates and the upload ids of both sides. Sex: 1 man, 2 woman.
 */
class Identity extends Area {

    static final String ID_CARD = "1";
    static final String DRIVING_LICENCE = "2";

    /** The education levels the app offers. */
    private static final List<String> EDUCATIONS = Arrays.asList("小学", "初中", "高中", "中专", "大专", "本科", "硕士", "博士");
    /** Driving licence classes. */
    private static final List<String> LICENCE_CLASSES = Arrays.asList(
            "A1", "A2", "A3", "B1", "B2", "C1", "C2", "C3", "C4", "C5", "D", "E", "F", "M", "N", "P");
    /** Province codes an ID number starts with. */
    private static final List<String> PROVINCES = Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64", "65",
            "71", "81", "82", "83", "91");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("uuuu-MM-dd").withResolverStyle(ResolverStyle.STRICT);
    private static final DateTimeFormatter BIRTH = DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT);

    private final Account account;

    Identity(Shop shop) {
        super(shop);
        account = new Account(shop);
    }

    @Override
    Object answer(String path, String act, String op, Map<String, String> p) {
        if (!path.startsWith("/api/")) {
            return null;
        }
        try {
            switch (path) {
                case "/api/upload/image":
                    return ok(upload(p));
                case "/api/member/info":
                    return ok(info(shop.member(p)));
                case "/api/member/info/update":
                    return ok(update(shop.member(p), p));
                case "/api/member/idcard/bind":
                    return ok(bindIdCard(shop.member(p), p));
                case "/api/member/driving/bind":
                    return ok(bindDrivingLicence(shop.member(p), p));
                case "/api/member/card":
                    return ok(card(shop.member(p), p.get("type")));
                case "/api/member/card/unbind":
                    return ok(unbind(shop.member(p), p.get("type")));
                default:
                    return null;
            }
        } catch (Shop.Refused e) {
            return Shop.map("code", 400, "msg", e.getMessage());
        }
    }

    // ---------------------------------------------------------------- pictures

    /** The picture of the request's file part, kept as the member's upload: its id and link. */
    private Object upload(Map<String, String> p) {
        shop.member(p);
        Map<?, ?> answer = (Map<?, ?>) account.answer("/app/api/upload/image.do", null, null, p);
        Map<?, ?> data = (Map<?, ?>) answer.get("data");
        return Shop.map("id", data.get("id"), "url", data.get("path"));
    }

    /** The member's own upload with this id, or null. */
    private JSONObject ownUpload(JSONObject member, String id) {
        JSONObject row = shop.find("uploads", "upload_id", id);
        return row != null && member.getString("member_id").equals(row.getString("member_id")) ? row : null;
    }

    private String uploadUrl(String id) {
        JSONObject row = shop.find("uploads", "upload_id", id);
        return row == null ? "" : shop.image(row.getString("name"));
    }

    // ---------------------------------------------------------------- the member's information

    /** The member as UserInfoResponseBean reads it: the sex as its word, the avatar as its link. */
    private Object info(JSONObject m) {
        return Shop.map("member_account", m.getString("phone"), "member_nickname", text(m, "member_nickname"),
                "member_avatar", text(m, "member_avatar"), "member_sex", sexWord(m.getString("member_sex")),
                "member_birthday", text(m, "member_birthday"), "member_education", text(m, "member_education"),
                "member_occupation", text(m, "member_occupation"), "member_email", text(m, "member_mail"));
    }

    /** Saves the fields sent (the app sends only the changed ones), each checked first; the avatar is an upload id. */
    private Object update(JSONObject member, Map<String, String> p) {
        String avatar = null;
        if (p.containsKey("nickname") && p.get("nickname").trim().isEmpty()) {
            throw new Shop.Refused("请输入昵称");
        }
        if (p.containsKey("sex") && !"1".equals(p.get("sex")) && !"2".equals(p.get("sex"))) {
            throw new Shop.Refused("性别错误");
        }
        if (p.containsKey("birthday")) {
            LocalDate birthday = date(p.get("birthday"));
            if (birthday == null || birthday.isAfter(LocalDate.now()) || birthday.getYear() < 1900) {
                throw new Shop.Refused("出生日期错误");
            }
        }
        if (p.containsKey("education") && !EDUCATIONS.contains(p.get("education"))) {
            throw new Shop.Refused("学历错误");
        }
        if (p.containsKey("email") && !p.get("email").matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}")) {
            throw new Shop.Refused("邮箱格式不正确");
        }
        if (p.containsKey("avatar")) {
            if (ownUpload(member, p.get("avatar")) == null) {
                throw new Shop.Refused("头像图片错误");
            }
            avatar = uploadUrl(p.get("avatar"));
        }
        String[][] fields = {{"nickname", "member_nickname"}, {"sex", "member_sex"}, {"birthday", "member_birthday"},
                {"education", "member_education"}, {"occupation", "member_occupation"}, {"email", "member_mail"}};
        int changed = 0;
        for (String[] field : fields) {
            if (p.containsKey(field[0])) {
                member.put(field[1], p.get(field[0]).trim());
                changed++;
            }
        }
        if (avatar != null) {
            member.put("member_avatar", avatar);
            changed++;
        }
        if (changed == 0) {
            throw new Shop.Refused("资料未修改");
        }
        return "1";
    }

    // ---------------------------------------------------------------- cards

    /**
     * Binds the member's ID card: a real ID number whose birth date and sex digits agree with the birthday and sex
     * sent, a validity date not past, both sides uploaded by the member; one ID card per member, one member per number.
     */
    private Object bindIdCard(JSONObject member, Map<String, String> p) {
        String name = holder(p);
        String number = idNumber(p.get("idcard"));
        if (!"1".equals(p.get("sex")) && !"2".equals(p.get("sex"))) {
            throw new Shop.Refused("请选择性别");
        }
        if (!number.substring(6, 14).equals(p.get("birthday") == null ? null : p.get("birthday").replace("-", ""))) {
            throw new Shop.Refused("出生日期与身份证号码不符");
        }
        if ((number.charAt(16) - '0') % 2 != ("1".equals(p.get("sex")) ? 1 : 0)) {
            throw new Shop.Refused("性别与身份证号码不符");
        }
        LocalDate end = date(p.get("endtime"));
        if (end == null) {
            throw new Shop.Refused("请选择有效期");
        }
        if (end.isBefore(LocalDate.now())) {
            throw new Shop.Refused("证件已过期");
        }
        sides(member, p, "身份证正面", "身份证反面");
        JSONObject row = newCard(member, ID_CARD, name, number, p);
        row.put("sex", p.get("sex"));
        row.put("birthday", p.get("birthday"));
        row.put("endtime", p.get("endtime"));
        shop.table("member_cards").add(row);
        return "1";
    }

    /**
     * Binds the member's driving licence: its number is a real ID number, a known licence class, valid from a day
     * not to come until a day not past, both pages uploaded by the member; one licence per member, one member per number.
     */
    private Object bindDrivingLicence(JSONObject member, Map<String, String> p) {
        String name = holder(p);
        String number = idNumber(p.get("cardnum"));
        if (!LICENCE_CLASSES.contains(p.get("cartype"))) {
            throw new Shop.Refused("请选择准驾车型");
        }
        LocalDate start = date(p.get("starttime"));
        LocalDate end = date(p.get("endtime"));
        if (start == null || end == null) {
            throw new Shop.Refused("请选择有效期");
        }
        if (start.isAfter(LocalDate.now()) || !end.isAfter(start)) {
            throw new Shop.Refused("有效期错误");
        }
        if (end.isBefore(LocalDate.now())) {
            throw new Shop.Refused("证件已过期");
        }
        sides(member, p, "驾驶证正页", "驾驶证副页");
        JSONObject row = newCard(member, DRIVING_LICENCE, name, number, p);
        row.put("cartype", p.get("cartype"));
        row.put("starttime", p.get("starttime"));
        row.put("endtime", p.get("endtime"));
        shop.table("member_cards").add(row);
        return "1";
    }

    /** The member's card of the type as IDCardInfoResponseBean / DriverCardInfoResponseBean read it, or null. */
    private Object card(JSONObject member, String type) {
        JSONObject row = find(member, type(type));
        if (row == null) {
            return null;
        }
        if (ID_CARD.equals(row.getString("type"))) {
            return Shop.map("member_realname", row.getString("realname"), "member_sex", sexWord(row.getString("sex")),
                    "member_birthday", row.getString("birthday"), "member_idcard", row.getString("number"),
                    "member_endtime", row.getString("endtime"), "member_cardon", uploadUrl(row.getString("card_on")),
                    "member_cardoff", uploadUrl(row.getString("card_off")));
        }
        return Shop.map("member_realname", row.getString("realname"), "member_cardnum", row.getString("number"),
                "member_cartype", row.getString("cartype"), "member_starttime", row.getString("starttime"),
                "member_endtime", row.getString("endtime"), "member_cardon", uploadUrl(row.getString("card_on")),
                "member_cardoff", uploadUrl(row.getString("card_off")));
    }

    /** Removes the member's card of the type. */
    private Object unbind(JSONObject member, String type) {
        String t = type(type);
        for (Iterator<Object> it = shop.table("member_cards").iterator(); it.hasNext(); ) {
            JSONObject row = (JSONObject) it.next();
            if (member.getString("member_id").equals(row.getString("member_id")) && t.equals(row.getString("type"))) {
                it.remove();
                return "1";
            }
        }
        throw new Shop.Refused(ID_CARD.equals(t) ? "未绑定身份证" : "未绑定驾驶证");
    }

    /** A new card row for the member, refused when the member has one of the type or another member has the number. */
    private JSONObject newCard(JSONObject member, String type, String name, String number, Map<String, String> p) {
        String what = ID_CARD.equals(type) ? "身份证" : "驾驶证";
        if (find(member, type) != null) {
            throw new Shop.Refused("已绑定" + what + "，请先解除绑定");
        }
        for (Object o : shop.table("member_cards")) {
            JSONObject row = (JSONObject) o;
            if (type.equals(row.getString("type")) && number.equals(row.getString("number"))) {
                throw new Shop.Refused("该" + what + "已被其他账号绑定");
            }
        }
        JSONObject row = new JSONObject(true);
        row.put("card_id", shop.nextId("member_cards", "card_id"));
        row.put("member_id", member.getString("member_id"));
        row.put("type", type);
        row.put("realname", name);
        row.put("number", number);
        row.put("card_on", p.get("cardon"));
        row.put("card_off", p.get("cardoff"));
        row.put("bind_time", Orders.now());
        return row;
    }

    /** Both sides of the card must be pictures the member uploaded. */
    private void sides(JSONObject member, Map<String, String> p, String front, String back) {
        if (p.get("cardon") == null || ownUpload(member, p.get("cardon")) == null) {
            throw new Shop.Refused("请上传" + front + "照片");
        }
        if (p.get("cardoff") == null || ownUpload(member, p.get("cardoff")) == null) {
            throw new Shop.Refused("请上传" + back + "照片");
        }
        if (p.get("cardon").equals(p.get("cardoff"))) {
            throw new Shop.Refused("正反面不能是同一张照片");
        }
    }

    private JSONObject find(JSONObject member, String type) {
        for (Object o : shop.table("member_cards")) {
            JSONObject row = (JSONObject) o;
            if (member.getString("member_id").equals(row.getString("member_id")) && type.equals(row.getString("type"))) {
                return row;
            }
        }
        return null;
    }

    private static String type(String type) {
        if (!ID_CARD.equals(type) && !DRIVING_LICENCE.equals(type)) {
            throw new Shop.Refused("证件类型错误");
        }
        return type;
    }

    private static String holder(Map<String, String> p) {
        String name = p.get("realname") == null ? "" : p.get("realname").trim();
        if (name.isEmpty()) {
            throw new Shop.Refused("请输入姓名");
        }
        return name;
    }

    /** The 18-character ID number (upper case X) if real: province, birth date, check code; else refused. */
    private static String idNumber(String value) {
        String id = value == null ? "" : value.trim().toUpperCase();
        if (!id.matches("\\d{17}[\\dX]") || !PROVINCES.contains(id.substring(0, 2))) {
            throw new Shop.Refused("身份证号码不正确");
        }
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 14), BIRTH);
            if (birth.getYear() < 1900 || birth.isAfter(LocalDate.now())) {
                throw new Shop.Refused("身份证号码不正确");
            }
        } catch (DateTimeParseException e) {
            throw new Shop.Refused("身份证号码不正确");
        }
        int sum = 0;
        for (int i = 0; i < WEIGHTS.length; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        if (CHECK_CODES.charAt(sum % 11) != id.charAt(17)) {
            throw new Shop.Refused("身份证号码不正确");
        }
        return id;
    }

    /** A yyyy-MM-dd day, or null. */
    private static LocalDate date(String value) {
        try {
            return value == null ? null : LocalDate.parse(value, DAY);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static String sexWord(String sex) {
        return "1".equals(sex) ? "男" : "2".equals(sex) ? "女" : "3".equals(sex) ? "保密" : "";
    }

    private static String text(JSONObject row, String field) {
        String value = row.getString(field);
        return value == null ? "" : value;
    }

    private static Map<String, Object> ok(Object data) {
        return Shop.map("code", 200, "msg", "", "data", data);
    }
}
