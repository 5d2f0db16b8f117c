/*
 * Connects PhotoEditFragment's view fields to the inflated layout and releases them again. The
 * constructor looks up each id in source and assigns the view to the matching field of target; a
 * missing view, or one of another type, makes findRequiredViewAsType throw. unbind nulls the same
 * fields so the fragment no longer holds any views, and it may run only once.
 */
package com.velvimex.socialdetection.basecomponents.view.multiedit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.view.cropview.CropView;

/**
 * Each bind creates one instance, which keeps its target so that unbind knows which fragment to
 * clear.
 */
public class PhotoEditFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which marks the binding as cleared.
   */
  private PhotoEditFragment target;

  /**
   * The quoted field names are used only in the error message when a lookup fails.
   */
  public PhotoEditFragment_ViewBinding(PhotoEditFragment target, View source) {
    this.target = target;

    target.ivMycypBack = Utils.findRequiredViewAsType(source, R.id.iv_mycyp_back, "field 'ivMycypBack'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivImage1 = Utils.findRequiredViewAsType(source, R.id.iv_image1, "field 'ivImage1'", ImageView.class);
    target.llRightPop = Utils.findRequiredViewAsType(source, R.id.ll_right_pop, "field 'llRightPop'", LinearLayout.class);
    target.commomGrayHeaderRightTv = Utils.findRequiredViewAsType(source, R.id.commom_gray_header_right_tv, "field 'commomGrayHeaderRightTv'", TextView.class);
    target.headerLayoutTopChild = Utils.findRequiredViewAsType(source, R.id.header_layout_top_child, "field 'headerLayoutTopChild'", RelativeLayout.class);
    target.cropView = Utils.findRequiredViewAsType(source, R.id.cropView, "field 'cropView'", CropView.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'cancelBtn'", TextView.class);
    target.doneBtn = Utils.findRequiredViewAsType(source, R.id.doneBtn, "field 'doneBtn'", TextView.class);
    target.btnlay = Utils.findRequiredViewAsType(source, R.id.btnlay, "field 'btnlay'", LinearLayout.class);
    target.cropRela = Utils.findRequiredViewAsType(source, R.id.crop_rela, "field 'cropRela'", RelativeLayout.class);
    target.myProgressBar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'myProgressBar'", ProgressBar.class);
    target.llMyProgressBar = Utils.findRequiredViewAsType(source, R.id.ll_myProgressBar, "field 'llMyProgressBar'", RelativeLayout.class);
    target.photoEditRotate = Utils.findRequiredViewAsType(source, R.id.photo_edit_rotate, "field 'photoEditRotate'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PhotoEditFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here; afterwards the fragment's view fields,
    // cropView included, read null.
    target.ivMycypBack = null;
    target.llBack = null;
    target.tvTitle = null;
    target.ivImage1 = null;
    target.llRightPop = null;
    target.commomGrayHeaderRightTv = null;
    target.headerLayoutTopChild = null;
    target.cropView = null;
    target.cancelBtn = null;
    target.doneBtn = null;
    target.btnlay = null;
    target.cropRela = null;
    target.myProgressBar = null;
    target.llMyProgressBar = null;
    target.photoEditRotate = null;
  }
}
