/*
 * A LoadingAdapter under a second name: it pages through already built views passed in by the
 * caller.
 */
package com.cydelor.youtushop.adapter;

import android.view.View;

import java.util.List;

/**
 * 表情页ViewPager Adapter，每页一个已建好的表情网格
 */
public class MyViewPagerAdapter extends LoadingAdapter {

    public MyViewPagerAdapter(List<? extends View> views) {
        super(views);
    }
}
