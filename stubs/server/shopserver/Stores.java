// Part of the replacement for the shop's server (see ShopServer.java).
package shopserver;

import java.util.Map;

/**
 * The v3 Kotlin screens' requests for app2: stores, store search, hot words, the store cart.
 */
class Stores extends Area {

    Stores(Shop shop) {
        super(shop);
    }

    @Override
    Object answer(String path, String act, String op, Map<String, String> p) {
        return null;
    }
}
