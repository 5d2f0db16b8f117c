/*
 * Keeps the debug menu's model in the static mMenuAdapterData: one PluginCollectionVO per
 * category, each holding its plugins. init must run first, because registerPlugin hands
 * sApplication to each plugin's onCreate and show needs it to build the floating button.
 * Registered plugins are added on the caller's thread, while loadPluginsFormServer fetches the
 * server list on a worker thread, then swaps the H5Plugin entries on the main thread and tells the
 * single observer. Tapping the floating button removes it and opens MenuActivity; calling show()
 * adds it back.
 */
package com.lanvitor.watchdog.service;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.lanvitor.plugincenter.engine_lib.ApplicationContextHolder;
import com.lanvitor.plugincenter.engine_lib.notice.NoticeManager;
import com.lanvitor.watchdog.R;
import com.lanvitor.watchdog.service.activity.MenuActivity;
import com.lanvitor.watchdog.service.data.PluginCollectionVO;
import com.lanvitor.watchdog.service.data.PluginInfo;
import com.lanvitor.watchdog.service.helper.H5Plugin;
import com.lanvitor.watchdog.service.helper.PermissionUtil;
import com.lanvitor.watchdog.service.helper.Plugin;
import com.lanvitor.watchdog.service.listener.DragOnTouchListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The debug plugin centre: the plugins the app registers and those the plugin server lists
 * (GET {server}/plugins.json: [{"category","pluginName","icon","protocol"}]), grouped by category
 * into the menu's cards. A floating button over the app opens the menu.
 */
public class PluginCenter {
    public static final String DEFAULT_CATEGORY = "调试工具";
    /**
     * Cards keep the order in which their category was first seen; the observer is handed this
     * list itself, not a copy, so it sees later changes.
     */
    public static final ArrayList<PluginCollectionVO> mMenuAdapterData = new ArrayList<>();

    /**
     * Posts server results back to the main thread, where the menu list is changed.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Application sApplication;
    private static String sServer;
    /**
     * Only one observer at a time; registering another replaces it.
     */
    private static PluginMenuDataObserver sObserver;
    /**
     * Non-null while the floating button is on screen, which is how show() avoids adding a second
     * one.
     */
    private static View sFloatView;

    public interface PluginMenuDataObserver {
        void onMenuDataChange(ArrayList<PluginCollectionVO> list);
    }

    /**
     * server: where the plugin list is loaded from (null loads none) and the notice service. Shows
     * the floating button.
     */
    public static void init(Application application, String server) {
        sApplication = application;
        sServer = server;
        ApplicationContextHolder.setContext(application);
        // The same server address is given to NoticeManager, even when it is null.
        NoticeManager.getInstance().setHost(server);
        // Shows nothing if overlays aren't allowed yet; call show() again once the user has
        // granted that.
        show();
    }

    /**
     * Lists the plugins in the menu under their category and lets each set itself up; one of a
     * class already listed takes its place.
     */
    public static void registerPlugin(Plugin... plugins) {
        for (Plugin plugin : plugins) {
            // Removal goes by class across every card, so a new instance of an already-listed
            // class replaces the old one even if its category changed; for example, re-registering
            // a class under B takes it out of A. A card left empty here stays in the list.
            for (PluginCollectionVO vo : mMenuAdapterData) {
                for (Iterator<Plugin> it = vo.plugins.iterator(); it.hasNext(); ) {
                    if (it.next().getClass() == plugin.getClass()) {
                        it.remove();
                    }
                }
            }
            // onCreate runs before the plugin is listed and receives sApplication, which is null
            // if init hasn't run.
            plugin.onCreate(sApplication);
            collection(plugin.getPlugininfo().getCategory()).plugins.add(plugin);
        }
    }

    private static PluginCollectionVO collection(String category) {
        // A null or empty category falls back to DEFAULT_CATEGORY; a missing card is created and
        // appended, so categories keep their first-seen order.
        String type = TextUtils.isEmpty(category) ? DEFAULT_CATEGORY : category;
        for (PluginCollectionVO vo : mMenuAdapterData) {
            if (vo.type.equals(type)) {
                return vo;
            }
        }
        PluginCollectionVO vo = new PluginCollectionVO(type);
        mMenuAdapterData.add(vo);
        return vo;
    }

