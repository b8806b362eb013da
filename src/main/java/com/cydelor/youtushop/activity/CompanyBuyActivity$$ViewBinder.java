/*
 * Wires CompanyBuyActivity's views to its fields and to its click handler. bind looks up each id
 * in the given source through the Finder, casts the view to the field's type and assigns it on the
 * target; unbind clears those fields again. Four views also get a click listener that forwards to
 * target.onClick, so the switch there receives their ids: the city row, the type row, the hcode
 * switch text and the submit button.
 */
package com.cydelor.youtushop.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydelor.youtushop.R;

/**
 * The type bound T lets the binder assign the package-visible fields of CompanyBuyActivity, or of
 * a subclass, directly.
 */
public class CompanyBuyActivity$$ViewBinder<T extends CompanyBuyActivity> implements ButterKnife.ViewBinder<T> {
  
  /**
   * findRequiredView throws when an id is missing from the layout, so every one of these views
   * must exist before bind runs. The message strings name the field, and the method where there is
   * one, for that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_company_name, "field 'etCompanyName'");
    target.etCompanyName = finder.castView(view, R.id.et_company_name, "field 'etCompanyName'");
    view = finder.findRequiredView(source, R.id.et_user_uame, "field 'etUserUame'");
    target.etUserUame = finder.castView(view, R.id.et_user_uame, "field 'etUserUame'");
    view = finder.findRequiredView(source, R.id.et_touch_phone, "field 'etTouchPhone'");
    target.etTouchPhone = finder.castView(view, R.id.et_touch_phone, "field 'etTouchPhone'");
    view = finder.findRequiredView(source, R.id.et_touch_email, "field 'etTouchEmail'");
    target.etTouchEmail = finder.castView(view, R.id.et_touch_email, "field 'etTouchEmail'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.layout_city, "field 'layoutCity' and method 'onClick'");
    target.layoutCity = finder.castView(view, R.id.layout_city, "field 'layoutCity'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.layout_type, "field 'layoutType' and method 'onClick'");
    target.layoutType = finder.castView(view, R.id.layout_type, "field 'layoutType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_need, "field 'etNeed'");
    target.etNeed = finder.castView(view, R.id.et_need, "field 'etNeed'");
    view = finder.findRequiredView(source, R.id.et_hcode, "field 'etHcode'");
    target.etHcode = finder.castView(view, R.id.et_hcode, "field 'etHcode'");
    view = finder.findRequiredView(source, R.id.tv_hcode_title, "field 'tvHcodeTitle'");
    target.tvHcodeTitle = finder.castView(view, R.id.tv_hcode_title, "field 'tvHcodeTitle'");
    view = finder.findRequiredView(source, R.id.tv_hcode, "field 'tvHcode'");
    target.tvHcode = finder.castView(view, R.id.tv_hcode, "field 'tvHcode'");
    view = finder.findRequiredView(source, R.id.tv_switch_hcode, "field 'tvSwitchHcode' and method 'onClick'");
    target.tvSwitchHcode = finder.castView(view, R.id.tv_switch_hcode, "field 'tvSwitchHcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onClick'");
    target.btSubmit = finder.castView(view, R.id.bt_submit, "field 'btSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.etCompanyName = null;
    target.etUserUame = null;
    target.etTouchPhone = null;
    target.etTouchEmail = null;
    target.tvCity = null;
    target.layoutCity = null;
    target.tvType = null;
    target.layoutType = null;
    target.etNeed = null;
    target.etHcode = null;
    target.tvHcodeTitle = null;
    target.tvHcode = null;
    target.tvSwitchHcode = null;
    target.btSubmit = null;
  }
}
