/*
 * Lazily creates one shared instance and reads the maker from Build.MANUFACTURER. isHuawei
 * compares that value ignoring case, so both "HUAWEI" and "Huawei" match.
 */
package com.wellatra.message.common;

import android.os.Build;

/**
 * The phone maker as the system reports it.
 */
public class ManufacturerHelper {

    public static ManufacturerHelper instance;

    public static ManufacturerHelper getInstance() {
        if (instance == null) {
            instance = new ManufacturerHelper();
        }
        return instance;
    }

    /**
     * 设备厂商，如 "HUAWEI"、"Xiaomi"；用作推送通道查询的设备渠道
     */
    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public boolean isHuawei() {
        return "huawei".equalsIgnoreCase(getManufacturer());
    }
}
