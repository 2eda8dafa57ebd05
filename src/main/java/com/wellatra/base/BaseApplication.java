/*
 * Application subclass that publishes itself through a static instance, records the display width
 * and height in pixels once at startup, and then runs Host.initHost.
 */
package com.wellatra.base;

import android.app.Application;

import com.wellatra.base.common.Host;

public class BaseApplication extends Application {

    /**
     * Null until onCreate runs; getInstance returns this field.
     */
    public static BaseApplication instance;
    public int screenWidth;
    public int screenHeight;


    public static BaseApplication getInstance() {
        return instance;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        Host.initHost();

    }
}
