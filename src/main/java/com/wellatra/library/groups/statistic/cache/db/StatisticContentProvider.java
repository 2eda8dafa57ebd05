/*
 * Exposes the statistic table to DBCache through content URIs built from the app's package name,
 * so records can be read and written from the app's processes. Only the collection path, matched
 * as code 100, is served. Any other URI gives a null cursor, a null insert URI or zero rows
 * changed. Inserts, updates and deletes are serialized on one static lock, while queries run
 * without it against the same writable database opened in onCreate.
 */
package com.wellatra.library.groups.statistic.cache.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class StatisticContentProvider extends ContentProvider {

    public UriMatcher uriMatcher;
    public static final byte[] lock = new byte[]{};
    public SQLiteDatabase database;
    public DBHelper dbHelper;

    public static String getAuthority(Context context) {
        // The authority depends on the host app's package name, so the provider's manifest entry
        // must declare the same string for resolver calls to reach it.
        return context.getPackageName() + ".library.groups.statistic.authorities.provider";
    }

    public static Uri getContentUri(Context context) {
        return Uri.parse("content://" + getAuthority(context) + "/statistic");
    }

    @Override
    public boolean onCreate() {
        String authority = getAuthority(getContext());
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Code 100 is the whole table; the "#" pattern maps paths with an id suffix to 101.
        uriMatcher.addURI(authority, "statistic", 100);
        uriMatcher.addURI(authority, "statistic/#", 101);
        dbHelper = new DBHelper(getContext());
        // Opened once and kept for the provider's lifetime; DBHelper's constructor has already
        // created or upgraded the file.
        database = dbHelper.getWritableDatabase();
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] strings, String s, String[] strings1, String s1) {
        Cursor cursor;
        switch (uriMatcher.match(uri)) {
            case 100:
                // Projection, selection, arguments and sort order pass straight through with no
                // grouping; DBCache relies on this for its count(keyCode) projection.
                cursor = database.query("statistic", strings, s, strings1, null, null, s1);
                return cursor;
            default:
                return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        synchronized (lock) {
            Uri insertUri = null;
            switch (uriMatcher.match(uri)) {
                case 100:
                    // SQLite returns -1 on failure. That value, like any non-positive row id,
                    // becomes a null result, so callers only need to test for null.
                    long id = database.insert("statistic", null, contentValues);
                    insertUri = ContentUris.withAppendedId(uri, id);
                    if (id <= 0) {
                        insertUri = null;
                    }
            }
            return insertUri;
        }
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        int result = 0;
        synchronized (lock) {
            switch (uriMatcher.match(uri)) {
                case 100:
                    result = database.delete("statistic", s, strings);
            }
            return result;
        }
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        int result = 0;
        synchronized (lock) {
            switch (uriMatcher.match(uri)) {
                case 100:
                    result = database.update("statistic", contentValues, s, strings);
            }
            return result;
        }
    }
}
