/*
 * Implemented for a React Native host so the debug tool can ask about it. Lookups about one
 * activity return at once. Bundle lists, version changes and resets answer through a
 * ToolsLambdaCallback, so an implementation may answer later. EmptyReactNativeAdapter implements
 * every method with empty results.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.model.ToolsBundleDetailModel;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.model.ToolsBundleModel;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.model.ToolsHistoryBundleResponse;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.model.ToolsPropsHistory;

import java.util.List;
import java.util.Map;

/**
 * What the debug tool reads from and asks of a React Native container.
 */
public interface ReactNativeAdapter {

    boolean isReactNativeActivity(Activity activity);

    String getReactNativeVersion();

    Map<String, Object> getReactNativeConstants();

    /**
     * Callers must handle null, which EmptyReactNativeAdapter returns.
     */
    ToolsPropsHistory getCurrentPropsHistory(Activity activity);

    void subscribeHistoryEvent(ToolsLambdaCallback<ToolsPropsHistory> callback);

    void requireBundleList(ToolsLambdaCallback<List<ToolsBundleModel>> callback);

    void requireBundleHistory(String moduleName, ToolsLambdaCallback<List<ToolsBundleDetailModel>> callback);

    /**
     * The outcome comes back as a ToolsHistoryBundleResponse code.
     */
    void changeBundleVersion(ToolsBundleDetailModel model, ToolsLambdaCallback<ToolsHistoryBundleResponse> callback);

    void resetAllAssetBundle(ToolsLambdaCallback<Void> callback);

    void saveServer(Context context, String server);

    /**
     * param is a raw Map, so its key and value types are not checked.
     */
    void startActivity(String moduleName, Map param, Application application);

    void startRemoteActivity(String moduleName, Map param, Application application);
}
