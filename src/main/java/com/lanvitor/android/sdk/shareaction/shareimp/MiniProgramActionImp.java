/*
 * On share completion, starts the "shareResultGuideHandler" route with the "openMini" action and
 * an empty parameter map, unless the constructor flag suppresses the window.
 */
package com.lanvitor.android.sdk.shareaction.shareimp;

import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.shareaction.ShareEngine;

import java.util.HashMap;

public class MiniProgramActionImp extends DefaultActionImp {
    /**
     * Fixed at construction; when true, onComplete starts no route at all.
     */
    private final boolean isNotShowWindow;

    public MiniProgramActionImp(boolean isNotShowWindow) {
        this.isNotShowWindow = isNotShowWindow;
    }

    @Override
    public void onComplete() {
        // Needs both a non-null engine context and a false flag; if either fails, completion does
        // nothing.
        if (ShareEngine.getContext() != null && !isNotShowWindow) {
            Router.start(ShareEngine.getContext(),
                    RouteIntent.createWithParams("shareResultGuideHandler",
                            "openMini", new HashMap<>()));
        }
    }
}
