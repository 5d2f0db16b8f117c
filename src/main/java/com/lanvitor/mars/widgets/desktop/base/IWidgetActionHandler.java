/*
 * Contract for acting on a widget click's extras within a context.
 */
package com.lanvitor.mars.widgets.desktop.base;

import android.content.Context;
import android.os.Bundle;

/**
 * desc: 点击事件分发接口
 */

public interface IWidgetActionHandler {
    void handleAction(Context context, Bundle extras);
}
