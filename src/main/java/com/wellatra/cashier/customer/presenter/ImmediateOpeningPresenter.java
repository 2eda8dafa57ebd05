/*
 * Submits an immediate member opening and looks up the repayment member card for an order. Each
 * request goes through the model on an IO thread and delivers its result to the view on the main
 * thread. Both pass true as the second MvpSubscriber argument and send errors to showMessage.
 * submitImmediateOpening sends the whole request object, while getRepaymentMemberCard reads only
 * two of its fields.
 */
package com.wellatra.cashier.customer.presenter;

import com.alibaba.fastjson.JSON;
import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.customer.contract.ImmediateOpeningContract;
import com.wellatra.cashier.customer.model.ImmediateOpeningModel;
import com.wellatra.cashier.customer.vo.openmember.ImmediateOpeningVO;
import com.wellatra.cashier.customer.vo.openmember.RepaymentMemberCardVO;
import com.wellatra.cashier.customer.vo.openmember.request.ImmediateOpeningReqVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ImmediateOpeningPresenter extends ImmediateOpeningContract.Presenter {

    public ImmediateOpeningPresenter() {
        this.model = new ImmediateOpeningModel();
    }

    public void submitImmediateOpening(ImmediateOpeningReqVO immediateOpeningReqVO) {
        // The request is serialized to JSON and parsed back, so each serialized property becomes a
        // map entry and new request fields are sent without changing this code. The cast to Map is
        // unchecked.
        Map<String, Object> params = (Map<String, Object>) JSON.parse(JSON.toJSONString(immediateOpeningReqVO));
        model.openImmediately(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<ImmediateOpeningVO>(view, true) {
                    @Override
                    public void onRequestSuccess(ImmediateOpeningVO data) {
                        ImmediateOpeningPresenter.this.view.showImmediateOpening(data);
                    }

                    @Override
                    public void onRequestError(Throwable e) {
                        // The throwable's message goes to the view unchanged. If the exception
                        // carries no message it is null.
                        view.showMessage(e.getMessage());
                    }

                    @Override
                    public void onRequestFinished() {
                    }
                }.toSubscriber());
    }

    public void getRepaymentMemberCard(ImmediateOpeningReqVO immediateOpeningReqVO) {
        Map<String, Object> params = new HashMap<>();
        // Only orderNo and customerWid are sent, and any other fields of the request object are
        // ignored for this lookup.
        params.put("orderNo", immediateOpeningReqVO.getOrderNo());
        params.put("customerWid", immediateOpeningReqVO.getCustomerWid());
        model.queryRepaymentMemberCard(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new MvpSubscriber<RepaymentMemberCardVO>(view, true) {
                @Override
                public void onRequestSuccess(RepaymentMemberCardVO data) {
                    ImmediateOpeningPresenter.this.view.showRepaymentMemberCard(data);
                }

                @Override
                public void onRequestError(Throwable e) {
                    // Failures here use the same generic showMessage path as the opening
                    // submission.
                    view.showMessage(e.getMessage());
                }

                @Override
                public void onRequestFinished() {
                }
            }.toSubscriber());
    }
}
