package com.lanvitor.android.sdk.morty.clipboard;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 0x7f1100cf;

        private string() {
        }
    }
}
