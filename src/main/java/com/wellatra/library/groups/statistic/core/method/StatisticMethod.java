/*
 * Selects the upload form; the default configuration picks POST.
 */
package com.wellatra.library.groups.statistic.core.method;

/** How records are uploaded: GET sends one record as query parameters, POST a JSON body. */
public enum StatisticMethod {
    GET,
    POST
}
