/*
 * Callback for upload outcomes; ok separates success from failure.
 */
package com.wellatra.library.groups.statistic.core;

/** Told of each upload: the records sent as JSON, the reply or error text, and whether it succeeded. */
public interface IReportListener {
    void onReport(String json, String msg, boolean ok);
}
