package com.lanvitor.mars;

import android.content.Context;

import com.lanvitor.fengche.sdk.io.prefs.FcPrefsWrapper;
import com.lanvitor.fengche.sdk.io.prefs.IPrefsFactory;
import com.lanvitor.fengche.sdk.io.prefs.Prefs;

/** App with the "permanentPref" prefs that App's start reads (registered by the start part on its branch). */
public class P26TestApp extends App {
    @Override
    public void onCreate() {
        FcPrefsWrapper.addPrefsFactory(new IPrefsFactory() {
            @Override
            public Prefs createFCPrefs(Context context) {
                return new Prefs.Builder().setContext(P26TestApp.this).setPrefsName(nameOfPrefs()).setMode(privacyOfPrefs()).build();
            }

            @Override
            public String nameOfPrefs() {
                return "permanentPref";
            }

            @Override
            public int privacyOfPrefs() {
                return Context.MODE_PRIVATE;
            }
        });
        super.onCreate();
    }
}
