/*
 * Drives the store search screen with Robolectric against the shop server from AppDriver. setUp
 * saves a history of two words before the activity starts, so every test begins with that history
 * and the server's hot words on screen. The tests tap a hot word, submit typed text or clear the
 * history. They then check the views and the shop's store_search_words table, where each search
 * raises a word's times count.
 */
package com.cydelor.youtushop.app2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.MyApplication;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.app2.activity.StoreSearchActivity;
import com.cydelor.youtushop.app2.activity.StoreSearchResualtActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;

/** The store search: the server's hot words, the device's search history, and the stores the server finds. */
@RunWith(RobolectricTestRunner.class)
public class StoreSearchActivityTest {

    /**
     * Read after a search to check the counts the server recorded.
     */
    private Shop shop;
    private StoreSearchActivity search;

    @Before
    public void setUp() throws Exception {
        shop = AppDriver.server().shop();
        // A location fix is started and given time to arrive before the screen opens, because the
        // result rows later show a distance from the device.
        MyApplication.getInstance().getLocationClient().startLocation();
        AppDriver.idle(100);
        // commit() writes at once, so the history is stored before the activity reads it; the
        // value is a JSON array whose order the history views keep.
        RuntimeEnvironment.getApplication().getSharedPreferences("userData", Context.MODE_PRIVATE).edit()
                .putString("userSearch", "[\"生煎\",\"水果\"]").commit();
        search = (StoreSearchActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), StoreSearchActivity.class));
        // Gives the hot-word request time to answer and fill hotGroup.
        AppDriver.idle(1500);
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void showsTheHotWordsAndTheHistory() throws Exception {
        // texts puts a newline after each child's text, so eight hot words give eight lines and an
        // empty group gives "".
        assertEquals("便利店\n生煎\n水果\n洗车\n火锅\n超市\n电影\n矿泉水\n", AppDriver.texts(search.findViewById(R.id.hotGroup)));
        assertEquals("生煎\n水果\n", AppDriver.texts(search.findViewById(R.id.historyGroup)));
    }

    @Test
    public void aSearchIsKeptInTheHistoryAndOpensTheStoresFound() throws Exception {
        ((EditText) search.findViewById(R.id.editContent)).setText("便利店");
        search.findViewById(R.id.tvConfirm).performClick();
        // The new word is appended after the saved two, and this happens before the results screen
        // opens, so no idle is needed first.
        assertEquals("生煎\n水果\n便利店\n", AppDriver.texts(search.findViewById(R.id.historyGroup)));

        Activity results = AppDriver.next(500);
        assertTrue(results instanceof StoreSearchResualtActivity);
        AppDriver.idle(1500);
        ListView list = (ListView) results.findViewById(R.id.listView);
        // Three stores match; the first row also carries its distance from the fix taken in setUp.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("优途加油站便利店", text(list.getChildAt(0), R.id.tvTitle));
        assertEquals("146.5 m", text(list.getChildAt(0), R.id.tvDistance));
        assertEquals("全家便利店(源深路店)", text(list.getChildAt(1), R.id.tvTitle));
        assertEquals(121, shop.find("store_search_words", "word", "便利店").getIntValue("times"));

        ((EditText) results.findViewById(R.id.editContent)).setText("大米");
        results.findViewById(R.id.tvConfirm).performClick();
        AppDriver.idle(1500);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("优途自营店", text(list.getChildAt(0), R.id.tvTitle));
        assertEquals(1, shop.find("store_search_words", "word", "大米").getIntValue("times"));
    }

    @Test
    public void aHotWordSearchesAtOnce() throws Exception {
        ((ViewGroup) search.findViewById(R.id.hotGroup)).getChildAt(1).performClick();
        Activity results = AppDriver.next(500);
        AppDriver.idle(1500);
        assertEquals("生煎", ((EditText) results.findViewById(R.id.editContent)).getText().toString());
        assertEquals("小杨生煎(陆家嘴店)", text(((ListView) results.findViewById(R.id.listView)).getChildAt(0), R.id.tvTitle));
    }

    @Test
    public void anEmptySearchIsRefusedBeforeAnyRequest() throws Exception {
        ((EditText) search.findViewById(R.id.editContent)).setText("  ");
        search.findViewById(R.id.tvConfirm).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void clearingTheHistoryEmptiesIt() throws Exception {
        search.findViewById(R.id.llLocalClear).performClick();
        assertEquals("", AppDriver.texts(search.findViewById(R.id.historyGroup)));
        // Reading the stored history back confirms the clear reached storage, not just the views.
        assertEquals(0, StoreSearchActivity.Companion.getSearchWords(search).length);
    }

    /**
     * Reads a TextView inside a list row; the cast fails if the id names another kind of view.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
