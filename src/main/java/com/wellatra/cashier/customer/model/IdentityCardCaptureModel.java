/*
 * Makes no network call. On subscription it creates an image file through
 * PathUtils.createImageFile, writes the given Bitmap there with BitmapUtils.saveBitmap, and emits
 * the String that saveBitmap returns.
 */
package com.wellatra.cashier.customer.model;

import android.graphics.Bitmap;

import com.wellatra.cashier.common.CashierApplication;
import com.wellatra.cashier.customer.contract.IdentityCardCaptureContract;
import com.wellatra.common.utils.BitmapUtils;
import com.wellatra.common.utils.PathUtils;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;

/**
 * 功能描述：证件拍摄的Model
 */
public class IdentityCardCaptureModel extends IdentityCardCaptureContract.Model {
    @Override
    public Flowable<String> recognizeIdentityCard(final Bitmap bitmap) {
        // Flowable.create does no thread switching, so the file write runs on whatever scheduler
        // the subscriber chooses. Two captures in the same millisecond pass the same name
        // argument.
        return Flowable.create(new FlowableOnSubscribe<String>() {
                              @Override
                              public void subscribe(@NonNull final FlowableEmitter<String> emitter) throws Exception {

                                  // 以当前时间戳命名图片文件，保存后发出结果
                                  emitter.onNext(BitmapUtils.saveBitmap(PathUtils.createImageFile(CashierApplication.getApplication(), System.currentTimeMillis() + ""), bitmap, null));
                              }
                          },
                BackpressureStrategy.BUFFER);
    }
}
