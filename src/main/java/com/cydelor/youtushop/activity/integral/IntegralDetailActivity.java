/*
 * Shows a titled screen with two tabs, each an IntegralPageFragment listing point records of one
 * kind. initContentView inflates the layout and binds the views, initViews sets the title bar, and
 * initData styles the tab strip, attaches MyPagerAdapter to the pager and links the strip to the
 * pager. Each tab's fragment receives its record type through a Bundle argument.
 */
package com.cydelor.youtushop.activity.integral;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.base.BaseActivity;
import com.astuetz.PagerSlidingTabStrip;

public class IntegralDetailActivity extends BaseActivity {
    @Bind(R.id.tabs_verify)
    PagerSlidingTabStrip tabsVerify;
    @Bind(R.id.vpager_verify)
    ViewPager vpagerVerify;

    private MyPagerAdapter adapter;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_integral);
        // Must follow setContentView, since binding looks the views up in the inflated layout, and
        // initData dereferences the bound fields.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        setTitleText("积分明细");
        setTitleLeftIcon(R.drawable.ic_back);
    }

    @Override
    protected void initData() {
        tabsVerify.setIndicatorColor(getResources().getColor(R.color.font_color_yellow));
        tabsVerify.setIndicatorHeight(getResources().getDimensionPixelOffset(R.dimen.tab_line_height));
        tabsVerify.setDividerColor(getResources().getColor(R.color.edit_hint));
        tabsVerify.setShouldExpand(true);
        tabsVerify.setTabBackground(getResources().getColor(R.color.transparent));
        tabsVerify.setUnderlineColor(getResources().getColor(R.color.edit_hint));
        tabsVerify.setUnderlineHeight(getResources().getDimensionPixelOffset(R.dimen.line1_min_height));
        tabsVerify.setTextSize(getResources().getDimensionPixelOffset(R.dimen.font14));
        tabsVerify.setTextColor(getResources().getColor(R.color.title3));

        // Keeps up to two pages on either side of the current one, which covers both tabs.
        vpagerVerify.setOffscreenPageLimit(2);
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        vpagerVerify.setAdapter(adapter);

        // The strip builds its tabs from the pager's adapter, so the adapter is set first.
        tabsVerify.setViewPager(vpagerVerify);
    }

    /**
     * Page count and titles come from the title array, while getItem maps position 0 to the source
     * type and position 1 to the consume type.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        String[] title = new String[]{"来源", "消耗"};
        IntegralPageFragment fragment0, fragment1;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when it holds no fragment for that position
            // yet.
            Fragment fm = null;
            Bundle bdl = new Bundle();
            switch (position) {
                case 0:
                    fragment0 = new IntegralPageFragment();
                    bdl.putInt(IntegralPageFragment.TYPE_KEY, IntegralPageFragment.TYPE_SOURCE);
                    fragment0.setArguments(bdl);
                    fm = fragment0;
                    break;

                case 1:
                    fragment1 = new IntegralPageFragment();
                    bdl.putInt(IntegralPageFragment.TYPE_KEY, IntegralPageFragment.TYPE_CONSUME);
                    fragment1.setArguments(bdl);
                    fm = fragment1;
                    break;
                default:
                    break;
            }
            return fm;
        }

        /**
         * Swapping the array changes what getCount and getPageTitle return, and the strip is told
         * to rebuild its tabs from them.
         */
        public void updateTitles(String[] title){
            this.title = title;
            tabsVerify.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return title.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }

    }
}
