package com.lanvitor.android.sdk.splash;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.lanvitor.android.sdk.splash";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "216";
  public static final String PiebridgeServerHost = "http://splash-server.example/";
  public static final String BUILD_SHA = "03b0be6";
}
