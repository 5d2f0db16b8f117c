/*
 * Bridges the debug tool's ReactNativeAdapter interface to RNManager and its bundle manager.
 * Queries read constants, intent extras and local bundle lists, and answer synchronously through
 * the callback. Props history events are converted from the container's PropsHistory to the tool's
 * model. Bundle changes and resets forward the manager's asynchronous answers. Pages start through
 * RNManager's builder with a component name and props.
 */
package com.lanvitor.mars.rn;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.lanvitor.android.jarvis.rn.bundle.manager.BundleManager;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNLocalBundleInfo;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNModuleInfo;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.ReactNativeAdapter;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.ToolsLambdaCallback;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.model.ToolsBundleDetailModel;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.model.ToolsBundleModel;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.model.ToolsHistoryBundleResponse;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.model.ToolsPropsHistory;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.activity.SCRNActivity;
import com.lanvitor.android.sdk.naughty.model.PropsHistory;
import com.lanvitor.android.sdk.naughty.util.event.EventDispatcher;
import com.lanvitor.android.sdk.naughty.util.history.PropsHistoryUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The debug tool's view of the app's React Native container (RNManager): its pages, the bundles
 * of its bundle manager and the props history that the props overlay shows.
 */
public class MarsReactNativeAdapter implements ReactNativeAdapter {

    @Override
    public boolean isReactNativeActivity(Activity activity) {
        return activity instanceof SCRNActivity;
    }

    @Override
    public String getReactNativeVersion() {
        // rnVersion is read from the same constants map that getReactNativeConstants returns, then
        // cast to String.
        return (String) RNManager.getConstants().get("rnVersion");
    }

    @Override
    public Map<String, Object> getReactNativeConstants() {
        return RNManager.getConstants();
    }

    /** The page's component and props, as RNManager gave them to it. */
    @SuppressWarnings("unchecked")
    @Override
    public ToolsPropsHistory getCurrentPropsHistory(Activity activity) {
        String name = activity.getIntent().getStringExtra(RNManager.EXTRA_COMPONENT_NAME);
        // With no matching bundle, branch and version are null. The component name serves as both
        // module name and router, and props come from the intent's serializable extra through an
        // unchecked cast.
        RNModuleInfo bundle = RNManager.getBundleManager().requireBundleInfo(name);
        return new ToolsPropsHistory(ToolsPropsHistory.OperateType.PAGE_APPEAR, name, bundle == null ? null : bundle.branch,
                bundle == null ? null : bundle.version, name,
                (Map<String, Object>) activity.getIntent().getSerializableExtra(RNManager.EXTRA_PROPS));
    }

    @Override
    public void subscribeHistoryEvent(ToolsLambdaCallback<ToolsPropsHistory> callback) {
        // Every message on the props history topic is cast to PropsHistory before conversion, so a
        // message of another type on that topic throws ClassCastException here.
        EventDispatcher.getInstance().subscribe(PropsHistoryUtil.TOPIC_PROPS_HISTORY,
                (topic, message) -> callback.onCallback(toolsPropsHistory((PropsHistory) message)));
    }

    private static ToolsPropsHistory toolsPropsHistory(PropsHistory history) {
        // Every converted event is labelled PAGE_APPEAR, whatever the container recorded.
        return new ToolsPropsHistory(ToolsPropsHistory.OperateType.PAGE_APPEAR, history.getName(), history.getBranch(),
                history.getVersion(), history.getRouter(), history.getProps());
    }

    @Override
    public void requireBundleList(ToolsLambdaCallback<List<ToolsBundleModel>> callback) {
        List<ToolsBundleModel> bundles = new ArrayList<>();
        // Builds one model per local bundle, with its current version; the callback runs before
        // the method returns.
        for (RNLocalBundleInfo info : RNManager.getBundleManager().requireLocalH5Bundles()) {
            bundles.add(new ToolsBundleModel(info.name, info.currentVersion));
        }
        callback.onCallback(bundles);
    }

    @Override
    public void requireBundleHistory(String moduleName, ToolsLambdaCallback<List<ToolsBundleDetailModel>> callback) {
        List<ToolsBundleDetailModel> versions = new ArrayList<>();
        // Scans every local bundle and collects all versions of those named moduleName; an unknown
        // name answers an empty list.
        for (RNLocalBundleInfo info : RNManager.getBundleManager().requireLocalH5Bundles()) {
            if (info.name.equals(moduleName)) {
                for (RNModuleInfo version : info.versionList) {
                    versions.add(new ToolsBundleDetailModel(moduleName, version.version, version.branch));
                }
            }
        }
        callback.onCallback(versions);
    }

    @Override
    public void changeBundleVersion(ToolsBundleDetailModel model, ToolsLambdaCallback<ToolsHistoryBundleResponse> callback) {
        // The tool's callback runs when the bundle manager answers, which may be after this method
        // returns.
        RNManager.getBundleManager().changeLocalBundleVersion(model.getName(), model.getVersion(), response -> {
            ToolsHistoryBundleResponse toolsResponse = new ToolsHistoryBundleResponse();
            // Maps the result code by enum constant name; valueOf throws IllegalArgumentException
            // if the tool's enum has no constant of that name.
            toolsResponse.code = ToolsHistoryBundleResponse.Code.valueOf(response.code.name());
            callback.onCallback(toolsResponse);
        });
    }

    @Override
    public void resetAllAssetBundle(ToolsLambdaCallback<Void> callback) {
        // The success flag is ignored: the tool receives null whether or not the reset worked.
        BundleManager.resetAllAssetBundle(success -> callback.onCallback(null));
    }

    /** The container runs without developer support (RNManager): there is no bundle server to keep. */
    @Override
    public void saveServer(Context context, String server) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void startActivity(String moduleName, Map param, Application application) {
        // Sets the component and props on RNManager's instance, then starts the page from the
        // application context.
        RNManager.getInstance().setComponentName(moduleName).setProps(param).startActivity(application);
    }

    /** Without developer support the page opens from its stored bundle, as startActivity does. */
    @Override
    public void startRemoteActivity(String moduleName, Map param, Application application) {
        startActivity(moduleName, param, application);
    }
}
