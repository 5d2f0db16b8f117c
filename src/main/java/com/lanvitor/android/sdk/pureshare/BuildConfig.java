package com.lanvitor.android.sdk.pureshare;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.lanvitor.android.sdk.pureshare";
  public static final String BUILD_TYPE = "release";
  public static final String BUILD_SHA = "932be6a";
  public static final boolean DEBUG = false;
}
