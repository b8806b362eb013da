/*
 * Opens the store list for category pid "2" after the location client has produced a fix, and
 * reads the rows of the ViewPager's list pages. The first tab is ordered by distance, the sort
 * button switches to order counts, and the category tabs switch pages. The second test clears the
 * stored coordinates first, to show that the list still fills once the location arrives.
 */
package com.cydelor.youtushop.app2;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.MyApplication;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.app2.activity.AllStoreListActivity;
import com.cydelor.youtushop.utils.ConstantUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stores of an industry category (超市便利: 超市, 便利店), one tab per category, with the device's distance. */
@RunWith(RobolectricTestRunner.class)
public class AllStoreListActivityTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.server();
        // Starting location before the screen opens fills ConstantUtils' coordinates, as the
        // second test checks, and the shown distances depend on them.
        MyApplication.getInstance().getLocationClient().startLocation();
        AppDriver.idle(100);
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void listsTheServersStoresNearestFirstOrBestSelling() throws Exception {
        AllStoreListActivity list = start();
        assertEquals(2, ((RadioGroup) list.findViewById(R.id.groupStore)).getChildCount());
        // 253.2 m comes before 1.76 km, so the first tab lists the nearest store first.
        assertEquals("优途自营店\n上海市浦东新区世纪大道200号\n253.2 m\n1280单\n"
                + "优途跨境店\n上海市浦东新区张杨路500号\n1.76 km\n1900单\n", AppDriver.texts(page(list, 0)));

        list.findViewById(R.id.rbt2).performClick();
        AppDriver.idle(1500);
        // After rbt2 is clicked, the store with 1900 orders comes ahead of the one with 1280, so
        // this button orders by sales.
        assertEquals("优途跨境店", text(page(list, 0).getChildAt(0), R.id.tvTitle));

        View tab = ((RadioGroup) list.findViewById(R.id.groupStore)).getChildAt(1);
        // The tab is held pressed around the click, as a finger would hold it.
        tab.setPressed(true);
        tab.performClick();
        tab.setPressed(false);
        AppDriver.idle(1500);
        assertEquals(1, ((ViewPager) list.findViewById(R.id.viewPager)).getCurrentItem());
        // The second category has three stores of its own.
        assertEquals(3, page(list, 1).getAdapter().getCount());
        assertEquals("罗森(浦东机场店)", text(page(list, 1).getChildAt(0), R.id.tvTitle));
    }

    @Test
    public void withoutALocationTheListWaitsForIt() throws Exception {
        ConstantUtils.latitude = null;
        ConstantUtils.longitude = null;
        AllStoreListActivity list = start();
        assertEquals("优途自营店", text(page(list, 0).getChildAt(0), R.id.tvTitle));
        // The location client supplies the coordinate again; it is compared within 1e-6.
        assertEquals(31.2220, ConstantUtils.latitude, 1e-6);
    }

    private static AllStoreListActivity start() throws Exception {
        AllStoreListActivity list = (AllStoreListActivity) AppDriver.start(
                new Intent(RuntimeEnvironment.getApplication(), AllStoreListActivity.class).putExtra("pid", "2"));
        AppDriver.idle(2000);
        return list;
    }

    private static ListView page(AllStoreListActivity list, int position) {
        return (ListView) ((ViewPager) list.findViewById(R.id.viewPager)).getChildAt(position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
