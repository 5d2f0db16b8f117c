package com.wellevio.android.sdk.utils;

import android.webkit.JavascriptInterface;

import com.wellevio.android.sdk.webview.LBQCompletionHandler;

public class LBQCommonBridgeApi {

    /**
     * Set once in the constructor and never reassigned. It may be null, which is why every method
     * checks it first.
     */
    private LBQCommonBridgeApiInterface LBQCommonBridgeApiInterface;

    /**
     * Passing null is allowed. Every bridge call then becomes a no-op, and the synchronous ones
     * return "".
     */
    public LBQCommonBridgeApi(LBQCommonBridgeApiInterface LBQCommonBridgeApiInterface) {
        this.LBQCommonBridgeApiInterface = LBQCommonBridgeApiInterface;
    }

    /**
     * 关闭页面
     *
     * @param data     需要的参数
     * @param callback 用于回调js的方法
     */
    @JavascriptInterface
    public void finish(Object data, LBQCompletionHandler<String> callback) {
        // Same guard in every method: with no delegate the call is dropped and callback is never
        // invoked, so the JavaScript side gets no reply at all rather than an error.
        if (LBQCommonBridgeApiInterface != null) {
            LBQCommonBridgeApiInterface.finish(data, callback);
        }
    }


    /**
     * 拨打电话
     *
     * @param data     需要的参数
     * @param callback 用于回调js的方法
     */
    @JavascriptInterface
    public void cellPhone(Object data, LBQCompletionHandler<String> callback) {
        if (LBQCommonBridgeApiInterface != null) {
            LBQCommonBridgeApiInterface.cellPhone(data, callback);
        }
    }


    /**
     * 显示 Toast
     *
     * @param data     需要的参数
     * @param callback 用于回调js的方法
     */
    @JavascriptInterface
    public void showToast(Object data, LBQCompletionHandler<String> callback) {
        if (LBQCommonBridgeApiInterface != null) {
            LBQCommonBridgeApiInterface.showToast(data, callback);
        }
    }

    /**
     * 获得Bundle
     *
     * @param data 需要的参数
     */
    @JavascriptInterface
    public String getBundleTongBu(Object data) {
        // Synchronous variant: the delegate's return value goes straight back to the JavaScript
        // caller, with no callback involved.
        if (LBQCommonBridgeApiInterface != null) {
            return LBQCommonBridgeApiInterface.getBundleTongBu(data);
        }
        // Without a delegate the page receives an empty string, not null, so the JavaScript side
        // cannot tell this case from a delegate that returned "".
        return "";
    }


    /**
     * 状态栏是否隐藏
     *
     * @param data     需要的参数
     * @param callback 用于回调js的方法
     */
    @JavascriptInterface
    public void hiddenStatusBar(Object data, LBQCompletionHandler<String> callback) {
        if (LBQCommonBridgeApiInterface != null) {
            LBQCommonBridgeApiInterface.hiddenStatusBar(data, callback);
        }
    }

    /**
     * 修改状态栏
     *
     * @param data     需要的参数
     * @param callback 用于回调js的方法
     */
    @JavascriptInterface
    public void changeStatusBar(Object data, LBQCompletionHandler<String> callback) {
        if (LBQCommonBridgeApiInterface != null) {
            LBQCommonBridgeApiInterface.changeStatusBar(data, callback);
        }
    }


    /**
     * 打开图片选择UI
     *
     * @param data     需要的参数
     * @param callback 用于回调js的方法
     */
    @JavascriptInterface
    public void openImageSelectView(Object data, LBQCompletionHandler<String> callback) {
        if (LBQCommonBridgeApiInterface != null) {
            LBQCommonBridgeApiInterface.openImageSelectView(data, callback);
        }
    }


    /**
     * 设备的信息
     *
     * @param data     需要的参数
     * @param callback 用于回调js的方法
     */
    @JavascriptInterface
    public void nativeDeviceInfo(Object data, LBQCompletionHandler<String> callback) {
        if (LBQCommonBridgeApiInterface != null) {
            LBQCommonBridgeApiInterface.nativeDeviceInfo(data, callback);
        }
    }

    /**
     * 设备的信息
     *
     * @param data 需要的参数
     */
    @JavascriptInterface
    public String nativeDeviceInfoTongBu(Object data) {
        // Synchronous counterpart of nativeDeviceInfo; the result is returned directly instead of
        // through a callback.
        if (LBQCommonBridgeApiInterface != null) {
            return LBQCommonBridgeApiInterface.nativeDeviceInfoTongBu(data);
        }
        // Same fallback as getBundleTongBu: an empty string when there is no delegate.
        return "";
    }

