/*
 * Opens IndexSearchActivity with the test server running and compares the texts under its history
 * group with the fixed list of tags the screen shows.
 */
package com.cydelor.youtushop.activity.main;

import static org.junit.Assert.assertEquals;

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

/** v3's index search: the screen shows its search history as tags (its own words; it sends no request). */
@RunWith(RobolectricTestRunner.class)
public class IndexSearchActivityTest {

    @Before
    public void setUp() throws Exception {
        // Only the server's start is needed here; its shop data is not read.
        AppDriver.server();
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void showsTheSearchHistory() throws Exception {
        Activity search = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), IndexSearchActivity.class));
        // AppDriver.texts is expected to end each text with a newline, as the expected string
        // shows.
        assertEquals("啦啦啦啦\n123456\naihhd\n啦啦啦啦啦啦啦啦啦啦啦啦\n123456\naihhd\n啦啦啦啦\n123456\naihhd\n",
                AppDriver.texts(search.findViewById(R.id.historyGroup)));
    }
}
