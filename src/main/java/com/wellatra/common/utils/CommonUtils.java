/*
 * Static helpers for device and app facts: SDK level, package and version names, device and serial
 * identifiers, distribution channel, a view's screen position, a bitmap's PNG bytes, and a global
 * debug flag. Most package lookups catch errors and return an empty string instead. CommonLogUtils
 * copies the debug flag once when it loads, so the flag must be set before then.
 */
package com.wellatra.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StrictMode;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

/**
 * 前端通用工具类
 *
 */
public class CommonUtils {

    /**
     * Android 7.0及以上将虚拟机策略重置为空策略，
     * 不再检测FileUriExposure等问题。
     *
     */
    public static void enableStrictMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 关闭虚拟机的FileUriExposure
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
    }

    /**
     * 获取SDK版本号
     */
    public static int getSdkVersion() {
        int sdkVersion = 0;
        try {
            sdkVersion = Build.VERSION.SDK_INT;
        } catch (NumberFormatException e) {
        }
        return sdkVersion;
    }

    public static String getAppPackageName(Context ctx) {
        if (ctx == null) {
            return "";
        }
        String packageName = "";
        try {
            packageName = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

    public static String getAppVersionName(Context ctx) {
        if (ctx == null) {
            return "";
        }
        String versionName = "";
        try {
            versionName = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context ctx) {
        // From API 23 the ANDROID_ID setting is returned; below that the telephony IMEI or MEID is
        // tried first, and ANDROID_ID is the fallback when it is empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.Secure.getString(ctx.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            // MEID或者IMEI
            String deviceid = tm.getDeviceId();
            if (StringUtils.isNotEmpty(deviceid)) {
                return deviceid;
            }
            // 多卡双待,获取卡槽0的deviceId
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                deviceid = tm.getDeviceId(0);
            }
            if (StringUtils.isNotEmpty(deviceid)) {
                return deviceid;
            }

            String ANDROID_ID = Settings.Secure.getString(ctx.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            return ANDROID_ID;
        }
    }

    public static int[] getLocationOnScreen(View anchor) {
        // Index 0 holds the x and index 1 the y coordinate on screen, in pixels.
        int[] p = new int[2];
        anchor.getLocationOnScreen(p);
        return p;
    }

    /**
     * Returns an empty string when the MACHINE_CHANNEL meta-data entry is absent or empty, or when
     * the package lookup fails.
     */
    public static String getChannel(Context context) {
        String metaValue = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                String value = appInfo.metaData.getString("MACHINE_CHANNEL");
                if (value != null && !value.isEmpty()) {
                    metaValue = value;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return metaValue;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    @SuppressLint("MissingPermission")
    public static String getSerialNumber(Context ctx) {
        // API 29 and later returns ANDROID_ID instead of a hardware serial; API 26 to 28 uses
        // Build.getSerial and older releases use Build.SERIAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return Settings.Secure.getString(ctx.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return Build.getSerial();
            }
            return Build.SERIAL;
        }
    }

    /**
     * Defaults to true, so logging stays on unless setDebugEnabled(false) runs before
     * CommonLogUtils loads.
     */
    public static boolean debugEnabled = true;

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    /** The bitmap as PNG bytes. */
    public static byte[] bitmapToByteArray(android.graphics.Bitmap bitmap) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
