/*
 * Keeps a short history of used poster template ids, oldest first and newest last, stored as a
 * JSON array in shared preferences under "LastUseTemplateId". The put method reads the list
 * through the get method, edits it and writes it back, and the get method returns an empty list
 * when nothing has been saved.
 */
package com.lanvitor.support.marketposter.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.basic.platform.markting.common.utils.SpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 本地记录用过的海报 id
 */
public class LastPosterUseUtil {

    /**
     * 记录最近使用过的 id, 最多保留 20 个
     */
    public static void putLastUseTemplateId(Context context, int id) {
        List<Integer> last = getLastUseTemplateId(context);
        if (last.contains(id)) {
            // The cast makes List.remove(Object) remove the value; a bare int would call
            // remove(int) and remove by index instead.
            last.remove((Integer) id);
        }

        // With 20 ids stored and a new id, index 0 (the oldest) is dropped, so the list stays at
        // 20. A repeated id was already removed above, so the list never grows past 20.
        if (last.size() >= 20) {
            last.remove(0);
        }

        last.add(id);
        SpUtil.getSharePref(context).edit().putString("LastUseTemplateId", new Gson().toJson(last)).apply();
    }

    /**
     * 读取本地存的最近用过的 id
     */
    public static List<Integer> getLastUseTemplateId(Context context) {
        List<Integer> result = new ArrayList<>();

        String temp = SpUtil.getSharePref(context).getString("LastUseTemplateId", null);
        if (temp != null) {
            Type type = new TypeToken<ArrayList<Integer>>() {
            }.getType();
            result = new Gson().fromJson(temp, type);
        }

        return result;
    }

}
