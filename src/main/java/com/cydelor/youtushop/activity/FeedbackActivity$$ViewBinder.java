/*
 * Fills the feedback screen's eight view fields from views looked up in the given source, and
 * routes clicks on the camera image and the submit button to the activity's onClick. unbind clears
 * the same eight fields, so bind must have run before the activity reads any of them.
 */
package com.cydelor.youtushop.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydelor.youtushop.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error when the id is missing from the layout, and the quoted text
    // names the field in that error message.
    view = finder.findRequiredView(source, R.id.tv_cur_ver, "field 'tvCurVer'");
    target.tvCurVer = finder.castView(view, R.id.tv_cur_ver, "field 'tvCurVer'");
    view = finder.findRequiredView(source, R.id.et_suggest, "field 'etSuggest'");
    target.etSuggest = finder.castView(view, R.id.et_suggest, "field 'etSuggest'");
    view = finder.findRequiredView(source, R.id.iv_camera, "field 'ivCamera' and method 'onClick'");
    target.ivCamera = finder.castView(view, R.id.iv_camera, "field 'ivCamera'");
    // DebouncingOnClickListener lets only one click of a quick burst through. A double tap on the
    // camera icon here, or on the submit button below, therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cbx_type_program, "field 'cbxTypeProgram'");
    target.cbxTypeProgram = finder.castView(view, R.id.cbx_type_program, "field 'cbxTypeProgram'");
    view = finder.findRequiredView(source, R.id.cbx_type_function, "field 'cbxTypeFunction'");
    target.cbxTypeFunction = finder.castView(view, R.id.cbx_type_function, "field 'cbxTypeFunction'");
    view = finder.findRequiredView(source, R.id.cbx_type_net, "field 'cbxTypeNet'");
    target.cbxTypeNet = finder.castView(view, R.id.cbx_type_net, "field 'cbxTypeNet'");
    view = finder.findRequiredView(source, R.id.cbx_type_other, "field 'cbxTypeOther'");
    target.cbxTypeOther = finder.castView(view, R.id.cbx_type_other, "field 'cbxTypeOther'");
    view = finder.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onClick'");
    target.btSubmit = finder.castView(view, R.id.bt_submit, "field 'btSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Every bound field is nulled so the activity holds no views after unbinding. Any of these
   * fields read afterwards is null.
   */
  @Override public void unbind(T target) {
    target.tvCurVer = null;
    target.etSuggest = null;
    target.ivCamera = null;
    target.cbxTypeProgram = null;
    target.cbxTypeFunction = null;
    target.cbxTypeNet = null;
    target.cbxTypeOther = null;
    target.btSubmit = null;
  }
}
