/*
 * Static setup and tracking helpers for the UI module. registerDefaultViewManagers registers the
 * built-in element managers (background, text, image, car image, ternary operator) with
 * ParseBridge, and registerElementManager adds a custom manager the same way. bury sends a
 * tracking event through IntellijCall.create("DataEmbedding", "open"), carrying the event id and
 * the extra values serialized as JSON.
 */
package com.lanvitor.android.marketing.tangramui;

import com.google.gson.Gson;
import com.lanvitor.android.marketing.tangramcore.ElementManager;
import com.lanvitor.android.marketing.tangramcore.bridge.ParseBridge;
import com.lanvitor.android.marketing.tangramui.background.DynamicRootElementManager;
import com.lanvitor.android.marketing.tangramui.image.ImageElementManager;
import com.lanvitor.android.marketing.tangramui.image.carimage.CarImageElementManager;
import com.lanvitor.android.marketing.tangramui.operator.TernaryOperatorElementManager;
import com.lanvitor.android.marketing.tangramui.text.TextElementManager;
import com.lanvitor.android.router.core.IntellijCall;

import java.util.HashMap;
import java.util.Map;

public class TangramUI {
    public static void registerDefaultViewManagers() {
        ParseBridge.registerViewManager(new DynamicRootElementManager());
        ParseBridge.registerViewManager(new TextElementManager());
        ParseBridge.registerViewManager(new ImageElementManager());
        ParseBridge.registerViewManager(new CarImageElementManager());
        ParseBridge.registerViewManager(new TernaryOperatorElementManager());
    }

    public static void registerElementManager(ElementManager elementManager) {
        ParseBridge.registerViewManager(elementManager);
    }

    /**
     * 埋点
     *
     * @param typeId 埋点 id
     */
    public static void bury(String typeId) {
        // Delegates with null values, which are sent as an empty JSON object "{}".
        bury(typeId, null);
    }

    /**
     * 埋点
     *
     * @param typeId 埋点 id
     * @param vals   附加信息
     */
    public static void bury(String typeId, Map<String, String> vals) {
        // Any Throwable raised while building or making the call is caught and printed, so
        // tracking never throws to the caller.
        try {
            IntellijCall intellijParam = IntellijCall.create("DataEmbedding", "open")
                    .put("typeId", typeId);

            // Only the local parameter is reassigned; the caller's reference stays null.
            if (vals == null) {
                vals = new HashMap<>();
            }
            String json = new Gson().toJson(vals);
            intellijParam.put("vals", json);
            intellijParam.call();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
