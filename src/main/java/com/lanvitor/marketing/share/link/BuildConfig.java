package com.lanvitor.marketing.share.link;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String LIBRARY_PACKAGE_NAME = "com.lanvitor.marketing.share.link";
  public static final String BUILD_SHA = "c1eaf60";
  public static final String BUILD_TYPE = "release";
}
