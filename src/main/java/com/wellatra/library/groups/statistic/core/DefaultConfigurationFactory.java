/*
 * Static defaults, one for each configuration part left unset: POST uploads, a database cache,
 * random record keys and the INSTANT strategy.
 */
package com.wellatra.library.groups.statistic.core;

import android.content.Context;

import com.wellatra.library.groups.statistic.cache.ICache;
import com.wellatra.library.groups.statistic.cache.db.DBCache;
import com.wellatra.library.groups.statistic.cache.keynaming.IKeyNameGenerator;
import com.wellatra.library.groups.statistic.core.method.StatisticMethod;
import com.wellatra.library.groups.statistic.core.strategy.Strategy;

import java.util.UUID;

/** What StatisticConfiguration.Builder uses for the parts left unset. */
public final class DefaultConfigurationFactory {

    public static StatisticMethod createDefaultMethod() {
        return StatisticMethod.POST;
    }

    public static ICache createDefaultCache(Context context) {
        // Returns a new cache on each call, built from the context passed in.
        return new DBCache(context);
    }

    /** Every record gets a key of its own, so equal events are stored and sent separately. */
    public static IKeyNameGenerator createDefaultKeyNameGenerator() {
        return new IKeyNameGenerator() {
            @Override
            public String generateKeyName(Object param) {
                // param is ignored, so two calls with the same event return different keys.
                return UUID.randomUUID().toString();
            }
        };
    }

    public static Strategy createDefaultStrategy() {
        return Strategy.INSTANT;
    }
}
