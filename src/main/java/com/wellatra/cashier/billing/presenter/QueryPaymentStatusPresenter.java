/*
 * Queries the status of one payment trade and hands the result to the view through
 * showPayOrderStatus, showing error messages through showMessage. The request map is built new on
 * each call. The call runs on the IO scheduler, and its callbacks arrive on the Android main
 * thread.
 */
package com.wellatra.cashier.billing.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.billing.contract.QueryPaymentStatusContract;
import com.wellatra.cashier.billing.model.QueryPaymentStatusModel;
import com.wellatra.cashier.billing.vo.PayOrderResponseVO;
import com.wellatra.common.utils.ObjectUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class QueryPaymentStatusPresenter extends QueryPaymentStatusContract.Presenter {

    public QueryPaymentStatusPresenter() {
        model = new QueryPaymentStatusModel();
    }

    /**
     * Looks up the payment status of one trade. BizLineType and tradeId are passed as given, while
     * ecBizWid goes through ObjectUtils.validOrNull first.
     */
    public void queryPaymentStatus(int BizLineType, long ecBizWid, String tradeId) {
        Map<String, Object> reqParam = new HashMap<>();
        reqParam.put("bizLineType", BizLineType);
        // ecBizWid is a primitive long, so it is boxed before validOrNull, and whatever that
        // returns is stored under ecBizWid.
        reqParam.put("ecBizWid", ObjectUtils.validOrNull(ecBizWid));
        reqParam.put("tradeId", tradeId);
        Flowable<PayOrderResponseVO> flowable = model.fetchPayOrderStatus(reqParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        MvpSubscriber<PayOrderResponseVO> subscriber = new MvpSubscriber<PayOrderResponseVO>(view) {
            @Override
            public void onRequestError(Throwable t) {
                view.showMessage(t.getMessage());
            }

            @Override
            public void onRequestSuccess(PayOrderResponseVO data) {
                QueryPaymentStatusPresenter.this.view.showPayOrderStatus(data);
            }

            @Override
            public void onRequestFinished() {
            }
        };
        // As in the pay-info query, the loading flag is set on the subscriber before subscribe is
        // called.
        subscriber.setShowLoading(true);
        flowable.subscribe(subscriber.toSubscriber());
    }
}
