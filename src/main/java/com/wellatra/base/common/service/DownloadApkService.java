/*
 * Downloads an APK from the URL in the starting intent, shows its progress in an ongoing
 * notification and then opens the package installer on the file. onStartCommand checks the URL and
 * hands download to ExecutorsUtils; download streams the response into a file and reports through
 * handler messages 1 (start), 2 (percent in arg1), 3 (finished, file in obj) and 4 (error). The
 * handler runs on the main looper and owns the notification state, which message 1 must set up
 * before message 2 can use it; messages 3 and 4 remove the notification and stop the service.
 */
package com.wellatra.base.common.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.wellatra.base.BaseApplication;
import com.wellatra.base.utils.DownloadUtils;
import com.wellatra.common.utils.ExecutorsUtils;
import com.wellatra.common.utils.FileUtils;
import com.wellatra.common.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadApkService extends Service {

    public final String TAG = "DownloadApkService";

    /**
     * Holds the value from DownloadUtils.getDownloadTitle, used as the notification title; set
     * only when message 1 is handled.
     */
    public String downloadDir;
    public NotificationManager notificationManager;
    public NotificationCompat.Builder notificationBuilder;
    /**
     * Messages are handled in the order download sends them, so message 1 always comes before any
     * message 2 from the same download.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://开启下载
                    downloadDir = DownloadUtils.getDownloadTitle(BaseApplication.getInstance());
                    notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    // On Android O and later a channel must exist before posting; id "100" is the
                    // one the builder below uses and case 4 deletes.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel channel = new NotificationChannel("100", "Channel1", NotificationManager.IMPORTANCE_DEFAULT);
                        channel.enableLights(true);
                        channel.setLightColor(Color.RED);
                        channel.setShowBadge(true);
                        notificationManager.createNotificationChannel(channel);
                    }
                    notificationBuilder = new NotificationCompat.Builder(DownloadApkService.this, "100");
                    Notification notification = notificationBuilder
                            .setContentTitle(downloadDir)
                            .setContentText("\u5f00\u59cb\u4e0b\u8f7d")
                            .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setCategory(Notification.CATEGORY_PROGRESS)
                            .setSmallIcon(android.R.drawable.stat_sys_download)
                            .setContentIntent(PendingIntent.getActivity(DownloadApkService.this, 100, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT))
                            .build();
                    // These flags keep the user from clearing the notification during the
                    // download; build() returns a new Notification each time, so case 2 sets them
                    // again.
                    notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
                    // Id 10010 is shared by all cases, so progress updates replace this
                    // notification and case 4 cancels it.
                    notificationManager.notify(10010, notification);
                    break;
                case 2://更新下载进度
                    LogUtils.error(TAG, "\u5f53\u524d\u4e0b\u8f7d\u8fdb\u5ea6:" + msg.arg1 + "%");
                    notificationBuilder.setContentText("\u5f53\u524d\u4e0b\u8f7d\u8fdb\u5ea6:" + msg.arg1 + "%");
                    // A maximum of 100 with arg1 as the percentage gives a determinate progress
                    // bar.
                    notificationBuilder.setProgress(100, msg.arg1, false);
                    Notification notification1 = notificationBuilder.build();
                    notification1.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
                    notificationManager.notify(10010, notification1);
                    break;
                case 3://下载完成
                    File file = (File) msg.obj;
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    Uri uri = FileUtils.getFileUri(BaseApplication.getInstance(), file);
                    // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service
                    // context, and the grant flags let the installer open the URI.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    startActivity(intent);
                // Case 3 has no break and falls through here, so a finished download also removes
                // the notification and stops the service.
                case 4://出现异常
                    // notificationManager is still null if the error came before message 1 was
                    // handled, for example when the connection fails.
                    if (notificationManager != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            notificationManager.deleteNotificationChannel("100");
                        }
                        notificationManager.cancel(10010);
                    }
                    stopSelf();
                    break;

            }
        }
    };

    /**
     * Blocking HTTP GET with 60 s connect and read timeouts that writes the body into a fixed file
     * in the download folder. A non-200 response or a failed createNewFile only logs and returns,
     * while MalformedURLException or IOException sends message 4.
     */
    public final void download(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(60 * 1000);
            connection.setReadTimeout(60 * 1000);
            //连接
            if (connection.getResponseCode() == 200) {
                File downFile = DownloadUtils.getDownloadDir(BaseApplication.getInstance());//保存下载文件的文件夹
                File apkFile = new File(downFile, "xy_new_app.apk");//保存下载的APK文件
                // The file name never changes, so the previous download is deleted and each run
                // starts from an empty file.
                if (apkFile.exists()) {
                    apkFile.delete();
                }
                if (apkFile.createNewFile()) {
                    handler.sendEmptyMessage(1);
                    int contentLength = connection.getContentLength();//文件总长度
                    FileOutputStream fileOutputStream = new FileOutputStream(apkFile);//文件输出流
                    BufferedOutputStream bf = new BufferedOutputStream(fileOutputStream);//缓存输出流
                    InputStream inputStream = connection.getInputStream();//文件输入流
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                    if (contentLength != 0) {//文件长度不为0（-1表示长度未知）
                        int bufferLength = 10 * 64 * 1024;//设置缓冲区大小 = 640Kb
                        int current = 0;//当前下载文件的总长度
                        int oldProgress = 0;//当前下载的进度
                        byte[] buffer = new byte[bufferLength];
                        int readCount;//每次读取的长度
                        while ((readCount = bufferedInputStream.read(buffer)) != -1) {
                            bf.write(buffer, 0, readCount);
                            current += readCount;
                            // current * 100L is computed as a long so byte counts above about 21
                            // MB do not overflow an int; with contentLength 2,000,000 and 655,360
                            // bytes read, progress is 65,536,000 / 2,000,000 = 32. An unknown
                            // length (-1) keeps progress at 0, so no progress message is sent.
                            int progress = contentLength > 0 ? (int) (current * 100L / contentLength) : 0;
                            // Only a change in the whole percent is posted, so at most about 100
                            // progress messages go out however small each read is.
                            if (oldProgress != progress) {
                                Message message = handler.obtainMessage(2, progress, 0);
                                message.what = 2;
                                handler.sendMessage(message);
                                oldProgress = progress;
                            }
                        }
                    }
                    // The buffered stream is flushed and closed before message 3, so the whole APK
                    // is on disk before the installer opens it.
                    bf.flush();
                    fileOutputStream.flush();
                    bf.close();
                    fileOutputStream.close();
                    inputStream.close();
                    bufferedInputStream.close();
                    // Sent even when contentLength is 0 and the loop was skipped, in which case
                    // the file is empty.
                    Message message = handler.obtainMessage(3, apkFile);
                    handler.sendMessage(message);
                } else {
                    connection.disconnect();
                    Log.w(TAG, "create new apk file failed");
                    return;
                }
            } else {
                Log.w(TAG, "responseCode !=200");
                connection.disconnect();
                return;
            }
        } catch (MalformedURLException e) {
            handler.sendEmptyMessage(4);
            e.printStackTrace();
        } catch (IOException e) {
            handler.sendEmptyMessage(4);
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no URL to read, so the service stops at once.
        if (intent == null) {
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        final String downloadUrl = intent.getStringExtra("downloadUrl");
        // Rejects a missing or empty URL and the literal text null in any case, such as "null" or
        // "Null".
        if (downloadUrl == null || downloadUrl.length() == 0 || downloadUrl.toUpperCase().equals("NULL")) {
            stopSelf();
            Log.w(TAG, "downloadUrl == null");
            return super.onStartCommand(intent, flags, startId);
        }
        // download does blocking network I/O, which Android does not allow on the main thread that
        // calls onStartCommand, so it is passed to ExecutorsUtils.execute.
        ExecutorsUtils.execute(new Runnable() {
            @Override
            public void run() {
                download(downloadUrl);
            }
        });
        return super.onStartCommand(intent, flags, startId);
    }

}
