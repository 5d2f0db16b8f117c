/*
 * Holds one page of bills parsed by Gson from a JSON object, and judges from the page's size
 * whether more pages may follow.
 */
package com.lanvitor.android.sdk.wallet.api.model;

import android.content.Context;

import com.bonree.sdk.agent.engine.external.GsonInstrumentation;
import com.bonree.sdk.agent.engine.external.JSONObjectInstrumentation;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

public class BillsData implements JsonConvertable<BillsData> {
    /**
     * Parses the object's text into a new instance; neither the receiver nor the context is read,
     * so any instance can serve as the parser.
     */
    public BillsData fromJson(Context context, JSONObject jsonObject) {
        Gson gson = new Gson();
        //Analyze content of json.
        return GsonInstrumentation.fromJson(gson, JSONObjectInstrumentation.toString(jsonObject), BillsData.class);
    }

    public static final int PAGE_SIZE = 40;

    private ArrayList<Bill> items;

    public ArrayList<Bill> getItems() {
        return items;
    }

    public void setItems(ArrayList<Bill> items) {
        this.items = items;
    }

    /**
     * A full page counts as maybe-more: with PAGE_SIZE 40, 40 or 80 items give true and 0 or 39
     * give false, so a last page of exactly 40 still reports more.
     */
    public boolean isHasMore() {
        if(items.size() == 0)
            return false;

        if(items.size() % PAGE_SIZE == 0)
            return true;

        return false;
    }

}
