/*
 * Queries refund records for the records list and passes the resulting page to the view.
 * queryRecords converts the request VO to a map via Gson and fastjson and runs the model call on
 * the IO scheduler. It delivers the BaseListVO, or the error message, on the Android main thread.
 * Unlike the operation presenters, it sets no loading flag on its subscriber.
 */
package com.wellatra.cashier.refund.presenter;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.refund.contract.RefundRecordsLeftContract;
import com.wellatra.cashier.refund.model.RefundRecordsLeftModel;
import com.wellatra.cashier.refund.vo.RefundRecordInfoVO;
import com.wellatra.cashier.refund.vo.req.ReqRefundQueryRecordsVO;
import com.wellatra.cashier.vo.BaseListVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Description：退款记录查询
 */
public class RefundRecordsLeftPresenter extends RefundRecordsLeftContract.Presenter {
    public RefundRecordsLeftPresenter() {
        model = new RefundRecordsLeftModel();
    }

    /**
     * 查询退款记录
     * @param params
     */
    public void queryRecords(ReqRefundQueryRecordsVO params) {
        // The Gson-then-fastjson round trip turns the request VO's fields into map entries keyed
        // by their serialized names; fields that are null are dropped under Gson's defaults.
        model.fetchRefundRecords(JSON.parseObject(new Gson().toJson(params)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<BaseListVO<RefundRecordInfoVO>>(view) {
                    @Override
                    public void onRequestSuccess(BaseListVO<RefundRecordInfoVO> data) {
                        RefundRecordsLeftPresenter.this.view.showRefundRecords(data);
                    }

                    @Override
                    public void onRequestError(Throwable t) {
                        RefundRecordsLeftPresenter.this.view.showMessage(t.getMessage());
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }
}
