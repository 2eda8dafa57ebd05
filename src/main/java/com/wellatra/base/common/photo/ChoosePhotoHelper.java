/*
 * Drives picking or shooting a photo, optional cropping in CropViewActivity and an optional
 * upload, then reports through ChoosePhotoCallback. The host forwards its activity results to
 * onActivityResult, which switches on the three request codes: a selected or captured image goes
 * to cropping when cropEnabled is set, otherwise to uploadImage when needCompress is set,
 * otherwise straight to onSuccess as a local path. The crop result comes back as ACTION_CROP_PIC
 * and takes the same upload-or-return choice. Configuration lives in public fields and chained
 * setters and must be in place before the results arrive.
 */
package com.wellatra.base.common.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.wellatra.base.BaseApplication;
import com.wellatra.base.common.media.FileType;
import com.wellatra.base.common.media.MediaCenterCallback;
import com.wellatra.base.common.media.MediaCenterHelper;
import com.wellatra.base.common.media.MediaCenterResp;
import com.wellatra.base.common.permission.Permission;
import com.wellatra.base.common.permission.PermissionCallback;
import com.wellatra.base.common.permission.PermissionHelper;
import com.wellatra.base.mvp.MvpBaseActivity;

import java.io.File;

/**
 * 图片选择帮助类
 */

public class ChoosePhotoHelper {
    /**
     * Request codes shared with ChoosePhotoDialogFragment and pickImage, so their results reach
     * onActivityResult.
     */
    public static final int ACTION_SELECT_PIC = 101;
    public static final int ACTION_TAKE_PHOTO = 102;
    public static final int ACTION_CROP_PIC = 103;

    public MvpBaseActivity activity;
    public ChoosePhotoCallback callback;
    public CropParam cropParam;

    public boolean needCompress;
    public boolean cropEnabled;
    /**
     * Passed as a string to uploadToPath; configureUpload changes it.
     */
    public int uploadTag = 1027;

    /**
     * Not assigned here: the camera branch reads it, so the caller sets it to the file the camera
     * writes to.
     */
    public File cameraFile;
    /**
     * Rewritten on every crop start and checked again when ACTION_CROP_PIC returns.
     */
    public File cropOutputFile;


    public ChoosePhotoHelper(MvpBaseActivity activity) {
        this.activity = activity;
    }

    public static ChoosePhotoHelper create(MvpBaseActivity activity) {
        return new ChoosePhotoHelper(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results return without any callback, so the caller gets neither
        // onSuccess nor onFailure.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case ACTION_SELECT_PIC:
                if (data == null) {
                    if (callback != null) {
                        callback.onFailure();
                    }
                    return;
                }
                Uri uri = data.getData();
                // If this path is null, startCrop returns without starting a crop.
                String path = AlbumChooseImgHelper.getImagePath(BaseApplication.getInstance(), uri);
                if (cropEnabled) {
                    File dirFile = AlbumChooseImgHelper.getImageDir(BaseApplication.getInstance());
                    // The crop file is named after System.currentTimeMillis() plus ".jpg", so each
                    // crop gets a new file in the image directory.
                    cropOutputFile = new File(dirFile, String.valueOf(System.currentTimeMillis()) + ".jpg");
                    startCrop(path, cropOutputFile.getAbsolutePath());
                } else {
                    if (needCompress) {
                        // When cameraFile is set, it is uploaded instead of the picked file.
                        if (cameraFile == null) {
                            uploadImage(new File(path));
                        } else {
                            uploadImage(cameraFile);
                        }
                    } else {
                        if (callback != null) {
                            callback.onSuccess(path);
                        }
                    }
                }
                break;
            case ACTION_TAKE_PHOTO:
                // The whole branch, including cropping and upload, is skipped when no callback is
                // set.
                if (callback != null) {
                    if (cropEnabled) {
                        File dirFile = AlbumChooseImgHelper.getImageDir(BaseApplication.getInstance());
                        cropOutputFile = new File(dirFile, String.valueOf(System.currentTimeMillis()) + ".jpg");
                        startCrop(cameraFile.getAbsolutePath(), cropOutputFile.getAbsolutePath());
                    } else {
                        if (needCompress) {
                            uploadImage(cameraFile);
                        } else {
                            if (callback != null) {
                                callback.onSuccess(cameraFile.getAbsolutePath());
                            }
                        }
                    }
                }
                break;
            case ACTION_CROP_PIC:
                // Success is judged by the crop file existing, not by the result data; a missing
                // file reports onFailure.
                if (cropOutputFile != null && cropOutputFile.exists()) {
                    if (needCompress) {
                        uploadImage(cropOutputFile);
                    } else if (callback != null) {
                        callback.onSuccess(cropOutputFile.getAbsolutePath());
                    }
                } else if (callback != null) {
                    callback.onFailure();
                }
                break;
        }
    }

