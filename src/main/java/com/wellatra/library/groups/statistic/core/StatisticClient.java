/*
 * Wraps a network client configured from StatisticConfiguration and sends statistic uploads
 * through a StatisticApi proxy, either as GET with query parameters or as POST with a body. The
 * proxy is created on the first send and then shared by both methods.
 */
package com.wellatra.library.groups.statistic.core;

import com.wellatra.library.groups.rxnetwork.NetworkClient;
import com.wellatra.library.groups.rxnetwork.adapter.call.WResult;

import io.reactivex.Flowable;

import java.util.Map;

public class StatisticClient {

    public NetworkClient networkClient;
    public StatisticApi api;

    public StatisticClient(StatisticConfiguration configuration) {
        final NetworkClient.Builder builder = new NetworkClient.Builder();
        builder.setBaseUrl(configuration.url);
        // Batch size, retry flag and debug flag come straight from the configuration, and the
        // client is always enabled.
        builder.setBatchSize(configuration.batchSize);
        builder.setRetryOnFailure(configuration.retryOnFailure);
        builder.setEnabled(true);
        builder.setDebug(configuration.debug);
        this.networkClient = builder.build();
    }

    public Flowable<WResult<String>> sendGet(String appendApi, Map<String, String> params) {
        if (null == api) {
            this.api = networkClient.create(StatisticApi.class);
        }
        return api.get(appendApi, params);
    }

    public Flowable<WResult<String>> sendPost(Map<String, String> header, String row, Object body) {
        if (null == api) {
            this.api = networkClient.create(StatisticApi.class);
        }
        return api.post(header, row, body);
    }
}
