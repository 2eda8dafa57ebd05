/*
 * Static helpers for picked images: one resolves a uri to a file path, the other finds the app's
 * picture folder.
 */
package com.wellatra.base.common.photo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Paths of the pictures the album picker returns, and the folder the app keeps its images in.
 */
public class AlbumChooseImgHelper {

    /**
     * The file path behind a picked image: a file uri's path, or the media store's data column.
     */
    public static String getImagePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file uri already carries the path, so no query is needed.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // A content uri is queried for the DATA column; when the cursor is null or empty, the
        // result is null.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws if the provider has no such column.
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * The app's picture folder (created if missing).
     */
    public static File getImageDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            // Falls back to an images folder in internal storage when no external folder is
            // available.
            dir = new File(context.getFilesDir(), "images");
        }
        if (!dir.exists()) {
            // Also creates any missing parent folders.
            dir.mkdirs();
        }
        return dir;
    }
}
