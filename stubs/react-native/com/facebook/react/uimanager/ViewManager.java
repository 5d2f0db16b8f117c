package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Stand-in for React Native's ViewManager: makes one kind of native view for JS, sets its props
 * through the manager's ReactProp setters and runs the commands JS sends to it.
 */
public abstract class ViewManager<T extends View, C extends ReactShadowNode> {

    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public T createView(ThemedReactContext reactContext) {
        return createViewInstance(reactContext);
    }

    /** Calls the setter of each prop JS set; numbers are narrowed to the setter's type. */
    public void updateProperties(T view, ReadableMap props) {
        Map<String, Object> values = props.toHashMap();
        for (Method method : getClass().getMethods()) {
            ReactProp prop = method.getAnnotation(ReactProp.class);
            if (prop == null || !values.containsKey(prop.name())) {
                continue;
            }
            Object value = values.get(prop.name());
            Class<?> type = method.getParameterTypes()[1];
            // Only int setters get their numbers narrowed here, so a float setter given a Double
            // fails, and a null value is passed as it is; React Native also converts for float
            // props and gives a null prop the setter's default.
            if (type == int.class && value instanceof Number) {
                value = ((Number) value).intValue();
            }
            try {
                method.invoke(this, view, value);
            } catch (Exception e) {
                throw new IllegalArgumentException("prop " + prop.name() + " of " + getName(), e);
            }
        }
    }

    public Map<String, Integer> getCommandsMap() {
        return null;
    }

    public void receiveCommand(T root, int commandId, ReadableArray args) {
    }

    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return null;
    }
}
