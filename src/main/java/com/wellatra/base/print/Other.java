/*
 * Turns an Android Bitmap into printer raster bytes, as PrintCommand.toPrintData does. toGrayscale
 * draws the image without colour on white, toBitmapBits reads its pixels row by row, binarize
 * marks each as 1 (black) or 0 by comparing it with the image's mean grey, and toRasterBytes packs
 * each pixel row into one GS v 0 command of 8 header bytes plus one byte per 8 pixels.
 * thresholdBitmap gives a fixed-cutoff black and white bitmap that can go through toBitmapBits the
 * same way. The bitMask tables turn a 0/1 pixel into its bit within a byte.
 */
package com.wellatra.base.print;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class Other {

    /**
     * Needs one 0/1 entry per pixel, row after row, so bits.length / width is the row count; any
     * other value indexes past the two-entry masks. Example: width 384 gives 48 data bytes per row
     * and 56 bytes per line with the header, so 10 rows give 560 bytes. The index k runs on across
     * rows, 8 entries per output byte.
     */
    public static byte[] toRasterBytes(byte[] bits, int width, int mode)
    {
        int rows = bits.length / width;
        int bytesPerRow = width / 8;
        int lineLength = bytesPerRow + 8;
        byte[] result = new byte[rows * lineLength];
        int k = 0;
        for (int row = 0; row < rows; row++)
        {
            int offset = row * lineLength;
            // GS v 0 光栅位图命令头
            result[offset + 0] = 29;
            result[offset + 1] = 118;
            result[offset + 2] = 48;
            // Only the lowest bit of mode is kept, so this byte is 0 or 1.
            result[offset + 3] = ((byte)(mode & 0x1));
            // Bytes per row as a little-endian 16-bit count: 48 gives 48 then 0.
            result[offset + 4] = ((byte)(bytesPerRow % 256));
            result[offset + 5] = ((byte)(bytesPerRow / 256));
            // Height of one dot line, also little-endian, so each pixel row is its own raster
            // command.
            result[offset + 6] = 1;
            result[offset + 7] = 0;
            // 每8个点合成一个字节
            for (int n = 0; n < bytesPerRow; n++)
            {
                // The first pixel of each group of 8 lands in the top bit: entries 1,0,0,0,0,0,0,1
                // give 128 + 1 = 129, stored as byte -127. The eighth entry needs no table because
                // 0 or 1 is already its bit value.
                result[offset + 8 + n] = ((byte)(bitMask128[bits[k]] + bitMask64[bits[(k + 1)]] + bitMask32[bits[(k + 2)]] + bitMask16[bits[(k + 3)]] + bitMask8[bits[(k + 4)]] + bitMask4[bits[(k + 5)]] + bitMask2[bits[(k + 6)]] + bits[(k + 7)]));
                k += 8;
            }
        }
        return result;
    }

    // 以平均值为阈值二值化，1表示黑点
    public static void binarize(int[] pixels, int width, int height, byte[] bits)
    {
        // Only the lowest byte of each pixel is summed, which is the blue channel of an ARGB pixel
        // and equals the grey level once toGrayscale has made the channels equal.
        int sum = 0;
        int k = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                sum += pixels[k] & 0xFF;
                k++;
            }
        }
        // Integer division truncates twice; low bytes 0, 100 and 200 in a 3x1 image give 300 / 1 /
        // 3 = 100. A zero width or height throws ArithmeticException here.
        int average = sum / height / width;
        int n = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Only values strictly above the mean are white, so in that example 0 and 100
                // become 1 (black) and 200 becomes 0.
                if ((pixels[n] & 0xFF) > average) {
                    bits[n] = 0;
                } else {
                    bits[n] = 1;
                }
                n++;
            }
        }
    }

    /**
     * Fixed-threshold black and white version of the image; the source is left as it is and each
     * pixel keeps its alpha.
     */
    public static Bitmap thresholdBitmap(Bitmap originBitmap) {
        int width = originBitmap.getWidth();
        int height = originBitmap.getHeight();
        // The copy is made mutable because setPixel on an immutable bitmap throws.
        Bitmap resultBitmap = originBitmap.copy(Bitmap.Config.ARGB_8888, true);

        int grey = 0;
        int whiteThreshold = 128; //0～255

        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                grey = resultBitmap.getPixel(i, j);
                int alpha = grey & 0xFF000000;
                int red = ((grey & 0x00FF0000) >> 16);
                int green = ((grey & 0x0000FF00) >> 8);
                int blue = (grey & 0x000000FF);
                // Weighted luminance; pure red (255, 0, 0) gives (int) 76.5 = 76.
                grey = (int) (red * 0.3 + green * 0.59 + blue * 0.11);
                // Grey of 128 or below becomes black, so that red pixel turns black.
                grey = grey <= whiteThreshold ? 0 : 255;
                // Rebuilds the pixel from the original alpha and the same value in red, green and
                // blue.
                grey = alpha | (grey << 16) | (grey << 8) | grey;
                resultBitmap.setPixel(i, j, grey);
            }
        }
        return resultBitmap;
    }

    /**
     * Reads the bitmap into an int array in row-major order with stride w and binarizes it into
     * one byte per pixel, ready for toRasterBytes with the same width.
     */
    public static byte[] toBitmapBits(Bitmap originBitmap) {
        int[] arr_pix = new int[originBitmap.getWidth() * originBitmap.getHeight()];
        int w = originBitmap.getWidth();
        int h = originBitmap.getHeight();
        byte[] bdata = new byte[originBitmap.getWidth() * originBitmap.getHeight()];
        originBitmap.getPixels(arr_pix, 0, w, 0, 0, w, h);
        binarize(arr_pix, w, h, bdata);
        return bdata;
    }

    // 本地获取灰度值
    public static Bitmap toGrayscale(Bitmap originBitmap) {
        int width, height;
        height = originBitmap.getHeight();
        width = originBitmap.getWidth();

        // The new bitmap is filled with white first, so transparent source pixels read as white
        // and are not printed.
        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmpGrayscale);
        c.drawColor(Color.WHITE);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 maps red, green and blue to the same weighted value, which is what lets
        // binarize read grey from the lowest byte alone.
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(originBitmap, 0, 0, paint);
        return bmpGrayscale;
    }

    /**
     * Two-entry lookup tables indexed by a pixel bit: index 0 gives 0 and index 1 gives the value
     * of that bit position in the byte.
     */
    public static int[] bitMask128 = {0, (1 << 7)};
    public static int[] bitMask64 = {0, (1 << 6)};
    public static int[] bitMask32 = {0, (1 << 5)};
    public static int[] bitMask16 = {0, (1 << 4)};
    public static int[] bitMask8 = {0, (1 << 3)};
    public static int[] bitMask4 = {0, (1 << 2)};
    public static int[] bitMask2 = {0, (1 << 1)};

}
