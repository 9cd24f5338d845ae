package com.dranonix.ody;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.machinezone.gow";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "gameArmv7";
  public static final String FLAVOR_package = "game";
  public static final String FLAVOR_abi = "armv7";
  public static final int VERSION_CODE = 18317;
  public static final String VERSION_NAME = "8.2.2.624";
}
