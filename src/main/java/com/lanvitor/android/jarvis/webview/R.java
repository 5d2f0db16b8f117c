package com.lanvitor.android.jarvis.webview;

/**
 * The container's resources, with the app's ids (no class of this package itself holds code).
 */
public final class R extends com.lanvitor.mars.R {
    public static final class id extends com.lanvitor.mars.R.id {
    }

    public static final class layout extends com.lanvitor.mars.R.layout {
    }

    public static final class string extends com.lanvitor.mars.R.string {
    }
}
