/*
 * Shows a live rear-camera preview, lets the user tap to focus, and on capture crops the photo to
 * the on-screen frame before uploading it through the presenter. The camera is opened in onResume
 * and released in onPause. isFocusing gates tap-to-focus, with a 3 second timeout, and isCapturing
 * marks the time from takePicture until the preview restarts. A successful upload reports the
 * image URL and the capture type to the callback set by launch, then closes the page. A failure
 * message restarts the preview so the user can try again.
 */
package com.wellatra.cashier.customer.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.wellatra.base.common.media.MediaCenterResp;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.base.CashierBaseFragment;
import com.wellatra.cashier.customer.contract.IdentityCardCaptureContract;
import com.wellatra.cashier.customer.presenter.IdentityCardCapturePresenter;
import com.wellatra.cashier.customer.widget.camera.CameraPreview;
import com.wellatra.cashier.databinding.CashierFragmentIdcardCaptureBinding;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.ToastUtils;

/**
 * 拍摄身份证正面或反面照片，裁剪取景框区域后上传
 */
@PresenterInject(IdentityCardCapturePresenter.class)
public class IDCardCaptureFragment extends CashierBaseFragment<IdentityCardCapturePresenter> implements
        View.OnTouchListener, IdentityCardCaptureContract.View {
    public static final String TAG = IDCardCaptureFragment.class.getCanonicalName();
    public CashierFragmentIdcardCaptureBinding binding;

    // 主摄像头对象
    public Camera camera;
    public CameraPreview cameraPreview;
    /**
     * True from a tap until autofocus completes or the 3 second timeout runs; while set, further
     * taps start no new focus.
     */
    public boolean isFocusing;
    // 当前是否处于摄像头拍照阶段
    public boolean isCapturing;
    public Handler handler = new Handler();
    public Runnable focusTimeoutRunnable;

    // 身份证正面照还是反面照
    public int captureType;
    public Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            // Resets the focus state and cancels the pending timeout, so the timeout toast only
            // appears when focusing really takes longer than 3 seconds.
            isFocusing = false;
            binding.focusView.setFoucuing(false);
            binding.focusView.disDrawTouchFocusRect();
            handler.removeCallbacks(focusTimeoutRunnable);
        }
    };

    public OnTakePhoneCallback photoCallback;

    /**
     * 打开拍摄页面并设置拍照回调
     */
    public static void launch(CashierBaseActivity activity,
                              int type,
                              OnTakePhoneCallback callback) {
        Bundle args = new Bundle();
        args.putSerializable("bundle_key.captureType", type);
        activity.openRightFragmentAndHideMask(IDCardCaptureFragment.TAG, args, true);
        // The callback is attached after the page is opened, and only if the right fragment really
        // is a capture page; otherwise photoCallback stays null.
        if (activity.getRightFragment() != null && activity.getRightFragment() instanceof IDCardCaptureFragment) {
            IDCardCaptureFragment idCardCaptureFragment = (IDCardCaptureFragment) activity.getRightFragment();
            idCardCaptureFragment.setPhotoCallback(callback);
        }
    }

    @Override
    public boolean shouldShowNaviBar() {
        return true;
    }

    @Override
    public View getLayoutResIdView() {
        binding = CashierFragmentIdcardCaptureBinding.inflate(activity.getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initViews() {
        // The type was stored with putSerializable as an int, so getInt reads it back; -1 means no
        // type was passed.
        captureType = getArguments().getInt("bundle_key.captureType", -1);
        if (-1 == captureType) {
            LogUtils.error(TAG, "please input the correctly captureType");
            return;
        }

        // Type 1 shows the front frame and 2 the back; any other value leaves both hidden.
        binding.ivCaptureFront.setVisibility(1 == captureType ? View.VISIBLE : View.GONE);
        binding.ivCaptureBack.setVisibility(2 == captureType ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initListeners() {
        binding.ivTake.setOnClickListener(this);
        binding.ivClose.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        openCameraPreview();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Released here, since onResume opens the camera again; the preview must not release it
        // a second time when its surface goes.
        if (camera != null) {
            cameraPreview.isPreview = false;
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();

        if (R.id.iv_take == id) {
            // 拍照
            takePhoto();

        } else if (id == R.id.iv_close) {
            // 退出拍照界面
            activity2.removeLeftFragment(TAG);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 触摸对焦
        if (event.getAction() == MotionEvent.ACTION_DOWN && !isFocusing) {
            final float x = event.getX();
            final float y = event.getY();

            isFocusing = true;
            // The flag and the timeout below are still set when there is no camera or a capture is
            // running, so taps stay blocked until the timeout resets them 3 seconds later.
            if (camera != null && !isCapturing) {
                binding.focusView.setTouchFoucusRect(camera, autoFocusCallback, x, y);
            }

            // 3秒内未完成对焦则提示并重置对焦状态
            focusTimeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(activity, "自动聚焦超时，请调整合适的位置拍摄！");
                    isFocusing = false;
                    binding.focusView.setFoucuing(false);
                    binding.focusView.disDrawTouchFocusRect();
                }
            };
            handler.postDelayed(focusTimeoutRunnable, 3000);
        }

        // Returning false leaves the touch unconsumed.
        return false;
    }

    public final void openCameraPreview() {
        // onResume runs on every return to the page, so the old preview is removed before a new
        // one is built around the freshly opened camera.
        if (null != cameraPreview && cameraPreview.getParent() != null) {
            ((ViewGroup) cameraPreview.getParent()).removeView(cameraPreview);
        }

        int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
        camera = Camera.open(cameraId);

        cameraPreview = new CameraPreview(activity, camera);
        cameraPreview.setOnTouchListener(IDCardCaptureFragment.this);
        // Added at index 0 so it is drawn beneath the frame, focus view and buttons already in the
        // root layout.
        binding.getRoot().addView(cameraPreview, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.getScreenHeight(activity)));
    }

    /**
     * 设置拍照接口回调
     */
    public void setPhotoCallback(OnTakePhoneCallback callback) {
        photoCallback = callback;
    }

    public final void takePhoto() {
        // Blocks tap-to-focus during capture and allows restartPreview to act once the upload
        // ends.
        isCapturing = true;

        // 拍照
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] bytes, Camera camera) {
                // 解码拍摄的图片
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

                // 按取景框区域裁剪图片
                Bitmap bitmap2 = Bitmap.createBitmap(bitmap,
                        (int) (binding.ivCaptureArea.getLeft() * (bitmap.getWidth() * 1.0f / binding.getRoot().getWidth())),
                        (int) (binding.ivCaptureArea.getTop() * (bitmap.getHeight() * 1.0f / binding.getRoot().getHeight())),
                        (int) (binding.ivCaptureArea.getMeasuredWidth() * (bitmap.getWidth() * 1.0f / binding.getRoot().getWidth())),
                        (int) (binding.ivCaptureArea.getMeasuredHeight() * (bitmap.getHeight() * 1.0f / binding.getRoot().getHeight())));

                setProgressCancelable(false);
                // The cropped bitmap is uploaded; the result arrives in showCaptureResult or, on
                // failure, in showMessage.
                presenter.uploadBitmap(bitmap2);

                // 暂停预览
                IDCardCaptureFragment.this.camera.stopPreview();
            }
        });
    }

    @Override
    public void showCaptureResult(MediaCenterResp mediaCenterResp) {
        // Without a callback the page stays open after a successful upload, ready to take again.
        if (null != photoCallback) {
            // The URL from the upload response becomes the photo URL stored by the caller.
            photoCallback.onPhotoTaken(captureType, mediaCenterResp.url);
            activity2.removeLeftFragment(TAG);
        } else {
            restartPreview();
        }
    }

    @Override
    public void showMessage(CharSequence msg) {
        super.showMessage(msg);
        // 上传或识别失败，页面不关闭：恢复预览以便重拍
        restartPreview();
    }

    /**
     * 拍照结束但未离开页面时，重新开启预览并恢复触摸对焦
     */
    public final void restartPreview() {
        // Does nothing unless a capture started it, so messages shown at other times do not
        // restart the preview.
        if (!isCapturing) {
            return;
        }
        isCapturing = false;
        // The camera is null after onPause, so there is no preview to restart.
        if (camera != null) {
            camera.startPreview();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending focus timeout, which would otherwise use binding after it is set to
        // null.
        handler.removeCallbacks(focusTimeoutRunnable);
        binding = null;
    }

    /**
     * 拍照上传完成回调
     */
    public interface OnTakePhoneCallback {

        /**
         * captureType is passed back unchanged (1 front, 2 back) together with the uploaded image
         * URL.
         */
        void onPhotoTaken(int captureType, String url);
    }
}
