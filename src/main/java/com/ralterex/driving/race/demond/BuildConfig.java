package com.ralterex.driving.race.demond;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.ralterex.driving.race.demond";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "12r21";
    public static final int VERSION_CODE = 10000136;
}
