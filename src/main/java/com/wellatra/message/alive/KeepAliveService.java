package com.wellatra.message.alive;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.wellatra.base.BaseApplication;
import com.wellatra.message.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class KeepAliveService extends Service {
    /**
     * 初始化渠道id
     */
    public static void initNotificationChannel() {
        createNotificationChannel();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void createNotificationChannel() {
        NotificationManager notificationManager = (NotificationManager)BaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (null == notificationManager) {
            return;
        }
        NotificationChannel notificationChannel = notificationManager.getNotificationChannel("9958");
        if (null == notificationChannel) {
            notificationChannel  = new NotificationChannel(
                    "9958",
                    "示例应用",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannel .setBypassDnd(true);// 可否绕过，请勿打扰模式
            // 闪光
            notificationChannel .enableLights(false);
            //震动
            notificationChannel.enableVibration(false);
        }
        notificationChannel.setBypassDnd(true);// 可否绕过，请勿打扰模式
        // 闪光
        notificationChannel.enableLights(false);
        //震动
        notificationChannel.enableVibration(false);
        // 如果使用中的设备支持通知圆点，设置是否显示该通知圆点
        notificationChannel.setShowBadge(false);
        try {
            notificationChannel.setSound(null, Notification.AUDIO_ATTRIBUTES_DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        // 向系统注册通知渠道，注册后不能改变重要性以及其他通知行为
        notificationManager.createNotificationChannel(notificationChannel);
    }

    //判断service是否在运行
    public static boolean isServiceRunning(Context context, String ServiceName) {
        if (context == null) {
            return false;
        }
        final ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        final List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(40);
        if (services.size() <= 0) {
            return false;
        }
        for (int i = 0; i < services.size(); i++) {
            if (services.get(i).service.getClassName().equals(ServiceName)) {
                return true;
            }
        }
        return false;
    }

    public KeepAliveService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("KeepAliveService", "KeepAliveService.onCreate()");
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2){
            Log.i("KeepAliveService", "KeepAliveService.onCreate().sdk_int < 18 sdk_int is "+Build.VERSION.SDK_INT);
            try {
                startForeground(17, new Notification());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            Log.i("KeepAliveService", "KeepAliveService.onCreate().sdk_int >= 18 sdk_int is "+Build.VERSION.SDK_INT);

            Notification.Builder builder = new Notification.Builder(this);
            builder.setSmallIcon(R.drawable.msg_notice_icon);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                createNotificationChannel();
                builder.setContentTitle("示例应用");
                builder.setContentText("示例应用正在运行,有新消息时将立刻通知你");
                builder.setChannelId("9958");
                builder.setVisibility(Notification.VISIBILITY_PUBLIC);   //设置锁屏显示

            }
            try {
                startForeground(17,builder.build());
            } catch (Exception e) {
                e.printStackTrace();
            }
            //启动InnerService
            try {
                if (!isServiceRunning(this, InnerService.class.getName())) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        BaseApplication.getInstance().getApplicationContext().startForegroundService(new Intent(BaseApplication.getInstance().getApplicationContext(), InnerService.class));
                    }else {
                        BaseApplication.getInstance().getApplicationContext().startService(new Intent(BaseApplication.getInstance().getApplicationContext(), InnerService.class));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static class InnerService extends Service {
        public static Handler handler = new Handler();
        public static WeakReference<InnerService> instanceRef;
        public static WeakReference getInstanceRef(){
            return instanceRef;
        }
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }


        @Override
        public void onCreate() {
            super.onCreate();
            instanceRef = new WeakReference<InnerService>(this);
            Log.i("InnerService", "InnerService.onCreate()");
            Notification.Builder builder = new Notification.Builder(this);
            builder.setSmallIcon(R.drawable.msg_notice_icon);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                Log.i("InnerService", "InnerService.onCreate().sdk_int >= 16 sdk_int is "+Build.VERSION.SDK_INT);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    initNotificationChannel();
                    builder.setContentTitle("示例应用");
                    builder.setContentText("示例应用正在运行,有新消息时将立刻通知你");
                    builder.setVisibility(Notification.VISIBILITY_PUBLIC);   //设置锁屏显示
                    builder.setChannelId("9958");
                }
                try {
                    startForeground(17,builder.build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // 5秒后取消前台通知并停止自身
            handler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            if(getInstanceRef() == null || getInstanceRef().get() == null){
                                return;
                            }
                            Log.i("InnerService", "InnerService.onCreate().handler.delay.stop");
                            try {
                                ((InnerService) getInstanceRef().get()).stopForeground(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            NotificationManager manager = (NotificationManager)BaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
                            if(manager != null){
                                Log.i("InnerService", "InnerService.onCreate().handler.delay.stop NotificationManager != null");
                                try {
                                    manager.cancel(17);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            try {
                                ((InnerService) getInstanceRef().get()).stopSelf();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } ,5000);
        }
    }
}
