// Part of the replacement for the shop's server (see ShopServer.java).
package shopserver;

import java.util.Map;

/**
 * The v3 screens' requests for the fuel stations (api/fuel/stations, station, trans; ApiClient's api/fuel/station/list).
 */
class Fuel extends Area {

    Fuel(Shop shop) {
        super(shop);
    }

    @Override
    Object answer(String path, String act, String op, Map<String, String> p) {
        return null;
    }
}
