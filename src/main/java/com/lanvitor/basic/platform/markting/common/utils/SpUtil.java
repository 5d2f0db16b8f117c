/*
 * Names the one private SharedPreferences file used here and holds the key strings stored in it.
 * The class itself never reads or writes a value; callers do that through the preferences returned
 * by getSharePref.
 */
package com.lanvitor.basic.platform.markting.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {


    /**
     * Changing this name opens a different file, so values saved under the old name would no
     * longer be seen.
     */
    public static final String PR_NAME = "fengche_piclib_sp";
    /**
     * 九宫格是否显示批量编辑tip
     */
    public static final String KEY_NINE_PHOTO_IS_EDIT_TIP_SHOWN = "NINE_PHOTO_IS_EDIT_TIP_SHOWN";

    /**
     * 九宫格是否显示批量标记tip
     */
    public static final String KEY_NINE_PHOTO_IS_TAG_TIP_SHOWN = "NINE_PHOTO_IS_TAG_TIP_SHOWN";

    /**
     * 九宫格是否显示设置tip
     */
    public static final String KEY_NINE_PHOTO_IS_CONFIG_TIP_SHOWN = "NINE_PHOTO_IS_CONFIG_TIP_SHOWN";

    /**
     * 九宫格是否显示排序tip
     */
    public static final String KEY_NINE_PHOTO_IS_DRAG_TIP_SHOWN = "NINE_PHOTO_IS_DRAG_TIP_SHOWN";

    /**
     * 金刚位新模板样式红色N标识提示
     */
    public static final String KEY_3_NEW_TEMPLATE_TIP_SHOWN = "KEY_3_NEW_TEMPLATE_TIP_SHOWN";

    /**
     * 金刚位新模板样式红色N标识提示
     */
    public static final String KEY_2_NEW_TEMPLATE_TIP_SHOWN = "KEY_2_NEW_TEMPLATE_TIP_SHOWN";

    /**
     * fc车源描述新模板样式红色N标识提示
     */
    public static final String KEY_DESC_NEW_TEMPLATE_TIP_SHOWN = "KEY_DESC_NEW_TEMPLATE_TIP_SHOWN";


    public static final String KEY_SHOW_GUIDER = "KEY_SHOW_GUIDER";
    /**
     * 单图标的导航标签
     */
    public static final String KEY_NINE_PHOTO_SINGLE_LAST_TAB = "NINE_PHOTO_SINGLE_LAST_TAB";
    /**
     * 多图标的导航标签
     */
    public static final String KEY_NINE_PHOTO_MULTI_LAST_TAB = "NINE_PHOTO_MULTI_LAST_TAB";

    /**
     * Each call asks the context for the file by name in MODE_PRIVATE. The key constants carry no
     * type, so the code that writes a key and the code that reads it must agree on one, because
     * SharedPreferences throws ClassCastException when a getter of another type is used.
     */
    public static SharedPreferences getSharePref(Context context) {
        return context.getSharedPreferences(PR_NAME, Context.MODE_PRIVATE);
    }

}
