/*
 * Lifecycle hooks that BaseActivity calls: onCreate with the launching intent once the views
 * exist, and onDestroy before the activity is torn down.
 */
package com.lanvitor.support.marketMultiPic.base;

import android.content.Intent;

public interface IBasePresenter {
    void onCreate(Intent intent);

    void onDestroy();
}
