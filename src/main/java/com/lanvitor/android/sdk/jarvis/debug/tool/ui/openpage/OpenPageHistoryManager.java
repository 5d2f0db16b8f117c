/*
 * Saves and reads open-page history strings through router calls to a storage target, under a key
 * built from the tag; for example, the tag "h5" gives the key "h5.history". push sends one entry
 * wrapped in a one-element JSON array. list fetches the key and passes the stored list to a
 * callback. Both report failures by toast, taken either from the result's error field or from a
 * thrown exception.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.ui.openpage;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.ToolsLambdaCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 页面打开记录操作类
 */
final class OpenPageHistoryManager {
    private Context mContext;

    private String mTag; // 标记，用于生成存储 key

    /**
     * The tag must be non-empty because generateKey builds the storage key from it.
     */
    OpenPageHistoryManager(Context context, String tag) {
        if (TextUtils.isEmpty(tag)) {
            throw new IllegalArgumentException("tag 不能为空");
        }

        mContext = context;
        mTag = tag;
    }

    void push(String history) {
        if (history == null) {
            throw new IllegalArgumentException("history 不能为空");
        }

        // The value is a JSON array string, for example ["a::{}"], stored in a map under the
        // history key.
        String value = new Gson().toJson(Collections.singletonList(history));
        Map<String, Object> map = Collections.singletonMap(generateKey(), (Object) value);
        try {
            IntellijCall.create("storage","patch")
                    .put("array",map)
                    .call(mContext, new Callback() {
                        @Override
                        public void onResult(Map<String, Object> result) {
                            Object error = result.get("error");
                            // An error that is missing, not a String, or empty counts as success,
                            // and nothing is shown.
                            if (!(error instanceof String) || TextUtils.isEmpty((String) error)) {
                                return;
                            }
                            Toast.makeText(mContext, "数据存储失败: " + error, Toast.LENGTH_SHORT).show();
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(mContext, "数据存储失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    void list(final ToolsLambdaCallback<List<String>> callback) {
        try {
            IntellijCall.create("storage","get")
                    .put("key",generateKey())
                    .call(mContext, new Callback() {
                        @Override
                        public void onResult(Map<String, Object> result) {
                            Object error = result.get("error");//字符串
                            Object datas = result.get("value");//json map
                            List<String> value = new ArrayList<>();
                            if (error instanceof String && !TextUtils.isEmpty((String) error)) {
                                // not_exist_error means nothing has been stored yet: no toast is
                                // shown and the callback gets an empty list.
                                if (!TextUtils.equals((String) error, "not_exist_error")) {
                                    Toast.makeText(mContext, "数据获取失败: " + error, Toast.LENGTH_SHORT).show();
                                }
                            } else if (datas instanceof Map) {
                                // The stored list is looked up in the returned map by the same key
                                // and cast to a list of strings without checks.
                                value = (List<String>) ((Map) datas).get(generateKey());
                            }

                            // The callback runs for both error and success results, but not when
                            // the call itself throws.
                            if (callback != null) {
                                callback.onCallback(value);
                            }
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(mContext, "数据获取失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private String generateKey() {
        return mTag + ".history";
    }
}
