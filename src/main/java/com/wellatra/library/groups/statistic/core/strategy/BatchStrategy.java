/*
 * Sending rule that waits for a count of at least 30: 29 gives false and 30 gives true, and the
 * context is ignored.
 */
package com.wellatra.library.groups.statistic.core.strategy;

import android.content.Context;

public class BatchStrategy implements IStrategy {
    @Override
    public boolean shouldSend(Context context, long num) {
        return num >= 30;
    }
}
