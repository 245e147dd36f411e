package com.orm.wickesdiy;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.orm.wickesdiy";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2427;
  public static final String VERSION_NAME = "2.2.2426";
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = false;
}
