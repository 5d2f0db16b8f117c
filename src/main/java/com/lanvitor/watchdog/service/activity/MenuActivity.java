/*
 * Shows the plugin menu as a vertical list, built from the shared list
 * PluginCenter.mMenuAdapterData. On creation it builds the views first, then the list, then
 * registers an observer that rebuilds the list on each menu-data change, and then asks
 * PluginCenter to load plugins from the server. If the overlay permission is missing, it asks
 * PluginCenter to request it. When destroyed it calls PluginCenter.show() and unregisters the
 * observer. The remaining lifecycle, touch and key methods wrap the superclass call in NBS
 * instrumentation calls.
 */
package com.lanvitor.watchdog.service.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.plugincenter.component_lib.widget.SwipeBackLayout;
import com.lanvitor.watchdog.R;
import com.lanvitor.watchdog.service.PluginCenter;
import com.lanvitor.watchdog.service.adapter.MenuAdapter;
import com.lanvitor.watchdog.service.data.PluginCollectionVO;
import com.lanvitor.watchdog.service.helper.PermissionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

@NBSInstrumented
public class MenuActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_layout);
        // initView must run before initData, because initData sets an adapter on mRecyclerView,
        // which is only assigned in initView.
        initView();
        initData();

        // The observer is registered before the server load starts, so a menu change reported by
        // that load can reach initData. The list argument is ignored, because initData reads
        // PluginCenter.mMenuAdapterData directly.
        PluginCenter.registerObserver(new PluginCenter.PluginMenuDataObserver() {
            @Override
            public void onMenuDataChange(ArrayList<PluginCollectionVO> list) {
                initData();
            }
        });

        PluginCenter.loadPluginsFormServer();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        // The permission request is only started here; the menu is still built whether or not it
        // is granted.
        if (!PermissionUtil.canDrawOverlays(this)) {
            PluginCenter.requestPermission(this);
        }

        ImageView closeImg = (ImageView) findViewById(R.id.menu_close_img);
        SwipeBackLayout rootView = (SwipeBackLayout) findViewById(R.id.menu_root);
        // Sets the swipe-back layout to respond to swipes from the top.
        rootView.setDirectionMode(SwipeBackLayout.FROM_TOP);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.menu_rc);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor("#ADACAC"));
        }
        // Passing false clears the light-status-bar flag, so status bar icons stay light against
        // the grey bar colour set just above.
        setDarkStatus(this, false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i("MenuActivity", "onNewIntent: ---");
    }

    /**
     * 模块功能初始化
     */
    private void initData() {
        // Each call makes a new adapter, so every data change replaces the whole list rather than
        // updating rows.
        MenuAdapter adapter = new MenuAdapter(this);
        // Sorts the shared PluginCenter list in place, so the new order is also seen by any other
        // code that reads it.
        Collections.sort(PluginCenter.mMenuAdapterData, new Comparator<PluginCollectionVO>() {
            @Override
            public int compare(PluginCollectionVO o1, PluginCollectionVO o2) {
                // Returns -1 only when the second item's type is 自定义工具, which places the first
                // item ahead of it. Every other pair counts as equal, and because Collections.sort
                // is stable those items keep their current order.
                if (o2.type.equals("自定义工具")) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });

        adapter.setData(PluginCenter.mMenuAdapterData);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        PluginCenter.show();
        // After this the observer no longer calls initData, so list updates stop reaching a
        // destroyed activity.
        PluginCenter.removeObserver();
        super.onDestroy();
    }

    /**
     * 状态栏字体黑色设置支持黑色字体的手机
     *
     * @param activity
     * @param dark
     */
    public static void setDarkStatus(Activity activity, boolean dark) {
        // 只有Android6.0(M:23)及以上才支持状态栏字体变化
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();

            final int systemUiVisibility = decorView.getSystemUiVisibility();
            final int flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

            // Writes only when the flag differs, and it keeps every other visibility bit. For
            // example, with the flag set and dark false, visibility & ~flag clears just that bit.
            if (dark) {
                if ((systemUiVisibility & flag) == 0) {
                    decorView.setSystemUiVisibility(systemUiVisibility | flag);
                }
            } else {
                if ((systemUiVisibility & flag) != 0) {
                    decorView.setSystemUiVisibility(systemUiVisibility & (~flag));
                }
            }
        }
    }

    /**
     * Passes each touch event to the gesture instrumentation before normal dispatch. The return
     * value is the superclass's.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }


    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each lifecycle override surrounds the superclass call with NBS begin and end calls, or in
     * onStop a single call.
     */
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
