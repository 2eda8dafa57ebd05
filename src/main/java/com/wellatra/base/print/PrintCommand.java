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
        // The window's centre row comes from paperWidth (the first code's middle), or from the image's
        // middle row when the image is shorter; the window is kept inside the image.
        int center_y = Math.min(paperWidth / 2, bitmap1.getHeight() / 2);
        int s = 50 / 2;
        for (int h = Math.max(0, center_y - s); h < Math.min(bitmap1.getHeight(), center_y + s); h++) {
            for (int w = Math.max(0, center_x - s); w < Math.min(bitmap1.getWidth(), center_x + s); w++) {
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
