/*
 * Posts a JSON body with the audio url, format, rate, role type and code to the given address,
 * with the user token in a request header, and returns the response's data string. The call blocks
 * on the network, so it belongs off the main thread.
 */
package com.lanvitor.android.sdk.media.widget.audio;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Speech to text through the recognition server: the recording's url, format and rate go as JSON
 * with the user's token; the answer's "data" is the text (null on any failure).
 */
public final class TextTransformer {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private TextTransformer() {
    }

    public static String syncAudioToText(String url, String userToken, String audioUrl, String format, int rate,
                                         String roleType, String code) {
        try {
            JSONObject body = new JSONObject().put("audioUrl", audioUrl).put("format", format).put("rate", rate)
                    .put("roleType", roleType).put("code", code);
            Request request = new Request.Builder().url(url).header("Lanvitor-Security-Token", userToken)
                    .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
            try (Response response = CLIENT.newCall(request).execute()) {
                // A non-success status, a body that is not JSON, a missing data field or any
                // exception all give null; the null default of optString keeps an absent key null.
                return response.isSuccessful() ? new JSONObject(response.body().string()).optString("data", null) : null;
            }
        } catch (Exception e) {
            return null;
        }
    }
}
