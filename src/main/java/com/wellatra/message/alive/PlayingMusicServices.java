package com.wellatra.message.alive;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class PlayingMusicServices extends Service {

    public boolean firstPlay = true;
    public MediaPlayer player;


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {//对于startService启动的服务此方法直接返回null
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (player == null){
             player = new MediaPlayer();
             player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                 @Override
                 public void onCompletion(MediaPlayer mediaPlayer) {
                     Intent intent = new Intent();
                     //发送播放完成的广播
                     intent.setAction("com.complete");
                     sendBroadcast(intent);
                 }
             });
        }
    }

    @Override
    public void onDestroy() {
        if (player != null && player.isPlaying()) {
            player.stop();
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (firstPlay) {
            //开启服务时播放音频
            player.reset();//重置多媒体
            player.start();
            player.setLooping(true);//循环播放
            player.setVolume(0,0);
            firstPlay = false;
        } else {
            if (!firstPlay && player.isPlaying()) {
                if (null != player) {
                    player.start();
                }
            }
        }
        return START_NOT_STICKY;
    }
}
