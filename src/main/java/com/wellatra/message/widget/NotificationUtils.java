/*
 * Posts high-priority notifications through one shared instance that wraps the application
 * context. On Android O and later, showNotification first calls createChannel, which picks or
 * creates a channel and stores its id in channelId. createChannelBuilder then reads that field, so
 * the two calls must run in that order, and all callers share the field. Below O, a legacy builder
 * is used and priority, visibility, sound and defaults are set directly. Both paths add
 * auto-cancel and post through the system NotificationManager under the caller's id.
 */
package com.wellatra.message.widget;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContextWrapper;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.RequiresApi;

import com.wellatra.base.BaseApplication;
import com.wellatra.message.R;

public class NotificationUtils extends ContextWrapper {

    public static NotificationUtils getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Written by createChannel and read by createChannelBuilder; empty until createChannel first
     * gets a NotificationManager.
     */
    public String channelId = "";
    public String channelName = "";

    private NotificationUtils() {
        // BaseApplication's instance must already exist when the holder class is first loaded.
        super(BaseApplication.getInstance().getApplicationContext());
    }

    /**
     * The holder defers creating the instance until it is first accessed, and JVM class
     * initialisation runs that creation once.
     */
    public static class InstanceHolder {
        public static NotificationUtils getInstance() {
            return instance;
        }
        public static NotificationUtils instance = new NotificationUtils();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createChannel(Uri uri, String channelId, String channelName, boolean isDynVoice){
        NotificationChannel channel;
        NotificationManager manager = (NotificationManager)BaseApplication.getInstance().getSystemService(NOTIFICATION_SERVICE);
        // Without the service, nothing is stored or created, and channelId keeps its previous
        // value.
        if(manager == null) {
            return;
        }
        this.channelId = channelId;
        this.channelName = channelName;
        // With no custom sound, the caller's id and name are replaced by one of two fixed
        // channels. For example, createChannel(null, "x", "Title", false) uses
        // notification_channel_default_id.
        if(uri == null) {
            if(isDynVoice) {
                this.channelId = "notification_channel_dynamic_voice_id";
                this.channelName = "动态语音";
            } else {
                this.channelId = "notification_channel_default_id";
                this.channelName = "默认通知";
            }
        }
        // Reuses an existing channel with that id; only a new channel gets the initial high
        // importance, DND bypass, lights and vibration here.
        channel = manager.getNotificationChannel(this.channelId);

        if(channel == null) {
            channel = new NotificationChannel(this.channelId, this.channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.setBypassDnd(true);
            channel.enableLights(true);
            channel.enableVibration(true);
        }

        // A custom sound plays with notification-usage attributes and enforced audibility.
        if(uri!= null) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setLegacyStreamType(AudioManager.STREAM_NOTIFICATION)
                    .build();
            channel.setSound(uri, audioAttributes);
        } else if(isDynVoice){
            channel.setSound(uri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
        } else {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setLegacyStreamType(AudioManager.STREAM_NOTIFICATION)
                    .build();
            channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, audioAttributes);
        }



        // Applied again here so reused channels get the same flags as new ones.
        channel.setBypassDnd(true);
        channel.enableLights(true);
        channel.enableVibration(true);
        channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        // Registers the channel, or updates the existing one with the same id.
        manager.createNotificationChannel(channel);
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public Notification.Builder createChannelBuilder(String title, String content) {
        // Uses the channelId last stored by createChannel, so createChannel must run first.
        return new Notification.Builder(getApplicationContext(), this.channelId)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.drawable.msg_notice_icon)
                .setLargeIcon(BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), R.drawable.msg_notice_icon))
                .setAutoCancel(true)
                .setChannelId(this.channelId)
                .setPriority(Notification.PRIORITY_HIGH);

    }

    /**
     * No channel id is given, since this builder serves the pre-O path.
     */
    public Notification.Builder createLegacyBuilder(String title, String content) {
        return new Notification.Builder(BaseApplication.getInstance())
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(content)
                .setSmallIcon(R.drawable.msg_notice_icon)
                .setLargeIcon(BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), R.drawable.msg_notice_icon))
                .setAutoCancel(true);
    }

    public void showNotification(int id, String title, String content, String soundSource, int defaultsState, Uri soundUri, PendingIntent pendingIntent) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // isDynVoice is true only when defaultsState is exactly DEFAULT_VIBRATE |
            // DEFAULT_LIGHTS, 2|4 = 6. Adding DEFAULT_SOUND gives 7, which picks the default
            // channel when soundUri is null. soundSource becomes the channel id and title the
            // channel name.
            createChannel(soundUri,soundSource,title, defaultsState == (Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS));
            Notification mNotification = createChannelBuilder(title, content)
                    .setContentIntent(pendingIntent)
                    .build();

            mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
            mNotification.defaults = defaultsState;
            // Assigned even when null, unlike the legacy path below, which keeps the builder's
            // sound in that case.
            mNotification.sound = soundUri;

            NotificationManager notificationManager =
                    (NotificationManager) BaseApplication.getInstance().getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.notify(id, mNotification);

            }
        } else {
            Notification.Builder builder = createLegacyBuilder(title, content);
            // The pre-O branch still checks levels, because PRIORITY_HIGH needs Jelly Bean and
            // visibility needs Lollipop.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                builder.setPriority(Notification.PRIORITY_HIGH);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setVisibility(Notification.VISIBILITY_PUBLIC);
            }
            builder.setContentIntent(pendingIntent);
            // getNotification is the older name for build, and it is available on every level this
            // branch serves.
            Notification mNotification = builder.getNotification();
            //设置为自动清除
            mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
            if(soundUri != null) {
                mNotification.sound = soundUri;
            }
            // If defaultsState includes DEFAULT_SOUND, the system default sound plays instead of
            // soundUri.
            mNotification.defaults = defaultsState;
            NotificationManager notificationManager =
                    (NotificationManager) BaseApplication.getInstance().getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.notify(id, mNotification);

            }
        }
    }

}
