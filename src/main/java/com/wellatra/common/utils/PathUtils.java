/*
 * Creates jpg files for images in the app's pictures folder, using external app storage when the
 * system offers it and internal app storage otherwise. getSavePath wraps createImageFile and turns
 * its IOException into null.
 */
package com.wellatra.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Files for saved and captured images.
 */
public class PathUtils {

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** A new, empty jpg file of this name in the app's pictures folder. */
    public static File createImageFile(Context context, String name) throws IOException {
        // getExternalFilesDir returns null when external storage cannot be used, so the pictures
        // folder under the internal files folder is used instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, name + ".jpg");
        // When a file of that name already exists, createNewFile returns false and leaves it in
        // place, and that file is returned unchanged.
        file.createNewFile();
        return file;
    }

    /** The path of a new file to save an image of this name in. */
    public static String getSavePath(Context context, String name) {
        try {
            return createImageFile(context, name).getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
