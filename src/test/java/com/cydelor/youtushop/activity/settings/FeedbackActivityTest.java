/*
 * Sends feedback through the settings entry, then checks the toast, that the form closes, and the
 * row the Shop stored for member 1. The second test opens the form directly and checks that
 * whitespace-only text is refused with a toast, the form stays open, and no row is stored.
 */
package com.cydelor.youtushop.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;

/** v3's feedback form, opened from the settings: the text is kept on the server; a blank one is never sent. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private Shop shop;

    @Before
    public void setUp() throws Exception {
        // The server's data, read to see whether a feedback row was stored.
        shop = AppDriver.server().shop();
        AppDriver.loginAs("13800000001");
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void sendFeedback() throws Exception {
        Activity settings = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        settings.findViewById(R.id.consFeedback).performClick();
        Activity feedback = AppDriver.next(500);
        assertTrue(feedback instanceof FeedbackActivity);
        ((EditText) feedback.findViewById(R.id.editContent)).setText("希望能增加夜间模式");
        feedback.findViewById(R.id.btnSubmit).performClick();
        // Gives the feedback request 1500 ms to answer before the toast and the stored row are
        // checked.
        AppDriver.idle(1500);

        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        // find returns member 1's feedback row, or null when none was stored, as the second test
        // relies on.
        JSONObject sent = shop.find("feedbacks", "member_id", "1");
        assertEquals("希望能增加夜间模式", sent.getString("member_comment"));
        // The form sends this submission with comment_type 4.
        assertEquals("4", sent.getString("comment_type"));
    }

    @Test
    public void aBlankFeedbackIsRefusedBeforeAnyRequest() throws Exception {
        Activity feedback = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class));
        ((EditText) feedback.findViewById(R.id.editContent)).setText("   ");
        feedback.findViewById(R.id.btnSubmit).performClick();
        AppDriver.idle(1000);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // The form stays open so the text can be entered again.
        assertFalse(feedback.isFinishing());
        // With no row stored, no feedback request reached the server.
        assertNull(shop.find("feedbacks", "member_id", "1"));
    }
}
