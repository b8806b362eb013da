/*
 * Connects LoginActivity's fields and click handling to the views of its inflated layout. bind
 * looks up each view by id in source, casts it and stores it in the matching field of target. For
 * each clickable view it also attaches a listener that forwards the click to
 * target.onCLickAfterCheck, which then switches on the view id. unbind clears only the field
 * references. bind needs the layout to be set first, so LoginActivity calls ButterKnife.bind right
 * after setContentView.
 */
package com.cydelor.youtushop.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydelor.youtushop.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names what was
    // being bound in that failure. A layout without any of these ids therefore stops binding
    // rather than leaving a field null.
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.etPassword, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onCLickAfterCheck'");
    target.btnLogin = finder.castView(view, R.id.btnLogin, "field 'btnLogin'");
    // DebouncingOnClickListener collapses rapid repeat taps, so a double tap on the login button
    // starts one request, not two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Every listener in bind calls this same method, so adding a clickable view here also
          // needs a matching case in LoginActivity's switch.
          target.onCLickAfterCheck(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvNoAccount, "field 'tvNoAccount'");
    target.tvNoAccount = finder.castView(view, R.id.tvNoAccount, "field 'tvNoAccount'");
    view = finder.findRequiredView(source, R.id.tvRegister, "field 'tvRegister' and method 'onCLickAfterCheck'");
    target.tvRegister = finder.castView(view, R.id.tvRegister, "field 'tvRegister'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCLickAfterCheck(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llCompanyBuy, "field 'llCompanyBuy' and method 'onCLickAfterCheck'");
    target.llCompanyBuy = finder.castView(view, R.id.llCompanyBuy, "field 'llCompanyBuy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCLickAfterCheck(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llForgetPwd, "field 'llForgetPwd' and method 'onCLickAfterCheck'");
    target.llForgetPwd = finder.castView(view, R.id.llForgetPwd, "field 'llForgetPwd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCLickAfterCheck(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ib_clear_phone, "field 'ibClearPhone' and method 'onCLickAfterCheck'");
    target.ibClearPhone = finder.castView(view, R.id.ib_clear_phone, "field 'ibClearPhone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCLickAfterCheck(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ib_clear_pwd, "field 'ibClearPwd' and method 'onCLickAfterCheck'");
    target.ibClearPwd = finder.castView(view, R.id.ib_clear_pwd, "field 'ibClearPwd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCLickAfterCheck(p0);
        }
      });
    // The QQ and WeChat images get a listener but no field, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.iv_qq_login, "method 'onCLickAfterCheck'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCLickAfterCheck(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_wx_login, "method 'onCLickAfterCheck'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCLickAfterCheck(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the nine fields are nulled. The click listeners attached in bind stay on their views.
    target.etPhone = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.tvNoAccount = null;
    target.tvRegister = null;
    target.llCompanyBuy = null;
    target.llForgetPwd = null;
    target.ibClearPhone = null;
    target.ibClearPwd = null;
  }
}
