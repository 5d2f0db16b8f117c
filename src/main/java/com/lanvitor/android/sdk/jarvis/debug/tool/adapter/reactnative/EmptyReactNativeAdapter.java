/*
 * Answers every ReactNativeAdapter question with an empty or failed result. Each method that takes
 * a callback calls it at once on the caller's thread, except subscribeHistoryEvent, so code
 * waiting for an answer still goes on.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.model.ToolsBundleDetailModel;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.model.ToolsBundleModel;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.model.ToolsHistoryBundleResponse;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.model.ToolsPropsHistory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * For a host without a React Native container: no activity is one, lists are empty and
 * nothing opens.
 */
public class EmptyReactNativeAdapter implements ReactNativeAdapter {

    @Override
    public boolean isReactNativeActivity(Activity activity) {
        return false;
    }

    @Override
    public String getReactNativeVersion() {
        // An empty string rather than null, so the version can be shown without a null check.
        return "";
    }

    @Override
    public Map<String, Object> getReactNativeConstants() {
        // A new map on each call, so one caller can change it without touching another caller's
        // copy.
        return new HashMap<>();
    }

    @Override
    public ToolsPropsHistory getCurrentPropsHistory(Activity activity) {
        // Null, not an empty history; callers must check for it.
        return null;
    }

    /**
     * The callback is dropped and never called.
     */
    @Override
    public void subscribeHistoryEvent(ToolsLambdaCallback<ToolsPropsHistory> callback) {
    }

    @Override
    public void requireBundleList(ToolsLambdaCallback<List<ToolsBundleModel>> callback) {
        callback.onCallback(new ArrayList<ToolsBundleModel>());
    }

    @Override
    public void requireBundleHistory(String moduleName, ToolsLambdaCallback<List<ToolsBundleDetailModel>> callback) {
        callback.onCallback(new ArrayList<ToolsBundleDetailModel>());
    }

    @Override
    public void changeBundleVersion(ToolsBundleDetailModel model, ToolsLambdaCallback<ToolsHistoryBundleResponse> callback) {
        ToolsHistoryBundleResponse response = new ToolsHistoryBundleResponse();
        // FAILED tells the caller that the version change did not happen.
        response.code = ToolsHistoryBundleResponse.Code.FAILED;
        callback.onCallback(response);
    }

    @Override
    public void resetAllAssetBundle(ToolsLambdaCallback<Void> callback) {
        // Null is the only value a Void callback can take.
        callback.onCallback(null);
    }

    @Override
    public void saveServer(Context context, String server) {
    }

    /**
     * Nothing opens and no error is raised.
     */
    @Override
    public void startActivity(String moduleName, Map param, Application application) {
    }

    @Override
    public void startRemoteActivity(String moduleName, Map param, Application application) {
    }
}
