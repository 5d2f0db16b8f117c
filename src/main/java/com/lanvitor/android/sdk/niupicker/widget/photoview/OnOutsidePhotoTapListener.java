/*
 * Callback taking the ImageView that was tapped outside its photo.
 */
package com.lanvitor.android.sdk.niupicker.widget.photoview;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {

	void onOutsidePhotoTap(ImageView imageView);

}
