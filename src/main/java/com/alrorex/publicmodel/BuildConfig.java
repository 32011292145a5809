package com.alrorex.publicmodel;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alrorex.publicmodel";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final int NOW_STATE = 1;
  public static final int TEST_STATE = 3;
  public static final int PRODUCE_TEST_STATE = 2;
  public static final int PRODUCE_STATE = 1;
}
