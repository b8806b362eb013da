/*
 * Binds SplashActivity's imgBg field to R.id.imgBg once the content view is set, failing on a
 * missing id, and clears it on unbind so the activity no longer holds the view.
 */
package com.cydelor.youtushop.activity.guide;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.cydelor.youtushop.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgBg, "field 'imgBg'");
    target.imgBg = finder.castView(view, R.id.imgBg, "field 'imgBg'");
  }

  @Override public void unbind(T target) {
    target.imgBg = null;
  }
}
