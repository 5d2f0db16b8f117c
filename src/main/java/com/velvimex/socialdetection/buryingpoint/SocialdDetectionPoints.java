package com.velvimex.socialdetection.buryingpoint;

import android.content.Context;
import android.util.Log;

import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.GetDeviceIdUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.StringJoiner;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

@NBSInstrumented
public class SocialdDetectionPoints {

    public static boolean isDev = true;
    public static String mEventId; //当前event事件id
    public static String mPreEventId = ""; //上一个eventId
    public static final boolean mIsZip = true;
    /** Host that receives the reports; a setting, pointed elsewhere by tests. */
    public static String reportHost = "https://report.example/";

    public static void uploadLogWithTypeId(Context context
            , String typeId
            , Map<String, String> map) {

        StringJoiner keys = new StringJoiner("\u0001", "", "\u0002");
        StringJoiner values = new StringJoiner("\u0001", "", "\u0002");

        mEventId = UUID.randomUUID().toString();

        keys.add("uid");
        values.add(GetDeviceIdUtils.getMac(context));
        keys.add("sessionId");
        values.add(SocialdDetectionPoints.getSessionId());
        keys.add("timestamp");
        values.add(System.currentTimeMillis() + "");
        keys.add("eventId");
        values.add(mEventId);
        keys.add("preEventId");
        values.add(mPreEventId);
        mPreEventId = mEventId;

        keys.add("typeId");
        values.add(typeId);

        keys.add("eventType");
        values.add("CLICK");

        if (map != null && map.size() > 0) {
            JSONObject jsonObject = new JSONObject(map);
            keys.add("attributes");
            values.add(jsonObject.toString());
        }
        String content = keys + values.toString();

        MultipartBody.Part part = null;

        boolean zip = false;

        try {
            byte[] bytes = zipBytes("file", content.getBytes());

            part = MultipartBody.Part.createFormData(
                    "file", "file.zip", RequestBody.create(MediaType.parse("application/zip"), bytes));

            zip = true;
        } catch (IOException ignored) {
        }

        if (!zip) {
            byte[] bytes = content.getBytes();
            part = MultipartBody.Part.createFormData(
                    "file", "file.csv", RequestBody.create(MediaType.parse("text/csv"), bytes));
        }

        isDev = false;
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(6000, TimeUnit.MILLISECONDS)
                .readTimeout(20000, TimeUnit.MILLISECONDS)
                .writeTimeout(20000, TimeUnit.MILLISECONDS);
        OkHttpClient client = (builder instanceof  OkHttpClient.Builder) ?  NBSOkHttp3Instrumentation.builderInit(builder) : builder.build();
        MultipartBody multipartBody = new MultipartBody.Builder()
                .addFormDataPart("requestId", UUID.randomUUID().toString())
                .addFormDataPart("platform", "1")
                .addFormDataPart("projectId", "YOUR_PROJECT_ID")
                .addFormDataPart("sendTime", System.currentTimeMillis() + "") //毫秒级时间戳
                .addFormDataPart("udid", GetDeviceIdUtils.getMac(context))
                .addFormDataPart("appName", "YOUR_APP_NAME")
                .addFormDataPart("logType", "10010")
                .addFormDataPart("umid", GetDeviceIdUtils.getMac(context))
                .addPart(part)
                .build();

        String url = reportHost +
                (zip ? "appzip/report" : "app/report");

        Request request = new Request.Builder()
                .url(url)
                .post(multipartBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("111111111", "onFailure: " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    Log.d("111111111", "onResponse: " + response.body().string());

                }
            }
        });
    }

    public static long timestamp;
    public static String sessionId = "";

    public static String getSessionId() {
        // 距上次生成sessionId超过30秒则重新生成
        if (timestamp == 0 || System.currentTimeMillis() - timestamp > 30000) {
            timestamp = System.currentTimeMillis();
            sessionId = UUID.randomUUID().toString();
        }

        return sessionId;
    }

    public static byte[] zipBytes(String fileName, byte[] data) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ZipOutputStream zipFileOutputStream = new ZipOutputStream(bos);
        ZipEntry zipEntry = new ZipEntry(fileName);
        zipEntry.setSize(data.length);
        zipFileOutputStream.putNextEntry(zipEntry);
        zipFileOutputStream.write(data);
        zipFileOutputStream.closeEntry();
        zipFileOutputStream.close();
        return bos.toByteArray();
    }

}
