/*
 * Callback that receives the file path of an edited picture.
 */
package com.lanvitor.android.sdk.niupicker.ui.camera;

public interface OnPictureEditListener {
    void onEditSucess(String picPath);
}
