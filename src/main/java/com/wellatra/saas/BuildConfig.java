package com.wellatra.saas;

public final class BuildConfig {
    public static final Boolean TEST_ENV = Boolean.FALSE;
    public static final Boolean DEBUG = BuildConfig.TEST_ENV;
}
