/*
 * Checks the group-buy screens against the shop server with member 13800000001 logged in. Tests
 * set group buy 1's end_time relative to the current clock, so that the shown time left can be
 * checked. Each screen is opened with open, which idles until its request is answered. Tapping
 * rows checks which screen each one leads to, and that header rows lead nowhere.
 */
package com.cydelor.youtushop.activity.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.GoodsDetailActivity;
import com.cydelor.youtushop.activity.GroupBuyActivity;
import com.cydelor.youtushop.activity.GroupBuyResultActivity;
import com.cydelor.youtushop.activity.GroupBuyRuleActivity;
import com.cydelor.youtushop.activity.MyGroupBuyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.Shop;

/** Group buys: the open ones with their countdown, the rules, one group's members, the member's group buys. */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest {

    /**
     * The server's data, reset by server() before each test; tests set end times in it.
     */
    private Shop shop;

    @Before
    public void setUp() throws Exception {
        shop = AppDriver.server().shop();
        AppDriver.loginAs("13800000001");
        // the login also keeps the key under "key", where the requests of these screens read it
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void openGroupBuysWithTheRecommendedOneCountingDown() throws Exception {
        // end_time is in epoch seconds. Two hours ahead keeps group buy 1 open and makes its
        // countdown start at 02:00:00.
        shop.find("groupbuys", "groupbuy_id", "1").put("end_time", System.currentTimeMillis() / 1000 + 2 * 3600);
        Activity groups = open(new Intent(RuntimeEnvironment.getApplication(), GroupBuyActivity.class));
        ViewPager pager = (ViewPager) groups.findViewById(R.id.groupBuyHeaderViewPager);
        // The pager holds one page, for the single recommended group buy.
        assertEquals(1, pager.getAdapter().getCount());
        View page = pager.getChildAt(0);
        // the countdown ticks on a real one-second timer
        Thread.sleep(1200);
        AppDriver.idle(100);
        assertEquals("新疆红枣 1kg 三人团", text(page, R.id.tvTitle));
        assertEquals("¥39.90", text(page, R.id.tvPrice));
        // The regex accepts 02:00:00 or 01:59:5x, allowing for a tick or for time passing between
        // setting end_time and reading the view.
        assertTrue(text(page, R.id.tvTime), text(page, R.id.tvTime).matches("0(2:00:00|1:59:5\\d)"));

        ListView list = (ListView) groups.findViewById(R.id.listView);
        // ended group buys (3, 4) are not offered
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // The test takes position 2 as the first group-buy row and position 1 as the header above
        // it.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("有机鸡蛋 30枚 两人团", text(row, R.id.tvTitle));
        assertEquals("还差2人成团", text(row, R.id.tvLess));

        // the header above the rows opens nothing
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        // Null means that the tap started no screen within 300 ms.
        assertNull(AppDriver.next(300));
        list.performItemClick(row, 2, 0);
        Activity detail = AppDriver.next(1000);
        assertEquals(GoodsDetailActivity.class, detail.getClass());
        // The goods detail receives the goods id as the string extra id.
        assertEquals("103", detail.getIntent().getStringExtra("id"));
    }

    @Test
    public void theRules() throws Exception {
        Activity rules = open(new Intent(RuntimeEnvironment.getApplication(), GroupBuyRuleActivity.class));
        String text = text(rules.getWindow().getDecorView(), R.id.tv_rules);
        assertTrue(text, text.startsWith("1. 选择拼团商品") && text.endsWith("每个拼团活动每位会员限参团一次。"));
    }

    @Test
    public void myGroupBuysThenOneGroupsMembers() throws Exception {
        // Ahead by 2 h 30 min 30 s: the extra 30 s keeps the minutes at 30 while requests run, so
        // the row reads 02:30.
        shop.find("groupbuys", "groupbuy_id", "1").put("end_time", System.currentTimeMillis() / 1000 + 2 * 3600 + 30 * 60 + 30);
        Activity mine = open(new Intent(RuntimeEnvironment.getApplication(), MyGroupBuyActivity.class));
        assertEquals("3件", text(mine.getWindow().getDecorView(), R.id.tv_count));
        ListView list = (ListView) mine.findViewById(R.id.listView);
        View open = list.getAdapter().getView(2, null, list);
        assertEquals("新疆红枣 1kg", text(open, R.id.tvTitle));
        assertEquals("还差1人成团", text(open, R.id.tvLess));
        assertEquals(View.VISIBLE, open.findViewById(R.id.tvLess).getVisibility());
        // The hour and minute views are joined to compare the time left as one string.
        assertEquals("02:30", text(open, R.id.tvHour) + ":" + text(open, R.id.tvMinus)); // the time left
        // The row at position 3 shows its status image.
        assertEquals(View.VISIBLE, list.getAdapter().getView(3, null, list).findViewById(R.id.imgStatus).getVisibility());

        // the hint header opens nothing
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        assertNull(AppDriver.next(300));
        list.performItemClick(open, 2, 0);
        Activity group = AppDriver.next(1000);
        assertEquals(GroupBuyResultActivity.class, group.getClass());
        AppDriver.idle(1000);
        // The group's screen hides llMyGroupBuy and shows the member's phone with its middle
        // digits masked.
        assertEquals(View.GONE, group.findViewById(R.id.llMyGroupBuy).getVisibility());
        assertEquals("138****0002", text(group.getWindow().getDecorView(), R.id.tvUserName));
        assertEquals("2人团购", text(group.getWindow().getDecorView(), R.id.tvPerson));
        assertEquals("￥39.90", text(group.getWindow().getDecorView(), R.id.tvPrice));
        // The group's member list has two entries, matching a two-person group.
        assertEquals(2, ((RecyclerView) group.findViewById(R.id.layout_recycler)).getAdapter().getItemCount());
    }

    /**
     * 1.5 s of idling lets the screen's request be answered before the test reads it.
     */
    private static Activity open(Intent intent) throws Exception {
        Activity a = AppDriver.start(intent);
        AppDriver.idle(1500);
        return a;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
