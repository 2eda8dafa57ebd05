/*
 * Reads and writes key-value settings in two private SharedPreferences files, SP_FILE_USER and
 * SP_FILE_USER_FOREVER, opened by name on each call. Every write and clear goes through commit(),
 * which writes to disk before returning. Getters fall back to false, 0 or the empty string when a
 * key is missing.
 */
package com.wellatra.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存于指定路径的sp文件管理器
 *
 */
public class SpUserUtils {
    /**
     * 清空路径下的所有键值设置
     */
    public static boolean clearUserPrefs(Context context){
        // SP_FILE_USER holds user data, while SP_FILE_USER_FOREVER is
        // cleared only by clearForeverPrefs.
        SharedPreferences sp = context.getSharedPreferences("SP_FILE_USER", Context.MODE_PRIVATE);
        // Returns commit's result, true when the cleared file was written.
        return sp.edit().clear().commit();
    }

    /**
     * 清空永久文件下的所有键值设置
     */
    public static boolean clearForeverPrefs(Context context){
        SharedPreferences sp = context.getSharedPreferences("SP_FILE_USER_FOREVER", Context.MODE_PRIVATE);
        return sp.edit().clear().commit();
    }

    //读取永久文件键值的Boolean值
    public static boolean getForeverBoolean(Context context, String keyName){
        SharedPreferences sp = context.getSharedPreferences("SP_FILE_USER_FOREVER", Context.MODE_PRIVATE);
        // A missing key and a stored false both read as false.
        return sp.getBoolean(keyName, false);
    }

    //读取永久文件键值的Int值
    public static int getForeverInt(Context context, String keyName){
        SharedPreferences sp = context.getSharedPreferences("SP_FILE_USER_FOREVER", Context.MODE_PRIVATE);
        // If the key holds a value of another type, SharedPreferences throws ClassCastException.
        return sp.getInt(keyName, 0);
    }

    //读取用户文件键值的Long值
    public static long getUserLong(Context context, String keyName) {
        SharedPreferences sp = context.getSharedPreferences("SP_FILE_USER", Context.MODE_PRIVATE);
        // The default 0 cannot be told apart from a stored 0.
        return sp.getLong(keyName,0);
    }

    //读取用户文件键值的String值
    public static String getUserString(Context context, String keyName){
        SharedPreferences sp = context.getSharedPreferences("SP_FILE_USER", Context.MODE_PRIVATE);
        return sp.getString(keyName,"");
    }
    //读取永久文件键值的String值
    public static String getForeverString(Context context, String keyName){
        SharedPreferences sp = context.getSharedPreferences("SP_FILE_USER_FOREVER", Context.MODE_PRIVATE);
        return sp.getString(keyName,"");
    }

    //设置永久文件键值的Boolean值
    public static void putForeverBoolean(Context context,String keyName, boolean value){
        SharedPreferences sp = context.getSharedPreferences("SP_FILE_USER_FOREVER", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(keyName, value);
        // commit() blocks until the file is written; its result is not passed back to the caller.
        editor.commit();

    }
    //设置永久文件键值的Int值
    public static void putForeverInt(Context context,String keyName, int value){
        SharedPreferences sp = context.getSharedPreferences("SP_FILE_USER_FOREVER", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(keyName, value);
        editor.commit();

    }

    public static void putUserLong(Context context,String userLong,long value){
        SharedPreferences sp = context.getSharedPreferences("SP_FILE_USER", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // userLong is the key under which value is stored in the user file.
        editor.putLong(userLong, value);
        editor.commit();
    }

    public static void putUserString(Context context,String userString,String value){
        SharedPreferences sp = context.getSharedPreferences("SP_FILE_USER", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // userString is the key; SharedPreferences treats a null value as removing that key.
        editor.putString(userString, value);
        editor.commit();
    }
    //设置永久文件键值的String值
    public static void putForeverString(Context context,String keyName, String value){
        SharedPreferences sp = context.getSharedPreferences("SP_FILE_USER_FOREVER", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(keyName, value);
        editor.commit();

    }

}
