package com.meizu.cloud.pushsdk.util;

import android.content.Context;
import android.os.Build;

/**
 * Stand-in for the Meizu push SDK's MzSystemUtils (not on Maven Central): tells the phone maker
 * from the system's manufacturer and brand.
 */
public class MzSystemUtils {

    public static boolean isHuaWei() {
        return is("huawei");
    }

    public static boolean isXiaoMi() {
        return is("xiaomi");
    }

    public static boolean isMeizu(Context context) {
        return is("meizu");
    }

    private static boolean is(String maker) {
        return maker.equalsIgnoreCase(Build.MANUFACTURER) || maker.equalsIgnoreCase(Build.BRAND);
    }
}
