/*
 * Hosts IndexFragmentBakBak directly in a MainActivity for a logged-in member and reads its views
 * once the server's answers have arrived. setUp saves the static location in ConstantUtils, starts
 * the location client and opens the main screen. Each test then adds a new fragment with host.
 * tearDown removes the fragment, settles and restores the saved location, so a test that clears
 * the location does not affect the next test. Checks read texts by view id (text), count the stars
 * and oil labels in a station's line (shown) and take the started Intents from the shadow
 * application (nextStarted).
 */
package com.cydelor.youtushop.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.MyApplication;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.fuel.GunActivity;
import com.cydelor.youtushop.activity.fuel.OilActivity;
import com.cydelor.youtushop.activity.invoice.ChooseInvoiceOrderActivity;
import com.cydelor.youtushop.activity.web.CommWebView;
import com.cydelor.youtushop.http.UrlConfig;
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

/**
 * The v3 home page (hosted by no screen: the tests add it to the main screen): the server's api/index (banners, the
 * fuel stations near the device at 31.2220, 121.5440, the goods sections) and the member's line (api/fuel/member).
 */
@RunWith(RobolectricTestRunner.class)
public class IndexFragmentBakBakTest {

    private Shop shop;
    private MainActivity main;
    private IndexFragmentBakBak index;
    /**
     * The location as it was before the test, restored in tearDown because tests overwrite the
     * static fields in ConstantUtils.
     */
    private Double latitude;
    private Double longitude;

