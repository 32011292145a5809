package com.alrorex.parent;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.alrorex.parent";
  public static final String BUILD_TYPE = "release";
  // Field from the product flavor: us
  public static final String FLAVOR = "us";
  public static final int VERSION_CODE = 128;
  public static final String VERSION_NAME = "4.6.7";
  // Field from product flavor: us
  public static final String REGION = "US";
}
