/*
 * Logs the POST traffic of an OkHttp client to a file while passing every request on unchanged.
 * intercept copies the request body into a buffer and keeps it as text when it looks printable,
 * then proceeds with the chain. buildLogEntry turns the URL, the time, the parameters and
 * readResponseBody's text into one JSON string. WriteAsyncTask appends that string to request.log
 * off the calling thread, first cutting the file down to its newest 100 lines once it passes 200
 * KB. Response bodies are read from a clone of the buffered source, so the caller still gets an
 * unread body.
 */
package com.wellatra.base.mvp.interceptor;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.comm.log.FileUtils;
import com.comm.log.LogListViewActivity;
import com.comm.log.PathUtils;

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

public class LoggingInterceptor implements Interceptor {
    private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");
    /**
     * Used only by WriteAsyncTask to locate request.log.
     */
    private Context context;

    public LoggingInterceptor(Context ctx) {
        this.context = ctx;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        System.nanoTime();
        String method = request.method();
        // GET requests, and at the end every method other than POST, go straight to the chain
        // without being logged.
        if ("GET".equalsIgnoreCase(method)) {
            return chain.proceed(request);
        } else if ("POST".equalsIgnoreCase(method)) {
            RequestBody requestBody = request.body();

            Buffer buffer = new Buffer();
            // writeTo copies the body into a separate buffer, so reading that buffer below does
            // not consume what proceed sends.
            requestBody.writeTo(buffer);

            Charset charset = UTF8_CHARSET;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8_CHARSET);
            }

            //这里是解析请求的参数
            String requestParam = null;
            if (isPrintableBody(buffer)) {
                // Stays null for bodies that fail isPrintableBody, such as binary uploads;
                // buildLogEntry then leaves out the params key.
                requestParam = buffer.readString(charset);
            }
            Response response = chain.proceed(request);

            // The entry is built on the calling thread, which buffers the whole response body
            // there; only the file write is moved to the background task.
            new WriteAsyncTask().execute(buildLogEntry(response, requestParam));

            return response;
        }

        return chain.proceed(request);
    }

    /**
     * 构造日志数据
     *
     * @param res
     * @param requestParam 请求参数
     */
    public String buildLogEntry(Response res, String requestParam) {
        JSONObject jsonObject = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null params or return value
            // leaves that field out instead of writing null.
            jsonObject.put("url", res.request().url());
            jsonObject.put("time", System.currentTimeMillis());
            jsonObject.put("params", requestParam);
            jsonObject.put("return", readResponseBody(res));
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // A null result here is passed on to WriteAsyncTask as params[0].
            return null;
        }
    }

    /**
     * 解析返回数据
     */
    public String readResponseBody(Response response) {
        ResponseBody responseBody = response.body();

        long contentLength = responseBody.contentLength();

        // Bodies with a Content-Encoding other than identity, such as gzip, are skipped because
        // their bytes are compressed and would not read as text.
        if (!HttpHeaders.hasBody(response) || isContentEncoded(response.headers())) {
            return null;
        }

        // request(Long.MAX_VALUE) pulls the whole body into the source's buffer; if it throws,
        // whatever was buffered so far is still inspected.
        BufferedSource source = responseBody.source();
        try {
            //Buffer the entire body.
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
            if(!isPrintableBody(buffer)){
                Log.i("LoggingInterceptor", "<-- END HTTP (binary " + buffer.size()+ "-byte body omitted)");
                return null;
            }
        } catch (EOFException e1) {
            e1.printStackTrace();
        }


        if (contentLength != 0) {
            // Reading from a clone leaves the source buffer intact for the code that consumes the
            // response; a length of -1 (unknown) still reads, and only an explicit 0 returns null.
            return buffer.clone().readString(charset);
        }

        return null;
    }

    /**
     * Sniffs at most the first 64 bytes and 16 code points, treating any control character that is
     * not whitespace as binary. For example, a body starting with a zero byte returns false, while
     * a JSON body starting with '{' or a newline passes. A multi-byte character cut off at the
     * 64-byte mark throws EOFException and also returns false.
     */
    static boolean isPrintableBody(Buffer buffer) throws EOFException {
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
            return false; // Truncated UTF-8 sequence.
        }
    }


    private boolean isContentEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }


    /**
     * 异步记录日志
     */
    public class WriteAsyncTask extends AsyncTask<String, Integer, Void> {
        protected WriteAsyncTask() {}

        @Override
        protected Void doInBackground(String... params) {
            return writeLog(params);
        }

        /**
         * 日志写入文件
         */
        protected Void writeLog(String... params) {
            //日志文件如果大于200kb进行截取
            if (PathUtils.getLogFile(context, null, "request.log").length() > 200 * 1024) {
                trimLogFile();
            }
            FileUtils.writeToFile(PathUtils.getLogFile(context, null, "request.log").getPath(), params[0]);
            return null;
        }

        public void trimLogFile() {
            synchronized (LogListViewActivity.fileLock) {
                List<String> cacheStringList = new ArrayList<>();
                FileReader fileReader = null;
                BufferedReader bufferedReader = null;
                try {
                    File logFile = PathUtils.getLogFile(context, null, "request.log");
                    fileReader = new FileReader(logFile.getPath());
                    bufferedReader = new BufferedReader(fileReader);
                    String tempString = null;
                    while ((tempString = bufferedReader.readLine()) != null) {
                        cacheStringList.add(tempString);
                    }
                    if (cacheStringList.size() > 100) {
                        logFile.delete();
                        for (int j = cacheStringList.size() - 100; j < cacheStringList.size(); j++) {
                            //删除日志文件后把最新的100行重新写入
                            FileUtils.writeToFile(logFile.getPath(), cacheStringList.get(j));
                        }
                    }
                    fileReader.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (fileReader != null) {
                            fileReader.close();
                        }
                        if (bufferedReader != null) {
                            bufferedReader.close();
                        }
                    } catch (IOException E) {
                        E.printStackTrace();
                    }
                }
            }
        }
    }
}
