package com.lanvitor.android.sdk.jarvis.debug.tool.adapter;

public final class R {

    public static final class string {
        public static final int app_name = 2131820751;
        private string() {}
    }

    private R() {}
}
