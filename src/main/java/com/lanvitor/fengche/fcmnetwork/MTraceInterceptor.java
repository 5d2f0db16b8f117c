/*
 * Watches JSON responses for a success flag that is false or missing. Unless the request's
 * sccQrNnone header parses to 1, it posts the body's traceId and msg to MITraceServiceAction on
 * the main thread. The body is copied with peekBody before it is read, and the returned response
 * carries that copy, so later readers still get the full body.
 */
package com.lanvitor.fengche.fcmnetwork;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 *
 * Trace Server
 */

class MTraceInterceptor implements Interceptor {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MITraceServiceAction mITraceServiceAction;
    private static final String QR_NONE = "sccQrNnone";
    private static final String TAG = MarketingFCNetwork.TAG;
    private static MTraceInterceptor INSTANCE;

    /**
     *
     * @param action action
     * @return TraceServer
     */
    static MTraceInterceptor getInstance(MITraceServiceAction action) {
        // Each call builds a new interceptor and overwrites INSTANCE.
        return INSTANCE = new MTraceInterceptor(action);
    }

    private MTraceInterceptor(final MITraceServiceAction trace) {
        this.mITraceServiceAction = trace;
    }

    /**
     * Trace
     *
     * @param chain chain
     * @return response
     * @throws IOException
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Headers header = request.headers();
        // A missing header gives null, which safeParseInteger turns into -1, so the callback is
        // not suppressed.
        String qrNNoneValue = header.get(QR_NONE);
        Response originResponse = chain.proceed(request);
        if (null != originResponse.body()) {
            // peekBody buffers the whole body into a separate copy; it must run before string(),
            // which reads and closes the original.
            final okhttp3.ResponseBody responseBody = originResponse.peekBody(Long.MAX_VALUE);
            String originBodyString = originResponse.body().string();
            try {
                JSONObject jsonObject = new JSONObject(originBodyString);
                // optBoolean gives false when the key is missing, so a JSON object without success
                // counts as a failure.
                boolean success = jsonObject.optBoolean("success");
                if (!success) {
                    // Only a header value of exactly 1 suppresses the report.
                    if (safeParseInteger(qrNNoneValue) != 1) {
                        // optString gives "" for a missing key, so the callback may receive empty
                        // strings.
                        final String errorMsgInfo = jsonObject.optString("msg");
                        final String traceID = jsonObject.optString("traceId");
                        // The callback runs later on the main looper thread, after intercept has
                        // returned.
                        mainHandler.post(new Runnable() {
                            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                            @Override
                            public void run() {
                                NBSRunnableInstrumentation.preRunMethod(this);
                                mITraceServiceAction.parseServerTraceInfo(traceID, errorMsgInfo);
                                NBSRunnableInstrumentation.sufRunMethod(this);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                // A body that is not a JSON object, such as an array, HTML or empty text, is only
                // logged, and the copied body is still returned.
                Log.e(TAG, e.getMessage(), e);
            }
            originResponse = originResponse.newBuilder()
                    .body(responseBody)
                    .build();
        }
        return originResponse;
    }

    /**
     * Safe parse Integer
     * @param intStr intStr
     * @return int, -1 if empty or not a number
     */
    private int safeParseInteger(String intStr) {
        // Null, empty or non-numeric text yields -1.
        int qr = -1;
        if (!TextUtils.isEmpty(intStr)) {
            try {
                qr = Integer.parseInt(intStr);
            } catch (NumberFormatException e) {
                Log.e(TAG, e.getMessage(),e);
            }
        }
        return qr;
    }

}
