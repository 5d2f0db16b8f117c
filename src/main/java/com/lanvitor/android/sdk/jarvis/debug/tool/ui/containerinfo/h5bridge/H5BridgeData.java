/*
 * Per-row state for the bridge list: the name, plus the match and selection flags that the
 * activity sets and the adapter reads.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.ui.containerinfo.h5bridge;

class H5BridgeData {

    /**
     * 标记当前Bridge和关键词是否匹配
     */
    boolean isMatch = false;

    /**
     * 是否被选中
     */

    boolean isSelected = false;

    /**
     * bridge名称
     */
    String bridgeName;
}
