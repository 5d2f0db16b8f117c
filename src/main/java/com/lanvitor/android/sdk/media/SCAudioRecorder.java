/*
 * Owns the process-wide AudioRecordOption and launches AudioRecordActivity. with() creates the
 * option lazily with double-checked locking on a volatile field, so every caller and the activity
 * share one instance. start sends an intent that carries the upload host and adds a slide-in
 * animation when the context is an Activity.
 */
package com.lanvitor.android.sdk.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanvitor.android.sdk.media.core.listener.Starter;

public class SCAudioRecorder implements Starter {
    private static volatile AudioRecordOption option;

    public static AudioRecordOption with() {
        if (option == null) {
            synchronized (AudioRecordOption.class) {
                if (option == null) {
                    option = new AudioRecordOption();
                }
            }
        }

        return option;
    }

    public void start(Context context, int requestCode) {
        start(context, requestCode, null);
    }

    public void start(Context context, int requestCode, String uploadHost) {
        Intent intent = new Intent(context, AudioRecordActivity.class);
        intent.putExtra("KEY_BUCKET_NAME", uploadHost);
        context.startActivity(intent);
        // Only an Activity context can override the pending transition, so other contexts launch
        // without the slide-in.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.phoenix_activity_in, 0);
        }
    }
}
