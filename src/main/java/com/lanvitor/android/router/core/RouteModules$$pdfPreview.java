/*
 * Registers the entries that ActivityMethodInfo.from builds for ShowPdfactivity from five String
 * parameters: url, plus four that are declared with true as the third ParamInfo argument.
 */
package com.lanvitor.android.router.core;

import com.wellevio.android.sdk.ui.ShowPdfactivity;

import java.util.List;

class RouteModules$$pdfPreview extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> _methods) {
        // addAll is used because from returns a collection rather than a single MethodInfo.
        _methods.addAll(ActivityMethodInfo.from(this, false, ShowPdfactivity.class,
                new MethodInfo.ParamInfo("url", java.lang.String.class, false),
                new MethodInfo.ParamInfo("filePath", java.lang.String.class, true),
                new MethodInfo.ParamInfo("title", java.lang.String.class, true),
                new MethodInfo.ParamInfo("isClick", java.lang.String.class, true),
                new MethodInfo.ParamInfo("lang", java.lang.String.class, true)));
    }

}
