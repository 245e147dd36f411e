package nl.melvoria.clangnotifications;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "nl.melvoria.clangnotifications";
  @Deprecated
  public static final String APPLICATION_ID = "nl.melvoria.clangnotifications";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 23;
  public static final String VERSION_NAME = "0.0.23";
  public static final String BASE_URL = "https://api.notifications.example";
}
