/*
 * Records POST traffic from an OkHttp client into a log file. intercept copies the request body,
 * lets the call proceed, then formatRequestLog builds a JSON entry holding the URL, time,
 * parameters and the response text from readResponseBody. The entry goes to WriteAsyncTask, which
 * appends it to request.log under a lock shared with LogListViewActivity and, once the file passes
 * 8 KB, hands it to trimLogFile. GET and every other method pass through untouched, and
 * isPlainText keeps binary bodies out of the log.
 */
package com.wellatra.base.mvp.interceptor;

import android.content.Context;
import android.os.AsyncTask;

import com.comm.log.FileUtils;
import com.comm.log.LogListViewActivity;
import com.comm.log.PathUtils;
import com.wellatra.common.utils.LogUtils;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志记录拦截器
 */
public class LogFileInterceptor implements Interceptor {
    public static final String TAG = "LogFileInterceptor";

    /**
     * WriteAsyncTask uses this to resolve the log file path through PathUtils.
     */
    public Context context;

    /**
     * Fallback charset when a body's media type names none.
     */
    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    public LogFileInterceptor(Context context) {
        this.context = context;
    }

    /**
     * Copies at most the first 64 bytes and decodes up to 16 code points from that copy, so the
     * caller's buffer is not consumed. Any control character other than whitespace, such as a NUL
     * byte, marks the body as binary.
     */
    public static boolean isPlainText(Buffer buffer) throws EOFException {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    public final boolean isContentEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // A header of gzip counts as encoded, while identity or a missing header does not.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        String methodType = request.method();
        // Only POST requests are logged; other methods go straight down the chain.
        if ("GET".equalsIgnoreCase(methodType)) {
            Response response = chain.proceed(request);
            return response;
        } else if ("POST".equalsIgnoreCase(methodType)) {

            RequestBody requestBody = request.body();
            // The body is written into a separate buffer, so reading it here leaves the request
            // sent by proceed unchanged.
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            Charset charset = UTF8_CHARSET;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8_CHARSET);
            }
            String content = null;
            if (isPlainText(buffer)) {
                content = buffer.readString(charset);
            }

            // Logging waits for the response so that the entry can include the reply.
            Response response = chain.proceed(request);

            // formatRequestLog gives null when the body was not plain text or not a JSON object.
            new WriteAsyncTask().execute(formatRequestLog(response, content));
            return response;
        } else {
            Response response = chain.proceed(request);
            return response;
        }
    }

    public class WriteAsyncTask extends AsyncTask<String, Void, Void> {
        @Override
        public Void doInBackground(String... params) {
            // Writing and trimming run while holding this lock, so they never overlap with other
            // code that holds the same lock.
            synchronized (LogListViewActivity.fileLock) {
                File file = PathUtils.getLogFile(context, null, "request.log");
                FileUtils.writeToFile(file.getPath(), params[0]);

                // Trimming is only considered after the file exceeds 8 * 1024 = 8192 bytes.
                if (file.length() > 8 * 1024) {
                    trimLogFile(file);
                }
                return null;
            }

        }

        /**
         * Once the log holds more than 18 lines, deletes the file and rewrites every line but the first.
         */
        public final void trimLogFile(File file) {
            List<String> logs = new ArrayList<>();
            FileReader reader = null;
            BufferedReader br = null;
            try {
                reader = new FileReader(file.getPath());
                br = new BufferedReader(reader);
                String temp;
                while ((temp = br.readLine()) != null) {
                    logs.add(temp);
                }
                if (logs.size() > 18) {
                    file.delete();
                    // Each remaining line is queued as its own task, which appends it to the
                    // recreated file and repeats the size check.
                    for (int i = 1, len = logs.size(); i < len; i++) {
                        new WriteAsyncTask().execute(logs.get(i));
                    }
                }

                reader.close();
                br.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                    if (br != null) {
                        br.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String formatRequestLog(Response response, String paramsStr) {
        JSONObject _data = new JSONObject();
        // Without plain-text parameters no entry is built.
        if (paramsStr == null) {
            return null;
        }
        try {
            // The parameters must parse as a JSON object; otherwise the JSONException path returns
            // null.
            JSONObject jsonObject = new JSONObject(paramsStr);
            StringBuffer urlSbuffer = new StringBuffer(response.request().url().toString());

            // Adds the API name to the URL, e.g. params {"appApiName":"login"} are logged with url
            // "<url> (appApiName: login)".
            if(!jsonObject.isNull("appApiName")) {
                urlSbuffer.append(" (");
                urlSbuffer.append("appApiName");
                urlSbuffer.append(": ");
                urlSbuffer.append(jsonObject.get("appApiName"));
                urlSbuffer.append(")");
            }
            _data.put("url", urlSbuffer.toString());
            _data.put("time", System.currentTimeMillis());
            _data.put("params", paramsStr);
            _data.put("return", readResponseBody(response));
            return _data.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the response text, or null when there is no body, the body is content-encoded, its
     * charset is unsupported, or it looks binary.
     */
    public String readResponseBody(Response response) {
        ResponseBody responseBody = response.body();
        String bodyString = null;
        long contentLength = responseBody.contentLength();
        if (HttpHeaders.hasBody(response) && !isContentEncoded(response.headers())) {
            BufferedSource source = responseBody.source();

            try {
                // Pulls the entire body into the source's buffer so that it can be inspected
                // without consuming it.
                source.request(Long.MAX_VALUE);
            } catch (IOException e) {
                e.printStackTrace();
            }

            Buffer buffer = source.buffer();
            Charset charset = UTF8_CHARSET;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(UTF8_CHARSET);
                } catch (UnsupportedCharsetException e) {
                    return null;
                }
            }

            try {
                if (!isPlainText(buffer)) {
                    LogUtils.error(TAG, "<-- END HTTP (binary " + buffer.size() + "-byte body omitted)");
                    return null;
                }
            } catch (EOFException e) {
                e.printStackTrace();
            }

            if (contentLength != 0L) {
                // Reading a clone leaves the buffered bytes for the caller. An unknown length of
                // -1 still reads; only an explicit 0 skips the read.
                bodyString = buffer.clone().readString(charset);
            }
        }
        return bodyString;
    }
}
