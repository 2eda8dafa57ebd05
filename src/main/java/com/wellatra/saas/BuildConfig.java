package com.wellatra.saas;

/** The build variant: a test (debug) build when the system property wellatra.test_env is true. */
public final class BuildConfig {
    public static final Boolean TEST_ENV = Boolean.getBoolean("wellatra.test_env");
    public static final Boolean DEBUG = BuildConfig.TEST_ENV;
}
