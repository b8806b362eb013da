// Part of the replacement for the shop's server (see ShopServer.java).
package shopserver;

import java.util.Map;

/** the v2 screens' order confirmation and payment, offline stores, vouchers, daily welfare, nearby shops. */
class Buying extends Area {

    Buying(Shop shop) {
        super(shop);
    }

    @Override
    Object answer(String path, String act, String op, Map<String, String> p) {
        return null;
    }
}
