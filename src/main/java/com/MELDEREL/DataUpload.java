/*
 * Encodes captured bitmaps as Base64 JPEG text and sends them to a server with camera and store
 * identifiers as a multipart form. postData is the main path. prepData turns the pictures and
 * identifiers into form-data parts, then a PicUploadInterface built through RetrofitHelper posts
 * them on the RxJava io scheduler. post is a plain OkHttp variant that sends any prepared body
 * asynchronously. Neither method returns a result, and outcomes are only written to the log.
 */
package com.MELDEREL;

import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DataUpload {
    public static String TAG="DataUpload";
    /**
     * Compresses at JPEG quality 100 and Base64-encodes the bytes, and the DEFAULT flag wraps the
     * text with line breaks. The bitmap must be non-null.
     */
    public static String bitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        String jpeg = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        return jpeg;
    }
    /**
     * Builds a fresh client for every call and sends the request on OkHttp's own background
     * thread, returning at once.
     */
    public static void post(final String netUrl, RequestBody send) {
        OkHttpClient mOkhttpClient;
        mOkhttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(netUrl).post(send).build();
        mOkhttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                Log.d(TAG, "Post " + netUrl + " failed!");
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                Log.d(TAG, "Post " + netUrl + " response: " + response.toString());
            }

        });
    }
    public static void postData(final String updateUrl, Bitmap headPic, Bitmap wholePic, String camId, String pid,String storeId,String wid) {
        Log.d(TAG, "updateUrl :" + updateUrl);
        RequestBody sendData = prepData(headPic, wholePic, camId, pid,storeId,wid);
        RetrofitHelper.getRetrofitHelper()
                .createRetrofit(updateUrl)
                .create(PicUploadInterface.class)
                .uploadFile(updateUrl, sendData)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ResponseBody>() {
                               @Override
                               public void accept(ResponseBody responseBody) {
                                   Log.d(TAG, "Post success");

                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   Log.d(TAG, "Post fail" + throwable.getCause());

                               }
                           }
                );
    }
    /**
     * headPic is required, while wholePic may be null, in which case its field is left out. Each
     * map entry becomes one form-data part named by its key with no content type, and HashMap
     * iteration means the part order is not fixed.
     */
    public static RequestBody prepData(Bitmap headPic, Bitmap wholePic, String camId, String pid,String storeId,String wid) {

        JsonObject json = new JsonObject();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sdf.format(new Date());

        Map<String, String> param = new HashMap<>();
        param.put("doType", "300");
        param.put("cameraId", camId);
        param.put("picBase64", bitmapToString(headPic));
        if (wholePic != null) {
            param.put("wholePicBase64", bitmapToString(wholePic));
        }
        param.put("pid", pid);
        param.put("storeId", storeId);
        param.put("wid", wid);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if (!param.isEmpty()){
            Set<String> keys = param.keySet();
            for (String key:keys){
                Log.d(TAG, "key: "+key+" param:"+param.get(key));
            }
        }
        if (!param.isEmpty()){
            Set<String> keys = param.keySet();
            for (String key:keys){
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\""+key+"\""),
                        RequestBody.create(null, param.get(key)));
            }
        }

        RequestBody body = builder.build();
        return body;
    }

}
