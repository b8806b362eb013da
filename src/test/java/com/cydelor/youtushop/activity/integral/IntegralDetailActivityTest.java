/*
 * Robolectric tests check a logged-in member's points screen: a tab strip over a pager with one
 * fragment per tab. `list` finds a tab's fragment by its type argument, and `tab` searches the
 * strip's view tree for the title. `rows` and `row` skip the list's header and footer views, so
 * index 0 is the first real record.
 */
package com.cydelor.youtushop.activity.integral;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The member's points: gained on the first tab, spent on the second. */
@RunWith(RobolectricTestRunner.class)
public class IntegralDetailActivityTest {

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
    public void eachTabShowsItsPoints() throws Exception {
        IntegralDetailActivity points = (IntegralDetailActivity) AppDriver.start(
                new Intent(RuntimeEnvironment.getApplication(), IntegralDetailActivity.class));
        // Gives the first page's request time to fill the list.
        AppDriver.idle(1500);
        ListView gained = list(points, 0);
        assertEquals(2, rows(gained));
        assertEquals("活动赠送", text(row(gained, 0), R.id.tv_name));
        assertEquals("+200", text(row(gained, 0), R.id.tv_integral));
        assertEquals("注册赠送", text(row(gained, 1), R.id.tv_name));

        // The tab is found by its title, not by its position.
        tab(points.findViewById(R.id.tabs_verify), "消耗").performClick();
        AppDriver.idle(200);
        // Tapping the second tab moves the pager to index 1.
        assertEquals(1, ((ViewPager) points.findViewById(R.id.vpager_verify)).getCurrentItem());
        ListView spent = list(points, 1);
        assertEquals(1, rows(spent));
        assertEquals("积分兑换", text(row(spent, 0), R.id.tv_name));
        assertEquals("兑换5元购物红包", text(row(spent, 0), R.id.tv_des));
        assertEquals("-40", text(row(spent, 0), R.id.tv_integral));
    }

    private static ListView list(IntegralDetailActivity points, int page) {
        for (Fragment f : points.getSupportFragmentManager().getFragments()) {
            // Fragments are matched by their TYPE_KEY argument, which is one more than the page
            // index: page 0 has type 1.
            if (f.getArguments().getInt(IntegralPageFragment.TYPE_KEY) == page + 1) {
                return (ListView) f.getView().findViewById(R.id.xlv_integral);
            }
        }
        // Fails the test when no fragment has that type.
        throw new AssertionError("no page " + page);
    }

    /** The tab strip's tab with the title. */
    private static View tab(View view, String title) {
        // Depth-first search that returns the first TextView with that exact title, or null when
        // there is none.
        if (view instanceof TextView && title.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tab(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int rows(ListView list) {
        // The adapter count includes header and footer views: a count of 4 with one header and one
        // footer leaves 2 rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View row(ListView list, int index) {
        // Shifts the index past the headers, so index 0 is the first record.
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
