/*
 * Wraps a SharedPreferences file with boolean reads and writes. Instances come only from Builder,
 * which picks the file name and the mode.
 */
package com.lanvitor.fengche.sdk.io.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file, written at once.
 */
public class Prefs {

  private final SharedPreferences preferences;

  private Prefs(SharedPreferences preferences) {
    this.preferences = preferences;
  }

  public boolean getBoolean(String key, boolean defValue) {
    return preferences.getBoolean(key, defValue);
  }

  public void putBoolean(String key, boolean value) {
    // apply updates the in-memory values at once and writes to disk in the background, so a later
    // read in this process already sees the new value.
    preferences.edit().putBoolean(key, value).apply();
  }

  public static class Builder {
    private Context context;
    private String prefsName;
    private int mode = Context.MODE_PRIVATE;
    private boolean useDefaultSharedPreference;

    public Builder setContext(Context context) {
      this.context = context;
      return this;
    }

    public Builder setPrefsName(String prefsName) {
      this.prefsName = prefsName;
      return this;
    }

    public Builder setMode(int mode) {
      this.mode = mode;
      return this;
    }

    /**
     * Without a name of its own, the file is the package's default preferences.
     */
    public Builder setUseDefaultSharedPreference(boolean useDefaultSharedPreference) {
      this.useDefaultSharedPreference = useDefaultSharedPreference;
      return this;
    }

    public Prefs build() {
      String name = prefsName;
      // An explicit name wins; the default flag applies only when no name is set. For example,
      // package com.foo gives the file com.foo_preferences.
      if (name == null && useDefaultSharedPreference) {
        name = context.getPackageName() + "_preferences";
      }
      return new Prefs(context.getSharedPreferences(name, mode));
    }
  }
}
