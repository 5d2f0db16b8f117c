/*
 * A debug-menu plugin for the watchdog Plugin interface. It describes itself through
 * getPlugininfo, and when clicked it opens MenuActivity if the floating window exists but is not
 * showing. Constructing it switches FloatBuilder into plugin mode.
 */
package com.lanvitor.mars.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanvitor.android.sdk.naughty.activity.MenuActivity;
import com.lanvitor.android.sdk.naughty.widget.menu.FloatBuilder;
import com.lanvitor.android.sdk.naughty.widget.menu.FloatWindow;
import com.lanvitor.watchdog.service.data.PluginInfo;
import com.lanvitor.watchdog.service.helper.Plugin;

/**
 * 调试助手
 */
public class FixNaughtyPlugin implements Plugin {
    private static volatile FixNaughtyPlugin instance;

    public FixNaughtyPlugin() {
        FloatBuilder.getInstance().setPlugin(true);
    }

    /**
     * Double-checked locking on the volatile field creates one shared instance lazily. The public
     * constructor can still make others, and each one sets plugin mode again.
     */
    public static FixNaughtyPlugin getInstance() {
        if (instance == null) {
            synchronized (FixNaughtyPlugin.class) {
                if (instance == null) {
                    instance = new FixNaughtyPlugin();
                }
            }
        }
        return instance;
    }

    @Override
    public PluginInfo getPlugininfo() {
        return new PluginInfo("RN调试","调试工具","RN调试","dfc",null,"https://res.company.example/f2e/3b4e85de8b04f55071bb7a3bcd8841ce.png",null);
    }

    @Override
    public void onPluginClick(View view) {
        FloatWindow floatWindow = FloatBuilder.getInstance().getFloatWindow(view.getContext());
        if (floatWindow != null && !floatWindow.isShowing()) {
            Context context = view.getContext();
            Intent intent = new Intent(context, MenuActivity.class);
            // NEW_TASK lets the start succeed even when the view's context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onDestroy() {
        // 销毁
    }
}
