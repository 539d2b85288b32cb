package com.mj.leap;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "top.mjczy.leap";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 4000068;
  public static final String VERSION_NAME = "6.8";
}
