/*
 * Robolectric tests of the feedback screen against the shop server's tables, logged in as member
 * 1. The happy path types a suggestion, ticks a type, picks an album picture, submits, and checks
 * that the stored feedback points at the uploaded file's link. The refusal path shows that a short
 * text and a missing type each stop the submit before any feedback row is stored.
 */
package com.cydelor.youtushop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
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

/** Feedback with a picture from the album: the picture is uploaded first, the feedback names its link. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /**
     * Sixteen characters, above the ten-character minimum that the refusal toast names.
     */
    private static final String SUGGESTION = "订单页面加载太慢，希望能优化一下";

    private Shop shop;

    @Before
    public void setUp() throws Exception {
        shop = AppDriver.server().shop();
        AppDriver.loginAs("13800000001");
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void sendFeedbackWithAPicture() throws Exception {
        Activity feedback = open();
        ((EditText) feedback.findViewById(R.id.et_suggest)).setText(SUGGESTION);
        ((CheckBox) feedback.findViewById(R.id.cbx_type_function)).setChecked(true);
        // Opens the picture chooser; the short idle lets it show before an album picture is
        // picked.
        feedback.findViewById(R.id.iv_camera).performClick();
        AppDriver.idle(100);
        Pictures.chooseFromAlbum(feedback, Pictures.photo("screen.jpg"));
        feedback.findViewById(R.id.bt_submit).performClick();
        // The long idle covers the upload followed by the feedback request.
        AppDriver.idle(2500);

        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        JSONObject sent = shop.find("feedbacks", "member_id", "1");
        assertEquals(SUGGESTION, sent.getString("member_comment"));
        // The function-problem box is stored as comment_type 2.
        assertEquals("2", sent.getString("comment_type"));
        // The picture link ends with /img/ plus the name the server gave the upload, tying the
        // feedback to that upload.
        assertTrue(sent.getString("member_img").endsWith("/img/" + shop.find("uploads", "member_id", "1").getString("name")));
    }

    @Test
    public void aShortTextOrNoTypeIsRefusedBeforeAnyFeedback() throws Exception {
        Activity feedback = open();
        ((EditText) feedback.findViewById(R.id.et_suggest)).setText("太慢了");
        ((CheckBox) feedback.findViewById(R.id.cbx_type_net)).setChecked(true);
        feedback.findViewById(R.id.bt_submit).performClick();
        AppDriver.idle(100);
        assertEquals("请写下您的建议（不少于10个字）", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.et_suggest)).setText(SUGGESTION);
        ((CheckBox) feedback.findViewById(R.id.cbx_type_net)).setChecked(false);
        feedback.findViewById(R.id.bt_submit).performClick();
        AppDriver.idle(500);
        assertEquals("请选择问题类型", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        // Neither refusal sends a feedback, and the screen stays open.
        assertNull(shop.find("feedbacks", "member_id", "1"));
    }

    /**
     * Starts the screen without idling; each test waits itself after its clicks.
     */
    private static Activity open() throws Exception {
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class));
    }
}
