package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** act=common: start image, guide pages. */
class Common extends Area {

    Common(Shop shop) {
        super(shop);
    }

    @Override
    Object answer(String path, String act, String op, Map<String, String> p) {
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
        return null;
    }
}
