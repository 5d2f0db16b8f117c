package com.lanvitor.android.sdk.niupicker.widget.photoview;

import android.view.View;

/**
 * Reports taps anywhere on the view in view coordinates, including space around the photo.
 */
public interface OnViewTapListener {

    /**
     * A callback to receive where the user taps on a ImageView.
     * 
     * @param view - View the user tapped.
     * @param x - where the user tapped from the left of the View.
     * @param y  - where the user tapped from the top of the View.
     */
    void onViewTap(View view, float x, float y);
    
}
