/*
 * Checks the followed-goods list for member 1. It lists two goods with their current and old
 * prices. Deleting the first row removes goods 102 from the server's favorites and leaves the
 * other goods as the only row.
 */
package com.cydelor.youtushop.activity.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.MyCollectionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.Shop;

/** The goods the member follows: the list, and unfollowing one from it. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

    private Shop shop;

    @Before
    public void setUp() throws Exception {
        shop = AppDriver.server().shop();
        AppDriver.loginAs("13800000001");
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void listTheFollowedGoodsAndRemoveOne() throws Exception {
        Activity collection = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class));
        AppDriver.idle(1500);
        ListView list = (ListView) collection.findViewById(R.id.lv_collections);
        // Two followed goods, with goods 102 first.
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("花生油 5L", text(first, R.id.tv_name));
        assertEquals("￥89.90", text(first, R.id.tv_price));
        assertEquals("￥99.90", text(first, R.id.tv_price_old));

        // The delete icon sits inside the row view from getView; the wait lets the removal finish
        // before the server and the adapter are checked.
        first.findViewById(R.id.iv_del).performClick();
        AppDriver.idle(1000);
        assertNull(shop.find("favorites", "goods_id", "102"));
        // The list's own adapter drops to one row, so the screen updates as well as the server.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("进口奶粉 900g", text(list.getAdapter().getView(0, null, list), R.id.tv_name));
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
