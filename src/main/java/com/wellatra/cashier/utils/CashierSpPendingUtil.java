/*
 * Stores and reads objects under string keys in a private SharedPreferences file. Every write goes
 * through putObject and every read through getObject, which serialize with ObjectOutputStream and
 * Base64; the public put and get methods differ only in their parameter types.
 */
package com.wellatra.cashier.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

/**
 * Held (pending) orders, kept apart from CashierSpUtil in their own preferences file so that
 * clearPending drops them all without touching other settings. Values are serialized objects
 * stored as Base64 text; a missing key or an unreadable value reads as null.
 */
public class CashierSpPendingUtil {

    public static final String PREFS_NAME = "CashierSpPendingUtil";

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putSerializable(Context context, String key, Serializable object) {
        putObject(context, key, object);
    }

    public static Object getSerializable(Context context, String key) {
        return getObject(context, key);
    }

    public static void putList(Context context, String key, List<? extends Serializable> list) {
        putObject(context, key, list);
    }

    @SuppressWarnings("unchecked")
    public static <E> List<E> getList(Context context, String key) {
        // The cast is to List only, so a stored value that is not a List throws ClassCastException
        // here, while a list with other element types fails only later, where an element is used.
        return (List<E>) getObject(context, key);
    }

    public static void removePending(Context context, String key) {
        // commit writes to disk before it returns, so these calls block the calling thread.
        getPrefs(context).edit().remove(key).commit();
    }

    public static void clearPending(Context context) {
        getPrefs(context).edit().clear().commit();
    }

    private static void putObject(Context context, String key, Object obj) {
        // A null object is skipped and any earlier value under the key stays; use removePending to
        // clear a single key.
        if (obj == null) {
            return;
        }
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            oos.close();
            // Base64.DEFAULT inserts line breaks, which decoding with the same flag in getObject
            // reads back.
            getPrefs(context).edit().putString(key, Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Object getObject(Context context, String key) {
        // A missing key reads as the empty default and so returns null, the same result as a value
        // that fails to decode or deserialize.
        String value = getPrefs(context).getString(key, "");
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
            Object obj = ois.readObject();
            ois.close();
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
