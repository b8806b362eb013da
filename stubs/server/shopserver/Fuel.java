// Part of the replacement for the shop's server (see ShopServer.java).
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The v3 screens' requests for the fuel stations: the stations of a type near a point, nearest first, with their
 * distance in metres (ApiClient's GET api/fuel/station/list, answered {"code":200,"msg":...,"data":...}, and
 * UrlConfig's api/fuel/stations); a station with its guns and the member's distance from it (api/fuel/station);
 * the unpaid transactions of one of its guns, only to a member standing at the station (api/fuel/trans); the member's
 * line on the v3 home page (api/fuel/member: see memberIndex).
 */
class Fuel extends Area {

    /** How far from the asked point a station still counts as near (metres). */
    static final double NEARBY = 20000;
    /** How near the station a member must stand to pay there (metres). */
    static final double AT_STATION = 500;

    /** The points from which a member holds each level (普通用户, 大众会员, 黄金会员, 铂金会员, 钻石会员). */
    static final int[] LEVEL_POINTS = {0, 100, 500, 2000, 5000};

    Fuel(Shop shop) {
        super(shop);
    }

    @Override
    Object answer(String path, String act, String op, Map<String, String> p) {
        if ("/api/fuel/station/list".equals(path)) {
            try {
                return Shop.map("code", 200, "msg", "", "data", nearby(p));
            } catch (Shop.Refused e) {
                return Shop.map("code", 400, "msg", e.getMessage());
            }
        }
        if ("/api/fuel/stations".equals(path)) {
            return done(nearby(p));
        }
        if ("/api/fuel/station".equals(path)) {
            shop.member(p);
            return done(withDistance(station(p.get("stationId")), point(p)));
        }
        if ("/api/fuel/trans".equals(path)) {
            shop.member(p);
            return done(trans(p));
        }
        if ("/api/fuel/member".equals(path)) {
            return done(memberIndex(shop.member(p)));
        }
        return null;
    }

    /** The stations of the asked type within NEARBY of the point, nearest first. */
    private Object nearby(Map<String, String> p) {
        double[] at = point(p);
        List<JSONObject> near = new ArrayList<>();
        for (Object o : shop.table("fuel_stations")) {
            JSONObject station = (JSONObject) o;
            if (!String.valueOf(p.get("type")).equals(station.getString("type"))) {
                continue;
            }
            JSONObject row = withDistance(station, at);
            if (row.getDoubleValue("distance") <= NEARBY) {
                near.add(row);
            }
        }
        near.sort(Comparator.comparingDouble(s -> s.getDoubleValue("distance")));
        return Shop.map("stationList", near);
    }

    /** The unpaid transactions of the station's gun, with the action they were read in (the first one's). */
    private Object trans(Map<String, String> p) {
        JSONObject station = station(p.get("stationId"));
        String gun = p.get("oilGunNo");
        if (!station.getJSONArray("guns").contains(gun)) {
            throw new Shop.Refused("该油站没有 " + gun + " 号油枪");
        }
        if (withDistance(station, point(p)).getDoubleValue("distance") > AT_STATION) {
            throw new Shop.Refused("距离加油站太远，请到站后再选择油枪");
        }
        JSONArray list = new JSONArray();
        for (Object o : shop.table("fuel_trans")) {
            JSONObject t = (JSONObject) o;
            if (station.getString("id").equals(t.getString("stationId")) && gun.equals(t.getString("oilGunNo"))
                    && !t.getBooleanValue("paid")) {
                list.add(t);
            }
        }
        return Shop.map("actionId", list.isEmpty() ? "" : list.getJSONObject(0).getString("actionId"), "transList", list);
    }

    /**
     * The member as the home page shows them: the nickname (the phone when there is none), the level their points
     * reach (LEVEL_POINTS), whether they bought the VIP membership ("vip" among their tags) and whether their profile
     * is complete (nickname, sex, birthday and mail).
     */
    private Object memberIndex(JSONObject member) {
        int level = 0;
        while (level + 1 < LEVEL_POINTS.length && member.getIntValue("member_points") >= LEVEL_POINTS[level + 1]) {
            level++;
        }
        String nickname = member.getString("member_nickname");
        boolean full = true;
        for (String field : new String[] {"member_nickname", "member_sex", "member_birthday", "member_mail"}) {
            String value = member.getString(field);
            full &= value != null && !value.isEmpty() && !"0".equals(value);
        }
        return Shop.map("memberId", member.getString("member_id"),
                "memberNickName", nickname == null || nickname.isEmpty() ? member.getString("phone") : nickname,
                "memberLevel", level, "isBuy", Arrays.asList(member.getString("tags").split(",")).contains("vip") ? 1 : 0,
                "memberInfoFull", full ? 1 : 0);
    }

    private JSONObject station(String id) {
        JSONObject station = shop.find("fuel_stations", "id", id);
        if (station == null) {
            throw new Shop.Refused("加油站不存在");
        }
        return station;
    }

    /** A copy of the station with its distance (metres, to 0.1) from the point. */
    private static JSONObject withDistance(JSONObject station, double[] at) {
        JSONObject row = (JSONObject) station.clone();
        double d = distance(at[0], at[1], station.getDoubleValue("latitude"), station.getDoubleValue("longitude"));
        row.put("distance", Math.round(d * 10) / 10.0);
        return row;
    }

    /** The latitude and longitude the app sends; refused when it sends none. */
    private static double[] point(Map<String, String> p) {
        try {
            return new double[] {Double.parseDouble(p.get("latitude")), Double.parseDouble(p.get("longitude"))};
        } catch (RuntimeException e) {
            throw new Shop.Refused("无法获取您的位置");
        }
    }

    /** The great-circle distance in metres between two points (haversine, on the earth's equatorial radius). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6378137.0 * Math.asin(Math.sqrt(a));
    }

    /** The answer of UrlConfig's calls: the app reads code and data. */
    private static Map<String, Object> done(Object data) {
        return Shop.map("code", "200", "message", "", "data", data);
    }
}
