package app.common;

public final class BuildConfig {
  public static final boolean isDebug    = false;
  public static final String APPLICATION_ID  = "com.dravevo.proxy.common";
  public static final String BUILD_TYPE      = "release";
}
