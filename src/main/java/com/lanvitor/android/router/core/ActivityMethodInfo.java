package com.lanvitor.android.router.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The route "open" of a screen: starts the Activity with every parameter, the callback id
 * among them, as an Intent extra.
 */
public class ActivityMethodInfo extends MethodInfo {

    private final Class<? extends Activity> activity;

    private ActivityMethodInfo(BaseModule module, boolean reserved, Class<? extends Activity> activity, ParamInfo[] params) {
        super(module, activity, reserved, void.class, "open", params);
        this.activity = activity;
    }

    public static List<MethodInfo> from(BaseModule module, boolean reserved, Class<? extends Activity> activity, ParamInfo... params) {
        return Collections.<MethodInfo>singletonList(new ActivityMethodInfo(module, reserved, activity, params));
    }

    @Override
    public Object invoke(Map<String, Object> params) {
        Context context = (Context) params.get(null);
        Intent intent = new Intent(context, activity);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle extras = new Bundle();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (key == null || value == null) {
                continue;
            }
            if (value instanceof Integer) {
                extras.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                extras.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                extras.putBoolean(key, (Boolean) value);
            } else if (value instanceof Double) {
                extras.putDouble(key, (Double) value);
            } else if (value instanceof String[]) {
                extras.putStringArray(key, (String[]) value);
            } else if (value instanceof Parcelable) {
                extras.putParcelable(key, (Parcelable) value);
            } else if (value instanceof Serializable && !(value instanceof String)) {
                extras.putSerializable(key, (Serializable) value);
            } else {
                extras.putString(key, String.valueOf(value));
            }
        }
        intent.putExtras(extras);
        context.startActivity(intent);
        return null;
    }
}
