package com.cydelor.youtushop.activity.invoice;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.utils.CommonUtils;

import shopserver.Shop;

/** The invoice screens ask for the current month: the seed's orders and invoices of its own month (2026-12) are moved into it. */
final class ThisMonth {

    private static final String SEED_MONTH = "2026-12";

    private ThisMonth() {
    }

    /** Moves the rows and answers the month the screens ask for (yyyy-MM). */
    static String of(Shop shop) {
        String month = CommonUtils.getCurrentDate();
        move(shop, "invoice_orders", "addTime", month);
        move(shop, "invoices", "kprq", month);
        return month;
    }

    private static void move(Shop shop, String table, String field, String month) {
        for (Object o : shop.table(table)) {
            JSONObject row = (JSONObject) o;
            if (row.getString(field).startsWith(SEED_MONTH)) {
                row.put(field, month + row.getString(field).substring(SEED_MONTH.length()));
            }
        }
    }
}
