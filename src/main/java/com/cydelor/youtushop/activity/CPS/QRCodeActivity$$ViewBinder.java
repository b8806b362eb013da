/*
 * Binds the card payment screen's layout views into the activity's public fields. bind looks up
 * each required view in source, casts it to the field's type and stores it on target. The back
 * image and the bottom layout also get debouncing click listeners that forward to the activity's
 * onViewClicked. unbind sets the same eight fields back to null.
 */
package com.cydelor.youtushop.activity.CPS;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydelor.youtushop.R;

public class QRCodeActivity$$ViewBinder<T extends QRCodeActivity> implements ButterKnife.ViewBinder<T> {
    public QRCodeActivity$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The back image both fills a field and receives clicks, so it is looked up once and the
        // same view is used for both.
        View view1 = (View)finder.findRequiredView(source, R.id.backImg, "field 'backImg' and method 'onViewClicked'");
        target.backImg = (ImageView)finder.castView(view1, R.id.backImg, "field 'backImg'");
        // Debouncing ignores a click that comes right after another, so a quick double tap on back
        // does not call finish twice.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Display-only views are simply found, cast and stored; a missing id makes
        // findRequiredView fail with the quoted field name.
        target.titleTv = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.titleTv, "field 'titleTv'"), R.id.titleTv, "field 'titleTv'");
        target.barCodeImg = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.barCodeImg, "field 'barCodeImg'"), R.id.barCodeImg, "field 'barCodeImg'");
        target.barCodeNumTv = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.barCodeNumTv, "field 'barCodeNumTv'"), R.id.barCodeNumTv, "field 'barCodeNumTv'");
        target.qrCodeImg = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.qrCodeImg, "field 'qrCodeImg'"), R.id.qrCodeImg, "field 'qrCodeImg'");
        target.cardNumTv = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.cardNumTv, "field 'cardNumTv'"), R.id.cardNumTv, "field 'cardNumTv'");
        target.balanceMoneyTv = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.balanceMoneyTv, "field 'balanceMoneyTv'"), R.id.balanceMoneyTv, "field 'balanceMoneyTv'");
        // The bottom layout sends its clicks to the same onViewClicked as the back image, and that
        // method tells them apart by id.
        View view2 = (View)finder.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout' and method 'onViewClicked'");
        target.bottomLayout = (LinearLayout)finder.castView(view2, R.id.bottomLayout, "field 'bottomLayout'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay on the views.
        target.backImg = null;
        target.titleTv = null;
        target.barCodeImg = null;
        target.barCodeNumTv = null;
        target.qrCodeImg = null;
        target.cardNumTv = null;
        target.balanceMoneyTv = null;
        target.bottomLayout = null;
    }
}
