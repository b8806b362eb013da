package com.cydelor.youtushop.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.PowerManager;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.activity.web.WebActivity;
import com.cydelor.youtushop.sqlite.SQLite;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.List;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

/** The push receiver, reached by JPush's broadcasts: a message, a notification arriving, a notification opened. */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    /** The extras JPush hands with a notification: a member's chat message. */
    private static final String NOTICE = "{\"type\":0,\"title\":\"\",\"content\":\"在吗？\",\"time\":\"1735700000\"}";
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The receiver's calls need the server running.
        AppDriver.server();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void aCustomMessageBecomesALocalNotification() throws Exception {
        // The intent action alone decides which branch of the receiver runs.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_TITLE, "订单消息")
                .putExtra(JPushInterface.EXTRA_MESSAGE, "您的订单 8000000001 已发货")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"order\"}"));
        AppDriver.idle(100);
        List<JPushLocalNotification> shown = JPushInterface.getLocalNotifications();
        // The last entry is the local notification this message added.
        JPushLocalNotification last = shown.get(shown.size() - 1);
        assertEquals("订单消息", last.getTitle());
        assertEquals("您的订单 8000000001 已发货", last.getContent());
        // Extras are passed through as the raw JSON string.
        assertEquals("{\"type\":\"order\"}", last.getExtras());
    }

    @Test
    public void anArrivingNotificationLightsTheScreenAndSetsTheBadgeToTheUnreadCount() throws Exception {
        // The unread count is asked for with the member's session, so a login is needed.
        AppDriver.loginAs("13800000001");
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA, NOTICE));
        AppDriver.idle(1000);
        // The receiver's wake lock carries the tag "bright".
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertEquals("bright", Shadows.shadowOf(lock).getTag());
        assertFalse(lock.isHeld()); // released once the screen is on
        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        // The badge update is the last broadcast the receiver sends.
        Intent badge = sent.get(sent.size() - 1);
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", badge.getAction());
        assertEquals(2, badge.getIntExtra("badge_count", -1)); // the member's two unread messages on the server
    }

    @Test
    public void anOpenedNotificationOpensTheChatListWithTheSession() throws Exception {
        AppDriver.loginAs("13800000001");
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, NOTICE));
        // The URL carries the member's session as key=session-13800000001.
        Activity web = AppDriver.next(1000);
        assertEquals(WebActivity.class, web.getClass());
        String server = System.getProperty("youtushop.server");
        // The SDK WebView wraps a platform WebView. getView() returns that view, whose shadow
        // reports the last URL loaded.
        assertEquals(server + "/tmpl/member/chat_list.html?key=session-13800000001",
                Shadows.shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) web.findViewById(
                        com.cydelor.youtushop.R.id.web_vw)).getView()).getLastLoadedUrl());
    }

    /** The launcher screen makes v1's message table: a notification right after the launcher start is kept for the centre. */
    @Test
    public void aNotificationRightAfterTheLauncherStartIsKeptForTheMessageCentre() throws Exception {
        AppDriver.loginAs("13800000001");
        // Launching creates v1's message table. Without it, the system message has nowhere to be
        // stored.
        AppDriver.launch();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA,
                "{\"type\":2,\"title\":\"到货提醒\",\"content\":\"您关注的商品已到货\",\"time\":\"1735900000\"}"));
        AppDriver.idle(200);
        // This test stores only this one message, so it is at index 0.
        assertEquals("到货提醒", SQLite.getSystemMsg(app).get(0).getTitle());
    }
}
