/*
 * String constants for the pop-window code: statistic event ids for open, close, click, reach and
 * config, in two families that PopWindowSDK picks between by host app name, plus the file URI
 * prefix and the app name it compares against.
 */
package com.lanvitor.android.sdk.dfc.popwindow;

/**
 * 常量类
 */

public final class PopWindowConstant {
    /**
     * 弹窗的点击事件相关
     */
    public static final String Click_PopWindow = "DFC_APP_TANKUANG_OPEN";
    public static final String Close_PopWindow = "DFC_APP_TANKUANG_CLOSE";
    public static final String Xdfc_Click_PopWindow = "XDFC_APP_TANKUANG_OPEN";
    public static final String Xdfc_Close_PopWindow = "XDFC_APP_TANKUANG_CLOSE";
    public static final String URI_SCHEME_FILE = "file://";
    public static final String SCHEME_MARS = "mars";

    public static final String Xdfc_PopWindow_Click = "XDFC_APP_TANKUANG_CLICK";

    public static final String Xdfc_PopWindow_Reach = "XDFC_APP_TANKUANG_REACH";

    public static final String Xdfc_PopWindow_Config = "XDFC_APP_TANKUANG_CONFIG";
}
