/*
 * Checks the member's trade list and a trade's detail against the shop server. Before each test,
 * AppDriver.server() resets the data and member 13800000001 is logged in. Each test opens
 * TradeListActivity and idles so the list request is answered, then reads rows drawn by the list's
 * own adapter. Taps follow the started intent into TradeDetailActivity. The refused-refresh test
 * changes the server-side session so that the app's request is turned away.
 */
package com.cydelor.youtushop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.Shop;

/** The member's trades (balance movements) and a trade's detail. */
@RunWith(RobolectricTestRunner.class)
public class TradeListActivityTest {

    /**
     * The server's live data for this test; tests change records in it to change what the app
     * receives.
     */
    private Shop shop;

    @Before
    public void setUp() throws Exception {
        shop = AppDriver.server().shop();
        // loginAs writes the session key into the server's member record, so server() must already
        // have run in this setup.
        AppDriver.loginAs("13800000001");
    }

    @After
    public void tearDown() throws Exception {
        // Idling 3 seconds lets HTTP answers still on their way arrive during this test rather
        // than the next one.
        AppDriver.settle();
    }

    @Test
    public void theListShowsTheMembersTradesNewestFirst() throws Exception {
        ListView list = (ListView) open().findViewById(R.id.listView);
        // The adapter's count includes header and footer views such as the pull-to-refresh header,
        // so they are subtracted to count the trades alone.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        View order = row(list, 0);
        assertEquals("在线消费", text(order, R.id.tvTitle));
        assertEquals("9000000001", text(order, R.id.tvOrder));
        assertEquals("-97.90", text(order, R.id.tvPrice));
        View recharge = row(list, 1);
        assertEquals("充值余额", text(recharge, R.id.tvTitle));
        assertEquals("+500.00", text(recharge, R.id.tvPrice));
    }

    @Test
    public void anOrdersTradeShowsTheOrder() throws Exception {
        Activity detail = detail(0);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_detail0).getVisibility());
        assertEquals("优途自营店", text(detail.getWindow().getDecorView(), R.id.tv_oil_name));
        assertEquals("花生油 5L", text(detail.getWindow().getDecorView(), R.id.tv_goods_des));
        assertEquals("上海 上海市 浦东新区 世纪大道100号", text(detail.getWindow().getDecorView(), R.id.tv_address));
        assertEquals("未付款", text(detail.getWindow().getDecorView(), R.id.tv_logistics_status));
        assertEquals("未支付", text(detail.getWindow().getDecorView(), R.id.tv_cur_status0));
        assertEquals("800000000001", text(detail.getWindow().getDecorView(), R.id.tv_trade_number));
    }

    @Test
    public void aRechargesTradeShowsThePayment() throws Exception {
        Activity detail = detail(1);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_detail1).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.layout_detail0).getVisibility());
        assertEquals("张三", text(detail.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("支付成功", text(detail.getWindow().getDecorView(), R.id.tv_cur_status1));
        assertEquals("支付宝", text(detail.getWindow().getDecorView(), R.id.tv_payway1));
        assertEquals("700000000001", text(detail.getWindow().getDecorView(), R.id.tv_order_number1));
    }

    @Test
    public void aRefreshTheServerRefusesFoldsTheHeader() throws Exception {
        ListView list = (ListView) open().findViewById(R.id.listView);
        // The app still sends session-13800000001, which no longer matches the member's key, so
        // the refresh request is refused.
        shop.find("members", "phone", "13800000001").put("key", "session-elsewhere");
        AppDriver.pull(list, 400);
        // Once the drag is released past the threshold, the header shows the refreshing text.
        // After the refused answer comes back within 1.5 s, it folds back to the idle text.
        assertEquals("正在刷新...", AppDriver.refreshHeader(list));
        AppDriver.idle(1500);
        assertEquals("下拉刷新", AppDriver.refreshHeader(list));
    }

    private static Activity open() throws Exception {
        Activity trades = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), TradeListActivity.class));
        // 1.5 s of idling lets the list request reach the server and its answer fill the list.
        AppDriver.idle(1500);
        return trades;
    }

    /** Taps the trade's row and follows to its detail. */
    private static Activity detail(int index) throws Exception {
        ListView list = (ListView) open().findViewById(R.id.listView);
        // performItemClick takes an adapter position, so the header count is added: with one
        // header, trade 1 is at position 2.
        int position = list.getHeaderViewsCount() + index;
        list.performItemClick(row(list, index), position, list.getAdapter().getItemId(position));
        // next polls for the intent the tap started and builds that activity. It returns null when
        // nothing starts within 1 s, which fails the check below.
        Activity detail = AppDriver.next(1000);
        assertTrue(detail instanceof TradeDetailActivity);
        AppDriver.idle(1500);
        return detail;
    }

    private static View row(ListView list, int index) {
        // A null convertView makes the adapter inflate a fresh row, so rows are checked whether or
        // not the list has laid them out.
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
