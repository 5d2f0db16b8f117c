package com.lanvitor.basic.platform.markting.common;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.lanvitor.basic.platform.markting.common";
  public static final String BUILD_TYPE = "release";
  public static final String BUILD_SHA = "592b647";
}
