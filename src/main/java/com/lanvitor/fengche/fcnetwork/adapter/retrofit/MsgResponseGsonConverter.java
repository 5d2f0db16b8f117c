/*
 * Converts a Retrofit response body into T with Gson, after first using org.json to rename the
 * top-level "msg" field to "rawMsg". If the rename or the read throws, the error is logged and the
 * text is read a second time with its "data" field removed, so the other fields can still be
 * filled. An error from that second read reaches the caller. The body is closed in the finally
 * block, after both attempts have finished.
 */
package com.lanvitor.fengche.fcnetwork.adapter.retrofit;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.lanvitor.fengche.fcnetwork.FCNetwork;

import java.io.IOException;
import java.io.StringReader;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

/**
 * 先将返回内容中的 msg 字段改名为 rawMsg 再解析，
 * 解析失败时移除 data 字段后重新解析
 *
 * @param <T> 目标解析类型
 */
class MsgResponseGsonConverter<T> implements Converter<ResponseBody, T> {

    private static final String TAG = FCNetwork.TAG;

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    MsgResponseGsonConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // The whole body is read once here. The fallback re-parses the text with msg renamed,
        // or this untouched text if renaming failed.
        String body = value.string();
        String process = body;
        try {//先用标准处理
            process = convertMsgFields(body);

            JsonReader jsonReader = gson.newJsonReader(new StringReader(process));
            return adapter.read(jsonReader);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            return handleDataTypeNotMatchCase(process);
        } finally {
            // Closing here is safe for the fallback, because both attempts work on the
            // already-read string and not on the stream.
            value.close();
        }
    }

    /**
     * optString returns "" when "msg" is absent, so rawMsg is always added. For example,
     * {"code":"0","msg":"ok"} becomes {"code":"0","rawMsg":"ok"}, though key order may change. A
     * body that is not a JSON object, such as an array, throws JSONException and sends the
     * untouched text to the fallback.
     */
    private String convertMsgFields(String responseJson) throws JSONException {
        JSONObject json = new JSONObject(responseJson);

        json.put("rawMsg", json.optString("msg"));
        json.remove("msg");

        return json.toString();
    }

    /**
     * 移除无法解析的 data 字段，保证 responseJson 的其余字段能继续解析
     */
    private T handleDataTypeNotMatchCase(String responseJson) throws IOException {
        // If the text is not a JSON object, only a warning is logged and the text is read
        // unchanged.
        try {
            JSONObject json = new JSONObject(responseJson);
            json.remove("data");
            responseJson = json.toString();
        } catch (Exception e) {
            Log.w(TAG, e.getMessage(), e);
        }

        JsonReader jsonReader = gson.newJsonReader(new StringReader(responseJson));
        return adapter.read(jsonReader);
    }
}
