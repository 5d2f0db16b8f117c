/*
 * Reads and writes two values in one private SharedPreferences file. The first is the recent
 * message category list, kept as a JSON array of TypeEntity under one key; the second is a flag
 * recording whether the tips were closed. Each method opens the file itself, so the class holds no
 * shared state.
 */
package com.lanvitor.sysmsglib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bonree.sdk.agent.engine.external.GsonInstrumentation;
import com.bonree.sdk.agent.engine.external.XMLParseInstrumentation;
import com.google.gson.Gson;
import com.lanvitor.sysmsglib.entity.TypeEntity;

import java.util.Arrays;
import java.util.List;

/**
 * sp util
 */

public class SPUtil {

    private static final String SP_NAME = "imuilib_data";

    private static final String KEY_SYS_MSG = "imuilib_sys_msg";
    private static final String KEY_TIPS_CLOSE = "tips_close";

    public static boolean setRecentMsgList(Context context, List<TypeEntity> data) {
        if (context == null) return false;

        // For a non-null context the instanceof test holds, so the instrumented
        // getSharedPreferences branch runs, here and in the other methods.
        SharedPreferences.Editor editor = (!(context instanceof Context)?context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE):XMLParseInstrumentation.getSharedPreferences(context, SP_NAME, Context.MODE_PRIVATE)).edit();
        Gson gson = new Gson();
        // The list is converted to an array before serializing, so getRecentMsgList can read it
        // back as TypeEntity[].
        editor.putString(KEY_SYS_MSG, !(gson instanceof Gson)?gson.toJson(data.toArray(new TypeEntity[data.size()])):GsonInstrumentation.toJson(gson,data.toArray(new TypeEntity[data.size()])) );

        // commit writes synchronously and its result is returned; a missing context returns false
        // before any write.
        return editor.commit();
    }

    public static List<TypeEntity> getRecentMsgList(Context context) {
        if (context == null) return null;

        String result = (!(context instanceof Context)?context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE):XMLParseInstrumentation.getSharedPreferences(context, SP_NAME, Context.MODE_PRIVATE)).getString(KEY_SYS_MSG, "");
        // A missing key and a stored empty string both give null. A stored empty list, saved as
        // "[]", comes back as an empty list.
        if (result.equals("")) return null;

        Gson gson = new Gson();
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove items.
        return Arrays.asList(!(gson instanceof Gson)?gson.fromJson(result, TypeEntity[].class):GsonInstrumentation.fromJson(gson,result, TypeEntity[].class));
    }

    public static boolean hasTipsClosed(Context context){
        // Defaults to false until setCloseTips has stored a value.
        return (!(context instanceof Context)?context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE):XMLParseInstrumentation.getSharedPreferences(context, SP_NAME, Context.MODE_PRIVATE)).getBoolean(KEY_TIPS_CLOSE,false);
    }

    public static void setCloseTips(Context context,boolean flag){
        SharedPreferences.Editor editor = (!(context instanceof Context)?context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE):XMLParseInstrumentation.getSharedPreferences(context, SP_NAME, Context.MODE_PRIVATE)).edit();
        editor.putBoolean(KEY_TIPS_CLOSE, flag);
        // apply writes asynchronously and reports no result, unlike the commit used for the
        // message list.
        editor.apply();
    }
}
