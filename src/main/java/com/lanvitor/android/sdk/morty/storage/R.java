package com.lanvitor.android.sdk.morty.storage;

public final class R {
    public static final class string {
        public static final int app_name = 0x7f1100cf;

        private string() {
        }
    }

    private R() {
    }
}
