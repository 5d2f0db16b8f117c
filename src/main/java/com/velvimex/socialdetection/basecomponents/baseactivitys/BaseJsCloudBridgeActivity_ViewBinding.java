/*
 * Binds the activity's four view fields by looking up each id under a root view, and clears the
 * fields again on unbind. The one-argument constructor uses the window's decor view as that root.
 */
package com.velvimex.socialdetection.basecomponents.baseactivitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class BaseJsCloudBridgeActivity_ViewBinding implements Unbinder {
  private BaseJsCloudBridgeActivity target;

  public BaseJsCloudBridgeActivity_ViewBinding(BaseJsCloudBridgeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseJsCloudBridgeActivity_ViewBinding(BaseJsCloudBridgeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type, so
    // the layout must contain all four views.
    target.JsBridgeWebView = Utils.findRequiredViewAsType(source, R.id.JsBridgeWebView, "field 'JsBridgeWebView'", BridgeWebView.class);
    target.reportPutargue = Utils.findRequiredViewAsType(source, R.id.report_putargue, "field 'reportPutargue'", TextView.class);
    target.reportComfirm = Utils.findRequiredViewAsType(source, R.id.report_comfirm, "field 'reportComfirm'", TextView.class);
    target.reportBottomLl = Utils.findRequiredViewAsType(source, R.id.report_bottom_ll, "field 'reportBottomLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaseJsCloudBridgeActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the views, and the activity must not use them after this.
    target.JsBridgeWebView = null;
    target.reportPutargue = null;
    target.reportComfirm = null;
    target.reportBottomLl = null;
  }
}
