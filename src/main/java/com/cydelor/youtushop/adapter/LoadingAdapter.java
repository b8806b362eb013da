/*
 * Pages through a caller-supplied list of already built views, attaching each one to the pager
 * when it is shown and detaching it when it is discarded; the same view objects are reused, not
 * recreated.
 */
package com.cydelor.youtushop.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导页适配器，每页显示一张已加载好图片的 View
 */
public class LoadingAdapter extends PagerAdapter {

    private List<? extends View> views;

    public LoadingAdapter(Context context, List<? extends View> views) {
        // The context is not kept; this constructor only forwards the list.
        this(views);
    }

    public LoadingAdapter(List<? extends View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A reused view may still have a parent, and adding it to a second parent would throw, so
        // it is detached first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
