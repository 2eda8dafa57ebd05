/*
 * Reads settings from the sdk.cfg file named in Constant, loading it lazily on the first lookup
 * and caching the result in envProperties. The device id and server getters go through
 * getPropertyIgnoreCase and fall back to built-in values when a key is absent or empty. Lookups
 * are synchronized, so concurrent first lookups do not load the file twice.
 */
package com.MELDEREL;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class PropertiesUtil {
    public static Properties envProperties = null;
    public static String TAG = "PropertiesUtil";

    public static boolean isMode() {
        String mode = getPropertyIgnoreCase("Mode");
        if (mode == null || !mode.equals("true")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A missing or empty DevId yields a fixed placeholder id, and the server getters below follow
     * the same rule with their own defaults.
     */
    public static String getDevId() {
        String devId = getPropertyIgnoreCase("DevId");
        if (!TextUtils.isEmpty(devId)) {
            return devId;
        } else {
            return "xxxx";
        }
    }
    public static String getQrCodeUrl() {
        String QrCodeUrl = getPropertyIgnoreCase("QrCodeUrl");
        if (!TextUtils.isEmpty(QrCodeUrl)) {
            return QrCodeUrl;
        } else {
            return "http://test.store.example/";
        }
    }

    public static String getMqttServer() {
        String mqttServer = getPropertyIgnoreCase("MqttServer");
        if (!TextUtils.isEmpty(mqttServer)) {
            return mqttServer;
        } else {
            return "http://test.store.example/";
        }
    }
    public static String getUploadServer(){
        String uploadServer = getPropertyIgnoreCase("UploadServer");
        if (!TextUtils.isEmpty(uploadServer)) {
            return uploadServer;
        } else {
            return "http://test.store.example/register/face/upload/";
        }
    }

    public static synchronized String getProperty(String key) {
        // A missing file leaves envProperties null, so every later lookup tries to load it again.
        // A file that fails to read yields a set that is cached.
        if (envProperties == null) {
            envProperties = loadEnv(Constant.ENVIRONMENT_CONFIG);
        }
        // config file may be missing, loadEnv then returns null
        return envProperties == null ? null : envProperties.getProperty(key);
    }

    /**
     * Tries the exact key first, then scans every entry ignoring case, so a file line devid=7
     * answers a request for DevId. Returns null when nothing matches or no file was loaded.
     */
    public static synchronized String getPropertyIgnoreCase(String key) {
        String value = getProperty(key);
        if (value != null || envProperties == null) {
            return value;
        }
        Iterator<Map.Entry<Object, Object>> iterator = envProperties.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Object, Object> next = iterator.next();
            if (key.equalsIgnoreCase((String) next.getKey())) {
                value = (String) next.getValue();
                return value;
            }
        }
        return null;
    }

    /**
     * Returns null only when the file does not exist. Read errors are logged, and the method
     * returns the entries parsed so far.
     */
    public static Properties loadEnv(String filePath) {
        Log.d(TAG, "开始加载" + filePath + " environment文件内容.......");
        Properties p = new Properties();
        try {
            File f = new File(filePath);
            if (!f.exists()) {
                Log.d(TAG, filePath + " path not found");
                return null;
            }
            FileInputStream is = new FileInputStream(f);
            p.load(new BufferedReader(new InputStreamReader(is)));
        } catch (FileNotFoundException e) {
            Log.d(TAG, "FileNotFoundException:" + Constant.ENVIRONMENT_CONFIG);
        } catch (IOException e) {
            Log.d(TAG, "IOException:environment");
        }

        for (Map.Entry<Object, Object> entry : p.entrySet()) {
        }
        Log.d(TAG, "加载environment文件内容完成...........");
        return p;
    }
}
