/*
 * Logs each message to logcat under one tag and also appends it, with a CRLF, to a shared static
 * buffer. start replaces the buffer and writes a start marker, and end writes an end marker and
 * then replaces the buffer again. toJson turns objects into JSON with a shared Gson instance.
 */
package com.lanvitor.android.sdk.media.core.logger;

import android.util.Log;

import com.google.gson.Gson;

public class SCMediaLogger {
    private static final String TAG = "sample media processor";

    private static Gson gson = new Gson();

    private static final String event_id = "lanvitor-media-processor";
    private static final String event_name = "示例媒体处理";
    private static final String event_label = "示例媒体处理";
    private static StringBuffer stringBuilder = new StringBuffer();

    /**
     * If the buffer is null it is recreated first, so appending never hits a null buffer.
     */
    private static void write(String mes) {
        if (stringBuilder == null) {
            stringBuilder = new StringBuffer();
        }

        stringBuilder.append(mes).append("\r\n");
    }

    /**
     * 转化为gson
     *
     * @param object object
     * @return 字符串
     */
    public static String toJson(Object object) {
        if (gson == null) {
            gson = new Gson();
        }
        return gson.toJson(object);
    }


    /**
     * 输出日志
     *
     * @param mes 消息
     */
    public static void info(String mes) {
        write(mes);
        Log.i(TAG, mes);
    }

    /**
     * 开始记录
     */
    public static void start() {
        stringBuilder = new StringBuffer();
        write("start");

    }

    /**
     * 结束记录
     */
    public static void end() {
        write("end");
        // The buffer is replaced right after the end marker, so everything recorded since start is
        // dropped.
        stringBuilder = new StringBuffer();


    }
}
