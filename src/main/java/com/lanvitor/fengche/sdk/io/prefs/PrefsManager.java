/*
 * Keeps a process-wide registry of preference factories, keyed by each factory's own name. Callers
 * add factories, then call initial to record the application context and build every registered
 * store. nameOfPrefs later fetches a store by name from its factory.
 */
package com.lanvitor.fengche.sdk.io.prefs;

import android.content.Context;

import androidx.collection.ArrayMap;

import java.util.Map;

public class PrefsManager implements IPrefsManager {

  private Context appContext;
  private static final PrefsManager INSTANCE = new PrefsManager();
  private Map<String, IPrefsFactory> factoryMap = new ArrayMap<>();

  public static PrefsManager getINSTANCE() {
    return INSTANCE;
  }

  @Override
  public IPrefsManager addPrefsFactory(IPrefsFactory prefsFactory) {
    // A factory whose name is already registered replaces the earlier one.
    factoryMap.put(prefsFactory.nameOfPrefs(), prefsFactory);
    return this;
  }

  @Override
  public void initial(Context context) {
    this.appContext = context.getApplicationContext();
    for (String key : factoryMap.keySet()) {
      IPrefsFactory factory = factoryMap.get(key);
      factory.createFCPrefs(appContext);
    }
  }

  @Override
  public Prefs nameOfPrefs(String prefsName) {
    return factoryMap.get(prefsName).createFCPrefs(appContext);
  }
}
