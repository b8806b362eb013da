// Part of the replacement for the shop's server (see ShopServer.java).
package shopserver;

import java.util.Map;

/**
 * The v3 Kotlin screens' requests for the member's information, picture uploads, ID card and driving licence binding (CAuth).
 */
class Identity extends Area {

    Identity(Shop shop) {
        super(shop);
    }

    @Override
    Object answer(String path, String act, String op, Map<String, String> p) {
        return null;
    }
}
