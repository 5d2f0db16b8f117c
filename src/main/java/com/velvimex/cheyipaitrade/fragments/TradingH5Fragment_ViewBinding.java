/*
 * ButterKnife binding for TradingH5Fragment. The constructor finds flContainer and fake_status_bar
 * in the source view and assigns them to the fragment's fields. unbind clears both fields and the
 * target.
 */
package com.velvimex.cheyipaitrade.fragments;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.cheyipaitrade.R;

public class TradingH5Fragment_ViewBinding implements Unbinder {
    private TradingH5Fragment target;

    public TradingH5Fragment_ViewBinding(TradingH5Fragment target, View source) {
        this.target = target;

        // Throws if the id is missing from the layout or the view is not a FrameLayout.
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
        target.fake_status_bar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'fake_status_bar'");
    }

    @Override
    public void unbind() {
        TradingH5Fragment target = this.target;
        // A second unbind throws, because the target is cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the binding drops its hold on the fragment.
        this.target = null;

        target.flContainer = null;
        target.fake_status_bar = null;
    }
}
