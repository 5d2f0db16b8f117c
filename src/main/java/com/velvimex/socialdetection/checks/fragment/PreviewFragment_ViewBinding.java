/*
 * Connects PreviewFragment's four view fields to views looked up by id in the given root, and
 * clears them again on unbind. Each lookup throws if its id is missing or the view has another
 * type, so a layout lacking one of the four views fails at bind time.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class PreviewFragment_ViewBinding implements Unbinder {
    private PreviewFragment target;

    public PreviewFragment_ViewBinding(PreviewFragment target, View source) {
        this.target = target;

        target.preview_webview = (BridgeWebView) Utils.findRequiredViewAsType(source, R.id.preview_webview, "field 'preview_webview'", BridgeWebView.class);
        target.preview_close = (TextView) Utils.findRequiredViewAsType(source, R.id.preview_close, "field 'preview_close'", TextView.class);
        target.preview_submit = (TextView) Utils.findRequiredViewAsType(source, R.id.preview_submit, "field 'preview_submit'", TextView.class);
        target.preview_loading = (ProgressBar) Utils.findRequiredViewAsType(source, R.id.preview_loading, "field 'preview_loading'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        PreviewFragment target = this.target;
        // target is nulled after the first unbind, so a second call throws instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.preview_webview = null;
        target.preview_close = null;
        target.preview_submit = null;
        target.preview_loading = null;
    }
}
