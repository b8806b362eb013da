/*
 * Binds CPSBridgeWebActivity's status-bar view and BridgeWebView from the source view, with
 * ButterKnife failing if either is missing, and clears both on unbind.
 */
package com.cydelor.youtushop.activity.CPS;

import android.view.View;

import butterknife.ButterKnife;

import com.cydelor.youtushop.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class CPSBridgeWebActivity$$ViewBinder<T extends com.cydelor.youtushop.activity.CPS.CPSBridgeWebActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.viewStatusBar=(View) finder.findRequiredView(source, 2131297477, "field 'viewStatusBar'");
        // castView checks that the found view really is a BridgeWebView before it is assigned to
        // the field.
        target.bridgeWebView=(BridgeWebView) finder.castView((View) finder.findRequiredView(source, R.id.bridgeWebView, "field 'bridgeWebView'"),R.id.bridgeWebView, "field 'bridgeWebView'");
    }

    @Override
    public void unbind(T target) {
        target.viewStatusBar=(View) null;
        target.bridgeWebView=null;
    }
}
