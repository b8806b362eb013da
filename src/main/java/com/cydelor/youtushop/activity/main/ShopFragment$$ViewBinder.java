/*
 * Attaches ShopFragment's web view, retry layout, wait layout and status bar spacer from the
 * inflated layout, and nulls them in unbind. Each lookup is required, so a missing id stops
 * binding with the field named in the message.
 */
package com.cydelor.youtushop.activity.main;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.widget.CustWebView;

public class ShopFragment$$ViewBinder<T extends ShopFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.web_vw, "field 'webVw'");
        target.webVw = finder.castView(view, R.id.web_vw, "field 'webVw'");
        view = finder.findRequiredView(source, R.id.llayout_net_error_retry, "field 'llayout_net_error_retry'");
        target.llayout_net_error_retry = finder.castView(view, R.id.llayout_net_error_retry, "field 'llayout_net_error_retry'");
        view = finder.findRequiredView(source, R.id.layout_wait_pbar, "field 'layout_wait_pbar'");
        target.layout_wait_pbar = finder.castView(view, R.id.layout_wait_pbar, "field 'layout_wait_pbar'");
        view = finder.findRequiredView(source, 2131297477, "field 'statusBarView'");
        // statusBarView is a plain View, so it is assigned without a cast.
        target.statusBarView = view;
    }

    @Override
    public void unbind(T target) {
        target.webVw = null;
        target.llayout_net_error_retry = null;
        target.layout_wait_pbar = null;
        // Clears exactly the four fields bind set.
        target.statusBarView = null;
    }
}
