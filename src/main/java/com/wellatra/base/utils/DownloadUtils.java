/*
 * Picks a download folder for the app, falling back from external storage to internal files, and
 * reads the app's label for the notification title; both methods need only a Context and keep no
 * state.
 */
package com.wellatra.base.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the app's downloads (the new version's apk) are saved, and the title shown while one
 * runs.
 */
public class DownloadUtils {

    /**
     * The app's own download folder on external storage, or its files folder when external
     * storage is not there. Created when missing.
     */
    public static File getDownloadDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        // mkdirs also creates missing parent folders; its result is not checked, so the File is
        // returned either way.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The app's name, the title of the download notification.
     */
    public static String getDownloadTitle(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
