package com.zaltelio.core;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zaltelio.core";
  public static final String BUILD_TYPE = "release";
  public static final boolean IS_MOCK = false;
  public static final boolean IS_ONLINE = true;
  public static final String BUILD_TIME = "2022-11-30 13:17";
  public static final String VERSION_NAME = "2.0.20";
}
