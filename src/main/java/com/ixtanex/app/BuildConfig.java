package com.ixtanex.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final String APPLICATION_ID = "com.ixtanex.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "offical";
  public static final int VERSION_CODE = 17;
  public static final String VERSION_NAME = "1.0.2";
  public static final boolean DEBUG = false;
  public static final boolean LOG_DEBUG = false;
  public static final String HOST = "http://203.0.113.10:10000/patient/";
  public static final boolean SUPPORT_UPDATE = true;
  public static final String DATA_HOST = "http://203.0.113.10:13000/collectdata/";
  public static final boolean SUPPORT_ACCESSORY = true;
}
