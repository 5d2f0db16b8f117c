/*
 * Callback for a confirmed single tap, with the touch point in view coordinates.
 */
package com.lanvitor.plugincenter.component_lib.photoview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
