/*
 * Starts the quest window without logging in, clicks its back arrow, and checks the activity is
 * finishing.
 */
package com.cydelor.youtushop.activity.other;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The quest window: an empty page whose back arrow closes it. */
@RunWith(RobolectricTestRunner.class)
public class QuestWindowActivityTest {

    @Before
    public void setUp() throws Exception {
        // Only a server is set up; no member is logged in for this screen.
        AppDriver.server();
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void theBackArrowClosesIt() throws Exception {
        Activity quest = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), QuestWindowActivity.class));
        quest.findViewById(R.id.ivBack).performClick();
        // isFinishing turns true once finish() is called, without the activity having to be
        // destroyed.
        assertTrue(quest.isFinishing());
    }
}
