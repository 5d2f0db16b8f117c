package com.lanvitor.rn.h5_lanvitor_26124;

public final class R {
    private R() {
    }

    public static final class string {
        /**
         * 应用名称
         */
        public static final int app_name = 0x7f1100cf;

        private string() {
        }
    }
}
