/*
 * Tests the loading screen's routes to the main screen, and the main screen's home tab, topics and
 * tab switching, against the test server. setUp clears the static cart fields in ConstantUtils
 * because they outlive screens and tests in one JVM. Other asserts read further ConstantUtils
 * statics that the app fills from the server. Clicks that start screens are checked by the next
 * intent the application recorded. Tab state is checked by shown(), which finds the single visible
 * fragment.
 */
package com.cydelor.youtushop.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.GoodsListActivity;
import com.cydelor.youtushop.LoadingActivity;
import com.cydelor.youtushop.MainActivity;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.GoodsDetailActivity;
import com.cydelor.youtushop.activity.WebViewActivity;
import com.cydelor.youtushop.adapter.ShopCarAdapter;
import com.cydelor.youtushop.fragment.IndexFragment;
import com.cydelor.youtushop.fragment.MyFragment;
import com.cydelor.youtushop.fragment.WelfareFragment;
import com.cydelor.youtushop.utils.ConstantUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import shopserver.Shop;

/** v1's start (the loading screen) and its main screen: the home tab from the server, the topics, the tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest {

    private Shop shop;

    @Before
    public void setUp() throws Exception {
        shop = AppDriver.server().shop();
        // The cart fields start cleared, so the count asserted later comes from this test's
        // request.
        ConstantUtils.isGetShopCar = false;
        ConstantUtils.goodsCount = 0;
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void aMemberIsCountedTheCartAndTakenToTheMainScreen() throws Exception {
        AppDriver.loginAs("13800000001");
        Activity loading = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class));
        // A logged-in member gets no guide bar.
        assertEquals(View.GONE, loading.findViewById(R.id.llBottom).getVisibility());
        Thread.sleep(2100); // the screen waits two seconds on its own thread
        // Sleeping in real time lets that thread finish; then the next started screen is taken.
        Activity main = AppDriver.next(1000);
        assertEquals(MainActivity.class, main.getClass());
        // The member's cart count, read on the way in, is three goods.
        assertEquals(3, ConstantUtils.goodsCount);
        assertTrue(loading.isFinishing());
    }

    @Test
    public void aVisitorSkipsTheGuideToTheMainScreen() throws Exception {
        Activity loading = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class));
        // A visitor sees the guide bar with its skip button.
        assertEquals(View.VISIBLE, loading.findViewById(R.id.llBottom).getVisibility());
        loading.findViewById(R.id.tvSkip).performClick();
        // Skip starts the main screen directly; only the recorded intent is checked.
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewerVersionIsOfferedOnTheWayIn() throws Exception {
        // Marks version 2 released, so the loading screen's check offers it.
        shop.find("versions", "versionCode", 2).put("released", true);
        AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class));
        AppDriver.idle(1000);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("1. 首页改版\n2. 修复已知问题", Shadows.shadowOf(offer).getMessage().toString());
        // The offered version code is kept in ConstantUtils as the string 2.
        assertEquals("2", ConstantUtils.versionCode);
    }

    @Test
    public void theHomeTabShowsTheServersPage() throws Exception {
        AppDriver.loginAs("13800000001");
        Activity main = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppDriver.idle(2000);
        String texts = AppDriver.texts(main.getWindow().getDecorView());
        assertTrue(texts.contains("元旦活动公告"));
        assertTrue(texts.contains("云南普洱茶 限时抢"));
        assertTrue(texts.contains("新疆红枣 1kg 三人团"));
        assertTrue(texts.contains("积分兑好礼"));
        // The six category names appear in this order, one per line.
        assertTrue(texts.contains("粮油米面\n生鲜蛋品\n茶饮冲调\n至尚特产\n母婴进口\n休闲零食"));
        // points and unexpired vouchers for the member centre
        assertEquals("260", ConstantUtils.JIFEN);
        // Points and the voucher count are kept as strings in ConstantUtils.
        assertEquals("2", ConstantUtils.DISCOUNT);

        // the recommended goods, best sold first; tapping one opens it
        ListView list = (ListView) main.findViewById(R.id.indexListView);
        // The list has header views, so its adapter is a HeaderViewListAdapter and the goods
        // adapter is unwrapped from it.
        ShopCarAdapter goods = (ShopCarAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(6, goods.getItemCount());
        // Each row holds more than one goods cell. The first cell shows the top item, and clicking
        // the row's second cell opens goods 101.
        ViewGroup row = (ViewGroup) goods.getView(0, null, list);
        assertEquals("有机鸡蛋 30枚", ((TextView) row.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        row.getChildAt(1).performClick();
        Intent detail = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("id"));
    }

    @Test
    public void aTopicAndTheNoticeOpenTheirPages() throws Exception {
        Activity main = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppDriver.idle(2000);
        // Runs as a visitor; the fourth topic opens the goods list with id 14.
        main.findViewById(R.id.layout_category4).performClick();
        Intent topic = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("14", topic.getStringExtra("id"));

        main.findViewById(R.id.rlTopLine).performClick();
        Intent notice = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), notice.getComponent().getClassName());
        // The notice line opens the web page with the article name as its extra.
        assertEquals("notice_20250101", notice.getStringExtra("article"));
    }

    @Test
    public void theTabsSwitchBetweenTheirPages() throws Exception {
        AppDriver.loginAs("13800000001");
        FragmentActivity main = (FragmentActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppDriver.idle(1000);
        main.findViewById(R.id.btnMainMy).performClick();
        AppDriver.idle(1000);
        assertTrue(shown(main) instanceof MyFragment);
        // The My tab shows MyFragment and marks its own button selected.
        assertTrue(main.findViewById(R.id.btnMainMy).isSelected());
        main.findViewById(R.id.btnMainFuli).performClick();
        AppDriver.idle(1000);
        assertTrue(shown(main) instanceof WelfareFragment);
        main.findViewById(R.id.btnMainIndex).performClick();
        AppDriver.idle(100);
        assertTrue(shown(main) instanceof IndexFragment);
        // Switching back to the home tab takes the welfare button's selection away.
        assertFalse(main.findViewById(R.id.btnMainFuli).isSelected());
    }

    /** The one tab page in the container not hidden. */
    private static Fragment shown(FragmentActivity main) {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only fragments in the tab container count. A second visible one fails the assert,
            // and null is returned when all of them are hidden.
            if (f.getId() == R.id.fragment_container && !f.isHidden()) {
                assertTrue(shown == null);
                shown = f;
            }
        }
        return shown;
    }
}
