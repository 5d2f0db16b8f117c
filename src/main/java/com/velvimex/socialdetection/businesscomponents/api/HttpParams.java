/*
 * Supplies the domain, headers and basic parameters that AbsHttpParams asks for. initHttpHeader
 * builds a new map on each call from saved tokens, the logged-in user, the channel, and screen and
 * device details. Changes to preferences or to the login therefore show up in the next header set.
 * The gzip flag from the constructor affects one header, and initBasicsParams contributes no
 * parameters.
 */
package com.velvimex.socialdetection.businesscomponents.api;

import com.velvimex.core.base.api.AbsHttpParams;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.log.L;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.ChannelHelper;
import com.velvimex.socialdetection.basecomponents.utils.SIMCardInfoUtils;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpParams extends AbsHttpParams {

    /**
     * True unless the boolean constructor sets it; only the "z" header reads it.
     */
    private boolean mGzip = true;

    public HttpParams() {
    }

    /**
     * @param isGzip 是否支持gzip(数据压缩)
     */
    public HttpParams(boolean isGzip) {
        mGzip = isGzip;
    }

    @Override
    public String initDomain() {
        return "https://api.carapp.example/detect/cloud/";
    }

    @Override
    public Map initHttpHeader() {
        Map map = new HashMap<String, String>();

        map.put("app", CypAppUtils.getAppCode());
        map.put("Content-Type", "application/json");
        map.put("X-Lanvitor-ServiceChain", "env-1000100");
        // A token that was never saved is sent as an empty string, not left out.
        map.put("accessToken", SharedPrefersUtils.getValue(CypAppUtils.getContext(), "accessToken", ""));
        map.put("token", SharedPrefersUtils.getValue(CypAppUtils.getContext(), "token", ""));
        map.put("xrzToken", SharedPrefersUtils.getValue(CypAppUtils.getContext(), "xrzToken", ""));
        map.put("Lanvitor-Security-Token", SharedPrefersUtils.getValue(CypAppUtils.getContext(), "jgb_detection_Token", ""));
        // Each user field falls back to an empty string when there is no login bean. The bean
        // getter is called again for each field.
        map.put("businessid", CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getUid() : "");

        try {
            // URLEncoder applies form encoding: a space becomes "+", and non-ASCII characters
            // become %XX escapes of their UTF-8 bytes. If the exception is thrown, the username
            // key is left out.
            map.put("username", URLEncoder.encode(
                    CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getUname() : "",
                    "UTF-8"));//中文需要URL编码
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        map.put("memberTel", CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getUMobile() : "");
        // Appending "" turns the shop id into a string whatever its type.
        map.put("shopId", CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getShopId() +
                "" : "");
        map.put("onlineid", CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getSsionId() : "");
        map.put("clienttype", "0");
        map.put("ClientID", SharedPrefersUtils.getClientId());
        map.put("s", ChannelHelper.getChannel());
        // Sent as "1" when gzip is on and "0" when it is off.
        map.put("z", String.valueOf(mGzip ? 1 : 0));
        map.put("ll", "");
        map.put("at", "app");
        map.put("ow", "0");
        //带上分辨率数据
        map.put("sc", String.valueOf(DeviceUtils.getScreenHeight()).concat("_").concat(String.valueOf(DeviceUtils.getScreenWidth())));
        map.put("e", "1");
        map.put("dn", SIMCardInfoUtils.getVendor());//手机厂商
        map.put("pm", SIMCardInfoUtils.getPhoneModel());//手机型号
        map.put("sdkVersion", "6.1.0");//SDK版本
        // Only the key names are logged, not the token values.
        L.i("initHttpHeader==" + map.keySet().toString());
        return map;
    }

    @Override
    public Map initBasicsParams() {
        Map map = new HashMap<String, String>();

        return map;
    }
}
