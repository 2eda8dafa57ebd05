package com.wellatra.base.print;

import android.graphics.Bitmap;

public class PrintCommand {
    public static final byte[] alignCenterCommand = {27, 97, 1};
    public static byte[] barcodeSetupCommand = new byte[]{(byte) 29, (byte) 119, (byte) 2, (byte) 29, (byte) 104, (byte) 126, (byte) 29, (byte) 102, (byte) 1, (byte) 29, (byte) 72, (byte) 0, (byte) 29, (byte) 107, (byte) 73};

    /**
     * 将图片bitmap转化成打印机识别的图片数据，用于打印机打印图片
     */
    public static byte[] toPrintData(Bitmap bitmap, int paperWidth) {
        Bitmap bitmap1 = Other.toGrayscale(bitmap);
        byte[] dst = Other.toBitmapBits(bitmap1);
//        search center pixcel color
        float sum = 0;
        int num = 0;
        int center_x = bitmap1.getWidth() / 2;
        // The window's centre row comes from paperWidth, not from the image height. The image must
        // be at least paperWidth/2 + 25 rows tall and 50 pixels wide, or the index runs off dst.
        int center_y = (int) (paperWidth / 2);
        int s = 50 / 2;
        for (int h = center_y - s; h < center_y + s; h++) {
            for (int w = center_x - s; w < center_x + s; w++) {
                byte value = dst[h * bitmap1.getWidth() + w];
                sum += value;
                num++;
            }
        }
        // When 92% or more of the central 50x50 window is black, the original bitmap is redone
        // with the fixed 128 cut instead of the mean.
        if (1f * sum / num >= 0.92f) {
            bitmap1 = Other.thresholdBitmap(bitmap);
            dst = Other.toBitmapBits(bitmap1);
        }
        int width = bitmap1.getWidth();
        return Other.toRasterBytes(dst, width, 0);
    }
}
