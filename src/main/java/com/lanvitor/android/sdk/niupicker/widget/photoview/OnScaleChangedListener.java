package com.lanvitor.android.sdk.niupicker.widget.photoview;

/**
 * The factor is relative to the current scale. 1 means no change, and 1.1 zooms in by ten percent.
 */
public interface OnScaleChangedListener {

	/**
	 * Callback for when the scale changes
	 * 
	 * @param scaleFactor
	 *            the scale factor (less than 1 for zoom out, greater than 1 for zoom in)
	 * @param focusX
	 *            focal point X position
	 * @param focusY
	 *            focal point Y position
	 */
	void onScaleChange(float scaleFactor, float focusX, float focusY);

}
