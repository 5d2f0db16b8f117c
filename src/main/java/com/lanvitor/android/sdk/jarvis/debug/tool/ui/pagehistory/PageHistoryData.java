/*
 * Holds one history entry per recorded page jump. The shared base carries the display name, the
 * formatted jump time and three per-row UI flags changed by the activity and its adapter. Each
 * subclass adds the fields its source records.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.ui.pagehistory;

/**
 * 历史页面的数据保存结构
 */
class PageHistoryData {
    static abstract class Item {
        String moduleName;
        String jumpTime;
        boolean isOpen = true; // 是否展开
        boolean isMatch = false; // 是否被标记
        boolean isSelected = false;// 是否被选中
    }


    static class ItemRN extends Item {
        String version;
        String branch;
        String router;
        String param;
    }

    static class ItemH5 extends Item {
        String locationUrl;
        String version;
        String branch;
        boolean isOffline = false;
    }

    static class ItemNative extends Item {
    }
}
