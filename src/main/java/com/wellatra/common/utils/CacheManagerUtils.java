/*
 * Measures and clears the app's internal and external cache and files directories.
 * getTotalCacheSize sums the same four directories that clearAppCache deletes, and counts the
 * external pair only when external storage is mounted. It formats the byte total in units of 1024.
 */
package com.wellatra.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用内缓存工具类
 *
 */
public class CacheManagerUtils {
    /**
     * 删除应用内缓存
     */
    public static void clearAppCache(Context context) {
        // 应用内部缓存
        deleteRecursively(context.getCacheDir());
        // The files directory is deleted along with the cache, so anything the app stores there is
        // removed as well.
        deleteRecursively(context.getFilesDir());
        // 外部缓存
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteRecursively(context.getExternalCacheDir());
            deleteRecursively(context.getExternalFilesDir(null));
        }
    }

    /**
     * 递归删除指定路径的文件或目录
     */
    public static boolean deleteRecursively(File file) {
        //递归删除所有文件
        if (file != null && file.isDirectory()) {
            // Children are deleted depth first because File.delete fails on a non-empty directory;
            // the first failure stops the walk and returns false, and the remaining entries stay
            // in place.
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursively(new File(file, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // 删除自身
        if (file != null) {
            // The directory itself is deleted too, so the cache directory is removed rather than
            // just emptied; a null file returns false.
            return file.delete();
        }
        return false;
    }

    /**
     * 获取文件夹大小
     *
     * @param file File实例
     * @return long 文件夹大小
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            // listFiles gives null for a missing path or a plain file; the exception that follows
            // is caught, so such input counts as zero, and a failure partway keeps the size summed
            // so far.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位
     */
    public static String formatFileSize(double size) {
        // Each unit is 1024 of the one below. Anything under 1 KB gives "0.0KB"; 1536 bytes gives
        // 1.5 KB, shown as "1.50KB" after half-up rounding to two places.
        double kiloByte = size / 1024;
        String fileSizeString;
        if (kiloByte < 1) {
            return "0.0KB";
        } else {
            double megaByte = kiloByte / 1024;
            if (megaByte < 1) {
                BigDecimal result = new BigDecimal(Double.toString(kiloByte));
                fileSizeString = result.setScale(2, BigDecimal.ROUND_HALF_UP)
                        .toPlainString() + "KB";
                return fileSizeString;
            } else {
                double gigaByte = megaByte / 1024;
                if (gigaByte < 1) {
                    BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
                    fileSizeString = result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                            .toPlainString() + "MB";
                    return fileSizeString;
                } else {
                    double teraBytes = gigaByte / 1024;
                    if (teraBytes < 1) {
                        BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
                        fileSizeString = result3
                                .setScale(2, BigDecimal.ROUND_HALF_UP)
                                .toPlainString() + "GB";
                    } else {
                        BigDecimal result4 = new BigDecimal(teraBytes);
                        fileSizeString = result4
                                .setScale(2, BigDecimal.ROUND_HALF_UP)
                                .toPlainString() + "TB";
                    }
                }
            }
        }
        return fileSizeString;
    }

    /**
     * 获取应用内缓存总大小
     */
    public static String getTotalCacheSize(Context context) {
        try {
            long cacheSize = getFolderSize(context.getCacheDir());
            cacheSize = cacheSize + getFolderSize(context.getFilesDir());
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                cacheSize = cacheSize + getFolderSize(context.getExternalCacheDir());
                cacheSize = cacheSize + getFolderSize(context.getExternalFilesDir(null));
            }
            return formatFileSize(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null is returned only when an exception escapes the size sums.
        return null;
    }

}
