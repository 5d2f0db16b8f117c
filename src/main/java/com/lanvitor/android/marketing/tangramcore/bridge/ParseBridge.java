/*
 * A static registry from element type name to its manager, which DynamicViewRoot consults when
 * building child views.
 */
package com.lanvitor.android.marketing.tangramcore.bridge;

import android.view.View;

import com.lanvitor.android.marketing.tangramcore.ElementManager;
import com.lanvitor.android.marketing.tangramcore.base.ElementManagersPropertyCache;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;

import java.util.HashMap;
import java.util.Map;

public class ParseBridge {

    private static final Map<String, ElementManager> managerList = new HashMap<>();

    private ParseBridge() {
    }

    public static void registerViewManager(ElementManager<? extends View> manger) {
        // The first manager for a name wins; a later one is ignored and its props are not scanned.
        if (managerList.containsKey(manger.getName())) {
            return;
        }
        managerList.put(manger.getName(), manger);
        ElementManagersPropertyCache.registerProps(manger);
    }

    public static ElementManager getElementManger(ElementData rawData) {
        // Returns null for an unregistered type.
        return managerList.get(rawData.getElementType());
    }

}
