/*
 * Connects the brand holder's logo image and name text to their views in the item view. Binding
 * fails if either id is missing or has another type, and unbind clears both fields.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class GatherBrandAdapter$Holder_ViewBinding implements Unbinder {
  private GatherBrandAdapter.Holder target;

  public GatherBrandAdapter$Holder_ViewBinding(GatherBrandAdapter.Holder target, View source) {
    this.target = target;

    target.brand_logo_iv = Utils.findRequiredViewAsType(source, R.id.brand_logo_iv, "field 'brand_logo_iv'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.brand_name_tv, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    GatherBrandAdapter.Holder target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.brand_logo_iv = null;
    target.mTextView = null;
  }
}
