/*
 * Checks each response body as JSON and, when "success" is false or missing, posts its "traceId"
 * and "msg" to the ITraceServiceAction on the main thread. Requests whose QR_NONE header equals 1
 * are skipped. The caller receives a peeked copy of the body, because the original is consumed by
 * string().
 */
package com.lanvitor.fengche.fcnetwork;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

class TraceInterceptor implements Interceptor {
    private final static String TAG = FCNetwork.TAG;
    private final static String QR_NONE = "sccQrNnone";
    private final Handler mainHandler;
    private final ITraceServiceAction mITraceServiceAction;
    private static TraceInterceptor INSTANCE;

    /**
     * Every call builds a new instance and overwrites INSTANCE, so earlier instances are not
     * reused.
     */
    static TraceInterceptor getInstance(ITraceServiceAction traceServiceAction) {
        INSTANCE = new TraceInterceptor(traceServiceAction);
        return INSTANCE;
    }


    private TraceInterceptor(ITraceServiceAction traceServiceAction) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.mITraceServiceAction = traceServiceAction;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();
        final String isIgnoreTrace = request.headers().get(QR_NONE);

        final Response response = chain.proceed(request);
        Response result = response;
        ResponseBody responseBody = response.body();

        String body = null;
        if (responseBody != null) {
            // The copy is taken before string(), which reads the original body to the end.
            // Long.MAX_VALUE copies the whole body into memory.
            final ResponseBody peekBody = response.peekBody(Long.MAX_VALUE);
            body = response.body().string();
            try {
                JSONObject jsonObject = new JSONObject(body);
                // optBoolean returns false when "success" is absent, so a missing flag counts as
                // failure. A body that is not JSON throws and is only logged.
                if (!jsonObject.optBoolean("success")
                    && safeParseInteger(isIgnoreTrace) != 1) {
                    final String errorMsgInfo = jsonObject.optString("msg");
                    final String traceID = jsonObject.optString("traceId");

                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mITraceServiceAction.parseServerTraceInfo(traceID, errorMsgInfo);
                        }
                    });

                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);

            }

            result = response.newBuilder().body(peekBody).build();
        }

        return result;
    }


    /**
     * Returns -1 for a missing, empty or non-numeric header value, so only an exact 1 suppresses
     * the callback.
     */
    private int safeParseInteger(String isFlag) {
        int flag = -1;

        if (!TextUtils.isEmpty(isFlag)) {
            try {
                flag = Integer.parseInt(isFlag);
            } catch (NumberFormatException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }

        return flag;
    }
}
