/*
 * Retrofit response converter that reads the whole body as text, renames the top-level msg field
 * to rawMsg, and parses the result with the Gson adapter. If any step fails, it logs the error and
 * parses again from the untouched text with the data field removed, so a body whose data does not
 * fit the target type still yields its other fields.
 */
package com.lanvitor.fengche.fcmnetwork.adapter.retrofit;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.lanvitor.fengche.fcmnetwork.MarketingFCNetwork;

import java.io.IOException;
import java.io.StringReader;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

/**
 * 对 msg 字段转换操作
 */
class MsgResponseGsonConverter<T> implements Converter<ResponseBody, T> {

    private static final String TAG = MarketingFCNetwork.TAG;

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    MsgResponseGsonConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        final String originString = value.string();
        String jsonFieldConverter = originString;
        try {
            // For example, {"code":0,"msg":"ok"} becomes {"code":0,"rawMsg":"ok"}; when msg is
            // absent, rawMsg is still added as an empty string because optString returns "" for a
            // missing key.
            jsonFieldConverter = convertMsgFields(jsonFieldConverter);
            JsonReader jsonReader = gson.newJsonReader(new StringReader(jsonFieldConverter));
            return adapter.read(jsonReader);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            // The fallback starts from originString, not the rewritten text, so its result keeps
            // msg and has no rawMsg.
            return handleDataTypeNotMatchCase(originString);
        } finally {
            // Closes the body on success and on fallback alike, since the text has already been
            // read into memory.
            value.close();
        }
    }

    /**
     * msg 字段转换
     *
     * @param originString
     * @return
     */
    private String convertMsgFields(String originString) throws JSONException {
        JSONObject originJson = new JSONObject(originString);
        originJson.put("rawMsg", originJson.optString("msg"));
        originJson.remove("msg");
        return originJson.toString();
    }

    /**
     * 兼容 data 字段类型不匹配的情况：去掉 data 后重新解析
     *
     * @param originString
     * @return
     * @throws IOException
     */
    private T handleDataTypeNotMatchCase(String originString) throws IOException {
        try {
            final JSONObject objectJson = new JSONObject(originString);
            objectJson.remove("data");
            originString = objectJson.toString();
        }catch (Exception e){
            // A body that is not a JSON object, such as a top-level array, fails here and is
            // parsed unchanged below; any exception from that second read propagates to Retrofit.
            Log.w(TAG, e.getMessage(), e);
        }
        /**用去掉 data 后的字符串（无法解析为 JSON 时为原字符串）进行转换**/
        JsonReader jsonReader = gson.newJsonReader(new StringReader(originString));
        return adapter.read(jsonReader);
    }
}
