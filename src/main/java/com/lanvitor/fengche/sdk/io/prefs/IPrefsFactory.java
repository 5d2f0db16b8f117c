/*
 * Supplies a named preference file, its access mode and the Prefs built on it.
 */
package com.lanvitor.fengche.sdk.io.prefs;

import android.content.Context;

/**
 * Makes the Prefs of one name.
 */
public interface IPrefsFactory {
  Prefs createFCPrefs(Context context);

  String nameOfPrefs();

  int privacyOfPrefs();
}
