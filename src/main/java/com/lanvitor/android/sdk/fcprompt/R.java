package com.lanvitor.android.sdk.fcprompt;

/**
 * The fcprompt library's resources: the app's ids (aapt builds one table for the whole app).
 */
public final class R extends com.lanvitor.mars.R {
    public static final class color extends com.lanvitor.mars.R.color {}
    public static final class drawable extends com.lanvitor.mars.R.drawable {}
    public static final class id extends com.lanvitor.mars.R.id {}
    public static final class layout extends com.lanvitor.mars.R.layout {}
    public static final class string extends com.lanvitor.mars.R.string {}
    public static final class style extends com.lanvitor.mars.R.style {}
}
