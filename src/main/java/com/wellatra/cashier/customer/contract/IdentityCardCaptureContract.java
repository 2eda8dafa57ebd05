/*
 * Splits the capture flow by type: the Model takes a Bitmap and emits a file path String, while
 * the View receives a MediaCenterResp, so turning the path into that response is not part of this
 * Model's contract.
 */
package com.wellatra.cashier.customer.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import android.graphics.Bitmap;

import com.wellatra.base.common.media.MediaCenterResp;

import io.reactivex.rxjava3.core.Flowable;

/**
 * Capturing an identity card photo: the bitmap is saved to a file, uploaded and watermarked.
 */
public interface IdentityCardCaptureContract {

    abstract class Model extends AbsBaseModel {
        /** Saves the bitmap and emits the path of the file written. */
        public abstract Flowable<String> recognizeIdentityCard(Bitmap bitmap);
    }

    abstract class Presenter extends AbsBasePresenter<Model, View> {
    }

    interface View extends IBaseView {
        void showCaptureResult(MediaCenterResp mediaCenterResp);
    }
}
