/*
 * Starts app2's main screen for a logged-in member after a location fix. It checks the tab bar,
 * which shows one of four tagged fragments at a time, and the index fragment: its place name,
 * categories and the store lists in its ViewPager. It also follows the index's links to the store
 * list, store search and place chooser, and adds the list version of the index by hand. tearDown
 * resets static index state so it does not carry into the next test.
 */
package com.cydelor.youtushop.app2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.MyApplication;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.app2.activity.AllStoreListActivity;
import com.cydelor.youtushop.app2.activity.App2MainActivity;
import com.cydelor.youtushop.app2.activity.SelectAddressActivity;
import com.cydelor.youtushop.app2.activity.StoreSearchActivity;
import com.cydelor.youtushop.app2.fragments.App2FragmentIndex;
import com.cydelor.youtushop.app2.fragments.App2FragmentIndexBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import shopserver.Shop;

/** app2's main screen: its four tabs, and the index with the stores near the device (31.2220, 121.5440). */
@RunWith(RobolectricTestRunner.class)
public class App2MainActivityTest {

    private Shop shop;
    private App2MainActivity main;
    private View index;

    @Before
    public void setUp() throws Exception {
        // The shop handle lets a test edit the server's tables mid-test.
        shop = AppDriver.server().shop();
        AppDriver.loginAs("13800000001");
        // Location is started before the screen opens, so the index has a place and distances.
        MyApplication.getInstance().getLocationClient().startLocation();
        AppDriver.idle(100);
        main = (App2MainActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), App2MainActivity.class));
        AppDriver.idle(1500);
        // Kept for the index checks; it is tagged "index" like the other tab fragments.
        index = fragment("index").getView();
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
        // The companion's location flag and address are static and outlive the activity, so they
        // are cleared for the next test.
        App2FragmentIndex.Companion.setLocationReady(false);
        App2FragmentIndex.Companion.setLocationAddress(null);
    }

    @Test
    public void theTabsSwitchBetweenIndexCartOrdersAndMore() throws Exception {
        // The index tab is the selected one at start.
        assertTrue(main.findViewById(R.id.btnTabIndex).isSelected());

        main.findViewById(R.id.btnTabShopCar).performClick();
        AppDriver.idle(100);
        assertShown("shop_car", R.id.btnTabShopCar);

        main.findViewById(R.id.btnTabOrder).performClick();
        AppDriver.idle(100);
        assertShown("order", R.id.btnTabOrder);
        main.findViewById(R.id.btnTabMore).performClick();
        AppDriver.idle(100);
        assertShown("more", R.id.btnTabMore);
        main.findViewById(R.id.btnTabIndex).performClick();
        AppDriver.idle(100);
        assertShown("index", R.id.btnTabIndex);
    }

    @Test
    public void theIndexShowsTheStoresNearTheDeviceNearestFirst() throws Exception {
        assertEquals("世纪大道", text(index, R.id.tvLocationName));
        assertEquals("美食", text(index, R.id.tvCate1));
        assertEquals("休闲娱乐", text(index, R.id.tvCate5));
        RecyclerView nearest = page(0);
        assertEquals(8, nearest.getAdapter().getItemCount());
        assertEquals("优途加油站便利店", text(nearest.getChildAt(0), R.id.tvTitle));
        // 146.5 m, the nearest of the 8 stores on page 0.
        assertEquals("146.5 m", text(nearest.getChildAt(0), R.id.tvDistance));
        assertEquals("优途洗车(世纪大道站)", text(nearest.getChildAt(1), R.id.tvTitle));

        index.findViewById(R.id.flTab3).performClick();
        AppDriver.idle(1500);
        assertEquals(View.VISIBLE, index.findViewById(R.id.tabView3).getVisibility());
        // flTab3 shows page 2 of the pager, here the best-selling list, led by 5400 orders.
        RecyclerView bestSelling = page(2);
        assertEquals(8, bestSelling.getAdapter().getItemCount());
        assertEquals("海底捞(八佰伴店)", text(bestSelling.getChildAt(0), R.id.tvTitle));
        assertEquals("5400单", text(bestSelling.getChildAt(0), R.id.tvTotalOrder));
    }

    @Test
    public void aCategoryOpensItsStoresAndTheSearchBarTheStoreSearch() throws Exception {
        index.findViewById(R.id.llCate2).performClick();
        Activity stores = AppDriver.next(500);
        assertTrue(stores instanceof AllStoreListActivity);
        // llCate2 passes its category as pid "2", the same id that AllStoreListActivityTest opens.
        assertEquals("2", stores.getIntent().getStringExtra("pid"));

        index.findViewById(R.id.tvSearch).performClick();
        assertTrue(AppDriver.next(500) instanceof StoreSearchActivity);
    }

    @Test
    public void choosingThePlaceReloadsTheIndexForIt() throws Exception {
        index.findViewById(R.id.llGotoSelectAddr).performClick();
        // The place chooser is started for a result; Robolectric records the intent without
        // launching it, so it is started by hand.
        ShadowActivity.IntentForResult request = Shadows.shadowOf(main).getNextStartedActivityForResult();
        Activity select = AppDriver.start(request.intent);
        assertTrue(select instanceof SelectAddressActivity);
        assertEquals("世纪大道", text(select.getWindow().getDecorView(), R.id.tvCurrent));
        // Removing store 3 on the server before choosing makes the reload visible: 8 stores become
        // 7, and the former second store, 优途洗车, now leads in place of the former first.
        shop.table("stores").remove(shop.find("stores", "store_id", "3"));

        select.findViewById(R.id.tvCurrent).performClick();
        assertTrue(select.isFinishing());
        // The chooser's result is replayed to the main screen, which reloads the index for the
        // chosen place.
        Shadows.shadowOf(main).receiveResult(request.intent, Shadows.shadowOf(select).getResultCode(),
                Shadows.shadowOf(select).getResultIntent());
        AppDriver.idle(1500);
        assertEquals("世纪大道", text(index, R.id.tvLocationName));
        assertEquals(7, page(0).getAdapter().getItemCount());
        assertEquals("优途洗车(世纪大道站)", text(page(0).getChildAt(0), R.id.tvTitle));
    }

    /** The list version of the index (hosted by no screen): its list stops scrolling once its table reaches the top. */
    @Test
    public void theListIndexStopsScrollingWhenItsTableReachesTheTop() throws Exception {
        App2FragmentIndexBack back = new App2FragmentIndexBack();
        // commitNow adds the fragment synchronously, so its view exists at once.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fragments, back).commitNow();
        AppDriver.idle(100);
        RecyclerView list = (RecyclerView) back.getView().findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        View table = list.getChildAt(2);
        assertEquals(R.id.llTable, table.getId());
        // The table starts below the list's top edge.
        assertTrue(table.getTop() > 0);

        // Scrolling by exactly the table's top brings it to the top edge. A further 100 px moves
        // nothing, and the layout manager then refuses vertical scrolling.
        list.scrollBy(0, table.getTop());
        assertEquals(0, table.getTop());
        list.scrollBy(0, 100);
        assertEquals(0, table.getTop());
        assertFalse(list.getLayoutManager().canScrollVertically());
    }

    private void assertShown(String tag, int button) {
        for (String t : new String[] {"index", "shop_car", "order", "more"}) {
            // The tag is the failure message; every fragment except the shown one must be hidden.
            assertEquals(t, !t.equals(tag), fragment(t).isHidden());
        }
        for (int b : new int[] {R.id.btnTabIndex, R.id.btnTabShopCar, R.id.btnTabOrder, R.id.btnTabMore}) {
            // Only the button of the shown tab may be selected.
            assertEquals(b == button, main.findViewById(b).isSelected());
        }
    }

    private RecyclerView page(int position) {
        return (RecyclerView) ((ViewPager) index.findViewById(R.id.viewPager)).getChildAt(position);
    }

    private Fragment fragment(String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
