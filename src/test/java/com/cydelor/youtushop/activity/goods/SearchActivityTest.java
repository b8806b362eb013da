/*
 * Checks goods search from the search screen to the result screen. search() types the words, sends
 * an enter key-down and waits for the result screen, whose goods are read from the ShopCarAdapter
 * wrapped inside the list's header adapter. The tests check the matching goods in newest-first
 * order and price sorting that flips on a second tap. They also check the history list stored
 * under the member id: it survives reopening the screen and is emptied by the clean button.
 */
package com.cydelor.youtushop.activity.goods;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.MyApplication;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.SearchActivity;
import com.cydelor.youtushop.activity.SearchResultActivity;
import com.cydelor.youtushop.adapter.ShopCarAdapter;
import com.cydelor.youtushop.bean.StoreGoodsListDataBean;
import com.cydelor.youtushop.data.SettingSP;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.Shop;

/** Searching goods: the results and their order, the search history kept on the phone. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() throws Exception {
        // shop is not kept; the tests check only what the screens show.
        Shop shop = AppDriver.server().shop();
        AppDriver.loginAs("13800000001");
        // the login also keeps the key under "key"; the history is kept per "userid" (see the report: no login stores it)
        SettingSP.getInstance().putString("userid", "1");
        // the history database outlives the test's application: start with none
        MyApplication.historySearchDao.clean("1");
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void searchShowsTheMatchingGoodsNewestFirst() throws Exception {
        Activity result = search(open(), "kg");
        assertEquals("kg", ((TextView) result.findViewById(R.id.tvTitle)).getText().toString());
        // Two goods names contain "kg", newest first.
        assertEquals(2, results(result).getItemCount());
        assertEquals("新疆红枣 1kg", goods(result, 0).getGoods_name());
        assertEquals("东北大米 5kg", goods(result, 1).getGoods_name());
    }

    @Test
    public void sortByPriceUpThenDown() throws Exception {
        Activity result = search(open(), "kg");
        // The first tap sorts by price upward, so the cheaper goods come first; the second tap
        // reverses the order.
        result.findViewById(R.id.llPrice).performClick();
        AppDriver.idle(1000);
        assertEquals("45.80", goods(result, 0).getGoods_price());
        result.findViewById(R.id.llPrice).performClick();
        AppDriver.idle(1000);
        assertEquals("59.90", goods(result, 0).getGoods_price());
    }

    @Test
    public void theHistoryKeepsSearchesUntilCleaned() throws Exception {
        // One search leaves one history entry, which shows when the screen is opened again.
        search(open(), "大米");
        Activity search = open();
        ListView history = (ListView) search.findViewById(R.id.historyListView);
        assertEquals(View.VISIBLE, search.findViewById(R.id.llHistory).getVisibility());
        assertEquals(1, history.getAdapter().getCount());

        // Tapping the entry runs that search again and opens a new result screen.
        history.performItemClick(history.getAdapter().getView(0, null, history), 0, 0);
        Activity result = AppDriver.next(1000);
        AppDriver.idle(1000);
        assertEquals("东北大米 5kg", goods(result, 0).getGoods_name());

        // Cleaning hides the history here and on a freshly opened screen, so the entries are
        // removed from storage and not only from view.
        search.findViewById(R.id.tvClean).performClick();
        assertEquals(View.GONE, search.findViewById(R.id.llHistory).getVisibility());
        assertEquals(View.GONE, open().findViewById(R.id.llHistory).getVisibility());
    }

    private Activity open() throws Exception {
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
    }

    /** Types the words and presses the keyboard's enter key; the result screen, its answer arrived. */
    private Activity search(Activity search, String words) throws Exception {
        EditText input = (EditText) search.findViewById(R.id.etSearch);
        input.setText(words);
        // Only a key-down event is sent, and the screen searches on it.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Activity result = AppDriver.next(1000);
        assertEquals(SearchResultActivity.class, result.getClass());
        AppDriver.idle(1000);
        return result;
    }

    private static ShopCarAdapter results(Activity result) {
        ListView list = (ListView) result.findViewById(R.id.listView);
        // The list has header or footer views, so its adapter is a HeaderViewListAdapter; the
        // goods adapter is unwrapped from it.
        return (ShopCarAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static StoreGoodsListDataBean goods(Activity result, int i) {
        // The index counts from the first goods, because the wrapped adapter does not hold the
        // header views.
        return (StoreGoodsListDataBean) results(result).getItem(i);
    }
}
