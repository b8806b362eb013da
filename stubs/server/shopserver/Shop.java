// Part of the replacement for the shop's server (see ShopServer.java).
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The shop's state and rules: answers one request (path + parameters) with the JSON the app reads. */
public class Shop {

    static class NotFound extends RuntimeException {
    }

    /** A request the shop refuses: answered as {"code":"400","datas":{"error":...}}. */
    static class Refused extends RuntimeException {
        Refused(String error) {
            super(error);
        }
    }

    /** The seed data, then the live state: each top-level list is a table of JSON objects. */
    final JSONObject data;
    /** The server's own address, for the image and file links it hands out. */
    String base;
    private final List<Area> areas = new ArrayList<>();

    public Shop(JSONObject data) {
        this.data = data;
        areas.add(new Common(this));
        areas.add(new Members(this));
        areas.add(new Addresses(this));
        areas.add(new Orders(this));
        areas.add(new Payments(this));
        areas.add(new Goods(this));
        areas.add(new Buying(this));
        areas.add(new Account(this));
        areas.add(new GroupBuys(this));
        areas.add(new Api(this));
        areas.add(new Catalog(this));
        areas.add(new Profile(this));
        areas.add(new OrderHistory(this));
        areas.add(new Fuel(this));
        areas.add(new FuelOrders(this));
        areas.add(new Invoices(this));
        areas.add(new Identity(this));
        areas.add(new Settings(this));
        areas.add(new Stores(this));
    }

    Object answer(String path, Map<String, String> p, String base) {
        this.base = base;
        try {
            for (Area area : areas) {
                Object answer = area.answer(path, p.get("act"), p.get("op"), p);
                if (answer != null) {
                    return answer;
                }
            }
            throw new NotFound();
        } catch (Refused e) {
            return map("code", "400", "datas", map("error", e.getMessage()));
        }
    }

    /** The member whose session key the request carries; refused with the text the app sends to login. */
    JSONObject member(Map<String, String> p) {
        String key = p.get("key");
        for (Object m : table("members")) {
            if (key != null && !key.isEmpty() && key.equals(((JSONObject) m).getString("key"))) {
                return (JSONObject) m;
            }
        }
        throw new Refused("请登录");
    }

    public JSONArray table(String name) {
        JSONArray t = data.getJSONArray(name);
        if (t == null) {
            t = new JSONArray();
            data.put(name, t);
        }
        return t;
    }

    /** The row of a table whose field has the value, or null. */
    public JSONObject find(String table, String field, Object value) {
        for (Object row : table(table)) {
            if (String.valueOf(value).equals(((JSONObject) row).getString(field))) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    /** The rows of a table whose field has the value. */
    public List<JSONObject> rows(String table, String field, Object value) {
        List<JSONObject> list = new ArrayList<>();
        for (Object row : table(table)) {
            if (String.valueOf(value).equals(((JSONObject) row).getString(field))) {
                list.add((JSONObject) row);
            }
        }
        return list;
    }

    /** The goods of the id; refused when there is none. */
    JSONObject goods(String goodsId) {
        JSONObject goods = find("goods", "goods_id", goodsId);
        if (goods == null) {
            throw new Refused("商品不存在");
        }
        return goods;
    }

    /** A new id for a table: one more than the largest. */
    String nextId(String table, String field) {
        int max = 0;
        for (Object row : table(table)) {
            max = Math.max(max, ((JSONObject) row).getIntValue(field));
        }
        return String.valueOf(max + 1);
    }

    String image(String name) {
        return base + "/img/" + name;
    }

    /** Images are solid squares; files are served from the data's "files" (name: path under stubs/server). */
    byte[] file(String path) {
        if (path.startsWith("/img/")) {
            return solidPng(path.substring(5));
        }
        JSONObject files = data.getJSONObject("files");
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/apk/") && files != null && files.containsKey(name)) {
            try {
                return java.nio.file.Files.readAllBytes(
                        new java.io.File(ShopServer.DATA.getParentFile(), files.getString(name)).toPath());
            } catch (java.io.IOException e) {
                throw new NotFound();
            }
        }
        throw new NotFound();
    }

    static Map<String, Object> ok(Object datas) {
        return map("code", "200", "datas", datas);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** A square of one colour, the colour from the image's name, so that pictures tell apart. */
    private static byte[] solidPng(String name) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(160, 160, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics graphics = image.getGraphics();
        graphics.setColor(java.awt.Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.9f));
        graphics.fillRect(0, 0, 160, 160);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }
}
