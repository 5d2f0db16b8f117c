/*
 * Process-wide holder for the channel settings and the host-supplied Interface that
 * DetectionRouter and MainReceiver read. The holder class creates the instance lazily and
 * thread-safely on the first getInstance. init must run before anything calls getInterface or
 * getUserInfoMap, otherwise those calls meet a null interface.
 */
package com.lanvitor.android.sdk.cn268v;

import com.lanvitor.android.sdk.cn268v.bridge.UserBridgeImp;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.mars.sdk.webview.util.WebViewConfig;

import java.util.HashMap;
import java.util.Map;

public class Matador268VSdk {
    private String channel;
    private String buryPlatform;
    private Interface sdkInterface;
    private String cypChannel;

    public static Matador268VSdk getInstance(){
        return Matador268VSdkInstance.singletonStaticInner;
    }

    private static class Matador268VSdkInstance{
        private static final Matador268VSdk singletonStaticInner = new Matador268VSdk();
    }


    /**
     * The shorter overloads fill the missing buryPlatform and cypChannel with "".
     */
    public void init(String channel,Interface sdkInterface) {
        init(channel, "", sdkInterface);
    }
    public void init(String channel, String buryPlatform, Interface sdkInterface) {
        init("",channel, buryPlatform, sdkInterface);
    }

    /**
     * Every call overwrites all four fields, so the last init wins.
     */
    public void init(String cypChannel,String channel, String buryPlatform, Interface sdkInterface) {
        this.buryPlatform = buryPlatform;
        this.channel = channel;
        this.cypChannel = cypChannel;
        this.sdkInterface = sdkInterface;
    }

    public void initMarsWebView() {
        WebViewConfig.builder()
                .withDeviceName(Sdk.getHostInfo().getScheme())
                .withPushId("") // 设备唯一ID
                .withVersion(Sdk.getHostInfo().getVersionName()) // 你的应用内版本号,参考版本号说明
                .addUserBridge(new UserBridgeImp()) // 设置你自定义的js消息处理器
                .build();
    }

    public String getChannel() {
        return channel;
    }

    public String getBuryPlatform() {
        return buryPlatform;
    }

    public Interface getInterface() {
        return sdkInterface;
    }

    public String getCypChannel() {
        return cypChannel;
    }

    public void setCypChannel(String cypChannel) {
        this.cypChannel = cypChannel;
    }

    /**
     * Builds a new map on each call. token and ssoToken both come from getUserToken, sdkVersion is
     * fixed, and channel or buryPlatform are null if init never ran.
     */
    public Map<String,Object> getUserInfoMap() {
        Map<String,Object> userInfoMap = new HashMap<>();
        userInfoMap.put("token",this.sdkInterface.getUserToken());
        userInfoMap.put("ssoToken",this.sdkInterface.getUserToken());
        userInfoMap.put("appVersion", Sdk.getHostInfo().getVersionName());

        userInfoMap.put("sdkVersion", "1.1.0"); // 268v的sdk版本号

        userInfoMap.put("channel",getChannel());
        userInfoMap.put("buryPlatform",getBuryPlatform());
        userInfoMap.put("platform","Android");
        return userInfoMap;
    }

    /**
     * The defaults read account data from Sdk's lazy pattern. getUserName returns null, so
     * DetectionRouter passes null for plateNo and userType unless a subclass overrides it. toLogin
     * and toUpgrade do nothing by default.
     */
    public static abstract class Interface {
        public String getUserId() {
            return Sdk.getLazyPattern().getAccountInfo().getUserId();
        }
        public String getUserName() {
            return null;
        }
        public String getUserPhone() {
            return Sdk.getLazyPattern().getAccountInfo().getUserPhone();
        }
        public String getUserToken() {
            return Sdk.getLazyPattern().getAccountInfo().getToken();
        }
        public void toLogin() {}
        public void toUpgrade() {}
    }
}
