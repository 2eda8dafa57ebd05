/*
 * Sends the SDK's HTTP requests through one shared OkHttp client: GET with a query string, POST
 * with a JSON body, and multipart file upload with progress. Relative paths are resolved through
 * MCEnviromentManager, and each request carries an accessKey header that falls back to the
 * configured app id when the given key is empty. Each successful response body is parsed with Gson
 * into MCResponseModel and routed to the MCDataCallBack: onResult with the data field when code is
 * 0, otherwise onError. Upload progress flows from the request body's writeTo through
 * dispatchProgress and postProgress to the main thread. In-flight upload calls are kept in the
 * calls map under their tag until their callback fires.
 */
package com.wellatra.mediacenter.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.wellatra.mediacenter.listener.MCDataCallBack;
import com.wellatra.mediacenter.models.MCResponseModel;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class MCHttpManager {
    /**
     * Content type of the JSON bodies built by toJsonBody.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * Shared instance returned by getInstance; the public constructor still lets callers create
     * separate managers, each with its own client and calls map.
     */
    public static MCHttpManager INSTANCE = new MCHttpManager();
    /**
     * Holds each upload call under its non-empty tag from enqueue until onFailure or onResponse
     * removes it; getCalls exposes this map.
     */
    public Map<String,Call> calls = new HashMap<>();  //按标识暂存上传中的call
    /**
     * Connect attempts give up after 10 seconds, while OkHttp treats a zero write or read timeout
     * as no limit, so long uploads and slow responses are not cut off.
     */
    public final OkHttpClient client = new OkHttpClient()
            .newBuilder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(0, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.SECONDS)
            .build();
    public static MCHttpManager getInstance(){
        return INSTANCE;
    }
    public MCHttpManager(){

    }



    /**
     * Wraps a file as a request body that reports upload progress to callBack; the content type
     * may be null, as upload passes it, and the length reported is file.length() at the moment
     * OkHttp asks for it.
     */
    public RequestBody createProgressBody(final MediaType contentType, final File file, final MCDataCallBack callBack) {

        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return file.length();
            }


            // Streams the file in 2 KB reads, writing each chunk to the sink and counting the
            // bytes sent; the Okio source is closed in finally even if a write throws. An empty
            // file returns -1 on the first read, so the loop and its division never run.
            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long fileLength;
                final int SEGMENT_SIZE = 2 * 1024; //每次读取的缓冲区大小为2K
                Source source = null;
                try {
                    source = Okio.source(file);
                    Buffer buf = new Buffer();
                    fileLength = contentLength();
                    long allLength = 0;
                    long len;
                    while ((len = source.read(buf, SEGMENT_SIZE)) != -1) {
                        sink.write(buf, len);
                        allLength +=  len;
                        //进度百分比变化时回调
                        if ((allLength * 100 / fileLength) != ((allLength - len) * 100 / fileLength)) {
                            // For a 10000-byte file the first 2048-byte chunk moves the percentage
                            // from 0 to 20, so one callback is sent; chunks that leave the whole
                            // percentage unchanged send nothing.
                            dispatchProgress(MCHttpManager.this, fileLength, allLength, callBack);
                        }
                    }
                } finally {
                    Util.closeQuietly(source);
                }
            }

        };
    }

    /**
     * The query string from buildQuery is appended after "?", so a null map leaves the URL ending
     * in "?". Callbacks run on OkHttp's worker thread, not the main thread.
     */
    public void get2(String url,Map<String,Object> params,String accessKey, final MCDataCallBack callBack) {
        if(!url.startsWith("http")){
            url = MCEnviromentManager.getInstance().buildUrl(url);
        }
        Request request = new Request.Builder()
                .url(url +"?"+ buildQuery(params))
                .addHeader("accessKey", TextUtils.isEmpty(accessKey) ? String.valueOf(MCConfigManager.getInstance().getAppId()) : accessKey)
                .get()
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Connection and I/O failures are reported as code -1 with the exception's
                // message.
                if(callBack != null){
                    callBack.onError(-1,e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    try{
                        // Any exception thrown in this try block, including one thrown from the
                        // callback's own onResult, ends up as onError(-2).
                        MCResponseModel responseModel = gson.fromJson(response.body().string(), MCResponseModel.class);
                        if(MCConfigManager.getInstance().getDebug()){
                            Log.d("MCSdk",call.request().url().toString() +"\n"+ responseModel.toString());
                        }
                        if(responseModel.code == 0) {
                            if(callBack != null) {
                                callBack.onResult(responseModel.data.toString());
                            }
                        }else {
                            if(callBack != null){
                                // A non-zero business code is reported with the HTTP status, which
                                // is a success status here, not with the code from the body.
                                callBack.onError(response.code(),null);
                            }
                        }
                    }catch (Exception e){
                        if(callBack != null){
                            callBack.onError(-2,"解析异常！");
                        }
                    }
                }else{
                    if(callBack != null){
                        callBack.onError(response.code(),null);
                    }
                }
            }
        });
    }
    /**
     * Follows the same response handling as get2, but params travel as a JSON body built by
     * toJsonBody.
     */
    public void post2(String url, Map<String,Object> params,String accessKey, final MCDataCallBack callBack) {
        if(!url.startsWith("http")){
            url = MCEnviromentManager.getInstance().buildUrl(url);
        }
        Request request = new Request.Builder()
                .url(url)
                .addHeader("accessKey", TextUtils.isEmpty(accessKey) ? String.valueOf(MCConfigManager.getInstance().getAppId()) : accessKey)
                .post(toJsonBody(params))
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if(callBack != null){
                    callBack.onError(-1,e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    try{
                        MCResponseModel responseModel = gson.fromJson(response.body().string(), MCResponseModel.class);
                        if(MCConfigManager.getInstance().getDebug()){
                            Log.d("MCSdk",call.request().url().toString() +"\n"+ responseModel.toString());
                        }
                        if(responseModel.code == 0) {
                            if(callBack != null) {
                                callBack.onResult(responseModel.data.toString());
                            }
                        }else {
                            if(callBack != null){
                                callBack.onError(response.code(),null);
                            }
                        }
                    }catch (Exception e){
                        if(callBack != null){
                            callBack.onError(-2,"解析异常！");
                        }
                    }
                }else{
                    if(callBack != null){
                        callBack.onError(response.code(),null);
                    }
                }
            }
        });
    }
    /**
     * Uploads one file as multipart form data; a null file returns at once without calling
     * callBack. Progress comes from the body built by createProgressBody, and a non-empty tag
     * registers the call in calls.
     */
    public void upload(String url, File file, Map<String,String> params, String accessKey, final String tag, final MCDataCallBack callBack) {
        if(file == null){
            return;
        }
        if(!url.startsWith("http")){
            url = MCEnviromentManager.getInstance().buildUrl(url);
        }
        Log.d("url",""+url);

        RequestBody fileBody;
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        multipartBodyBuilder.setType(MultipartBody.FORM)
                .addFormDataPart("description", "multipart/form-data");
        Log.d("file.getName()",""+file.getName());
        // A null content type is passed, so the file part carries no Content-Type of its own.
        fileBody = createProgressBody(null,file,callBack);
        multipartBodyBuilder.addFormDataPart("file",file.getName(),fileBody);

        // Besides accessKey, sends uid from getConfigKey (empty when unset) and accountType from
        // getConfigVersion.
        Request request = new Request.Builder()
                .url(url)
                .addHeader("accessKey", TextUtils.isEmpty(accessKey) ? String.valueOf(MCConfigManager.getInstance().getAppId()) : accessKey)
                .addHeader("uid", TextUtils.isEmpty(MCConfigManager.getInstance().getConfigKey()) ? "" : MCConfigManager.getInstance().getConfigKey())
                .addHeader("accountType", !TextUtils.isEmpty(String.valueOf(MCConfigManager.getInstance().getConfigVersion())) ? String.valueOf(MCConfigManager.getInstance().getConfigVersion()) : "")
                .post(multipartBodyBuilder.build())
                .build();

        //设置最大请求数量
        if(MCConfigManager.getInstance().getTimeout() >= 1 && MCConfigManager.getInstance().getTimeout() <= 64){
            // The getTimeout() value, when between 1 and 64, becomes the dispatcher's limit on
            // concurrent requests; this changes the shared client for every later call, not just
            // this upload.
            client.dispatcher().setMaxRequests(MCConfigManager.getInstance().getTimeout());
        }

        Call call = client.newCall(request);
        // With an empty tag the call is not stored, so it cannot be found in calls.
        if(!TextUtils.isEmpty(tag)){
            calls.put(tag,call);
        }

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // The entry is removed before the callback runs; for a tag that was never stored,
                // HashMap.remove does nothing.
                calls.remove(tag);
                if(callBack != null){
                    callBack.onError(-1,e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                calls.remove(tag);
                if (response.isSuccessful()) {
                    if(MCConfigManager.getInstance().getDebug()){
                        // In debug mode the globalTicket response header is logged.
                        Log.d("GlobalTicket",""+response.headers().get("globalTicket"));
                    }
                    Gson gson = new Gson();
                    try{
                        MCResponseModel responseModel = gson.fromJson(response.body().string(), MCResponseModel.class);
                        if(MCConfigManager.getInstance().getDebug()){
                            Log.d("MCSdk",call.request().url().toString() +"\n"+ responseModel.toString());
                        }
                        if(responseModel.code == 0) {
                            if(callBack != null) {
                                callBack.onResult(responseModel.data.toString());
                            }
                        }else {
                            if(callBack != null){
                                callBack.onError(response.code(),null);
                            }
                        }
                    }catch (Exception e){
                        if(callBack != null){
                            callBack.onError(-2,"解析异常！");
                        }
                    }
                }else{
                    if(callBack != null){
                        callBack.onError(response.code(),null);
                    }
                }
            }
        });
    }

    /**
     * Serializes the whole map with Gson into a UTF-8 JSON request body.
     */
    public static RequestBody toJsonBody(Map<String,Object> params) {
        Gson gson = new Gson();
        String jsonBodyString = gson.toJson(params);
        return RequestBody.create(JSON_MEDIA_TYPE, jsonBodyString);
    }

    /**
     * Joins entries as key=value separated by "&", with each value written through
     * StringBuilder.append; {page=1, size=20} becomes "page=1&size=20", in the map's iteration
     * order.
     */
    public static String buildQuery(Map<String, Object> params) {
        if(params == null)
            return "";
        else{
            StringBuilder query = new StringBuilder();
            Set<Map.Entry<String,Object>> headMapSet = params.entrySet();
            Iterator<Map.Entry<String,Object>> it = headMapSet.iterator();
            while (it.hasNext()){
                Map.Entry<String,Object> entry = it.next();
                query.append(entry.getKey()).append("=").append(entry.getValue());
                if(it.hasNext()){
                    query.append("&");
                }
            }
            return query.toString();
        }
    }

    /**
     * Static bridge used by the anonymous body in createProgressBody to reach postProgress.
     */
    public static void dispatchProgress(MCHttpManager manager, long totalLength, long progressLength, MCDataCallBack callBack) {
        manager.postProgress(totalLength,progressLength,callBack);
    }

    /**
     * Each call creates a Handler on the main Looper and posts message 1, so onProgress runs on
     * the UI thread with the values captured here; the percent is 100*progress/total, or 0 for a
     * zero total, so 5120 of 10240 gives 50.
     */
    public final void postProgress(final long totalLength, final long progressLength,final MCDataCallBack callBack){
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == 1){
                    if(callBack != null){
                        callBack.onProgress(totalLength,progressLength,totalLength == 0 ? 0 : (int) (100 * progressLength / totalLength));
                    }
                }
            }
        };
        handler.sendEmptyMessage(1);
    }
    /**
     * Returns the live map itself, so callers see and change the same entries that the upload
     * callbacks remove.
     */
    public static Map getCalls(MCHttpManager manager){
        return manager.calls;
    }

}
