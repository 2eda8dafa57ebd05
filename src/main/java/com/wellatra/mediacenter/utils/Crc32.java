/*
 * Computes the CRC-32 checksum of a file's whole contents by streaming it through
 * java.util.zip.CRC32.
 */
package com.wellatra.mediacenter.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.CRC32;

public final class Crc32 {
    public static long computeCrc32(File file) throws IOException {
        FileInputStream inputStream = new FileInputStream(file);
        // Reads in 64 KiB chunks (1 << 16 = 65536 bytes), so a large file is never held in memory
        // whole.
        byte[] buffer = new byte[1 << 16];
        CRC32 crc32 = new CRC32();
        try {
            int lengthRead;
            //noinspection NestedAssignment
            while ((lengthRead = inputStream.read(buffer)) != -1) {
                crc32.update(buffer, 0, lengthRead);
            }
        } catch (Exception ex) {
            // A read failure is only printed, and the method still returns the checksum of the
            // bytes read before it.
            ex.printStackTrace();
        } finally {
            inputStream.close();
        }

        return crc32.getValue();
    }
}
