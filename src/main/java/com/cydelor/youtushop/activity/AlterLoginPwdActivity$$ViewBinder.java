/*
 * Binds the four password-screen views into the activity's fields by id, and nulls the same fields
 * on unbind. Each field is found as a required view and then cast to the field's type.
 */
package com.cydelor.youtushop.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.cydelor.youtushop.R;

public class AlterLoginPwdActivity$$ViewBinder<T extends com.cydelor.youtushop.activity.AlterLoginPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // The description string names the field in the error raised when the layout has no view with
    // this id.
    view = finder.findRequiredView(source, R.id.etOldPwd, "field 'etOldPwd'");
    target.etOldPwd = finder.castView(view, R.id.etOldPwd, "field 'etOldPwd'");
    view = finder.findRequiredView(source, R.id.etNewPwd, "field 'etNewPwd'");
    target.etNewPwd = finder.castView(view, R.id.etNewPwd, "field 'etNewPwd'");
    view = finder.findRequiredView(source, R.id.etReNewPwd, "field 'etReNewPwd'");
    target.etReNewPwd = finder.castView(view, R.id.etReNewPwd, "field 'etReNewPwd'");
    view = finder.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, R.id.btnConfirm, "field 'btnConfirm'");
  }

  @Override
  public void unbind(final T target) {

    target.etOldPwd = null;
    target.etNewPwd = null;
    target.etReNewPwd = null;
    target.btnConfirm = null;
  }
}
