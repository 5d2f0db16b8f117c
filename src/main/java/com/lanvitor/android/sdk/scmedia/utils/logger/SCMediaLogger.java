/*
 * Sends each info message to Logcat and also appends it to a static buffer shared by all callers,
 * and turns objects into JSON with Gson. A run is bracketed by start and end, which both replace
 * the buffer, so earlier lines are dropped.
 */
package com.lanvitor.android.sdk.scmedia.utils.logger;

import android.util.Log;

import com.google.gson.Gson;

public class SCMediaLogger {
    private static final String event_name="示例媒体处理";
    private static final String event_id="lanvitor-media-processor";
    private static final String event_label="示例媒体处理";
    private static Gson gson=new Gson();
    private static StringBuffer stringBuilder=new StringBuffer();
    /**
     * Each entry ends with CRLF; a null buffer is recreated first.
     */
    private static void write(String s) {
        if (stringBuilder==null){
            stringBuilder=new StringBuffer();
        }
        stringBuilder.append(s).append("\r\n");
    }

    private static final String TAG="example media processor";
    public static String toJson(Object obj){
        if (gson==null){
            gson=new Gson();
        }
        return gson.toJson(obj);
    }
    public static void info(String str) {
        write(str);
        Log.i(TAG,str);
    }
    public static void start() {
        stringBuilder=new StringBuffer();
        write("start");
    }
    public static void end() {
        write("end");
        // The buffer is replaced right after "end" is appended.
        stringBuilder=new StringBuffer();
    }
}
