/*
 * An image element used as the canvas background, whose height can vary with a count. The count
 * comes from an AutoHeightCountInterface stored in the view root's extra data under
 * "AutoHeightCountInterface" and is cached on first lookup. initSize turns the count into a string
 * key for a height table and sizes the root with the matching height. initAutoImageUrl uses the
 * same key to pick an image URL.
 */
package com.lanvitor.android.marketing.tangramui.background;

import android.content.Context;
import android.util.Log;

import com.lanvitor.android.marketing.tangramcore.canvas.DynamicViewRoot;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;
import com.lanvitor.android.marketing.tangramui.image.ImageElementDynamic;

import java.util.Map;

public class BackgroundElement extends ImageElementDynamic {
    protected AutoHeightCountInterface mHeightCountInterface;

    public BackgroundElement(Context context, DynamicViewRoot viewRoot, ElementData elementData) {
        super(context, viewRoot, elementData);
    }

    public AutoHeightCountInterface getHeightCountInterface() {
        // The value is cached once found; while the root holds no matching object, every call
        // looks it up again and returns null.
        if (mHeightCountInterface == null) {
            Object countInterface = getViewRoot().getExtraData("AutoHeightCountInterface");
            if (countInterface instanceof AutoHeightCountInterface) {
                mHeightCountInterface = (AutoHeightCountInterface) countInterface;
            }
        }
        return mHeightCountInterface;
    }

    public void initSize(int width, Map<String, Integer> heightMap) {
        int height = -1;
        if (getHeightCountInterface() != null) {
            // The count is turned into a string key, e.g. count 3 looks up "3".
            Integer calculateHeight = heightMap.get(String.valueOf(getHeightCountInterface().getCount()));
            if (calculateHeight != null) {
                height = calculateHeight;
            }
            Log.e("vvvvv", "getAutoHeight");
        }
        // When there is no interface, or its count has no entry, the entry keyed "9" is used. If
        // that entry is also missing, an IllegalArgumentException is thrown and the root is not
        // sized.
        if (height == -1) {
            Integer defaultHeight = heightMap.get(String.valueOf(9));
            if (defaultHeight != null) {
                height = defaultHeight;
            } else {
                throw new IllegalArgumentException("autoHeightParamsError");
            }
        }
        getViewRoot().setSize(width, height);
    }

    public void initAutoImageUrl(Map<String, Object> autoImageUrlMap) {
        if (getHeightCountInterface() != null) {
            // Uses the same count key as initSize; a missing or non-String value leaves the image
            // unchanged.
            Object obj = autoImageUrlMap.get(String.valueOf(getHeightCountInterface().getCount()));
            if (obj instanceof String) {
                setImageURI((String) obj, getViewRoot().getRenderCallback());
            }
        }
    }
}
