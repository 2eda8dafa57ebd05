/*
 * Returns a Uri for a file that other apps can open. On Android N and later it is a FileProvider
 * content Uri whose authority is the manifest metadata PACKAGE_NAME plus ".fileprovider"; on older
 * versions it is a plain file Uri.
 */
package com.wellatra.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUtils {
    public static Uri getFileUri(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri = null;
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // If the package lookup failed, appInfo is null and the method returns null on N and
            // later.
            if (appInfo != null) {
                String authority = appInfo.metaData.getString("PACKAGE_NAME");
                uri = FileProvider.getUriForFile(context.getApplicationContext(), authority + ".fileprovider", file);
            }
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }
}