    public static void registerObserver(PluginMenuDataObserver observer) {
        sObserver = observer;
    }

    public static void removeObserver() {
        sObserver = null;
    }

    /** Replaces the listed H5 plugins by the server's list, then tells the observer. */
    public static void loadPluginsFormServer() {
        // Without a server, nothing is fetched and the observer isn't called.
        if (TextUtils.isEmpty(sServer)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<PluginInfo> infos = new ArrayList<>();
                Request request = new Request.Builder().url(sServer + "/plugins.json").build();
                // The blocking call runs on this worker thread, and try-with-resources closes the
                // response.
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    JSONArray array = new JSONArray(response.body().string());
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        // optString gives an empty string for a missing key, so an item without a
                        // category lands under DEFAULT_CATEGORY.
                        infos.add(new PluginInfo(item.optString("pluginName"), item.optString("category"), null, null,
                                item.optString("protocol"), item.optString("icon"), null));
                    }
                } catch (Exception e) {
                    // Any failure, whether network or parsing, leaves the menu and the observer
                    // untouched, and nothing is reported.
                    return;
                }
                // The list changes only on the main thread and only after parsing has finished, so
                // a half-read server list never replaces the old entries.
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // Every H5Plugin entry is removed from every card, and cards left empty
                        // are dropped, while registered plugins stay where they are; for example,
                        // a card holding only server plugins disappears if the new list no longer
                        // names its category.
                        for (Iterator<PluginCollectionVO> it = mMenuAdapterData.iterator(); it.hasNext(); ) {
                            PluginCollectionVO vo = it.next();
                            for (Iterator<Plugin> plugins = vo.plugins.iterator(); plugins.hasNext(); ) {
                                if (plugins.next() instanceof H5Plugin) {
                                    plugins.remove();
                                }
                            }
                            if (vo.plugins.isEmpty()) {
                                it.remove();
                            }
                        }
                        for (PluginInfo info : infos) {
                            // Server plugins don't get onCreate, unlike registered ones.
                            collection(info.getCategory()).plugins.add(new H5Plugin(info));
                        }
                        if (sObserver != null) {
                            sObserver.onMenuDataChange(mMenuAdapterData);
                        }
                    }
                });
            }
        }).start();
    }

    /** Opens the system screen where the user lets the app draw over other apps. */
    public static void requestPermission(Context context) {
        // The package URI opens this app's own entry in the overlay setting.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        // NEW_TASK lets a context that isn't an activity start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Shows the floating button, once the overlay is allowed; a tap opens the menu. */
    public static void show() {
        // Returns while a button is already showing, before init, or without overlay permission,
        // so repeated calls add at most one button.
        if (sFloatView != null || sApplication == null || !PermissionUtil.canDrawOverlays(sApplication)) {
            return;
        }
        final WindowManager windowManager = (WindowManager) sApplication.getSystemService(Context.WINDOW_SERVICE);
        // TYPE_APPLICATION_OVERLAY is required from Android 8.0 (O) on, and older versions use
        // TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // NOT_FOCUSABLE keeps key input going to the app underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        // Starts at the left edge, a third of the screen height down; for example, a 2400 px tall
        // screen puts it at y = 800.
        params.y = sApplication.getResources().getDisplayMetrics().heightPixels / 3;
        sFloatView = LayoutInflater.from(sApplication).inflate(R.layout.watchdog_float_view, null);
        // The drag listener moves the button by changing these params through the window manager.
        sFloatView.setOnTouchListener(new DragOnTouchListener(sFloatView, params, windowManager));
        sFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is removed and forgotten while the menu is open, and stays away until
                // show() is called.
                windowManager.removeView(sFloatView);
                sFloatView = null;
                Intent intent = new Intent(sApplication, MenuActivity.class);
                // Started from the Application context, which needs NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sApplication.startActivity(intent);
            }
        });
        windowManager.addView(sFloatView, params);
    }
}
