/*
 * Records every OkHttp exchange passing this interceptor as an HttpDTO and publishes it through
 * the inherited observable. A lifecycle callback registered in onCreate tracks the last resumed
 * app screen, and each record is tagged with it. The plugin centre entry opens the capture screen
 * for that screen. One shared instance keeps its settings in SettingSpf.
 */
package com.lanvitor.networkplugin.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lanvitor.networkplugin.activity.CaptureNetActivity;
import com.lanvitor.networkplugin.data.HttpDTO;
import com.lanvitor.watchdog.service.data.PluginInfo;
import com.lanvitor.watchdog.service.helper.Plugin;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * The network capture plugin: as an OkHttp interceptor it records each exchange with the screen
 * that sent it; its entry in the plugin centre shows them for the screen under the centre.
 */
public class NetWorkPlugin extends NetWorkObservable implements Plugin, Interceptor {
    /**
     * Volatile, so the double-checked getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile NetWorkPlugin sInstance;
    private final SettingSpf mSettingSpf;
    /**
     * The lifecycle callback writes this on the main thread and intercept reads it on network
     * threads, hence volatile. It stays "" until a screen resumes.
     */
    private volatile String mCurrentActivityName = "";

    private NetWorkPlugin(Context context) {
        // Only the first caller's context is used, and only its application context is kept.
        mSettingSpf = new SettingSpf(context.getApplicationContext());
    }

    public static NetWorkPlugin getInstance(Context context) {
        if (sInstance == null) {
            synchronized (NetWorkPlugin.class) {
                if (sInstance == null) {
                    sInstance = new NetWorkPlugin(context);
                }
            }
        }
        return sInstance;
    }

    public boolean isCaptureAll() {
        return mSettingSpf.isCaptureAll();
    }

    public void setCaptureAll(boolean captureAll) {
        mSettingSpf.setCaptureAll(captureAll);
    }

    public boolean isLatestFirst() {
        return mSettingSpf.isLatestFirst();
    }

    public void setLatestFirst(boolean latestFirst) {
        mSettingSpf.setLatestFirst(latestFirst);
    }

    @Override
    public PluginInfo getPlugininfo() {
        return new PluginInfo("抓包", "调试工具", "网络请求抓包", null, null, null, null);
    }

    @Override
    public void onPluginClick(View view) {
        CaptureNetActivity.START(view.getContext(), mCurrentActivityName);
    }

    /** Follows the app's screens; the debug screens themselves don't count. */
    @Override
    public void onCreate(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                String name = activity.getClass().getName();
                // Capture and plugin centre screens are skipped, so opening them keeps the tag on
                // the app screen beneath.
                if (!name.startsWith("com.lanvitor.watchdog.") && !name.startsWith("com.lanvitor.networkplugin.")) {
                    mCurrentActivityName = name;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpDTO dto = new HttpDTO();
        // The tag is taken before the request goes out, so a screen change during the call doesn't
        // alter it.
        dto.activityName = mCurrentActivityName;
        dto.url = request.url().toString();
        dto.method = request.method();
        dto.requestHeader = request.headers().toString();
        // The body is written into an in-memory buffer and decoded as UTF-8. Requests without a
        // body leave requestBody null.
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            dto.requestBody = buffer.readUtf8();
        }
        // The two times bracket chain.proceed, so they include everything further down the chain,
        // not just the network.
        dto.requestTime = System.currentTimeMillis();
        // If proceed throws, the exception passes on and nothing is recorded.
        Response response = chain.proceed(request);
        dto.responseTime = System.currentTimeMillis();
        dto.responseHeader = response.headers().toString();
        ResponseBody body = response.body();
        if (body != null) {
            MediaType type = body.contentType();
            // bytes() reads the whole body and closes it. A new body with the same bytes and
            // content type therefore replaces it for the caller.
            byte[] bytes = body.bytes();
            // The text is decoded as UTF-8 whatever charset the content type names.
            dto.responseBody = new String(bytes, "UTF-8");
            response = response.newBuilder().body(ResponseBody.create(type, bytes)).build();
        }
        // Observers run here, on the calling thread, before the response is returned.
        notifyHttpData(dto);
        return response;
    }
}
