package com.cydelor.youtushop.activity.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.cydelor.youtushop.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The YouPay tab: a page of its own, nothing to load (nothing in the app hosts it; here the main screen does). */
@RunWith(RobolectricTestRunner.class)
public class YouPayFragmentTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.server();
        AppDriver.loginAs("13800000001");
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void showsItsPage() throws Exception {
        MainActivity main = (MainActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        YouPayFragment youPay = new YouPayFragment();
        // The fragment is hosted on the activity's content view. commitNow makes its view exist
        // before it is read.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, youPay).commitNow();
        // texts() ends each text with a newline, so this is the page's only text.
        assertEquals("优付\n", AppDriver.texts(youPay.getView()));
    }
}