    public ChoosePhotoHelper setCallback(ChoosePhotoCallback callback) {
        this.callback = callback;
        return this;
    }

    public void startCrop(String path, String outputPath) {
        if (path == null || outputPath == null) {
            return;
        }

        if (activity == null || activity.isFinishing()) {
            return;
        }

        Intent intent = new Intent(activity, CropViewActivity.class).putExtra("pathImg", path).putExtra("saveCropImgPath", outputPath);
        // The default crop width is two thirds of the screen width in integer math: 1080 px gives
        // 1080*4/6 = 720. It is stored in the field, so later crops reuse it.
        if (cropParam == null) {
            // 按屏幕宽度4/6设置默认裁剪比例
            cropParam = new CropParam(true, (BaseApplication.getInstance().getScreenWidth() * 4) / 6, 1f);
        }
        intent.putExtra("cropVO", cropParam);

        activity.startActivityForResult(intent, ACTION_CROP_PIC);
    }


    public ChoosePhotoHelper configureUpload(boolean needCompress, int uploadTag) {
        this.needCompress = needCompress;
        this.uploadTag = uploadTag;
        return this;
    }

    public interface ChoosePhotoCallback {
        void onSuccess(String url);

        void onFailure();

        void onProgress(int progress);
    }

    public interface PhotoCallbackAllParams extends ChoosePhotoCallback {
        void onUploaded(MediaCenterResp resp);
    }

    public void pickImage(final Fragment fragment) {
        if (fragment == null) {
            return;
        }
        // The permission is requested against the helper's activity, but the picker is started
        // from the fragment, so the result arrives in that fragment's onActivityResult.
        PermissionHelper.requestPermissions(activity, new PermissionCallback() {
            @Override
            public void onGranted(Permission permission) {
                Intent intent;
                // Before KitKat the generic GET_CONTENT chooser is used; from KitKat on,
                // ACTION_PICK on external images.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");// mime type
                } else {
                    intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                }
                fragment.startActivityForResult(intent, ACTION_SELECT_PIC);
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public final void uploadImage(File file) {
        // Nothing is uploaded and no callback fires when the activity is finishing or destroyed.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.showLoading();
            MediaCenterHelper.Builder builder = new MediaCenterHelper.Builder();
            builder.setFileType(FileType.Image);
            builder.addFile(file);
            builder.setCallback(new MediaCenterCallback<MediaCenterResp>() {
                @Override
                public void onFailure(int code, String message) {
                    // The loading indicator is hidden only while the activity is still alive;
                    // onProgress below is forwarded without that check.
                    if (activity != null && !activity.isFinishing()) {
                        activity.hideLoading();
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                }

                @Override
                public void onProgress(int progress) {
                    if (callback != null) {
                        callback.onProgress(progress);
                    }
                }

                @Override
                public void onSuccess(MediaCenterResp resp) {
                    if (activity != null && !activity.isFinishing()) {
                        activity.hideLoading();
                        if (callback != null) {
                            // onSuccess receives the uploaded URL, and a callback that also
                            // implements PhotoCallbackAllParams additionally gets the full
                            // response.
                            callback.onSuccess(resp.url);
                            if (callback instanceof PhotoCallbackAllParams) {
                                ((PhotoCallbackAllParams) callback).onUploaded(resp);
                            }
                        }
                    }
                }
            });
            builder.build().uploadToPath(String.valueOf(uploadTag));
        }
    }
}
