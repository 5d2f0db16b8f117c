/*
 * Fills the @BindView fields of SyncCarBrandSelectActivity from a view tree and clears them again.
 * The one-argument constructor searches the activity's decor view, so setContentView must already
 * have run. Each lookup throws if the id is absent or the view has another type.
 */
package com.lanvitor.mars.sycbrand;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvitor.fengche.lib.base.widget.EmptyLayout;
import com.lanvitor.mars.R;
import com.lanvitor.mars.widgets.BaseIndexBar;

public class SyncCarBrandSelectActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the binding as released.
     */
    private SyncCarBrandSelectActivity target;

    public SyncCarBrandSelectActivity_ViewBinding(SyncCarBrandSelectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SyncCarBrandSelectActivity_ViewBinding(SyncCarBrandSelectActivity target, View source) {
        this.target = target;

        target.mBaseEmptyLayout = Utils.findRequiredViewAsType(source, R.id.baselib_empty_layout, "field 'mBaseEmptyLayout'", EmptyLayout.class);
        target.mRvBrand = Utils.findRequiredViewAsType(source, R.id.rv_car_brand_brand, "field 'mRvBrand'", RecyclerView.class);
        target.mRvSeries = Utils.findRequiredViewAsType(source, R.id.rv_car_brand_series, "field 'mRvSeries'", RecyclerView.class);
        target.mRvModels = Utils.findRequiredViewAsType(source, R.id.rv_car_brand_model, "field 'mRvModels'", RecyclerView.class);
        target.mSiderBar = Utils.findRequiredViewAsType(source, R.id.sb_car_brand, "field 'mSiderBar'", BaseIndexBar.class);
        target.mTipLetter = Utils.findRequiredViewAsType(source, R.id.tv_car_brand_tipLetter, "field 'mTipLetter'", TextView.class);
    }

    @Override
    public void unbind() {
        SyncCarBrandSelectActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity no longer references the views after unbinding.
        target.mBaseEmptyLayout = null;
        target.mRvBrand = null;
        target.mRvSeries = null;
        target.mRvModels = null;
        target.mSiderBar = null;
        target.mTipLetter = null;
    }
}
