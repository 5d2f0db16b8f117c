/*
 * Applies a map of props to a view by looking up each prop name among the setters that
 * ElementManagersPropertyCache finds for the manager.
 */
package com.lanvitor.android.marketing.tangramcore.base;

import android.view.View;

import com.lanvitor.android.marketing.tangramcore.ElementManager;

import java.util.Map;

public class ElementManagersPropsUpdater {

    /**
     * Applies each private prop that the manager has a setter for. Unknown props are skipped.
     */
    public static void updateProps(ElementManager manager, View view, Map<String, Object> props) {
        Map<String, ElementManagersPropertyCache.PropSetter> setters = ElementManagersPropertyCache.findProps(manager);
        for (String name : props.keySet()) {
            ElementManagersPropertyCache.PropSetter setter = setters.get(name);
            if (setter != null) {
                // Each setter gets the manager, the view and the whole map, and picks out its own
                // value; props are applied in the map's iteration order.
                setter.updateElementProp(manager, view, props);
            }
        }
    }
}
