/*
 * Fetches a customer's member card for a card template and binds a card to the customer. Each call
 * goes through the model on an IO thread and passes the result to the view on the main thread.
 * Both methods first build the Flowable chain and the subscriber, then turn loading on with
 * setShowLoading(true), and only then subscribe. Errors are handled differently: a failed fetch
 * goes to showMessage, and a failed bind goes to showActivateError.
 */
package com.wellatra.cashier.customer.presenter;

import com.alibaba.fastjson.JSON;
import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.customer.contract.OpenMemberActivateContract;
import com.wellatra.cashier.customer.model.OpenMemberActivateModel;
import com.wellatra.cashier.customer.vo.openmember.CustomerBindCardVO;
import com.wellatra.cashier.customer.vo.openmember.CustomerMemberCardVO;
import com.wellatra.cashier.customer.vo.openmember.request.CustomerBindCardReqVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class OpenMemberActivatePresenter extends OpenMemberActivateContract.Presenter {

    public OpenMemberActivatePresenter() {
        this.model = new OpenMemberActivateModel();
    }

    /**
     * 获取会员卡信息
     */
    public void fetchMemberCard(Long customerWid, Long membershipCardTemplateId) {
        Map<String, Object> params = new HashMap<>();
        params.put("customerWid", customerWid);
        params.put("membershipCardTemplateId", membershipCardTemplateId);
        // qrCodeFlag is always sent as 1 next to the two ids. Callers have no way to change it.
        params.put("qrCodeFlag", 1);

        // This only assembles the chain, and no request runs until flowable.subscribe is called
        // below.
        Flowable<CustomerMemberCardVO> flowable = model.queryMemberCard(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        MvpSubscriber<CustomerMemberCardVO> mvpSubscriber = new MvpSubscriber<CustomerMemberCardVO>(view) {
            @Override
            public void onRequestSuccess(CustomerMemberCardVO data) {
                OpenMemberActivatePresenter.this.view.showMemberCard(data);
            }

            @Override
            public void onRequestError(Throwable e) {
                view.showMessage(e.getMessage());
            }

            @Override
            public void onRequestFinished() {
            }
        };
        // The flag is set on the subscriber before it is converted and subscribed, the same order
        // that bindCustomerCard follows.
        mvpSubscriber.setShowLoading(true);
        flowable.subscribe(mvpSubscriber.toSubscriber());

    }

    /**
     * 客户绑卡
     */
    public void bindCustomerCard(CustomerBindCardReqVO customerBindCardReqVO) {
        // Each serialized property of the request object becomes a map entry through a JSON round
        // trip, so the server receives every field the object serializes. The cast is unchecked.
        Map<String, Object> params = (Map<String, Object>) JSON.parse(JSON.toJSONString(customerBindCardReqVO));

        Flowable<CustomerBindCardVO> flowable = model.bindCard(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());

        MvpSubscriber<CustomerBindCardVO> mvpSubscriber = new MvpSubscriber<CustomerBindCardVO>(view) {
            @Override
            public void onRequestSuccess(CustomerBindCardVO data) {
                OpenMemberActivatePresenter.this.view.showBindCardResult(data);
            }

            @Override
            public void onRequestError(Throwable e) {
                // Bind failures go to showActivateError and not to the generic showMessage used by
                // fetchMemberCard.
                OpenMemberActivatePresenter.this.view.showActivateError(e.getMessage());
            }

            @Override
            public void onRequestFinished() {
            }
        };
        mvpSubscriber.setShowLoading(true);
        flowable.subscribe(mvpSubscriber.toSubscriber());
    }
}
