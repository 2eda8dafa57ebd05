/*
 * Loads one page of write-off records and picks the source by the request's verifyType. Type 2
 * queries coupon write-off records through VerifyRecordsLeftModel and shows that page as it is.
 * Any other type queries the order list through CashierNotesListModel and converts each
 * CashierNotesVO into a WriteOffOrderVO before showing it. Both branches use the same JSON-derived
 * parameters and run on the IO scheduler, then report to view.showRecords or view.showMessage on
 * the Android main thread.
 */
package com.wellatra.cashier.verify.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.base.vo.ListPage;
import com.wellatra.cashier.notes.model.CashierNotesListModel;
import com.wellatra.cashier.notes.vo.CashierNotesVO;
import com.wellatra.cashier.verify.contract.VerifyRecordsLeftContract;
import com.wellatra.cashier.verify.model.VerifyRecordsLeftModel;
import com.wellatra.cashier.verify.vo.WriteOffCouponsVO;
import com.wellatra.cashier.verify.vo.WriteOffOrderVO;
import com.wellatra.cashier.verify.vo.req.ReqVerifyQueryRecordsVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class VerifyRecordsLeftPresenter extends VerifyRecordsLeftContract.Presenter {

    /**
     * A second model, created in the constructor next to the contract's model and used only for
     * the order branch of queryRecords.
     */
    public CashierNotesListModel notesListModel;

    public VerifyRecordsLeftPresenter() {
        this.model = new VerifyRecordsLeftModel();
        this.notesListModel = new CashierNotesListModel();
    }

    public void queryRecords(ReqVerifyQueryRecordsVO request) {
        // The whole request becomes the parameter object for whichever model is called, so both
        // endpoints receive the same fields, verifyType included.
        JSONObject params = JSON.parseObject(JSON.toJSONString(request));
        // verifyType must not be null, because intValue() would throw before any request is made.
        // Any value other than 2, such as 1 or 0, takes the order branch.
        if (2 == request.verifyType.intValue()) {
            //查询权益券核销记录
            this.model.queryCouponRecords(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MvpSubscriber<ListPage<WriteOffCouponsVO>>(this.view) {
                @Override
                public void onRequestError(Throwable e) {
                    VerifyRecordsLeftPresenter.this.view.showMessage(e.getMessage());
                }

                @Override
                public void onRequestSuccess(ListPage<WriteOffCouponsVO> result) {
                    VerifyRecordsLeftPresenter.this.view.showRecords(result);
                }

                @Override
                public void onRequestFinished() {

                }
            }.toSubscriber());
        } else {
            //查询订单核销记录
            this.notesListModel.queryOrderList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MvpSubscriber<ListPage<CashierNotesVO>>(this.view) {
                @Override
                public void onRequestError(Throwable e) {
                    VerifyRecordsLeftPresenter.this.view.showMessage(e.getMessage());
                }

                @Override
                public void onRequestSuccess(ListPage<CashierNotesVO> result) {
                    // convert the order notes page into a page of write-off order records
                    ListPage<WriteOffOrderVO> retPage = new ListPage<>();
                    retPage.setPageNum(result.getPageNum());
                    retPage.setPageSize(result.getPageSize());
                    retPage.setTotalCount(result.getTotalCount());
                    // A null page list leaves the converted page's list unset, and an empty list
                    // yields an empty one. A page of three notes becomes three WriteOffOrderVO in
                    // the same order, with page number, size and total count copied unchanged.
                    if (null != result.getPageList()) {
                        List<WriteOffOrderVO> pageList = new ArrayList<>();
                        for (CashierNotesVO notesVO : result.getPageList()) {
                            pageList.add(new WriteOffOrderVO(notesVO));
                        }
                        retPage.setPageList(pageList);
                    }
                    VerifyRecordsLeftPresenter.this.view.showRecords(retPage);
                }

                @Override
                public void onRequestFinished() {

                }
            }.toSubscriber());
        }
    }

}
