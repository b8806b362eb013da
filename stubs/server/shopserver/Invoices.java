// Part of the replacement for the shop's server (see ShopServer.java).
package shopserver;

import java.util.Map;

/**
 * The v3 screens' requests for invoices: the member's invoice titles, the orders that can be invoiced, applying, records and details (api/invoice/...).
 */
class Invoices extends Area {

    Invoices(Shop shop) {
        super(shop);
    }

    @Override
    Object answer(String path, String act, String op, Map<String, String> p) {
        return null;
    }
}
