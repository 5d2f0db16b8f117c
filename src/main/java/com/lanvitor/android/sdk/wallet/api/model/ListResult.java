/*
 * Parses the "items" array by handing each element to a per-item parser and collecting the results
 * in a fresh ListResult.
 */
package com.lanvitor.android.sdk.wallet.api.model;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The "items" array of an answer, each item read by the item parser.
 */
public class ListResult<T> implements JsonConvertable<ListResult<T>> {
    private final JsonConvertable<T> itemParser;
    private final List<T> list = new ArrayList<>();

    public ListResult(JsonConvertable<T> itemParser) {
        this.itemParser = itemParser;
    }

    @Override
    public ListResult<T> fromJson(Context context, JSONObject jsonObject) throws JSONException {
        // A new result keeps the receiver's list empty, so one ListResult can parse many answers;
        // a missing or non-array "items" gives an empty list.
        ListResult<T> result = new ListResult<>(itemParser);
        JSONArray items = jsonObject.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            // getJSONObject throws JSONException if an element is not an object, which aborts the
            // whole list.
            result.list.add(itemParser.fromJson(context, items.getJSONObject(i)));
        }
        return result;
    }

    public List<T> getList() {
        return list;
    }
}
