/*
 * Looks up what a code refers to. A self-pickup code or a batch code yields a WriteOffPackageVO,
 * and any other code is treated as a coupon and yields a WriteOffCouponVO. Each lookup builds its
 * own parameter map, runs the model call on the IO scheduler and delivers on the Android main
 * thread with loading turned on. Every result, of either type, goes to view.onQueryResult and
 * every error message goes to view.showMessage, so the view tells the two apart by the type it
 * receives.
 */
package com.wellatra.cashier.verify.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.verify.contract.VerifyMainRightQueryContract;
import com.wellatra.cashier.verify.model.VerifyMainRightQueryModel;
import com.wellatra.cashier.verify.vo.WriteOffCouponVO;
import com.wellatra.cashier.verify.vo.WriteOffPackageVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class VerifyMainRightQueryPresenter extends VerifyMainRightQueryContract.Presenter {

    public VerifyMainRightQueryPresenter(){
        model = new VerifyMainRightQueryModel();
    }

    /**
     * isSelfPickup picks the branch. True sends the code as selfPickupCode with sceneType 2 and
     * operationSource 4, and false sends it as code with useScene 3. The code is not checked here,
     * so a null or empty value is put into the map as it is.
     */
    public void queryPackageOrCoupon(boolean isSelfPickup, String code) {
        Map<String, Object> params = new HashMap<>();
        if (isSelfPickup) {
            params.put("selfPickupCode", code);
            params.put("sceneType", 2);
            params.put("operationSource", 4);
            // This path calls queryPackageRecords, while the batch-code lookup calls queryPackage;
            // both report through onQueryResult.
            Flowable<WriteOffPackageVO> flowable = this.model.queryPackageRecords(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            MvpSubscriber<WriteOffPackageVO> onSubscriber = new MvpSubscriber<WriteOffPackageVO>(this.view) {
                @Override
                public void onRequestError(Throwable e) {
                    VerifyMainRightQueryPresenter.this.view.showMessage(e.getMessage());
                }

                @Override
                public void onRequestSuccess(WriteOffPackageVO result) {
                    VerifyMainRightQueryPresenter.this.view.onQueryResult(result);
                }

                @Override
                public void onRequestFinished() {

                }
            };
            // Loading is enabled before subscribe, because subscribing triggers the request.
            onSubscriber.setShowLoading(true);
            flowable.subscribe(onSubscriber.toSubscriber());
        } else {
            // These are the same code and useScene values that
            // VerifyMainRightCouponDetailsPresenter sends to verifyCoupon, but here they are used
            // only to query the coupon.
            params.put("code", code);
            params.put("useScene", 3);

            Flowable<WriteOffCouponVO> flowable = this.model.queryCoupon(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            MvpSubscriber<WriteOffCouponVO> onSubscriber = new MvpSubscriber<WriteOffCouponVO>(this.view) {
                @Override
                public void onRequestError(Throwable e) {
                    VerifyMainRightQueryPresenter.this.view.showMessage(e.getMessage());
                }

                @Override
                public void onRequestSuccess(WriteOffCouponVO result) {
                    VerifyMainRightQueryPresenter.this.view.onQueryResult(result);
                }

                @Override
                public void onRequestFinished() {

                }
            };
            onSubscriber.setShowLoading(true);
            flowable.subscribe(onSubscriber.toSubscriber());
        }
    }


    /**
     * Looks up a package by batch code only. No self-pickup code is sent, and the result goes to
     * the same onQueryResult as the self-pickup path.
     */
    public void queryPackageByBatchCode(String batchCode) {
        Map<String, Object> params = new HashMap<>();
        // sceneType and operationSource repeat the self-pickup path's values. Only the code key
        // differs, with batchCode in place of selfPickupCode.
        params.put("batchCode", batchCode);
        params.put("sceneType", 2);
        params.put("operationSource", 4);

        Flowable<WriteOffPackageVO> flowable = this.model.queryPackage(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        MvpSubscriber<WriteOffPackageVO> onSubscriber = new MvpSubscriber<WriteOffPackageVO>(this.view) {
            @Override
            public void onRequestError(Throwable e) {
                VerifyMainRightQueryPresenter.this.view.showMessage(e.getMessage());
            }

            @Override
            public void onRequestSuccess(WriteOffPackageVO result) {
                VerifyMainRightQueryPresenter.this.view.onQueryResult(result);
            }

            @Override
            public void onRequestFinished() {

            }
        };
        onSubscriber.setShowLoading(true);
        flowable.subscribe(onSubscriber.toSubscriber());
    }

}
