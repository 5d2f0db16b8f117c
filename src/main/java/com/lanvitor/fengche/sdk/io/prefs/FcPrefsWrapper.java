/*
 * Sets up two preference stores through the shared PrefsManager singleton and exposes them
 * statically. init registers one factory named after the app's package and one named by the
 * first-launch key, then calls initial, which asks each factory to build its Prefs. Each factory
 * caches its result in a static field, so later requests return that same object.
 * getDefaultPrefsInstance reads that cache directly and returns null until init has run, while
 * getFirstLaunchValuePrefsInstance goes through the manager's name lookup.
 */
package com.lanvitor.fengche.sdk.io.prefs;

import android.content.Context;

public class FcPrefsWrapper {

  private static final String DEFAULT_FIRST_LAUNCH_KEY = "firstLaunchConfig";

  private static Prefs sDefaultPrefsInstance;
  private static Prefs sOnlyFirstTimePrefsInstance;

  public static Prefs getDefaultPrefsInstance() {
    return sDefaultPrefsInstance;
  }

  public static Prefs getFirstLaunchValuePrefsInstance() {
    // Needs init to have run first, because the manager looks up the factory by this key and calls
    // it directly.
    return PrefsManager.getINSTANCE().nameOfPrefs(DEFAULT_FIRST_LAUNCH_KEY);
  }

  public static IPrefsManager addPrefsFactory(IPrefsFactory prefsFactory) {
    return PrefsManager.getINSTANCE().addPrefsFactory(prefsFactory);
  }

  public static void init(final Context applicationContext) {

    PrefsManager.getINSTANCE()

        .addPrefsFactory(new IPrefsFactory() {
          @Override
          public Prefs createFCPrefs(Context context) {
            // Returns the cached instance so repeated lookups reuse one Prefs; the builder uses
            // the captured application context, not the passed one.
            if (null != sDefaultPrefsInstance) {
              return sDefaultPrefsInstance;
            }
            sDefaultPrefsInstance = new Prefs.Builder().setContext(applicationContext)
                .setPrefsName(nameOfPrefs())
                .setMode(privacyOfPrefs())
                .setUseDefaultSharedPreference(true)
                .build();

            return sDefaultPrefsInstance;
          }

          @Override
          public String nameOfPrefs() {
            return applicationContext.getPackageName();
          }

          @Override
          public int privacyOfPrefs() {
            return Context.MODE_PRIVATE;
          }
        })
        .addPrefsFactory(new IPrefsFactory() {
          @Override
          public Prefs createFCPrefs(Context context) {
            if (null != sOnlyFirstTimePrefsInstance) {
              return sOnlyFirstTimePrefsInstance;
            }
            sOnlyFirstTimePrefsInstance = new Prefs.Builder().setContext(applicationContext)
                .setPrefsName(nameOfPrefs())
                .setMode(privacyOfPrefs())
                .setUseDefaultSharedPreference(true)
                .build();

            return sOnlyFirstTimePrefsInstance;
          }

          @Override
          public String nameOfPrefs() {
            return DEFAULT_FIRST_LAUNCH_KEY;
          }

          @Override
          public int privacyOfPrefs() {
            return Context.MODE_PRIVATE;
          }
        })
        .initial(applicationContext);
  }
}
