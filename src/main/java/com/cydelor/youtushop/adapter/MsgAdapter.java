/*
 * Serves a fixed list of message-center fragments to FragmentPagerAdapter, which calls getItem
 * only for positions whose fragment the FragmentManager does not already hold.
 */
package com.cydelor.youtushop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 消息中心的页面Adapter，每页一个Fragment
 */
public class MsgAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public MsgAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list means no pages.
        return fragments == null ? 0 : fragments.size();
    }
}
