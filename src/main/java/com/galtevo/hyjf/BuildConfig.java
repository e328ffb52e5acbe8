package com.galtevo.hyjf;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galtevo.hyjf";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "hyjf";
  public static final int VERSION_CODE = 4531;
  public static final String VERSION_NAME = "4.4.14";
  public static final String API_HOST = "http://manage.lender.example/test";
  public static final String MARKET = "hyjf";
  public static final boolean LOG_DEBUG = false;
}
