/*
 * Binds the three views of a GatherBrandSeriesModelsAdapter.Holder from an inflated row and lets
 * them be released. The constructor finds each view by id and casts it, failing when one is
 * absent. unbind nulls the same fields and may run only once for each binding.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class GatherBrandSeriesModelsAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind; null afterwards marks the bindings as cleared.
   */
  private GatherBrandSeriesModelsAdapter.Holder target;

  public GatherBrandSeriesModelsAdapter$Holder_ViewBinding(GatherBrandSeriesModelsAdapter.Holder target,
      View source) {
    this.target = target;

    target.mLeftIv = Utils.findRequiredViewAsType(source, R.id.gather_left_check_iv, "field 'mLeftIv'", ImageView.class);
    target.brand_series_bg = Utils.findRequiredViewAsType(source, R.id.brand_series_bg, "field 'brand_series_bg'", LinearLayout.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.gather_rigth_name_tv, "field 'mRightTv'", TextView.class);
  }

  @Override
  public void unbind() {
    GatherBrandSeriesModelsAdapter.Holder target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftIv = null;
    target.brand_series_bg = null;
    target.mRightTv = null;
  }
}
