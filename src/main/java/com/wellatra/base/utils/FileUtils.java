/*
 * Writes a bitmap as a PNG into the app's image directory and can then publish it to the system
 * gallery. saveBitmap compresses the bitmap into the file, then calls insertImageToGallery, which
 * on Android 6.0 and later first asks for external-storage write permission and then runs
 * insertImageAndScan. That method registers the file with MediaStore, resolves the new entry back
 * to a filesystem path through getRealPathFromUri, broadcasts a media scan for that path and shows
 * the caller's message. saveBitmap returns the target File whether or not writing succeeded, so
 * callers cannot tell success from the return value alone.
 */
package com.wellatra.base.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.wellatra.base.activity.BaseActivity;
import com.wellatra.base.common.permission.Permission;
import com.wellatra.base.common.permission.PermissionCallback;
import com.wellatra.base.common.permission.PermissionHelper;
import com.wellatra.base.common.photo.AlbumChooseImgHelper;
import com.wellatra.common.utils.ObjectUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * Convenience overload that always asks for gallery insertion after the file is written.
     */
    public static File saveBitmap(final BaseActivity activity, Bitmap bitmap, String fileName, final String message) {
        return saveBitmap(activity, bitmap, fileName, message, true);
    }

    public static File saveBitmap(final BaseActivity activity, Bitmap bitmap, String fileName, final String message, boolean insertGallery) {
        File appDir = AlbumChooseImgHelper.getImageDir(activity);
        final File file = new File(appDir, fileName);
        // Removing the old file first means a failed write leaves none of the previous image's
        // content under this name; the result of delete is not checked.
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // The quality value 100 has no effect here, because PNG is lossless and Android
            // ignores the quality argument for it.
            boolean isSuccess = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            // Gallery insertion runs only after a successful compress and a closed stream, so
            // MediaStore reads a complete file.
            if (isSuccess) {
                fos.flush();
                fos.close();
                if (insertGallery) {
                    insertImageToGallery(activity, file, fileName, message);
                }
            }
        } catch (Exception e) {
            // A null stream means the FileOutputStream constructor itself threw, so there is
            // nothing to close.
            if (fos == null) {
                return file;
            }
            try {
                fos.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        // Reached on success, on a false result from compress and after a caught exception alike.
        return file;
    }

    /**
     * 将图片插入到系统图库
     */
    public static void insertImageToGallery(final BaseActivity activity, final File file, final String fileName, final String message) {
        // Runtime permission requests exist only from API 23 (M) upward; older versions grant
        // permissions at install time, so the insert runs directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionHelper.requestPermissions(activity, new PermissionCallback() {
                @Override
                public void onGranted(Permission permission) {
                    insertImageAndScan(activity, file, fileName, message);
                }

                // If permission is denied, nothing is inserted and no message is shown.
                @Override
                public void onDenied(Permission permission) {
                }

                @Override
                public boolean shouldIgnore(Permission permission) {
                    return true;
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            insertImageAndScan(activity, file, fileName, message);
        }
    }

    private static void insertImageAndScan(final BaseActivity activity, final File file, final String fileName, final String message) {
        try {
            String filePath;
            // insertImage copies the file into MediaStore with fileName as its title and no
            // description, then returns the new content URI as a string, or null if storing
            // failed.
            String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(), fileName, null);
            if (uri == null) {
                return;
            }
            filePath = getRealPathFromUri(activity, Uri.parse(uri));
            // When no path resolves, the method returns before the broadcast, so the caller's
            // message is not shown either.
            if (ObjectUtils.isEmpty(filePath)) {
                return;
            }
            // Asks the media scanner to index the resolved path so gallery apps list the new
            // image.
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
            // The message appears only when every earlier step of insert and scan succeeded.
            activity.showToast(message);
        } catch (FileNotFoundException e) {
            // insertImage declares FileNotFoundException for a missing source file; it is printed
            // and the message is skipped.
            e.printStackTrace();
        }
    }

    /**
     * Returns the DATA column of the single row the URI points to, or null for a null URI, zero
     * rows or more than one row.
     */
    private static String getRealPathFromUri(Context context, Uri contentUri) {
        if (contentUri == null) {
            return null;
        }
        Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            // A null cursor is thrown rather than returned as null; insertImageAndScan catches
            // only FileNotFoundException, so this propagates to the caller.
            throw new IllegalArgumentException("Query on " + contentUri + " returns null result.");
        }
        try {
            if ((cursor.getCount() != 1) || !cursor.moveToFirst()) {
                return null;
            }
            // getColumnIndexOrThrow raises IllegalArgumentException if the provider exposes no
            // DATA column.
            return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
        } finally {
            // Closes the cursor on every return and every throw once the query has produced it.
            cursor.close();
        }
    }

}
