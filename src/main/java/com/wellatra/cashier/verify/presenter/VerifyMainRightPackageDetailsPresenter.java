/*
 * Sends a package write-off request and passes the BoolSuccessVO result to the view's
 * onVerifyResult, or the error text to showMessage. The request object is turned into a parameter
 * map and verifyPackage runs on the IO scheduler. The callbacks run on the Android main thread.
 */
package com.wellatra.cashier.verify.presenter;

import com.alibaba.fastjson.JSON;
import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.user.vo.BoolSuccessVO;
import com.wellatra.cashier.verify.contract.VerifyMainRightPackageDetailsContract;
import com.wellatra.cashier.verify.model.VerifyMainRightPackageDetailsModel;
import com.wellatra.cashier.verify.vo.req.ReqWriteOffPackageVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Map;

public class VerifyMainRightPackageDetailsPresenter extends VerifyMainRightPackageDetailsContract.Presenter {

    public VerifyMainRightPackageDetailsPresenter(){
        this.model = new VerifyMainRightPackageDetailsModel();
    }

    public void writeOffPackage(ReqWriteOffPackageVO req) {
        // The map is made by serialising the request to JSON with fastjson and parsing it back.
        // Its keys are therefore the VO's JSON property names, and null fields are left out under
        // fastjson's default settings.
        Flowable<BoolSuccessVO> flowable = this.model.verifyPackage((Map<String, Object>) JSON.parse(JSON.toJSONString(req))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        MvpSubscriber<BoolSuccessVO> mvpSubscriber = new MvpSubscriber<BoolSuccessVO>(this.view) {
            @Override
            public void onRequestError(Throwable e) {
                VerifyMainRightPackageDetailsPresenter.this.view.showMessage(e.getMessage());
            }

            @Override
            public void onRequestSuccess(BoolSuccessVO result) {
                VerifyMainRightPackageDetailsPresenter.this.view.onVerifyResult(result);
            }

            @Override
            public void onRequestFinished() {

            }
        };
        mvpSubscriber.setShowLoading(true);
        flowable.subscribe(mvpSubscriber.toSubscriber());
    }

}
