/*
 * Requests the list of payment methods for an order amount and hands it to the view. queryPayInfo
 * builds a new request map with fixed channel, scene and CASHIER business-line values, plus the
 * caller's amount, parent order number and payment mode. It subscribes on the IO scheduler and
 * delivers callbacks on the Android main thread. Success reaches onPayInfoLoaded, and errors show
 * their message through showMessage.
 */
package com.wellatra.cashier.billing.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.billing.contract.QueryOrderPayInfoContract;
import com.wellatra.cashier.billing.model.QueryOrderPayInfoModel;
import com.wellatra.cashier.billing.vo.MerchantVO;
import com.wellatra.cashier.billing.vo.comfirm.BizLineTypeEnum;
import com.wellatra.cashier.billing.vo.commitorder.CommitOrderResponsePaymentInfoVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryOrderPayInfoPresenter extends QueryOrderPayInfoContract.Presenter {

    public QueryOrderPayInfoPresenter() {
        model = new QueryOrderPayInfoModel();
    }

    public void queryPayInfo(BigDecimal amount, Long parentOrderNo, String paymentMode) {
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("channelType", 11);
        // The business line is fixed to CASHIER here, whatever setBizLineType in the SKU flow
        // stored.
        reqParams.put("bizLineType", BizLineTypeEnum.CASHIER.getType());
        reqParams.put("sceneSource", 2);
        reqParams.put("paymentAmount", amount);
        reqParams.put("parentOrderNo", parentOrderNo);
        reqParams.put("financePaymentMode", paymentMode);
        // merchantVoList always holds exactly one entry, the MerchantVO returned by
        // MerchantVO.create().
        List<MerchantVO> list = new ArrayList<>();
        MerchantVO merchantVO = MerchantVO.create();
        list.add(merchantVO);
        reqParams.put("merchantVoList", list);
        Flowable<CommitOrderResponsePaymentInfoVO> flowable = model.queryPaymentMethodList(reqParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        MvpSubscriber<CommitOrderResponsePaymentInfoVO> subscriber = new MvpSubscriber<CommitOrderResponsePaymentInfoVO>(view) {
            @Override
            public void onRequestError(Throwable t) {
                view.showMessage(t.getMessage());
            }

            @Override
            public void onRequestSuccess(CommitOrderResponsePaymentInfoVO data) {
                QueryOrderPayInfoPresenter.this.view.onPayInfoLoaded(data);
            }

            @Override
            public void onRequestFinished() {
            }
        };
        // The flowable and subscriber are built separately so the loading flag is set on the
        // subscriber before subscribe starts the request.
        subscriber.setShowLoading(true);
        flowable.subscribe(subscriber.toSubscriber());
    }
}
