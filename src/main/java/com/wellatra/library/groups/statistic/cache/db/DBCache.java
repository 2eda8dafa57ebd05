/*
 * Stores statistic records through the app's content provider rather than opening the database
 * directly, using the URI that StatisticContentProvider builds from the package name. Each record
 * is a row of key code, JSON param and insert time. markPending and markSent set the row's status
 * column to "0" and "1", and getPendingRecords returns only rows whose status is "0". Because save
 * writes no status, a new row counts as pending only after markPending is called for its key.
 * Provider exceptions are swallowed and reported as false, zero or an empty list.
 */
package com.wellatra.library.groups.statistic.cache.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.wellatra.library.groups.statistic.cache.ICache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBCache implements ICache {

    /**
     * Both fields are resolved once in the constructor and used by every call. The URI is the
     * provider's collection path, the only path its operations act on.
     */
    public ContentResolver resolver;
    public Uri uri;

    public DBCache(Context context) {
        uri = StatisticContentProvider.getContentUri(context);
        resolver = context.getContentResolver();
    }

    @Override
    public boolean save(String key, String value) {
        boolean result = false;
        ContentValues contentValues = new ContentValues();
        contentValues.put("keyCode", key);
        contentValues.put("param", value);
        // Insert time in milliseconds; getPendingRecords sorts on this column, newest first.
        contentValues.put("timestamp", System.currentTimeMillis());

        Uri uri = null;
        try {
            // The provider returns null when the insert fails or the URI does not match, so a null
            // here yields false, just as a thrown exception does.
            uri = resolver.insert(this.uri, contentValues);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (null != uri) {
            result = true;
        }
        return result;
    }

    @Override
    public boolean markPending(String keyCode) {
        boolean result = false;
        ContentValues contentValues = new ContentValues();
        contentValues.put("status", "0");
        int num = 0;
        try {
            // Updates every row with this key code, not just one. True means at least one row
            // changed, so an unknown key returns false.
            num = resolver.update(uri, contentValues, "keyCode=?", new String[]{keyCode});
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        if (num <= 0) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public boolean markSent(String keyCode) {
        boolean result = false;
        ContentValues contentValues = new ContentValues();
        contentValues.put("status", "1");
        int num = 0;
        try {
            num = resolver.update(uri, contentValues, "keyCode=?", new String[]{keyCode});
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        if (num <= 0) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public boolean delete(String keyCode) {
        boolean result = false;
        int num = 0;
        try {
            // Removes all rows that share the key code; as with the updates, zero rows affected
            // counts as failure.
            num = resolver.delete(uri, "keyCode=?", new String[]{keyCode});
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        if (num <= 0) {
            result = false;
        } else {
            result = true;
        }

        return result;
    }

    @Override
    public List<Map<String, String>> getPendingRecords() {
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> map = null;
        try {
            Cursor cursor = null;
            try {
                String[] columns = new String[]{"keyCode", "param", "timestamp"};
                // The argument is bound as a string, so it matches the "0" that markPending
                // writes. Rows whose status is still null are not returned.
                cursor = resolver.query(uri, columns, "status = ?", new String[]{String.valueOf(0)}, "timestamp desc");
                String[] keys = null;
                while (cursor.moveToNext()) {
                    map = new HashMap<>();
                    list.add(map);
                    // Column names come from the projection above, so each map holds exactly the
                    // keys keyCode, param and timestamp, all with string values.
                    keys = cursor.getColumnNames();
                    int id = 0;
                    for (String key : keys) {
                        id = cursor.getColumnIndex(key);
                        map.put(key, (cursor.getString(id)));
                    }
                }
            } finally {
                try {
                    if (cursor != null)
                        cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // A null cursor from the provider makes moveToNext throw; the exception lands here and
            // the list comes back empty.
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public long getCount() {
        // Counts every row with a non-null key code, whatever its status, so sent records are
        // still counted until they are deleted.
        String[] columns = new String[]{"count(keyCode)"};
        long count = 0;
        try {
            Cursor cursor = null;
            try {
                cursor = resolver.query(uri, columns, null, null, null);
                if (cursor.moveToFirst()) {
                    // The count stays 0 when the query fails or returns no row.
                    count = cursor.getLong(0);
                }
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }
}
