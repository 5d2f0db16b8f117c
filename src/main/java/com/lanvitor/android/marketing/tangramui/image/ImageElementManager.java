/*
 * Registers the "Image" element type: it creates ImageElementDynamic views and maps each
 * ElementProp property name to a setter on the view. Sizes from the element data go through the
 * view root's getScaledInt or getScaledFloat before they reach the view.
 */
package com.lanvitor.android.marketing.tangramui.image;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.drawable.ScalingUtils;
import com.lanvitor.android.marketing.tangramcore.ElementManager;
import com.lanvitor.android.marketing.tangramcore.annotation.ElementProp;
import com.lanvitor.android.marketing.tangramcore.canvas.DynamicViewRoot;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;

public class ImageElementManager extends ElementManager<ImageElementDynamic> {
    @Override
    public String getName() {
        return "Image";
    }

    @Override
    public ImageElementDynamic createViewInstance(Context ctx, DynamicViewRoot viewRoot, ElementData data) {
        return new ImageElementDynamic(ctx, viewRoot, data);
    }

    @ElementProp(name = "imageUrl")
    public void setImageUrl(ImageElementDynamic view, String url) {
        // Passing the view root's render callback lets the root learn when this image finishes or
        // fails to load.
        view.setImageURI(url, view.getViewRoot().getRenderCallback());
    }

    @ElementProp(name = "borderRadius")
    public void setBorderRadius(ImageElementDynamic view, int radius){
        view.setRadius(view.getViewRoot().getScaledInt(radius));
    }

    @Override
    @ElementProp(name = "backgroundColor")
    public void setBackGroundColor(ImageElementDynamic view, String color){
        super.setBackGroundColor(view, color);
        // Also stores the color as the rounding overlay color, so the corners cut off by rounding
        // are painted in the background color.
        view.setOverlayColor(color);
    }

    @ElementProp(name = "borderRadii")
    public void setBorderRadii(ImageElementDynamic view, String radiusTl) {
        // Expects four comma-separated numbers in the order top-left, top-right, bottom-right,
        // bottom-left: for example, "8,8,0,0" gives two scaled rounded top corners and square
        // bottom corners. With fewer than four parts every radius stays 0, parts after the fourth
        // are ignored, and a part that is not a number throws NumberFormatException.
        String[] array = radiusTl.split(",");
        int len = array.length;
        float[] floatRadius = new float[4];
        if (len >= 4) {
            for (int i = 0; i < 4; i++) {
                floatRadius[i] = view.getViewRoot().getScaledFloat(Float.parseFloat(array[i]));
            }
        }
        view.setRadii(floatRadius[0], floatRadius[1], floatRadius[2], floatRadius[3]);
    }

    @ElementProp(name = "borderSize")
    public void setBorderSize(ImageElementDynamic view, int size){
        view.setBorderSize(view.getViewRoot().getScaledInt(size));
    }

    @ElementProp(name = "borderColor")
    public void setBorderColor(ImageElementDynamic view, String color) {
        view.setBorderColor(color);
    }

    @ElementProp(name = "gravity")
    public void setGravity(ImageElementDynamic view, String gravity) {
        // Only "centerCrop" and "fitXY" are recognised; any other value leaves the current scale
        // type, which starts as FIT_XY.
        if (TextUtils.equals("centerCrop", gravity))
            view.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        else if (TextUtils.equals("fitXY", gravity)) {
            view.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        }
    }

    @ElementProp(name = "visible")
    public void setVisible(ImageElementDynamic view, boolean visible){
        // Uses INVISIBLE rather than GONE, so a hidden image keeps its space in the layout.
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

}
