// Part of the replacement for the shop's server (see ShopServer.java).
package shopserver;

import java.util.Map;

/** goods detail, carts and search of the v2 screens, store pages, collections. */
class Goods extends Area {

    Goods(Shop shop) {
        super(shop);
    }

    @Override
    Object answer(String path, String act, String op, Map<String, String> p) {
        return null;
    }
}
