/*
 * Bitmap helpers for resizing, greyscale conversion, square cropping with rounded corners,
 * rendering a view to a bitmap and writing JPEG files. The rounded helpers first draw a rounded
 * rectangle as a mask. They then switch the paint to SRC_IN, so the picture drawn next keeps only
 * the pixels inside that mask. toGrayscale and createRoundedBitmap catch out-of-memory errors: the
 * first returns the source image and the second returns null.
 */
package com.wellatra.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.wellatra.common.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 图像工具类
 */
public class BitmapUtils {

    /**
     * 获取合适尺寸的图片
     */
    public static Bitmap decodeSampled(Bitmap src, int reqWidth, int reqHeight) {
        // The source is re-encoded as full-quality JPEG so BitmapFactory can read its bounds and
        // then decode it again with a sample size; any transparency is lost in this step.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; // 不申请内存加载bitmap

        BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length, options);

        int bmpWidth = options.outWidth;
        int bmpHeight = options.outHeight;

        // Ratios round up, so a 1000x800 image asked for 300x300 gives 4 and 3, and the larger
        // one, 4, becomes inSampleSize.
        int widthRatio = (int) Math.ceil((float) bmpWidth / (float) reqWidth);
        int heightRatio = (int) Math.ceil((float) bmpHeight / (float) reqHeight);

        // 宽度比例大于1时，按较大的比例进行压缩
        if (widthRatio > 1 && widthRatio > 1) {
            if (widthRatio > heightRatio) {
                options.inSampleSize = widthRatio;
            } else {
                options.inSampleSize = heightRatio;
            }
        }


