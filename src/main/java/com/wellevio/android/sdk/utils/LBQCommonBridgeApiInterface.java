package com.wellevio.android.sdk.utils;

import com.wellevio.android.sdk.webview.LBQCompletionHandler;

/**
 * Implemented by the host and handed to LBQCommonBridgeApi, which calls these methods on behalf of
 * the page. Callback methods report back to JavaScript through the LBQCompletionHandler.
 * getBundleTongBu and nativeDeviceInfoTongBu instead return their String directly.
 * isShowNativeTitleAndBar, openVideoSelectView, openBrowser, weixinShare, downloadResources and
 * playAliyunVideo are declared here but LBQCommonBridgeApi never calls them. They must still be
 * implemented, yet they cannot be reached from the page through that class. data is passed through
 * untyped, so each implementation decides how to read it.
 */
public interface LBQCommonBridgeApiInterface {
    /**
     * 关闭页面
     *
     * @param data     需要的参数
     * @param callback 用于回调js的方法
     */
    void finish(Object data, LBQCompletionHandler<String> callback);

    /**
     * 拨打电话
     *
     * @param data     需要的参数
     * @param callback 用于回调js的方法
     */
    void cellPhone(Object data, LBQCompletionHandler<String> callback);

    /**
     * 显示 Toast
     *
     * @param data     需要的参数
     * @param callback 用于回调js的方法
     */
    void showToast(Object data, LBQCompletionHandler<String> callback);

    /**
     * 获得Bundle
     *
     * @param data 需要的参数
     */
    String getBundleTongBu(Object data);

    /**
     * 是否隐藏原生的状态栏和导航
     *
     * @param data     需要的参数
     * @param callback 用于回调js的方法
     */
    void isShowNativeTitleAndBar(Object data, LBQCompletionHandler<String> callback);

    /**
     * 状态栏是否隐藏
     *
     * @param data     需要的参数
     * @param callback 用于回调js的方法
     */
    void hiddenStatusBar(Object data, LBQCompletionHandler<String> callback);

    /**
     * 修改状态栏
     *
     * @param data     需要的参数
     * @param callback 用于回调js的方法
     */
    void changeStatusBar(Object data, LBQCompletionHandler<String> callback);

    /**
     * 打开图片选择UI
     *
     * @param data     需要的参数
     * @param callback 用于回调js的方法
     */
    void openImageSelectView(Object data, LBQCompletionHandler<String> callback);

    /**
     * 打开视频选择UI
     *
     * @param data     需要的参数
     * @param callback 用于回调js的方法
     */
    void openVideoSelectView(Object data, LBQCompletionHandler<String> callback);

    /**
     * 打开浏览器
     *
     * @param data     需要的参数
     * @param callback 用于回调js的方法
     */
    void openBrowser(Object data, LBQCompletionHandler<String> callback);

    /**
     * 设备的信息
     *
     * @param data     需要的参数
     * @param callback 用于回调js的方法
     */
    void nativeDeviceInfo(Object data, LBQCompletionHandler<String> callback);

    /**
     * 设备的信息
     *
     * @param data 需要的参数
     */
    String nativeDeviceInfoTongBu(Object data);

    /**
     * 数据埋点
     *
     * @param data     需要的参数
     * @param callback 用于回调js的方法
     */
    void nativeEvent(Object data, LBQCompletionHandler<String> callback);

    /**
     * 微信分享
     *
     * @param data     需要的参数
     * @param callback 用于回调js的方法
     */
    void weixinShare(Object data, LBQCompletionHandler<String> callback);

    /**
     * 标题
     *
     * @param data     需要的参数
     * @param callback 用于回调js的方法
     */

    void nativeSetTitle(Object data, LBQCompletionHandler<String> callback);

    /**
     * 导航栏关系设置
     *
     * @param data     需要的参数
     * @param callback 用于回调js的方法
     */
    void settingNavBack(Object data, LBQCompletionHandler<String> callback);

    /**
     * 复制
     *
     * @param data     需要的参数
     * @param callback 用于回调js的方法
     */
    void copy(Object data, LBQCompletionHandler<String> callback);

    /**
     * 发送notification 给其他页面
     *
     * @param data     需要的参数
     * @param callback 用于回调js的方法
     */
    void sendHandleMessage(Object data, LBQCompletionHandler<String> callback);

    /**
     * 下载资源
     *
     * @param data     需要的参数
     * @param callback 用于回调js的方法
     */
    void downloadResources(Object data, LBQCompletionHandler<String> callback);

    /**
     * 显示dialog
     *
     * @param data     需要的参数
     * @param callback 用于回调js的方法
     */
    void showDialog(Object data, LBQCompletionHandler<String> callback);

    /**
     * 阿里云播放视频
     *
     * @param data     需要的参数
     * @param callback 用于回调js的方法
     */
    void playAliyunVideo(Object data, LBQCompletionHandler<String> callback);

    /**
     * 保存图片
     *
     * @param data     需要的参数
     * @param callback 用于回调js的方法
     */
    void saveImage(Object data, LBQCompletionHandler<String> callback);

    /**
     * 数据持久化
     *
     * @param data     需要的参数
     * @param callback 用于回调js的方法
     */
    void persistenceData(Object data, LBQCompletionHandler<String> callback);

    /**
     * 返回数据给控制器
     *
     * @param data     需要的参数
     * @param callback 用于回调js的方法
     */
    void backData(Object data, LBQCompletionHandler<String> callback);

    /**
     * 去登录页面
     *
     * @param data     需要的参数
     * @param callback 用于回调js的方法
     */
    void nativeToLogin(Object data, LBQCompletionHandler<String> callback);

    /**
     * 路由跳转
     *
     * @param data     需要的参数
     * @param callback 用于回调js的方法
     */
    void nativeToOpenAppRouter(Object data, LBQCompletionHandler<String> callback);

    /**
     * 跳转WebContainer
     *
     * @param data     需要的参数
     * @param callback 用于回调js的方法
     */
    void nativeToWebContainer(Object data, LBQCompletionHandler<String> callback);
}
