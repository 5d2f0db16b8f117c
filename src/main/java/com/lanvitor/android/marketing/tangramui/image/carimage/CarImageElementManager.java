/*
 * Registers the "CarImage" element type: it creates CarImageElementDynamic views and maps each
 * ElementProp property name to a view setter. Sizes are converted through the view root's
 * getScaledInt before they reach the view, and the image address is loaded with the root's render
 * callback so the root learns the load result.
 */
package com.lanvitor.android.marketing.tangramui.image.carimage;

import android.content.Context;

import com.lanvitor.android.marketing.tangramcore.ElementManager;
import com.lanvitor.android.marketing.tangramcore.annotation.ElementProp;
import com.lanvitor.android.marketing.tangramcore.canvas.DynamicViewRoot;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;

public class CarImageElementManager extends ElementManager<CarImageElementDynamic> {

	@Override
	public String getName() {
		return "CarImage";
	}

	@Override
	public CarImageElementDynamic createViewInstance(Context ctx, DynamicViewRoot viewRoot, ElementData data) {
		return new CarImageElementDynamic(ctx, viewRoot, data);
	}

	@ElementProp(name = "backgroundColor")
	@Override
	public void setBackGroundColor(CarImageElementDynamic dynamicModelElement, String backgroudColor) {
		// The inherited handler runs first, and the color is then copied into the view's overlay
		// color so rounded corners match the background.
		super.setBackGroundColor(dynamicModelElement, backgroudColor);
		dynamicModelElement.setOverlayColor(backgroudColor);
	}

	@ElementProp(name = "imageUrl")
	public void setImageUrl(CarImageElementDynamic dynamicModelElement, String imageUrl) {
		// Using the view root's render callback makes the view take the listener branch, which
		// reports success or failure 300 ms after Fresco finishes.
		dynamicModelElement.setImageURI(imageUrl, dynamicModelElement.getViewRoot().getRenderCallback());
	}

	@ElementProp(name = "borderRadius")
	public void setBorderRadius(CarImageElementDynamic dynamicModelElement, int borderRadius) {
		// The radius is scaled by the view root before reaching the view, which then passes it to
		// its superclass unchanged.
		dynamicModelElement.setRadius(dynamicModelElement.getViewRoot().getScaledInt(borderRadius));
	}

	@ElementProp(name = "borderSize")
	public void setBorderSize(CarImageElementDynamic dynamicModelElement, int borderSize) {
		dynamicModelElement.setBorderSize(dynamicModelElement.getViewRoot().getScaledInt(borderSize));
	}

	@ElementProp(name = "borderColor")
	public void setBorderColor(CarImageElementDynamic dynamicModelElement, String borderColor) {
		// The color string goes to the view unscaled and unchecked.
		dynamicModelElement.setBorderColor(borderColor);
	}

}
