// Part of the replacement for the shop's server (see ShopServer.java).
package shopserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** act=common: start image, guide pages, home pop-up advert, app version; act=scan: a scanned goods code. */
class Common extends Area {

    Common(Shop shop) {
        super(shop);
    }

    @Override
    Object answer(String path, String act, String op, Map<String, String> p) {
        if ("scan".equals(act) && "goods".equals(op)) {
            return scan(p.get("value"));
        }
        if (!"common".equals(act)) {
            return null;
        }
        if ("start_image".equals(op)) {
            return Shop.ok(Shop.map("start_img", shop.image(shop.data.getString("start_image"))));
        }
        if ("guide".equals(op)) {
            List<String> images = new ArrayList<>();
            for (Object name : shop.data.getJSONArray("guide_images")) {
                images.add(shop.image((String) name));
            }
            return Shop.ok(Shop.map("images", images));
        }
        if ("popup".equals(op)) {
            return popup();
        }
        if ("version".equals(op)) {
            return version();
        }
        return null;
    }

    /** The newest released version of the app, with its download link. */
    private Object version() {
        JSONObject newest = null;
        for (Object row : shop.table("versions")) {
            JSONObject v = (JSONObject) row;
            if (v.getBooleanValue("released") && (newest == null
                    || v.getIntValue("versionCode") > newest.getIntValue("versionCode"))) {
                newest = v;
            }
        }
        return Shop.ok(Shop.map("versionCode", newest.getIntValue("versionCode"),
                "versionName", newest.getString("versionName"),
                "updateContent", newest.getString("updateContent"),
                "downloadUrl", shop.base + "/apk/" + newest.getString("apk"),
                "forcedUpdate", newest.getBooleanValue("forcedUpdate")));
    }

    /** The advert shown over the home page (the first one switched on), false when there is none. */
    private Object popup() {
        JSONObject ad = shop.find("popups", "state", "1");
        if (ad == null) {
            return Shop.ok(false);
        }
        return Shop.ok(Shop.map("image", shop.image(ad.getString("image")), "type", ad.getString("type"),
                "goods_id", ad.getString("goods_id"), "url", ad.getString("url"),
                "hrefType", ad.getString("hrefType")));
    }

    /** The goods a scanned bar code belongs to. */
    private Object scan(String code) {
        JSONObject barcode = shop.find("barcodes", "code", code);
        if (barcode == null || shop.find("goods", "goods_id", barcode.getString("goods_id")) == null) {
            throw new Shop.Refused("未找到该商品");
        }
        return Shop.ok(Shop.map("goods_id", barcode.getString("goods_id")));
    }
}
