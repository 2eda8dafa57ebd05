/*
 * Submits identity card details and reports the outcome. The request DTO becomes a parameter map,
 * the model's addIdentityCard call runs on an IO thread, and the result or the error message
 * reaches the view on the main thread.
 */
package com.wellatra.cashier.customer.presenter;

import com.alibaba.fastjson.JSON;
import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.customer.contract.IdentityCardAddContract;
import com.wellatra.cashier.customer.model.IdentityCardAddModel;
import com.wellatra.cashier.customer.vo.IdentityCardAddResultVO;
import com.wellatra.cashier.customer.vo.req.IdentityCardAddReqDto;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Map;

public class IdentityCardAddPresenter extends IdentityCardAddContract.Presenter {
    public IdentityCardAddPresenter() {
        model = new IdentityCardAddModel();
    }

    public void submitIdentityCard(IdentityCardAddReqDto identityCard) {
        // fastjson serializes the DTO to text and parses it back. For a bean this yields a JSON
        // object, which is a Map, so the unchecked cast holds and the DTO's properties become the
        // request parameters.
        Map<String, Object> params = (Map<String, Object>) JSON.parse(JSON.toJSONString(identityCard));
        model.addIdentityCard(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<IdentityCardAddResultVO>(view) {

                    @Override
                    public void onRequestError(Throwable err) {
                        view.showMessage(err.getMessage());
                    }

                    @Override
                    public void onRequestSuccess(IdentityCardAddResultVO model) {
                        // Only a successful response reaches showAddCardResult; failures go to
                        // showMessage as plain text.
                        view.showAddCardResult(model);
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }
}
