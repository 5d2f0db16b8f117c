/*
 * Wraps the recognition answer; callers check isSuccess, then getData and getOcrResult, either of
 * which can be null since the fields have no defaults.
 */
package com.lanvitor.android.sdk.camera.plugin.common.bean;

import java.util.Map;

/**
 * The recognition server's answer: {"success":true,"data":{"ocrResult":{field: value, ...}}}.
 */
public class OCRResult {
    private boolean success;
    private Data data;

    public boolean isSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private Map<String, String> ocrResult;

        public Map<String, String> getOcrResult() {
            return ocrResult;
        }
    }
}
