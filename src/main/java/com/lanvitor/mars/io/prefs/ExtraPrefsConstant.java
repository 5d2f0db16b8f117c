/*
 * Holds string keys for extra preference entries, documented inline by their own comments.
 */
package com.lanvitor.mars.io.prefs;

public final class ExtraPrefsConstant {
    //是否永久的Pref
    public static final String PERMANENT_PREF = "permanentPref";
    //是否已经展示过欢迎页
    public static final String SHOWED_GUIDE_WELCOME = "showed_guide_welcome";
}
