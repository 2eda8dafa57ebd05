/*
 * Holds the immutable settings of the statistic SDK, assembled by the nested Builder. build first
 * runs validate, which rejects a null URL and fills any missing method, cache, key name generator
 * and strategy from DefaultConfigurationFactory. It then copies every builder field into the final
 * fields through the builder's static getters. Choosing GET turns batch mode on, whatever
 * batchEnabled was set to.
 */
package com.wellatra.library.groups.statistic.core;

import android.content.Context;
import android.text.TextUtils;

import com.wellatra.library.groups.statistic.cache.ICache;
import com.wellatra.library.groups.statistic.cache.keynaming.IKeyNameGenerator;
import com.wellatra.library.groups.statistic.core.method.StatisticMethod;
import com.wellatra.library.groups.statistic.core.strategy.Strategy;
import com.wellatra.library.groups.statistic.interceptor.StatisticParamConverterInterceptor;

public final class StatisticConfiguration {

    /**
     * SDK init context
     */
    public final Context context;

    /**
     * Ends in "/" whenever it was set through setUrl with a non-empty value.
     */
    public final String url;

    /**
     * When true, StatisticSDK URL-encodes each value of a HashMap param before saving it.
     */
    public final boolean encodeParams;

    public final boolean retryOnFailure;

    public final boolean batchEnabled;

    /**
     * May be null, in which case StatisticSDK skips report notification.
     */
    public final IReportListener reportListener;

    /**
     * Optional; when null, params are saved exactly as they were passed to save.
     */
    public final StatisticParamConverterInterceptor interceptor;

    public final Strategy strategy;

    /**
     * Upload method; batch upload is enabled whenever it is GET
     */
    public final StatisticMethod method;

    /**
     * Local storage for statistic records
     */
    public final ICache cache;

    public final IKeyNameGenerator keyNameGenerator;

    /**
     * Handed to the network client; it is 0 unless the builder field is assigned.
     */
    public final int batchSize;
    /**
     * verbose is only exposed through StatisticSDK.isVerbose, while debug also gates SDK logging
     * and the printing of save errors.
     */
    public final boolean verbose;
    public final boolean debug;


    /**
     * Only reached through build, so method, cache, key name generator and strategy hold whatever
     * validate filled in when they were unset.
     */
    private StatisticConfiguration(final Builder builder) {
        this.url = Builder.getUrl(builder);
        this.method = Builder.getMethod(builder);

        this.cache = Builder.getCache(builder);
        this.keyNameGenerator = Builder.getKeyNameGenerator(builder);
        this.batchSize = Builder.getBatchSize(builder);
        this.strategy = Builder.getStrategy(builder);

        this.batchEnabled = Builder.isBatchEnabled(builder);
        this.retryOnFailure = Builder.isRetryOnFailure(builder);
        this.encodeParams = Builder.isEncodeParams(builder);
        this.verbose = Builder.isVerbose(builder);
        this.debug = Builder.isDebug(builder);

        this.context = Builder.getContext(builder);

        this.interceptor = Builder.getInterceptor(builder);
        this.reportListener = Builder.getReportListener(builder);
    }

    /**
     * The fields are public, so settings such as cache, batchSize or the report listener can be
     * assigned directly before build.
     */
    public static class Builder {

        public String url;
        public StatisticMethod method;
        public Context context;

        public int batchSize = 0;
        public ICache cache;
        public IKeyNameGenerator keyNameGenerator;
        public Strategy strategy;
        public boolean batchEnabled = false;

        public boolean retryOnFailure = true;
        public boolean encodeParams = true;
        public boolean debug;

        public boolean verbose;
        public StatisticParamConverterInterceptor interceptor;
        public IReportListener reportListener;

        public Builder(Context context) {
            // Keeps the application context rather than the context passed in, so the
            // configuration does not hold on to a shorter-lived one.
            this.context = context.getApplicationContext();
        }

        public Builder setUrl(String url) {
            // Example: "host/api" becomes "host/api/". A value already ending in "/" and a null or
            // empty value are kept as given.
            if (!TextUtils.isEmpty(url) && !url.endsWith("/")) {
                url = url + "/";
            }
            this.url = url;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * retry send request when failed request. default is true.
         */
        public Builder setRetryOnFailure(boolean retryOnFailure) {
            this.retryOnFailure = retryOnFailure;
            return this;
        }

        /**
         * How to upload data, GET or POST.
         */
        public Builder setMethod(StatisticMethod method) {
            this.method = method;
            return this;
        }

        /**
         * Upload strategy for sdk
         */
        public Builder setStrategy(Strategy strategy) {
            this.strategy = strategy;
            return this;
        }

        /**
         * Static readers the private constructor uses to copy each field.
         */
        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public static StatisticMethod getMethod(Builder builder) {
            return builder.method;
        }

        public static boolean isDebug(Builder builder) {
            return builder.debug;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static StatisticParamConverterInterceptor getInterceptor(Builder builder) {
            return builder.interceptor;
        }

        public static IReportListener getReportListener(Builder builder) {
            return builder.reportListener;
        }

        public static ICache getCache(Builder builder) {
            return builder.cache;
        }

        public static IKeyNameGenerator getKeyNameGenerator(Builder builder) {
            return builder.keyNameGenerator;
        }

        public static int getBatchSize(Builder builder) {
            return builder.batchSize;
        }

        public static Strategy getStrategy(Builder builder) {
            return builder.strategy;
        }

        public static boolean isBatchEnabled(Builder builder) {
            return builder.batchEnabled;
        }

        public static boolean isRetryOnFailure(Builder builder) {
            return builder.retryOnFailure;
        }

        public static boolean isEncodeParams(Builder builder) {
            return builder.encodeParams;
        }

        public static boolean isVerbose(Builder builder) {
            return builder.verbose;
        }

        public StatisticConfiguration build() {
            validate();
            return new StatisticConfiguration(this);
        }

        /**
         * Mutates the builder itself, so defaults created during the first build are reused by
         * later builds of the same builder.
         */
        public final void validate() {
            if (url == null) {
                // Only null is rejected; an empty string passes.
                throw new IllegalArgumentException("StatisticSDK url is null");
            }
            if (method == null) {
                method = DefaultConfigurationFactory.createDefaultMethod();
            }
            if (cache == null) {
                cache = DefaultConfigurationFactory.createDefaultCache(context);
            }
            if (keyNameGenerator == null) {
                keyNameGenerator = DefaultConfigurationFactory.createDefaultKeyNameGenerator();
            }
            if (strategy == null) {
                strategy = DefaultConfigurationFactory.createDefaultStrategy();
            }
            // Runs after the method default is applied, so this check also covers a defaulted
            // method.
            if (method == StatisticMethod.GET) {
                batchEnabled = true;
            }
        }
    }
}
