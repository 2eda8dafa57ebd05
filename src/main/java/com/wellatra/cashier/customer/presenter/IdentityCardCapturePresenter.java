/*
 * Turns a captured bitmap into an identity-card result through three chained asynchronous steps.
 * uploadBitmap has the model turn the bitmap into a file path on an IO thread, uploadFile sends
 * that file to the media center as an image, and recognizeCard sends the returned URL back to the
 * media center. Loading is shown once at the start and hidden only in a terminal callback, so
 * every failure path and the final success must call hideLoading.
 */
package com.wellatra.cashier.customer.presenter;

import android.graphics.Bitmap;

import com.wellatra.base.common.media.FileType;
import com.wellatra.base.common.media.MediaCenterCallback;
import com.wellatra.base.common.media.MediaCenterHelper;
import com.wellatra.base.common.media.MediaCenterResp;
import com.wellatra.cashier.customer.contract.IdentityCardCaptureContract;
import com.wellatra.cashier.customer.model.IdentityCardCaptureModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;

public class IdentityCardCapturePresenter extends IdentityCardCaptureContract.Presenter {

    public IdentityCardCapturePresenter() {
        this.model = new IdentityCardCaptureModel();
    }

    /**
     * 上传文件后，识别身份证信息
     */
    public void recognizeCard(MediaCenterResp centerResp) {
        MediaCenterHelper.Builder builder = new MediaCenterHelper.Builder();
        builder.setImageUrl(centerResp.url);
        builder.setCallback(new MediaCenterCallback<MediaCenterResp>() {
            @Override
            public void onSuccess(MediaCenterResp response) {
                view.hideLoading();
                view.showCaptureResult(response);
            }

            @Override
            public void onFailure(int code, String message) {
                view.hideLoading();
                view.showMessage(message);
            }

            @Override
            public void onProgress(int progressRate) {

            }
        });
        MediaCenterHelper mediaCenterHelper = builder.build();
        // The same fixed number that uploadFile uses is passed here as a string.
        mediaCenterHelper.addWaterMark(String.valueOf(203212));
    }

    /**
     * 上传图片
     */
    public void uploadBitmap(Bitmap bitmap) {
        // Loading is shown here and not in uploadFile, so calling uploadFile directly leaves later
        // hideLoading calls with nothing to close.
        view.showLoading();
        model.recognizeIdentityCard(bitmap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((filePath) -> {
                    // This runs on the main thread because of observeOn. The path string is
                    // wrapped in a File for the upload step.
                    uploadFile(new File(filePath));
                }, (throwable) -> {
                    view.hideLoading();
                    view.showMessage("上传文件失败！");
                });
    }

    /**
     * 上传文件
     */
    public void uploadFile(File file) {
        MediaCenterHelper.Builder builder = new MediaCenterHelper.Builder();
        builder.setFileType(FileType.Image);
        builder.addFile(file);
        builder.setCallback(new MediaCenterCallback<MediaCenterResp>() {
            @Override
            public void onSuccess(MediaCenterResp response) {
                // Loading stays visible on success because recognizeCard continues the chain and
                // hides it.
                recognizeCard(response);
            }

            @Override
            public void onFailure(int code, String message) {
                view.hideLoading();
                view.showMessage(message);
            }

            @Override
            public void onProgress(int progressRate) {

            }
        });

        MediaCenterHelper mediaCenterHelper = builder.build();
        mediaCenterHelper.uploadToPath(String.valueOf(203212));
    }
}
