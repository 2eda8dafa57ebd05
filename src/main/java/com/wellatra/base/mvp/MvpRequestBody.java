package com.wellatra.base.mvp;

import io.reactivex.annotations.Nullable;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.ByteString;
import okio.Okio;
import okio.Source;

/**
 * RequestBody that carries a sign string next to the body. The factories mirror RequestBody.create
 * and attach the sign through setSign.
 */
public abstract class MvpRequestBody extends RequestBody {

    public String sign;

    @Override public abstract @Nullable
    MediaType contentType();

    /**
     * Returns the number of bytes that will be written to {@code out} in a call to {@link #writeTo},
     * or -1 if that count is unknown.
     */
    @Override public long contentLength() throws IOException {
        return -1;
    }

    /**
     * Writes the content of this request to {@code out}.
     */
    @Override public abstract void writeTo(BufferedSink sink) throws IOException;

    /**
     * Returns a new request body that transmits {@code content}. If {@code contentType} is non-null
     * and lacks a charset, this will use UTF-8.
     */
    public static RequestBody create(@Nullable MediaType contentType, String content, String sign) {
        Charset charset = StandardCharsets.UTF_8;
        if (contentType != null) {
            // A content type with no charset gets "; charset=utf-8" appended, so "text/plain"
            // becomes "text/plain; charset=utf-8" and the header matches the encoding used below.
            charset = contentType.charset();
            if (charset == null) {
                charset = StandardCharsets.UTF_8;
                contentType = MediaType.parse(contentType + "; charset=utf-8");
            }
        }
        // A null content string throws here.
        byte[] bytes = content.getBytes(charset);
        return create(contentType, bytes, sign);
    }

    /**
     * Returns a new request body that transmits {@code content}.
     */
    public static RequestBody create(final @Nullable MediaType contentType, final ByteString content, String sign) {
        // The body reports the ByteString size as its length and writes it unchanged.
        return (new MvpRequestBody() {
            @Override
            public @Nullable
            MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() throws IOException {
                return content.size();
            }

            @Override public void writeTo(BufferedSink sink) throws IOException {
                sink.write(content);
            }
        }).setSign(sign);
    }

    /**
     * Returns a new request body that transmits {@code content}.
     */
    public static RequestBody create(@Nullable MediaType contentType, byte[] content, String sign) {
        // Sends the whole array, the same as offset 0 and count content.length.
        return create(contentType, content, 0, content.length, sign);
    }

    /**
     * Returns a new request body that transmits {@code content}.
     */
    public static RequestBody create(final @Nullable MediaType contentType, final byte[] content,
                                     final int offset, final int byteCount, String sign) {
        if (content == null) throw new NullPointerException("content == null");
        // Rejects a range outside the array. For example, length 10 with offset 8 and count 4
        // fails because 8 + 4 > 10.
        Util.checkOffsetAndCount(content.length, offset, byteCount);
        // The array is held by reference, so changes made to it before writeTo are what gets sent.
        return (new MvpRequestBody() {
            @Override
            public @Nullable
            MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                // Reports the slice length, not the array length.
                return byteCount;
            }

            @Override public void writeTo(BufferedSink sink) throws IOException {
                sink.write(content, offset, byteCount);
            }
        }).setSign(sign);
    }

    /**
     * Returns a new request body that transmits the content of {@code file}.
     */
    public static RequestBody create(final @Nullable MediaType contentType, final File file, String sign) {
        if (file == null) throw new NullPointerException("content == null");

        return (new MvpRequestBody() {
            @Override
            public @Nullable
            MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                // Read on every call, so the file must keep its size until writeTo has run.
                return file.length();
            }

            @Override public void writeTo(BufferedSink sink) throws IOException {
                Source source = null;
                try {
                    source = Okio.source(file);
                    sink.writeAll(source);
                } finally {
                    // The source is closed even when the write fails, and it is still null if
                    // opening the file threw.
                    Util.closeQuietly(source);
                }
            }
        }).setSign(sign);
    }

    public String getSign() {
        return sign;
    }

    public MvpRequestBody setSign(String sign) {
        this.sign = sign;
        return this;
    }
}
