// Part of the replacement for the shop's server (see ShopServer.java).
package shopserver;

import java.util.Map;

/** One part of the shop's rules: answers the requests that are its own, null for the others. */
abstract class Area {

    final Shop shop;

    Area(Shop shop) {
        this.shop = shop;
    }

    abstract Object answer(String path, String act, String op, Map<String, String> p);
}
