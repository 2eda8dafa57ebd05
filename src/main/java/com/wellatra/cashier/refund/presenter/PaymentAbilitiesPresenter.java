/*
 * Queries the payment abilities for a payment scene and payment type and hands the result to the
 * view. The constructor installs a PaymentAbilitiesModel as model, which queryPaymentAbilities
 * relies on. The query packs its three ints into a params map and runs the model call on the IO
 * scheduler. It then delivers the data, or the error message, to view on the Android main thread.
 */
package com.wellatra.cashier.refund.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.refund.contract.PaymentAbilitiesContract;
import com.wellatra.cashier.refund.model.PaymentAbilitiesModel;
import com.wellatra.cashier.refund.vo.PaymentAbilitiesVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Description：退款
 */
public class PaymentAbilitiesPresenter extends PaymentAbilitiesContract.Presenter {
    public PaymentAbilitiesPresenter() {
        model = new PaymentAbilitiesModel();
    }

    /**
     * @param paymentSceneType 支付场景
     * @param paymentType 支付种类
     * @param isOpen 状态
     */
    public void queryPaymentAbilities(int paymentSceneType, int paymentType, int isOpen) {
        // The three ints go in unchanged under their own parameter names; for example (1, 2, 1)
        // gives paymentSceneType=1, paymentType=2 and isOpen=1.
        Map<String, Object> params = new HashMap<>();
        params.put("paymentSceneType", paymentSceneType);
        params.put("paymentType", paymentType);
        params.put("isOpen", isOpen);
        Flowable<PaymentAbilitiesVO> flowable = model.fetchPaymentAbilities(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        flowable.subscribe(new MvpSubscriber<PaymentAbilitiesVO>(view) {
            @Override
            public void onRequestSuccess(PaymentAbilitiesVO data) {
                PaymentAbilitiesPresenter.this.view.showPaymentAbilities(data);
            }

            @Override
            public void onRequestError(Throwable t) {
                PaymentAbilitiesPresenter.this.view.showMessage(t.getMessage());
            }

            @Override
            public void onRequestFinished() {

            }
        }.toSubscriber());
    }
}
