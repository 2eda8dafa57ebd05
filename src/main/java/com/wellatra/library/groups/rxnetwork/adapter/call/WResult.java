/*
 * Holds either a Retrofit response or a Throwable; each factory sets one side and leaves the other
 * null. A 404 or 500 counts as a response, not an error: isError is false and getData is null,
 * because Retrofit keeps a body only for successful statuses.
 */
package com.wellatra.library.groups.rxnetwork.adapter.call;

import retrofit2.Response;

/**
 * The outcome of one call: the HTTP response (any status), or the error that kept it from
 * arriving.
 */
public class WResult<T> {

    private final Response<T> response;
    private final Throwable error;

    private WResult(Response<T> response, Throwable error) {
        this.response = response;
        this.error = error;
    }

    public static <T> WResult<T> response(Response<T> response) {
        return new WResult<>(response, null);
    }

    public static <T> WResult<T> error(Throwable error) {
        return new WResult<>(null, error);
    }

    public Response<T> getResponse() {
        return response;
    }

    /** The body of a response, null for an error. */
    public T getData() {
        return response != null ? response.body() : null;
    }

    public boolean isError() {
        return error != null;
    }

    public Throwable getError() {
        return error;
    }
}
