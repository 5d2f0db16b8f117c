/*
 * Opens a React Native screen for a router request. The props JSON string is turned into nested
 * Java maps and lists, then handed with the module name and requestCode to RNManager, which starts
 * MarsReactActivity. jsonObject2Map, jsonArray2List and convert call each other recursively, so
 * objects become Map and arrays become List at every depth, while all other values pass through
 * unchanged.
 */
package com.lanvitor.mars.router;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lanvitor.android.sdk.eldorado.monitoring.Monitoring;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.mars.rn.MarsReactActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RNOpenRouter {

    public static void openReactModule(Context context, int requestCode, String module, String props) {

        Log.d("open/reactnative", "module=" + module + "\nprops=" + props);

        // Stays an empty map when props is empty or fails to parse, so the screen still opens,
        // just with no props.
        Map<String, Object> propMap = new HashMap<>(2);

        if (!TextUtils.isEmpty(props)) {
            try {
                propMap = jsonObject2Map(new JSONObject(props));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            RNManager.getInstance()
                    .setComponentName(module)
                    .setProps(propMap)
                    .setCallBackId(requestCode)
                    .startActivity(context, MarsReactActivity.newIntent(context));

        } catch (Exception e) {
            // Launch errors are sent to monitoring and are not rethrown to the router.
            Monitoring.captureError("RNOpenRouter-openReactModule", e, null);
        }
    }

    private static Map<String, Object> jsonObject2Map(JSONObject jsonObject) {
        Map<String, Object> map = new HashMap<>();

        if (jsonObject != null) {
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                try {
                    // If reading a key fails, that key is skipped and the remaining keys are still
                    // converted.
                    map.put(key, convert(jsonObject.get(key)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return map;
    }

    private static List<Object> jsonArray2List(JSONArray jsonArray) {
        List<Object> list = new ArrayList<>();

        if (jsonArray != null) {
            int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                try {
                    list.add(convert(jsonArray.get(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return list;
    }

    private static Object convert(Object obj) {
        if (obj instanceof JSONObject) {
            return jsonObject2Map((JSONObject) obj);
        } else if (obj instanceof JSONArray) {
            return jsonArray2List((JSONArray) obj);
        } else {
            // Leaves strings, numbers, booleans and JSONObject.NULL as they are. For example,
            // {"a":[1,{"b":2}]} becomes a Map whose "a" is a List holding 1 and a Map with b=2.
            return obj;
        }
    }

}
