/*
 * Bitmap helpers for loading, scaling, rotating, cropping, encoding and saving pictures, plus
 * reading and writing Exif orientation. getBitmap decodes a file downsampled through
 * calculateInSampleSize and turned upright through rotate. cropFace copies a frame, rotates it and
 * cuts a face region out with cropBitmap. Most transforms recycle their input once a new bitmap is
 * made, so callers must use only the returned bitmap afterwards, while big and readBitmap leave
 * their input untouched.
 */
package com.MELDEREL;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {


    /**
     * Stretches to exactly width by height, scaling each axis on its own. For example, 640x480 to
     * 320x240 gives scales 0.5 and 0.5, but 640x480 to 480x480 gives 0.75 and 1, which distorts
     * the picture. Returns null for a null input.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap,int width, int height) {

        if (bitmap == null) {
            return null;
        }


        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();


        Matrix matrix = new Matrix();
        float scaleWidht = ((float) width / bmpWidth);
        float scaleHeight = ((float) height / bmpHeight);

        matrix.postScale(scaleWidht, scaleHeight); // 长和宽放大缩小的比例


        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth,
                bmpHeight, matrix, false);
        // createBitmap can hand back the same instance when nothing changes, and that instance
        // must not be recycled.
        if (resizeBitmap != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        return resizeBitmap;
    }

    /**
     * Returns the bitmap as JPEG bytes at quality 60. Closing a ByteArrayOutputStream keeps its
     * bytes, so toByteArray still works afterwards.
     */
    public static byte[] readBitmap(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);

        try {
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bos.toByteArray();
    }


    /**
     * Rotates by angle degrees with filtering, and createBitmap moves the result into positive
     * coordinates, so a 90-degree turn swaps width and height. The input is recycled when a new
     * bitmap is produced.
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);

        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (resizedBitmap != bitmap && bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return resizedBitmap;
    }


    /*
     *   解析本地图片， 返回bitmap对象
     */
    public static Bitmap getBitmap(String urlPath, int maxWidth, int maxHeight) {

        // The first pass reads only the image size into opts, without allocating pixels. The
        // second pass decodes at the chosen sample size in RGB_565, which takes two bytes per
        // pixel instead of four.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        //先只解析图片尺寸
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(urlPath, opts);

        //计算了缩放比例  如果你传递的宽高大一点  返回的就是 1 否则大于1  2  4  8
        opts.inSampleSize = calculateInSampleSize(opts, maxWidth, maxHeight);
        opts.inJustDecodeBounds = false;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeFile(urlPath, opts);

        // A failed decode gives null. Only the three plain rotation Exif values turn the bitmap,
        // so flipped or other orientations, or an unreadable Exif block, leave it as decoded.
        if (bitmap != null) {
            int degree = 0;
            try {

                ExifInterface exifInterface = new ExifInterface(urlPath);
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = ANGLE_90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = ANGLE_180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = ANGLE_270;
                        break;
                }
                switch (degree) {
                    case ANGLE_90:
                        bitmap = rotate(bitmap, ANGLE_90);
                        break;
                    case ANGLE_180:
                        bitmap = rotate(bitmap, ANGLE_180);
                        break;
                    case ANGLE_270:
                        bitmap = rotate(bitmap, ANGLE_270);
                        break;


                }

            } catch (IOException e) {
                e.printStackTrace();


            }


        }

        return bitmap;
    }


    /**
     * Doubles the sample size while both halved dimensions, divided by it, stay above the request,
     * and returns 1 when the image already fits. Example: for 4000x3000 with 1000x1000 requested,
     * the halves are 2000 and 1500. Both exceed 1000, so the size becomes 2, then 1500/2 = 750
     * stops the loop, and the image decodes at 2000x1500.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }


    private static final int ANGLE_270 = 270;


    private static final int ANGLE_90 = 90;


    private static final int ANGLE_180 = 180;

    /**
     * bitmap 角度 旋转
     *
     * @param degree 角度
     */
    public static final Bitmap rotate(Bitmap bitmap, float degree) {
        // Zero degrees or a null bitmap returns the input unchanged. The turn is about the centre,
        // and createBitmap fits the result to the rotated bounds, so 90 and 270 swap width and
        // height. The input is recycled once it is replaced.
        if (degree != 0 && null != bitmap) {
            Matrix matrix = new Matrix();
            matrix.setRotate(degree, (float) bitmap.getWidth() / 2,
                    (float) bitmap.getHeight() / 2);
            Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (bitmap != bmp) {
                bitmap.recycle();
                bitmap = bmp;
            }
        }
        return bitmap;
    }

    /**
     * 更改图片旋转信息
     */

    public static void setPictureDegree(String path, int degree) {
        // Writes the angle into the file's Exif orientation tag in place. A value of 0 leaves the
        // file untouched, and any angle other than 90, 180 or 270 is stored as undefined. Failures
        // are only printed.
        if (degree == 0) {
            return;
        }
        String valueString = null;
        switch (degree) {
            case ANGLE_90:
                valueString = String.valueOf(ExifInterface.ORIENTATION_ROTATE_90);
                break;
            case ANGLE_270:
                valueString = String.valueOf(ExifInterface.ORIENTATION_ROTATE_270);
                break;
            case ANGLE_180:
                valueString = String.valueOf(ExifInterface.ORIENTATION_ROTATE_180);
                break;

            default:
                valueString = String.valueOf(ExifInterface.ORIENTATION_UNDEFINED);
                break;
        }
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, valueString);
            exifInterface.saveAttributes();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* 保存图片到本地指定的目录下并且扫描系统相册数据库 ，显示图片信息
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp ) {

        // Saves into a folder at the root of external storage, with a file name taken from the
        // millisecond clock, so two saves in the same millisecond share a name. mkdir creates only
        // that last folder level.
        String storeImagePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "dearxy";

        File appDir = new File(storeImagePath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }

        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);

        boolean success = false;
        try {
            FileOutputStream fos = new FileOutputStream(file);
            success = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();

            //通知系统相册刷新
            Uri uri = Uri.fromFile(file);
            // The media-scanner broadcast makes the new file appear in the system gallery.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));


        } catch (IOException e) {
            e.printStackTrace();
            success = false;
        }
        // The result is what compress reported, or false when writing or closing failed.
        if (success) {
            return true;
        }

        return false;
    }

    /**
     * Maps the Exif orientation to 90, 180 or 270 degrees, and any other value, a missing tag or a
     * read error gives 0.
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = ANGLE_90;

                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = ANGLE_180;

                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = ANGLE_270;

                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Returns the path held in the media provider's DATA column for the first row of the query.
     * The cursor is closed even if the lookup throws.
     */
    public static final String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {

            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }




    /**
     * Builds a face box around the eye midpoint from the eye distance d, reaching 2.5d to each
     * side, 1.5d above and 2d below. Example: d = 40 at (300, 200) gives left 200, top 140, right
     * 400 and bottom 280, a 200x140 region. The box is cut after rotation, so the midpoint must be
     * in the rotated frame's coordinates.
     */
    public static Bitmap cropFace(FaceResult faceResult, Bitmap image, int viewRotation) {

        float width = faceResult.eyesDistance();
        PointF midPoint = new PointF();
        faceResult.getMidPoint(midPoint);
        Rect rect = new Rect((int) (midPoint.x - 2.5f * width), (int) (midPoint.y - 1.5f * width),
                (int) (midPoint.x + 2.5f * width), (int) (midPoint.y + 2f * width));
        Bitmap.Config config = Bitmap.Config.RGB_565;
        if (image.getConfig() != null) {
            config = image.getConfig();
        }

        // The mutable copy is what rotate and cropBitmap recycle, so the caller's bitmap survives.
        // A null config falls back to RGB_565.
        image = image.copy(config, true);
        switch (viewRotation) {
            case ANGLE_90:
                image = rotate(image, ANGLE_90);
                break;

            case ANGLE_180:
                image = rotate(image, ANGLE_180);
                break;

            case ANGLE_270:
                image = rotate(image, ANGLE_270);
                break;

            default:
                break;
        }

        image = cropBitmap(image, rect);
        return image;
    }


    /**
     *裁切图片
     */
    public static Bitmap cropBitmap(Bitmap original, Rect bounds) {

        // Clamps the caller's Rect in place before cropping, so the passed bounds are changed as
        // well.
        if (bounds.left<0){
            bounds.left=0;
        }
        if (bounds.right>1200){
            bounds.right=1200;
        }
        if (bounds.top<0){
            bounds.top=0;
        }
        if (bounds.bottom>original.getHeight()){
            bounds.bottom=original.getHeight();
        }
        int width = bounds.right - bounds.left;
        int height = bounds.bottom - bounds.top;

        Bitmap newImage = null;
        // The source is drawn shifted by the box's top-left corner, so that corner lands at the
        // new bitmap's origin. The original is recycled on success, and null is returned when the
        // box is inverted.
        if (width >= 0 && height >= 0) {
            newImage = Bitmap.createBitmap(width, height, original.getConfig());
            Canvas canvas = new Canvas(newImage);
            canvas.drawBitmap(original, -bounds.left, -bounds.top, null);
            original.recycle();
            //如果上一个bitmap中的内容被复制到了新的bitmap 则回收此bitmap
            return newImage;
        }
        return null;

    }

    /**
     * 放大原图
     */
    public static Bitmap big(Bitmap image) {
        // Enlarges by 1.5 on both axes, so 200x140 becomes 300x210, and the input is not recycled.
        Matrix matrix = new Matrix();
        matrix.postScale(1.5f,1.5f); //长和宽放大缩小的比例
        Bitmap resizeBitmap = Bitmap.createBitmap(image,0,0,image.getWidth(),image.getHeight(),matrix,true);
        return resizeBitmap;
    }
}
