package com.obdetec.project;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.obdetec.project";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "qql";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.1";
    public static final boolean LOG_DEBUG = false;
}
