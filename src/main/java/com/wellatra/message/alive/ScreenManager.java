package com.wellatra.message.alive;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ScreenManager {
    public WeakReference<Activity> activityRef;

    public ScreenManager() {
    }

    public static ScreenManager instance;

    public static ScreenManager getInstance() {
        if(instance == null){
            instance = new ScreenManager();
        }
        return instance;
    }

    /**
     * 也就是finish屏
     */
    public final void finishActivity(){
        if(activityRef != null){
            Activity activity = activityRef.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * 拉起1像素的页面
     */
    public final void startSinglePixelActivity(){
            SinglePixelActivity.launch();
    }

    /**
     * 给onScreenOn用的
     * @param screenManager
     */
    public static void onScreenOn(ScreenManager screenManager)
    {
        screenManager.finishActivity();
    }
    /**
     * 给onScreenOff用的
     * @param screenManager
     */
    public static void onScreenOff(ScreenManager screenManager)
    {
        screenManager.startSinglePixelActivity();
    }


    public void registerScreenListener(){
        ScreenBroadcastListener listener = new ScreenBroadcastListener();
        listener.registerListener(new ScreenBroadcastListener.ScreenStateListener() { // 监听亮屏还是锁屏
            @Override
            public void onScreenOff() {
                ScreenManager.onScreenOff(ScreenManager.this); // 开始1像素
            }

            @Override
            public void onScreenOn() {
                ScreenManager.onScreenOn(ScreenManager.this); // 结束1像素
            }
        });
    }

    public void setActivity(Activity s) {
        activityRef = new WeakReference<>(s);
    }
}
