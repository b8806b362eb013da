// Part of the replacement for the shop's server (see ShopServer.java).
package shopserver;

import java.util.Map;

/** group buying: list, rules, joining, results, the member's group buys. */
class GroupBuys extends Area {

    GroupBuys(Shop shop) {
        super(shop);
    }

    @Override
    Object answer(String path, String act, String op, Map<String, String> p) {
        return null;
    }
}
