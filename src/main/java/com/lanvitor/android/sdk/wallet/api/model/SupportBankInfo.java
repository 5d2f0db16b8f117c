/*
 * Parses a JSON object through Gson into a list of entries, each holding a supported-bank text and
 * an h5 string. Gson fills fields by their own names, so those names must match the JSON keys.
 */
package com.lanvitor.android.sdk.wallet.api.model;

import android.content.Context;

import com.bonree.sdk.agent.engine.external.GsonInstrumentation;
import com.bonree.sdk.agent.engine.external.JSONObjectInstrumentation;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SupportBankInfo implements JsonConvertable<SupportBankInfo> {

    private List<Info> items;

    /**
     * Builds a new instance from the object's text; neither the receiver nor the context is read.
     */
    @Override
    public SupportBankInfo fromJson(Context context, JSONObject jsonObject) throws JSONException {
        Gson gson = new Gson();
        return GsonInstrumentation.fromJson(gson, JSONObjectInstrumentation.toString(jsonObject), SupportBankInfo.class);
    }

    public List<Info> getItems() {
        return items;
    }

    public void setItems(List<Info> items) {
        this.items = items;
    }

    /**
     * Static nested so Gson can create entries without an enclosing instance; a key missing from
     * the JSON leaves its field null.
     */
    public static class Info {

        private String supportBankInfo;
        private String h5;

        public String getH5() {
            return h5;
        }

        public void setH5(String h5) {
            this.h5 = h5;
        }

        public String getSupportBankInfo() {
            return supportBankInfo;
        }

        public void setSupportBankInfo(String supportBankInfo) {
            this.supportBankInfo = supportBankInfo;
        }
    }
}
