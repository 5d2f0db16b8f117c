/*
 * Builds the "Background" element, which sizes the whole canvas and then fills it. renderView
 * chooses one of two sizing modes. Without an "autoHeight" private prop, it fits the design size
 * inside the root's maximum box, keeping the aspect ratio, and sizes the root from that. With one,
 * it scales to the maximum width and lets BackgroundElement pick a height from the scaled table.
 * The element is then added to the root at full size, and the @ElementProp setters apply
 * background color, image URL, corner radius and auto image URL from the private props.
 */
package com.lanvitor.android.marketing.tangramui.background;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvitor.android.marketing.tangramcore.ElementManager;
import com.lanvitor.android.marketing.tangramcore.annotation.ElementProp;
import com.lanvitor.android.marketing.tangramcore.canvas.DynamicViewRoot;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;

import java.util.HashMap;
import java.util.Map;

public class DynamicRootElementManager extends ElementManager<BackgroundElement> {
    @Override
    public String getName() {
        return "Background";
    }

    @Override
    public BackgroundElement createViewInstance(Context context, DynamicViewRoot viewRoot, ElementData elementData) {
        return new BackgroundElement(context, viewRoot, elementData);
    }

    @Override
    public void renderView(Context context, DynamicViewRoot viewRoot, ElementData elementData) {
        BackgroundElement backgroundElementView = createViewInstance(context, viewRoot, elementData);
        // A null map means no usable "autoHeight" prop. An autoHeight map with no numeric values
        // becomes an empty map, which still takes the auto-height branch.
        Map<String, Integer> autoHeightMap = getAutoHeightMap(elementData);

        // Fit mode: the coefficient from getZoomCoefficient keeps both scaled sides inside the
        // maximum box, and the root is sized from the scaled design width and height.
        if (autoHeightMap == null) {
            //计算缩放系数
            viewRoot.setScaledCoefficient(getZoomCoefficient(viewRoot.getMaxHeight(), viewRoot.getMaxWidth(), elementData.getHeight(), elementData.getWidth()));
            //启用自适应canvas大小，用缩放系数乘以原本尺寸得出的值
            viewRoot.initSize(viewRoot.getScaledInt(elementData.getWidth()), viewRoot.getScaledInt(elementData.getHeight()));
        } else {
            // Auto-height mode: only width limits the scale, e.g. maxWidth 1080 over a design 360
            // wide gives 3.0, and every height in the table is multiplied by that before one is
            // chosen.
            viewRoot.setScaledCoefficient(((float) viewRoot.getMaxWidth() / elementData.getWidth()));
            Map<String, Integer> scaledAutoHeightMap = getScaledMap(autoHeightMap, viewRoot.getScaledCoefficient());
            backgroundElementView.initSize(viewRoot.getScaledInt(elementData.getWidth()), scaledAutoHeightMap);
        }
        // MATCH_PARENT makes the background fill the root, whose size was set just above.
        backgroundElementView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Props are applied after sizing, so setters that call getScaledInt, such as borderRadius,
        // use the coefficient set here.
        updatePrivateProps(backgroundElementView, elementData.getPrivateProps());
        viewRoot.addView(backgroundElementView);
    }

    /**
     * Rewrites the given map in place and returns the same instance, e.g. 500 at coefficient 1.5
     * becomes 750, with Math.round picking the nearest int; null values are left as they are.
     */
    public Map<String, Integer> getScaledMap(Map<String, Integer> autoHeightMap, float scaledCoefficient) {
        if (autoHeightMap != null) {
            for (String key : autoHeightMap.keySet()) {
                if (autoHeightMap.get(key) != null) {
                    autoHeightMap.put(key, Math.round(autoHeightMap.get(key) * scaledCoefficient));
                }
            }
        }
        return autoHeightMap;
    }

    @ElementProp(name = "backgroundColor")
    @Override
    public void setBackGroundColor(BackgroundElement view, String backgroundColor) {
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse, such as a
        // colour without a leading '#'.
        view.setBackgroundColor(Color.parseColor(backgroundColor));
    }

    @ElementProp(name = "imageUrl")
    public void setImageUrl(BackgroundElement backgroundElement, String imageUrl) {
        backgroundElement.setImageURI(imageUrl, backgroundElement.getViewRoot().getRenderCallback());
    }

    @ElementProp(name = "borderRadius")
    public void setBorderRadius(BackgroundElement backgroundElement, int radius) {
        // The radius is given in design units and is scaled to the root like the other sizes.
        backgroundElement.setRadius(backgroundElement.getViewRoot().getScaledInt(radius));
    }

    @ElementProp(name = "autoImageUrl")
    public void setAutoImageUrl(BackgroundElement backgroundElement, Map<String, Object> autoImageUrlMap) {
        backgroundElement.initAutoImageUrl(autoImageUrlMap);
    }

    private Map<String, Integer> getAutoHeightMap(ElementData elementData) {
        if (elementData.getPrivateProps() != null) {
            Object object = elementData.getPrivateProps().get("autoHeight");
            // An "autoHeight" of any other shape, such as a number or a list, is treated as
            // absent.
            if (object instanceof Map) {
                Map<String, Object> map = (Map) object;
                return parseObjectMapToInteger(map);
            }
        }
        return null;
    }

    /**
     * JSON numbers may arrive as Integer, Long or Double, so each is narrowed to int, with doubles
     * rounded, e.g. 812.6 becomes 813. intValue wraps a Long that lies outside the int range, and
     * values of any other type are dropped.
     */
    public static Map<String, Integer> parseObjectMapToInteger(Map<String, Object> map) {
        Map<String, Integer> integerMap = new HashMap<>();
        if (map != null) {
            for (String key : map.keySet()) {
                Object o = map.get(key);
                if (o instanceof Integer) {
                    integerMap.put(key, (Integer) o);
                } else if (o instanceof Long) {
                    integerMap.put(key, ((Long) o).intValue());
                } else if (o instanceof Double) {
                    integerMap.put(key, (int) Math.round(((Double) o).doubleValue()));
                }
            }
        }
        return integerMap;
    }

    /**
     * Returns the smaller of the two ratios so the scaled design fits inside maxWidth×maxHeight,
     * e.g. 375×500 into 750×800 gives a width ratio of 2.0 and a height ratio of 1.6, so 1.6; a
     * tie returns the width ratio. A zero height or width yields an infinite ratio from float
     * division rather than an exception.
     */
    private float getZoomCoefficient(int maxHeight, int maxWidth, int height, int width) {
        float heightRate = (float) maxHeight / height;
        float widthRate = (float) maxWidth / width;
        if (heightRate >= widthRate) {
            return widthRate;
        } else {
            return heightRate;
        }
    }
}
