/*
 * Decides, from a context and a count, whether sending should happen now.
 */
package com.wellatra.library.groups.statistic.core.strategy;

import android.content.Context;

public interface IStrategy {
    boolean shouldSend(Context context, long num);
}