        // The second decode allocates pixels, reusing the same options with the sample size
        // applied.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length, options);
    }

    /**
     * 将彩色图转换为灰度图
     *
     * @param img 位图
     * @return 返回转换好的位图
     */
    public static Bitmap toGrayscale(Bitmap img, boolean recycle) {

        int width, height;
        height = img.getHeight();
        width = img.getWidth();

        // Pixels are read row by row into one array, so the pixel at row i, column j sits at index
        // width * i + j.
        int[] arrayPixels = new int[width * height];
        img.getPixels(arrayPixels, 0, width, 0, 0, width, height);

        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int pixel = arrayPixels[width * i + j];
                int r = (pixel & 0x00FF0000) >> 16;
                int g = (pixel & 0x0000FF00) >> 8;
                int b = pixel & 0x000000FF;

                // Weighted luminance of 30% red, 59% green and 11% blue: pure red 255 gives gray
                // 76, which is copied into all three channels while the alpha byte stays zero.
                int gray = (int) (r * 0.3 + g * 0.59 + b * 0.11);
                gray = (gray << 16) | (gray << 8) | gray;

                arrayPixels[width * i + j] = gray;
            }
        }
        Bitmap newImg = null;
        try {

            // RGB_565 has no alpha channel, so any transparency is dropped. The source is recycled
            // only when asked and only after the copy succeeds.
            newImg = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            newImg.setPixels(arrayPixels, 0, width, 0, 0, width, height);

            //回收原图的内存
            if (recycle)
                img.recycle();
        } catch (OutOfMemoryError e) {
            newImg = img;
        }
        return newImg;
    }

    /**
     * 裁剪圆角图片
     *
     * @param height 指定裁剪后的尺寸，默认为正方形
     * @param src    需要裁剪的图像
     */
    public static Bitmap getRoundedCornerBitmap(Context context, int height, Bitmap src) {
        return createRoundedBitmap(context, height, src, true);
    }

    public static Bitmap createRoundedBitmap(Context context, int height, Bitmap src, boolean hasbodered) {
        Bitmap roundBitmap = null;
        // The 4 dp padding is both the corner radius and a margin: the image is drawn into a
        // square whose side is height minus padding, inset by half the padding on each side.
        int padding = DisplayUtils.dp2px(context, 4);
        int radius = height - padding;
        try {
            roundBitmap = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(roundBitmap);
            Paint paint = new Paint();
            paint.reset();
            paint.setAntiAlias(true);
            RectF rectF;
            // The mask is a rounded square inset 2 pixels from each edge; with SRC_IN set next,
            // later drawing shows only where this mask was painted.
            rectF = new RectF(2, 2, height - 2, height - 2);
            canvas.drawRoundRect(rectF, padding, padding, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // 需要时先截取居中的正方形，再进行圆角处理
            if (hasbodered) {
                int bmpWidth = src.getWidth();
                int bmpHeight = src.getHeight();
                Bitmap squareBitmap;
                if (bmpHeight > bmpWidth) {
                    squareBitmap = Bitmap.createBitmap(src, 0, (bmpHeight - bmpWidth) / 2, bmpWidth, bmpWidth);
                } else {
                    squareBitmap = Bitmap.createBitmap(src, (bmpWidth - bmpHeight) / 2, 0, bmpHeight, bmpHeight);
                }
                canvas.drawBitmap(squareBitmap, new Rect(0, 0, squareBitmap.getWidth(), squareBitmap.getHeight()),
                        new Rect(padding / 2, padding / 2, radius + padding / 2, radius + padding / 2), paint);
            } else {
                canvas.drawBitmap(src, new Rect(0, 0, src.getWidth(), src.getHeight()),
                        new Rect(padding / 2, padding / 2, radius + padding / 2, radius + padding / 2), paint);
            }

            // A 2 dp rounded outline in color_cc is then drawn inset by 1 dp, followed by a 1 dp
            // grey rectangle around the whole canvas; both still use SRC_IN, so they show only
            // over pixels already drawn.
            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(context.getResources().getColor(R.color.color_cc));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(DisplayUtils.dp2px(context, 2));
            int borderInset = DisplayUtils.dp2px(context, 1);
            rectF = new RectF(borderInset, borderInset, height - borderInset, height - borderInset);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawRoundRect(rectF, padding, padding, paint);
            paint.setColor(0xFFD0D0D0);
            paint.setStrokeWidth(DisplayUtils.dp2px(context, 1));
            canvas.drawRect(0, 0, height, height, paint);
        } catch (OutOfMemoryError e) {
            // Callers get null on out-of-memory and must handle a missing bitmap.
            CommonLogUtils.logError("getRoundedCornerBitmap", "图片过大 内存溢出 w=" + src.getWidth() + ",h=" + src.getHeight());
            return null;
        }
        return roundBitmap;
    }

    // 裁剪圆角，居中显示；roundBitmap为空时从bitmap中截取居中的正方形
    public static Bitmap cropRounded(Bitmap roundBitmap, Bitmap bitmap, float rx) {
        Bitmap output = null;
        if (bitmap == null) {
            return null;
        }
        int bmpHeight = bitmap.getHeight();
        int bmpWidth = bitmap.getWidth();
        // Side of the output square: the shorter of width and height.
        int wHeight = bmpWidth;
        if (bmpWidth > bmpHeight) {
            wHeight = bmpHeight;
        }

        try {
            // A supplied roundBitmap has its top-left wHeight by wHeight region drawn into the
            // mask; only when it is absent is the centred square cut from bitmap.
            if (roundBitmap == null) {
                if (bmpHeight > bmpWidth) {
                    roundBitmap = Bitmap.createBitmap(bitmap, 0, (bmpHeight - bmpWidth) / 2, bmpWidth, bmpWidth);
                } else {
                    roundBitmap = Bitmap.createBitmap(bitmap, (bmpWidth - bmpHeight) / 2, 0, bmpHeight, bmpHeight);
                }
            }

            if (bmpHeight > bmpWidth) {
                output = Bitmap.createBitmap(bmpWidth, bmpWidth, Bitmap.Config.ARGB_8888);
            } else {
                output = Bitmap.createBitmap(bmpHeight, bmpHeight, Bitmap.Config.ARGB_8888);
            }

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0, 0, wHeight, wHeight);
        Rect rect = new Rect(0, 0, wHeight, wHeight);
        canvas.drawRoundRect(rectF, rx, rx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(roundBitmap, rect, rectF, paint);

        return output;
    }

    /**
     * 加载View为bitmap
     *
     * @param view view
     */
    public static Bitmap viewToBitmap(View view) {
        // Measuring with UNSPECIFIED lets the view take its natural size; laying it out at the
        // origin and copying the drawing cache then gives a bitmap of exactly that size, and the
        // cache is switched off afterwards.
        view.setDrawingCacheEnabled(true);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap b = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return b;
    }

    /**
     * 保存到指定的文件，文件不存在时返回null
     */
    public static final String saveBitmap(File file, Bitmap bmp, String name) {
        try {
            // Only an existing file is overwritten: a missing file yields null, while a write
            // failure yields an empty string.
            if (!file.exists()) {
                return null;
            }
            FileOutputStream outputStream = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();
            return file.getAbsolutePath();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "";
    }

    /**
     * 保存到指定路径的文件
     */
    public static final String saveBitmap(String path, Bitmap bmp, String name) {
        // A null path returns null without touching the file system.
        return path == null ? null : saveBitmap(new File(path), bmp, name);
    }

}
