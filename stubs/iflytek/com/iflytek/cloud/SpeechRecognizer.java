// Stand-in for the iFlytek speech SDK (not served; a speech service): no recording engine, typed words stand in for speech.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/* Stand-in for the iFlytek speech SDK (MSC, not served): no speech engine runs here. */
public class SpeechRecognizer {
    /** The code the SDK gives when recording cannot start. */
    public static final int ERROR_AUDIO_RECORD = 20006;
    private final Map<String, String> params = new HashMap<>();

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return new SpeechRecognizer();
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    /** Without a speech engine no recording starts. */
    public int startListening(RecognizerListener listener) {
        return ERROR_AUDIO_RECORD;
    }
}
