/*
 * UltraViewPager whose paging can be switched off: while noScroll is true, both intercepting and
 * handling touches return false, so swipes are left to child or parent views instead of turning
 * pages.
 */
package com.cydelor.youtushop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tmall.ultraviewpager.UltraViewPager;

/**
 * 自定义轮播控件
 */

public class UltraBannerViewPager extends UltraViewPager {
    public boolean noScroll = false;

    public UltraBannerViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false never steals the gesture from children while paging is off.
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll)
            return false;
        else
            return super.onTouchEvent(ev);
    }

    /**
     * Takes effect from the next touch event; no page change happens here.
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public UltraBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UltraBannerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
