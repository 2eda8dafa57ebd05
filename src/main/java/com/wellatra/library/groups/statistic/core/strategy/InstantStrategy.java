/*
 * Sending rule that always answers yes, whatever the context or count.
 */
package com.wellatra.library.groups.statistic.core.strategy;

import android.content.Context;

public class InstantStrategy implements IStrategy {
    @Override
    public boolean shouldSend(Context context, long num) {
        return true;
    }
}
