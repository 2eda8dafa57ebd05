/*
 * Shows a live camera preview in a SurfaceView and configures the given Camera when the surface
 * appears. The constructor stores the camera and registers the view as its own holder callback.
 * surfaceCreated groups the camera's supported preview and picture sizes by aspect ratio, picks
 * sizes for the ratio nearest the view's short-to-long ratio, applies them with JPEG output and
 * starts the preview. surfaceChanged restarts the preview on the same holder, and surfaceDestroyed
 * stops and releases the camera only when isPreview was set. The context is cast to Activity, so
 * it has to be one.
 */
package com.wellatra.cashier.customer.widget.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.wellatra.common.utils.LogUtils;

import java.io.IOException;
import java.util.Iterator;
import java.util.SortedSet;

/**
 * 摄像预览
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    public final String TAG = CameraPreview.class.getSimpleName();
    public int mDisplayOrientation;
    public AspectRatio mAspectRatio;//宽高比
    public Camera mCamera;//摄像
    public SurfaceHolder mHolder;
    /**
     * Set only after a successful start in surfaceCreated; surfaceDestroyed checks it before
     * stopping and releasing the camera.
     */
    public boolean isPreview;
    public Context context;//上下文

    /**
     * Both maps hold sizes with the short side as width and are cleared and refilled on each
     * surfaceCreated.
     */
    public final SizeMap mPreviewSizes = new SizeMap();
    public final SizeMap mPictureSizes = new SizeMap();

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.context = context;
        mCamera = camera;
        // Install a SurfaceHolder.Callback so we get notified when the  underlying surface is created and destroyed.
        mHolder = getHolder();
        mHolder.addCallback(this);
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        // Set the orientation.
        mDisplayOrientation = ((Activity) context).getWindowManager().getDefaultDisplay().getRotation();

        // Default aspect ratio. 默认宽长比  9:16
        mAspectRatio = AspectRatio.of(9, 16);
    }


    /*
    * Picks the first size that covers the view, or the last one if none does
    */
    private Size chooseOptimalSize(SortedSet<Size> sizes) {
        int desiredWidth;
        int desiredHeight;
        final int width = getWidth();
        final int height = getHeight();
        // In landscape (rotation 90 or 270) the view's width and height are swapped before
        // matching.
        if (isLandscape(mDisplayOrientation)) {
            desiredWidth = height;
            desiredHeight = width;
        } else {
            desiredWidth = width;
            desiredHeight = height;
        }
        Size result = new Size(desiredWidth, desiredHeight);
        // With no candidates the view's own dimensions are returned as the result.
        if (sizes == null || sizes.isEmpty()) {
            return result;
        }

        Iterator<Size> it = sizes.iterator();
        // Sizes iterate in ascending area (Size.compareTo), so the first one covering both desired
        // dimensions is the smallest such size; if none covers, the loop ends on the largest.
        // Example: desired 1080x1920 over {720x1280, 1080x1920, 1440x2560} yields 1080x1920.
        while (it.hasNext()) {
            result = it.next();
            if (desiredWidth <= result.getWidth() && desiredHeight <= result.getHeight()) {
                break;
            }
        }
        return result;
    }

    /**
     * 短边与长边之比
     */
    private AspectRatio getDeviceAspectRatio(Activity activity) {
        // Short side over long side of the measured size. Example: 1080x1920 gives 1080:1920.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        return AspectRatio.of(shortSide, longSide);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        if (holder.getSurface() == null) {
            // preview surface does not exist
            return;
        }
        // stop preview before making changes
        mCamera.stopPreview();
        // An IOException is only printed, and startPreview is still called afterwards.
        try {
            mCamera.setPreviewDisplay(mHolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mCamera.startPreview();
    }

    /**
     * 当创建SurfaceView时被调用，做一些初始化
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // The ratio comes from the measured size, so it reflects the layout at the moment the
            // surface is created.
            mAspectRatio = getDeviceAspectRatio((Activity) context);//原占比
            mCamera.setDisplayOrientation(getDisplayOrientation());//设置预览画面旋转角度
            Camera.Parameters cameraParams = mCamera.getParameters();
            mPreviewSizes.clear();//清除预览
            for (Camera.Size size : cameraParams.getSupportedPreviewSizes()) {
                // Each supported size is stored short side first, the same orientation as the
                // ratio used for lookup; for example 1920x1080 is stored as 1080x1920.
                int longSide = Math.min(size.width, size.height);//9
                int shortSide = Math.max(size.width, size.height);//16
                mPreviewSizes.addSize(new Size(longSide, shortSide));
            }
            mPictureSizes.clear();
            for (Camera.Size size : cameraParams.getSupportedPictureSizes()) {//个数 拍出的宽高
                mPictureSizes.addSize(new Size(Math.min(size.width, size.height), Math.max(size.width, size.height)));
            }

            Size previewSize = chooseOptimalSize(mPreviewSizes.getSizesForRatio(mAspectRatio));//预览大小
            // The largest-area picture size for the nearest ratio. If no ratio is close enough the
            // lookup gives null, and the resulting exception, like any other in this block, is
            // logged and the preview is not started.
            Size pictureSize = mPictureSizes.getSizesForRatio(mAspectRatio).last();//照片大小
            // Camera parameters take the long side as width, so the normalised sizes are flipped
            // back: 1080x1920 is set as 1920x1080.
            cameraParams.setPreviewSize(Math.max(previewSize.getWidth(), previewSize.getHeight()), Math.min(previewSize.getWidth(), previewSize.getHeight()));
            cameraParams.setPictureSize(Math.max(pictureSize.getWidth(), pictureSize.getHeight()), Math.min(pictureSize.getWidth(), pictureSize.getHeight()));
            cameraParams.setPictureFormat(ImageFormat.JPEG);
            // The same value from getDisplayOrientation sets both the preview rotation and the
            // JPEG rotation.
            cameraParams.setRotation(getDisplayOrientation());//照片角度
            mCamera.setParameters(cameraParams);

            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            isPreview = true;
        } catch (Exception e) {
            LogUtils.error(TAG, "camera preview error: " + e.getMessage());
        }
    }

    private boolean isLandscape(int orientation) {
        return (orientation == Surface.ROTATION_90
                || orientation == Surface.ROTATION_270);
    }

    private int getDisplayOrientation() {
        return 0;
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // After a failed surfaceCreated isPreview stays false, so this method does nothing.
        if (mCamera != null && isPreview) {
            mCamera.stopPreview();
            mCamera.release();
        }
    }
}
