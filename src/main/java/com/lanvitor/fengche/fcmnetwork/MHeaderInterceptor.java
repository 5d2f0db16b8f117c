/*
 * An OkHttp interceptor that rebuilds each request with headers from three sources, in order: the
 * shared default map, the MIHeaderExtra's static map, then its token and push id when non-empty.
 * getInstance replaces the static instance on every call, and getToken reads from the latest one.
 */
package com.lanvitor.fengche.fcmnetwork;

import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArrayMap;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class MHeaderInterceptor implements Interceptor {

    private final MIHeaderExtra mIHeaderExtra;
    private static MHeaderInterceptor INSTANCE;

    static String getToken(){
        // Returns an empty string before getInstance has ever been called.
        return null == INSTANCE ? "" : INSTANCE.mIHeaderExtra.getDynamicToken();
    }

    static MHeaderInterceptor getInstance(MIHeaderExtra mIHeaderExtra) {
        INSTANCE = new MHeaderInterceptor(mIHeaderExtra);
        return INSTANCE;
    }

    private MHeaderInterceptor(MIHeaderExtra mIHeaderExtra) {
        this.mIHeaderExtra = mIHeaderExtra;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originReq = chain.request();
        Request.Builder builder = originReq.newBuilder();

        // builder.header replaces any header of the same name, so later sources win: an extra-map
        // key overrides a default key, and both override one already on the request.
        for (String key : MFCDefaultHeaderMap.getDefaultInstance().keySet()) {
            builder.header(key, MFCNetUtil.parseDefaultHeaderValue(key,MFCDefaultHeaderMap.getDefaultInstance()));
        }

        ArrayMap<String, String> extraHeaderMap = mIHeaderExtra.getCompileHeaderExtra();

        for (String key : extraHeaderMap.keySet()) {
            // Only logs a warning, and only when MFCNetUtil.isDebug reports debug for this map;
            // the override still happens.
            checkDuplicationKeyAndWarning(key, extraHeaderMap);
            builder.header(key, MFCNetUtil.parseDefaultHeaderValue(key,extraHeaderMap));
        }

        // Read on every request, so a changed token applies to the next call; the same value goes
        // into both token headers.
        String token = mIHeaderExtra.getDynamicToken();
        if (!TextUtils.isEmpty(token)) {
            builder.header("TT", token);
            builder.header("_security_token", token);
        }

        String pushId = mIHeaderExtra.getDynamicJPushID();
        if (!TextUtils.isEmpty(pushId)) {
            builder.header("jPushId", pushId);
        }

        originReq = builder.build();
        return chain.proceed(originReq);
    }

    private void checkDuplicationKeyAndWarning(String compileRegisterKey, ArrayMap<String, String> extraHeaderMap) {
        if (!MFCNetUtil.isDebug(extraHeaderMap)) return;

        if (MFCDefaultHeaderMap.getDefaultInstance().containsKey(compileRegisterKey)) {
            Log.w(MarketingFCNetwork.TAG, String.format("The register Key %s duplicated by mIHeaderExtra Implementation K=%s : V=%s",compileRegisterKey,compileRegisterKey,extraHeaderMap.get(compileRegisterKey)));
        }
    }

}
