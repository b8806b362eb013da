// Part of the replacement for the shop's server (see ShopServer.java).
package shopserver;

import java.util.Map;

/** the v2 screens' member profile, balance and recharge, trades, passwords, feedback, company purchase, points, articles. */
class Account extends Area {

    Account(Shop shop) {
        super(shop);
    }

    @Override
    Object answer(String path, String act, String op, Map<String, String> p) {
        return null;
    }
}
