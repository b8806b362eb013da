/*
 * Binds the eleven views of one coupon row into the adapter's ViewHolder. Each id is found as a
 * required view, cast to the type the holder field declares and stored, so a layout missing any of
 * these ids makes binding fail at once. No click listeners are set here; the holder's constructor
 * attaches its own listener to tvGet after this binding runs. unbind nulls the same eleven fields,
 * leaving the holder unusable until bind runs again.
 */
package com.cydelor.youtushop.activity.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cydelor.youtushop.R;

public class PaySuccessActivity$MyDiscountAdapter$ViewHolder$$ViewBinder<T extends PaySuccessActivity.MyDiscountAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup uses findRequiredView, so apply_discount_item must contain all eleven ids,
        // including the ones draw never changes, such as tvPriceFlag and lvLayoutItem.
        view = (View) finder.findRequiredView(source, R.id.iv_left_bg, "field 'ivLeftBg'");
        target.ivLeftBg = (ImageView) finder.castView(view, R.id.iv_left_bg, "field 'ivLeftBg'");
        view = (View) finder.findRequiredView(source, R.id.tv_price_flag, "field 'tvPriceFlag'");
        target.tvPriceFlag = (TextView) finder.castView(view, R.id.tv_price_flag, "field 'tvPriceFlag'");
        view = (View) finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
        target.tvPrice = (TextView) finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = (View) finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
        target.tvDate = (TextView) finder.castView(view, R.id.tv_date, "field 'tvDate'");
        view = (View) finder.findRequiredView(source, R.id.tv_get, "field 'tvGet'");
        target.tvGet = (TextView) finder.castView(view, R.id.tv_get, "field 'tvGet'");
        view = (View) finder.findRequiredView(source, R.id.tv_get_person, "field 'tvGetPerson'");
        target.tvGetPerson = (TextView) finder.castView(view, R.id.tv_get_person, "field 'tvGetPerson'");
        view = (View) finder.findRequiredView(source, R.id.tv_get_person2, "field 'tvGetPerson2'");
        target.tvGetPerson2 = (TextView) finder.castView(view, R.id.tv_get_person2, "field 'tvGetPerson2'");
        // rlItem and ivNetBg are swapped between visible and invisible by the holder's draw,
        // depending on whether the coupon has a network image.
        view = (View) finder.findRequiredView(source, R.id.rlItem, "field 'rlItem'");
        target.rlItem = (LinearLayout) finder.castView(view, R.id.rlItem, "field 'rlItem'");
        view = (View) finder.findRequiredView(source, R.id.lv_layout_item, "field 'lvLayoutItem'");
        target.lvLayoutItem = (LinearLayout) finder.castView(view, R.id.lv_layout_item, "field 'lvLayoutItem'");
        // The cast uses the field's declared type, so changing a view's type in the layout without
        // changing the field fails here rather than later in draw.
        view = (View) finder.findRequiredView(source, R.id.iv_net_bg, "field 'ivNetBg'");
        target.ivNetBg = (ImageView) finder.castView(view, R.id.iv_net_bg, "field 'ivNetBg'");
    }

    @Override
    public void unbind(T target) {
        // The fields are released in the same set that bind filled; calling draw after this would
        // hit null views.
        target.ivLeftBg = null;
        target.tvPriceFlag = null;
        target.tvPrice = null;
        target.tvName = null;
        target.tvDate = null;
        target.tvGet = null;
        target.tvGetPerson = null;
        target.tvGetPerson2 = null;
        target.rlItem = null;
        target.lvLayoutItem = null;
        target.ivNetBg = null;
    }
}
