/*
 * Checks the points on the main screen's me tab, the daily sign-in that adds points, and the
 * points page, against the shop's members, points_log and signins tables. Static fetched-flags are
 * cleared first so that every test loads member data afresh. openMeTab starts the main screen and
 * switches to the me tab, and assertions come after the loads have had time to run.
 */
package com.cydelor.youtushop.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.LoginActivity;
import com.cydelor.youtushop.MainActivity;
import com.cydelor.youtushop.MyJifenActivity;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.fragment.MyFragment;
import com.cydelor.youtushop.utils.ConstantUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;

/** v1's points: the "me" tab's points and daily sign-in, and the points page. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    private Shop shop;

    @Before
    public void setUp() throws Exception {
        shop = AppDriver.server().shop();
        // a fresh app start: nothing fetched yet (static, whatever ran before in this JVM)
        ConstantUtils.isGetJifen = false;
        MyFragment.isGetMemberInfo = false;
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void meTabShowsThePointsAndSignInAddsFiveOnceADay() throws Exception {
        AppDriver.loginAs("13800000001");
        Activity main = openMeTab();
        // The member starts at 260 points.
        assertEquals("260", text(main, R.id.tvMemberJifen));
        assertEquals("小张", text(main, R.id.tvUserName));
        assertEquals("爱生活，爱自驾", text(main, R.id.tvSignature));

        main.findViewById(R.id.llMemberSignIn).performClick();
        AppDriver.idle(1500);
        assertEquals("签到成功+5分", ShadowToast.getTextOfLatestToast());
        // Sign-in adds 5, so 260 becomes 265, both on screen and in the members row.
        assertEquals("265", text(main, R.id.tvMemberJifen));
        JSONObject member = shop.find("members", "phone", "13800000001");
        assertEquals(265, member.getIntValue("member_points"));
        // The sign-in writes a points_log row, titled as the daily sign-in, with 5 points and
        // member id 1.
        JSONObject log = shop.find("points_log", "title", "每日签到");
        assertEquals("5", log.getString("points"));
        assertEquals("1", log.getString("member_id"));

        // A second sign-in on the same day is refused and adds nothing.
        main.findViewById(R.id.llMemberSignIn).performClick();
        AppDriver.idle(1500);
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
        // member is the live row read earlier, so it still shows 265 after the refusal.
        assertEquals(265, member.getIntValue("member_points"));
    }

    @Test
    public void signInWithoutLoginOpensTheLogin() throws Exception {
        // No loginAs here, so the tab shows its logged-out block.
        Activity main = openMeTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.llUnLogin).getVisibility());
        main.findViewById(R.id.llMemberSignIn).performClick();
        AppDriver.idle(500);
        assertTrue(AppDriver.next(500) instanceof LoginActivity);
        // No sign-in reached the server.
        assertTrue(shop.table("signins").isEmpty());
    }

    @Test
    public void pointsPageShowsTheMemberAndTheRules() throws Exception {
        AppDriver.loginAs("13800000001");
        Activity main = openMeTab();
        main.findViewById(R.id.llJifen).performClick();
        // The points entry on the me tab opens the points page.
        Activity points = AppDriver.next(500);
        assertTrue(points instanceof MyJifenActivity);
        AppDriver.idle(1500);
        assertEquals("小张", text(points, R.id.tvUserName));
        assertEquals("260", text(points, R.id.tvMemberJifen));
        WebView page = (WebView) points.findViewById(R.id.webView);
        // The rules are loaded into the WebView as data and read back through Robolectric's
        // shadow; they must mention the 5-point daily sign-in.
        assertTrue(Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data.contains("每日签到可得5积分"));
    }

    private static Activity openMeTab() throws Exception {
        Activity main = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.btnMainMy).performClick();
        // Lets the member info load after the tab switch.
        AppDriver.idle(1500);
        return main;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
