package com.cyderix.chanakyaniti;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.cyderix.chanakyaniti";

  public static final String BUILD_TYPE = "release";

  public static final String VERSION_NAME = "1.8";

  public static final int VERSION_CODE = 9;
}
