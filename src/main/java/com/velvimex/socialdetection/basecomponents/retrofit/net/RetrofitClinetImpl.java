package com.velvimex.socialdetection.basecomponents.retrofit.net;

import android.content.Context;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.basecomponents.utils.ParameterUtils;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.businesscomponents.api.HttpParams;

import java.util.concurrent.TimeUnit;

/**
 * Builds the inspection SDK's CoreRetrofitClient for one call: the service address (preference
 * "cyp_base_url", else HttpParams' domain, or the one a call sets), HttpParams' headers and
 * ParameterUtils' common parameters.
 */
public class RetrofitClinetImpl {
    public static final String KEY_BASE_URL = "cyp_base_url";
    private final Context context;
    private boolean loading = true;
    private boolean addCommonParams = true;
    private int timeOut = -1;
    private String baseUrl;

    private RetrofitClinetImpl(Context context) {
        this.context = context;
    }

    public static RetrofitClinetImpl getInstance(Context context) {
        return new RetrofitClinetImpl(context);
    }

    public RetrofitClinetImpl setRetrofitLoading(boolean loading) {
        this.loading = loading;
        return this;
    }

    public RetrofitClinetImpl setRetrofitIsAddCommonParams(boolean addCommonParams) {
        this.addCommonParams = addCommonParams;
        return this;
    }

    public RetrofitClinetImpl setRetrofitTimeOut(int timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public RetrofitClinetImpl setRetrofitBaseURL(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public CoreRetrofitClient newRetrofitClient() {
        HttpParams httpParams = new HttpParams();
        String url = baseUrl != null ? baseUrl
                : SharedPrefersUtils.getValue(context, KEY_BASE_URL, httpParams.initDomain());
        ParameterUtils.getInstance().setmContext(context);
        return new CoreRetrofitClient.Builder(context)
                .baseUrl(url)
                .connectTimeout(timeOut, TimeUnit.MILLISECONDS)
                .addHeader(httpParams.initHttpHeader())
                .addCommonParameters(ParameterUtils.getInstance().mapParames())
                .addLoading(loading)
                .addIsAddCommonParams(addCommonParams)
                .build();
    }
}
