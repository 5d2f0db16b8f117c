/*
 * Opens the picker-related screens by request code and owns the shared PhoenixOption. with()
 * lazily creates a single option under the class lock. start drops a call when DoubleUtils reports
 * a fast repeated tap, then maps codes 1 to 5 to the picker, camera, browser, preview and
 * album-processing screens, passing the upload host under the same "KEY_BUCKET_NAME" key. Any
 * other code starts nothing.
 */
package com.lanvitor.android.sdk.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanvitor.android.sdk.media.core.PhoenixOption;
import com.lanvitor.android.sdk.media.core.listener.Starter;
import com.lanvitor.android.sdk.media.ui.camera.CameraActivity;
import com.lanvitor.android.sdk.media.ui.picker.PickerActivity;
import com.lanvitor.android.sdk.media.ui.picker.PictureBrowserActivity;
import com.lanvitor.android.sdk.media.ui.picker.PreviewActivity;
import com.lanvitor.android.sdk.media.ui.picker.pickalbum.ProcessAlbumActivity;
import com.lanvitor.android.sdk.media.util.DoubleUtils;

public final class SCPicker implements Starter {
    /**
     * volatile makes the double-checked creation in with() publish a fully built option to other
     * threads.
     */
    private static volatile PhoenixOption option;

    public static PhoenixOption with() {
        if (option == null) {
            synchronized (SCPicker.class) {
                if (option == null) {
                    option = new PhoenixOption();
                }
            }
        }
        return option;
    }

    public void start(Context context, int requestCode) {
        start(context, requestCode, null);
    }

    public void start(Context context, int requestCode, String uploadHost) {
        // Returns before any screen opens when the tap follows the previous one too quickly, so a
        // double tap does not open the same screen twice.
        if (DoubleUtils.isFastDoubleClick()) return;
        Bundle module;
        switch (requestCode) {
            case 1 :
                Intent emptyPitsIntent = new Intent(context, PickerActivity.class);
                emptyPitsIntent.putExtra("KEY_BUCKET_NAME", uploadHost);
                context.startActivity(emptyPitsIntent);
                if (context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(R.anim.phoenix_activity_in, 0);
                }
                break;
            case 2 :
                Intent restoreInfoIntent = new Intent(context, CameraActivity.class);
                restoreInfoIntent.putExtra("KEY_BUCKET_NAME", uploadHost);
                context.startActivity(restoreInfoIntent);
                if (context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(R.anim.phoenix_activity_in, 0);
                }
                break;
            case 3 :
                Intent browserIntent = new Intent(context, PictureBrowserActivity.class);
                browserIntent.putExtra("KEY_BUCKET_NAME", uploadHost);
                context.startActivity(browserIntent);
                if (context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(R.anim.phoenix_activity_in, 0);
                }
                break;
            case 4 :
                Intent previewIntent = new Intent(context, PreviewActivity.class);
                previewIntent.putExtra("KEY_BUCKET_NAME", uploadHost);
                // Tells the preview screen which source it was opened from, using the
                // online-preview code.
                previewIntent.putExtra("bottom_preview", PreviewActivity.PreviewSource.Online_Preview.code);
                context.startActivity(previewIntent);
                if (context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(R.anim.phoenix_activity_in, 0);
                }
                break;
            case 5:
                // Album processing receives the option's selection list as a serializable extra,
                // and its listener is set statically on the activity class before launch. Unlike
                // the other cases, this launch adds no slide-in transition.
                module = new Bundle();
                module.putSerializable("empty_pits_list", option.getSelPosPhotoList());
                module.putString("KEY_BUCKET_NAME", uploadHost);
                ProcessAlbumActivity.setOnPickerListener(option.getOnPickerCustomListener());
                Intent processAlbum = new Intent(context, ProcessAlbumActivity.class);
                processAlbum.putExtras(module);
                context.startActivity(processAlbum);
                break;
        }
    }
}
