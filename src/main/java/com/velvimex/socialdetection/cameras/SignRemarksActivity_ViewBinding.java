/*
 * Connects SignRemarksActivity's view fields to their views. Each field is looked up by id in the
 * source view and cast to the declared type. The single-argument constructor uses the activity
 * window's decor view as the source. unbind clears the same fields and may run only once.
 */
package com.velvimex.socialdetection.cameras;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.view.PictureTagLayout;

public class SignRemarksActivity_ViewBinding implements Unbinder {
  private SignRemarksActivity target;

  public SignRemarksActivity_ViewBinding(SignRemarksActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignRemarksActivity_ViewBinding(SignRemarksActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found or the view has a different type. The
    // field name string names the field in that error.
    target.sign_remarks_ptl = Utils.findRequiredViewAsType(source, R.id.sign_remarks_ptl, "field 'sign_remarks_ptl'", PictureTagLayout.class);
    target.check_add_sign_bg = Utils.findRequiredViewAsType(source, R.id.check_add_sign_bg, "field 'check_add_sign_bg'", RelativeLayout.class);
    target.checkSignReset = Utils.findRequiredViewAsType(source, R.id.check_sign_reset, "field 'checkSignReset'", TextView.class);
    target.checkSignBack = Utils.findRequiredViewAsType(source, R.id.check_sign_back, "field 'checkSignBack'", TextView.class);
    target.checkSignSave = Utils.findRequiredViewAsType(source, R.id.check_sign_save, "field 'checkSignSave'", TextView.class);
    target.headerBackLl = Utils.findRequiredViewAsType(source, R.id.header_back_ll, "field 'headerBackLl'", LinearLayout.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SignRemarksActivity target = this.target;
    // A second unbind throws here instead of silently doing nothing, because target was set to
    // null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding views after unbinding.
    target.sign_remarks_ptl = null;
    target.check_add_sign_bg = null;
    target.checkSignReset = null;
    target.checkSignBack = null;
    target.checkSignSave = null;
    target.headerBackLl = null;
    target.headerTitleTv = null;
  }
}
