/*
 * Encodes a string as a QR code bitmap of the requested pixel size, black modules on white. Null
 * or empty content, or an encoding failure, gives null instead of a bitmap.
 */
package com.wellatra.cashier.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 二维码工具类
 */
public class QRCodeUtil {

    public static Bitmap encodeQrBitmap(String content, int width, int heigth) {
        try {
            if (content == null) {
                return null;
            }

            // The length check matches the empty-string check, so either one alone returns null
            // for "".
            if ("".equals(content) || content.length() < 1) {
                return null;
            }

            // UTF-8 lets non-ASCII text be encoded, and a margin of 0 means the writer adds no
            // quiet-zone border around the code inside the requested size.
            Hashtable hints = new Hashtable();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 0);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, heigth, hints);
            // Pixels are stored row by row: with width 258, the pixel at x=3, y=2 goes to index
            // 2*258+3=519.
            int[] pixels = new int[width * heigth];
            for (int y = 0; y < heigth; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, heigth, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, heigth);

            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return null;
    }
}
