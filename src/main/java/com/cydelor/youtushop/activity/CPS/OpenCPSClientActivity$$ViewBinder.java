/*
 * Binds the open-mobile-payment screen's layout views into the activity's public fields and sends
 * their clicks to the activity's single click handler. bind looks up each required view in source
 * through the finder, casts it to the field's type and stores it on target. Three of the views
 * also get a debouncing click listener that forwards to onViewClicked, and onViewClicked tells
 * them apart by view id. unbind clears the same seven fields, so the activity stops holding the
 * views.
 */
package com.cydelor.youtushop.activity.CPS;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydelor.youtushop.R;

public class OpenCPSClientActivity$$ViewBinder<T extends OpenCPSClientActivity> implements ButterKnife.ViewBinder<T> {
    public OpenCPSClientActivity$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the quoted field when the id is missing from
        // source, so a layout without one of these ids makes binding fail outright instead of
        // leaving a null field.
        target.inputNameEdt = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.inputNameEdt, "field 'inputNameEdt'"), R.id.inputNameEdt, "field 'inputNameEdt'");
        // The description mentions both the field and the method because this one view fills a
        // field and also receives a click listener.
        View view1 = (View)finder.findRequiredView(source, R.id.chooseCardTypeTv, "field 'chooseCardTypeTv' and method 'onViewClicked'");
        target.chooseCardTypeTv = (TextView)finder.castView(view1, R.id.chooseCardTypeTv, "field 'chooseCardTypeTv'");
        // A debouncing listener ignores a click that arrives right after another, so a quick
        // double tap on the card type row does not start the handler twice.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.inputIDCardNoEdt = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.inputIDCardNoEdt, "field 'inputIDCardNoEdt'"), R.id.inputIDCardNoEdt, "field 'inputIDCardNoEdt'");
        target.inputCardNoEdt = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.inputCardNoEdt, "field 'inputCardNoEdt'"), R.id.inputCardNoEdt, "field 'inputCardNoEdt'");
        target.inputNotifyNoEdt = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.inputNotifyNoEdt, "field 'inputNotifyNoEdt'"), R.id.inputNotifyNoEdt, "field 'inputNotifyNoEdt'");
        // Same pattern as the card type row: the field is stored, and clicks go to onViewClicked,
        // which tells the views apart by id.
        View view2 = (View)finder.findRequiredView(source, R.id.getNotifyTv, "field 'getNotifyTv' and method 'onViewClicked'");
        target.getNotifyTv = (TextView)finder.castView(view2, R.id.getNotifyTv, "field 'getNotifyTv'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View view3 = (View)finder.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn' and method 'onViewClicked'");
        target.confirmBtn = (Button)finder.castView(view3, R.id.confirmBtn, "field 'confirmBtn'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here; the click listeners added in bind stay attached to the
        // views themselves.
        target.inputNameEdt = null;
        target.chooseCardTypeTv = null;
        target.inputIDCardNoEdt = null;
        target.inputCardNoEdt = null;
        target.inputNotifyNoEdt = null;
        target.getNotifyTv = null;
        target.confirmBtn = null;
    }
}
