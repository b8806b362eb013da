/*
 * Exercises the message centre, the chat screen and the push receiver over the app's SQLite store
 * and the server's chats table. Each test logs in as member 1, stores userid and starts the
 * loading screen, so the message database and the emoji exist before any screen opens. Messages
 * are put in through SQLite.addSysMsg and addReceiveMsg with JSON shaped like a push payload, or
 * sent as JPush broadcasts that the app's receiver handles. Assertions read list adapters, the
 * store's counts and lists, started intents and server rows.
 */
package com.cydelor.youtushop.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.ChatActivity;
import com.cydelor.youtushop.LoadingActivity;
import com.cydelor.youtushop.MessageCenterActivity;
import com.cydelor.youtushop.NotificationActivity;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.WebViewActivity;
import com.cydelor.youtushop.bean.CommSysMsgBean;
import com.cydelor.youtushop.bean.CommUserMsgBean;
import com.cydelor.youtushop.data.SettingSP;
import com.cydelor.youtushop.sqlite.SQLite;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import shopserver.Shop;

/**
 * v1's messages: the message centre's system and member tabs over the app's local database, and the chat with
 * another member. Messages arrive by push (not here): the tests write them as the push receiver does.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private Shop shop;
    private Application app;

    @Before
    public void setUp() throws Exception {
        shop = AppDriver.server().shop();
        app = RuntimeEnvironment.getApplication();
        AppDriver.loginAs("13800000001");
        // The centre and the chat are checked against member id 1, so userid is stored explicitly.
        SettingSP.getInstance().putString("userid", "1");
        // the v1 start prepares the message database and the emoji
        AppDriver.start(new Intent(app, LoadingActivity.class));
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void centreListsSystemAndMemberMessages() throws Exception {
        // The second message has the later time and shows in row 0, so the list puts the newest
        // first.
        systemMessage("您的订单已发货", "订单 1001 已发货", "1735700000");
        systemMessage("优惠券即将到期", "您有 1 张优惠券明天到期", "1735800000");
        memberMessage("2", "李四", "你好，请问这个还有货吗？");
        Activity centre = open(MessageCenterActivity.class);
        ListView system = (ListView) centre.findViewById(R.id.sysListView);
        assertEquals(2, system.getAdapter().getCount());
        assertTrue(rowText(system, 0).contains("优惠券即将到期"));

        // The member tab button moves the pager to page 1; the short idle lets the change settle.
        centre.findViewById(R.id.btnUser).performClick();
        AppDriver.idle(200);
        assertEquals(1, ((ViewPager) centre.findViewById(R.id.viewPager)).getCurrentItem());
        ListView members = (ListView) centre.findViewById(R.id.userListView);
        assertEquals(1, members.getAdapter().getCount());
        assertTrue(rowText(members, 0).contains("李四"));
        assertTrue(rowText(members, 0).contains("你好，请问这个还有货吗？"));
    }

    @Test
    public void tappedSystemMessageIsReadAndOpened() throws Exception {
        systemMessage("元旦活动", "全场满99元包邮", "1735700000");
        Activity centre = open(MessageCenterActivity.class);
        // One stored message counts before the tap and none after it, so opening a message marks
        // it read.
        assertEquals(1, SQLite.getMsgCount(app));
        ListView system = (ListView) centre.findViewById(R.id.sysListView);
        // A null view is enough here, as only the position is used to pick the message.
        system.performItemClick(null, 0, 0);
        assertEquals(0, SQLite.getMsgCount(app));
        Intent page = Shadows.shadowOf(centre).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("全场满99元包邮", page.getStringExtra("content"));
        // The url comes from the data object of the stored message JSON.
        assertEquals("http://shop.example/notice/1", page.getStringExtra("url"));
    }

    @Test
    public void longPressDeletesAMessage() throws Exception {
        systemMessage("元旦活动", "全场满99元包邮", "1735700000");
        Activity centre = open(MessageCenterActivity.class);
        ListView system = (ListView) centre.findViewById(R.id.sysListView);
        // The long-click listener is called directly; it opens a confirm pop-up, and tvConfirm
        // there deletes the message.
        system.getOnItemLongClickListener().onItemLongClick(system, null, 0, 0);
        Shadows.shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tvConfirm).performClick();
        assertEquals(centre.getString(R.string.del_success), ShadowToast.getTextOfLatestToast());
        assertEquals(0, system.getAdapter().getCount());
        // The deletion reaches both the adapter and the database.
        assertEquals(0, SQLite.getSystemMsg(app).size());
    }

    @Test
    public void messageArrivingWhileOpenIsListed() throws Exception {
        Activity centre = open(MessageCenterActivity.class);
        ListView system = (ListView) centre.findViewById(R.id.sysListView);
        assertEquals(0, system.getAdapter().getCount());
        // a pushed system message: the push receiver (MyReceiver) keeps it and tells the centre
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA,
                "{\"type\":1,\"title\":\"新品上架\",\"content\":\"本周新品已上架\",\"time\":\"1735900000\"}"));
        // The broadcast reaches the registered receiver during idle; type 1 is a system message,
        // and the open centre lists it at once.
        AppDriver.idle(200);
        assertEquals(1, system.getAdapter().getCount());
    }

    @Test
    public void pushedNotificationIsKeptAndShownWhenOpened() throws Exception {
        String extra = "{\"type\":2,\"title\":\"到货提醒\",\"content\":\"您关注的商品已到货\",\"time\":\"1735900000\"}";
        // A received notification of type 2 is stored as a system message too, as the title check
        // shows.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA, extra));
        AppDriver.idle(200);
        assertEquals("到货提醒", SQLite.getSystemMsg(app).get(0).getTitle());

        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, extra));
        AppDriver.idle(200);
        Intent opened;
        // Opening the notification can start more than one activity, so recorded intents are
        // skipped until the NotificationActivity one.
        do {
            opened = Shadows.shadowOf(app).getNextStartedActivity(); // the newer receiver opens the chat list too
        } while (!NotificationActivity.class.getName().equals(opened.getComponent().getClassName()));
        // The recorded intent is started for real to check what that screen shows.
        Activity notification = AppDriver.start(opened);
        assertEquals("您关注的商品已到货", ((TextView) notification.findViewById(R.id.tvMsgContent)).getText().toString());
    }

    @Test
    public void tappedMemberMessageOpensTheChat() throws Exception {
        memberMessage("2", "李四", "在吗？");
        Activity centre = open(MessageCenterActivity.class);
        ListView members = (ListView) centre.findViewById(R.id.userListView);
        // Tapping a member message marks it read and starts the chat with that member.
        members.performItemClick(null, 0, 0);
        assertEquals(0, SQLite.getMsgCount(app));
        Activity chat = AppDriver.next(500);
        assertTrue(chat instanceof ChatActivity);
        assertEquals("李四", ((TextView) chat.findViewById(R.id.tvTitle)).getText().toString());
        ListView list = (ListView) chat.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // Received messages show in the left layout; the sent one in the next test shows in the
        // right layout.
        assertEquals(View.VISIBLE, row.findViewById(R.id.layoutLeft).getVisibility());
        assertEquals("在吗？", ((TextView) row.findViewById(R.id.tvContentLeft)).getText().toString());
    }

    @Test
    public void chatSendsTheMessageToTheMember() throws Exception {
        memberMessage("2", "李四", "在吗？");
        // openChat does not idle, so the chat shows only what the local store already holds.
        Activity chat = openChat("2");
        ((EditText) chat.findViewById(R.id.etInput)).setText("在的，有货");
        chat.findViewById(R.id.btnSend).performClick();
        AppDriver.idle(1500);

        // The server keeps the sent message as a chats row with from_id 1.
        JSONObject sent = shop.find("chats", "from_id", "1");
        assertEquals("2", sent.getString("to_id"));
        assertEquals("在的，有货", sent.getString("message"));
        assertEquals("", ((EditText) chat.findViewById(R.id.etInput)).getText().toString());
        ListView list = (ListView) chat.findViewById(R.id.listView);
        // The list now holds the received message and the sent one, and the store has two rows for
        // member 2.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.layoutRight).getVisibility());
        assertEquals("在的，有货", ((TextView) row.findViewById(R.id.tvContentRight)).getText().toString());
        assertEquals(2, SQLite.getUserMsgDetail(app, "2").size());
    }

    @Test
    public void emojiPanelPutsTheEmojiIntoTheMessage() throws Exception {
        Activity chat = openChat("2");
        chat.findViewById(R.id.btnSmile).performClick();
        AppDriver.idle(200);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.rlIcon).getVisibility());
        ViewPager pages = (ViewPager) chat.findViewById(R.id.viewPager);
        // 68 emoji at 28 a page leave 68 - 56 = 12 for a third page.
        assertEquals(3, pages.getAdapter().getCount()); // 68 emoji, 28 a page
        GridView first = (GridView) pages.getChildAt(0);
        // The cell at position 1 of the first page puts the code [e001] into the input.
        first.getAdapter().getView(1, null, first).performClick();
        assertEquals("[e001]", ((EditText) chat.findViewById(R.id.etInput)).getText().toString());

        chat.findViewById(R.id.btnSend).performClick();
        AppDriver.idle(1500);
        // The emoji is sent as its bracketed code text.
        assertEquals("[e001]", shop.find("chats", "from_id", "1").getString("message"));
    }

    @Test
    public void emptyMessageIsNotSentAndAStrangerIsRefused() throws Exception {
        Activity chat = openChat("2");
        chat.findViewById(R.id.btnSend).performClick();
        AppDriver.idle(1000);
        // An empty input sends nothing: the chats table stays empty and no row is listed.
        assertTrue(shop.table("chats").isEmpty());
        assertEquals(0, ((ListView) chat.findViewById(R.id.listView)).getAdapter().getCount());

        Activity stranger = openChat("99");
        ((EditText) stranger.findViewById(R.id.etInput)).setText("你好");
        stranger.findViewById(R.id.btnSend).performClick();
        AppDriver.idle(1500);
        // Member 99 does not exist on the server, so the server's refusal is shown and no chats
        // row is stored.
        assertEquals("消息接收人不存在", ShadowToast.getTextOfLatestToast());
        assertNull(shop.find("chats", "to_id", "99"));
    }

    /**
     * Starts a screen and gives it 300 ms to load from the store.
     */
    private Activity open(Class<? extends Activity> screen) throws Exception {
        Activity activity = AppDriver.start(new Intent(app, screen));
        AppDriver.idle(300);
        return activity;
    }

    private Activity openChat(String memberId) throws Exception {
        // The name extra becomes the chat title and the id chooses the other member.
        return AppDriver.start(new Intent(app, ChatActivity.class).putExtra("id", memberId).putExtra("name", "李四"));
    }

    /** A system message as the push receiver keeps it. */
    private void systemMessage(String title, String content, String time) {
        // Built by concatenation, so titles and contents passed in must hold no quotes or
        // backslashes; every system message gets the same url in its data.
        SQLite.addSysMsg(app, JSONObject.parseObject("{\"type\":1,\"title\":\"" + title + "\",\"content\":\"" + content
                + "\",\"time\":\"" + time + "\",\"data\":{\"url\":\"http://shop.example/notice/1\"}}", CommSysMsgBean.class));
    }

    /** A member's message as the push receiver keeps it. */
    private void memberMessage(String fromId, String nickname, String content) {
        // Type 0 with caller fields in data marks a message from another member; the time is fixed
        // for all of them.
        SQLite.addReceiveMsg(app, JSONObject.parseObject("{\"type\":0,\"title\":\"\",\"content\":\"" + content
                + "\",\"time\":\"1735700000\",\"data\":{\"caller_id\":\"" + fromId + "\",\"caller_nickname\":\"" + nickname
                + "\",\"caller_avatar\":\"\"}}", CommUserMsgBean.class));
    }

    private static String rowText(ListView list, int position) {
        // AppDriver.texts joins the row's texts, so a contains check finds the title or the
        // content.
        return AppDriver.texts(list.getAdapter().getView(position, null, list));
    }
}
