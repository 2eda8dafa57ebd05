/*
 * Stores strings and Java-serialized objects in one SharedPreferences file that is opened once and
 * cached in a static field. Objects and lists are written with ObjectOutputStream, turned into
 * Base64 text and saved with putString; reading reverses this through getString2 and
 * ObjectInputStream. Every write uses commit, so it reaches disk before the call returns.
 * prefsName must be set before the first getPrefs call, because later changes are ignored once
 * prefs is cached.
 */
package com.wellatra.cashier.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class CashierSpUtil {

    public static String prefsName;

    private static SharedPreferences prefs;

    public static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            // A null or empty prefsName falls back to the file name "CashierSpUtil".
            if(TextUtils.isEmpty(prefsName)){
                prefs = context.getSharedPreferences("CashierSpUtil", Context.MODE_PRIVATE);
            }else {
                prefs=context.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
            }
        }
        return prefs;
    }

    /**
     * 清除SharedPreferences
     */
    public static void clear(Context context) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.clear();
        editor.commit();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getString2(Context context, String key) {
        // A missing key reads as an empty string, never null, and getObject treats that as no
        // stored object.
        return getPrefs(context).getString(key, "");
    }

    public static void remove(Context context, String key) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * 存储对象
     */
    public static <T extends Serializable> void putSerializable(Context context,
                                                                String key, T object) {
        // Any failure, such as a NotSerializableException from a member of the object graph, is
        // printed and dropped, so the caller cannot tell the key was not written.
        try {
            putObject(context, key, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <T extends Serializable> T getSerializable(Context context,
                                                             String key) {
        try {
            // The cast is unchecked: a stored value of another type does not fail here but where
            // the caller uses it as T.
            return (T) getObject(context, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null both for a missing key and for a value that could not be read back.
        return null;
    }


    /**
     * 直接存list
     */
    public static void putList(Context context, String key, List<? extends Serializable> list) {
        try {
            // The list object itself is serialized, so its concrete List class must be
            // Serializable as well as its elements.
            putObject(context, key, list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 直接取list
     */
    public static <E extends Serializable> List<E> getList(Context context, String key) {
        try {
            return (List<E>) getObject(context, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 存储对象
     */
    private static void putObject(Context context, String key, Object obj) throws IOException {
        // A null object writes nothing, so the old value under the key stays; remove is the way to
        // clear it.
        if (obj == null)
            return;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(obj);
        // Base64.DEFAULT inserts line breaks into the text, and decoding with the same flag
        // accepts them.
        String value = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        baos.close();
        oos.close();
        putString(context, key, value);
    }

    /**
     * 获取对象
     */
    private static Object getObject(Context context, String key) throws IOException, ClassNotFoundException {
        String value = getString2(context, key);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        byte[] objByte = Base64.decode(value.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(objByte);
        ObjectInputStream ois = new ObjectInputStream(bais);
        // readObject needs the stored class on the classpath with a compatible serialVersionUID,
        // or it throws and the public getters return null.
        Object obj = ois.readObject();
        bais.close();
        ois.close();
        return obj;
    }
}