    @Before
    public void setUp() throws Exception {
        shop = AppDriver.server().shop();
        latitude = ConstantUtils.latitude;
        longitude = ConstantUtils.longitude;
        AppDriver.loginAs("13800000001");
        // The station request needs a location (the retry test clears it to show this), so the
        // location client is started before the main screen opens.
        MyApplication.getInstance().getLocationClient().startLocation();
        AppDriver.idle(100);
        main = (MainActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppDriver.idle(1000);
    }

    @After
    public void tearDown() throws Exception {
        if (index != null) {
            // commitNow removes the fragment synchronously before settle; this only happens when
            // the test hosted one.
            main.getSupportFragmentManager().beginTransaction().remove(index).commitNow();
        }
        AppDriver.settle();
        ConstantUtils.latitude = latitude;
        ConstantUtils.longitude = longitude;
    }

    @Test
    public void showsTheServersBannersNearbyStationsAndGoods() throws Exception {
        host();
        assertEquals("畅行商城", text(R.id.tv_title_text));
        // The server's starting data holds two banners.
        assertEquals(2, index.bannerAdapter.getCount());
        assertEquals(View.GONE, index.llRetryGroup.getVisibility());

        assertEquals("示例加油站（世纪大道站）", text(R.id.tvStation1));
        // The near station's distance is shown in metres with one decimal place, and the farther
        // one's in kilometres ("2.0km").
        assertEquals("146.5m", text(R.id.tvStationDistance1));
        assertEquals(View.VISIBLE, index.llGoOil1.getVisibility());
        // "5 92# 95#" is the output of shown: five visible stars, then the two oil labels. The
        // second station's "0 92# 0#" shows no stars.
        assertEquals("5 92# 95#", shown(index.ll12));
        assertEquals("示例加油站（张杨路站）", text(R.id.tvStation2));
        assertEquals("上海市浦东新区张杨路 500 号", text(R.id.tvStationAddress2));
        assertEquals("2.0km", text(R.id.tvStationDistance2));
        assertEquals(View.VISIBLE, index.llGoNavi2.getVisibility());
        assertEquals("0 92# 0#", shown(index.ll2));

        assertEquals("矿泉水 550ml×24", text(R.id.tvDiscaver));
        assertEquals("优途自营店", text(R.id.tvGHD));
        // The new price and the old price are joined with a space so that one comparison checks
        // both.
        assertEquals("¥109.00 ¥128.00", text(R.id.tvLimitMoneyLeftNew) + " " + text(R.id.tvLimitMoneyLeftOld));
        assertEquals("¥9.90 ¥15.00", text(R.id.tvLimitMoneyRightNew) + " " + text(R.id.tvLimitMoneyRightOld));
        assertEquals("有机鸡蛋 30枚 ¥39.90", text(R.id.tvComment1) + " " + text(R.id.tvCommentMoney1));
        assertEquals("东北大米 5kg ¥45.80", text(R.id.tvComment2) + " " + text(R.id.ivCommentMoney2));
        assertEquals("新疆红枣 1kg ¥59.90", text(R.id.tvComment3) + " " + text(R.id.tvCommentMoney3));
    }

    @Test
    public void showsTheMembersNameAndLevel() throws Exception {
        host();
        assertEquals("小张", text(R.id.tvUserName));
        assertEquals("大众会员", text(R.id.tvUserVipLivelName));
    }

    @Test
    public void aMemberWithoutNicknameIsShownByTheMaskedPhone() throws Exception {
        // Logs in as a second member whose data has no nickname.
        AppDriver.loginAs("13800000002");
        host();
        // The mask keeps the first three and the last four digits, with four dots between them:
        // 13800000002 becomes "138....0002".
        assertEquals("138....0002", text(R.id.tvUserName));
    }

    @Test
    public void theEntriesOpenTheStationListTheInvoicesAndAGoodsPage() throws Exception {
        host();
        index.rlGoOil.performClick();
        // The check reads the Intent the page started, so no screen has to be created for it.
        assertEquals(OilActivity.class.getName(), nextStarted().getComponent().getClassName());
        AppDriver.idle(100);
        index.llInvoice.performClick();
        assertEquals(ChooseInvoiceOrderActivity.class.getName(), nextStarted().getComponent().getClassName());

        index.llGoods2.performClick();
        Intent web = nextStarted();
        assertEquals(CommWebView.class.getName(), web.getComponent().getClassName());
        Bundle bdl = web.getBundleExtra("INTENT_BUNDLE");
        // The second goods tile opens the detail page of goods 101, with its title passed in the
        // same bundle.
        assertEquals(UrlConfig.BASE_URL + "tmpl/product_detail.html?goods_id=101", bdl.getString("url"));
        assertEquals("商品详情", bdl.getString("title"));
    }

    @Test
    public void goOilAtTheNearStationOpensItsGuns() throws Exception {
        host();
        index.llGoOil1.performClick();
        // The gun screen loads its station after it opens, hence the idle before its title is
        // read.
        Activity guns = AppDriver.next(500);
        assertTrue(guns instanceof GunActivity);
        AppDriver.idle(1500);
        assertEquals("示例加油站（世纪大道站）", ((TextView) guns.findViewById(R.id.stationTitle)).getText().toString());
    }

    @Test
    public void withoutALocationTheRetryGroupShowsAndRetryingLocatesAndLoadsTheStations() throws Exception {
        // With no location, the page shows the retry group and no stations, while the banners
        // still load.
        ConstantUtils.latitude = null;
        ConstantUtils.longitude = null;
        host();
        assertEquals(View.VISIBLE, index.llRetryGroup.getVisibility());
        assertEquals("", text(R.id.tvStation1));
        assertEquals(2, index.bannerAdapter.getCount());

        // Retrying gets a location and loads the stations within the 2000 ms idle, which hides the
        // retry group.
        index.llRetryGroup.performClick();
        AppDriver.idle(2000);
        assertEquals(View.GONE, index.llRetryGroup.getVisibility());
        assertEquals("示例加油站（世纪大道站）", text(R.id.tvStation1));
    }

    @Test
    public void anEndedSessionIsRefusedWithTheServersMessage() throws Exception {
        // Clearing the member's key on the server ends the session. The page then shows the
        // server's message and loads neither banners nor stations.
        shop.find("members", "phone", "13800000001").put("key", "");
        host();
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.tvStation1));
        assertEquals(0, index.bannerAdapter.getCount());
    }

    /** Adds the page to the main screen, as a screen hosting it would, and lets the server's answers arrive. */
    private void host() throws Exception {
        index = new IndexFragmentBakBak();
        // android.R.id.content places the fragment over the main screen's content. commitNow
        // attaches it at once, and the idle lets the replies arrive.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, index).commitNow();
        AppDriver.idle(2000);
    }

    /** The number of stars a station's line shows, then its oils. */
    private static String shown(ViewGroup line) {
        int stars = 0;
        StringBuilder oils = new StringBuilder();
        for (int i = 0; i < line.getChildCount(); i++) {
            View child = line.getChildAt(i);
            // Only visible children count. A TextView is an oil label and any other view is a
            // star: visible children [star, star, "92#"] give "2 92#".
            if (child.getVisibility() == View.VISIBLE) {
                if (child instanceof TextView) {
                    oils.append(' ').append(((TextView) child).getText());
                } else {
                    stars++;
                }
            }
        }
        return stars + oils.toString();
    }

    private String text(int id) {
        // Searches only the fragment's own views.
        return ((TextView) index.getView().findViewById(id)).getText().toString();
    }

    private static Intent nextStarted() {
        // getNextStartedActivity takes the Intent off the shadow's queue, so each call returns the
        // next Intent started.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
