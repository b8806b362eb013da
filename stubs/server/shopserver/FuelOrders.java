// Part of the replacement for the shop's server (see ShopServer.java).
package shopserver;

import java.util.Map;

/**
 * The v3 screens' requests for fuel orders: the order page, pay, details, records, pay channels, comments, coupons (api/fuel/order..., pay, records; api/coupon/list).
 */
class FuelOrders extends Area {

    FuelOrders(Shop shop) {
        super(shop);
    }

    @Override
    Object answer(String path, String act, String op, Map<String, String> p) {
        return null;
    }
}
