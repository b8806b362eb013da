/*
 * Attaches the views of a MeFragmentBak's inflated layout to the fragment's four public view
 * fields, and detaches them again. bind finds each view by id through the Finder, which reports a
 * missing required view using the quoted field description, then casts it to the field's type.
 * unbind nulls the same four fields so the fragment no longer holds the views.
 */
package com.cydelor.youtushop.activity.main;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cydelor.youtushop.R;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import com.tencent.smtt.sdk.WebView;

public class MeFragmentBak$$ViewBinder<T extends MeFragmentBak> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rotate_header_web_view_frame, "field 'mPtrFrame'");
        target.mPtrFrame = finder.castView(view, R.id.rotate_header_web_view_frame, "field 'mPtrFrame'");
        view = finder.findRequiredView(source, R.id.web_vw, "field 'webVw'");
        target.webVw = finder.castView(view, R.id.web_vw, "field 'webVw'");
        view = finder.findRequiredView(source, R.id.llayout_net_error_retry, "field 'llayout_net_error_retry'");
        target.llayout_net_error_retry = finder.castView(view, R.id.llayout_net_error_retry, "field 'llayout_net_error_retry'");
        view = finder.findRequiredView(source, R.id.layout_wait_pbar, "field 'layout_wait_pbar'");
        target.layout_wait_pbar = finder.castView(view, R.id.layout_wait_pbar, "field 'layout_wait_pbar'");
    }

    @Override
    public void unbind(T target) {
        // The fields cleared here must match the fields bind fills; a field set in bind but not
        // cleared here would keep its view reachable after unbind.
        target.mPtrFrame = null;
        target.webVw = null;
        target.llayout_net_error_retry = null;
        target.layout_wait_pbar = null;
    }
}
