package com.wellatra.base.workebench;

/**
 * Told when a screen has added its parameters to the statistics (CashierBaseActivity.reportStatistics).
 */
public interface StatisticCallback {

    void onParamsAdded();
}
