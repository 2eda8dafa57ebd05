/*
 * Appends one message and then a line separator to a text file, opening the file in append mode
 * and closing it on every call. Each I/O error is printed and swallowed, so callers get no signal
 * that a write failed.
 */
package com.comm.log;

import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtils {

    /**
     * 将内容追加写入到log文件中
     */
    public static void writeToFile(String filePath, String msg) {
        // A null or empty path or message writes nothing and does not open or create the file.
        if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(msg)) {
            FileWriter fileWriter = null;
            BufferedWriter bufferedWriter = null;
            try {
                fileWriter = new FileWriter(filePath, true);
                bufferedWriter = new BufferedWriter(fileWriter);
                try {
                    bufferedWriter.write(msg);
                } catch (OutOfMemoryError e) {// 捕获内存溢出，不再写入换行
                    e.printStackTrace();
                    // When memory runs out, the newline is skipped, but the finally block still
                    // flushes and closes the writers.
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    bufferedWriter.newLine();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if(bufferedWriter != null) {
                        bufferedWriter.flush();
                        bufferedWriter.close();
                    }
                    if(fileWriter != null) {
                        fileWriter.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
