/*
 * Generated view binding for EcuWebActivity: the constructor looks up six views by id and assigns
 * them to the activity's fields, and unbind clears those fields and the stored target so that a
 * second unbind fails.
 */
package com.velvimex.socialdetection.basecomponents.baseactivitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class EcuWebActivity_ViewBinding implements Unbinder {
    private EcuWebActivity target;

    public EcuWebActivity_ViewBinding(EcuWebActivity target) {
        // With no source view given, the window's decor view is the root searched for every id.
        this(target, target.getWindow().getDecorView());
    }

    public EcuWebActivity_ViewBinding(EcuWebActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted field name is used in that error message.
        target.ecu_webview = Utils.findRequiredViewAsType(source, R.id.ecu_webview, "field 'ecu_webview'", BridgeWebView.class);
        target.no_data_result = Utils.findRequiredViewAsType(source, R.id.ecu_no_data_result, "field 'no_data_result'", LinearLayout.class);
        target.ecu_back_button = Utils.findRequiredViewAsType(source, R.id.ecu_back_button, "field 'ecu_back_button'", TextView.class);
        target.no_ecu_button = Utils.findRequiredViewAsType(source, R.id.ecu_no_ecu_button, "field 'no_ecu_button'", TextView.class);
        target.refresh_data_result = Utils.findRequiredViewAsType(source, R.id.ecu_refresh_data_result, "field 'refresh_data_result'", LinearLayout.class);
        target.refresh_data_button = Utils.findRequiredViewAsType(source, R.id.ecu_refresh_data_button, "field 'refresh_data_button'", TextView.class);
    }

    @Override
    public void unbind() {
        EcuWebActivity target = this.target;
        // A second unbind reaches this line with target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The stored reference is cleared before the fields, so the binding no longer holds the
        // activity.
        this.target = null;

        target.ecu_webview = null;
        target.no_data_result = null;
        target.ecu_back_button = null;
        target.no_ecu_button = null;
        target.refresh_data_result = null;
        target.refresh_data_button = null;
    }
}
