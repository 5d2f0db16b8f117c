package com.example.testjpg;

public final class R {
    private R() {
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_main = 2131492952;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131820751;
    }

    public static final class style {
        private style() {
        }

        public static final int AppBaseTheme = 2131886095;
        public static final int AppTheme = 2131886097;
    }

}
