package com.lanvitor.android.sdk.shareaction;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_PACKAGE_NAME = "com.lanvitor.android.sdk.shareaction";
  public static final String BUILD_SHA = "dfcab73";
}
