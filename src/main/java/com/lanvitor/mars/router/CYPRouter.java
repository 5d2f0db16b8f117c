package com.lanvitor.mars.router;

import android.content.Context;
import android.text.TextUtils;

import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.cheyipaicommon.UserInfo;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.network.NetworkSdk;
import com.lanvitor.android.sdk.network.retrofit.ResponseError;
import com.lanvitor.android.sdk.network.retrofit.StandCallback;
import com.lanvitor.fengche.fcnetwork.param.HeaderMap;
import com.lanvitor.mars.api.DanubeTopCarApi;
import com.lanvitor.mars.model.CYPAndCheNiuUser;
import com.lanvitor.mars.retrofit.FCNetworkHeaderExtraImp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class CYPRouter {

    public static class CYPAuth {

        public static void open(final Context context, final int requestCode, final String protocol) {
            try {
                String h5Page = SCConfig.with().getHostMap().get("H5Page");
                StringBuffer sb = new StringBuffer();
                sb.append(h5Page);
                sb.append("/projects/Mars_WEB/mars-h5-car-source-trans/#/paipaiAuthTemp?url=");
                sb.append(URLEncoder.encode(protocol, "UTF-8"));
                Router.start(context, String.format("mars://open/webv?url=%s", URLEncoder.encode(sb.toString(), "UTF-8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    public static class CYPTable {
        public static void table(final Context context, final int requestCode, final int fragindex) {
            // fragindex 1 selects tab value 2, and every other value selects tab value 1. For
            // example, fragindex 0 opens .../carList?activeTabValue=1.
            int activeTab = 1;
            if (fragindex == 1) {
                activeTab = 2;
            }
            String h5Page = SCConfig.with().getHostMap().get("H5Page");
            StringBuffer sb = new StringBuffer();
            sb.append(h5Page);
            sb.append("/projects/Mars_WEB/mars-h5-car-source-trans/#/carList?activeTabValue=");
            sb.append(activeTab);

            IntellijCall.create("webv", "open")
                    .put("url", sb.toString())
                    .call(context);
        }
    }

    public static class CYPToken {

        /**
         * Static lock object. bindOrGet holds it while filling headers and enqueueing the request,
         * so concurrent calls don't interleave their work on the HeaderMap instance.
         */
        private static Object obj = new Object();

        public static void bindOrGet(final Context context, final int requestCode) {
            synchronized (obj) {
                final HeaderMap headerMap = HeaderMap.getInstance();
                Map<String, String> compileHeaderExtra = FCNetworkHeaderExtraImp.getInstance(context).getCompileHeaderExtra();
                // Copies each compiled extra header into headerMap and replaces an empty or null
                // value with "-". For example, an entry whose value is "" is sent as "-".
                compileHeaderExtra.entrySet().forEach(new Consumer<Map.Entry<String, String>>() {
                    @Override
                    public void accept(Map.Entry<String, String> stringObjectEntry) {
                        String key = stringObjectEntry.getKey();
                        String value = stringObjectEntry.getValue();
                        headerMap.andValue(key, TextUtils.isEmpty(value) ? "-" : value);
                    }
                });
                String baseUrl = SCConfig.with().getHostMap().get("danube-topcars");
                DanubeTopCarApi only = NetworkSdk.newRetrofit(baseUrl).create(DanubeTopCarApi.class);
                // The answer to requestCode comes from the callbacks below, not from this method
                // itself.
                only.getOuterToken(headerMap).enqueue(new StandCallback<CYPAndCheNiuUser>() {
                    @Override
                    protected void onSuccess(CYPAndCheNiuUser cypAndCheNiuUser) {
                        // A missing body, tokenMap or CYP entry ends the call with no callback.
                        if (cypAndCheNiuUser == null) {
                            return;
                        }
                        if (cypAndCheNiuUser.tokenMap == null) {
                            return;
                        }
                        if (cypAndCheNiuUser.tokenMap.CYP == null) {
                            return;
                        }

                        CYPAndCheNiuUser.User cyp = cypAndCheNiuUser.tokenMap.CYP;
                        CYPAndCheNiuUser.User cnp = cypAndCheNiuUser.tokenMap.CNP;

                        // A missing extra is replaced by an empty Extra, so reading userPhone and
                        // hasBinding below cannot throw a NullPointerException.
                        if (cyp.extra == null) {
                            cyp.extra = new CYPAndCheNiuUser.Extra();
                        }

                        UserInfo userInfo = new UserInfo();
                        userInfo.setToken(cyp.token);
                        userInfo.setUserCode(cyp.code);
                        userInfo.setUserPhone(cyp.extra.userPhone);

                        Map<String, Object> data = new HashMap<>();

                        // CNP is optional. Without it, the stored UserInfo carries no cheniupai
                        // token and the answer has no "cnToken" entry.
                        if (cnp != null) {
                            userInfo.setCheniupaiToken(cnp.token);
                            data.put("cnToken", cnp.token);
                        }
                        // The user info is persisted before the answer is sent. The answer map
                        // always holds hasBinding, token and userCode, plus cnToken when CNP
                        // exists.
                        CypGlobalBaseInfo.saveUserInfo(context,userInfo);
                        data.put("hasBinding", cyp.extra.hasBinding);
                        data.put("token", cyp.token);
                        data.put("userCode", cyp.code);
                        Router.invokeCallback(requestCode, data);
                    }

                    @Override
                    protected void onFailed(ResponseError responseError) {
                        // A failed request answers an empty map: no token.
                        Router.invokeCallback(requestCode, new HashMap<>());
                    }
                });
            }
        }


        /**
         * Overwrites the stored user info with a new UserInfo whose token and user code are empty
         * strings. Every other field keeps whatever a fresh UserInfo holds.
         */
        public static void clear(final Context context, final int requestCode) {
            UserInfo userInfo = new UserInfo();
            userInfo.setToken("");
            userInfo.setUserCode("");
            CypGlobalBaseInfo.saveUserInfo(context,userInfo);
        }

    }

    public static class CYPBid {
        public static void share(
                final Context context,
                final int requestCode,
                final String carName,
                final String emissionStandard,
                final String mileage,
                final String firstImage,
                final String registDate,
                final String auctionId
        ) {

            // The share description is three labelled lines joined by newlines: registration date,
            // emission standard and mileage. The share link opens the H5 detail page for
            // auctionId.
            StringBuilder sb = new StringBuilder();
            sb.append("上牌时间：");
            sb.append(registDate);
            sb.append("\n排放标准：");
            sb.append(emissionStandard);
            sb.append("\n行驶里程：");
            sb.append(mileage);
            String desc = sb.toString();
            StringBuilder sb2 = new StringBuilder();
            String h5Page = SCConfig.with().getHostMap().get("H5Page");
            sb2.append(h5Page);
            sb2.append("/projects/Mars_WEB/mars-h5-car-source-trans/#/paipaiCarDetailShare?auctionId=");
            sb2.append(auctionId);
            // Hands off to the "WechatSharer"/"shareToSession" route, with carName as the title
            // and firstImage as the thumbnail. requestCode is not answered.
            IntellijCall.create("WechatSharer", "shareToSession")
                    .put("shareURLString", sb2.toString())
                    .put("title", carName)
                    .put("desc", desc)
                    .put("thumbURLString", firstImage)
                    .call(context);
        }
    }

    public static class CYPSdkToken {
        public static void getToken(final Context context, final int requestCode) {
            // Uses the first call that the route string yields. The reply holds the token only
            // when it is non-empty; otherwise the caller gets an empty map.
            IntellijCall.create("mars://bindOrGet/cypUserToken")[0].call(context, result -> {
                // A missing token key gives null, which TextUtils.isEmpty treats as empty. A value
                // that is not a String would throw ClassCastException here.
                String token = (String) result.get("token");
                if (!TextUtils.isEmpty(token)) {
                    Map<String, Object> data = new HashMap<>();
                    data.put("token", token);
                    Router.invokeCallback(requestCode, data);
                } else {
                    Router.invokeCallback(requestCode, new HashMap<>());
                }
            });
        }
    }


}
