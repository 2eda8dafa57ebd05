/*
 * Splits a file into fixed-size slice files in a per-name folder under the external cache, and
 * deletes those folders afterwards. splitFile works out the slice count, writes each slice through
 * writeSlice and returns their paths in order. clearSliceCache removes the folder that splitFile
 * made for the same name.
 */
package com.wellatra.mediacenter.utils;

import android.text.TextUtils;

import com.wellatra.mediacenter.core.MCConfigManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class MCSliceTool {

    /**切片缓存路径*/
    public static String sliceCacheDir = MCConfigManager.getInstance().getContext().getExternalCacheDir() + File.separator + "mccache" + File.separator ;


    /**
     * 清理切片所属文件夹
     * @param folderName 切片文件夹名
     */
    public static void clearSliceCache(String folderName){
        // Passes true, so the slice folder itself is removed once its files are gone.
        deleteRecursively(sliceCacheDir + folderName +File.separator, true);
    }


    /**
     * 删除文件夹
     */
    public static void deleteRecursively(String fileOrDirectory, boolean deleteOriginalFile) {
        if (TextUtils.isEmpty(fileOrDirectory)) {
            return;
        }
        try {
            File file = new File(fileOrDirectory);
            // Children go first, so a directory is empty by the time its own deletion is tried. A
            // directory that still has entries is left in place, and deleteOriginalFile=false
            // keeps the top path while still emptying it.
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i].getAbsolutePath(), true);
                }
            }
            if (deleteOriginalFile) {
                if (!file.isDirectory()) {
                    file.delete();
                } else {
                    if (file.listFiles().length == 0) {
                        file.delete();
                    }
                }
            }
        } catch (Exception exception) {
            // Errors are only printed, and whatever was not yet deleted stays.
            exception.printStackTrace();
        }
    }

    /**
     * 根据传入的文件和分片大小，分片文件，并写入
     *
     * @param bigFile  源文件
     * @param fileName 文件名称
     * @param bufSize  分片大小
     */
    public static List<String> splitFile(File bigFile, String fileName, int bufSize) throws IOException {

        String bigFileUri = sliceCacheDir + fileName + File.separator;

        if (bigFile == null) {
            return null;
        }
        File file1 = new File(bigFileUri);
        if (!file1.exists()) {
            file1.mkdirs();
        }

        // num counts whole slices, and any remainder is folded into the last slice rather than
        // written as its own file. For 25 bytes and bufSize 10: num = 2 and remainder 5, so slice
        // 0 holds bytes 0-9 and slice 1 holds bytes 10-24.
        int num = new Long(bigFile.length() / bufSize).intValue();

        long bufSize2 = bigFile.length() - ((long) num * bufSize);

        List<String> fileuris = new ArrayList<String>();//存取分片文件路径

        // A file smaller than bufSize gives num = 0, so only the last-slice step runs and the
        // whole file becomes fileslice0; an empty file takes the else branch and yields an empty
        // list.
        if (bigFile.length() > ((long) num * bufSize)) {//如果大于切片的整数倍

            for (int i = 0; i < num - 1; ++i) {

                int buflong = bufSize;

                String outputFile = bigFileUri + "fileslice" + (i);

                writeSlice(bigFile, buflong, (long) i * bufSize, outputFile);//写入文件
                fileuris.add(outputFile);
            }

            //大于整数的部分补充到最后
            int lastIndex = Math.max(num - 1, 0);
            int lastSize = (int) (bufSize2 + bufSize);
            long offset = (long) bufSize * lastIndex;
            String outputFile = bigFileUri + "fileslice" + lastIndex;

            writeSlice(bigFile, lastSize, offset, outputFile);

            fileuris.add(outputFile);

        } else {//如果是整数倍
            for (int i = 0; i < num; ++i) {

                String outputFile = bigFileUri + "fileslice" + (i);
                int buflong = bufSize;
                long offset = (long) bufSize * i;

                writeSlice(bigFile, buflong, offset, outputFile);

                fileuris.add(outputFile);
            }

        }


        return fileuris;
    }

    /**
     * Copies up to bufSize bytes from offset in inputFile into a new outputFile, writing only the
     * count actually read; IOExceptions are printed and not rethrown.
     */
    public static void writeSlice(File inputFile, int bufSize, long offset, String outputFile) {
        try {
            RandomAccessFile raf = new RandomAccessFile(inputFile, "r");
            byte[] buffer = new byte[bufSize];
            raf.seek(offset);
            int read = raf.read(buffer);
            raf.close();

            OutputStream os = new FileOutputStream(outputFile);

            os.write(buffer, 0, read);
            os.flush();
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
