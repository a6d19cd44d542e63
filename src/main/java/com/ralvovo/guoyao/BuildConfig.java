package com.ralvovo.guoyao;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralvovo.guoyao";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Beta";
  public static final int VERSION_CODE = 107;
  public static final String VERSION_NAME = "1.07";
}
