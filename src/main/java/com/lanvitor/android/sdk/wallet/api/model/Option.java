/*
 * Label and value pair, built directly or parsed from JSON through an empty instance.
 */
package com.lanvitor.android.sdk.wallet.api.model;

import android.content.Context;

import org.json.JSONObject;

/**
 * A label and value pair (province, city, branch, bill filter).
 */
public class Option implements JsonConvertable<Option> {
    private String label;
    private String value;

    public Option() {
    }

    public Option(String label, String value) {
        this.label = label;
        this.value = value;
    }

    @Override
    public Option fromJson(Context context, JSONObject jsonObject) {
        // optString returns the empty string, not null, when a key is missing, so a parsed Option
        // never holds null.
        return new Option(jsonObject.optString("label"), jsonObject.optString("value"));
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
