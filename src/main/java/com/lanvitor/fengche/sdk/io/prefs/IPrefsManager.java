/*
 * Collects Prefs factories by chaining, takes a Context to initialise, and returns Prefs by name.
 */
package com.lanvitor.fengche.sdk.io.prefs;

import android.content.Context;

public interface IPrefsManager {
  IPrefsManager addPrefsFactory(IPrefsFactory prefsFactory);

  void initial(Context context);

  Prefs nameOfPrefs(String prefsName);
}
