package za.co.zalmebex.app;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "za.co.zalmebex.app";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 137;
  public static final String VERSION_NAME = "1.37";
}
