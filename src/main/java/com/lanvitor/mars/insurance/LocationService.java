/*
 * Wraps one AMapLocationClient. The constructor records privacy consent and creates the client
 * with a cached default option for a single, high-accuracy fix with address. Callers register a
 * listener, call start, and later stop or destroy. setLocationOption swaps the option and stops a
 * running client first. objLock serializes client creation, start, stop and destroy.
 */
package com.lanvitor.mars.insurance;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 定位SDK的核心类
 */
public class LocationService{

    /**
     * mOption is the default option, built once and reused. DIYoption holds the last option given
     * to setLocationOption and stays null until that call.
     */
    private AMapLocationClientOption mOption, DIYoption;
    private Object objLock = new Object();
    private AMapLocationClient client = null;

    public LocationService(Context locationContext) {
        synchronized (objLock) {
            if (client == null) {
                try {
                    // Consent is recorded before the client is built. If anything in this block
                    // throws, the exception is only printed and client stays null; start, stop and
                    // destroy check for that.
                    AMapLocationClient.updatePrivacyShow(locationContext,true,true);
                    AMapLocationClient.updatePrivacyAgree(locationContext,true);
                    client = new AMapLocationClient(locationContext);
                    client.setLocationOption(getDefaultOption());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * 注册定位监听
     *
     * @return boolean 定位注册是否成功
     */
    public boolean registerListener(AMapLocationListener mListener) {
        boolean isSuccess = false;
        if (mListener != null) {
            // Replaces the client's listener. The method returns true only when a non-null
            // listener was given.
            client.setLocationListener(mListener);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 注销定位
     */
    public void unregisterListener(AMapLocationListener mListener) {
        if (mListener != null) {
            client.unRegisterLocationListener(mListener);
        }
    }

    /**
     * 获取默认定位参数配置
     *
     * @return 默认定位参数配置
     */
    private AMapLocationClientOption getDefaultOption() {
        if (mOption == null) {
            mOption = new AMapLocationClientOption();
            mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy); //设置定位模式为高精度

            mOption.setHttpTimeOut(30000);//设置网络请求超时时间为30秒
            // The maximum interval, together with once-location below, means each start yields a
            // single fix.
            mOption.setInterval(Integer.MAX_VALUE);//设置定位间隔,单位毫秒
            mOption.setNeedAddress(true); //返回逆地理地址信息
            mOption.setOnceLocation(true);  //单次定位
            mOption.setOnceLocationLatest(true);  //等待wifi刷新
            // This setter is static, so the protocol applies to every client option, not only
            // mOption.
            AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP); //网络请求使用HTTP协议
            mOption.setLocationCacheEnable(true); //使用缓存定位
        }
        return mOption;
    }

    /**
     * 设置定位参数
     *
     * @param option 定位参数
     * @return 总是返回false
     */
    public boolean setLocationOption(AMapLocationClientOption option) {
        boolean isSuccess = false;
        if (option != null) {
            // A running client is stopped before the option changes, and it isn't restarted here,
            // so the caller must call start again.
            if (client.isStarted()) {
                client.stopLocation();
            }

            DIYoption = option;
            client.setLocationOption(option);
        }
        return isSuccess;
    }

    public AMapLocationClientOption getOption() {
        return DIYoption;
    }

    /**
     * 开始定位
     **/
    public void start() {
        synchronized (objLock) {
            // The isStarted check makes repeated start calls do nothing while a request is
            // running.
            if (client != null && !client.isStarted()) {
                client.startLocation();
            }
        }
    }

    /**
     * 停止定位
     */
    public void stop() {
        synchronized (objLock) {
            if (client != null && client.isStarted()) {
                client.stopLocation();
            }
        }
    }

    /**
     * 销毁定位客户端
     */
    public void destroy() {
        synchronized (objLock) {
            if (client != null) {
                client.onDestroy();
            }
        }
    }
}
