/*
 * Loads a customer record and, separately, the recognition-authorization data. Each request goes
 * through the model on an IO thread, and the result reaches the view on the main thread. Both set
 * the subscriber's showLoading flag before subscribing. The two methods share no state beyond the
 * model and the view, so they can be called in either order.
 */
package com.wellatra.cashier.customer.presenter;

import com.alibaba.fastjson.JSON;
import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.customer.contract.CustomerContract;
import com.wellatra.cashier.customer.model.CustomerModel;
import com.wellatra.cashier.customer.vo.CustomerRecogAuthVO;
import com.wellatra.cashier.customer.vo.CustomerVO;
import com.wellatra.cashier.customer.vo.req.CustomerQueryDetailsReqDto;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class CustomerPresenter extends CustomerContract.Presenter {

    public CustomerPresenter() {
        model = new CustomerModel();
    }

    public void loadCustomerDetails(CustomerQueryDetailsReqDto dto) {
        // fastjson serializes the request DTO to a JSON string and parses it back into a
        // JSONObject. That turns the DTO's bean properties into the key/value map that
        // queryCustomer receives.
        Flowable<CustomerVO> flowable = model.queryCustomer(JSON.parseObject(JSON.toJSONString(dto)))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        MvpSubscriber<CustomerVO> mvpSubscriber = new MvpSubscriber<CustomerVO>(view) {
            @Override
            public void onRequestError(Throwable err) {
                view.showMessage(err.getMessage());
            }

            @Override
            public void onRequestSuccess(CustomerVO model) {
                view.onCustomerLoaded(model);
            }

            @Override
            public void onRequestFinished() {
            }
        };
        // The flag is set before subscribe so that it is already in place when the subscription
        // starts the request.
        mvpSubscriber.setShowLoading(true);
        flowable.subscribe(mvpSubscriber.toSubscriber());
    }

    /**
     * Returns at once. The result arrives later through view.onRecogAuthLoaded, or as an error
     * message through view.showMessage.
     */
    public void loadRecogAuth() {
        Flowable<CustomerRecogAuthVO> flowable = model.queryRecogAuth(null)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        MvpSubscriber<CustomerRecogAuthVO> mvpSubscriber = new MvpSubscriber<CustomerRecogAuthVO>(view) {
            @Override
            public void onRequestError(Throwable err) {
                view.showMessage(err.getMessage());
            }

            @Override
            public void onRequestSuccess(CustomerRecogAuthVO model) {
                view.onRecogAuthLoaded(model);
            }

            @Override
            public void onRequestFinished() {
            }
        };
        mvpSubscriber.setShowLoading(true);
        flowable.subscribe(mvpSubscriber.toSubscriber());
    }
}
