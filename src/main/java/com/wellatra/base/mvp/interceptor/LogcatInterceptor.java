/*
 * OkHttp interceptor that logs each call in two messages, one before sending and one after the
 * reply, with the detail set by the level. intercept builds the request text, proceeds down the
 * chain, times the call and builds the reply text. The helpers add header lines and pick the body
 * charset. The level field is volatile, so a change made from another thread is seen by later
 * calls.
 */
package com.wellatra.base.mvp.interceptor;

import com.wellatra.common.utils.LogUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * Writes each request and its reply to the log: the request line and status (BASIC), plus the
 * headers (HEADERS), plus the bodies (BODY).
 */
public class LogcatInterceptor implements Interceptor {

    public static final String TAG = "LogcatInterceptor";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public enum Level {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }

    private volatile Level level = Level.NONE;

    public LogcatInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // At NONE, the call passes through untouched and nothing is logged.
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        // Levels are cumulative: BODY includes headers, and HEADERS leaves out bodies.
        boolean logHeaders = level == Level.HEADERS || level == Level.BODY;
        boolean logBody = level == Level.BODY;

        StringBuilder sb = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        RequestBody requestBody = request.body();
        if (logHeaders) {
            appendHeaders(sb, request.headers());
        }
        if (logBody && requestBody != null) {
            Buffer buffer = new Buffer();
            // Writes the request body into a scratch buffer so it can be read as text.
            requestBody.writeTo(buffer);
            sb.append('\n').append(buffer.readString(charset(requestBody.contentType())));
        }
        LogUtils.debug(TAG, sb.toString());

        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            LogUtils.debug(TAG, "<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);

        sb = new StringBuilder("<-- ").append(response.code()).append(' ').append(response.message())
                .append(' ').append(response.request().url()).append(" (").append(tookMs).append("ms)");
        if (logHeaders) {
            appendHeaders(sb, response.headers());
        }
        ResponseBody responseBody = response.body();
        if (logBody && responseBody != null) {
            BufferedSource source = responseBody.source();
            // Buffers the whole reply body and reads a clone of that buffer, so the body returned
            // to the caller is still unread.
            source.request(Long.MAX_VALUE);
            sb.append('\n').append(source.getBuffer().clone().readString(charset(responseBody.contentType())));
        }
        LogUtils.debug(TAG, sb.toString());
        return response;
    }

    private static void appendHeaders(StringBuilder sb, Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            sb.append('\n').append(headers.name(i)).append(": ").append(headers.value(i));
        }
    }

    private static Charset charset(MediaType contentType) {
        // Falls back to UTF-8 when there is no content type or the content type names no charset.
        Charset charset = contentType != null ? contentType.charset(UTF8) : UTF8;
        return charset != null ? charset : UTF8;
    }
}
