/*
 * Receives a RectF each time a matrix change is reported.
 */
package com.lanvitor.android.sdk.niupicker.widget.photoview;

import android.graphics.RectF;

public interface OnMatrixChangedListener {

	void onMatrixChanged(RectF rect);

}
