/*
 * Opens the web page screen with a title and an article name. It checks that the title is shown as
 * given and that the article's HTML fetched from the server is loaded into the WebView.
 */
package com.cydelor.youtushop.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The web page screen opened for an article by name (a notice on the home page). */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.server();
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void anArticleIsLoadedFromTheServer() throws Exception {
        // The title extra is shown as it is, while the article extra names what to fetch from the
        // server.
        Activity page = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "元旦活动公告").putExtra("article", "notice_20250101"));
        AppDriver.idle(1500);
        assertEquals("元旦活动公告", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        WebView web = (WebView) page.findViewById(R.id.webView);
        // The HTML is read from what the WebView was last given through loadDataWithBaseURL.
        assertEquals("<p>元旦期间全场满99元包邮。</p>", Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data);
    }
}
