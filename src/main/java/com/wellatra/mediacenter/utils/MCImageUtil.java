/*
 * Shrinks an image into the app cache as a JPEG. It decodes the image at a power-of-two subsample
 * and turns it upright from its EXIF orientation. It then picks a JPEG quality from how far a
 * full-quality encode goes over a size limit in KB. compressImageToCache drives this flow,
 * decodeRotatedBitmap does the decode and rotation, and calculateInSampleSize picks the factor
 * from a bounds-only first decode.
 */
package com.wellatra.mediacenter.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MCImageUtil {

    /**
     * @param srcFile        原图片文件
     * @param scaleWidth     缩放后的宽高
     * @param scaleHeight    缩放后的宽高
     * @param maxContentSize 最大文件大小，KB为单位
     */
    public static File compressImageToCache(Context ctx, File srcFile, int scaleWidth, int scaleHeight,
                                            int maxContentSize) throws IOException {
        if (srcFile == null) {
            return null;
        }
        // The copy lives at <cacheDir>/images/<source name>, so two sources with the same file
        // name overwrite each other's copy.
        String cacheImagePath = ctx.getCacheDir().getPath() + File.separator + "images" + File.separator +
                srcFile.getName();
        File tmpFile = new File(cacheImagePath);
        File file = tmpFile.getParentFile();
        if (!file.exists()) {
            file.mkdirs();
        }

        Bitmap bitmap;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(cacheImagePath);
            // A null bitmap here, from an EXIF read failure, makes the compress call throw, which
            // lands in the catch and returns the source file.
            bitmap = decodeRotatedBitmap(srcFile, scaleWidth, scaleHeight);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            //质量压缩方法，这里100表示不压缩，把压缩后的数据存放到stream中
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            // Byte size of the full-quality encode, used only to estimate how far quality must
            // drop; it is compared in whole KB by integer division.
            int scaleCount = stream.toByteArray().length;
            Log.d("MCImageUtil", "scaleCount===============" + scaleCount / 1024 + "kb");

            int quality = 100;
            if (scaleCount / 1024 > maxContentSize) {
                // Quality scales with the ratio of limit to measured size: a 200 KB limit and an
                // 800 KB full-quality encode give (200 / 800) * 100 = 25.
                quality = (int) ((maxContentSize / (float) (scaleCount / 1024)) * 100);
            }

            Log.d("MCImageUtil", "quality===============" + quality);

            //这里压缩quality%
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while decoding or encoding falls back to the original, uncompressed
            // source file.
            return srcFile;
        } finally {
            if (fos != null) {
                fos.flush();
                fos.close();
            }
        }

        return new File(cacheImagePath);
    }


    /**
     * Decodes in two passes, first bounds only to read the dimensions and then a subsampled full
     * decode, and redraws the result through a rotation matrix. Returns null if the EXIF data
     * cannot be read.
     */
    public static Bitmap decodeRotatedBitmap(File file, int w, int h) throws IOException {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inSampleSize = calculateInSampleSize(options, w, h);
        options.inJustDecodeBounds = false;
        Bitmap bitmap1 = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            Matrix matrix = new Matrix();
            // Only the three pure rotations are honoured; every other orientation value, mirrored
            // ones included, maps to 0 degrees.
            matrix.postRotate(
                    orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90 :
                            orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180 :
                                    orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0);
            return Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(), bitmap1.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the largest power of two that keeps both half-dimensions at or above the request.
     * For a 4000x3000 image and a 1000x1000 request the halves are 2000 and 1500; factor 2 gives
     * 750 < 1000, so the loop stops at 2 and the decode is 2000x1500.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }
}
