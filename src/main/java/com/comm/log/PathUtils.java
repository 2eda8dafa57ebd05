/*
 * Builds a file or directory path under the app's external files directory when external storage
 * is mounted, and under the internal files directory otherwise. It then makes sure the path
 * exists. Parent directories are created, the path itself becomes a directory when fileName is
 * null, or an empty file is created otherwise. Creation failures are only printed or logged, and
 * the File is returned either way.
 */
package com.comm.log;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class PathUtils {
    /**
     * 通过文件夹和文件名获取文件
     *
     * @param context  Context
     * @param dirName  文件夹名
     * @param fileName 文件名
     * @return file
     */
    public static File getLogFile(Context context, String dirName, String fileName) {
        File file;
        if (isExternalStorageMounted()) { //外部存储可用
            file = context.getExternalFilesDir(null);  //【Android/data/应用包名/files】
            if (dirName != null) {
                if (fileName == null) {
                    file = new File(file + "/" + dirName);
                } else {
                    file = new File(file + "/" + dirName + "/" + fileName);
                }

            } else {
                if (fileName != null) {
                    file = new File(file + "/" + fileName);
                }
            }
        } else {  //外部存储不可用
            file = context.getFilesDir();  //【data/data/应用包名/files/】
            if (dirName != null) {
                if (fileName == null) {
                    file = new File(file + "/" + dirName);
                } else {
                    file = new File(file + "/" + dirName, fileName);
                }
            } else {
                if (fileName != null) {
                    file = new File(file + "/" + fileName);
                }
            }


        }

        // With a dirName and no fileName, the path is created as a directory.
        File dir = new File(file.getParent());
        // Parents are made first so that createNewFile below does not fail when the dirName folder
        // is missing.
        if (!dir.exists())
            dir.mkdirs();
        // With dirName "logs" and no fileName, the result is <files>/logs, created as a directory.
        // With both null, the base files directory itself is returned.
        if (fileName == null) {
            file.mkdirs();
        } else if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //文件仍不存在时记录错误
        if (file != null && !file.exists()) {
            Log.e("SignaturePad", "Directory not created");
        }
        return file;
    }

    /**
     * 判断SD卡是否可用
     */
    public static boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts, so a read-only mount falls back to internal storage.
        boolean canRead = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        return canRead;
    }
}
