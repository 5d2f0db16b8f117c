/*
 * Base for the managers that turn one ElementData into one Android view inside a DynamicViewRoot.
 * renderView asks the subclass for the view and gives it wrap-content FrameLayout params. It then
 * applies size and margins scaled by the root's coefficient, hands the private props map to
 * ElementManagersPropsUpdater, and only then adds the view to the root.
 * ElementManagersPropertyCache finds the @ElementProp methods here by reflection, and every
 * subclass inherits them.
 */
package com.lanvitor.android.marketing.tangramcore;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvitor.android.marketing.tangramcore.annotation.ElementProp;
import com.lanvitor.android.marketing.tangramcore.base.ElementManagersPropsUpdater;
import com.lanvitor.android.marketing.tangramcore.canvas.DynamicNumber;
import com.lanvitor.android.marketing.tangramcore.canvas.DynamicViewRoot;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;

import java.util.Map;

public abstract class ElementManager<V extends View> {

    public abstract V createViewInstance(Context context, DynamicViewRoot dynamicViewRoot, ElementData elementData);

    public abstract String getName();

    public void renderView(Context context, DynamicViewRoot dynamicViewRoot, ElementData elementData) {
        V view = createViewInstance(context, dynamicViewRoot, elementData);
        // This must come before the prop updates, because setSize reads these params and
        // setPosition casts them to FrameLayout.LayoutParams.
        view.setLayoutParams(dynamicViewRoot.generateNormalLayoutParams());
        updatePublicProps(view, elementData, dynamicViewRoot);
        updatePrivateProps(view, elementData.getPrivateProps());
        dynamicViewRoot.addView(view, view.getLayoutParams());
    }

    protected void updatePublicProps(V view, ElementData elementData, DynamicNumber scaledNumber) {
        // With the root's rounding, a width of 100 at coefficient 1.5 becomes 150, while -2
        // becomes -3 and so stays negative, which setSize turns into WRAP_CONTENT.
        setSize(view, scaledNumber.getScaledInt(elementData.getWidth()), scaledNumber.getScaledInt(elementData.getHeight()));
        setPosition(view, elementData.getCoordinateSystem(), scaledNumber.getScaledInt(elementData.getHorizontalMargin()), scaledNumber.getScaledInt(elementData.getVerticalMargin()));
    }

    protected void updatePrivateProps(V view, Map<String, Object> privateProps) {
        if (privateProps != null) {
            ElementManagersPropsUpdater.updateProps(this, view, privateProps);
        }
    }

    /**
     * Any negative value means wrap content, while zero is kept as a real zero size.
     */
    protected void setSize(V view, int widthValue, int heightValue) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        if (heightValue >= 0) {
            layoutParams.height = heightValue;
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (widthValue >= 0) {
            layoutParams.width = widthValue;
        } else {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        view.setLayoutParams(layoutParams);
    }

    protected void setPosition(V view, String coordinateSystem, int xValue, int yValue) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();

        // LeftTop keeps the gravity already in the params and offsets from that corner.
        // RightBottom anchors to the bottom-end corner. Any other string leaves margins and
        // gravity untouched.
        if ("LeftTop".equals(coordinateSystem)) {
            layoutParams.leftMargin = xValue;
            layoutParams.topMargin = yValue;
        } else if ("RightBottom".equals(coordinateSystem)) {
            layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
            layoutParams.rightMargin = xValue;
            layoutParams.bottomMargin = yValue;
        }

        view.setLayoutParams(layoutParams);
    }

    @ElementProp(name = "backgroundColor")
    public void setBackGroundColor(V view, String colorString) {
        // An unparsable colour string is ignored, leaving the previous background in place.
        try {
            view.setBackgroundColor(Color.parseColor(colorString));
        } catch (IllegalArgumentException e) {
            // do nothing
        }
    }

    @ElementProp(name = "rotation")
    public void setRotation(V view, float value) {
        view.setRotation(value);
    }
}
