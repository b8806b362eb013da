package com.cydelor.youtushop.activity.invoice;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import shopserver.Shop;

/** The invoice screens ask for the current month: the seed's fuel orders and invoices of its own month (2026-12) are moved into it. */
final class ThisMonth {

    private static final String SEED_MONTH = "2026-12";

    private ThisMonth() {
    }

    /** Moves the rows and answers the month the screens ask for (yyyy-MM). */
    static String of(Shop shop) throws Exception {
        // The app's own current month, so the moved rows match what the screens ask for.
        String month = CommonUtils.getCurrentDate();
        for (Object o : shop.table("fuel_orders")) {
            moveTime((JSONObject) o, "add_time", month);
            moveTime((JSONObject) o, "pay_time", month);
        }
        for (Object o : shop.table("invoices")) {
            JSONObject row = (JSONObject) o;
            // Only invoice dates in the seed month move; other rows are left as they are.
            if (row.getString("kprq").startsWith(SEED_MONTH)) {
                row.put("kprq", month + row.getString("kprq").substring(SEED_MONTH.length()));
            }
        }
        return month;
    }

    /** A fuel order's time (epoch seconds) in the seed's month, in +08:00, moved to the same day and hour of the month. */
    private static void moveTime(JSONObject order, String field, String month) throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        String time = f.format(new Date(order.getLongValue(field) * 1000));
        // Unset times (0) and times outside the seed month are left unchanged.
        if (order.getLongValue(field) != 0 && time.startsWith(SEED_MONTH)) {
            // Parsed in Shanghai time like the format above, then back to epoch seconds.
            order.put(field, f.parse(month + time.substring(SEED_MONTH.length())).getTime() / 1000);
        }
    }
}
