/*
 * Static entry point that forwards each call to the BundleManagerImpl singleton, to
 * RNCallbackManager or to BundleHelper. It adds no logic of its own beyond the callback wiring.
 * The update methods register their callback with RNCallbackManager before starting the work, so
 * results are routed there rather than returned. Methods that take a LambdaCallback wrap it in
 * LambdaMainCallbackWrapper before handing it over.
 */
package com.lanvitor.android.jarvis.rn.bundle.manager;

import android.app.Application;

import com.lanvitor.android.jarvis.rn.bundle.manager.callback.CheckUpdateCallback;
import com.lanvitor.android.jarvis.rn.bundle.manager.callback.DoUpdateCallback;
import com.lanvitor.android.jarvis.rn.bundle.manager.callback.NativeRouterCallback;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNBundle;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNEnv;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNLocalBundleInfo;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNModuleInfo;

import java.util.List;

/**
 * 对外提供的manager的实现
 */

public class BundleManager {

    /**
     * Public constants for callers: one host string and the RN version strings that can be
     * targeted.
     */
    public static final String HOST_TEST = "http://bundle-hub.test.example";
    public static final String RN_43 = "0.43.4";
    // 新增一个0.61.2 RN版本
    public static final String RN_61_2 = "0.61.2";

    /**
     * Passes every argument unchanged to BundleManagerImpl.init. The copyBundle flag is handed on
     * with the rest.
     */
    public static void initWithCopyBundle(Application application, String entry, String bundle, String appVersion,
                                          RNEnv rnEnv, String publicKey, boolean copyBundle) {
        BundleManagerImpl.getInstance().init(application, entry, bundle, appVersion, rnEnv, publicKey, copyBundle);
    }

    /**
     * 热更新一次
     */
    public static void hotfix() {
        // Returns nothing; any outcome of the hotfix pass stays inside BundleManagerImpl.
        BundleManagerImpl.getInstance().hotfixUpdateSynchronized();
    }

    /**
     * 二次增量更新的检查
     *
     * @param callback 检查的回调
     */
    public static void checkSecondUpdate(CheckUpdateCallback callback) {
        // The callback is registered first, so a result produced while the check runs can already
        // find it.
        RNCallbackManager.getInstance().registerCheckCallback(callback);
        BundleManagerImpl.getInstance().checkSecondUpdateSynchronized();
    }

    /**
     * 处理二次增量更新的下载和合并
     *
     * @param showProgressDialog 是否显示进度对话框，如果false则不会显示对话框
     * @param bundleInfoList     需要更新的信息，可以是所有的，那么会进行所有的更新
     */
    public static void doSecondUpdate(boolean showProgressDialog, List<RNBundle> bundleInfoList, DoUpdateCallback callback) {
        // Same order as the check: register the callback, then start the download and merge for
        // the given list.
        RNCallbackManager.getInstance().registerDoCallback(callback);
        BundleManagerImpl.getInstance().doUpdateBundlesSynchronized(showProgressDialog, bundleInfoList);
    }

    /**
     * 获取远程的bundle Info
     *
     * @return 对应bundleName的信息实体
     */
    public static RNModuleInfo requireBundleInfo(String bundleName) {
        // Returns whatever BundleManagerImpl looks up for this name; nothing is checked here.
        return BundleManagerImpl.getInstance().getBundleInfo(bundleName);
    }

    /**
     * 获取本地缓存的h5模块列表
     *
     * @return 本地缓存的h5模块列表
     */
    public static List<RNLocalBundleInfo> requireLocalH5Bundles() {
        // Calls a static method on BundleManagerImpl, so it does not go through getInstance.
        return BundleManagerImpl.getLocalBundles();
    }

    /**
     * 获取当前使用的bundle
     *
     * @return 当前使用的rn bundle的列表
     */
    public static List<RNModuleInfo> getEffectBundles() {
        // Delegates directly to the singleton; the list is returned as received.
        return BundleManagerImpl.getInstance().getEffectBundles();
    }

    /**
     * 重置所有安装包内的bundle
     *
     * @param lambdaCallback 回调
     */
    public static void resetAllAssetBundle(LambdaCallback<Boolean> lambdaCallback) {
        // The caller's callback is wrapped before being passed on, so the implementation only sees
        // the wrapper.
        BundleManagerImpl.getInstance().resetAllAssetBundle(new LambdaMainCallbackWrapper<>(lambdaCallback));
    }

    /**
     * 重置目标bundle在安装包内的版本
     *
     * @param bundleName     bundle名
     * @param lambdaCallback 回调
     */
    public static void resetTargetAssetBundle(String bundleName, LambdaCallback<Boolean> lambdaCallback) {
        BundleManagerImpl.getInstance().resetTargetAssetBundle(bundleName, new LambdaMainCallbackWrapper<>(lambdaCallback));
    }

    /**
     * 更换特定bundle为特定版本
     *
     * @param bundleName     bundle名
     * @param version        版本
     * @param lambdaCallback 回调
     */
    public static void changeLocalBundleVersion(String bundleName, String version, LambdaCallback<Boolean> lambdaCallback) {
        BundleManagerImpl.getInstance().changeLocalBundleVersion(bundleName, version, new LambdaMainCallbackWrapper<>(lambdaCallback));
    }

    /**
     * 进行bundle的版本更换
     *
     * @param rnBundle rnBundle
     */
    public static void changeBundleVersion(RNBundle rnBundle, LambdaCallback<Boolean> lambdaCallback) {
        BundleManagerImpl.getInstance().changeBundleVersion(rnBundle, new LambdaMainCallbackWrapper<>(lambdaCallback));
    }

    /**
     * 进行关联意图或者其他native路由行为的接口设置
     *
     * @param nativeRouterCallback 获取路由的回调
     */
    public static void setRouterInterface(NativeRouterCallback nativeRouterCallback) {
        // Only stores the router callback; nothing is triggered here.
        RNCallbackManager.getInstance().registerRouterCallback(nativeRouterCallback);
    }

    /**
     * 设置自定义的host
     *
     * @param customHost 自定义的host
     */
    public static void setCustomHost(String customHost) {
        // Static setter on BundleManagerImpl; it does not touch the singleton instance.
        BundleManagerImpl.setCustomHost(customHost);
    }

    /**
     * 查询bundle文件是否已解包
     */
    public static boolean isBundleFileUnpack(String bundleId) {
        // Answers from the singleton's own state for the given bundle id.
        return BundleManagerImpl.getInstance().isBundleUnPack(bundleId);
    }

    /**
     * 查询是否为字节码bundle文件
     */
    public static boolean isByteCodeFile(String bundleFilePath) {
        // Checks the file at the given path through BundleHelper, with no singleton involved.
        return BundleHelper.isBundleByteCode(bundleFilePath);
    }
}