    /**
     * 数据埋点
     *
     * @param data     需要的参数
     * @param callback 用于回调js的方法
     */
    @JavascriptInterface
    public void nativeEvent(Object data, LBQCompletionHandler<String> callback) {
        if (LBQCommonBridgeApiInterface != null) {
            LBQCommonBridgeApiInterface.nativeEvent(data, callback);
        }
    }

    /**
     * 标题
     *
     * @param data     需要的参数
     * @param callback 用于回调js的方法
     */
    @JavascriptInterface
    public void nativeSetTitle(Object data, LBQCompletionHandler<String> callback) {
        if (LBQCommonBridgeApiInterface != null) {
            LBQCommonBridgeApiInterface.nativeSetTitle(data, callback);
        }
    }

    /**
     * 导航栏关系设置
     *
     * @param data     需要的参数
     * @param callback 用于回调js的方法
     */
    @JavascriptInterface
    public void settingNavBack(Object data, LBQCompletionHandler<String> callback) {
        if (LBQCommonBridgeApiInterface != null) {
            LBQCommonBridgeApiInterface.settingNavBack(data, callback);
        }
    }

    /**
     * 复制
     *
     * @param data     需要的参数
     * @param callback 用于回调js的方法
     */
    @JavascriptInterface
    public void copy(Object data, LBQCompletionHandler<String> callback) {
        if (LBQCommonBridgeApiInterface != null) {
            LBQCommonBridgeApiInterface.copy(data, callback);
        }
    }

    /**
     * 发送notification 给其他页面
     *
     * @param data     需要的参数
     * @param callback 用于回调js的方法
     */
    @JavascriptInterface
    public void sendHandleMessage(Object data, LBQCompletionHandler<String> callback) {
        if (LBQCommonBridgeApiInterface != null) {
            LBQCommonBridgeApiInterface.sendHandleMessage(data, callback);
        }
    }

    /**
     * 显示dialog
     *
     * @param data     需要的参数
     * @param callback 用于回调js的方法
     */
    @JavascriptInterface
    public void showDialog(Object data, LBQCompletionHandler<String> callback) {
        if (LBQCommonBridgeApiInterface != null) {
            LBQCommonBridgeApiInterface.showDialog(data, callback);
        }
    }

    /**
     * 保存图片
     *
     * @param data     需要的参数
     * @param callback 用于回调js的方法
     */
    @JavascriptInterface
    public void saveImage(Object data, LBQCompletionHandler<String> callback) {
        if (LBQCommonBridgeApiInterface != null) {
            LBQCommonBridgeApiInterface.saveImage(data, callback);
        }
    }

    /**
     * 数据持久化
     *
     * @param data     需要的参数
     * @param callback 用于回调js的方法
     */
    @JavascriptInterface
    public void persistenceData(Object data, LBQCompletionHandler<String> callback) {
        if (LBQCommonBridgeApiInterface != null) {
            LBQCommonBridgeApiInterface.persistenceData(data, callback);
        }
    }

    /**
     * 返回数据给控制器
     *
     * @param data     需要的参数
     * @param callback 用于回调js的方法
     */
    @JavascriptInterface
    public void backData(Object data, LBQCompletionHandler<String> callback) {
        if (LBQCommonBridgeApiInterface != null) {
            LBQCommonBridgeApiInterface.backData(data, callback);
        }
    }

    /**
     * 去登录页面
     *
     * @param data     需要的参数
     * @param callback 用于回调js的方法
     */
    @JavascriptInterface
    public void nativeToLogin(Object data, LBQCompletionHandler<String> callback) {
        if (LBQCommonBridgeApiInterface != null) {
            LBQCommonBridgeApiInterface.nativeToLogin(data, callback);
        }
    }

    /**
     * 路由跳转
     *
     * @param data     需要的参数
     * @param callback 用于回调js的方法
     */
    @JavascriptInterface
    public void nativeToOpenAppRouter(Object data, LBQCompletionHandler<String> callback) {
        if (LBQCommonBridgeApiInterface != null) {
            LBQCommonBridgeApiInterface.nativeToOpenAppRouter(data, callback);
        }
    }

    /**
     * 跳转WebContainer
     *
     * @param data     需要的参数
     * @param callback 用于回调js的方法
     */
    @JavascriptInterface
    public void nativeToWebContainer(Object data, LBQCompletionHandler<String> callback) {
        if (LBQCommonBridgeApiInterface != null) {
            LBQCommonBridgeApiInterface.nativeToWebContainer(data, callback);
        }
    }
}
