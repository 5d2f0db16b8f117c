/*
 * Names one private preferences file and the keys that callers use inside it, and getSharePref
 * opens that file for a given Context.
 */
package com.lanvitor.lib.maket.copydialog.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bonree.sdk.agent.engine.external.XMLParseInstrumentation;

public class SpUtil {

    /**
     * FengCheCopyDialog SP name
     * */
    public static final String PR_NAME = "fengche_copy_dialog_sp";

    //单拍三引导展示key
    public static final String KEY_NINE_PHOTO_IS_DRAG_TIP_SHOWN = "NINE_PHOTO_IS_DRAG_TIP_SHOWN";
    //新增模块
    public static final String KEY_NINE_PHOTO_IS_CONFIG_TIP_SHOWN="NINE_PHOTO_IS_CONFIG_TIP_SHOWN";
    //编辑引导
    public static final String KEY_NINE_PHOTO_IS_EDIT_TIP_SHOWN="NINE_PHOTO_IS_EDIT_TIP_SHOWN";
    //标签引导
    public static final String KEY_NINE_PHOTO_IS_TAG_TIP_SHOWN="NINE_PHOTO_IS_TAG_TIP_SHOWN";
    /**
     * Each key string equals its constant name, so renaming a constant without changing its value
     * keeps stored entries readable.
     */
    public static final String KEY_NINE_PHOTO_SINGLE_LAST_TAB="NINE_PHOTO_SINGLE_LAST_TAB";
    public static final String KEY_NINE_PHOTO_MULTI_LAST_TAB="NINE_PHOTO_MULTI_LAST_TAB";

    public static final String KEY_2_NEW_TEMPLATE_TIP_SHOWN = "KEY_2_NEW_TEMPLATE_TIP_SHOWN";
    public static final String KEY_3_NEW_TEMPLATE_TIP_SHOWN = "KEY_3_NEW_TEMPLATE_TIP_SHOWN";

    public static SharedPreferences getSharePref(Context c) {
        // Any non-null c passes the instanceof test, so the file is always obtained through
        // XMLParseInstrumentation.getSharedPreferences; a null c reaches the second branch and
        // throws NullPointerException.
        return c instanceof Context ? XMLParseInstrumentation.getSharedPreferences(c, PR_NAME, Context.MODE_PRIVATE) : c.getSharedPreferences(PR_NAME, Context.MODE_PRIVATE);
    }
}
