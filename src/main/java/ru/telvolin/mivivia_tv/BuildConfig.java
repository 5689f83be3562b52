package ru.telvolin.mivivia_tv;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ru.telvolin.mivivia";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "televisionFullProduction";
  public static final int VERSION_CODE = 93;
  public static final String VERSION_NAME = "1.0.92";
  public static final String SESSION_HASH = "Empty";
  public static final String FLAVOR_version = "full";
  public static final String FLAVOR_target = "production";
  public static final String FLAVOR_device = "television";
}
